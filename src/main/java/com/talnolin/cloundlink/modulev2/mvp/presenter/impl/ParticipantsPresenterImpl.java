/*
 * Presents the participant list of the running conference to a ParticipantsContract.View. Once
 * registerParticipantsBroadcast is called, conference broadcasts arrive at receiver, and each
 * reaction is posted to the UI thread through notifyView, which drops it if the view has detached.
 * detachView unregisters the same names. Member data comes from MeetingMgrV2, and the host flag
 * comes from MeetingController, which the chairman results also update. Menu labels built by
 * getMemberDialogContents are matched back to actions by their text in onMemberAction, so both
 * must resolve strings from the same context.
 */
package com.talnolin.cloundlink.modulev2.mvp.presenter.impl;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.huawei.ecterminalsdk.base.TsdkConfAttendeeInfo;
import com.huawei.ecterminalsdk.base.TsdkConfRole;
import com.huawei.ecterminalsdk.base.TsdkConfSpeakerInfo;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.adapter.meeting.ConfListBottomAdapter;
import com.talnolin.cloundlink.bean.meeting.ConfBaseInfo;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.modulev2.common.constant.BroadcastConstant;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.ParticipantsContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.utils.SdkHelpUtil;
import com.talnolin.cloundlink.bean.meeting.ControlOperationsResults;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.Platform;
import com.talnolin.cloundlink.utils.constant.ConfConstant;
import com.talnolin.cloundlink.view.BaseBottomSheetDialog;
import com.talnolin.share_lib.ShareData;
import com.talnolin.share_lib.ShareManager;
import com.talnolin.share_lib.ShareMode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * Participants of the current conference: lists them by state, runs the host's actions on a
 * member and turns the conference broadcasts into view updates.
 */
public class ParticipantsPresenterImpl extends BasePresenterV2<ParticipantsContract.View> implements ParticipantsContract.Presenter {

    private static final String TAG = "ParticipantsPresenterImpl";

    /** Flag of setMemberListByGroup: members in the conference, or members that left. */
    public static final String FLAG_IN_CONF = "in_conf";
    public static final String FLAG_LEAVED = "leaved";

    /**
     * These names are registered and unregistered as one set. A name added here needs its own case
     * in receiver; otherwise it falls to the default branch and finishes the view.
     */
    private static final String[] BROADCAST_NAMES = new String[]{
            BroadcastConstant.ACTION_CONF_STATE_UPDATE,
            BroadcastConstant.ACTION_SPEAKER_LIST_IND,
            BroadcastConstant.ACTION_MUTE_CONF_RESULT,
            BroadcastConstant.ACTION_UN_MUTE_CONF_RESULT,
            BroadcastConstant.ACTION_REQUEST_CHAIRMAN_RESULT,
            BroadcastConstant.ACTION_RELEASE_CHAIRMAN_RESULT,
            BroadcastConstant.ACTION_HAS_HANDUP_MEMBER,
            BroadcastConstant.ACTION_GET_CONF_END,
            BroadcastConstant.ACTION_CALL_END
    };

