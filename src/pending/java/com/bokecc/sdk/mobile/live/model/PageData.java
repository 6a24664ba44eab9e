/*
 * Holds a page number with an optional text, plus a shared LIMIT constant of 100; built with the
 * no-argument constructor, pageNum is 0 and text is null.
 */
package com.bokecc.sdk.mobile.live.model;

public class PageData {

    public PageData() {
    }

    public String getText() {
        return text;
    }

    public PageData(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public final static int LIMIT = 100;
    private int pageNum;

    public PageData(int pageNum, String text) {
        this.pageNum = pageNum;
        this.text = text;
    }

    public void setText(String text) {
        this.text = text;
    }

    private String text;

    public int getPageNum() {
        return pageNum;
    }

}
