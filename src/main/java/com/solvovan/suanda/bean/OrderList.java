/*
 * Splits orders into two lists, notdone and done, each holding OrderBean entries. The lists are
 * stored and returned by reference, so changing the list from getNotdone changes this object's
 * contents too. Either list is null until set.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;
import java.util.List;

public class OrderList implements Serializable {
    /**
     * These fields are package-private, not private, so other classes in this package can read or
     * assign the lists directly without the setters.
     */
    List<OrderBean> notdone;
    List<OrderBean> done;

    public List<OrderBean> getNotdone() {
        return notdone;
    }

    public void setNotdone(List<OrderBean> notdone) {
        this.notdone = notdone;
    }

    public List<OrderBean> getDone() {
        return done;
    }

    public void setDone(List<OrderBean> done) {
        this.done = done;
    }

    /**
     * One order: id and status as ints, times and location as strings, plus a list of service
     * names. Unset fields read as null or zero.
     */
    public class OrderBean implements Serializable {
        private int id;
        private String arrange_time;
        private String location_name;
        private int status;
        private List<String> service_name;
        /**
         * cancel_type and cancel_reason are held separately, and nothing here ties one to the
         * other, so either can be set alone.
         */
        private int cancel_type;
        private String cancel_reason;
        private String complete_time;

        public String getCancel_reason() {
            return cancel_reason;
        }

        public void setCancel_reason(String cancel_reason) {
            this.cancel_reason = cancel_reason;
        }

        public int getCancel_type() {
            return cancel_type;
        }

        public void setCancel_type(int cancel_type) {
            this.cancel_type = cancel_type;
        }

        public String getComplete_time() {
            return complete_time;
        }

        public void setComplete_time(String complete_time) {
            this.complete_time = complete_time;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getArrange_time() {
            return arrange_time;
        }

        public void setArrange_time(String arrange_time) {
            this.arrange_time = arrange_time;
        }

        public String getLocation_name() {
            return location_name;
        }

        public void setLocation_name(String location_name) {
            this.location_name = location_name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<String> getService_name() {
            return service_name;
        }

        public void setService_name(List<String> service_name) {
            this.service_name = service_name;
        }
    }
}
