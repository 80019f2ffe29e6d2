package com.talnolin.cloundlink.modulev2.ui.controller.view;

import android.content.Context;

/**
 * 会议信号（码流信息）对话框控制。
 */
public interface IMeetingSignalController {
    void initView(Context context);

    /**
     * Opens the stream information dialog for an audio or video call, with or without aux data.
     */
    void showDialog(boolean isAudio, boolean isAux);

    void onScreenRotation(boolean isAudio, boolean isAux);

    void dismissDialog();

    void theme(int theme);

    /**
     * Refreshes the open dialog with the latest stream statistics.
     */
    void refreshAux();

    void setAuxChangeListener(IAuxChangeListener changeListener);

    /**
     * 当前会议状态，由会议界面提供
     */
    interface IAuxChangeListener {
        boolean isAux();

        boolean isSvc();

        boolean isAudio();
    }
}
