/*
 * Contract for changing an email. The presenter validates input, requests a code, submits the
 * change, and handles results by action through handlerReceive. The view shows toasts or tip
 * dialogs and reacts when the code request or the change succeeds.
 */
package com.talnolin.cloundlink.modulev2.mvp.contract;

import com.talnolin.cloundlink.modulev2.mvp.view.IView;

public interface ChangeEmailContract {
    interface View extends IView {
        void showToast(int resId);

        void showTipDialog(String toString);

        void getEmailCodeSuccess();

        void settingEmailSuccess();

    }

    interface Presenter {
        boolean check(String email);

        void getEmailCode(int codeType, String email);
        boolean changeEmailcheck(String account, String email, String code);
        void  changeEmail(String password, String email, String code);

        void handlerReceive(String action, Object result);

    }
}
