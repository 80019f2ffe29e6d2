package com.talnolin.cloundlink.modulev2.ui.controller.view;

/**
 * 会议底部工具栏显示/隐藏变化的监听，由 MeetingController.meetingBottomChanged 通知。
 */
public interface IMeetingBottomChanged {
    /**
     * @param visibility the toolbar's new View visibility
     */
    void bottomChanged(int visibility);

    boolean isAvailable();
}
