/*
 * Names the toolbox pages; getByName upper-cases its input and returns null for an unknown or null
 * name.
 */
package ru.velrira.mbuildbattle.gui.toolbox;

public enum ToolBoxType {
    MAIN, HEADS, EFFECTS, BIOME, WEATHER, TIME;

    public static ToolBoxType getByName(String name) {
        try {
        return ToolBoxType.valueOf(ToolBoxType.class, name.toUpperCase());
    } catch (Exception e) {
            return null;
        }}}
