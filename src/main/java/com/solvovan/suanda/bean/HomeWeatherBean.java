/*
 * Read-only weather snapshot made of five string fields with getters but no setters or
 * constructor. Values can only arrive by reflection or deserialization; otherwise every getter
 * returns null.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;

public class HomeWeatherBean implements Serializable {

    private String name;

    private String temperature;
    private String text;
    private String code;
    private String img;

    public String getName() {
        return name;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getText() {
        return text;
    }

    public String getCode() {
        return code;
    }

    public String getImg() {
        return img;
    }

}
