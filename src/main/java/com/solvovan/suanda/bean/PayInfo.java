/*
 * Gathers pricing offers into one object: a list of rental cards, a single purchase plan, a bike
 * type id and a list of service cards. Each part except the id is a non-static inner class,
 * reached through plain accessors that store and return references without copying. The same
 * fields feed toString, which joins them into one line.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;
import java.util.List;

/**
 * DESC: 充值卡列表实体类
 */
public class PayInfo implements Serializable {
    /**
     * Concatenates the four parts with fixed labels. The lists print through List.toString, but
     * Rent_Info, Buy_Info and Service_Info define no toString, so each element prints as its class
     * name and hash code.
     */
    @Override
    public String toString() {
        return " Data ' s   rent_info ' s  " + rent_info + " buy_info ' s  " + buy_info
                + " bike_type_id ' s  " + bike_type_id
                + " server_info ' s  " + server_info;
    }

    /**
     * rent_info
     */

    private List<Rent_Info> rent_info;

    public List<Rent_Info> getRent_info() {
        return rent_info;
    }

    public void setRent_info(List<Rent_Info> rent_info) {
        this.rent_info = rent_info;
    }

    /**
     * buy_info
     */

    private Buy_Info buy_info;

    /**
     * Returns null until setBuy_info runs, since the field has no default instance.
     */
    public Buy_Info getBuy_info() {
        return buy_info;
    }

    public void setBuy_info(Buy_Info buy_info) {
        this.buy_info = buy_info;
    }

    /**
     * bike_type_id
     */

    private int bike_type_id;

    public int getBike_type_id() {
        return bike_type_id;
    }

    /**
     * Stores the id as given. Zero is also what an unset id reads as.
     */
    public void setBike_type_id(int bike_type_id) {
        this.bike_type_id = bike_type_id;
    }

    /**
     * server_info
     */


    private List<Service_Info> server_info;

    public List<Service_Info> getServer_info() {
        return server_info;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up through
     * getServer_info.
     */
    public void setServer_info(List<Service_Info> server_info) {
        this.server_info = server_info;
    }

    /**
     * rent_info
     */

    public class Rent_Info implements Serializable {

        /**
         * price and cost are ints, while cycle_count and derate are strings, so these two carry
         * text that is not converted here. An unset int reads as zero.
         */
        private int card_id;
        private String card_name;
        private int price;
        private String img;
        private String cycle_count;
        private int cost;
        private String derate;

        public int getCard_id() {
            return card_id;
        }

        public void setCard_id(int card_id) {
            this.card_id = card_id;
        }

        public String getCard_name() {
            return card_name;
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getCycle_count() {
            return cycle_count;
        }

        public void setCycle_count(String cycle_count) {
            this.cycle_count = cycle_count;
        }

        public int getCost() {
            return cost;
        }

        public void setCost(int cost) {
            this.cost = cost;
        }

        public String getDerate() {
            return derate;
        }

        public void setDerate(String derate) {
            this.derate = derate;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    /**
     * buy_info
     */

    public class Buy_Info implements Serializable {

        /**
         * A single purchase plan, not a list: cycle_num_cn and next_pay_date are text, and
         * policy_id and cost are ints that read zero when unset.
         */
        private String cycle_num_cn;
        private String next_pay_date;
        private int policy_id;
        private int cost;

        public String getCycle_num_cn() {
            return cycle_num_cn;
        }

        public void setCycle_num_cn(String cycle_num_cn) {
            this.cycle_num_cn = cycle_num_cn;
        }

        public String getNext_pay_date() {
            return next_pay_date;
        }

        public void setNext_pay_date(String next_pay_date) {
            this.next_pay_date = next_pay_date;
        }

        public int getPolicy_id() {
            return policy_id;
        }

        public void setPolicy_id(int policy_id) {
            this.policy_id = policy_id;
        }

        public int getCost() {
            return cost;
        }

        public void setCost(int cost) {
            this.cost = cost;
        }
    }

    /**
     * server_info
     */

    public class Service_Info implements Serializable {

        /**
         * Mirrors Rent_Info with the types swapped: here price is a String and cycle_count an int,
         * while Rent_Info has an int price and a String cycle_count. Both classes keep cost as an
         * int.
         */
        private int server_card_id;

        private String name;
        private String price;
        private String img;
        private int cost;
        private int cycle_count;

        public int getServer_card_id() {
            return server_card_id;
        }

        public void setServer_card_id(int server_card_id) {
            this.server_card_id = server_card_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getCost() {
            return cost;
        }

        public void setCost(int cost) {
            this.cost = cost;
        }

        public int getCycle_count() {
            return cycle_count;
        }

        public void setCycle_count(int cycle_count) {
            this.cycle_count = cycle_count;
        }
    }


}
