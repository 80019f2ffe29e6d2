/*
 * A bottom or side dialog that lists extra in-meeting actions and forwards each tap to the
 * presenter or the owning activity before dismissing itself. The constructor picks one of two
 * layouts from isConf, sizes the window from windowModel, then calls initListener. That method
 * wires either the conference menu, split into chairman and non-chairman panels by
 * MeetingController state, or the simpler call menu. The activity then pushes later state through
 * refreshView, setSubtitleStatus and setPlaceSubtitleIsOpen. It hands over the virtual-background
 * list through setRecycleVirtual, which the background buttons reveal when tapped.
 */
package com.talnolin.cloundlink.modulev2.widget;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.module.meeting.presenter.SponsorMeetingPresenter;
import com.talnolin.cloundlink.module.meeting.ui.sponsormeeting.SponsorMeetingActivity;
import com.talnolin.cloundlink.modulev2.bean.VirtualPictureBean;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.manager.VirtualBackgroundManager;
import com.talnolin.cloundlink.modulev2.ui.activity.CommonSettingActivityV2;
import com.talnolin.cloundlink.modulev2.ui.adapter.VirtualPictureAdapter;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.utils.ActivityUtilV2;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.DeviceManager;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.UIUtil;

import java.util.List;
import java.util.Optional;

/**
 *  会议更多按钮弹框
 */
public class SponsorMorePopWindow extends Dialog {

    /**
     * Log tag passed to LogUtil.logTagged when the chairman and service-type checks are logged.
     */
    private static final String TAG = "SponsorMorePopWindow";
    /**
     * Starts true and is recomputed from the local member in initNoChairmanData; true means the
     * hand button raises a hand on its next tap, false means it lowers it.
     */
    private boolean isHandUp = true;
    private boolean isRemote;
    private boolean isSvcMeeting;
    private int meetingSize;
    private boolean isRecord;
    private boolean isEnableRecord;
    private boolean isConf;
    /**
     * Read only in initSwitchCamera, where a value of 0 together with isAuxData hides the
     * camera-switch entry.
     */
    private int tempRedusChecked;
    /**
     * Receives every meeting action chosen in this menu, such as recording, locking, chairman
     * requests and camera switching.
     */
    private SponsorMeetingPresenter mPresenter;
    private boolean isAuxData;
    /**
     * Owning activity, used to start the settings screen, open the participant list, hide its
     * buttons and toggle the subtitle view.
     */
    private SponsorMeetingActivity mSponsorMeetingActivity;


    /**
     * Looked up only in the conference layout; exactly one of these two panels is made visible,
     * depending on chairman status.
     */
    private LinearLayout chairmanView;
    private LinearLayout notChairmanView;
    /**
     * Not part of this dialog's layout; it is supplied later through setRecycleVirtual and shown
     * by the virtual-background entries.
     */
    private RecyclerView rvVirtual;

    /**
     * All flags are stored before initListener runs because the init methods read them.
     * windowModel 2 docks a narrow panel at the bottom-right; any other value gives a full-width
     * bottom sheet.
     */
    public SponsorMorePopWindow(SponsorMeetingActivity context, final boolean isConf, boolean isEnableRecord, boolean isRecord, SponsorMeetingPresenter presenter, int tempRedusChecked, boolean isAuxData, boolean isRemote, boolean isSvcMeeting, int meetingSize, int windowModel) {
        super(context, R.style.CloudDialog);
        mSponsorMeetingActivity = context;

        this.isConf = isConf;
        this.isEnableRecord = isEnableRecord;
        this.isRecord = isRecord;
        this.mPresenter = presenter;
        this.tempRedusChecked = tempRedusChecked;
        this.isAuxData = isAuxData;
        this.isRemote = isRemote;
        this.isSvcMeeting = isSvcMeeting;
        this.meetingSize = meetingSize;
        int layout;
        if (isConf) {
            layout = R.layout.pop_is_chairman;
        } else {
            layout = R.layout.popup_call_video_view;
        }
        // The chosen layout must contain every view id looked up later for the same isConf value,
        // because most lookups are used without a null check.
        setContentView(layout);

        Window dialogWindow = getWindow();
        // Worked example: on a display 1920 px wide, 1920 * 0.4 = 768.0, which is cast to a dialog
        // width of 768 px, anchored to the end and bottom edges.
        if (windowModel == 2) {
            dialogWindow.setGravity(Gravity.END | Gravity.BOTTOM);
            Display d = dialogWindow.getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
            WindowManager.LayoutParams lp = this.getWindow().getAttributes(); //获取对话框当前的参数值
            lp.width = (int) (d.getWidth() * 0.4); //宽度设置为屏幕的0.4
            dialogWindow.setAttributes(lp);
        } else {
            dialogWindow.setGravity(Gravity.BOTTOM);
            // Any windowModel other than 2 spans the screen width and wraps its content height at
            // the bottom edge.
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);

        // Must come after setContentView, since the listeners look up views inside the content set
        // just above.
        initListener();
    }

