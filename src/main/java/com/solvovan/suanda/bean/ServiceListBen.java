/*
 * Serializable list of bookable service items, each an integer id and name plus a choose flag. The
 * flag starts false and changes only through setChoose, so the selection state travels with the
 * items themselves.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The service items a driver can book.
 */
public class ServiceListBen implements Serializable {

    /**
     * Null until set; the getter returns the stored list itself, not a copy.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One service item; choose is the local selection flag.
     */
    public static class Data implements Serializable {

        private int id;
        private String name;
        private boolean choose;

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

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