    /**
     * Runs on whatever thread LocalBroadcast delivers on, so the view is touched only through
     * notifyView. The type of obj depends on the name: speaker info, an Integer result code, or a
     * ChairmanResult.
     */
    private final LocalBroadcastReceiver receiver = (broadcastName, obj) -> {
        LogUtil.logTagged(TAG, "onReceive " + broadcastName);
        switch (broadcastName) {
            case BroadcastConstant.ACTION_CONF_STATE_UPDATE:
                // Re-reads the whole list from MeetingMgrV2 instead of taking anything from obj.
                notifyView(view -> view.refreshMemberList(MeetingMgrV2.getInstance().getMemberList()));
                break;
            case BroadcastConstant.ACTION_SPEAKER_LIST_IND:
                TsdkConfSpeakerInfo info = (TsdkConfSpeakerInfo) obj;
                // With no info or zero speakers, the speaker display is cleared with an empty
                // array; otherwise the speaker array and count are passed to the view unchanged.
                if (info == null || info.getSpeakerNum() == 0) {
                    notifyView(view -> view.updateSpeaker(new String[0], false));
                } else {
                    notifyView(view -> view.notifySpeakerList(info.getSpeakers(), info.getSpeakerNum()));
                }
                break;
            case BroadcastConstant.ACTION_MUTE_CONF_RESULT:
                // Result code 0 means success and any other code shows the failure message; the
                // unmute case below works the same way.
                notifyView(view -> view.toast((Integer) obj == 0 ? R.string.cloudLink_meeting_muteAllConf : R.string.cloudLink_meeting_muteConfFail));
                break;
            case BroadcastConstant.ACTION_UN_MUTE_CONF_RESULT:
                notifyView(view -> view.toast((Integer) obj == 0 ? R.string.cloudLink_meeting_cancelAllConf : R.string.cloudLink_meeting_unMuteConfFail));
                break;
            case BroadcastConstant.ACTION_REQUEST_CHAIRMAN_RESULT:
                ControlOperationsResults.ChairmanResult request = (ControlOperationsResults.ChairmanResult) obj;
                // The host flag is set before the view hears of the result, so a view that
                // rebuilds its menus in handleChairmanResult already sees the new role. A failed
                // request leaves the flag as it was.
                if (request.getResult() == 0) {
                    MeetingController.getInstance().setChairman(true);
                }
                notifyView(view -> view.handleChairmanResult(request.getResult() == 0
                        ? Constant.ParticipantEvent.REQUEST_CHAIRMAN_SUCCESS : Constant.ParticipantEvent.REQUEST_CHAIRMAN_FAILED,
                        request.getName(), request.getResult()));
                break;
            case BroadcastConstant.ACTION_RELEASE_CHAIRMAN_RESULT:
                ControlOperationsResults.ChairmanResult release = (ControlOperationsResults.ChairmanResult) obj;
                // Release code 0 clears the host flag. Any failure keeps the user marked as host,
                // because the role was not given up.
                MeetingController.getInstance().setChairman(release.getResult() != 0);
                notifyView(view -> view.handleChairmanResult(release.getResult() == 0
                        ? Constant.ParticipantEvent.RELEASE_CHAIRMAN_SUCCESS : Constant.ParticipantEvent.RELEASE_CHAIRMAN_FAILED,
                        release.getName(), release.getResult()));
                break;
            case BroadcastConstant.ACTION_HAS_HANDUP_MEMBER:
                notifyView(ParticipantsContract.View::handupDialog);
                break;
            default:
                // The conference or the call ended: the list has nothing left to show.
                notifyView(ParticipantsContract.View::finish);
                break;
        }
    };

    /**
     * Runs the action on the view on the UI thread, unless the view is gone by then.
     */
    void notifyView(Consumer<ParticipantsContract.View> action) {
        Platform.runUi(() -> {
            // Checked again inside the posted task because the view can detach between the
            // broadcast and the task running.
            if (getView() != null) {
                action.accept(getView());
            }
        });
    }

    @Override
    public void registerParticipantsBroadcast() {
        LocalBroadcast.getInstance().registerBroadcast(receiver, BROADCAST_NAMES);
    }

