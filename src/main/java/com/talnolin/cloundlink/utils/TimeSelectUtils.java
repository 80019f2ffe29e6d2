/*
 * Supplies the value lists for the meeting duration and extension pickers; the instance methods
 * return the same lists as the static ones, and every call builds a fresh list.
 */
package com.talnolin.cloundlink.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 会议时长选择器的数据：小时列和分钟列（按刻钟），以及延长会议的分钟数
 */
public class TimeSelectUtils {

    /** 0-23 小时 */
    public static List<Integer> getHour() {
        List<Integer> hours = new ArrayList<>();
        // Runs from 0 to 23 inclusive, giving 24 entries.
        for (int i = 0; i < 24; i++) {
            hours.add(i);
        }
        return hours;
    }

    /** 0、15、30、45 分钟 */
    public static List<Integer> getMinute() {
        // Wrapping Arrays.asList in an ArrayList gives a resizable list that a caller may change
        // without affecting later calls.
        return new ArrayList<>(Arrays.asList(0, 15, 30, 45));
    }

    /** 选择器显示的小时列，与 getHour 一致 */
    public List<Integer> getHour1() {
        return getHour();
    }

    /** 选择器显示的分钟列，与 getMinute 一致 */
    public List<Integer> getMinute1() {
        return getMinute();
    }

    /** 延长会议可选的分钟数 */
    public List<Integer> getMinute2() {
        return new ArrayList<>(Arrays.asList(15, 30, 45, 60, 90, 120));
    }
}