    private void initListener() {

        // isConf decides the branch and matches the layout picked in the constructor, so each
        // branch only looks up ids from its own layout.
        if (isConf) {
            this.chairmanView = findViewById(R.id.ll_chairman_view);
            this.notChairmanView = findViewById(R.id.ll_not_chairman_view);

            FrameLayout headerView = findViewById(R.id.fl_header);

            LogUtil.logTagged(TAG, "isChairman == " + MeetingController.getInstance().isChairman());
            // Chairman status is read once at build time; refreshView repeats this choice when the
            // status changes while the dialog exists.
            if (MeetingController.getInstance().isChairman()) {
                initChairmanData();
            } else {
                initNoChairmanData();
            }

            // Tapping the header area closes the menu without any action.
            headerView.setOnClickListener(v -> dismiss());

        } else {
            SuperTextView st_switch_camera = findViewById(R.id.st_switch_camera);
            SuperTextView switchVoice = findViewById(R.id.switch_voice);
            SuperTextView hideWindowView = findViewById(R.id.hide_window);

            initHideWindow(hideWindowView);
            // The voice-switch entry is optional in the layout, so it is wrapped in Optional and
            // skipped if absent.
            Optional.ofNullable(switchVoice).ifPresent(view -> view.setOnClickListener(v -> {
                mPresenter.locVideoToVoice();
                dismiss();
            }));

            SuperTextView virtualBackgroudn = findViewById(R.id.tv_virtual_background);
            // The background entry is hidden only when background replacement is unsupported and
            // the meeting is not video; if either holds, it is shown.
            if (!App.isSupportBackgroundReplace && !MeetingController.getInstance().isVideo) {
                virtualBackgroudn.setVisibility(View.GONE);
            } else {
                virtualBackgroudn.setVisibility(View.VISIBLE);
                Optional.of(virtualBackgroudn).ifPresent(view -> view.setOnClickListener(v -> {
                    // Uses rvVirtual, so setRecycleVirtual must have been called before this tap;
                    // the list is shown on the activity and this dialog closes.
                    rvVirtual.setVisibility(View.VISIBLE);
                    mSponsorMeetingActivity.hideButton();
                    dismiss();
                }));
            }
            initSwitchCamera(st_switch_camera);
        }
    }

