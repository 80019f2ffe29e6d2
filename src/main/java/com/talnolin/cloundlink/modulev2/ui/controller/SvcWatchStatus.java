package com.talnolin.cloundlink.modulev2.ui.controller;

/**
 * SVC 会议当前的观看方式
 */
public enum SvcWatchStatus {
    /** 未观看 */
    None,
    /** 画中画 */
    PIP_WATCH,
    /** 辅流 */
    AUX_DATA,
    /** 小窗口（最小化） */
    MINI_WATCH,
    /** 画廊 */
    GALLERY_WATCH
}
