/*
 * Lists the plot weather choices; getByName upper-cases the name and returns null when no constant
 * matches.
 */
package ru.velrira.mbuildbattle.gui.toolbox;

public enum Weather {
    SUN, RAIN, SNOW;

    public static Weather getByName(String name) {
        try {
            return Weather.valueOf(Weather.class, name.toUpperCase());
        } catch (Exception e) {
            return null;
        }
    }
}
