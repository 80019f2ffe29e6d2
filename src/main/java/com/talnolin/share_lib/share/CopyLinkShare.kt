/*
 * Composes the meeting invitation text and puts it on the system clipboard as plain text, then
 * confirms with a toast.
 */
package com.talnolin.share_lib.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.talnolin.common.utils.ToastUtil
import com.talnolin.share_lib.R
import com.talnolin.share_lib.ShareData

class CopyLinkShare : IShare {
    override fun share(data: ShareData, context: Context) {
        val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val sb = StringBuilder()
        sb.append(data.owner)
            .append(context.getString(if (data.meetingBefore) R.string.cloudLink_share_meeting_owner else R.string.cloudLink_share_meeting_owner_now))
        sb.append(IShare.ENTER).append(IShare.ENTER).append(context.getString(R.string.cloudLink_meeting_subject))
            .append(data.title)
        if (data.meetingBefore) {
            sb.append(IShare.ENTER).append(context.getString(R.string.cloudLink_share_meeting_date))
                .append(data.date)
        }
        if (!data.url.isNullOrEmpty()) {
            sb.append(IShare.ENTER).append(IShare.ENTER).append(context.getString(R.string.cloudLink_meeting_url)).append(data.url)
        }
        sb.append(IShare.ENTER).append(IShare.ENTER).append(context.getString(R.string.cloudLink_meeting_join_hint))
            .append(IShare.ENTER).append(context.getString(R.string.cloudLink_meeting_id))
            .append(data.meetingId)
        // A null or empty password adds no line.
        if (!data.meetingPW.isNullOrEmpty()) {
            sb.append(IShare.ENTER).append(context.getString(R.string.cloudLink_share_meeting_pw))
                .append(data.meetingPW)
        }
        val clip : ClipData = ClipData.newPlainText("会议链接", sb.toString())
        // If the clipboard service is unavailable the copy is skipped, yet the success toast below
        // is still shown.
        cmb?.let {
            it.setPrimaryClip(clip)
        }
        ToastUtil.toast(context.getString(R.string.cloudLink_copy_success))
    }
}
