/*
 * Top of the alarm settings tree: a list of OptionsBean groups, each with its OptionsChild
 * switches. The list is null until set.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The alarm option groups.
 */
public class OptionsModel implements Serializable {

    private List<OptionsBean> list;

    public List<OptionsBean> getList() {
        return list;
    }

    public void setList(List<OptionsBean> list) {
        this.list = list;
    }
}
