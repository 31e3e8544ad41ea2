/*
 * Holds one boolean, in_service, which reads false until setIn_service stores true.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;

public class ServiceZoneBean implements Serializable {

    private boolean in_service;

    public boolean isIn_service() {
        return in_service;
    }

    public void setIn_service(boolean in_service) {
        this.in_service = in_service;
    }
}