    /**
     * 主持人控制弹框
     */
    private void initChairmanData() {
        // Swaps the two panels so only the chairman controls are visible; this also resets them
        // when refreshView switches a member to chairman.
        notChairmanView.setVisibility(View.GONE);
        chairmanView.setVisibility(View.VISIBLE);
        SuperTextView openRecord = findViewById(R.id.openRecord);
        // The record entry appears only when recording is allowed; its label shows the action
        // opposite to the current isRecord state.
        if (!isEnableRecord) {
            openRecord.setVisibility(View.GONE);
        } else {
            openRecord.setVisibility(View.VISIBLE);
            openRecord.setLeftString(getContext().getString(isRecord ? R.string.cloudLink_meeting_enable_close_record : R.string.cloudLink_meeting_enable_open_record));
            openRecord.setOnClickListener(v -> {
                // Passes the current recording state so the presenter can decide whether to stop
                // or start; isRecord is fixed at construction, so the label and action only change
                // when a new dialog is built.
                mPresenter.openOrCloseRecord(isRecord);
                dismiss();
            });
        }

        SuperTextView virtualBackgroudn = findViewById(R.id.tv_virtual_background);
        if (!App.isSupportBackgroundReplace && !MeetingController.getInstance().isVideo) {
            virtualBackgroudn.setVisibility(View.GONE);
        } else {
            virtualBackgroudn.setVisibility(View.VISIBLE);

            Optional.of(virtualBackgroudn).ifPresent(view -> view.setOnClickListener(v -> {
                rvVirtual.setVisibility(View.VISIBLE);
                mSponsorMeetingActivity.hideButton();
                dismiss();
            }));
        }

        // The label offers unlock when the meeting is locked and lock otherwise, and both cases
        // call the same presenter method.
        SuperTextView tvLock = findViewById(R.id.tv_lock);
        Optional.ofNullable(tvLock).ifPresent(view -> {
            if (MeetingController.getInstance().isMeetingIsLock()) {
                view.setLeftString(getContext().getString(R.string.cloudLink_meeting_unlock));
            } else {
                view.setLeftString(getContext().getString(R.string.cloudLink_meeting_lock));
            }

            view.setOnClickListener(v -> {
                mPresenter.meetingLock();
                dismiss();
            });
        });

        SuperTextView superTextView = findViewById(R.id.extend_conf);
        Optional.ofNullable(superTextView).ifPresent(view -> {
            // The extend entry is visible only when the meeting has a non-empty end time; its
            // listener is attached in either case.
            if (TextUtils.isEmpty(MeetingController.getInstance().getEndTime())) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            view.setOnClickListener(v -> {
                mPresenter.postponeConf();
                dismiss();
            });
        });

        // The local variable is reused for the next lookup; each lambda works on its own view
        // parameter, so the reassignment does not change earlier listeners.
        superTextView = findViewById(R.id.chairman);
        Optional.ofNullable(superTextView).ifPresent(view -> {
            view.setLeftString(getContext().getString(R.string.cloudLink_meeting_releaseChairman));
            view.setOnClickListener(v -> {
                mPresenter.releaseChairman();
                dismiss();
            });
        });

        SuperTextView hideWindowView = findViewById(R.id.hide_window);
        initHideWindow(hideWindowView);

        SuperTextView st_switch_camera = findViewById(R.id.st_switch_camera);
        initSwitchCamera(st_switch_camera);

        superTextView = findViewById(R.id.screenCap);
        startScreenCap(superTextView);

        superTextView = findViewById(R.id.openSubtitle);
        // Reads the button's current label to get the state: if it equals the disable-caption
        // text, captions are on and the presenter is told to turn them off.
        Optional.ofNullable(superTextView).ifPresent(view -> view.setOnClickListener(v -> {
            SuperTextView ssv = (SuperTextView) v;
            String str = ssv.getLeftString();
            boolean isEnable = str.equals(getContext().getString(R.string.cloudLink_meeting_disable_caption));
            mPresenter.setConfSubtitle(isEnable);
            dismiss();
            // Clearing this flag stops setSubtitleStatus from adding the new-feature badge to this
            // button.
            EncryptedSPTool.putBoolean("App_isFirstSubtitle", false);
        }));

        initPlaceSubtitleListener();

        superTextView = findViewById(R.id.witch_invitation);
        Optional.ofNullable(superTextView).ifPresent(view -> {
            // Reads the value stored under LOGIN_ACCOUNT, then uses that value as the key of a
            // second lookup; the invite entry is shown only if this yields a non-empty account and
            // the user is logged in.
            String account = EncryptedSPTool.getString(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT));
            if (isConf && MeetingController.getInstance().isChairman() && !TextUtils.isEmpty(account) && UIUtil.isLogin()) {
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(v -> {
                    dismiss();
                    // Dismisses first, then opens the participant screen with true.
                    mSponsorMeetingActivity.jumpParticipants(true);
                });
            }
        });

