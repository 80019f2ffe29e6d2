/*
 * Shows a conference's remote video in the sponsor-meeting screen. It picks an SVC or AVC
 * container layout, and in SVC mode it chooses which attendee to watch. While the page is visible,
 * local broadcasts are turned into Message codes and posted to a main-looper UiHandler. The
 * handler either rebuilds the containers through RemoteFragmentPresenter or re-runs the watch
 * logic: svcWatchModel, watchSvcAttendees and watchVoiceSvcAttendees. That logic shares isSvc,
 * member, voiceMember, mMemberList, lastWatchResult and bandVideoSize, plus the MeetingController,
 * MeetingMgrV2 and App singletons and App's cached member. The presenter and handler only exist
 * after initView, so broadcasts that arrive earlier are dropped.
 */
package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import butterknife.BindView;

import com.huawei.ecterminalsdk.base.TsdkCallInfo;
import com.huawei.ecterminalsdk.base.TsdkWatchSvcAttendees;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.manager.ProvideCallInfoManager;
import com.talnolin.cloundlink.module.meeting.contract.RemoteFragmentContract;
import com.talnolin.cloundlink.module.meeting.manger.VideoMgr;
import com.talnolin.cloundlink.module.meeting.presenter.RemoteFragmentPresenter;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.ui.controller.SvcWatchStatus;
import com.talnolin.cloundlink.modulev2.ui.controller.view.IMeetingBottomChanged;
import com.talnolin.cloundlink.modulev2.utils.ListTools;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.Platform;
import com.talnolin.cloundlink.utils.ScreenUtil;
import com.talnolin.cloundlink.utils.constant.ConfConstant;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 远端视频页面
 */
