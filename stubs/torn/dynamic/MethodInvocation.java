// Stand-in for torn's MethodInvocation.
package torn.dynamic;

import java.lang.reflect.InvocationTargetException;

public class MethodInvocation {

    private final Object target;
    private final String method;

    public MethodInvocation(Object target, String method) {
        this.target = target;
        this.method = method;
    }

    public void invoke() {
        try {
            target.getClass().getMethod(method).invoke(target);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
