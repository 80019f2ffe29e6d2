/*
 * Paints text in mColor with its alpha replaced by mAlpha; the default 0 hides the text until
 * setAlpha raises it.
 */
package com.talnolin.cloundlink.modulev2.widget.typewriter

import android.text.TextPaint
import android.text.style.ForegroundColorSpan

class AlphaColorSpan(val mColor: Int, override var mAlpha: Float = 0f) :
    ForegroundColorSpan(mColor),
    BaseSpan {
    override fun updateDrawState(tp: TextPaint) {
        tp.color = getColor(foregroundColor)
    }

}
