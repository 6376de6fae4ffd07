// Stand-in for omea's MatrixPresentation.
package torn.omea.gui.models.presentation;

import torn.omea.gui.models.ObjectFunctionModel;

public class MatrixPresentation<T> {

    private ObjectFunctionModel title;
    private ObjectFunctionModel info;

    public MatrixPresentation(Class<T> type) {
    }

    public void setTitle(ObjectFunctionModel title) {
        this.title = title;
    }

    public void setInfo(ObjectFunctionModel info) {
        this.info = info;
    }

    public ObjectFunctionModel extractTitle() {
        return title;
    }

    public ObjectFunctionModel extractInfo() {
        return info;
    }
}
