/*
 * Sends shares to WeChat through its open SDK and passes the result back to a caller's callback. A
 * link share first checks that WeChat is installed. It falls back to a plain text message when the
 * data has no URL or isMatchVert is false, and otherwise builds a webpage message with a PNG
 * thumbnail. Only link shares store the callback, and onEventWxShare then reports the response to
 * it and clears it.
 */
package com.talnolin.share_lib.wx

import android.content.Context
import android.graphics.BitmapFactory

import com.talnolin.common.CommonApp
import com.talnolin.share_lib.R
import com.talnolin.share_lib.ShareData
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXHelper {
    private var shareCallback: WxShareCallback? = null

    //准备分享
    var isWXShareIng: Boolean = false

    /**
     * Read only during construction, when wxAPI is created and registered with this value, so
     * later assignments do not affect either.
     */
    var WXID :String = "YOUR_WX_APP_ID"

    companion object {
        /**
         * One shared instance, and creating it builds and registers wxAPI.
         */
        val instance = Holder.holder
    }

    object Holder {
        val holder = WXHelper()
    }

    private val wxAPI: IWXAPI = WXAPIFactory.createWXAPI(CommonApp.instance, WXID, true)

    init {
        wxAPI.registerApp(WXID)
    }


    fun share(title: String? = "", content: String, data: ShareData, context: Context,cb:WxShareCallback) {
        if (!wxAPI.isWXAppInstalled()) {
            cb.onFailed(WxError.NO_INSTALL)
            return
        }
        if (data.url.isNullOrEmpty()) {
            share(content)
            return
        }
        if (!data.isMatchVert) {//客户端不匹配不支持显示数据 直接显示分享内容  不显示链接分享
            share(content)
            return
        }
        // Only one pending callback is held, so a second share before a response replaces it.
        shareCallback = cb
        val webpage = WXWebpageObject()
        webpage.webpageUrl = data.url
        var msg = WXMediaMessage(webpage)
        msg.title = title
        // The description is the localized date label followed directly by data.date.
        msg.description = "${context.getString(R.string.cloudLink_share_meeting_date)}${data.date}"
        var bmp = BitmapFactory.decodeResource(CommonApp.instance.resources, R.drawable.ic_launcher_share)
        msg.thumbData = BitmapUtil.bitmapToByteArray(bmp)
        var req = SendMessageToWX.Req()
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession
        // The current time in milliseconds tags this request.
        req.transaction = System.currentTimeMillis().toString()
        wxAPI.sendReq(req)

    }

    fun share(content: String) {
        //初始化一个WXTextObject对象
        val textWX = WXTextObject()
        textWX.text = content
        //用WXTextObject对象初始化一个WXMediaMessage对象
        val msg = WXMediaMessage()
        msg.mediaObject = textWX
        msg.description = content
        val req = SendMessageToWX.Req()
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession
        //调用api接口，发送数据到微信
        req.transaction = System.currentTimeMillis().toString()
        wxAPI.sendReq(req)
    }

    fun onEventWxShare(wxShare: WxShare) {
        when(wxShare.errCode){
            // Unknown codes fall through to FAILED, and with no stored callback each branch does
            // nothing.
            BaseResp.ErrCode.ERR_OK -> shareCallback?.onSuccess(wxShare.code)
            BaseResp.ErrCode.ERR_USER_CANCEL -> shareCallback?.onFailed(WxError.CANCEL)
            BaseResp.ErrCode.ERR_AUTH_DENIED -> shareCallback?.onFailed(WxError.AUTH_DENIED)
            BaseResp.ErrCode.ERR_SENT_FAILED -> shareCallback?.onFailed(WxError.FAILED)
            BaseResp.ErrCode.ERR_UNSUPPORT -> shareCallback?.onFailed(WxError.UNSUPPORTED)
            else -> shareCallback?.onFailed(WxError.FAILED)
    }
        // Cleared so a later response cannot reach this caller's callback.
        shareCallback = null
    }
}
