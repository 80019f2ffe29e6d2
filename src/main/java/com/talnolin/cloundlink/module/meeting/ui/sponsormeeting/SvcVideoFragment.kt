/*
 * Shows one page of a meeting's scalable-video (SVC) gallery: the local user plus up to three
 * remote participants, laid out in either a four-window or a two-window layout. On lazyLoad or
 * onResume, it filters and pages the member list, picks the layout, hands the slot FrameLayouts to
 * the presenter, and then asks MeetingMgrV2 to watch one SVC stream per remote slot by label id.
 * While the page is visible to the user, a LocalBroadcastReceiver turns meeting events into
 * messages for a main-looper Handler. That handler refreshes names, the active-speaker frame,
 * resolution and video-lock watches. The fields page, watchMembers and windowAmount must be set
 * before any handler branch or watch call reads them.
 */
package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.huawei.ecterminalsdk.base.TsdkConfSpeaker
import com.huawei.ecterminalsdk.base.TsdkConfSpeakerInfo
import com.huawei.ecterminalsdk.base.TsdkWatchSvcAttendees
import com.talnolin.cloundlink.R
import com.talnolin.cloundlink.bean.meeting.Member
import com.talnolin.cloundlink.bean.meeting.MyTsdkCallInfo
import com.talnolin.cloundlink.module.meeting.manger.VideoMgr
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController
import com.talnolin.cloundlink.modulev2.ui.controller.SvcWatchStatus
import com.talnolin.cloundlink.modulev2.ui.controller.view.IMeetingBottomChanged
import com.talnolin.cloundlink.modulev2.utils.ListTools
import com.talnolin.cloundlink.receiver.LocalBroadcast
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver
import com.talnolin.cloundlink.utils.LogUtil
import com.talnolin.cloundlink.utils.ScreenUtil
import com.talnolin.cloundlink.utils.UIUtil
import com.talnolin.cloundlink.utils.constant.ConfConstant
import com.talnolin.cloundlink.view.VideoLayout
import com.talnolin.cloundlink.view.VideoTwoLayout
import com.talnolin.common.utils.ToastUtil

import java.io.Serializable
import java.lang.ref.WeakReference

/**
 * Acts as the presenter's view and as a bottom-bar listener. It registers with MeetingController
 * in onCreateView and unregisters in onDestroyView, so bottomChanged can run whenever the view
 * exists.
 */
class SvcVideoFragment : LazyloadFragment(), SVCVideoFragmentContract.SVCVideoFragmentView, IMeetingBottomChanged {

    // 第几页
    private var page: Int = 0
    /**
     * Full member list from the arguments or from setMembers. It still contains self, audio-only
     * and absent members, and page is 1-based when setWatchMembers slices this list.
     */
    private var mMemberList: List<Member>? = null
    /**
     * Remote members shown on this page: at most three once more than three qualify. It is
     * readable from outside but assigned only by setWatchMembers, which always stores a fresh
     * ArrayList copy.
     */
    var watchMembers: List<Member> = listOf()
        private set
    /**
     * Counts the local window too, so the number of remote slots watched is windowAmount - 1.
     * setWindowAmount only ever assigns 2 or 4.
     */
    private var windowAmount = 4 // 窗口数量
    private var mPresenter: SVCVideoFragmentPresenter? = null
    private var myJoinTSDkCallInfo: MyTsdkCallInfo? = null // 入会信息
    private var uiHandler: UIHandler? = null
    /**
     * Resolution last used by BAND_WATCH. It is null until the first BAND_WATCH message, so the
     * first one always re-watches.
     */
    private var bandVideoSize: IntArray? = null
    /**
     * Bottom margin for the name labels, last computed by bottomChanged; mOrientation caches the
     * orientation used for that calculation.
     */
    private var mWidth: Int? = 0
    private var mOrientation: Int? = 0

