package com.talnolin.cloundlink.modulev2.bean;

import java.io.Serializable;

/**
 * One entry of the virtual background list: its picture file and what kind of entry it is.
 */
public class VirtualPictureBean implements Serializable {

    public enum VirtualType {
        /** No background replacement; no picture. */
        NO_PICTURE,
        /** The bundled default picture, which cannot be deleted. */
        DEFAULT,
        /** A picture the user imported. */
        PHOTO_ALBUM,
        /** The "add a picture" entry at the end of the list. */
        NEW_ADD
    }

    private final String imgPath;
    private final VirtualType type;
    private final String name;

    public VirtualPictureBean(String imgPath, VirtualType type, String name) {
        this.imgPath = imgPath;
        this.type = type;
        this.name = name;
    }

    public String getImgPath() {
        return imgPath;
    }

    public VirtualType getType() {
        return type;
    }
}
