/*
 * Contract between the meeting screen and its title bar. It takes a container through
 * inflaterRoot, setters for the meeting's name, id, count, timer text and network quality, and
 * visibility and theme switches. TitleClickListener sends taps and per-second timer values back to
 * the screen. onDestroy ends the controller's lifetime.
 */
package com.talnolin.cloundlink.modulev2.ui.controller.view;

import android.view.ViewGroup;

/**
 * 会议标题栏控制：会议名称、ID、人数、计时、网络质量以及最小化/切换摄像头/退出按钮。
 */
public interface IMeetingTitleController {
    long getOldTime();

    void setOldTime(long oldTime);

    void inflaterRoot(ViewGroup mRoot);

    void hideMinBtn();

    void showMinBtn();

    void setEnabledMinBtn(boolean enabled);

    void theme(int theme);

    void hideEncryptedImage();

    void setCameraBtnVisibility();

    void setTitleVisibility(int visibility);

    void setTitleInfoVisibility(int visibility);

    int getTitleVisibility();

    void setExitText(String exitText);

    void displayMeetingName(String meetingName);

    String getMeetingName();

    void displayMeetingCount(String meetingCount);

    void displayMeetingId(String confId);

    String getMeetingId();

    void updateTime();

    void startTimer();

    void setTimer(String timer);

    String getHours();

    String getMinutes();

    String getSeconds();

    void onDestroy();

    void updateNetworkQuality(int quality, boolean forceUpdate);

    void setTitleClickListener(TitleClickListener titleClickListener);

    /**
     * 标题栏点击和计时回调
     */
    interface TitleClickListener {
        void titleInfoClick();

        /**
         * Called each second with the meeting's running time.
         */
        void timerCall(int hour, int minute, int second);

        void switchCameraClick();

        void minimizeClick();

        void exit();
    }
}