    /**
     * Holds the fragment weakly, so a queued message does not keep a destroyed fragment alive;
     * once it is collected, messages are dropped. Running on the main looper keeps all view work
     * on the UI thread, whichever thread sent the message.
     */
    class UIHandler(svcFragMeetingActivity: SvcVideoFragment) : Handler(Looper.getMainLooper()) {
        private val reference = WeakReference(svcFragMeetingActivity)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val svcFragmentMeeting = reference.get()
            svcFragmentMeeting?.run {
                val tsdkMgr = MeetingMgrV2.getInstance()
                // Read once per message and shared by the SVC_REFRESH and WHO_SAY branches, so
                // both branches see the same list order.
                val svcTSDKAttendees = tsdkMgr.watchMember
                when (msg.what) {
                    SVC_REFRESH -> {
                        LogUtil.logTagged(TAG, "handleMessage: SVC_REFRESH  page == $page")
                        val selfAttendee = MeetingMgrV2.getInstance().selfAttendee
                        // refreshSvcView reads the self attendee's display name, so the refresh is
                        // skipped until the manager knows who we are.
                        if (selfAttendee == null) {
                            return
                        }
                        refreshSvcView(svcTSDKAttendees)
                    }
                    WHO_SAY -> {
                        //根据发言人的不同tag指定发言区域颜色变化
                        val speakerinfo = msg.obj as TsdkConfSpeakerInfo
                        val speakers = speakerinfo.speakers
                        var id = 0
                        // Only the first reported speaker is highlighted. An empty or null list
                        // leaves id at 0, which matches no slot, so all frames end up black.
                        if (speakers != null && speakers.size > 0) {
                            val speaker = speakers[0] as TsdkConfSpeaker
                            id = speaker.baseInfo.userId
                        }
                        speakerListInd(id, svcTSDKAttendees)
                    }
                    ADD_LOCAL_VIEW -> {
                        LogUtil.logTagged(TAG, "handleMessage: ADD_LOCAL_VIEW$msg")
                        // The local preview goes into the first slot of the current layout: slot a
                        // for four windows, slot e for two. floatWindow is always null.
                        if (myJoinTSDkCallInfo != null && myJoinTSDkCallInfo!!.isSVC) {
                            if (windowAmount == 4) {
                                mPresenter?.setVideoContainer(
                                    floatWindow,
                                    requireView().findViewById(
                                        R.id.conf_remote_video_a
                                    )
                                )
                            } else {
                                mPresenter?.setVideoContainer(
                                    floatWindow,
                                    requireView().findViewById(
                                        R.id.conf_remote_video_e
                                    )
                                )
                            }
                        }
                    }
                    BAND_WATCH -> {
                        // Only the width is compared. For example, a move from 640x360 to 640x480
                        // counts as the same resolution and returns before any re-watch.
                        val size = MeetingController.getInstance().getVideoSize(1)
                        if (bandVideoSize != null) {
                            if (bandVideoSize!![0] == size[0]) {
                                LogUtil.logTaggedObjects(TAG, "BAND_WATCH", "the same resolution")
                                return
                            }

                        }
                        // Stored before re-watching, so the next BAND_WATCH with the same width is
                        // skipped.
                        bandVideoSize = size
                        LogUtil.logTaggedObjects(TAG, "BAND_WATCH", "svcWatchModel")
                        svcWatchModel(windowAmount)
                    }
                    REFRESH_SC_STATE -> {
                        LogUtil.logTaggedObjects(TAG, "REFRESH_SC_STATE", "svcWatchModel")
                        // Re-sends the gallery watch with the current window count. Each call also
                        // flips the ascending/descending label mode in svcWatchModel.
                        svcWatchModel(windowAmount)
                    }
                    VIDEO_LOCK_REFRESH -> {
                        val videoLock = MeetingController.getInstance().isSvcVideoLock
                        // Ignored unless SVC video lock is on.
                        if (!videoLock) return
                        LogUtil.logTaggedObjects(TAG, "ACTION_CONF_STATE_UPDATE", "VIDEO_LOCK_REFRESH")
                        val tsdkMgr = MeetingMgrV2.getInstance()
                        val watchMember = tsdkMgr.watchMember
                        // Binds each watched member to a label by userId first, then re-reads the
                        // manager's list to refresh the names.
                        watchVideoLockSvcAttendees(watchMember)
                        val svcTSDKAttendees = tsdkMgr.watchMember
                        if (tsdkMgr.selfAttendee == null) {
                            return
                        }
                        refreshSvcView(svcTSDKAttendees)
                    }
                }
            }
        }

        /**
         * Resets every frame of the active layout to black, then paints one frame blue. In
         * four-window mode, rl_a is self and rl_b, rl_c, rl_d are watch-list indexes 0, 1, 2; in
         * two-window mode, rl_e is self and rl_f is index 0. For example, with userId 1002 and a
         * watch list of [1001, 1002], rl_c turns blue. If there is no speakMember, all frames stay
         * black.
         */
        private fun SvcVideoFragment.speakerListInd(userId: Int, svcTSDKAttendees: List<Member>) {
            if (windowAmount == 4) {
                requireView()?.findViewById<RelativeLayout>(R.id.rl_a)?.setBackgroundResource(R.drawable.frame_black)
                requireView()?.findViewById<RelativeLayout>(R.id.rl_b)?.setBackgroundResource(R.drawable.frame_black)
                requireView()?.findViewById<RelativeLayout>(R.id.rl_c)?.setBackgroundResource(R.drawable.frame_black)
                requireView()?.findViewById<RelativeLayout>(R.id.rl_d)?.setBackgroundResource(R.drawable.frame_black)
                val speakMember = MeetingMgrV2.getInstance().speakMember ?: return
                val selfAttendee = MeetingMgrV2.getInstance().selfAttendee
                if (selfAttendee != null && userId != 0 && userId == selfAttendee.userId) {
                    requireView()?.findViewById<RelativeLayout>(R.id.rl_a)?.setBackgroundResource(R.drawable.frame_blue)
                    return
                } else if (svcTSDKAttendees.isNotEmpty() && userId != 0 && userId == svcTSDKAttendees[0].userId) {
                    requireView()?.findViewById<RelativeLayout>(R.id.rl_b)?.setBackgroundResource(R.drawable.frame_blue)
                    return
                } else if (svcTSDKAttendees.size > 1 && userId != 0 && userId == svcTSDKAttendees[1].userId) {
                    requireView()?.findViewById<RelativeLayout>(R.id.rl_c)?.setBackgroundResource(R.drawable.frame_blue)
                    return
                } else if (svcTSDKAttendees.size > 2 && userId != 0 && userId == svcTSDKAttendees[2].userId) {
                    requireView()?.findViewById<RelativeLayout>(R.id.rl_d)?.setBackgroundResource(R.drawable.frame_blue)
                }
            } else if (windowAmount == 2) {
                requireView()?.findViewById<RelativeLayout>(R.id.rl_e)?.setBackgroundResource(R.drawable.frame_black)
                requireView()?.findViewById<RelativeLayout>(R.id.rl_f)?.setBackgroundResource(R.drawable.frame_black)
                val speakMember = MeetingMgrV2.getInstance().speakMember ?: return
                val selfAttendee = MeetingMgrV2.getInstance().selfAttendee
                if (selfAttendee != null && userId != 0 && userId == selfAttendee.userId) {
                    requireView()?.findViewById<RelativeLayout>(R.id.rl_e)?.setBackgroundResource(R.drawable.frame_blue)
                    return
                } else if (svcTSDKAttendees.isNotEmpty() && userId != 0 && userId == svcTSDKAttendees[0].userId) {
                    requireView()?.findViewById<RelativeLayout>(R.id.rl_f)?.setBackgroundResource(R.drawable.frame_blue)
                    return
                }
            }
        }

