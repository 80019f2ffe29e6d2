/*
 * Carries seven int values describing one SVC window, each with a plain getter and setter and no
 * validation, and toString renders them all. Every field starts at zero until it is set. Nothing
 * in this class relates one field to another, so any combination of values is accepted.
 */
package com.huawei.ecterminalsdk.base;

/**
 * SVC窗口信息
 */
public class TsdkAllSvcWndInfoBean {

    private int render;

    private int lable;

    private int width;

    private int height;

    private int isSharpness;

    private int maxBandwidth;

    private int isBlackWindow;

    public int getRender() {
        return render;
    }

    public void setRender(int render) {
        this.render = render;
    }

    public int getLable() {
        return lable;
    }

    public void setLable(int lable) {
        this.lable = lable;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getIsSharpness() {
        return isSharpness;
    }

    public void setIsSharpness(int isSharpness) {
        this.isSharpness = isSharpness;
    }

    public int getMaxBandwidth() {
        return maxBandwidth;
    }

    public void setMaxBandwidth(int maxBandwidth) {
        this.maxBandwidth = maxBandwidth;
    }

    public int getIsBlackWindow() {
        return isBlackWindow;
    }

    public void setIsBlackWindow(int isBlackWindow) {
        this.isBlackWindow = isBlackWindow;
    }

    /**
     * Prints all seven fields in declaration order with no masking; a bean with only width 1280
     * and height 720 set yields render=0, lable=0, width=1280, height=720 and zeros for the rest.
     */
    public String toString() {
        final StringBuilder sb = new StringBuilder("TsdkAllSvcWndInfoBean{");
        sb.append("render=").append(render);
        sb.append(", lable=").append(lable);
        sb.append(", width=").append(width);
        sb.append(", height=").append(height);
        sb.append(", isSharpness=").append(isSharpness);
        sb.append(", maxBandwidth=").append(maxBandwidth);
        sb.append(", isBlackWindow=").append(isBlackWindow);
        sb.append('}');
        return sb.toString();
    }
}
