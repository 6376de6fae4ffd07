/*
 * Gives the action name and description from the language texts under prefix + ".name" and prefix
 * + ".description"; prefix "run" reads "run.name".
 */
package solvitix.util;

import palio.application.util.ActionLocale;

public class DefaultActionLocale implements ActionLocale {

    private final String prefix;

    public DefaultActionLocale(String prefix) {
        this.prefix = prefix;
    }

    public String getName() {
        return Language.getText(prefix + ".name");
    }

    public String getDescription() {
        return Language.getText(prefix + ".description");
    }
}
