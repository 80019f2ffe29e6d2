/*
 * Contract for time zone and subtitle language settings. The presenter looks up a zone by int id
 * or by description and, given a Context, chooses a zone or shows a language list. The view
 * receives zone info, a description with its id, or a language with its type.
 */
package com.talnolin.cloundlink.modulev2.mvp.contract;

import android.content.Context;

import com.huawei.ecterminalsdk.base.TsdkTimeZoneInfo;
import com.talnolin.cloundlink.bean.meeting.SubtitleLanguage;
import com.talnolin.cloundlink.modulev2.mvp.view.IView;

public interface MeetingHighSetContract {

    interface View extends IView {
        void updateTimeZoneInfo(TsdkTimeZoneInfo zoneInfo);

        void updateTimeZoneDesc(String zoneDesc, String zoneId);

        void updateLanguage(int languageType,SubtitleLanguage language);
    }


    interface Presenter {

        void getTimeZoneInfo(int timeZoneID);

        void getTimeZoneDesc(String zoneDesc);

        void chooseZone(Context context,String zoneID);

        void showLanguageList(Context context,int type);
    }
}
