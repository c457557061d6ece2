/*
 * Describes one share request: an int shareType plus the image URL, the content text, the content
 * URL and the title that openShare reads.
 */
package com.obrelia.pool.entity;

/**
 * What a page asks openShare to share.
 */
public class ShareBean {
    private int shareType;
    private String imgUrl;
    private String content;
    private String contentUrl;
    private String title;

    public int getShareType() {
        return shareType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getContent() {
        return content;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getTitle() {
        return title;
    }
}
