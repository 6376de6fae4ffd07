// Stand-in for omea's ObjectFunctionModel: a value of each object.
package torn.omea.gui.models;

public interface ObjectFunctionModel {

    Object getValue(Object object);
}
