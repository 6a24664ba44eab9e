// Stand-in for GSYVideoPlayer (not served here): one player option (category, name, value) handed to the player manager.
package com.shuyu.gsyvideoplayer.model;

public class VideoOptionModel {
    public static final int VALUE_TYPE_INT = 0;
    public static final int VALUE_TYPE_STRING = 1;

    private final int category;
    private final String name;
    private final String valueString;
    private final int valueInt;
    private final int valueType;

    public VideoOptionModel(int category, String name, String value) {
        this.category = category;
        this.name = name;
        this.valueString = value;
        this.valueInt = 0;
        this.valueType = VALUE_TYPE_STRING;
    }

    public VideoOptionModel(int category, String name, int value) {
        this.category = category;
        this.name = name;
        this.valueString = null;
        this.valueInt = value;
        this.valueType = VALUE_TYPE_INT;
    }

    public int getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getValueString() {
        return valueString;
    }

    public int getValueInt() {
        return valueInt;
    }

    public int getValueType() {
        return valueType;
    }
}
