/*
 * Presenter for the dial pad: it checks that the number is not empty and the network is up, marks
 * this side as the conference sponsor, then starts a call through NetUtil and passes each call
 * event on to the view. Only the early checks and onStartCall go through Platform.runUi; the call
 * callbacks reach the view directly on whatever thread NetUtil uses. It also looks up a local
 * contact name for a number.
 */
package com.talnolin.cloundlink.module.contact.presenter

import com.huawei.ecterminalsdk.models.call.TsdkCall
import com.talnolin.cloundlink.App
import com.talnolin.cloundlink.module.contact.contract.DialContract
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController
import com.talnolin.cloundlink.utils.LogUtil
import com.talnolin.cloundlink.utils.NetUtil
import com.talnolin.cloundlink.utils.Platform
import com.talnolin.cloundlink.utils.api.CallOnResponse
import com.talnolin.cloundlink.utils.contact.ContactUtils

class DialPresenterImpl(var view: DialContract.DialView?): DialContract.DialPresenter {
    private val TAG = this::class.simpleName

    /**
     * setSponsorConf runs only after both checks pass, so a rejected attempt leaves the sponsor
     * flag unchanged.
     */
    override fun startCall(number: String, isVideo: Boolean, displayName: String) {
        if (number.isEmpty()) {
            Platform.runUi(Runnable { view?.onNumIsEmpty() })
            return
        } else if (!MeetingController.getInstance().isHaveNet) {
            Platform.runUi(Runnable { view?.onNetError() })
            return
        }
        // 标记本端为发起方
        MeetingController.getInstance().setSponsorConf(true)
        Platform.runUi(Runnable { view?.onStartCall()})
        LogUtil.logTaggedObjects(TAG,"startCall()","params：{number: $number, isVideo: $isVideo, displayName: ${LogUtil.commonDisplay(displayName)}}")
        NetUtil.startCallOn(number,isVideo,displayName,object :CallOnResponse{
            // No Platform.runUi here, so the view receives this on NetUtil's callback thread.
            override fun onEvtCallStartResult(call: TsdkCall) {
                view?.onEvtCallStartResult(call)
                LogUtil.logTagged(TAG,"onEvtCallStartResult()")
            }

            override fun onEvtCallEnded(call: TsdkCall) {
                view?.onEvtCallEnded(call)
                LogUtil.logTaggedObjects(TAG,"onEvtCallEnded()","call info：${call.callInfo?.toString()}")
            }

            override fun onEvtCallConnected(call: TsdkCall) {
                view?.onEvtCallConnected(call)
                LogUtil.logTagged(TAG,"onEvtCallConnected()")
            }

            override fun onFailed(resultCode: Int, msg: String) {
                view?.onFailed(resultCode,msg)
                LogUtil.logTaggedObjects(TAG,"onFailed()","fail info：{resultCode: $resultCode, msg: $msg}")}
        })
    }

    /**
     * Later call events then skip the view through the safe calls.
     */
    override fun detachView() {
        view = null
    }

    /**
     * Not part of the presenter contract, so callers need the concrete type; it returns whatever
     * ContactUtils.getNameForNumber yields for the number.
     */
    fun queryLocalContact(number: String): String {
        return ContactUtils.getNameForNumber(App.getContext(),number)
    }
}
