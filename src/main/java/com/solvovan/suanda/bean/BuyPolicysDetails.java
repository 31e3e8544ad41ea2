/*
 * Holds the title and subtitle of one line that BuyPolicys lists in details.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;

/**
 * One line of a purchase plan.
 */
public class BuyPolicysDetails implements Serializable {

    private String title;
    private String subTitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    @Override
    public String toString() {
        // Prints both fields for logging, with a null field shown as the text null.
        return "BuyPolicysDetails{title='" + title + "', subTitle='" + subTitle + "'}";
    }
}
