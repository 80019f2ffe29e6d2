/*
 * Contract for the personal conference ID screen. The View reports whether saving succeeded, with
 * or without an error code, and receives a chosen subtitle language with its index. The Presenter
 * takes the saved form fields, toggles password visibility on a given field and icon, and lists
 * languages for a subtitle type.
 */
package com.talnolin.cloundlink.modulev2.mvp.contract;

import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;

import com.talnolin.cloundlink.bean.meeting.SubtitleLanguage;
import com.talnolin.cloundlink.modulev2.mvp.view.IView;

public interface PersonalConferenceIdContract {

    interface View extends IView {

        void setPersonalConferenceSuccess();

        void setPersonalConferenceFail();

        void updateLanguage(int languageIndex, SubtitleLanguage language);

        void showSetPersonalConferenceFail(int errorCode);
    }

    interface Presenter {

        /**
         * The language arrives as a plain Object, so an implementation must check or cast its type
         * before use.
         */
        void handlerReceive(String conferenceId, Object language);

        void doSave(boolean recordEnabled, boolean allowedGuests, String conferenceName, String
                conferencePwd, boolean subtitlesEnabled, int languagePosition);

        /**
         * The presenter receives the widgets themselves, so an implementation changes the
         * ImageView and EditText directly instead of going back through the View.
         */
        void changePwdShowStatus(ImageView imageView, EditText etPwd, boolean flag);

        void showLanguageList(Context context, int subtitleType);
    }
}
