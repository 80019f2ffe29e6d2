/*
 * Contract for changing a password. The presenter checks the old, new and confirm entries, submits
 * old and new, and handles results by action through handlerReceive. The view shows tips, asks for
 * re-entry, and reports success, certificate failure or an IP lockout, or closes.
 */
package com.talnolin.cloundlink.modulev2.mvp.contract;

import com.talnolin.cloundlink.modulev2.mvp.view.IView;

public interface FirstChangePwdContract {

    interface View extends IView {

        void showTipDialog(String toString);
        void changeAginPwd();
        void closeActivity();
        void changePwdTips(String msg);

        void  certFailTip();

        void modifyPwdSuccess();

        void ipLockedOutLogin();

    }

    interface Presenter {
        /**
         * 检测密码是否输入合法
         */
        boolean check(String oldPwd, String newPwd, String confirmPwd);

        void changePassword(String oldPwd, String newPwd);

        void handlerReceive(String action, Object result);
    }
}
