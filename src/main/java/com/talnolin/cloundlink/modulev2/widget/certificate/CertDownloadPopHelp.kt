/*
 * Keeps one shared certificate-download popup and shows it centered, where outside touches and
 * back presses cannot close it. showCertPop posts its work to the UI thread, creates the window on
 * first use and reuses it after that. closeCertPop dismisses, destroys and clears the window, so
 * the next show builds a new one.
 */
package com.talnolin.cloundlink.modulev2.widget.certificate

import android.content.Context
import android.view.Gravity
import com.talnolin.cloundlink.modulev2.utils.BackgroundTasks
import com.talnolin.cloundlink.utils.LogUtil

/**
 * 证书弹框帮助类
 */
class CertDownloadPopHelp private constructor() {

    /**
     * 懒加载
     */
    companion object {
        /**
         * 单例
         */
        @JvmStatic
        val instance: CertDownloadPopHelp get() = Holder.INSTANCE

    }

    /**
     * The JVM initializes Holder on the first access of instance, which creates the singleton
     * lazily and only once.
     */
    private object Holder {
        /**
         * 给一个初始化值
         */
        val INSTANCE = CertDownloadPopHelp()
    }

    /**
     * 弹框
     */
    private var hintPop: CertDownloadPopWindow? = null

    /**
     * Tag
     */
    private val TAG = CertDownloadPopHelp::class.simpleName

    /**
     * 显示证书弹框
     */
    fun showCertPop(ctx: Context) {
        BackgroundTasks.getInstance().runOnUiThread {
            // The context from the first call is kept; later calls reuse that window and ignore
            // their own ctx until closeCertPop clears it.
            if (hintPop == null) hintPop =
                CertDownloadPopWindow(ctx)
            hintPop?.also {
                try {
                    // Errors thrown while configuring or showing the popup are printed and logged
                    // rather than passed to the caller.
                    it.setPopupGravity(Gravity.CENTER)
                        .setOutSideDismiss(false)
                        .setBackPressEnable(false)
                        .showPopupWindow()
                } catch (e: Throwable) {
                    e.printStackTrace()
                    LogUtil.logTaggedObjects(TAG, "showCertPop()", e.message)
                }
            }
        }
    }

    /**
     * 关闭证书弹框
     */
    fun closeCertPop() {
        // Runs on the caller's thread, unlike showCertPop; clearing the field last makes the next
        // showCertPop create a fresh window.
        hintPop?.dismiss()
        hintPop?.onDestroy()
        hintPop = null
    }
}
