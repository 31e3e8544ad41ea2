/*
 * Holds the login token; with no setter, only reflective parsing sets it.
 */
package com.solvovan.suanda.bean;

/**
 * 登录返回的数据
 */
public class Login {

    private String token;

    public String getToken() {
        return token;
    }
}
