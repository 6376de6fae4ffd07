// Stand-in for omea's BeanFunction.
package torn.omea.gui.functions;

import java.lang.reflect.Method;

import torn.omea.gui.models.ObjectFunctionModel;

public class BeanFunction implements ObjectFunctionModel {

    private final Method getter;

    public BeanFunction(Class type, String getter) {
        try {
            this.getter = type.getMethod(getter);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public Object getValue(Object object) {
        try {
            return getter.invoke(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
