/*
 * Pairs a page number with the messages on that page. current_page is 0 and the list null until
 * they are set.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of messages.
 */
public class MessageModel implements Serializable {

    private int current_page;
    private List<MessageBean> message;

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }
}
