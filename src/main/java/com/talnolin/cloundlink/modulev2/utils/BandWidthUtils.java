/*
 * Chooses video stream resolutions and a per-stream bandwidth from the meeting bandwidth and the
 * number of videos. Each method returns a new three-element int array holding a width and a height
 * plus a bandwidth value. The width is a height step (720, 360, 180 or 90) divided by the 0.5625
 * ratio. The bandwidth is bw divided by the stream count, rounded by adding 0.5 before truncating.
 * getGalleryVideoSize steps the height down as bandwidth drops and count grows, getPipVideoSize
 * uses only 720 or 360, and geAuxDataVideoSize and getMiniVideoSize use fixed sizes. In the first
 * two, a bw of zero or less falls back to 720 divided by count.
 */
package com.talnolin.cloundlink.modulev2.utils;

import com.talnolin.cloundlink.utils.LogUtil;

public class BandWidthUtils {

    private static final String TAG = "BandWidthUtils";

    private static final float VIDEO_COUNT_DEFAULT = 2;
    private static final float BW_0 = 0;
    private static final float BW_1 = 1;
    private static final float BW_512 = 512;
    private static final float BW_1500 = 1500;
    /**
     * Height over width of a 16:9 frame; dividing a height by it gives the width, e.g. 360 /
     * 0.5625 = 640.
     */
    public static final float SCREEN_W_H_05625 = 0.5625f;
    /**
     * Added before an int cast so a positive quotient rounds to the nearest integer instead of
     * always down.
     */
    private static final float SCREEN_W_H_05 = 0.5f;
    private static final float P_720 = 720;
    private static final float P_360 = 360;
    private static final float P_180 = 180;
    private static final float P_90 = 90;

    public static int[] getPipVideoSize(int count, int bw) {
        int[] videoSize = new int[3];
        float width;
        float height;
        // Multiplying by BW_1 only turns bw into a float for the threshold comparisons.
        if ((BW_1 * bw) > BW_0) { //有带宽
            if ((BW_1 * bw) > BW_1500) {
                height = P_720;
            } else {
                height = P_360;
            }
        } else { //没有带宽
            // Without bandwidth, 720 is shared among the videos: count 3 gives height 240, width
            // 426 and bandwidth 0.
            height = P_720 / count;
            LogUtil.logTaggedObjects(TAG, "getPipVideoSize()", "meeting bandwidth is empty");
        }

        width = height / SCREEN_W_H_05625;
        videoSize[0] = (int) width;
        videoSize[1] = (int) height;
        // E.g. bw 2000 with count 2: height 720, width 1280, bandwidth 2000 / 2 + 0.5 = 1000.5,
        // cast to 1000.
        videoSize[2] = (int) ((bw * BW_1) / count + SCREEN_W_H_05);
        return videoSize;
    }

    public static int[] getGalleryVideoSize(int count, int bw, boolean hasAux) {
        int[] videoSize = new int[3];
        float width;
        float height;
        if ((BW_1 * bw) > BW_0) { //有带宽
            // A single video gets height 720 above 1500 and 360 otherwise, like getPipVideoSize.
            if (count == 1) {
                if ((BW_1 * bw) > BW_1500) {
                    height = P_720;
                } else {
                    height = P_360;
                }
            } else {
                if ((BW_1 * bw) > BW_1500) {
                    if (count >= VIDEO_COUNT_DEFAULT) {
                        height = P_360;
                    } else {
                        height = P_720;
                    }
                } else {
                    // E.g. count 4 with bw 1000 lands here: height 180, width 320, bandwidth 1000
                    // / 4 + 0.5 = 250.5, cast to 250.
                    if ((BW_1 * bw) > BW_512) {
                        if (count >= VIDEO_COUNT_DEFAULT) {
                            height = P_180;
                        } else {
                            height = P_360;
                        }
                    } else {
                        // At 512 or below with two or more videos the height drops to 90 (width
                        // 160), unless hasAux is set, which keeps it at 180.
                        if (count >= VIDEO_COUNT_DEFAULT) {
                            if (!hasAux) {
                                height = P_90;
                            } else {
                                height = P_180;
                            }
                        } else {
                            height = P_180;
                        }
                    }
                }
            }
        } else { //没有带宽
            height = P_720 / count;
            LogUtil.logTaggedObjects(TAG, "getGalleryVideoSize()", "meeting bandwidth is empty");
        }

        width = height / SCREEN_W_H_05625;
        videoSize[0] = (int) width;
        videoSize[1] = (int) height;
        videoSize[2] = (int) ((bw * BW_1) / count + SCREEN_W_H_05);
        return videoSize;
    }

    /**
     * Takes no count; hasAux picks height 180 or 90. Index 0 gets that height and index 1 the
     * derived width (320 or 160). The bandwidth equals bw for non-negative bw, since dividing by
     * BW_1 and adding 0.5 truncates back to bw.
     */
    public static int[] geAuxDataVideoSize(int bw, boolean hasAux) {
        int[] videoSize = new int[3];
        float width;
        float height;

        if (hasAux) {
            height = P_180;
        } else {
            //不显示辅流时窗口小
            height = P_90;
        }

        width = height / SCREEN_W_H_05625;
        videoSize[0] = (int) height;
        videoSize[1] = (int) width;
        videoSize[2] = (int) ((bw * BW_1) / BW_1 + SCREEN_W_H_05);
        return videoSize;
    }

    /**
     * Fixed 360 wide by 640 tall, with the bandwidth equal to bw for non-negative bw.
     */
    public static int[] getMiniVideoSize(int bw) {
        int[] videoSize = new int[3];
        float width;
        float height;

        height = 640;
        width = P_360;
        videoSize[0] = (int) width;
        videoSize[1] = (int) height;
        videoSize[2] = (int) ((bw * BW_1) / BW_1 + SCREEN_W_H_05);
        return videoSize;
    }

}
