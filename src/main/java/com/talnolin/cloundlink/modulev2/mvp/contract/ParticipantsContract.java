/*
 * Declares the model-view-presenter pairing for the meeting participants screen. The View side
 * extends IView and receives member lists, speaker arrays and lists, toasts, dialogs and chairman
 * results. The Presenter side takes member lists, keywords, a conference password and Context
 * objects, and returns filtered member lists or dialog text lists. Only these signatures link the
 * two sides.
 */
package com.talnolin.cloundlink.modulev2.mvp.contract;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.huawei.ecterminalsdk.base.TsdkConfAttendeeInfo;
import com.huawei.ecterminalsdk.base.TsdkConfSpeaker;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.modulev2.mvp.view.IView;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.view.BaseBottomSheetDialog;

import java.util.List;

public interface ParticipantsContract {

    interface View extends IView {

        void notifyDataSetChanged();

        void updateSpeaker(String[] speakers, boolean isSpeaker);

        void notifySpeakerList(List<TsdkConfSpeaker> speakerList, int speakerListNum);

        void toast(String msg);

        void toast(int resId);

        void updateParView(boolean isShowHoldLayout);

        void watchText(String memberId);

        void refreshBottomMenu(boolean isChairman);

        void upParticipantsSize(Long length);

        void upAdapterData(List<Member> memberList);

        void releaseChairman();

        void showBottomSheetDialog(BaseBottomSheetDialog baseBottomSheetDialog);

        void showShareDialog(BottomSheetDialog dialog);

        /**
         * The outcome arrives keyed by a Constant.ParticipantEvent value plus an account number
         * and an int result, rather than through one method per operation.
         */
        void handleChairmanResult(Constant.ParticipantEvent participantEvent, String accountnumber, int res);

        void handupDialog();

        void refreshMemberList(List<Member> memberList);

        void finish();

    }

    interface Presenter {

        void getConfInMemberCount(List<Member> list);

        void initMemberList();

        void muteConf(boolean isMuteConf);

        void setMemberListByGroup(List<Member> list, String flag);

        /**
         * Unlike the other presenter methods, which take Member lists, this one takes the terminal
         * SDK's TsdkConfAttendeeInfo records.
         */
        void addMembers(List<TsdkConfAttendeeInfo> ic_headset);

        /**
         * Builds a list of strings from one Member. showBottomSheetDialog below takes the same
         * three kinds of value (Context, Member, List<String>).
         */
        List<String> getMemberDialogContents(Context context, Member member);

        void showBottomSheetDialog(Context context, Member member, List<String> list);

        void showShareDialog(Context context);

        List<String> getMoreDialogContents(Context context);

        void requestChairman(String confPassword);

        List<Member> filterChairman(List<Member> memberList);

        /**
         * Returns a Member list for a keyword. The interface fixes neither the match rule nor what
         * an empty keyword yields.
         */
        List<Member> getMemberListByKeyword(List<Member> memberList, String keyword);

        void releaseChairman();

        void handUpSelf();

        void registerParticipantsBroadcast();
    }
}
