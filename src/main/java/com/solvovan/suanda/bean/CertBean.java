/*
 * Carries one int field, is_auth, which reads zero until setIs_auth stores another value.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;

public class CertBean implements Serializable {
    private int is_auth;

    public int getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }
}
