/*
 * Shows a dropdown menu under an anchor view with three actions: create meeting, add local contact
 * and scan. Each action runs its caller-supplied callback and then closes the menu. The
 * PopupWindow is kept in the object's field so updatePos can move it later. showView builds a new
 * window on every call and replaces that field, while updatePos acts on the stored window only
 * while it is still showing. The scan entry and its divider are hidden whenever MeetingController
 * reports the meeting as minimized.
 */
package com.talnolin.cloundlink.modulev2.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.talnolin.cloundlink.R
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController
import com.talnolin.cloundlink.modulev2.utils.ScreenUtils

object AddSelectorView {
    /**
     * Holds the most recently created popup; it is not cleared on dismiss, so later access depends
     * on isShowing checks.
     */
    private var pop: PopupWindow? = null

    /**
     * 视图弹出
     */
    @JvmStatic
    fun showView(
        ctx: Context, anchor: View,
        actionInitMeeting: () -> Unit,
        actionAddContacts: () -> Unit,
        actionScan: () -> Unit
    ) {
        val width = ScreenUtils.dp2ps(ctx, 150f)
        val inflate =
            LayoutInflater.from(ctx).inflate(R.layout.layout_main_menu, null, false)
        // The popup is focusable, its width is the 150 passed through ScreenUtils.dp2ps and its
        // height wraps its content; together with isOutsideTouchable this lets a touch outside
        // close it.
        pop = PopupWindow(inflate, width, WindowManager.LayoutParams.WRAP_CONTENT, true)
        pop?.isOutsideTouchable = true //设置外部可点击
        pop?.apply {
            val tvCreateMeeting =
                contentView.findViewById<TextView>(R.id.action_create_meeting_tv)
            val tvAddLocalContact =
                contentView.findViewById<TextView>(R.id.action_add_local_contact_tv)
            val viewLine = contentView.findViewById<View>(R.id.view_line)
            val tvScan = contentView.findViewById<TextView>(R.id.action_scan_tv)

            val instance = MeetingController.getInstance()
            // Only the scan row and its divider depend on the minimize state; the create and
            // add-contact rows are always visible.
            if (instance.isMinimize()) {
                viewLine.visibility = View.GONE
                tvScan.visibility = View.GONE
            } else {
                viewLine.visibility = View.VISIBLE
                tvScan.visibility = View.VISIBLE
            }

            tvCreateMeeting.setOnClickListener {
                actionInitMeeting()
                pop?.dismiss()
            }

            tvAddLocalContact.setOnClickListener {
                actionAddContacts.invoke()
                pop?.dismiss()
            }

            tvScan.setOnClickListener {
                actionScan()
                pop?.dismiss()
            }

            if (isShowing) {
                dismiss()
            } else {
                // The x offset is the display width whenever the WindowManager and its default
                // display are both available; -width/2 is used only when either is null. For
                // example, a 1080 px display passes 1080 to showAsDropDown, while a missing
                // display with a 300 px popup passes -150.
                val dwOnLeft = 0 - this.width / 2
                val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                val d = wm?.defaultDisplay
                val inputOffsetX = d?.width ?: dwOnLeft
                showAsDropDown(anchor, inputOffsetX, 0)
            }
        }
    }

    @JvmStatic
    fun updatePos(ctx: Context, anchor: View) {
        pop?.let { pop ->
            if (pop.isShowing) {
                // Dismisses and re-shows the popup under the given anchor, using the same offset
                // rule as showView; nothing happens if it was never created or is already closed.
                pop.dismiss()
                val dwOnLeft = 0 - pop.width / 2
                val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                val d = wm?.defaultDisplay
                val inputOffsetX = d?.width ?: dwOnLeft
                pop.showAsDropDown(anchor, inputOffsetX, 0)
            }
        }
    }
}
