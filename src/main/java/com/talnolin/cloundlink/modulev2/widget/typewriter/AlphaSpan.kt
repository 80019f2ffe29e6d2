/*
 * Keeps the paint's current color but sets its alpha from mAlpha, so an mAlpha of 1 gives 255.
 */
package com.talnolin.cloundlink.modulev2.widget.typewriter

import android.text.TextPaint
import android.text.style.CharacterStyle

open class AlphaSpan(override var mAlpha: Float) : CharacterStyle(), BaseSpan {
    override fun updateDrawState(tp: TextPaint) {
        tp.color = getColor(tp.color)
    }
}
