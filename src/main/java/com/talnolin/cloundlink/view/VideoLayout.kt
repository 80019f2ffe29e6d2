/*
 * Sizes the frame to a 16:9 box before normal FrameLayout measuring, choosing the formula from the
 * screen's short-to-long side ratio. Screens at least as wide as 16:9 scale the size from the
 * incoming spec. Narrower screens derive it from the screen dimensions instead. Measure modes pass
 * through unchanged.
 */
package com.talnolin.cloundlink.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.talnolin.cloundlink.modulev2.utils.ScreenUtils

/**
 * 自定义视频显示
 * 自动判断全屏还是视频内容布局
 */
class VideoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val screenWidth = ScreenUtils.getScreenWidth(context)
        val screenHeight = ScreenUtils.getScreenHeight(context)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Short side over long side, so the value is at most 1 in either orientation; for example
        // 1080x2340 gives about 0.46.
        val rotatedState = if (screenHeight > screenWidth) {
            screenWidth.toDouble() / screenHeight
        } else {
            screenHeight.toDouble() / screenWidth
        }
        // With a 1080x1920 screen the ratio is exactly 0.5625, so this branch runs; a 1920x1080
        // spec then gets height 9*1920/16 = 1080.
        if (rotatedState >= 9f / 16) {
            if (widthSize > heightSize) {
                heightSize = (9 * (widthSize * 1.0f / 16)).toInt()
            } else {
                widthSize = (9 * (heightSize * 1.0f / 16)).toInt()
            }
        } else {
            // Here a 1080x2340 screen with a portrait spec sets the height to 16*1080/9 = 1920.
            if (widthSize > heightSize) {
                widthSize = (16 * (screenHeight * 1.0f / 9)).toInt()
            } else {
                heightSize = (16 * (screenWidth * 1.0f / 9)).toInt()
            }
        }
        val widthMeasure = MeasureSpec.makeMeasureSpec(widthSize, widthMode)
        val heightMeasure = MeasureSpec.makeMeasureSpec(heightSize, heightMode)
        super.onMeasure(widthMeasure, heightMeasure)
    }
}
