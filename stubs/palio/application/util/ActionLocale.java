// Stand-in for palio's ActionLocale.
package palio.application.util;

public interface ActionLocale {

    String getName();

    String getDescription();
}
