/*
 * Shows a meeting's selected-watch video in one of four arrangements (one big remote view, a
 * two-way split, a big view with a small inset, or a three- or four-way grid) and keeps that
 * arrangement matched to conference events. While the fragment is visible it listens for four
 * local broadcasts. A layout parameter is stored in svcMulPicParam, sent to MeetingMgrV2 as a
 * watch request and turned into visible tiles by setWindowData. A watch-info reply is bound to
 * VideoMgr's SurfaceViews through the call by setSFUVideoWindow, a speaker list colours tile
 * frames, and conference-state updates reconcile the stored sites with the member list and flag a
 * re-watch. Surfaces belong to VideoMgr and are only attached to and detached from this fragment's
 * containers; becoming hidden removes the SVC windows, detaches the surfaces and stops listening.
 */
package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting;

import android.content.res.Configuration;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.huawei.ecterminalsdk.base.TsdkAllSvcWndInfoBean;
import com.huawei.ecterminalsdk.base.TsdkConfSpeakerInfo;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSvcMulPicSetInd;
import com.huawei.ecterminalsdk.base.TsdkSvcWatchInfo;
import com.huawei.ecterminalsdk.base.TsdkWatchList;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.module.meeting.manger.VideoMgr;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.ui.controller.view.IMeetingBottomChanged;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.Platform;
import com.talnolin.cloundlink.utils.ScreenUtil;
import com.talnolin.cloundlink.utils.constant.ConfConstant;
import com.talnolin.cloundlink.view.VideoLayout;
import com.talnolin.cloundlink.view.VideoTwoLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * @Description sfu选看
 */
public class SFUWatchFragment extends LazyloadFragment implements IMeetingBottomChanged {
    private static final String TAG = SFUWatchFragment.class.getSimpleName();
    @BindView(R.id.fl_sfu_remote)
    FrameLayout flRemote;
    @BindView(R.id.tv_sfu_remote_name)
    TextView tvRemoteName;
    @BindView(R.id.fl_sfu_svc)
    FrameLayout flSvcFour;

    /**
     * The code shows this layout only for a two-site split (type 0), putting the first two
     * surfaces into flSVCe and flSVCf.
     */
    @BindView(com.talnolin.cloundlink.global.R.id.cl_two_person)
    VideoTwoLayout vlTwoPerson;
    @BindView(com.talnolin.cloundlink.global.R.id.conf_remote_video_a)
    FrameLayout flSVCa;
    @BindView(com.talnolin.cloundlink.global.R.id.conf_remote_video_b)
    FrameLayout flSVCb;

    /**
     * Used for three or four sites, with surfaces in flSVCa to flSVCd; flSVCd is hidden when only
     * three sites are present.
     */
    @BindView(com.talnolin.cloundlink.global.R.id.cl_four_person)
    VideoLayout vlFourPerson;
    @BindView(com.talnolin.cloundlink.global.R.id.conf_remote_video_c)
    FrameLayout flSVCc;
    @BindView(com.talnolin.cloundlink.global.R.id.conf_remote_video_d)
    FrameLayout flSVCd;
    @BindView(com.talnolin.cloundlink.global.R.id.conf_remote_video_e)
    FrameLayout flSVCe;
    @BindView(com.talnolin.cloundlink.global.R.id.conf_remote_video_f)
    FrameLayout flSVCf;
    @BindView(R.id.fl_sfu_big_video)
    FrameLayout flBigVideo;
    @BindView(R.id.fl_sfu_small_video)
    FrameLayout flSmallVideo;
    @BindView(R.id.fl_sfu_small)
    FrameLayout flSmall;

    @BindView(R.id.tv_sfu_small_name)
    TextView tvSmallName;
    @BindView(com.talnolin.cloundlink.global.R.id.tv_name_e)
    TextView tvNameE;
    @BindView(com.talnolin.cloundlink.global.R.id.tv_name_f)
    TextView tvNameF;
    @BindView(com.talnolin.cloundlink.global.R.id.tv_name_a)
    TextView tvNameA;
    @BindView(com.talnolin.cloundlink.global.R.id.tv_name_b)
    TextView tvNameB;
    @BindView(com.talnolin.cloundlink.global.R.id.tv_name_c)
    TextView tvNameC;
    @BindView(com.talnolin.cloundlink.global.R.id.tv_name_d)
    TextView tvNameD;

