/*
 * Wraps a list of CarBean items; getData returns and setData stores that same list reference,
 * which is null until set.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;
import java.util.List;

public class BikeListBean implements Serializable {

    private List<CarBean> list;

    public List<CarBean> getData() {
        return list;
    }

    public void setData(List<CarBean> list) {
        this.list = list;
    }
}
