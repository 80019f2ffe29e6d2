/*
 * Sends the meeting invitation to an email app through an ACTION_SENDTO mailto intent, with a
 * fixed subject resource and the composed invitation as the body. If no app can handle the intent,
 * a toast says that no email client is available.
 */
package com.talnolin.share_lib.share

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.talnolin.common.utils.ToastUtil
import com.talnolin.share_lib.R
import com.talnolin.share_lib.ShareData

class EmailShare : IShare{

    companion object{
        const val EMAIL_URI = "mailto:"
    }

    override fun share(data: ShareData, context: Context) {
        val dataIntent = Intent(Intent.ACTION_SENDTO)
        // A bare mailto: URI with SENDTO limits the choice to apps that handle email addresses.
        dataIntent.data = Uri.parse(EMAIL_URI)
        dataIntent.putExtra(Intent.EXTRA_SUBJECT,context.getString(R.string.cloudLin_share_title_sub))

        val sb = StringBuilder()
        sb.append(
            data.owner + context.getString(
                if (data.meetingBefore)
                    R.string.cloudLink_share_meeting_owner
                else
                    R.string.cloudLink_share_meeting_owner_now
            )
        )

        // Unlike the clipboard and SMS text, only one line break separates the owner line from the
        // subject.
        sb.append(IShare.ENTER)
            .append(context.getString(R.string.cloudLink_meeting_subject))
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
        if (!data.meetingPW.isNullOrEmpty()) {
            sb.append(IShare.ENTER)
                .append(context.getString(R.string.cloudLink_share_meeting_pw)).append(data.meetingPW)
        }
        // A trailing CRLF is appended after the last field before the body is stored.
        dataIntent.putExtra(Intent.EXTRA_TEXT, sb.append(IShare.ENTER).toString())
        // Required to start an activity from a Context that may not be an Activity.
        dataIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            context.startActivity(dataIntent)
        } catch (e: ActivityNotFoundException) {
            ToastUtil.toast(context.resources.getString(R.string.cloudLink_share_meeting_no_email))
        }
    }
}
