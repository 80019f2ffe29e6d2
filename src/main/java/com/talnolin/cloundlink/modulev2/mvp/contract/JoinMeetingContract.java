/*
 * Contract for joining a meeting. The presenter joins, queries and verifies the conference
 * password, and hides the keyboard for a given EditText and activity. The view clears history and
 * checks join permission for a history entry.
 */
package com.talnolin.cloundlink.modulev2.mvp.contract;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.ecterminalsdk.base.TsdkOnEvtChcekConfpwdExistedResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtVerifyConfPwdResult;
import com.talnolin.cloundlink.bean.meeting.MeetingHistory;
import com.talnolin.cloundlink.modulev2.mvp.view.IView;

public interface JoinMeetingContract {

    interface View extends IView {

        void clearAllMeetingHistory();

        void checkJoinConfPermission(MeetingHistory history,String content);

        void showToast(int resId);

        void verifyConfPwSuccess(TsdkOnEvtVerifyConfPwdResult.Param param);

        void closePwdDialog();

        /**
         * Password checks come back as SDK event params: an existence-check result here and a
         * verify result in verifyConfPwSuccess.
         */
        void verifyConfPw(TsdkOnEvtChcekConfpwdExistedResult.Param param);

        void verifyConfPwTipMsg(String hint);

        void finish();

        void queryPwdFailAgainJoinMeeting();
    }


    interface Presenter {

        void closeKeyBroad(boolean switchIsOpen, EditText editText, AppCompatActivity mActivity);

        void joinConf();

        /**
         * Takes the entered password, a ciphertext and a flag saying whether a password exists.
         */
        void queryConfPw(String pwd,String ciphertext,boolean isExistPassword);

        void verifyConfPw(String pwd);

    }
}
