package com.talnolin.cloundlink.module.meeting.manger;

/**
 * SVC 选看窗口信息（VideoMgr 按窗口保存）
 */
public class WatchInfo {
}
