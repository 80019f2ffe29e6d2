/*
 * Turns raw touches on a FrameLayout into single-tap and double-tap callbacks by passing every
 * touch event to a GestureDetector from a touch listener. The top-level function is a
 * Java-callable wrapper that forwards to the extension.
 */
package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

@JvmName("setGestureListenerOf") fun setGestureListener(view: FrameLayout, singleClick: () -> Unit, doubleClick: () -> Unit) = view.setGestureListener(singleClick, doubleClick)

fun FrameLayout.setGestureListener(singleClick: () -> Unit, doubleClick: () -> Unit) {
   this.isLongClickable = true
    val gestureScanner = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // onSingleTapUp fires on the first tap of a double tap too, so a double tap calls
        // singleClick before doubleClick.
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            singleClick.invoke()
            return super.onSingleTapUp(e)
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            doubleClick.invoke()
            return super.onDoubleTap(e)
        }
    })
    // The detector's result decides whether the view consumes the event, and this replaces any
    // touch listener already set on the view.
    this.setOnTouchListener(object : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            //在调度方法进行触摸事件的捕获
            return gestureScanner.onTouchEvent(event)
        }
    })
}
