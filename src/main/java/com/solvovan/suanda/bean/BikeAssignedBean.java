/*
 * Holds one true/false flag, false until setAssigned stores a value, read back through isAssigned.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;

public class BikeAssignedBean implements Serializable {

    private boolean assigned;

    public boolean isAssigned() {
        return assigned;
    }

    public void setAssigned(boolean assigned) {
        this.assigned = assigned;
    }
}