        /**
         * 刷新svc界面
         */
        private fun SvcVideoFragment.refreshSvcView(
            svcTSDKAttendees: List<Member>
        ) {
            if (windowAmount == 4) { // 四窗口布局
                // Re-applies the footer margins using the stored footer state, because switching
                // layouts does not recompute them.
                var gone = if (MeetingController.getInstance().isShowFooterView) View.VISIBLE else View.GONE
                bottomChanged(gone)

                // 设置为四窗口布局
                if (requireView()?.findViewById<VideoTwoLayout>(R.id.cl_two_person)?.visibility == View.VISIBLE) {
                    requireView()?.findViewById<VideoTwoLayout>(R.id.cl_two_person)?.visibility = View.GONE
                }

                if (requireView()?.findViewById<VideoLayout>(R.id.cl_four_person)?.visibility == View.GONE) {
                    requireView()?.findViewById<VideoLayout>(R.id.cl_four_person)?.visibility = View.VISIBLE
                }

                LogUtil.logTagged(TAG, "svcTSDKAttendees size ==" + svcTSDKAttendees.size)
                //界面赋值
                requireView()?.findViewById<TextView>(R.id.tv_name_a)?.run {
                    val selfAttendee = MeetingMgrV2.getInstance().selfAttendee
                    text = selfAttendee.displayName
                }
                // With fewer than three attendees, slot d is hidden and its name cleared. For
                // example, with two attendees, b and c get names and d is gone. Indexes past 2 are
                // ignored.
                if (svcTSDKAttendees.size < 3) {
                    if (requireView()?.findViewById<FrameLayout>(R.id.conf_remote_video_d)?.visibility == View.VISIBLE) {
                        requireView()?.findViewById<FrameLayout>(R.id.conf_remote_video_d)?.visibility = View.GONE
                    }
                    requireView()?.findViewById<TextView>(R.id.tv_name_d)?.text = ""
                }
                for (i in 0 until svcTSDKAttendees.size) {
                    when (i) {
                        0 -> {
                            requireView()?.findViewById<TextView>(R.id.tv_name_b)?.text = svcTSDKAttendees[i].displayName
                        }
                        1 -> {
                            requireView()?.findViewById<TextView>(R.id.tv_name_c)?.text = svcTSDKAttendees[i].displayName
                        }
                        2 -> {
                            if (requireView()?.findViewById<FrameLayout>(R.id.conf_remote_video_d)?.visibility == View.GONE || requireView()?.findViewById<FrameLayout>(R.id.conf_remote_video_d)?.visibility == View.INVISIBLE) {
                                requireView()?.findViewById<FrameLayout>(R.id.conf_remote_video_d)?.visibility = View.VISIBLE
                            }
                            requireView()?.findViewById<TextView>(R.id.tv_name_d)?.text = svcTSDKAttendees[i].displayName
                        }
                        else -> {

                        }
                    }
                }
            } else {
                // Two-window layout: only self in e and the first attendee in f are named; an
                // empty list leaves f's previous text.
                if (requireView()?.findViewById<VideoTwoLayout>(R.id.cl_two_person)?.visibility == View.GONE) {
                    requireView()?.findViewById<VideoTwoLayout>(R.id.cl_two_person)?.visibility = View.VISIBLE
                }
                if (requireView()?.findViewById<VideoLayout>(R.id.cl_four_person)?.visibility == View.VISIBLE) {
                    requireView()?.findViewById<VideoLayout>(R.id.cl_four_person)?.visibility = View.GONE
                }
                //界面赋值
                requireView()?.findViewById<TextView>(R.id.tv_name_e)?.run {
                    val selfAttendee = MeetingMgrV2.getInstance().selfAttendee
                    text = selfAttendee.displayName
                }

                if (svcTSDKAttendees.isNotEmpty()) {
                    requireView()?.findViewById<TextView>(R.id.tv_name_f)?.text = svcTSDKAttendees[0].displayName
                }
            }
        }
    }

    companion object {
        /**
         * Message codes that the receiver uses to tell the handler which event arrived.
         */
        const val WHO_SAY = 119
        const val ADD_LOCAL_VIEW = 111
        const val SVC_REFRESH = 110
        const val BAND_WATCH = 150
        const val REFRESH_SC_STATE = 168
        const val VIDEO_LOCK_REFRESH = 169

        // 获取实例的方法
        fun getInstance(mMemberList: List<Member>, page: Int, myJoinTSDKCallInfo: MyTsdkCallInfo): SvcVideoFragment {
            // The list is cast to Serializable, so the caller must pass a serializable concrete
            // list such as ArrayList, or the cast throws. getData reads the three arguments back.
            val svcFragMeetingActivity = SvcVideoFragment()
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_MEMBER_LIST, mMemberList as Serializable)
            bundle.putInt(EXTRA_PAGE, page)
            bundle.putSerializable(EXTRA_CALL_INFO, myJoinTSDKCallInfo)
            svcFragMeetingActivity.arguments = bundle
            return svcFragMeetingActivity
        }

        /**
         * Keys shared by getInstance and getData; they must match on both sides.
         */
        const val EXTRA_MEMBER_LIST = "member_list"
        const val EXTRA_PAGE = "page"
        const val EXTRA_CALL_INFO = "call_info"

        private const val TAG = "SVCVideoFragment"
    }

    fun setMembers(members: List<Member>) {
        // Only replaces the list that the next setWatchMembers slices; no view or watch is
        // refreshed here.
        this.mMemberList = members
    }

    override fun getData() {
        // Assumes the fragment was built through getInstance: a missing bundle or missing entries
        // make these casts or the !! throw.
        this.mMemberList = arguments?.getSerializable(EXTRA_MEMBER_LIST) as List<Member>
        this.page = arguments?.getInt(EXTRA_PAGE)!!
        this.myJoinTSDkCallInfo = arguments?.getSerializable(EXTRA_CALL_INFO) as MyTsdkCallInfo
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registered before inflation, so bottomChanged can be called once the view exists; it is
        // removed in onDestroyView.
        MeetingController.getInstance().registerBottomChanged(this) // 注册底部菜单条状态监听
        // The presenter is created here. setUserVisibleHint skips video removal while it is still
        // null.
        mPresenter = SVCVideoFragmentPresenter()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initView() {
        LogUtil.logTagged(TAG, "initView")
        // The receiver ignores every broadcast until this handler exists.
        uiHandler = UIHandler(this)
    }

    override fun initListener() {
        // A single tap anywhere shows the activity's label. A double tap on remote slot b, c or d
        // requests watch-list index 0, 1 or 2. Slot f requests index 0 only when videoJoinMeeting
        // is at least 3. The local slots a and e have no double-tap action.
        requireView().findViewById<FrameLayout>(R.id.container_fl).setOnClickListener { showLabel() }
        setGestureListener(requireView().findViewById<FrameLayout>(R.id.conf_remote_video_a), { showLabel() }, { })
        setGestureListener(requireView().findViewById<FrameLayout>(R.id.conf_remote_video_b), { showLabel() }, { doubleClickRemoteVideo(0) })
        setGestureListener(requireView().findViewById<FrameLayout>(R.id.conf_remote_video_c), { showLabel() }, { doubleClickRemoteVideo(1) })
        setGestureListener(requireView().findViewById<FrameLayout>(R.id.conf_remote_video_d), { showLabel() }, { doubleClickRemoteVideo(2) })
        setGestureListener(requireView().findViewById<FrameLayout>(R.id.conf_remote_video_e), { showLabel() }, { })
        setGestureListener(requireView().findViewById<FrameLayout>(R.id.conf_remote_video_f), { showLabel() }, { if (MeetingController.getInstance().videoJoinMeeting < 3) return@setGestureListener else doubleClickRemoteVideo(0) })
    }

    /**
     * 双击放大布局
     */
    private fun doubleClickRemoteVideo(i: Int) {
        // Non-chairmen in an SVC big conference cannot pick a member; they get a toast instead.
        if (MeetingController.getInstance().isSvcBigConf() && !MeetingController.getInstance().isChairman()) {
                ToastUtil.toast(getString(R.string.cloudLink_svc_big_conf_hint))
                return
        }

            // Picking is also blocked while someone is being broadcast.
            if (MeetingController.getInstance().isBroadMember()) {
                ToastUtil.toast(getString(R.string.cloudLink_meeting_isBroading))
                return
            }
        val tsdkMgr = MeetingMgrV2.getInstance()
            // The index is checked with ListTools.isThan against the manager's current watchMember
            // list, not this page's watchMembers. The chosen member is then sent as a local
            // broadcast for another component to handle.
            if (ListTools.isThan(tsdkMgr.watchMember, i)) {
                val it = MeetingMgrV2.getInstance().watchMember[i]
                LocalBroadcast.getInstance()
                    .sendBroadcast("sponsor_meeting_watch_member", it) // 发送广播
            }
    }

    /**
     * 填充容器
     */
    private fun fillContainer(windowAmount: Int) {
        // Makes the shared local preview visible before the containers are handed over.
        if (VideoMgr.getInstance().localVideoView != null) {
            VideoMgr.getInstance().localVideoView!!.visibility = View.VISIBLE
        }
        // Two windows use containers e and f with two nulls; four windows use a to d. Any other
        // count passes no containers.
        when (windowAmount) {
            2 -> {
                mPresenter?.setVideoContainer(
                    floatWindow,
                    requireView().findViewById(R.id.conf_remote_video_e),
                    requireView().findViewById(R.id.conf_remote_video_f), null, null
                )
            }
            4 -> {
                mPresenter?.setVideoContainer(
                    floatWindow,
                    requireView().findViewById(R.id.conf_remote_video_a),
                    requireView().findViewById(R.id.conf_remote_video_b),
                    requireView().findViewById(R.id.conf_remote_video_c),
                    requireView().findViewById(R.id.conf_remote_video_d)
                )
            }
        }
    }

    override fun lazyLoad() {
        LogUtil.logTagged(TAG, "lazyLoad:  page == $page")
        if (activity != null && activity is SponsorMeetingActivity) {
            val activity = activity as SponsorMeetingActivity
            activity.remote = false
        }
        // Order matters: setWindowAmount reads watchMembers.size to show or hide slot d, and
        // svcWatchModel needs the final windowAmount.
        setWatchMembers()
        setWindowAmount()
        fillContainer(windowAmount)
        LogUtil.logTaggedObjects(TAG, "lazyLoad", "svcWatchModel")
        svcWatchModel(windowAmount)
    }

    private fun setWindowAmount() {
        // An empty or null list returns here and keeps the previous windowAmount and layout.
        val size = mMemberList?.size ?: return
        //多一个本地自己
        if (size == 2 || (size - 1) % 3 == 1 && (size - 1) / 3 + 1 == page) {
            if (requireView().findViewById<VideoTwoLayout>(R.id.cl_two_person)?.visibility == View.GONE) {
                requireView().findViewById<VideoTwoLayout>(R.id.cl_two_person)?.visibility = View.VISIBLE
            }
            if (requireView().findViewById<VideoLayout>(R.id.cl_four_person)?.visibility == View.VISIBLE) {
                requireView().findViewById<VideoLayout>(R.id.cl_four_person)!!.visibility = View.GONE
            }
            windowAmount = 2
        } else {
            if (requireView().findViewById<VideoTwoLayout>(R.id.cl_two_person)?.visibility == View.VISIBLE) {
                requireView().findViewById<VideoTwoLayout>(R.id.cl_two_person)?.visibility = View.GONE
            }
            if (requireView().findViewById<VideoLayout>(R.id.cl_four_person)?.visibility == View.GONE) {
                requireView().findViewById<VideoLayout>(R.id.cl_four_person)?.visibility = View.VISIBLE
            }

            windowAmount = 4
            // Slot d is hidden and emptied when the manager reports three video members or this
            // page has only two remotes; it is shown when there are more than two.
            if (MeetingMgrV2.getInstance().memberVideoSize == 3 || watchMembers.size == 2) {
                requireView().findViewById<FrameLayout>(R.id.conf_remote_video_d)?.visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id.conf_remote_video_d)?.removeAllViews()
            }
            else if (watchMembers.size > 2) {
                requireView().findViewById<FrameLayout>(R.id.conf_remote_video_d)?.visibility = View.VISIBLE
            }
        }
    }

    private fun setWatchMembers(){
        val instance = LoginMangerV2.getInstance()
        // mMemberList must already be set, by getData or setMembers, or the !! throws.
        var watchMember: MutableList<Member> = ArrayList<Member>(mMemberList!!) // 选看人 数量
        val terminal = instance.terminal
        val iterator = watchMember.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            // Removes self, any entry whose formatted number equals this terminal, audio-only
            // members and anyone not in the conference.
            if (next.isSelf || UIUtil.getFormatNumber(next.number) == terminal || next.isAudio || next.status != ConfConstant.ParticipantStatus.IN_CONF) {
                iterator.remove()
            }
        }

        // Pages hold three members each and page is 1-based. For example, with 7 remaining
        // members, page 2 takes subList(3, 6) and page 3 takes subList(6, 7). With three or fewer,
        // every member is kept whatever the page.
        if (watchMember.size > 3 && watchMember.size >= (this.page * 3)) {
            watchMember = watchMember.subList(((this.page - 1) * 3), (this.page * 3))
        }else if (watchMember.size > 3 && watchMember.size < (this.page * 3)) {
            watchMember = watchMember.subList((this.page - 1) * 3, watchMember.size)
        }

        // subList is a view of the temporary list, so it is copied into its own list.
        watchMembers = ArrayList(watchMember)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtil.logTagged(TAG, "onViewCreated:  page == $page")
        // When a view is recreated after the page has already loaded, the containers are handed to
        // the presenter again.
        if (isLoad) {
            fillContainer(windowAmount)
        }

    }

    override fun onPause() {
        super.onPause()
        LogUtil.logTagged(TAG, "onPause removeSurfaceView" + isVisible())
        // The local surface is removed only if this page is currently visible.
        if (isVisible()) {
            mPresenter?.removeSurfaceView(VideoMgr.getInstance().localVideoView) // 隐藏本地窗口
        }
    }

    /**
     * Same as lazyLoad except that watchMembers is not recomputed, so the member slice from the
     * last lazyLoad is reused.
     */
    private fun onResumeLoadSurface() {
        LogUtil.logTagged(TAG, "onResumeLoadSurface:  page == $page")

        if (activity != null && activity is SponsorMeetingActivity) {
            val activity = activity as SponsorMeetingActivity
            activity.remote = false
        }
        setWindowAmount()
        fillContainer(windowAmount)
        LogUtil.logTaggedObjects(TAG, "onResumeLoadSurface", "svcWatchModel")
        svcWatchModel(windowAmount)
    }

    override fun onResume() {
        super.onResume()
        LogUtil.logTagged(TAG, "onResume " + isAvailable())
        // A page the user cannot see only fixes its layout; it does not attach surfaces or send
        // watches.
        if (isAvailable()) {
            onResumeLoadSurface()
        } else {
            setWindowAmount()
        }
    }

    override fun isAvailable(): Boolean {
        // The flag is set in setUserVisibleHint.
        return isAvailable
    }

    /**
     * Registered and unregistered together as one set; each name maps to one handler code below.
     */
    private val broadcastNames = arrayOf(
        "com.talnolin.cloundlink.conf.refreshsvcview",
        "com.talnolin.cloundlink.call.addlocalview",
        "com.talnolin.cloundlink.conf.speakerlistind",
        "com.talnolin.cloundlink.bandChangedWatch",
        "com.talnolin.cloundlink.scchangerefresh",
        "com.talnolin.cloundlink.conf.confstateupdate"
    )
    private val receiver: LocalBroadcastReceiver =
        object : LocalBroadcastReceiver {
            override fun onReceive(broadcastName: String?, obj: Any?) {
                if (uiHandler == null) return
                when (broadcastName) {
                    "com.talnolin.cloundlink.conf.speakerlistind" -> {
                        LogUtil.logTagged(TAG, "onReceive: SPEAKER_LIST_IND")
                        val msg = uiHandler?.obtainMessage()
                        msg?.let {
                            it.what = WHO_SAY
                            // The payload is forwarded with the message, but only WHO_SAY reads
                            // msg.obj; the other handler branches ignore it.
                            it.obj = obj
                            uiHandler?.sendMessage(msg)
                        }
                    }
                    "com.talnolin.cloundlink.conf.refreshsvcview" -> {
                        LogUtil.logTagged(TAG, "SVConReceive: broadcastName = REFRESH_SVC_VIEW")
                        val msg = uiHandler?.obtainMessage()
                        msg?.let {
                            it.what = SVC_REFRESH
                            uiHandler?.sendMessage(msg)
                        }
                    }
                    "com.talnolin.cloundlink.call.addlocalview" -> {
                        LogUtil.logTagged(TAG, "SVConReceive: broadcastName = ADD_LOCAL_VIEW")
                        val msg = uiHandler?.obtainMessage()
                        msg?.let {
                            it.what = ADD_LOCAL_VIEW
                            uiHandler?.sendMessage(msg)
                        }
                    }
                    "com.talnolin.cloundlink.scchangerefresh" -> {
                        val msg = uiHandler?.obtainMessage()
                        msg?.let {
                            it.what = REFRESH_SC_STATE
                            it.obj = obj
                            uiHandler?.sendMessage(msg)
                        }
                    }
                    "com.talnolin.cloundlink.conf.confstateupdate" -> {
                        val msg = uiHandler?.obtainMessage()
                        msg?.let {
                            it.what = VIDEO_LOCK_REFRESH
                            it.obj = obj
                            uiHandler?.sendMessage(msg)
                        }
                    }
                    "com.talnolin.cloundlink.bandChangedWatch" -> {
                        val msg = uiHandler?.obtainMessage()
                        msg?.let {
                            it.what = BAND_WATCH
                            it.obj = obj
                            uiHandler?.sendMessage(msg)
                        }
                    }
                }
            }
        }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility drives everything here: a visible page listens for broadcasts, and a hidden
        // page tears down all SVC windows and its presenter video before it stops listening.
        isAvailable = isVisibleToUser

        if (isVisibleToUser) {
            LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames)
        } else {
            if (mPresenter != null) {
                VideoMgr.getInstance().removeAllSvcVideoWindow()
                mPresenter?.removeVideo(isAdded)
            }
            LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames)
        }
    }

    /**
     * 更新svc支持的码流模型
     **/
    private fun svcWatchModel(windowAmount: Int) {

        // Alternates between two label schemes through a MeetingController flag that all pages
        // share and that is flipped on every call. If the flag is false, labels count down from
        // the table end; if true, they count up from the table start. For example, the first call
        // after the flag is false uses the descending labels and leaves the flag true.
        if (!MeetingController.getInstance().svcBigConfListFlag) {
            watchSvcAttendeesDel(windowAmount)
        } else {
            watchSvcAttendees(windowAmount)
        }

        if (MeetingMgrV2.getInstance().memberVideoSize == 3 || watchMembers.size == 2) {
            requireView().findViewById<FrameLayout>(R.id.conf_remote_video_d)?.visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.conf_remote_video_d)?.removeAllViews()
        }
        else if (watchMembers.size > 2) {
            requireView().findViewById<FrameLayout>(R.id.conf_remote_video_d)?.visibility = View.VISIBLE
        }

        // The toggle is global, so a watch sent by another page also changes which scheme this
        // page uses next.
        MeetingController.getInstance().svcBigConfListFlag = !MeetingController.getInstance().svcBigConfListFlag
    }

    private fun watchSvcAttendeesDel(windowAmount: Int) {
        LogUtil.logTagged(TAG, "SVC watchSvcAttendeesDel: $windowAmount" + "  page == $page")

        val mCallInfo = myJoinTSDkCallInfo
        if (mCallInfo == null) {
            return
        }

        // Example: with table end E and four windows, amount is 3, giving labels E, E-1 and E-2,
        // each at getVideoSize(3). The page number is passed along with the list.
        var endId = mCallInfo.getSsrcTableEnd()
        val amount = windowAmount - 1
        var lableId: Int

        var watchAttendees: ArrayList<TsdkWatchSvcAttendees> = ArrayList()
        MeetingController.getInstance().setSvcWatchStatus(SvcWatchStatus.GALLERY_WATCH)

        // Every entry asks for the same resolution, chosen from the remote slot count.
        for (i in 0 until amount) {
            val svcAttendees = TsdkWatchSvcAttendees()
            val resolution = MeetingController.getInstance().getVideoSize(amount)

            svcAttendees.setWidth(resolution[0])
            svcAttendees.setHeight(resolution[1])
            lableId = endId
            svcAttendees.setLableId(lableId)
            watchAttendees.add(svcAttendees)
            endId -= 1
        }
        val result = MeetingMgrV2.getInstance().watchFourSvcAttendee(watchAttendees, page)
        if (result != 0) {
            LogUtil.logTagged(TAG, "SVC watchSvcAttendeesDel fail result : $result")
        }
    }

    private fun watchSvcAttendees(windowAmount: Int) {
        LogUtil.logTagged(TAG, "SVC watchSvcAttendees: $windowAmount" + "  page == $page")

        val mCallInfo = myJoinTSDkCallInfo
        if (mCallInfo == null) {
            return
        }
        // Labels are consecutive from the table start; in two-window mode, amount is 1, so only
        // label S is watched.
        val id = mCallInfo.getSsrcTableStart()
        MeetingController.getInstance().setSvcWatchStatus(SvcWatchStatus.GALLERY_WATCH)
        val amount = windowAmount - 1
        var lableId: Int

        val watchAttendees: ArrayList<TsdkWatchSvcAttendees> = ArrayList()
        for (i in id until id + amount) {
            val svcAttendees = TsdkWatchSvcAttendees()
            val resolution = MeetingController.getInstance().getVideoSize(amount)
            svcAttendees.setWidth(resolution[0])
            svcAttendees.setHeight(resolution[1])
            lableId = i
            svcAttendees.setLableId(lableId)
            watchAttendees.add(svcAttendees)
        }

        val result = MeetingMgrV2.getInstance().watchFourSvcAttendee(watchAttendees, page)
        if (result != 0) {
            LogUtil.logTagged(TAG, "watchSvcAttendee fail result : $result")
        }
    }

    private fun watchVideoLockSvcAttendees(members: List<Member>) {
        LogUtil.logTagged(TAG, "SVC watchVideoLockSvcAttendees: $windowAmount" + "  page == $page")
        val mCallInfo = myJoinTSDkCallInfo
        if (mCallInfo == null) {
            return
        }
        var id = mCallInfo.getSsrcTableStart()
        MeetingController.getInstance().setSvcWatchStatus(SvcWatchStatus.GALLERY_WATCH)
        val amount = windowAmount - 1

        val watchAttendees: ArrayList<TsdkWatchSvcAttendees> = ArrayList()
        // One entry per member passed in, whatever the window count. Labels rise from the table
        // start, and each is pinned to a member by userId, while the resolution still follows
        // windowAmount - 1.
        for (i in members.indices) {
            val svcAttendees = TsdkWatchSvcAttendees()
            val resolution = MeetingController.getInstance().getVideoSize(amount)
            svcAttendees.setWidth(resolution[0])
            svcAttendees.setHeight(resolution[1])
            svcAttendees.setLableId(id)
            svcAttendees.setUserId(members[i].userId)
            watchAttendees.add(svcAttendees)
            id++
        }
        val tsdkMgr = MeetingMgrV2.getInstance()
        val result = tsdkMgr.watchSvcVideoLock(watchAttendees)
        if (result != 0) {
            LogUtil.logTagged(TAG, "watchVideoLockSvcAttendees fail result : $result")
        }
    }

    override fun setContentView(): Int {
        // Layout that the base class inflates; it holds every slot and label looked up above.
        return R.layout.fragment_svc_video
    }

    /**
     * The contract's loading and error hooks do nothing on this page.
     */
    override fun showLoading() {

    }

    override fun showLoading(loadTip: String?) {

    }

    override fun hideLoading() {

    }

    override fun showNetworkError() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onCreateView, so no bottom-bar callback reaches a
        // destroyed view.
        MeetingController.getInstance().unRegisterBottomChanged(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.logTagged(TAG, "onDestroy: page == $page")
        // Also unregisters here in case the page is destroyed while still visible, which
        // setUserVisibleHint(false) would not have covered.
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames)
    }

    private fun showLabel() {
        // Only a SponsorMeetingActivity host receives the tap; any other host ignores it.
        if (activity is SponsorMeetingActivity) {
            val activity = activity as SponsorMeetingActivity
            activity.showLabel()
        }
    }

    override fun bottomChanged(visibility: Int) {
        var mWidthScreen = MeetingController.getInstance().getScreenWidth()
        var mHeightScreen = MeetingController.getInstance().getScreenHeight()
        val orientation = resources.configuration.orientation
        mOrientation = orientation

        // Forces mWidthScreen to the long side and mHeightScreen to the short side, whatever the
        // device reports.
        if (mHeightScreen > mWidthScreen) {
            val mWidthScreenTmp = mWidthScreen
            mWidthScreen = mHeightScreen
            mHeightScreen = mWidthScreenTmp
        }

        // Returns unless both tv_name_a and tv_name_f are present in the view.
        if (requireView().findViewById<TextView>(R.id.tv_name_a) == null || requireView().findViewById<TextView>(R.id.tv_name_f) == null) return

        if (visibility == View.VISIBLE) {
            MeetingController.getInstance().isShowFooterView = true
            if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape, the four-window layout's smaller side is used. The margin is 56
                // converted by dp2ps, minus half the gap between the short screen side and that
                // side. For example, a short side of 1080, a 900 square layout and 168 from dp2ps
                // give 168 - 90 = 78.
                val width =
                    if (requireView().findViewById<VideoLayout>(R.id.cl_four_person)!!.height > requireView().findViewById<VideoLayout>(R.id.cl_four_person)!!.width) requireView().findViewById<VideoLayout>(R.id.cl_four_person)!!.width else requireView().findViewById<VideoLayout>(R.id.cl_four_person)!!.height
                mWidth =
                    ScreenUtil.dp2ps(requireContext(), 56f) - (mHeightScreen - width) / 2

                setViewMarginBottom(requireView().findViewById<TextView>(R.id.tv_name_c), mWidth)
                setViewMarginBottom(requireView().findViewById<TextView>(R.id.tv_name_d), mWidth)
            } else if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                // In portrait, the gap is the long side minus the layout height. A negative result
                // sets the margins to 0.
                mWidth = ScreenUtil.dp2ps(requireContext(), 56f) - (mWidthScreen - requireView().findViewById<VideoLayout>(R.id.cl_four_person)!!.height) / 2
                if (mWidth!! >= 0) {
                    MeetingController.getInstance().isShowFooterView = true
                    setViewMarginBottom(requireView().findViewById<TextView>(R.id.tv_name_c), mWidth)
                    setViewMarginBottom(requireView().findViewById<TextView>(R.id.tv_name_d), mWidth)
                } else {
                    MeetingController.getInstance().isShowFooterView = true
                    setViewMarginBottom(requireView().findViewById<TextView>(R.id.tv_name_c), 0)
                    setViewMarginBottom(requireView().findViewById<TextView>(R.id.tv_name_d), 0)
                }
            }
            // The two-window label always sits at the full 56 converted value while the footer
            // shows.
            setViewMarginBottom(requireView().findViewById<TextView>(R.id.tv_name_f), ScreenUtil.dp2ps(requireContext(), 56f)) // 2窗口显示
        } else {
            // With the footer hidden, all three labels drop to the bottom edge.
            MeetingController.getInstance().isShowFooterView = false
            setViewMarginBottom(requireView().findViewById<TextView>(R.id.tv_name_c), 0)
            setViewMarginBottom(requireView().findViewById<TextView>(R.id.tv_name_d), 0)
            setViewMarginBottom(requireView().findViewById<TextView>(R.id.tv_name_f),0)
        }
    }

    private fun setViewMarginBottom(view: View?, margin: Int?) {
        if (view == null) return
        // The view's parent must use RelativeLayout.LayoutParams and margin must not be null, or
        // the cast or the !! throws. Reassigning layoutParams makes the new margin take effect.
        val params = view.layoutParams as RelativeLayout.LayoutParams
        params.bottomMargin = margin!!
        view.layoutParams = params
    }

    /**
     * Always null; it is passed as the first argument of every setVideoContainer call.
     */
    private val floatWindow: FrameLayout?
        get() = null
}
