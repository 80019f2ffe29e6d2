/*
 * Contract for login. The presenter logs in, or joins a conference, by server, user name and
 * conference id. The view handles toasts, success and exceptions, password change or expiry
 * dialogs, the start and failure of auto-login, and loading around joining or closing a
 * conference. It also handles network status and certificate updates or failures.
 */
package com.talnolin.cloundlink.modulev2.mvp.contract;

import com.talnolin.cloundlink.modulev2.mvp.view.IView;

public interface LoginContract {

    interface View extends IView {
        void showToast(int resId);

        void closeActivity();

        void switchServerAddress();

        void loginAgain(String userName, String server);

        void showChangePwDialog();
        void loginSuccess();

        void loginException();

        void handlerCallEnd(Object result);

        void modifyExpiredPwdDialog();

        void autoLoginStart();

        void autoLoginFail();

        void closeConferenceShowLoading();

        void joinConferenceShowLoading();

        void displayNetChangeStatus(boolean connected);

        void businessInterfaceForCertsVerifyFailed();

        void certsUpdatedTriggerAutoMeeting();

        void certsUpdatedTriggerAutoLogin();
    }


    interface Presenter {
        void login(String server, String userName);

        void joinConference(String server, String userName, String confId);
    }
}
