// Stand-in for omea's ObjectFunctionModel.
package torn.omea.gui.models;

public interface ObjectFunctionModel {

    Object getValue(Object object);
}