    /**
     * Each rl view is tagged with a site's userId by setWindowData and recoloured by
     * setSpeakerListInd; rle and rlf serve the two-way split, rla to rld the grid.
     */
    @BindView(com.talnolin.cloundlink.global.R.id.rl_a)
    RelativeLayout rla;
    @BindView(com.talnolin.cloundlink.global.R.id.rl_b)
    RelativeLayout rlb;
    @BindView(com.talnolin.cloundlink.global.R.id.rl_c)
    RelativeLayout rlc;
    @BindView(com.talnolin.cloundlink.global.R.id.rl_d)
    RelativeLayout rld;
    @BindView(com.talnolin.cloundlink.global.R.id.rl_e)
    RelativeLayout rle;
    @BindView(com.talnolin.cloundlink.global.R.id.rl_f)
    RelativeLayout rlf;

    /**
     * bigVideo, smallVideo and videoList are fetched from VideoMgr in initView; this fragment
     * never creates them.
     */
    private SurfaceView bigVideo;
    private SurfaceView smallVideo;
    /**
     * Split and grid surfaces in window order: in setSFUVideoWindow, index i receives the i-th
     * watch-list entry.
     */
    private ArrayList<SurfaceView> videoList;
    /**
     * Name labels in the fixed order E, F, A, B, C, D, so indices 0 and 1 label the two-way split
     * and indices 2 to 5 label grid windows a to d.
     */
    private List<TextView> textViews = new ArrayList<>();
    /**
     * Set by the conference-state handler when it rewrote a site in svcMulPicParam; a later pass
     * of that handler reissues the watch request and clears it.
     */
    private boolean needReWatch;
    /**
     * Current layout: the sites, their order, and a type that for two sites picks the split (0) or
     * the inset view (any other value). Seeded in initView, replaced by each layout broadcast,
     * edited in place by state updates, and read by the layout, naming and margin code.
     */
    private TsdkOnEvtSvcMulPicSetInd.Param svcMulPicParam;
    /**
     * Tiles currently on screen, each tagged with its site's userId as an Integer; cleared and
     * rebuilt by setWindowData and scanned by setSpeakerListInd.
     */
    private ArrayList<View> memberStatusList = new ArrayList<>();

    /**
     * The same array is passed to register and unregister, so the four broadcasts start and stop
     * together.
     */
    private String[] broadcastNames = {
        "com.talnolin.cloundlink.broadcast.meeting_video_svc_sfu_init_window",
        "com.talnolin.cloundlink.conf.speakerlistind",
        "com.talnolin.cloundlink.conf.confstateupdate",
        "com.talnolin.cloundlink.broadcast.sfu_svc_mul_pic"
    };


