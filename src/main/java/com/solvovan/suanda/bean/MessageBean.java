/*
 * Holds one message's text, date text, image link and a link to open, all kept as strings just as
 * received.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;

/**
 * One message of the message list.
 */
public class MessageBean implements Serializable {

    private String content;
    private String message_date;
    private String img;
    /**
     * Null when the reply leaves it out.
     */
    private String url;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessage_date() {
        return message_date;
    }

    public void setMessage_date(String message_date) {
        this.message_date = message_date;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
