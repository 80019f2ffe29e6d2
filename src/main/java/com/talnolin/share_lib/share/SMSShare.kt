/*
 * Opens an SMS app through an smsto: intent with no recipient, prefilled with the meeting
 * invitation as the body. Any exception from starting the activity is caught and shown as a no-SMS
 * toast.
 */
package com.talnolin.share_lib.share

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.talnolin.common.utils.ToastUtil
import com.talnolin.share_lib.R
import com.talnolin.share_lib.ShareData

class SMSShare : IShare{

    companion object {
        const val SMS_ACTION = "smsto:"
        /**
         * Intent extra key that messaging apps read as the prefilled message text.
         */
        const val SMS_CONTENT_ACTION = "sms_body"
    }

    override fun share(data: ShareData, context: Context) {
        val uri = Uri.parse(SMS_ACTION)
        val dataIntent = Intent(Intent.ACTION_SENDTO, uri)

        val sb = StringBuilder()
        sb.append(data.owner)
            .append(context.getString(if (data.meetingBefore) R.string.cloudLink_share_meeting_owner else R.string.cloudLink_share_meeting_owner_now))

        // The title gets its own CRLF, so a date line, when present, comes after one blank line,
        // and the link block without a date comes after two.
        sb.append(IShare.ENTER).append(IShare.ENTER).append(context.getString(R.string.cloudLink_meeting_subject))
            .append(data.title).append(IShare.ENTER)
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
        if (!data.meetingPW.isNullOrEmpty()) {
            sb.append(IShare.ENTER).append(context.getString(R.string.cloudLink_share_meeting_pw))
                .append(data.meetingPW)
        }
        // The body ends with one extra CRLF, and FLAG_ACTIVITY_NEW_TASK lets a non-Activity
        // Context start the messaging app.
        dataIntent.putExtra(SMS_CONTENT_ACTION, sb.append(IShare.ENTER).toString())
        dataIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            context.startActivity(dataIntent)
        } catch (e: Exception) {
            ToastUtil.toast(context.resources.getString(R.string.cloudLink_share_meeting_no_sms))
        }
    }
}