    /**
     * Three of the four cases post their work through Platform.runUi because they touch views; the
     * conference-state case checks the stored layout first and then hands two blocks to
     * Platform.runT.
     */
    private LocalBroadcastReceiver receiver = ((broadcastName, data) -> {
        LogUtil.logTagged(TAG, "LocalBroadcastReceiver broadcastName = " + broadcastName);
        switch (broadcastName) {
            case "com.talnolin.cloundlink.broadcast.meeting_video_svc_sfu_init_window":
                Platform.runUi(()->{
                    if (null != data && data instanceof TsdkSvcWatchInfo) {
                        TsdkSvcWatchInfo svcWatchInfo = (TsdkSvcWatchInfo) data;
                        setSFUVideoWindow(svcWatchInfo);
                    } else {
                        LogUtil.logTagged(TAG, "data is null,sfu init video window error");
                    }
                });

                break;

            case "com.talnolin.cloundlink.broadcast.sfu_svc_mul_pic":
                Platform.runUi(()->{
                    // The payload is cast without a type check, so this case relies on the sender
                    // passing a Param or null; null leaves the current layout untouched.
                    TsdkOnEvtSvcMulPicSetInd.Param param = (TsdkOnEvtSvcMulPicSetInd.Param) data;
                    if (param != null) {
                        // Stored first because setWindowData and later re-watch requests both read
                        // the field rather than the local value.
                        svcMulPicParam = param;
                        watchSvcMulPic(svcMulPicParam);
                        LogUtil.logTagged(TAG, "svcMulPicParam ACTION_CONF_SVC_MUL_PIC " + svcMulPicParam.siteList.size());
                        setWindowData();
                    }
                });
                break;
            case "com.talnolin.cloundlink.conf.speakerlistind":
                Platform.runUi(()->{
                    if (null != data && data instanceof TsdkConfSpeakerInfo) {
                        LogUtil.logObjects(TAG, ((TsdkConfSpeakerInfo) data).getSpeakerNum());
                        TsdkConfSpeakerInfo info = (TsdkConfSpeakerInfo) data;
                        setSpeakerListInd(info);
                    } else {
                        LogUtil.logTagged(TAG, "data is null,sfu init video window error");
                    }
                });

                break;
            case "com.talnolin.cloundlink.conf.confstateupdate":
                // Without a stored layout there are no sites to reconcile, so the update is
                // dropped.
                if (svcMulPicParam == null) {
                    break;
                }
                Platform.runT(()->{
                    // Consumes the flag that the reconciliation block below sets, resending the
                    // edited layout as a fresh watch request.
                    if (needReWatch){
                        LogUtil.logTagged(TAG, "reWatch scvMulPic");
                        watchSvcMulPic(svcMulPicParam);
                        needReWatch = false;
                    }
                },()->{
                    // An empty member list leaves every site as it is, including sites that would
                    // otherwise be marked absent.
                    List<Member> memberList = MeetingMgrV2.getInstance().getMemberList();
                    if (memberList.isEmpty()){
                        return;
                    }
                    // Walks the first cnt sites, so cnt must not exceed siteList's size.
                    for (int index = 0; index < svcMulPicParam.cnt;index++){
                        TsdkOnEvtSvcMulPicSetInd.SiteListInfo site = svcMulPicParam.siteList.get(index);
                        // A site goes down the keep path if its userId matches a member or it is
                        // already marked out of conference (isInConf other than 1).
                        boolean isContains = memberList.stream().anyMatch(member ->member.getUserId() == site.userId);
                        if (isContains ||site.isInConf != 1){
                            List<Member> sameMembers = memberList.stream().filter(member -> site.userId == member.getUserId()).collect(Collectors.toList());
                            // A kept site is rewritten only when its presence or audio flag
                            // disagrees with the member's. Example: site 7 has isInConf 1 and
                            // isAudio 0 while member 7 is IN_CONF with audio on; the audio test
                            // fires, so isAudio becomes 1, the name is refreshed and a re-watch is
                            // flagged. A site already out with no matching member has an empty
                            // sameMembers and is skipped.
                            if(!sameMembers.isEmpty() && ((site.isInConf == 1 && sameMembers.get(0).getStatus() != ConfConstant.ParticipantStatus.IN_CONF)
                                    ||(site.isInConf != 1 && sameMembers.get(0).getStatus() == ConfConstant.ParticipantStatus.IN_CONF)
                                    ||(site.isAudio == 0 && sameMembers.get(0).getIsAudio())
                                    ||(site.isAudio != 0 && !sameMembers.get(0).getIsAudio())
                            )){
                                // Only the first matching member is used, and a site copied as out
                                // of conference also loses its name.
                                svcMulPicParam.siteList.get(index).isInConf = sameMembers.get(0).getStatus() == ConfConstant.ParticipantStatus.IN_CONF ? 1 : 0;
                                svcMulPicParam.siteList.get(index).siteName = svcMulPicParam.siteList.get(index).isInConf == 1 ? sameMembers.get(0).getDisplayName() : "";
                                svcMulPicParam.siteList.get(index).isAudio = sameMembers.get(0).getIsAudio() ? 1 : 0;
                                needReWatch =true;
                                LogUtil.logTagged(TAG, "sameMembers:" + site.siteName);
                            }
                            continue;
                        }
                        // Reached only for a site marked in conference whose userId matches no
                        // member, e.g. site 9 with isInConf 1 after member 9 left: it is marked
                        // out, its name is cleared and a re-watch is flagged.
                        svcMulPicParam.siteList.get(index).isInConf = 0;
                        svcMulPicParam.siteList.get(index).siteName = "";
                        needReWatch = true;
                        LogUtil.logTagged(TAG, "!isContains:" + site.siteName);

                    }

                });

        }
    });

