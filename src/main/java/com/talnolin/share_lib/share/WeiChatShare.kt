/*
 * Builds the meeting invitation text and hands it to WXHelper for sending, along with the title
 * and the raw ShareData, and turns each callback result into a toast. The link section is left out
 * whenever data.isMatchVert is set. The WXHelper isWXShareIng flag is raised just before the share
 * call.
 */
package com.talnolin.share_lib.share

import android.content.Context
import com.talnolin.common.utils.ToastUtil
import com.talnolin.share_lib.R
import com.talnolin.share_lib.ShareData
import com.talnolin.share_lib.wx.WXHelper
import com.talnolin.share_lib.wx.WxError
import com.talnolin.share_lib.wx.WxShareCallback

class WeiChatShare : IShare{
    override fun share(data: ShareData, context: Context) {
        val sb = StringBuilder()
        val subject = data.title

        // The owner phrase depends on meetingBefore, as in the other channels, and two CRLFs then
        // separate it from the subject.
        sb.append(data.owner)
            .append(
                context.getString(
                    if (data.meetingBefore)
                        R.string.cloudLink_share_meeting_owner
                    else
                        R.string.cloudLink_share_meeting_owner_now)
            )

        sb.append(
            IShare.ENTER
        )
        sb.append(IShare.ENTER)
            .append(context.getString(R.string.cloudLink_meeting_subject))
            .append(data.title)

        if (data.meetingBefore) {
            sb.append(
                IShare.ENTER)
                .append(context.getString(R.string.cloudLink_share_meeting_date))
                .append(data.date)
        }
        // With isMatchVert true the url is never written into the text, even when present.
        if (!data.url.isNullOrEmpty() && !data.isMatchVert) {
            sb.append(
                IShare.ENTER
            ).append(
                IShare.ENTER
            ).append(

                context.getString(R.string.cloudLink_meeting_url)
            ).append(data.url)
        }
        sb.append(
            IShare.ENTER
        ).append(IShare.ENTER)
            .append(
                context.getString(
                    R.string.cloudLink_meeting_join_hint)
            ).append(IShare.ENTER)
            .append(
                context.getString(
                    R.string.cloudLink_meeting_id))
            .append(data.meetingId)

        if (!data.meetingPW.isNullOrEmpty()) {
            sb.append(IShare.ENTER)
                .append(context.getString(R.string.cloudLink_share_meeting_pw)).append(data.meetingPW)
        }

        // Set on the shared WXHelper instance before the share call starts.
        WXHelper.instance.isWXShareIng = true
        WXHelper.instance.share(subject,sb.toString(),data, context, object : WxShareCallback{
            // The received string is shown directly as the toast text.
            override fun onSuccess(errCode: String) {
                ToastUtil.toast(errCode)
            }

            override fun onFailed(value: WxError) {
                // NO_INSTALL and PARAM_ERROR show localized resource messages, while the other
                // four errors show their enum name as literal text.
                when (value){
                    WxError.NO_INSTALL -> ToastUtil.toast(context.getString(R.string.cloudLink_share_meeting_wx_uninstall))
                    WxError.CANCEL -> ToastUtil.toast("CANCEL")
                    WxError.AUTH_DENIED -> ToastUtil.toast("AUTH_DENIED")
                    WxError.FAILED -> ToastUtil.toast("FAILED")
                    WxError.UNSUPPORTED -> ToastUtil.toast("UNSUPPORTED")
                    WxError.PARAM_ERROR -> ToastUtil.toast(context.getString(R.string.cloudLink_meeting_wx_hint))
                }
            }

        })
    }
}
