/*
 * Pairs a display label, showText, with an int time value, through plain getters and setters that
 * do no checks.
 */
package com.belvodex.kj.model;

public class PublishTime {
    private String showText;
    private int time;

    public PublishTime(String showText, int time) {
        this.showText = showText;
        this.time = time;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
