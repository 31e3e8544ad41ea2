/*
 * Serializable holder for a single time value, kept as the text it was set with.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;

/**
 * A free time offered when the service is busy.
 */
public class ServerBean implements Serializable {

    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
