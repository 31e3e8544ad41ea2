/*
 * Serializable wrapper around a list of service records, each holding a title, detail text and
 * image link. The outer class only carries the list, and the nested class only carries values.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The services list.
 */
public class ServiceBean implements Serializable {

    /**
     * Stays null until setServices is called; the getter hands out the same list object, so
     * changes made through it show up here.
     */
    private ArrayList<Service> services;

    public ArrayList<Service> getServices() {
        return services;
    }

    public void setServices(ArrayList<Service> services) {
        this.services = services;
    }

    /**
     * One service record.
     */
    public static class Service implements Serializable {

        private String title;
        private String detail;
        private String img_url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        @Override
        public String toString() {
            // Meant for logging; any unset field prints as the word null.
            return "Service{title='" + title + "', detail='" + detail + "', img_url='" + img_url + "'}";
        }
    }
}
