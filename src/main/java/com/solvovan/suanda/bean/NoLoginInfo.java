/*
 * Three strings for the logged-out home screen: a description, a nickname and a bike type image
 * link. Each one is null when the reply leaves it out.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;

/**
 * Home info shown when not logged in.
 */
public class NoLoginInfo implements Serializable {

    private String desc;
    private String nickname;
    private String bike_type_img;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBike_type_img() {
        return bike_type_img;
    }

    public void setBike_type_img(String bike_type_img) {
        this.bike_type_img = bike_type_img;
    }
}
