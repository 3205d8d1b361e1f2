/*
 * A settable name and description for one gradient direction, plus eight string constants naming
 * the directions.
 */
package com.java.launcher.model;

/**
 * A gradient direction shown in the orientation spinner: its name and a description.
 */
public class Orientation {

    /**
     * The eight values step round by start point in 45-degree turns: top, top right, right, bottom
     * right, bottom, bottom left, left, top left.
     */
    public static final String TOP_BOTTOM = "Top - Bottom";
    public static final String TR_BL = "Top right - Bottom left";
    public static final String RIGHT_LEFT = "Right - Left";
    public static final String BR_TL = "Bottom right - Top left";
    public static final String BOTTOM_TOP = "Bottom - Top";
    public static final String BL_TR = "Bottom left - Top right";
    public static final String LEFT_RIGHT = "Left - Right";
    public static final String TL_BR = "Top left - Bottom right";

    private String name;
    private String desc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
