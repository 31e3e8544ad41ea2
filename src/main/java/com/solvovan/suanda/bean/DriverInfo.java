/*
 * Bundles a driver profile and the driver's bike details into one serializable object. Both parts
 * are non-static inner classes, so each Driver or BikeInfo instance carries a reference to a
 * DriverInfo. Every accessor stores or returns the given reference with no checks or copies, so an
 * unset part reads as null.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;

/**
 * DESC: 司机信息实体类
 */
public class DriverInfo implements Serializable {

    /**
     * Holds the profile. toString includes only this field, so bike details never appear in
     * DriverInfo's text.
     */
    private Driver driver;
    /**
     * bike
     */

    private BikeInfo bike;

    /**
     * Returns the stored BikeInfo reference. The field has no default instance, so this is null
     * until setBike runs.
     */
    public BikeInfo getBike() {
        return bike;
    }

    public void setBike(BikeInfo bike) {
        this.bike = bike;
    }

    /**
     * Delegates the driver part to Driver.toString, which prints every Driver field. A null driver
     * prints as null inside the fixed wrapper text.
     */
    @Override
    public String toString() {
        return "Data {  driver " + driver +

                "}";
    }

    public Driver getDriver() {
        return driver;
    }

    /**
     * Replaces only the profile reference. Any BikeInfo already set stays attached, and the
     * previous Driver object is left unchanged.
     */
    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    /**
     * driver单车信息
     */

    public class BikeInfo implements Serializable {
        /**
         * The display fields are strings, while lock, battery, milage and electric_lock are plain
         * ints. An int that was never set reads as zero, the same as a stored zero.
         */
        private String nickname;
        private String desc;
        private String bike_num;
        private String bike_type_img;
        /**
         * lock and electric_lock are separate ints; setting one leaves the other untouched.
         */
        private int lock;
        /**
         * No range check is made, so any int, negative included, passes through setBattery
         * unchanged.
         */
        private int battery;
        private int milage;
        private int electric_lock;

        public int getElectric_lock() {
            return electric_lock;
        }

        public void setElectric_lock(int electric_lock) {
            this.electric_lock = electric_lock;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getBike_num() {
            return bike_num;
        }

        public void setBike_num(String bike_num) {
            this.bike_num = bike_num;
        }

        public String getBike_type_img() {
            return bike_type_img;
        }

        public void setBike_type_img(String bike_type_img) {
            this.bike_type_img = bike_type_img;
        }

        public int getLock() {
            return lock;
        }

        public void setLock(int lock) {
            this.lock = lock;
        }

        public int getBattery() {
            return battery;
        }

        public void setBattery(int battery) {
            this.battery = battery;
        }

        public int getMilage() {
            return milage;
        }

        public void setMilage(int milage) {
            this.milage = milage;
        }
    }

    /**
     * Driver profile fields. is_auth, is_company_user, need_notice, is_owener and foregift_status
     * are ints rather than booleans and default to zero. Dates such as birthday, server_stop_date
     * and rent_start_date are kept as raw strings with no parsing here.
     */
    public class Driver implements Serializable {

        private int id;
        private int type;
        /**
         * Has the same int shape as CertBean's is_auth; both default to zero.
         */
        private int is_auth;
        private String name;
        private int is_company_user;
        private String company_name;
        private int status;
        /**
         * Shares its name with HeadBean's field, but the two are separate fields, and setting one
         * does not update the other.
         */
        private String head_img;
        /**
         * Kept as an int with no bound checked, so a negative count is stored unchanged.
         */
        private int rest_server_days;
        private String birthday;
        private String phone;
        /**
         * server_stop_date and rent_start_date are plain strings. Nothing here compares them with
         * rest_server_days, so the three values can disagree.
         */
        private String server_stop_date;
        private int need_notice;
        private int is_owener;
        private int foregift_status;
        private String rent_start_date;
        /**
         * The three contact_* strings are independent; setting one neither fills nor clears the
         * others.
         */
        private String contact_name;
        private String contact_phone;
        private String contact_relation;
        private String driver_code;

        public String getRent_start_date() {
            return rent_start_date;
        }

        public void setRent_start_date(String rent_start_date) {
            this.rent_start_date = rent_start_date;
        }

        public int getForegift_status() {
            return foregift_status;
        }

        public void setForegift_status(int foregift_status) {
            this.foregift_status = foregift_status;
        }

        public String getServer_stop_date() {
            return server_stop_date;
        }

        public void setServer_stop_date(String server_stop_date) {
            this.server_stop_date = server_stop_date;
        }

        public String getContact_name() {
            return contact_name;
        }

        public void setContact_name(String contact_name) {
            this.contact_name = contact_name;
        }

        public String getContact_phone() {
            return contact_phone;
        }

        public void setContact_phone(String contact_phone) {
            this.contact_phone = contact_phone;
        }

        public String getContact_relation() {
            return contact_relation;
        }

        public void setContact_relation(String contact_relation) {
            this.contact_relation = contact_relation;
        }

        public String getDriver_code() {
            return driver_code;
        }

        public void setDriver_code(String driver_code) {
            this.driver_code = driver_code;
        }

        @Override
        public String toString() {
            // Lists all twenty fields in declaration order, with strings wrapped in single quotes
            // and ints printed bare. An unset string appears as 'null', and phone and birthday
            // values appear exactly as stored.
            return "Driver{" +
                    "id=" + id +
                    ", type=" + type +
                    ", is_auth=" + is_auth +
                    ", name='" + name + '\'' +
                    ", is_company_user=" + is_company_user +
                    ", company_name='" + company_name + '\'' +
                    ", status=" + status +
                    ", head_img='" + head_img + '\'' +
                    ", rest_server_days=" + rest_server_days +
                    ", birthday='" + birthday + '\'' +
                    ", phone='" + phone + '\'' +
                    ", server_stop_date='" + server_stop_date + '\'' +
                    ", need_notice=" + need_notice +
                    ", is_owener=" + is_owener +
                    ", foregift_status=" + foregift_status +
                    ", rent_start_date='" + rent_start_date + '\'' +
                    ", contact_name='" + contact_name + '\'' +
                    ", contact_phone='" + contact_phone + '\'' +
                    ", contact_relation='" + contact_relation + '\'' +
                    ", driver_code='" + driver_code + '\'' +
                    '}';
        }

        public int getIs_owener() {
            return is_owener;
        }

        public void setIs_owener(int is_owener) {
            this.is_owener = is_owener;
        }

        public int getNeed_notice() {
            return need_notice;
        }

        public void setNeed_notice(int need_notice) {
            this.need_notice = need_notice;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIs_auth() {
            return is_auth;
        }

        public void setIs_auth(int is_auth) {
            this.is_auth = is_auth;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIs_company_user() {
            return is_company_user;
        }

        public void setIs_company_user(int is_company_user) {
            this.is_company_user = is_company_user;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public int getRest_server_days() {
            return rest_server_days;
        }

        public void setRest_server_days(int rest_server_days) {
            this.rest_server_days = rest_server_days;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
