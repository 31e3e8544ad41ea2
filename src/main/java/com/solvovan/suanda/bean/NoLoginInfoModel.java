/*
 * Wraps one NoLoginInfo object behind a getter and setter that store and return the same
 * reference.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;

public class NoLoginInfoModel implements Serializable {

    private NoLoginInfo info;

    public NoLoginInfo getInfo() {
        return info;
    }

    public void setInfo(NoLoginInfo info) {
        this.info = info;
    }
}
