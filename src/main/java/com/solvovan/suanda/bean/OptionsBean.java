/*
 * Holds one named group of alarm settings with its id. Its child list holds the separate
 * OptionsChild switches of that group.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An alarm option group.
 */
public class OptionsBean implements Serializable {

    private int id;
    private String name;
    /**
     * Null until set or parsed; check it before iterating.
     */
    private List<OptionsChild> child;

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

    public List<OptionsChild> getChild() {
        return child;
    }

    public void setChild(List<OptionsChild> child) {
        this.child = child;
    }
}
