package com.talnolin.cloundlink.modulev2.bean;

/**
 * EventBus event: the meeting screen's orientation changed (Configuration.ORIENTATION_*).
 */
public class SubtitleViewConfigChangeEvent {

    private final int orientation;

    public SubtitleViewConfigChangeEvent(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }
}
