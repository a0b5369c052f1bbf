/*
 * Serializable pair of a tag name and a color, both Strings stored as given, with no format check
 * on the color text.
 */
package com.weldania.x7market.bean;

import java.io.Serializable;

//标签
public class GametagBean implements Serializable {
    public String tag_name;
    public String color;

    public String getColor() {
        return color;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }
}
