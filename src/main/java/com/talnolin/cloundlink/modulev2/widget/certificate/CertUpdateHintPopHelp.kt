/*
 * Shows one shared, centered certificate prompt with two buttons, and runs the caller's callback
 * for the button the user picks. The singleton keeps at most one CertUpdateHintPopWindow in
 * hintPop. Each show call creates that window if it is absent, then sets its text and listeners
 * and shows it. Either button closes the popup through closeCertPop before it runs the caller's
 * callback. The window's own dismiss handler also calls closeCertPop, so hintPop goes back to null
 * when the popup closes.
 */
package com.talnolin.cloundlink.modulev2.widget.certificate

import android.content.Context
import android.view.Gravity
import com.talnolin.cloundlink.R
import com.talnolin.cloundlink.modulev2.utils.BackgroundTasks
import com.talnolin.cloundlink.modulev2.utils.ScreenUtils
import com.talnolin.cloundlink.utils.LogUtil

class CertUpdateHintPopHelp(){
    private val TAG = CertUpdateHintPopHelp::class.simpleName
    /**
     * This stays null until a show call creates it. If a second show call arrives while it is set,
     * the same window is reused, and the later message and listeners replace the earlier ones.
     */
    var hintPop: CertUpdateHintPopWindow ?= null

    companion object {
        @JvmStatic
        fun getInstance(): CertUpdateHintPopHelp {
            return Holder.INSTANCE
        }
    }

    /**
     * INSTANCE is created when Holder is first accessed through getInstance.
     */
    private object Holder {
        val INSTANCE = CertUpdateHintPopHelp()
    }
    fun showCertWhetherTrust(
        ctx: Context,
        onClickTrust: (() -> Unit),
        onClickDistrust: (() -> Unit),
    ) {
        // Creating the window, setting it up and showing it all happen inside the block passed to
        // runOnUiThread.
        BackgroundTasks.getInstance().runOnUiThread {
            if (hintPop == null) {
                hintPop = CertUpdateHintPopWindow(ctx)
            }
            hintPop?.run {
                // An exception while setting up or showing the popup is caught and logged here, so
                // it does not reach the caller and neither callback runs.
                runCatching {
                    setMessage(ctx.getString(R.string.cloudLink_cert_update_hint_current))
                    setYes(ctx.getString(R.string.cloudLink_trust_cert))
                    setNo(ctx.getString(R.string.cloudLink_distrust_cert))
                    setYesOnListener {
                        // The popup closes before the callback runs, so hintPop is already null if
                        // the callback opens another prompt, and a new window is built for it.
                        closeCertPop()
                        onClickTrust()
                    }
                    setNoOnListener {
                        closeCertPop()
                        onClickDistrust()
                    }

                    popupGravity = Gravity.CENTER
                    // Outside taps and the back key are turned off as ways to close the prompt,
                    // which leaves the two buttons as the way to answer it.
                    setOutSideDismiss(false)
                    setBackPressEnable(false)
                    setMaxWidth(ScreenUtils.dp2ps(ctx, 400f))
                    showPopupWindow()
                }.onFailure {
                    it.printStackTrace()
                    LogUtil.e(TAG,"showCertWhetherTrust()","${it.message}")
                }
            }
        }
    }

    /**
     * This follows the same flow as showCertWhetherTrust and differs only in the message, the
     * button labels and the log tag.
     */
    fun showHasNewCertWhetherUpdate(
        ctx: Context,
        onClickTrust: (() -> Unit),
        onClickDistrust: (() -> Unit),
    ){
        BackgroundTasks.getInstance().runOnUiThread {
            if (hintPop == null) {
                hintPop = CertUpdateHintPopWindow(ctx)
            }
            hintPop?.run {
                runCatching {
                    setMessage(ctx.getString(R.string.cloudLink_has_new_available_cert_hint_whether_update))
                    setYes(ctx.getString(R.string.cloudLink_cert_tv_update))
                    setNo(ctx.getString(R.string.cloudLink_cert_tv_no_update))
                    setYesOnListener {
                        closeCertPop()
                        onClickTrust()
                    }
                    setNoOnListener {
                        closeCertPop()
                        onClickDistrust()
                    }

                    popupGravity = Gravity.CENTER
                    setOutSideDismiss(false)
                    setBackPressEnable(false)
                    setMaxWidth(ScreenUtils.dp2ps(ctx, 400f))
                    showPopupWindow()
                }.onFailure {
                    it.printStackTrace()
                    LogUtil.e(TAG,"showHasNewCertWhetherUpdate()","${it.message}")
                }
            }
        }
    }


    /**
     * This dismisses the window, releases it, and then clears the reference so the next show call
     * builds a new window.
     */
    fun closeCertPop(){
        hintPop?.dismiss()
        hintPop?.onDestroy()
        hintPop = null
    }

    /**
     * Returns false when no window exists.
     */
    fun isShow() : Boolean{
        return hintPop?.isShowing ?: false
    }
}