public class RemoteFragment extends LazyloadFragment implements RemoteFragmentContract.RemoteFragmentView,
        IMeetingBottomChanged {


    private static final String TAG = "RemoteFragment";

    /**
     * Message codes for UiHandler. The broadcast receiver maps each handled broadcast name to one
     * code, and handleMessage switches on the code.
     */
    public static final int UPDATE_VIDEO = 100;

    public static final int SVC_REFRESH = 110;

    public static final int WATCH_ATTENDEE = 120;

    /**
     * Handled like WATCH_ATTENDEE, except that in AVC mode it does nothing instead of rebuilding
     * the AVC container.
     */
    public static final int WATCH_ATTENDEE_FROM_NA = 130;
    /**
     * 发言人刷新
     */
    public static final int WHO_SAY = 119;

    /**
     * Re-runs watch selection only when the width from getVideoSize differs from the width stored
     * in bandVideoSize.
     */
    public static final int BAND_WATCH = 150;

    /**
     * Only clears member, so the next selection falls back to the activity's watch member or the
     * voice watch member.
     */
    public static final int BROAD_CANCEL = 160;

    /**
     * Shares its handler branch with REFRESH_SC_STATE, so both codes run scChangeRefresh.
     */
    public static final int REFRESH_WATCH_ATTENDEE = 170;
    /**
     * SVC降级时调用
     */
    public static final int REFRESH_SC_STATE = 168;

    /**
     * Passed to the presenter only on the AVC path; setSVCVideoContainer never receives it.
     */
    @BindView(R.id.local_big_video)
    FrameLayout localBigVideo;
    @BindView(R.id.remote_video)
    FrameLayout remoteVideo;
    /**
     * Set to the display name of the first watched member on SVC_REFRESH; bottomChanged moves its
     * bottom margin.
     */
    @BindView(R.id.tvSVCMeetingName)
    TextView tvSvcMeetingName;
    /**
     * 获取人员列表
     */
    private List<Member> mMemberList;
    /**
     * 是否是svc
     */
    private boolean isSvc;

    /**
     * Created in initView and null before it, which is why onDestroy guards its use with a
     * NullPointerException catch.
     */
    private RemoteFragmentPresenter mPresenter;

    /**
     * 方向
     */
    private int mOrientation = Configuration.ORIENTATION_LANDSCAPE;
    /**
     * SVC
     */
    private Member member;

    /**
     * Last active speaker watched through speakerListInd, compared by number so repeated
     * indications for the same speaker send no new request; watchSvcAttendees clears it.
     */
    private Member voiceMember;
    /**
     * Created in initView; the receiver ignores broadcasts while it is null.
     */
    private UiHandler uiHandler;
    /**
     * 上次选看使用的分辨率
     */
    private int[] bandVideoSize;

    /**
     * Result of the last watchSingleSvcAttendee call, where 0 is success; refreshParams skips a
     * new watch only when this is 0 and the same user is already watched.
     */
    private int lastWatchResult = 0;

    /**
     * Mirrors the latest visibility hint; onResume rebuilds containers only when it is true, and
     * isAvailable() exposes it to MeetingController listeners.
     */
    private boolean isAvailable = false;

    private boolean isVideoLockWatch = false;


    /**
     * @param svc           isSvc
     * @param member        member
     * @param memberMembers memberMembers
     */
    public RemoteFragment(Boolean svc, Member member, List<Member> memberMembers) {
        // Keeps the initial mode, watch target and member list; with the no-argument constructor
        // mMemberList stays null, so refreshParams and svcWatchModel return at their null checks.
        LogUtil.logTagged( TAG,"创建远端" + LogUtil.getInstance().getSimpleExtraInfo());
        this.isSvc = svc;
        this.member = member;
        this.mMemberList = memberMembers;
    }

    public RemoteFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the foreground re-attaches the video views only if this page is the visible
        // one.
        if (isAvailable) {
            if (isSvc) {
                setSVCVideoContainer();
            } else {
                setAVCVideoContainer();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registration for bottom-bar changes is paired with unRegisterBottomChanged in
        // onDestroyView, so it lives exactly as long as the view.
        MeetingController.getInstance().registerBottomChanged(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 刷新参数
     */
    public void refreshParams(Boolean svc, Member member, List<Member> memberMembers) {
        // Nothing is stored when the current list is null: isSvc, member and the new list are all
        // left unchanged.
        if (this.mMemberList == null) {
            LogUtil.logTagged(TAG,"refreshParams mMemberList is null");
            return;
        }
        LogUtil.logTaggedObjects(TAG,"mIsSvc:" + svc + "refreshParams mMemberList size =" + mMemberList.size() + " memberList" +
                ".size == " + memberMembers.size(), new Object[]{LogUtil.getInstance().getSimpleExtraInfo()});
        isSvc = svc;
        this.member = member;

        // A previous list of one member is replaced outright and a full lazyLoad re-selects the
        // watch target.
        if (this.mMemberList.size() == 1) {
            this.mMemberList = memberMembers;
            lazyLoad();
        } else {
            // Only a change in member count triggers re-watching; with equal sizes the new list is
            // stored at the end without any request, e.g. 4 members then 4 members again.
            if (this.mMemberList.size() != memberMembers.size()) {
                if (getUserVisibleHint()) {
                    int userId = MeetingMgrV2.getInstance().getWatchSingleUserId(this.member);
                    // A user id of 0 means getWatchSingleUserId found no target, so the list is
                    // stored and no watch is attempted.
                    if (userId == 0) {
                        LogUtil.logTagged(TAG,"refreshParams big watch fail number=" + this.member + " userId = " + userId);
                        this.mMemberList = memberMembers;
                        return;
                    }
                    SvcWatchStatus svcWatchStatus = MeetingController.getInstance().getSvcWatchStatus();
                    // When PIP watch already shows exactly this user and the last request
                    // succeeded, only the containers are rebuilt, avoiding a duplicate watch
                    // request.
                    if (svcWatchStatus == SvcWatchStatus.PIP_WATCH) {
                        if (MeetingMgrV2.getInstance().getWatchMember().size() == 1 && MeetingMgrV2.getInstance()
                                .getWatchMember().get(0).getUserId() == userId && lastWatchResult == 0) {
                            LogUtil.logTagged(TAG,"refreshParams big watch cancel number=" + this.member + " userId = " +
                                    userId);
                            this.mMemberList = memberMembers;
                            if (isSvc) {
                                setSVCVideoContainer();
                            } else {
                                setAVCVideoContainer();
                            }
                            return;
                        }
                    }
                    // Under video lock the user recorded by the last watchSvcAttendees call is
                    // watched again instead of selecting anew; otherwise lazyLoad runs before the
                    // new list is stored below.
                    if (MeetingController.getInstance().isSvcVideoLock()) {
                        LogUtil.logTagged(TAG,"video clock leave user id" + SFUVideoClockWatchMember);
                        watchSvcAttendees(MeetingController.getInstance().getSSrc(ProvideCallInfoManager.getInstance()
                                .getCurrentCallInfo()), SFUVideoClockWatchMember);
                    } else {
                        lazyLoad();
                    }
                }
            }
            this.mMemberList = memberMembers;

        }
    }

    public void setAVCVideoContainer() {
        // Guarded by isAdded because handler messages and refreshParams can arrive while the
        // fragment is detached.
        if (isAdded()) {
            mPresenter.setAVCVideoContainer(remoteVideo, getFloatWindow(), localBigVideo);
        }
    }

    public void setSVCVideoContainer() {
        if (isAdded()) {
            mPresenter.setSVCVideoContainer(remoteVideo, getFloatWindow());
        }
    }

    public List<Member> getMemberList() {
        return mMemberList;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_remote;
    }

    @Override
    protected void initView() {
        // Presenter and handler are created here; until then the receiver drops every broadcast
        // because uiHandler is null.
        mPresenter = new RemoteFragmentPresenter();
        uiHandler = new UiHandler(this);
        // The orientation read here is reused in onDestroy when auto rotation is turned off.
        mOrientation = getResources().getConfiguration().orientation;
        mPresenter.setAutoRotation(remoteVideo, true, mOrientation);
        VideoMgr.getInstance().changeRotation(1);
        if (tvSvcMeetingName != null) {
            tvSvcMeetingName.setText("");
        }
    }

    @Override
    protected void initListener() {
        // A tap on the remote video asks the host activity, when it is SponsorMeetingActivity, to
        // show its label.
        remoteVideo.setOnClickListener(v -> {
            if (getActivity() instanceof SponsorMeetingActivity) {
                ((SponsorMeetingActivity) getActivity()).showLabel();
            }
        });
    }

    @Override
    protected void getData() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(String text) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    protected void lazyLoad() {
        LogUtil.logTaggedObjects(TAG,"lazyLoad", new Object[]{LogUtil.getInstance().getSimpleExtraInfo()});

        // Hidden pages do nothing, so only the visible page issues watch requests.
        if (!getUserVisibleHint()) {
            return;
        }
        // Tells the host activity that the remote page is the active one before any watch is
        // attempted.
        if (getActivity() != null && getActivity() instanceof SponsorMeetingActivity) {
            ((SponsorMeetingActivity) getActivity()).setRemote(true);
        }
        //判断是svc还是avc
        if (isSvc) {
            LogUtil.logTagged(TAG,"lazyLoad isSvc:");
            // Target resolution order: explicit member, then the activity's watch member, then the
            // voice watch member stored by watchVoiceSvcAttendees; finding a real member clears
            // the voice mark so a stale speaker is not reused later.
            if (member == null) {
                member = getWatchMember();
            }
            Member tempMember;
            if (member == null) {
                tempMember = MeetingController.getInstance().getVoiceWatchMember();
            } else {
                tempMember = member;
                //取消标记
                MeetingController.getInstance().setVoiceWatchMember(null);
            }
            svcWatchModel(tempMember);
        } else {
            setAVCVideoContainer();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible registers the receiver. Becoming hidden drops the target member,
        // removes all SVC windows and unregisters, so a hidden page reacts to no broadcasts.
        isAvailable = isVisibleToUser;
        LogUtil.logTaggedObjects(TAG,"setUserVisibleHint", new Object[]{isVisibleToUser});
        if (isVisibleToUser) {
            LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames);
        } else {
            member = null;
            VideoMgr.getInstance().removeAllSvcVideoWindow();
            if (mPresenter != null) {
                mPresenter.removeSvcVideo();
            }
            LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
        }

    }

    /**
     * SVC看选中人员
     *
     * @param member member
     */
    private void svcWatchModel(Member member) {
        LogUtil.logTaggedObjects(TAG,"svcWatchModel", new Object[]{LogUtil.getInstance().getSimpleExtraInfo()});
        // The user id is chosen from the cached App member first, then from getWatchSingleUserId;
        // any path that ends with id 0 sends no watch request.
        if (mMemberList == null) {
            LogUtil.logTagged(TAG,"svcWatchModel mMemberList is null");
            return;
        }
        Member cacheMember = null;
        int userId = 0;
        if (member != null) {
            LogUtil.logTagged(TAG,"svcWatchModel userid = " + member.getUserId());
            boolean broadMember = MeetingController.getInstance().isBroadMember();
            boolean watchMember = MeetingController.getInstance().isWatchMember();
            // The cached App member is reused only outside broadcast and watch modes, and only if
            // its number differs from the requested member's.
            if (!broadMember && !watchMember) {
                if (App.getInstance().getMember() != null) {
                    if (!member.getNumber().equals(App.getInstance().getMember().getNumber())) {
                        cacheMember = App.getInstance().getMember();
                    }
                }
            }
            // A requested member whose user id is 0 ends the call before the container is even set
            // up.
            if (member.getUserId() == 0) {
                return;
            }
        } else {
            // With no requested member, the cached App member is considered only while
            // MeetingController reports a selected member.
            if (MeetingController.getInstance().isSelectMember()) {
                if (App.getInstance().getMember() != null) {
                    cacheMember = App.getInstance().getMember();
                }
            }
        }
        setSVCVideoContainer();
        if (cacheMember != null) {
            // 缓存的选看对象需仍在会中
            final Member finalCacheMember = cacheMember;
            // The cached member counts only if a member with the same user id is IN_CONF in the
            // current list; otherwise App's cache is cleared so it is not tried again.
            boolean match = MeetingMgrV2.getInstance().getMemberList().stream()
                    .anyMatch(m -> m.getUserId() == finalCacheMember.getUserId() &&
                            m.getStatus() == ConfConstant.ParticipantStatus.IN_CONF);
            if (match) {
                userId = cacheMember.getUserId();
                LogUtil.logTagged(TAG,"svcWatchModel cacheMember userId = " + userId);
            } else {
                LogUtil.logTagged(TAG,"cacheMember不在线，清除");
                App.getInstance().setMember(null);
            }

        }
        // Fallback when the cache gave nothing; e.g. a cached member with id 12 who left the
        // conference leads here, and the id then comes from getWatchSingleUserId.
        if (userId == 0) {
            userId = MeetingMgrV2.getInstance().getWatchSingleUserId(member);
            LogUtil.logTagged(TAG,"svcWatchModel user id  = " + userId);
            if (userId == 0) {
                return;
            }

        }

        //看指定到对象
        TsdkCallInfo callInfo = ProvideCallInfoManager.getInstance().getCurrentCallInfo();
        if (callInfo != null) {
            // A double-plane broadcast with a nonzero broadcaster overrides the chosen user; e.g.
            // chosen id 12 with broadcaster 7 watches 7.
            if (MeetingController.getInstance().isDoublePlaneBroad() && MeetingController.getInstance().getBroadUserId() !=
                    0) {
                watchSvcAttendees(MeetingController.getInstance().getSSrc(callInfo), MeetingController.getInstance()
                        .getBroadUserId());
            } else {
                watchSvcAttendees(MeetingController.getInstance().getSSrc(callInfo), userId);
            }

        } else {
            LogUtil.logTagged(TAG,"callInfo is null");
        }

    }

    /**
     * User id of the last watchSvcAttendees call, recorded even when the request fails;
     * refreshParams re-watches it while the SVC video lock is on.
     */
    private int SFUVideoClockWatchMember = 0;

    /**
     * SVC查看指定人
     *
     * @param userId userId
     * @param ssrc   ssrc
     */
    private void watchSvcAttendees(int ssrc, int userId) {
        SFUVideoClockWatchMember = userId;
        LogUtil.logTaggedObjects(TAG,"watchSvcAttendees " + "userId = " + userId, new Object[]{LogUtil.getInstance()
                .getSimpleExtraInfo()});
        //清除
        voiceMember = null;
        TsdkWatchSvcAttendees watchSvcAttendees = new TsdkWatchSvcAttendees();
        // PIP_WATCH is set before the request and stays set whatever the result.
        MeetingController.getInstance().setSvcWatchStatus(SvcWatchStatus.PIP_WATCH);
        // Width and height come from the first two entries of getVideoSize(1); the label id is the
        // call's SSRC.
        int[] size = MeetingController.getInstance().getVideoSize(1);
        watchSvcAttendees.setWidth(size[0]);
        watchSvcAttendees.setHeight(size[1]);
        watchSvcAttendees.setLableId(ssrc);
        lastWatchResult = MeetingMgrV2.getInstance().watchSingleSvcAttendee(watchSvcAttendees, userId);
        // On failure with a live conference, App's cached member is cleared so svcWatchModel stops
        // preferring it; with no current conference the cache is kept.
        if (lastWatchResult != 0) {
            if (MeetingMgrV2.getInstance().getCurrentConference() == null) {
                LogUtil.logTagged(TAG,"MeetingMgrV2.getInstance().getCurrentConference() is null");
                return;
            }
            App.getInstance().setMember(null);
            LogUtil.logTagged(TAG,"watchSvcAttendees fail result : " + lastWatchResult);
        }

    }

    /**
     * SVC查看指定人
     *
     * @param member member
     */
    private void watchVoiceSvcAttendees(Member member) {
        LogUtil.logTaggedObjects(TAG,"watchVoiceSvcAttendees", new Object[]{"userId === " + member.getUserId()});
        //看指定到对象
        int ssrc = 0;
        TsdkCallInfo callInfo = ProvideCallInfoManager.getInstance().getCurrentCallInfo();
        if (callInfo != null) {
            // Without call info the SSRC stays 0, and the request is still sent with label id 0.
            ssrc = MeetingController.getInstance().getSSrc(callInfo);
        } else {
            LogUtil.logTagged(TAG,"callInfo is null");
        }
        TsdkWatchSvcAttendees watchSvcAttendees = new TsdkWatchSvcAttendees();
        MeetingController.getInstance().setSvcWatchStatus(SvcWatchStatus.PIP_WATCH);
        // Stored as the voice watch member, which lazyLoad, scChangeRefresh and bandWatchChange
        // fall back to when no explicit member exists.
        MeetingController.getInstance().setVoiceWatchMember(member);
        int[] size = MeetingController.getInstance().getVideoSize(1);
        watchSvcAttendees.setWidth(size[0]);
        watchSvcAttendees.setHeight(size[1]);
        watchSvcAttendees.setLableId(ssrc);
        int result = MeetingMgrV2.getInstance().watchSVCVoiceAttendee(watchSvcAttendees, member);
        // A failure is only logged; voiceMember, set by the caller, still holds this speaker, so
        // the same speaker is not retried.
        if (result != 0) {
            LogUtil.logTagged(TAG,"watchVoiceSvcAttendees fail result : " + result);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MeetingController.getInstance().unRegisterBottomChanged(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here as well covers a page that is destroyed while still visible.
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
        if (uiHandler != null) {
            // Pending messages are dropped so no queued message rebuilds views or sends watch
            // requests after destruction.
            uiHandler.removeCallbacksAndMessages(null);
        }
        // mPresenter is null if initView never ran, and getContext() can be null; the
        // NullPointerException is swallowed so onDestroy completes.
        try {
            mPresenter.setAutoRotation(getContext(), false, mOrientation);
        } catch (NullPointerException ignored) {

        }
    }

    /**
     * Runs on the main looper and holds the fragment weakly, so queued messages do not keep it
     * alive; a collected fragment makes every message a no-op.
     */
    public static class UiHandler extends Handler {

        private WeakReference<RemoteFragment> reference;

        public UiHandler(RemoteFragment fragment) {
            super(Looper.getMainLooper());
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.logTagged(TAG,"handleMessage: " + msg);
            if (reference == null || reference.get() == null) {
                return;
            }
            switch (msg.what) {
                case UPDATE_VIDEO:
                    // AVC only rebuilds its container. SVC under video lock re-watches App's
                    // cached member. Otherwise a single-member list with a watch list below one
                    // (as ListTools.isLess reports) triggers a full lazyLoad, and anything else
                    // only rebuilds the container.
                    if (!reference.get().isSvc) {
                        if (reference.get().remoteVideo != null) {
                            reference.get().setAVCVideoContainer();
                        }
                    } else {
                        List<Member> watchMember = MeetingMgrV2.getInstance().getWatchMember();
                        if (MeetingController.getInstance().isSvcVideoLock()) {
                            if (App.getInstance().getMember() != null) {
                                LogUtil.logTagged(TAG,"视频源锁定，选看上次对象");
                                reference.get().watchSvcAttendees(MeetingController.getInstance().getSSrc
                                        (ProvideCallInfoManager.getInstance().getCurrentCallInfo()), App.getInstance
                                        ().getMember().getUserId());
                            }
                        } else {
                            if (reference.get().mMemberList != null && reference.get().mMemberList.size() == 1
                                    && ListTools.isLess(watchMember, 1)) {
                                reference.get().lazyLoad();
                            } else {
                                reference.get().setSVCVideoContainer();
                            }
                        }
                    }
                    break;
                case SVC_REFRESH:
                    //刷新视频源名称
                    if (reference.get().isSvc && reference.get().remoteVideo != null &&
                            reference.get().tvSvcMeetingName != null) {
                        if (reference.get().remoteVideo.getVisibility() == View.GONE) {
                            reference.get().remoteVideo.setVisibility(View.VISIBLE);
                        }
                        List<Member> watchMember = MeetingMgrV2.getInstance().getWatchMember();
                        if (ListTools.isThan(watchMember, 0)) {
                            reference.get().tvSvcMeetingName.setText(watchMember.get(0).getDisplayName());
                        } else {
                            reference.get().tvSvcMeetingName.setText("");
                        }
                    }
                    break;
                case WHO_SAY:
                    speakerListInd();
                    break;
                case REFRESH_SC_STATE:
                case REFRESH_WATCH_ATTENDEE:
                    scChangeRefresh();
                    break;
                case WATCH_ATTENDEE:
                    // Reads member, which the receiver sets from the broadcast data just before
                    // posting; double-plane broadcasts reach here with member unchanged.
                    if (reference.get().isSvc) {
                        LogUtil.logTagged(TAG,"WATCH_ATTENDEE isSvc");
                        reference.get().setSVCVideoContainer();
                        reference.get().svcWatchModel(reference.get().member);
                    } else {
                        LogUtil.logTagged(TAG,"WATCH_ATTENDEE isAVC");
                        reference.get().setAVCVideoContainer();
                    }
                    break;
                case WATCH_ATTENDEE_FROM_NA:
                    LogUtil.logTagged(TAG,"WATCH_ATTENDEE_FROM_NA");
                    if (reference.get().isSvc) {
                        reference.get().setSVCVideoContainer();
                        reference.get().svcWatchModel(reference.get().member);
                    }
                    break;
                case BROAD_CANCEL:
                    // Only clears the target; no new watch is sent until the next selection
                    // message.
                    reference.get().member = null;
                    break;
                case BAND_WATCH:
                    bandWatchChange();
                    break;
                default:
                    break;
            }
        }

        /**
         * SVC状态变化后重新选看
         */
        private void scChangeRefresh() {
            //判断是svc还是avc
            if (!reference.get().isSvc) {
                LogUtil.logTagged(TAG,"REFRESH_SC_STATE is not SVC");
                return;
            }
            // Same target selection as lazyLoad, but without the visibility check or the setRemote
            // call, and only in SVC mode.
            if (reference.get().member == null) {
                reference.get().member = reference.get().getWatchMember();
            }
            Member tempMember;
            if (reference.get().member == null) {
                tempMember = MeetingController.getInstance().getVoiceWatchMember();
            } else {
                tempMember = reference.get().member;
                //取消标记
                MeetingController.getInstance().setVoiceWatchMember(null);
            }
            reference.get().svcWatchModel(tempMember);
        }

        private void bandWatchChange() {
            // Only widths are compared. The first call stores the size and continues, while e.g.
            // stored 640x360 then new 640x480 counts as unchanged and returns.
            int[] size = MeetingController.getInstance().getVideoSize(1);
            if (reference.get().bandVideoSize == null || reference.get().bandVideoSize[0] != size[0]) {
                reference.get().bandVideoSize = size;
            } else {
                LogUtil.logTaggedObjects(TAG,"BAND_WATCH", new Object[]{"the same resolution"});
                //分辨率没有更换
                return;
            }
            // The target is resolved and the voice mark cleared even in AVC mode; only the watch
            // call below is limited to SVC.
            if (reference.get().member == null) {
                reference.get().member = reference.get().getWatchMember();
            }
            Member tempMember;
            if (reference.get().member == null) {
                tempMember = MeetingController.getInstance().getVoiceWatchMember();
            } else {
                tempMember = reference.get().member;
                //取消标记
                MeetingController.getInstance().setVoiceWatchMember(null);
            }

            if (tempMember != null) {
                LogUtil.logTaggedObjects(TAG,"sc_change_BAND_WATCH:", new Object[]{"name is " + tempMember.getDisplayName()});
            } else {
                LogUtil.logTaggedObjects(TAG,"sc_change_BAND_WATCH:", new Object[]{"tempMember is null"});
            }
            if (reference.get().isSvc) {
                reference.get().svcWatchModel(tempMember);
            }
        }

        private void speakerListInd() {
            // Speaker following applies only in SVC mode without an explicit target, and in a big
            // SVC conference only for the chairman.
            if (reference.get().isSvc && reference.get().member == null) {
                if (MeetingController.getInstance().isSvcBigConf() && !MeetingController.getInstance()
                        .isChairman()) {
                    LogUtil.logTagged(TAG,"Voice SpeakMember Big is not Chairman");
                    return;
                }
                Member member = MeetingMgrV2.getInstance().getSpeakMember();
                if (member != null) {
                    // A speaker without a number is ignored, and so is a speaker matching the
                    // local participant by number, so the device never watches itself.
                    if (TextUtils.isEmpty(member.getNumber())) {
                        return;
                    }
                    List<Member> memberList = MeetingMgrV2.getInstance().getCurrentConferenceMemberList();
                    if (memberList != null) {
                        for (Member tempMember : memberList) {
                            if (tempMember.getNumber().equals(member.getNumber()) && tempMember.isSelf()) {
                                LogUtil.logTagged(TAG,"Voice SpeakMember watched self");
                                return;
                            }
                        }
                    }
                    // A new voice watch is sent only when the speaker's number differs from the
                    // last voice speaker, so repeated indications for one speaker send one
                    // request.
                    if (reference.get().voiceMember == null || !member.getNumber().equals(reference.get()
                            .voiceMember.getNumber())) {
                        reference.get().voiceMember = member;
                        reference.get().watchVoiceSvcAttendees(member);
                    }

                } else {
                    LogUtil.logTagged(TAG,"Voice SpeakMember member null");
                }
            }
        }
    }


    /**
     * Registered and unregistered together with receiver. The float_visibility and option.successs
     * names are handled directly in the receiver; every other name posts a handler message.
     */
    private String[] broadcastNames = {
            "com.talnolin.cloundlink.call.addlocalview",
            "com.talnolin.cloundlink.conf.refreshsvcview",
            "com.talnolin.cloundlink.call.hwcloudlink.watchattendee",
            "sponsor_meeting_reflushed",
            "com.talnolin.cloundlink.conf.speakerlistind",
            "com.talnolin.cloundlink.bandChangedWatch",
            "com.talnolin.cloundlink.float_visibility",
            "sponsor_meeting_broad_member_cancel",
            "com.talnolin.cloundlink.conf.confstateupdate",
            "com.talnolin.cloundlink.scchangerefresh",
            "session_modified_refresh",
            "com.talnolin.cloundlink.conf.option.successs",
            "com.talnolin.cloundlink.double_plane_broadcast",
    };


    private LocalBroadcastReceiver receiver = new LocalBroadcastReceiver() {
        @Override
        public void onReceive(String broadcastName, Object data) {
            // Broadcasts arriving before initView are dropped, because uiHandler is null until
            // then.
            if (uiHandler == null) {
                return;
            }
            LogUtil.logTagged(TAG,"LocalBroadcastReceiver broadcastName = " + broadcastName);
            switch (broadcastName) {
                case "com.talnolin.cloundlink.conf.confstateupdate":
                case "com.talnolin.cloundlink.call.addlocalview":
                    Message message = uiHandler.obtainMessage();
                    message.what = UPDATE_VIDEO;
                    uiHandler.sendMessage(message);
                    break;
                case "com.talnolin.cloundlink.conf.refreshsvcview":
                    Message svcMsg = uiHandler.obtainMessage();
                    svcMsg.what = SVC_REFRESH;
                    uiHandler.sendMessage(svcMsg);
                    break;
                case "com.talnolin.cloundlink.call.hwcloudlink.watchattendee":
                    Message watchMessage = uiHandler.obtainMessage();
                    watchMessage.what = WATCH_ATTENDEE;
                    // member is set before the message is posted so the handler's svcWatchModel
                    // call reads it; null data clears the target.
                    if (data != null) {
                        member = (Member) data;
                    } else {
                        member = null;
                    }
                    uiHandler.sendMessage(watchMessage);
                    break;
                case "sponsor_meeting_reflushed":
                    Message watchFromNAMessage = uiHandler.obtainMessage();
                    watchFromNAMessage.what = WATCH_ATTENDEE_FROM_NA;
                    if (data != null) {
                        member = (Member) data;
                    } else {
                        member = null;
                    }
                    uiHandler.sendMessage(watchFromNAMessage);
                    break;
                case "com.talnolin.cloundlink.float_visibility":
                    // Only the float window is re-attached; the remote container is passed as null
                    // and the call runs on the UI thread through Platform.runUi.
                    Platform.runUi(() -> mPresenter.setSVCVideoContainer(null, getFloatWindow()));
                    break;
                case "com.talnolin.cloundlink.conf.speakerlistind":
                    Message speakListInd = uiHandler.obtainMessage();
                    speakListInd.what = WHO_SAY;
                    uiHandler.sendMessage(speakListInd);
                    break;
                case "com.talnolin.cloundlink.bandChangedWatch":
                    Message bandMessage = uiHandler.obtainMessage();
                    bandMessage.what = BAND_WATCH;
                    uiHandler.sendMessage(bandMessage);
                    break;
                case "com.talnolin.cloundlink.scchangerefresh":
                    Message scRefreshMessage = uiHandler.obtainMessage();
                    scRefreshMessage.what = REFRESH_SC_STATE;
                    uiHandler.sendMessage(scRefreshMessage);
                    break;
                case "session_modified_refresh":
                    Message scRefreshMessage2 = uiHandler.obtainMessage();
                    scRefreshMessage2.what = REFRESH_WATCH_ATTENDEE;
                    uiHandler.sendMessage(scRefreshMessage2);
                    break;
                case "com.talnolin.cloundlink.conf.option.successs":
                    if (data != null) {
                        // isSvc becomes true only when the pair's first value is 1; no message is
                        // posted, so the new mode takes effect on the next handled event.
                        Pair pair = (Pair) data;
                        if (pair != null) {
                            isSvc = (Integer) pair.first == 1;
                        }
                    }
                    break;
                case "com.talnolin.cloundlink.double_plane_broadcast":
                    Message broadMessage = uiHandler.obtainMessage();
                    // Reuses WATCH_ATTENDEE without touching member, so svcWatchModel runs for the
                    // current target and its double-plane branch can switch to the broadcaster.
                    broadMessage.what = WATCH_ATTENDEE;
                    uiHandler.sendMessage(broadMessage);
                    break;
                case "sponsor_meeting_broad_member_cancel":
                    Message broadCancelMessage = uiHandler.obtainMessage();
                    broadCancelMessage.what = BROAD_CANCEL;
                    uiHandler.sendMessage(broadCancelMessage);
                    break;
                default:
                    break;
            }
        }
    };

    private FrameLayout getFloatWindow() {
        // Returns null when the host is not SponsorMeetingActivity, and the presenter then
        // receives a null float window.
        if (getActivity() instanceof SponsorMeetingActivity) {
            return ((SponsorMeetingActivity) getActivity()).getFloatWindow();
        }
        return null;
    }

    private Member getWatchMember() {
        // Returns null for any other host, which makes target selection fall through to the voice
        // watch member.
        if (getActivity() instanceof SponsorMeetingActivity) {
            return ((SponsorMeetingActivity) getActivity()).getWatchMember();
        }
        return null;
    }


    /**
     * @param status 为0时底部留出56dp，否则为0
     */
    @Override
    public void bottomChanged(int status) {
        // Any status other than 0, negatives included, removes the margin.
        if (status == 0) {
            setViewMarginBottom(tvSvcMeetingName, 56);
        } else {
            setViewMarginBottom(tvSvcMeetingName, 0);

        }
    }

    @Override
    public boolean isAvailable() {
        return isAvailable;
    }

    /**
     * 设置底部margin
     *
     * @param view 被设置的view
     * @param dp   dp距离
     */
    private void setViewMarginBottom(View view, int dp) {
        // The view's layout params must be FrameLayout.LayoutParams, or the cast throws;
        // requireContext throws if the fragment is detached, and the dp value goes through
        // ScreenUtil.dp2ps before it is applied.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.bottomMargin = ScreenUtil.dp2ps(requireContext(), dp);
        view.setLayoutParams(layoutParams);
    }


}
