package com.huawei.ecterminalsdk.base;

/**
 * Video orientation of a camera.
 */
public class TsdkVideoOrient {
    /**
     * Orientation chosen.
     */
    private int choice;

    /**
     * Rotation in portrait.
     */
    private int portrait;

    /**
     * Rotation in landscape.
     */
    private int landscape;

    /**
     * Current layout.
     */
    private int seascape;

    public TsdkVideoOrient(int choice, int portrait, int landscape, int seascape) {
        this.choice = choice;
        this.portrait = portrait;
        this.landscape = landscape;
        this.seascape = seascape;
    }

    @Override
    public String toString() {
        return "TsdkVideoOrient{"
                + "choice=" + choice
                + ", portrait=" + portrait
                + ", landscape=" + landscape
                + ", seascape=" + seascape
                + '}';
    }
}
