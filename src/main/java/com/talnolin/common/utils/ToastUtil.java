/*
 * Shows toasts through the toast library, at once or after a delay, printing instead of throwing
 * any exception.
 */
package com.talnolin.common.utils;

import com.hjq.toast.ToastUtils;

/**
 * @描述: 提示工具类
 */
public class ToastUtil {

    public static void toast(String text) {
        try {
            ToastUtils.show(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void delayToast(String text, long delayMillis) {
        try {
            // delayMillis goes to the library unchanged.
            ToastUtils.delayedShow(text, delayMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
