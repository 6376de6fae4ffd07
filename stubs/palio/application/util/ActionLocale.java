// Stand-in for palio's ActionLocale: the texts of an action.
package palio.application.util;

public interface ActionLocale {

    String getName();

    String getDescription();
}
