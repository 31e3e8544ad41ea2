/*
 * Serializable holder for the texts and links of one share: a title, a description and four link
 * strings for image, share, show and detail. All are plain strings with no validation, each set
 * and read through its own setter and getter.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;

/**
 * Share texts and links.
 */
public class ShareBean implements Serializable {

    private String title;
    private String desc;
    /**
     * Any field left unset stays null, so a caller building a share has to check each link before
     * use.
     */
    private String img_url;
    private String share_url;
    private String show_url;
    private String detail_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShow_url() {
        return show_url;
    }

    public void setShow_url(String show_url) {
        this.show_url = show_url;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }
}
