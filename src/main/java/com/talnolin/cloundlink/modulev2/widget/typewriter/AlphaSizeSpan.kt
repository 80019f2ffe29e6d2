/*
 * Sets an absolute text size and replaces the alpha of the paint's color with mAlpha.
 */
package com.talnolin.cloundlink.modulev2.widget.typewriter

import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan

class AlphaSizeSpan(mSize: Int, override var mAlpha: Float = 0f) : AbsoluteSizeSpan(mSize), BaseSpan {
    override fun updateDrawState(tp: TextPaint) {
        super.updateDrawState(tp)
        // An mAlpha of 0.5 gives alpha 127.
        tp.color = getColor(tp.color)
    }
}
