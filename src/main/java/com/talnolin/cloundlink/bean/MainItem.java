package com.talnolin.cloundlink.bean;

/**
 * A fixed entry of the contacts tab shown while there are no contacts: title, hint line and icon.
 */
public class MainItem {

    private final String title;
    private final String tip;
    private final int iconRes;

    public MainItem(String title, String tip, int iconRes) {
        this.title = title;
        this.tip = tip;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getTip() {
        return tip;
    }

    public int getIconRes() {
        return iconRes;
    }
}
