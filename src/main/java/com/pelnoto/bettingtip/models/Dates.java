/*
 * Plain bean pairing a tips date string with an int view count; the empty constructor leaves views
 * at 0 and tipsDate null, and getViews boxes the count as Integer.
 */
package com.pelnoto.bettingtip.models;

public class Dates {

    private int views;
    private String tipsDate;

    public Dates(int views, String tipsDate) {
        this.views = views;
        this.tipsDate = tipsDate;
    }

    public Dates(){

    }

    public Integer getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public String getTipsDate() {
        return tipsDate;
    }

    public void setTipsDate(String tipsDate) {
        this.tipsDate = tipsDate;
    }
}
