/*
 * Holds one head_img string. toString prints it after a fixed label, showing null when it was
 * never set.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;

public class HeadBean implements Serializable {
    private String head_img;

    @Override
    public String toString() {
        return " data  head_img " + getHead_img();
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }
}
