/*
 * Builds a new IShare implementation for the given ShareMode on every call, keeping no state.
 */
package com.talnolin.share_lib

import com.talnolin.share_lib.share.CopyLinkShare
import com.talnolin.share_lib.share.EmailShare
import com.talnolin.share_lib.share.IShare
import com.talnolin.share_lib.share.SMSShare
import com.talnolin.share_lib.share.WeiChatShare

class ShareFactory {
    companion object {
        @JvmStatic
        fun createShare(mode: ShareMode): IShare = when(mode){
            ShareMode.WEI_CHAT_MODE -> WeiChatShare()
            ShareMode.SMS_MODE -> SMSShare()
            ShareMode.EMAIL_MODE -> EmailShare()
            ShareMode.COPY_LINK_MODE -> CopyLinkShare()

        }
    }
}
