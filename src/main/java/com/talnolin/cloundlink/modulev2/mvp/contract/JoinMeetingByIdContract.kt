/*
 * Defines the join-by-ID MVP contract: the presenter starts joining, password queries and password
 * checks, and the view receives their outcomes, SDK result params, password-dialog prompts and
 * meeting-history actions.
 */
package com.talnolin.cloundlink.modulev2.mvp.contract

import com.huawei.ecterminalsdk.base.TsdkOnEvtChcekConfpwdExistedResult
import com.huawei.ecterminalsdk.base.TsdkOnEvtVerifyConfPwdResult
import com.talnolin.cloundlink.modulev2.mvp.view.IView

interface JoinMeetingByIdContract {

    interface Presenter {
        fun joinConf(confId: String, pwd: String = "", scanAddress: String, scanName: String)
        fun queryConfPwd(confId: String)
        fun verifyConfPwd(confId: String, pwd: String)
    }

    /**
     * joinConfFail's tip is an Android string resource ID, as the presenter passes R.string
     * values.
     */
    interface View : IView {
        /**
         * 加入会议成功
         */
        fun joinConfSuccess()

        /**
         * 加入会议失败
         */
        fun joinConfFail(tip: Int)

        fun verifyConfPwdSuccess(param: TsdkOnEvtVerifyConfPwdResult.Param)

        fun queryConfPwdSuccess(param: TsdkOnEvtChcekConfpwdExistedResult.Param)

        fun showEditPwdAgain()

        fun verifyMettingTipMsg(tipMsg: String)

        fun checkJoinConfById(confId: String)

        fun clearAllMeetingHistory()

        fun closePwdDialog()
    }
}