        // 设置
        superTextView = findViewById(R.id.tv_setting);
        Optional.ofNullable(superTextView).ifPresent(view -> {
                    String account = EncryptedSPTool.getString(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT));
                    // When not logged in or no account is found, the settings entry keeps whatever
                    // visibility the layout gives it.
                    if (!TextUtils.isEmpty(account) && UIUtil.isLogin()) {
                        //设置
                        view.setVisibility(View.VISIBLE);
                        view.setOnClickListener(mView -> {
                            //跳转到设置
                            ActivityUtilV2.startActivity(mSponsorMeetingActivity, CommonSettingActivityV2.class);
                            dismiss();
                        });
                    }
                }
        );
        LogUtil.logTagged(TAG, "isAdServiceType == " + MeetingController.getInstance().isAdServiceType());
        // Rename and mute-permission controls exist only on service 3 or the AD service type;
        // outside these, these three views are left untouched.
        if (UIUtil.isService3() || MeetingController.getInstance().isAdServiceType()) {
            //更名支持VMR3.0和AD
            SuperTextView witchChangeNameView = findViewById(R.id.witch_change_name);
            SuperTextView witchAllowChangeNameView = findViewById(R.id.witch_allow_change_name);
            witchAllowChangeNameView.setVisibility(View.VISIBLE);
            witchChangeNameView.setVisibility(View.VISIBLE);

            Optional.ofNullable(witchChangeNameView).ifPresent(view -> {
                view.setOnClickListener(v -> {

                    dismiss();
                    mPresenter.updateParticipantName();
                });
            });
            // Shows the action that would reverse the current permission; a tap sends the negated
            // current value, so a meeting that allows renaming becomes disallowed.
            witchAllowChangeNameView.setLeftString(getContext().getString(MeetingController.getInstance().isAllowChangeName() ? R.string.cloudLink_disallow_participant_name_change : R.string.cloudLink_allow_participant_name_change));

            Optional.ofNullable(witchAllowChangeNameView).ifPresent(view -> {
                view.setOnClickListener(v -> {
                    MeetingMgrV2.getInstance()
                            .setEnableSiteNameModify(!MeetingController.getInstance().isAllowChangeName());
                    dismiss();
                });
            });


            // 允许/禁止参会者自动取消静音
            SuperTextView witchAllowAutoMute = findViewById(R.id.witch_allow_auto_mute);
            witchAllowAutoMute.setVisibility(View.VISIBLE);
            // Works the same way as the rename permission: the label names the opposite of
            // isAllowAutoMute and a tap sends the inverted flag.
            witchAllowAutoMute.setLeftString(getContext().getString(MeetingController.getInstance().isAllowAutoMute() ? R.string.cloudLink_disallow_participant_auto_mute : R.string.cloudLink_allow_participant_auto_mute));
            Optional.ofNullable(witchAllowAutoMute).ifPresent(view -> {
                view.setOnClickListener(v -> {
                    MeetingMgrV2.getInstance()
                            .setEnableAllowAutoMute(!MeetingController.getInstance().isAllowAutoMute());
                    dismiss();
                });
            });

        }
    }

    /**
     * 其他人控制弹框
     */
    private void initNoChairmanData() {
        // Mirror of initChairmanData: hides the chairman panel and shows the participant panel;
        // ids here carry a 2 or tv_ prefix to avoid clashing with the chairman panel.
        chairmanView.setVisibility(View.GONE);
        notChairmanView.setVisibility(View.VISIBLE);

        SuperTextView virtualBackgroudn2 = findViewById(R.id.tv_virtual_background2);
        if (!App.isSupportBackgroundReplace && !MeetingController.getInstance().isVideo) {
            virtualBackgroudn2.setVisibility(View.GONE);
        } else {
            virtualBackgroudn2.setVisibility(View.VISIBLE);

            Optional.of(virtualBackgroudn2).ifPresent(view -> view.setOnClickListener(v -> {
                rvVirtual.setVisibility(View.VISIBLE);
                mSponsorMeetingActivity.hideButton();
                dismiss();
            }));
        }

        // If the local member is not found, isHandUp keeps its previous value, which is true on
        // the first build.
        Member member = MeetingMgrV2.getInstance().getCurrentConferenceSelf();
        if (member != null) {
            // true 表示能否手举 false手放
            isHandUp = !member.isHandUp() && !member.isReqTalk();
        }

        boolean isHasChairman = MeetingController.getInstance().isHasChairman();
        SuperTextView superTextView;

        //文字给用户能否点击一种颜色提示
        superTextView = findViewById(R.id.handup);
        Optional.ofNullable(superTextView).ifPresent(view -> {
            // Greyed text signals that raising a hand needs a chairman; the tap still dismisses
            // the menu even when nothing is sent.
            view.getLeftTextView().setTextColor(ContextCompat.getColor(getContext(), isHasChairman ? R.color.textWhiteColor : R.color.video_line));
            view.setLeftString(getContext().getString(isHandUp ? R.string.cloudLink_meeting_raiseHand : R.string.cloudLink_meeting_cancelHandup));
            view.setOnClickListener(v -> {
                //举手放手，有主席的时候才能点击
                if (isHasChairman) {
                    mPresenter.handUpSelf(isHandUp);
                }
                dismiss();
            });
        });

        superTextView = findViewById(R.id.quest_chairman);
        Optional.ofNullable(superTextView).ifPresent(view -> {
            // Coloured the opposite way to the hand button: enabled-looking only when no chairman
            // is present.
            view.getLeftTextView().setTextColor(ContextCompat.getColor(getContext(), isHasChairman ? R.color.video_line : R.color.textWhiteColor));
            view.setLeftString(getContext().getString(R.string.cloudLink_meeting_applicationChairman));
            view.setOnClickListener(v -> {
                //无主席的时候才能被调用
                if (!MeetingController.getInstance().isHasChairman()) {
                    //显示申请主席的dialog
                    MeetingController.getInstance().isShowDialog = true;
                    // Joins two stored values into one meeting identifier, which is compared below
                    // with stored identifiers for each platform generation.
                    String vmr = EncryptedSPTool.getString("vmr_acceddnumber") +
                            EncryptedSPTool.getString("vmr_conf_id");

                    String vmr3Password = MeetingController.getInstance().getChairmanPwd();  //设置的主席密码

                    // There are three branches. Off service 3, a match with the stored 2.0 id
                    // sends the chairman password. On service 3, a non-empty password plus a match
                    // with the stored 3.0 id also sends it. Every other case requests chairman
                    // rights with an empty password.
                    if (!UIUtil.isService3() && !TextUtils.isEmpty(vmr) &&
                            vmr.equals(EncryptedSPTool.getString("is_vmr_2.0_id"))) {
                        mPresenter.requestChairman(vmr3Password);
                    } else if (UIUtil.isService3() && !TextUtils.isEmpty(vmr3Password) && !TextUtils.isEmpty(vmr)
                            && vmr.equals(EncryptedSPTool.getString("is_vmr_3.0_id"))) {// VMR3平台并且是VMR3会议
                        mPresenter.requestChairman(vmr3Password);
                    } else {
                        mPresenter.requestChairman("");
                    }
                    // Dismiss only happens inside the no-chairman branch, so a tap while a
                    // chairman exists leaves the dialog open and does nothing.
                    dismiss();
                }
            });
        });

        superTextView = findViewById(R.id.st_switch_camera2);
        initSwitchCamera(superTextView);

        SuperTextView hideWindowView = findViewById(R.id.tv_hide_window);
        initHideWindow(hideWindowView);

        superTextView = findViewById(R.id.tv_screen_cap);
        startScreenCap(superTextView);

        initPlaceSubtitleListener();

        if (UIUtil.isService3() || MeetingController.getInstance().isAdServiceType()) {
            //更名支持VMR3.0和AD
            SuperTextView witchChangeNameView = findViewById(R.id.tv_change_name);

            witchChangeNameView.setVisibility(View.VISIBLE);
            // The rename entry is always shown on these services but enabled and drawn white only
            // when the chairman allows renaming; otherwise it is disabled and greyed.
            if (MeetingController.getInstance().isAllowChangeName()) {
                witchChangeNameView.setEnabled(true);
                witchChangeNameView.getLeftTextView().setTextColor(ContextCompat.getColor(getContext(), R.color.textWhiteColor));

            } else {
                witchChangeNameView.setEnabled(false);
                witchChangeNameView.getLeftTextView().setTextColor(ContextCompat.getColor(getContext(), R.color.video_line));
            }

            Optional.ofNullable(witchChangeNameView).ifPresent(view -> {
                view.setOnClickListener(v -> {
                    dismiss();
                    mPresenter.updateParticipantName();
                });
            });

        }

        // 设置
        superTextView = findViewById(R.id.tv_setting2);
        Optional.ofNullable(superTextView).ifPresent(view -> {
            String account = EncryptedSPTool.getString(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT));
            if (!TextUtils.isEmpty(account) && UIUtil.isLogin()) {
                //设置
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(mView -> {
                    //跳转到设置
                    ActivityUtilV2.startActivity(mSponsorMeetingActivity, CommonSettingActivityV2.class);
                    dismiss();
                });
            }
        });
    }


    private void initBackgroundSetting() {
        // The stored selection is read under a key supplied by the manager; a missing entry
        // becomes an empty string, which the adapter receives as the selected path.
        String key = VirtualBackgroundManager.getInstance().getPersonalCurVirtualPathKey();
        String curPath = EncryptedSPTool.getString(key, "");
        List<VirtualPictureBean> showPicturePaths = VirtualBackgroundManager.getInstance().getVirtualImgPaths();
        VirtualPictureAdapter virtualPictureAdapter = new VirtualPictureAdapter(R.layout.item_virtual_choose_in_meeting, showPicturePaths);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mSponsorMeetingActivity);
        // Horizontal layout so the background thumbnails scroll side by side.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvVirtual.setLayoutManager(linearLayoutManager);
        virtualPictureAdapter.setSelectPath(curPath);
        rvVirtual.setAdapter(virtualPictureAdapter);

        // Picking the current background just hides the list. A different one is applied to the
        // camera, and only a return of 0 updates the highlight, stores the path, hides the list
        // and broadcasts the bean. Any other return leaves the list open and the selection
        // unchanged.
        virtualPictureAdapter.setOnItemClickListener((adapter, view, position) -> {
            VirtualPictureBean bean = virtualPictureAdapter.getItem(position);
            if (bean != null) {
                if (!virtualPictureAdapter.getSelectPath().equals(bean.getImgPath())) {
                    int ret = VirtualBackgroundManager.getInstance().setCameraBackground(bean.getImgPath());
                    LogUtil.logTagged("setCameraBackground imgPath=", bean.getImgPath());
                    LogUtil.logObjects("setCameraBackground result=", ret);
                    if (ret == 0) {
                        virtualPictureAdapter.setSelectPath(bean.getImgPath());
                        virtualPictureAdapter.notifyDataSetChanged();
                        EncryptedSPTool.putString(key, bean.getImgPath());
                        rvVirtual.setVisibility(View.GONE);

                        // Sent after the path is stored, so listeners that read the stored key see
                        // the new background.
                        LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.broadcast.virtual_background_change", bean);
                    }
                } else {
                    rvVirtual.setVisibility(View.GONE);
                    LogUtil.logInfo("setCameraBackground select is same");
                }
            }
        });
    }

    /**
     * 屏幕录制和直播
     *
     * @param superTextView
     */
    private void startScreenCap(SuperTextView superTextView) {

        // Both panels route their record or stream entry here; a missing view is skipped silently.
        Optional.ofNullable(superTextView).ifPresent(view -> view.setOnClickListener(v -> {
            mPresenter.recordConf();
            dismiss();
        }));

    }

    /**
     *  切换摄像头
     * @param st_switch_camera
     */
    private void initSwitchCamera(SuperTextView st_switch_camera) {
        // Worked cases: auxiliary data with tempRedusChecked 0 hides the button; otherwise two or
        // more cameras show it. The check further down then hides it again when exactly one camera
        // exists. With zero cameras the layout's own visibility is kept.
        if (isAuxData && tempRedusChecked == 0) {
            st_switch_camera.setVisibility(View.GONE);
        } else {
            if (DeviceManager.getCameraCount(getContext()) > 1) {
                st_switch_camera.setVisibility(View.VISIBLE);
            }
        }

        // Greyed text while local video is off, white while it is on; the listener below is
        // attached either way.
        if (!MeetingController.getInstance().isVideoOpen) {
            st_switch_camera.getLeftTextView().setTextColor(ContextCompat.getColor(getContext(), R.color.video_line));
        } else {
            st_switch_camera.getLeftTextView().setTextColor(ContextCompat.getColor(getContext(), R.color.textWhiteColor));
        }

        if (DeviceManager.getCameraCount(getContext()) == 1) {
            st_switch_camera.setVisibility(View.GONE);
        }

        st_switch_camera.setOnClickListener(v -> {
            LogUtil.userAction("user click switchCamera of popMenu");
            mPresenter.switchCamera();
            dismiss();
        });
    }


    private void initHideWindow(SuperTextView superTextView) {
        // Computed once, when the menu is built, from the presenter's floating-window state; the
        // click handler reuses this captured value instead of asking again.
        boolean isHide = !mPresenter.floatIsClose();

        //只有远端且会议人数大于1时才显示隐藏窗口这个按钮
        if (isRemote && meetingSize > 1)
            superTextView.setVisibility(View.VISIBLE);
        else
            superTextView.setVisibility(View.GONE);

        if (isHide)
            superTextView.setLeftString(getContext().getString(R.string.cloudLink_meeting_showWindow));
        else
            superTextView.setLeftString(getContext().getString(R.string.cloudLink_meeting_hideWindow));

        superTextView.setOnClickListener(v -> {
            mPresenter.closeOrOpenFloat(isHide);
            if (isHide)
                superTextView.setLeftString(getContext().getString(R.string.cloudLink_meeting_showWindow));
            else
                superTextView.setLeftString(getContext().getString(R.string.cloudLink_meeting_hideWindow));
            dismiss();
        });
    }

    /**
     *  刷新视图
     */
    public void refreshView() {
        // Only the conference layout has chairman-dependent panels; the call layout is left as
        // built. Each rerun reattaches all listeners and reapplies panel visibility.
        if (isConf) {
            LogUtil.logTagged(TAG, "isChairman == " + MeetingController.getInstance().isChairman());
            if (MeetingController.getInstance().isChairman()) {
                initChairmanData();
            } else {
                initNoChairmanData();
            }
        }
    }

    /**
     *  设置字幕监听
     */
    private void initPlaceSubtitleListener() {
        // The id is chosen by chairman status at call time, so it targets the place-subtitle
        // button in whichever panel is currently active.
        Optional.ofNullable((SuperTextView) findViewById(MeetingController.getInstance().isChairman() ? R.id.openPlaceSubtitle : R.id.childOpenPlaceSubtitle)).ifPresent(view -> {
            view.setOnClickListener(v -> {
                SuperTextView ssv = (SuperTextView) v;
                String str = ssv.getLeftString();
                //点击查看当前是是打开还是关闭
                if (str.equals(getContext().getString(R.string.cloudLink_meeting_enable_participant_caption))) {
                    mSponsorMeetingActivity.setSubtitleViewVisibility(true);
                } else {
                    mSponsorMeetingActivity.setSubtitleViewVisibility(false);
                }
                dismiss();
                // Clears the first-use flag so setPlaceSubtitleIsOpen stops attaching the
                // new-feature badge.
                EncryptedSPTool.putBoolean("App_isFirstPlaceSubtitle", false);
            });

        });
    }

    /**
     *  设置会场字幕按钮状态
     */
    public void setPlaceSubtitleIsOpen(boolean b) {
        Drawable drawableValue = null;

        // The badge drawable stays null unless the first-use flag is still unset or true; a null
        // value clears any badge already on the button.
        if (EncryptedSPTool.getBoolean("App_isFirstPlaceSubtitle", true)) {
            drawableValue = ContextCompat.getDrawable(getContext(), R.mipmap.ic_subtitle_new);
        }
        int leftViewId = R.id.childOpenPlaceSubtitle;

        // Same id choice as initPlaceSubtitleListener, so the label set here is the one that
        // listener later reads to decide show or hide.
        if (MeetingController.getInstance().isChairman()) {
            leftViewId = R.id.openPlaceSubtitle;
        }

        Drawable finalDrawableValue = drawableValue;

        Optional.ofNullable((SuperTextView) findViewById(leftViewId)).ifPresent(
                view -> {
                    view.setLeftTvDrawableRight(finalDrawableValue);
                    // b true labels the button with the disable text, b false with the enable
                    // text; the listener compares against the enable text to pick the next state.
                    view.setLeftString(b ? getContext().getString(R.string.cloudLink_meeting_disable_participant_caption) : getContext().getString(R.string.cloudLink_meeting_enable_participant_caption));
                }
        );
    }

    /**
     * isOpen controls whether caption controls are visible at all, and isShow whether captions are
     * currently on. The caption toggle is visible only when captions are open and the user is
     * chairman.
     */
    public void setSubtitleStatus(boolean isOpen, boolean isShow) {
        Optional.ofNullable((SuperTextView) findViewById(R.id.openSubtitle)).ifPresent(
                view -> {
                    Drawable drawableValue = null;
                    if (EncryptedSPTool.getBoolean("App_isFirstSubtitle", true)) {
                        drawableValue = ContextCompat.getDrawable(getContext(), R.mipmap.ic_subtitle_new);
                    }
                    view.setLeftTvDrawableRight(drawableValue);
                    view.setLeftString(isShow ? getContext().getString(R.string.cloudLink_meeting_disable_caption) : getContext().getString(R.string.cloudLink_meeting_enable_caption));
                    view.setVisibility(isOpen && MeetingController.getInstance().isChairman() ? View.VISIBLE : View.GONE);
                }
        );
        // Both panel variants are updated, since only one of them is on screen and the other may
        // be hidden.
        updatePlaceSubtitleButton((SuperTextView) findViewById(R.id.openPlaceSubtitle), isOpen, isShow);
        updatePlaceSubtitleButton((SuperTextView) findViewById(R.id.childOpenPlaceSubtitle), isOpen, isShow);
    }

    /**
     * Visible when captions are open; white and enabled when shown, grey and disabled otherwise,
     * so place subtitles can only be toggled while captions are on.
     */
    private void updatePlaceSubtitleButton(SuperTextView viewById, boolean isOpen, boolean isShow) {
        Optional.ofNullable(viewById).ifPresent(view -> {
            view.setVisibility(isOpen ? View.VISIBLE : View.GONE);

            view.getLeftTextView().setTextColor(ContextCompat.getColor(getContext(), isShow ? R.color.textWhiteColor : R.color.video_line));
            view.setEnabled(isShow);
        });
    }

    /**
     * Call this before any virtual-background entry is tapped; it stores the activity's list and
     * fills it with the available backgrounds and the stored selection.
     */
    public void setRecycleVirtual(RecyclerView mRecycleVirt) {
        this.rvVirtual = mRecycleVirt;
        initBackgroundSetting();
    }
}
