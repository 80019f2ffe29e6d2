// Stand-in for the toast style of com.hjq.toast (IToastStyle), written from the app's callers:
// ToastUtils.init takes a style object; these are the looks ToastUtils draws its toast with.
package com.hjq.toast;

public interface IToastStyle {

    /** Background colour (ARGB). */
    int getBackgroundColor();

    /** Text colour (ARGB). */
    int getTextColor();

    /** Text size in sp. */
    float getTextSize();

    /** Corner radius in px. */
    int getCornerRadius();
}
