package com.talnolin.cloundlink.modulev2.ui.controller;

/**
 * SVC 会议当前的观看方式
 */
public enum SvcWatchStatus {
    /** 未观看 */
    None,
    /** 画中画 */
    PIP,
    /** 辅流 */
    AUX,
    /** 小窗口（最小化） */
    MINI,
    /** 画廊 */
    GALLERY
}
