/*
 * Holds one company car's display fields, detail link, foregift text and picture, together with
 * its CompanyOrder carrying the rent and deposit state. Unlike CarDetailsBean, it has no price and
 * no plan lists.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;

/**
 * Details of a company car; order is null when there is none.
 */
public class CompanyCarDetailBean implements Serializable {

    private int id;
    private String name;
    private String description;
    private String detail_url;
    private String foregift;
    private String picture;
    /**
     * A caller that reads rent or deposit state through getOrder() must check for null first, or
     * it throws NullPointerException.
     */
    private CompanyOrder order;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public String getForegift() {
        return foregift;
    }

    public void setForegift(String foregift) {
        this.foregift = foregift;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public CompanyOrder getOrder() {
        return order;
    }

    public void setOrder(CompanyOrder order) {
        this.order = order;
    }
}
