/*
 * Records the rent and the deposit of a company car order, each as an amount string paired with a
 * boolean status, plus the month as text.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;

/**
 * The company order of a car.
 */
public class CompanyOrder implements Serializable {

    /**
     * Booleans default to false, so a reply that leaves out the field reads the same as an
     * explicit false.
     */
    private boolean rent_status;
    private String rent;
    private boolean deposit_status;
    private String deposit;
    private String month;

    public boolean getRent_status() {
        return rent_status;
    }

    public void setRent_status(boolean rent_status) {
        this.rent_status = rent_status;
    }

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public boolean getDeposit_status() {
        return deposit_status;
    }

    public void setDeposit_status(boolean deposit_status) {
        this.deposit_status = deposit_status;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
