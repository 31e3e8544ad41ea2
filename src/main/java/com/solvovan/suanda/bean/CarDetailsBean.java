/*
 * Holds one car's full details: its text, picture, a detail page link, the foregift text, and both
 * its purchase plans (BuyPolicys) and rent plans (RentPolicys). Serializable, so the whole tree,
 * plans and their lines included, can be written as one extra. That only succeeds if every element
 * class in the lists is Serializable as well.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Details of one car with its purchase and rent plans.
 */
public class CarDetailsBean implements Serializable {

    private int id;
    private String name;
    private String description;
    private String price;
    private String detail_url;
    private String picture;
    private String foregift;
    /**
     * Declared as the concrete ArrayList while rent_policys is a List, so setBuy_policys accepts
     * only an ArrayList.
     */
    private ArrayList<BuyPolicys> buy_policys;
    /**
     * Null until set or parsed; check it before iterating, as with buy_policys.
     */
    private List<RentPolicys> rent_policys;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getForegift() {
        return foregift;
    }

    public void setForegift(String foregift) {
        this.foregift = foregift;
    }

    public ArrayList<BuyPolicys> getBuy_policys() {
        return buy_policys;
    }

    public void setBuy_policys(ArrayList<BuyPolicys> buy_policys) {
        this.buy_policys = buy_policys;
    }

    public List<RentPolicys> getRent_policys() {
        return rent_policys;
    }

    public void setRent_policys(List<RentPolicys> rent_policys) {
        this.rent_policys = rent_policys;
    }
}