    @Override
    public void detachView() {
        // Unregistered before the base class drops the view, so no new broadcast is handled for a
        // detached view. Tasks already posted are caught by the null check in notifyView.
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, BROADCAST_NAMES);
        super.detachView();
    }

    @Override
    public void initMemberList() {
        // A null list from MeetingMgrV2 is shown as an empty list with a count of 0. getView() is
        // used without a check, so this must be called while the view is attached.
        List<Member> memberList = MeetingMgrV2.getInstance().getMemberList();
        if (memberList == null) {
            memberList = new ArrayList<>();
        }
        getConfInMemberCount(memberList);
        getView().refreshBottomMenu(MeetingController.getInstance().isChairman());
        getView().refreshMemberList(memberList);
    }

    @Override
    public void getConfInMemberCount(List<Member> list) {
        // Read-only members are left out of the count. For example, five members where three are
        // in the conference (one of them read-only) and two have left give a count of 2.
        long count = list.stream()
                .filter(member -> !member.isReadOnly() && member.getStatus() == ConfConstant.ParticipantStatus.IN_CONF)
                .count();
        getView().upParticipantsSize(count);
    }

    @Override
    public void setMemberListByGroup(List<Member> list, String flag) {
        // Any flag other than FLAG_LEAVED, null included, selects the members in the conference.
        ConfConstant.ParticipantStatus status = FLAG_LEAVED.equals(flag)
                ? ConfConstant.ParticipantStatus.LEAVED : ConfConstant.ParticipantStatus.IN_CONF;
        // The list is copied first, so later changes to the caller's list do not reach this run.
        // With no subscribeOn, the filter and the host-first ordering run on the calling thread,
        // and the result is delivered on the main thread.
        Observable.just(new ArrayList<>(list))
                .map(members -> filterChairman(members.stream()
                        .filter(member -> member.getStatus() == status)
                        .collect(Collectors.toList())))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MemberListObserver(this));
    }

    @Override
    public void muteConf(boolean isMuteConf) {
        MeetingMgrV2.getInstance().muteConf(isMuteConf);
    }

    @Override
    public void addMembers(List<TsdkConfAttendeeInfo> attendees) {
        MeetingMgrV2.getInstance().addAttendees(attendees);
    }

    @Override
    public List<String> getMemberDialogContents(Context context, Member member) {
        List<String> contents = new ArrayList<>();
        boolean isChairman = MeetingController.getInstance().isChairman();
        // For a member who left, a non-host gets an empty list, while the host can redial or
        // remove them.
        if (member.getStatus() == ConfConstant.ParticipantStatus.LEAVED) {
            if (isChairman) {
                contents.add(context.getString(R.string.screens_redial));
                contents.add(context.getString(R.string.cloudLink_meeting_deleteAttend));
            }
            return contents;
        }
        // For a member still present, mute or unmute is offered to the host for anyone and to each
        // user for themselves; watch is offered for anyone but oneself; broadcast is offered to
        // the host. Example: the host opening an unmuted other member gets mute, watch, broadcast,
        // hang up and delete, while a non-host opening their own entry gets only mute or unmute.
        if (isChairman || member.isSelf()) {
            contents.add(context.getString(member.isMute() ? R.string.screens_unmute : R.string.screens_mute));
        }
        if (!member.isSelf()) {
            contents.add(context.getString(R.string.screens_watch));
        }
        if (isChairman) {
            contents.add(context.getString(member.isBroadcastSelf() ? R.string.screens_cancel_broadcast : R.string.screens_broadcast));
            if (!member.isSelf()) {
                contents.add(context.getString(R.string.cloudLink_meeting_hangUp));
                contents.add(context.getString(R.string.cloudLink_meeting_deleteAttend));
            }
        }
        return contents;
    }

    @Override
    public void showBottomSheetDialog(Context context, Member member, List<String> list) {
        BaseBottomSheetDialog dialog = new BaseBottomSheetDialog(context);
        dialog.setContentView(R.layout.item_conf_list_bottom_layout);
        ((TextView) dialog.findViewById(R.id.tv_name)).setText(member.getDisplayName());
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        ConfListBottomAdapter adapter = new ConfListBottomAdapter(R.layout.item_conf_list_bottom, list, context);
        // The tapped position indexes the same list the adapter shows, and the dialog closes
        // before the action starts.
        adapter.setOnItemClickListener((a, view, position) -> {
            dialog.dismiss();
            onMemberAction(context, member, list.get(position));
        });
        RecyclerView rec = dialog.findViewById(R.id.rec);
        rec.setLayoutManager(new LinearLayoutManager(context));
        rec.setAdapter(adapter);
        getView().showBottomSheetDialog(dialog);
    }

    private void onMemberAction(Context context, Member member, String action) {
        MeetingMgrV2 mgr = MeetingMgrV2.getInstance();
        // Labels are compared with strings resolved from the same context that
        // getMemberDialogContents used. Mute and unmute both toggle from the member's current
        // state rather than from the label, and so do the two broadcast labels. An unknown label
        // does nothing.
        if (action.equals(context.getString(R.string.screens_mute)) || action.equals(context.getString(R.string.screens_unmute))) {
            mgr.muteAttendee(member, !member.isMute());
        } else if (action.equals(context.getString(R.string.screens_watch))) {
            mgr.watchAttendee(member);
        } else if (action.equals(context.getString(R.string.screens_broadcast)) || action.equals(context.getString(R.string.screens_cancel_broadcast))) {
            mgr.broadcastAttendee(member, !member.isBroadcastSelf());
        } else if (action.equals(context.getString(R.string.cloudLink_meeting_hangUp))) {
            mgr.hangupAttendee(member);
        } else if (action.equals(context.getString(R.string.cloudLink_meeting_deleteAttend))) {
            mgr.removeAttendee(member);
        } else if (action.equals(context.getString(R.string.screens_redial))) {
            mgr.redialAttendee(member);
        }
    }

    @Override
    public void showShareDialog(Context context) {
        ConfBaseInfo confBaseInfo = MeetingMgrV2.getInstance().getConfBaseInfo();
        // Without the conference's base info, no dialog is built or shown.
        if (confBaseInfo == null) {
            return;
        }
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.view_share);
        ShareData shareData = new ShareData();
        shareData.setTitle(confBaseInfo.getSubject());
        shareData.setOwner(LoginMangerV2.getInstance().getDisplayName());
        // the meeting's ID, guest password and link, as its base info brought them
        shareData.setMeetingId(MeetingController.getInstance().getConfId());
        shareData.setMeetingPW(MeetingController.getInstance().getGuestPwd());
        shareData.setUrl(MeetingController.getInstance().getGuestLin());
        shareData.setMatchVert(SdkHelpUtil.isMatchVert());
        shareData.setMeetingBefore(false);
        // Each row pairs a view id with an index into shareModes (0 WEI_CHAT_MODE, 1 SMS_MODE, 2
        // EMAIL_MODE, 3 COPY_LINK_MODE). Background and text views share an index, so tapping
        // either one shares the same way and then dismisses the dialog.
        int[][] modes = {{R.id.wechat_bg, 0}, {R.id.sms_bg, 1}, {R.id.sms_tv, 1}, {R.id.mail_invite_bg, 2},
                {R.id.mail_invite_tv, 2}, {R.id.copy_link_bg, 3}, {R.id.copy_link_tv, 3}};
        ShareMode[] shareModes = {ShareMode.WEI_CHAT_MODE, ShareMode.SMS_MODE, ShareMode.EMAIL_MODE, ShareMode.COPY_LINK_MODE};
        for (int[] mode : modes) {
            dialog.findViewById(mode[0]).setOnClickListener(v -> {
                ShareManager.Companion.getInstance().share(shareModes[mode[1]], shareData, context);
                dialog.dismiss();
            });
        }
        dialog.findViewById(R.id.cancel_tv).setOnClickListener(v -> dialog.dismiss());
        getView().showShareDialog(dialog);
    }

    @Override
    public List<String> getMoreDialogContents(Context context) {
        // Wrapped in an ArrayList because Arrays.asList is fixed-size, so callers can still add or
        // remove entries.
        return new ArrayList<>(Arrays.asList(context.getString(R.string.cloudLink_meeting_invite),
                context.getString(R.string.screens_share_invitation),
                context.getString(R.string.cloudLink_meeting_releaseChairman)));
    }

    @Override
    public void requestChairman(String confPassword) {
        MeetingMgrV2.getInstance().requestChairman(confPassword);
    }

    @Override
    public List<Member> filterChairman(List<Member> memberList) {
        // The host comes first, then the others in their order.
        List<Member> sorted = new ArrayList<>(memberList);
        // Comparing b's host flag with a's puts the host before the others, and List.sort is
        // stable, so the rest keep their order. Example: [A, H, B] with H as host gives [H, A, B].
        // The input list itself is not reordered.
        sorted.sort((a, b) -> Boolean.compare(b.getRole() == TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN,
                a.getRole() == TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN));
        return sorted;
    }

    @Override
    public List<Member> getMemberListByKeyword(List<Member> memberList, String keyword) {
        // The match is case-sensitive. Members without a display name never match, and an empty
        // keyword matches every named member.
        return memberList.stream()
                .filter(member -> member.getDisplayName() != null && member.getDisplayName().contains(keyword))
                .collect(Collectors.toList());
    }

    @Override
    public void releaseChairman() {
        MeetingMgrV2.getInstance().releaseChairman();
    }

    @Override
    public void handUpSelf() {
        Member self = MeetingMgrV2.getInstance().getSelf();
        // Toggles the user's own raised hand from its current state; with no self member, nothing
        // is sent.
        if (self != null) {
            MeetingMgrV2.getInstance().handup(!self.isHandUp(), self);
        }
    }
}