    /**
     * Shows the containers for the current site count and moves VideoMgr's surfaces into them,
     * tagging each visible tile with its site's userId for speaker highlighting. One site uses the
     * big remote view; two use the split, or the big view with the small inset when type is not 0;
     * three or four use the grid. With more than four sites the tile list is cleared and
     * visibility is left unchanged.
     */
    private void setWindowData() {
        if (svcMulPicParam.siteList != null && svcMulPicParam.siteList.size() > 0) {
            memberStatusList.clear();
            switch (svcMulPicParam.siteList.size()) {
                case 1://远端大视频
                    flRemote.setVisibility(View.VISIBLE);
                    flSvcFour.setVisibility(View.GONE);
                    flSmall.setVisibility(View.GONE);
                    addSurfaceView(flBigVideo, bigVideo);
                    // The tag is the userId boxed as an Integer, which setSpeakerListInd casts
                    // back with (int).
                    flRemote.setTag(svcMulPicParam.siteList.get(0).userId);
                    memberStatusList.add(flRemote);
                    break;
                case 2://2分屏
                    if (svcMulPicParam.type == 0) {
                        flRemote.setVisibility(View.GONE);
                        flSvcFour.setVisibility(View.VISIBLE);
                        vlFourPerson.setVisibility(View.GONE);
                        vlTwoPerson.setVisibility(View.VISIBLE);
                        addSurfaceView(flSVCe, videoList.get(0));
                        addSurfaceView(flSVCf, videoList.get(1));
                        rle.setTag(svcMulPicParam.siteList.get(0).userId);
                        rlf.setTag(svcMulPicParam.siteList.get(1).userId);
                        memberStatusList.add(rle);
                        memberStatusList.add(rlf);
                        break;
                    } else {//画中画
                        flRemote.setVisibility(View.VISIBLE);
                        flBigVideo.setVisibility(View.VISIBLE);
                        flSmall.setVisibility(View.VISIBLE);
                        flSvcFour.setVisibility(View.GONE);
                        addSurfaceView(flBigVideo, bigVideo);
                        addSurfaceView(flSmallVideo, smallVideo);
                        // In the inset layout the big and small frames themselves carry the tags
                        // and borders, not flRemote.
                        flBigVideo.setTag(svcMulPicParam.siteList.get(0).userId);
                        flSmall.setTag(svcMulPicParam.siteList.get(1).userId);
                        memberStatusList.add(flBigVideo);
                        memberStatusList.add(flSmall);
                        break;
                    }
                case 3://四分屏
                case 4:
                    flRemote.setVisibility(View.GONE);
                    flSvcFour.setVisibility(View.VISIBLE);
                    vlTwoPerson.setVisibility(View.GONE);
                    vlFourPerson.setVisibility(View.VISIBLE);
                    addSurfaceView(flSVCa, videoList.get(0));
                    addSurfaceView(flSVCb, videoList.get(1));
                    addSurfaceView(flSVCc, videoList.get(2));
                    rla.setTag(svcMulPicParam.siteList.get(0).userId);
                    rlb.setTag(svcMulPicParam.siteList.get(1).userId);
                    rlc.setTag(svcMulPicParam.siteList.get(2).userId);
                    memberStatusList.add(rla);
                    memberStatusList.add(rlb);
                    memberStatusList.add(rlc);
                    // Example: three sites fill a, b and c and hide d; a fourth site also fills d,
                    // so four tiles are tracked.
                    if (svcMulPicParam.siteList.size() == 4) {
                        flSVCd.setVisibility(View.VISIBLE);
                        addSurfaceView(flSVCd, videoList.get(3));
                        rld.setTag(svcMulPicParam.siteList.get(3).userId);
                        memberStatusList.add(rld);
                    } else {
                        flSVCd.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * Only the first listed speaker is highlighted: the tile whose tag equals that userId gets the
     * blue frame and every other tracked tile gets black. An empty or missing speaker list resets
     * all tiles to black, and so does a speaker who is not on screen.
     */
    private void setSpeakerListInd(TsdkConfSpeakerInfo info) {
        if (null!=info && null != info.getSpeakers() && info.getSpeakers().size() >= 1) {
            final int userId = info.getSpeakers().get(0).getBaseInfo().getUserId();
            for (int i = 0; i < memberStatusList.size(); i++) {
                if ((int) memberStatusList.get(i).getTag() == userId) {
                    memberStatusList.get(i).setBackgroundResource(R.drawable.frame_blue);
                } else {
                    memberStatusList.get(i).setBackgroundResource(R.drawable.frame_black);
                }
            }
        }else {
            for (int i = 0; i < memberStatusList.size(); i++) {
                memberStatusList.get(i).setBackgroundResource(R.drawable.frame_black);
            }
        }
    }

    /**
     * Surfaces are taken from VideoMgr right after initSFUSvcVideoView. The name list is rebuilt
     * in the E, F, A, B, C, D order that setSFUVideoWindow's index arithmetic depends on, and it
     * is cleared first so a repeat call does not append a second set.
     */
    @Override
    protected void initView() {

        VideoMgr.getInstance().initSFUSvcVideoView();
        videoList = VideoMgr.getInstance().getSfuSurfaceList();
        bigVideo = VideoMgr.getInstance().getSfuBigSurfaceView();
        smallVideo = VideoMgr.getInstance().getSfuSmallSurfaceView();
        if (!textViews.isEmpty()) {
            textViews.clear();
        }
        textViews.add(tvNameE);
        textViews.add(tvNameF);
        textViews.add(tvNameA);
        textViews.add(tvNameB);
        textViews.add(tvNameC);
        textViews.add(tvNameD);

        // Seeding the layout from the controller lets lazyLoad lay out tiles before any layout
        // broadcast reaches this fragment.
        svcMulPicParam = MeetingController.getInstance().getSvcMulPicParam();

        //注册底部按钮状态变化监听
        MeetingController.getInstance().registerBottomChanged(this);

    }

    /**
     * Taps on all three containers go to the hosting SponsorMeetingActivity's showLabel; any other
     * host ignores them.
     */
    @Override
    protected void initListener() {
        flRemote.setOnClickListener(v -> {
            if (getActivity() instanceof SponsorMeetingActivity) {
                ((SponsorMeetingActivity) getActivity()).showLabel();
            }
        });
        vlTwoPerson.setOnClickListener(v -> {
            if (getActivity() instanceof SponsorMeetingActivity) {
                ((SponsorMeetingActivity) getActivity()).showLabel();
            }
        });

        vlFourPerson.setOnClickListener(v -> {
            if (getActivity() instanceof SponsorMeetingActivity) {
                ((SponsorMeetingActivity) getActivity()).showLabel();
            }
        });
    }

    @Override
    protected void getData() {


    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_sfu_watch;
    }


    /**
     * Re-sends the stored layout as a watch request and rebuilds the tiles; nothing happens until
     * a layout is known.
     */
    @Override
    protected void lazyLoad() {
        LogUtil.logTaggedObjects(TAG, "lazyLoad", LogUtil.getInstance().getSimpleExtraInfo());
        if (svcMulPicParam != null) {
            watchSvcMulPic(svcMulPicParam);
            LogUtil.logTagged(TAG, "svcMulPicParam " + svcMulPicParam.siteList.size());
            setWindowData();
        }
    }

    /**
     * Unregistering here too ensures listening stops when the view is destroyed, whether or not
     * the fragment was hidden first.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MeetingController.getInstance().unRegisterBottomChanged(this);
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
    }

    /**
     * Only the inset frame reacts to rotation; the other margins follow bottom-bar changes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        reSetSmallVideo(Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation);
    }

    /**
     * isAvailable backs isAvailable() for the bottom-bar listener. Broadcasts are received only
     * while visible; when hidden, VideoMgr drops all SVC windows and surfaces are detached, the
     * latter only if the fragment is added.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isAvailable = isVisibleToUser;
        LogUtil.logTagged(TAG, "SFU 可见" + isVisibleToUser);
        if (isVisibleToUser) {
            MeetingController.getInstance().setSfuFragmentIsVisible(true);
            LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames);

        }else {
            VideoMgr.getInstance().removeAllSvcVideoWindow();
            removeVideo(isAdded());
            LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The controller's visibility flag is set on start only when this is the visible page, and
        // cleared on every stop.
        if (getUserVisibleHint()) {
            MeetingController.getInstance().setSfuFragmentIsVisible(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        MeetingController.getInstance().setSfuFragmentIsVisible(false);
    }

    /**
     * clearLocGroup runs even when the fragment is not added; only the surface detachment is
     * skipped then.
     */
    private void removeVideo(boolean isAdded) {
        LogUtil.logTaggedObjects(TAG, "removeVideo", isAdded);
        VideoMgr.getInstance().clearLocGroup();
        if (!isAdded) {
            return;
        }
        removeSurfaceView(bigVideo);
        removeSurfaceView(smallVideo);
        if (null != videoList && videoList.size() > 0) {
            for (int i = 0; i < videoList.size(); i++) {
                removeSurfaceView(videoList.get(i));
            }
        }
    }

    /**
     * Binds each watch-list entry to a surface and hands the whole list to the call in one
     * setAllSvcVideoWindow request. The branch follows the controller's current layout type, while
     * names come from this fragment's svcMulPicParam. For type 0, one window uses bigVideo and
     * more windows give entry i videoList[i]; for type 1, entry 0 goes to the big view and entry 1
     * to the inset.
     */
    private void setSFUVideoWindow(TsdkSvcWatchInfo svcWatchInfo) {
        TsdkCall call = MeetingController.getInstance().getCall();
        int normalVideoWndCount = svcWatchInfo.getTotalCount();
        ArrayList<TsdkAllSvcWndInfoBean> allSvcWndInfo = new ArrayList<>();
        if (MeetingController.getInstance().getSvcMulPicParam().type == 0) {
            if (normalVideoWndCount == 1) {
                TsdkWatchList watchList = svcWatchInfo.getWatchList().get(0);
                // The name comes from site 0 rather than being matched by userId, so the watch
                // list and site list must share their order.
                tvRemoteName.setText(svcMulPicParam.siteList.get(0).siteName);
                allSvcWndInfo.add(VideoMgr.getInstance().svcVideoWindowInfo(watchList, bigVideo, normalVideoWndCount));
            } else {
                if (videoList == null || videoList.size() < 1) {
                    LogUtil.logTagged(TAG, "ideoList == null ||videoList.size()<1");
                    return;
                }
                //按选看列表依次填充分屏窗口和名称
                for (int i = 0; i < normalVideoWndCount; i++) {
                    TsdkWatchList watchList = svcWatchInfo.getWatchList().get(i);
                    // In the split and grid path the label is found by matching userId against the
                    // sites, and it is left empty when no site matches.
                    List<TsdkOnEvtSvcMulPicSetInd.SiteListInfo> sameMembers = svcMulPicParam.siteList.stream().filter(siteListInfo -> siteListInfo.userId == watchList.getUserId()).collect(Collectors.toList());
                    // Example: with three windows, entry 0 labels textViews[2], tvNameA, matching
                    // flSVCa, which holds videoList[0]; with two windows, entry 0 labels tvNameE.
                    if (normalVideoWndCount == 2) {
                        textViews.get(i).setText(sameMembers.isEmpty() ? "" : sameMembers.get(0).siteName);
                    } else {
                        textViews.get(i + 2).setText(sameMembers.isEmpty() ? "" : sameMembers.get(0).siteName);
                    }
                    SurfaceView svcWnd = videoList.get(i);
                    allSvcWndInfo.add(VideoMgr.getInstance().svcVideoWindowInfo(watchList, svcWnd, normalVideoWndCount));
                }
            }
        } else if (MeetingController.getInstance().getSvcMulPicParam().type == 1) {
            if (svcWatchInfo.getWatchList() != null && !svcWatchInfo.getWatchList().isEmpty()) {
                TsdkWatchList watchList = svcWatchInfo.getWatchList().get(0);
                //将下标为0的人填充大屏
                tvRemoteName.setText(svcMulPicParam.siteList.get(0).siteName);
                allSvcWndInfo.add(VideoMgr.getInstance().svcVideoWindowInfo(watchList, bigVideo, normalVideoWndCount));
                if (svcWatchInfo.getWatchList().size() > 1) {
                    //将下标为1的人填充小屏
                    TsdkWatchList watchList1 = svcWatchInfo.getWatchList().get(1);
                    tvSmallName.setText(svcMulPicParam.siteList.get(1).siteName);
                    allSvcWndInfo.add(VideoMgr.getInstance().svcVideoWindowInfo(watchList1, smallVideo, normalVideoWndCount));
                }
            }
        }
        // Sent even when no branch added a window, in which case the list is empty.
        int result = call.setAllSvcVideoWindow(
            allSvcWndInfo);
        LogUtil.logTagged(TAG, "SVC SFU选看回调 " + LogUtil.toJson(svcWatchInfo) + "setSvcMulPicWindow result == " + result);
    }

    /**
     * A SurfaceView can have only one parent, so it is detached before being added, and detaching
     * clears every child of the old parent. A surface already in the target is left alone, and a
     * null parent leaves it detached. Example: moving videoList[0] from flSVCe to flSVCa empties
     * flSVCe, then flSVCa gains it.
     */
    private void addSurfaceView(ViewGroup parent, SurfaceView surfaceView) {
        if (null == surfaceView) {
            return;
        }
        if (null != surfaceView.getParent()) {
            ViewGroup viewParent = (ViewGroup) surfaceView.getParent();
            if (viewParent == parent) {
                return;
            }
            viewParent.removeAllViews();
        }
        if (null == parent) {
            return;
        }
        parent.addView(surfaceView);
    }

    /**
     * Empties the surface's whole parent, not just the surface.
     */
    private void removeSurfaceView(SurfaceView surfaceView) {
        if (null == surfaceView) {
            return;
        }
        if (null != surfaceView.getParent()) {
            ViewGroup viewParent = (ViewGroup) surfaceView.getParent();
            viewParent.removeAllViews();
        }
    }

    @Override
    public void bottomChanged(int state) {
        // The state is passed as is; 0 means the bottom bar is shown.
        reSetViewMarginBottom(state);
    }

    @Override
    public boolean isAvailable() {
        return isAvailable;
    }

    private void watchSvcMulPic(TsdkOnEvtSvcMulPicSetInd.Param svcMulPicSetParam) {
        // The result is only logged; there is no retry.
        int result = MeetingMgrV2.getInstance().watchSvcMulPic(svcMulPicSetParam);
        LogUtil.logTagged(TAG, "watchSvcMulPic result=" + result);
    }

    /**
     * 底部图标是否显示显示变化
     *
     * @param visible 底部栏状态，0 表示显示
     */
    private void reSetViewMarginBottom(int visible) {
        // 56 is in dp and is converted with ScreenUtil.dp2ps before use.
        final int marginSize = 56;
        if (svcMulPicParam == null) return;
        // Single and inset layouts move just the remote name label: 56 dp above the bottom while
        // the bar shows, 0 otherwise.
        if (svcMulPicParam.siteList.size() == 1 || (svcMulPicParam.siteList.size() == 2 && svcMulPicParam.type == 1)) {
            int size = 0;
            if (visible == 0) {
                size = marginSize;
            }
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tvRemoteName.getLayoutParams();
            params.bottomMargin = ScreenUtil.dp2ps(requireContext(), size);
            tvRemoteName.setLayoutParams(params);
        } else {
            int width = MeetingController.getInstance().getScreenWidth();
            int height = MeetingController.getInstance().getScreenHeight();
            // After the swap, width is the shorter screen side and height the longer, whatever the
            // orientation.
            if (width > height) { //width 取较短边
                int temp = width;
                width = height;
                height = temp;
            }
            int mMeetingOrientation = getResources().getConfiguration().orientation;
            if (null == tvNameA || null == tvNameF) {
                return;
            }
            if (visible == 0) {
                MeetingController.getInstance().setShowFooterView(true);
                if (mMeetingOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    int minWith = Math.min(vlFourPerson.getHeight(), vlFourPerson.getWidth());
                    // In landscape the gap is half the difference between the short side and the
                    // grid's smaller dimension, and the margin may go negative. Example: width
                    // 1080 and a grid of 900 by 1600 give dis 90; if dp2ps yields 168, labels C
                    // and D get 78.
                    int dis = (width - minWith) / 2;
                    int marginBottom = ScreenUtil.dp2ps(requireContext(), marginSize) - dis;

                    setViewMarginBottom(tvNameC, marginBottom);
                    setViewMarginBottom(tvNameD, marginBottom);
                } else if (mMeetingOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Portrait example: height 2000 and grid height 1080 give dis 460; with dp2ps
                    // at 168 the result is -292, so it is clamped to 0.
                    int dis = (height - vlFourPerson.getHeight()) / 2;
                    int marginBottom = ScreenUtil.dp2ps(requireContext(), marginSize) - dis;
                    MeetingController.getInstance().setShowFooterView(true);
                    if (marginBottom >= 0) {
                        setViewMarginBottom(tvNameC, marginBottom);
                        setViewMarginBottom(tvNameD, marginBottom);
                    } else {
                        setViewMarginBottom(tvNameC, 0);
                        setViewMarginBottom(tvNameD, 0);
                    }
                }
                // tvNameF gets the full offset in both orientations.
                setViewMarginBottom(tvNameF, ScreenUtil.dp2ps(requireContext(), marginSize));
            } else {
                // With the bar hidden, all three adjusted labels go back to 0 and the controller
                // is told the footer is gone.
                MeetingController.getInstance().setShowFooterView(false);
                setViewMarginBottom(tvNameC, 0);
                setViewMarginBottom(tvNameD, 0);
                setViewMarginBottom(tvNameF, 0);
            }


        }


    }

    /**
     * Casts to RelativeLayout params, so every label passed here must sit in a RelativeLayout;
     * null views are skipped.
     */
    private void setViewMarginBottom(View textView, int marginBottom) {
        if (null != textView) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            params.bottomMargin = marginBottom;
            textView.setLayoutParams(params);
        }
    }

    /**
     * The inset is 160 by 90 dp in landscape and 90 by 160 dp in portrait, anchored bottom-end 90
     * dp up and 10 dp in; flSmall must sit in a FrameLayout for the cast.
     */
    private void reSetSmallVideo(boolean isLandscape) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) flSmall.getLayoutParams();
        params.width = isLandscape ? ScreenUtil.dp2ps(App.getContext(), 160) : ScreenUtil.dp2ps(App.getContext(), 90);
        params.height = isLandscape ? ScreenUtil.dp2ps(App.getContext(), 90) : ScreenUtil.dp2ps(App.getContext(), 160);
        params.bottomMargin = ScreenUtil.dp2ps(App.getContext(), 90);
        params.rightMargin = ScreenUtil.dp2ps(App.getContext(), 10);
        params.gravity = Gravity.BOTTOM | Gravity.END;
        flSmall.setLayoutParams(params);
    }

}
