/*
 * Holds one alarm switch's id, name and status.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;

/**
 * One alarm setting; status 0 off, 1 on.
 */
public class OptionsChild implements Serializable {

    private int id;
    private String name;
    /**
     * Nothing here rejects values other than 0 or 1, and a status never set reads 0, which means
     * off.
     */
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
