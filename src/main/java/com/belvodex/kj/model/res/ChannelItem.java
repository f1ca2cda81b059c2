package com.belvodex.kj.model.res;

/**
 * One channel of the user's site, as listed in MyChannelRes.
 */
public class ChannelItem {
    private String title;

    public ChannelItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
