/*
 * Contract for password recovery. The presenter requests a code for an account, submits the reset,
 * and handles results through handlerReceive. The view shows a send-code dialog, success or
 * failure for each step, toasts and tips, and can close.
 */
package com.talnolin.cloundlink.modulev2.mvp.contract;

import com.talnolin.cloundlink.modulev2.mvp.view.IView;

public interface ForgotPwContract {

    interface View extends IView {

        void forgetPwdSuccess();

        void showSendCodeDialog();

        void verifyCodeSuccess();

        void closeActivity();

        void forgetPwdFail();

        void verifyCodeFail();

        void showToast(int resId);

        void showTipDialog(String toString);
    }


    interface Presenter {
        void forgetPwd(String account, String text, boolean b);

        void verifyCode(String account);

        void handlerReceive(String action, Object result);

    }
}
