package com.talnolin.cloundlink.modulev2.widget.typewriter

import kotlin.math.max
import kotlin.math.min

interface BaseSpan {
    var mAlpha: Float

    // Replaces the alpha channel of the color with mAlpha scaled to 0..255
    fun getColor(color: Int): Int {
        // For example, 0.5 gives 127 because toInt truncates. Use setAlpha to keep mAlpha within
        // 0..1.
        val alpha = (0xFF * mAlpha).toInt()
        return (alpha shl 24) or (color and 0x00FFFFFF)
    }

    // Clamps alpha to the range 0..1
    fun setAlpha(alpha: Float) {
        mAlpha = max(min(alpha, 1f), 0f)
    }
}
