/*
 * Holds one picker entry: either an image URL or a delete-icon resource id, and each can be
 * changed after construction.
 */
package com.talnolin.cloundlink.modulev2.widget.showpictures;

public class ImageShowPickerBean {
    /**
     * 图片url
     */
    private String imgUrl;
    /**
     * 图片删除资源id
     */
    private int imgDelResId;

    public ImageShowPickerBean(String url) {
        this.imgUrl = url;
    }

    /**
     * Leaves imgUrl null, so an entry built this way carries only the resource id.
     */
    public ImageShowPickerBean(int id) {
        this.imgDelResId = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String _url) {
        this.imgUrl = _url;
    }

    public int getImgDelResId() {
        return imgDelResId;
    }

    public void setImgDelResId(int _id) {
        this.imgDelResId = _id;
    }
}
