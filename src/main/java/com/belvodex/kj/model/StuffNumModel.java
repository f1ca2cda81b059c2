package com.belvodex.kj.model;

/**
 * Pairs a staff band label with the staff count submitted for it.
 */
public class StuffNumModel {
    private String showText;
    private int num;

    public StuffNumModel(String showText, int num) {
        this.showText = showText;
        this.num = num;
    }

    public String getShowText() {
        return showText;
    }

    public int getNum() {
        return num;
    }
}
