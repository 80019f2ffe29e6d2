/*
 * Narrows the frame to a 16:9 or 9:16 width worked out from half the available height, keeping the
 * height and both measure modes as given.
 */
package com.talnolin.cloundlink.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 自定义视频显示
 * 自动判断左右分屏还是上下分屏
 */
class VideoTwoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // A landscape spec treats half the height as a 16:9 box's height (1920x1080: 540/9*16 =
        // 960). A portrait spec treats it as a 9:16 box's height (1080x1920: 960/16*9 = 540).
        val videoWidth: Float = if (widthSize > heightSize) {
            (heightSize * 1.0f / 2 / 9) * 16
        } else {
            (heightSize * 1.0f / 2 / 16) * 9
        }
        val widthMeasure = MeasureSpec.makeMeasureSpec(videoWidth.toInt(), widthMode)
        val heightMeasure = MeasureSpec.makeMeasureSpec(heightSize, heightMode)
        super.onMeasure(widthMeasure, heightMeasure)
    }
}
