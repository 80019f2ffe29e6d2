/*
 * Serves as the in-call title bar view. It inflates its toolbar layout into itself, attaches
 * itself to a ConstraintLayout or RelativeLayout parent through inflaterRoot, and forwards button
 * clicks to one TitleClickListener. Elapsed time comes from MeetingController's shared
 * meetingStartTime. startTimer drives a once-per-second RxJava tick into timeIng, which writes the
 * label, caches the hour, minute and second strings, and reports the parts to the listener. The
 * network icon is redrawn through UiUtils, checked against a static level shared by every
 * instance. onDestroy must be called to stop the timer subscription.
 */
package com.talnolin.cloundlink.modulev2.ui.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;

import com.allen.library.SuperButton;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.ui.controller.view.IMeetingTitleController;
import com.talnolin.cloundlink.modulev2.utils.DateUtils;
import com.talnolin.cloundlink.modulev2.utils.UiUtils;
import com.talnolin.cloundlink.utils.DeviceManager;
import com.talnolin.cloundlink.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class MeetingTitleBarController extends ConstraintLayout implements IMeetingTitleController,View.OnClickListener {


    private ConstraintLayout rlTool;
        /**
         * Public and static, so every instance compares against the same value;
         * updateNetworkQuality reads it but never writes it.
         */
        public static int mCurrentNetLevel = 5;
    private   ConstraintLayout clMeetingTitle;
    private   ImageView minimizeBtn;
    private   ImageView switchCamera;
    private   ImageView encryptedImage;
    private   ImageView ivMeetingInfo;//会议网络信息
    private   TextView tvMeetingName;
    private   TextView tvMeetingCount;
    private TextView tvMeetingId;
    private   SuperButton btnExit;
    private   TextView tvMeetingTimer;
    private Context context;
    @Override
    public long getOldTime() {
        return oldTime;
    }

    @Override
    public void setOldTime(long oldTime) {
        this.oldTime = oldTime;
    }

    private long oldTime = 0;
    public MeetingTitleBarController(Context context) {
        super(context);
        initView(context);
    }

    public MeetingTitleBarController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MeetingTitleBarController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors end here, so every view field is set as soon as the object exists;
     * inflating with this as root puts the layout's children directly inside this
     * ConstraintLayout. The minimize button starts hidden until showMinBtn is called, and the
     * camera switch is hidden when the device reports exactly one camera.
     */
    private void initView(Context context) {
        this.context=context;
        LayoutInflater.from(context).inflate(R.layout.video_toolbar, this);
        rlTool = findViewById(R.id.rl_tool);
        clMeetingTitle = findViewById(R.id.meeting_title_cl);
        minimizeBtn = findViewById(R.id.iv);
        switchCamera = findViewById(R.id.iv_camera);
        encryptedImage = findViewById(R.id.img_encryptedImage);
        ivMeetingInfo = findViewById(R.id.tv_meeting_info);
        tvMeetingName = findViewById(R.id.tv_meeting_name);
        tvMeetingCount = findViewById(R.id.tv_meeting_count);
        tvMeetingId = findViewById(R.id.tv_meeting_id);
        btnExit= findViewById(R.id.btn_exit);
        tvMeetingTimer = findViewById(R.id.tv_meeting_timer);
        minimizeBtn.setOnClickListener(this);
        btnExit.setOnClickListener(this);
        switchCamera.setOnClickListener(this);
        findViewById(R.id.lin_titleInfo).setOnClickListener(this);
        minimizeBtn.setVisibility(GONE);
        if (DeviceManager.getCameraCount(context)==1){
            switchCamera.setVisibility(GONE);
        }
    }

    @Override
    public void inflaterRoot(ViewGroup mRoot) {
        // A ConstraintLayout parent gets a full-width, wrap-height bar pinned to its top-start
        // corner.
        if(mRoot instanceof ConstraintLayout){
            ConstraintLayout.LayoutParams params=
                    new Constraints.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            params.startToStart=ConstraintLayout.LayoutParams.PARENT_ID;
            params.topToTop=ConstraintLayout.LayoutParams.PARENT_ID;
            mRoot.addView(this,params);
        }else if(mRoot instanceof RelativeLayout){
            RelativeLayout.LayoutParams params=
                    new RelativeLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,ConstraintLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP,-1);
            mRoot.addView(this,params);
        }
    }

    @Override
    public void hideMinBtn() {
        minimizeBtn.setVisibility(GONE);
    }

    @Override
    public void showMinBtn() {
        minimizeBtn.setVisibility(VISIBLE);
    }

    @Override
    public void setEnabledMinBtn(boolean enabled) {
        minimizeBtn.setEnabled(enabled);
    }

    @Override
    public void theme(int theme) {

    }

    @Override
    public void hideEncryptedImage() {
        if (encryptedImage != null){
            encryptedImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCameraBtnVisibility() {
        if (switchCamera != null){
            //语音通话时避免显示该按钮
            if (MeetingController.getInstance().isVideoOpen) {
                if (DeviceManager.getCameraCount(context)>1){
                    switchCamera.setVisibility(VISIBLE);
                }
            }else {
                switchCamera.setVisibility(GONE);
            }
        }
    }

    @Override
    public void setTitleVisibility(int visibility) {
        clMeetingTitle.setVisibility(visibility);
        // Asks the toolbar container to lay out again so it takes up the title's new visibility.
        rlTool.requestLayout();
    }

    @Override
    public void setTitleInfoVisibility(int visibility) {
        findViewById(R.id.lin_titleInfo).setVisibility(visibility);
    }

    @Override
    public int getTitleVisibility() {
        return clMeetingTitle.getVisibility();
    }

    @Override
    public void setExitText(String exitText) {
        btnExit.setText(exitText);
    }

    @Override
    public void displayMeetingName(String meetingName) {
        tvMeetingName.setText(meetingName);
    }

    @Override
    public String getMeetingName() {
        // Returns empty text instead of null when the view field is missing.
        return tvMeetingName == null ? "" : tvMeetingName.getText().toString();
    }

    @Override
    public void displayMeetingCount(String meetingCount) {
        // An empty count leaves the previous text in place, and a null argument would throw; for
        // example, "5" is displayed as (5).
        if (!meetingCount.isEmpty())
            tvMeetingCount.setText("("+meetingCount+")");
    }

    @Override
    public void displayMeetingId(String confId) {
        tvMeetingId.setText(confId);
    }

    @Override
    public String getMeetingId() {
        return tvMeetingId == null ? "" :tvMeetingId.getText().toString();
    }

    @Override
    public void updateTime() {
        // Elapsed whole seconds since meetingStartTime, or 0 when no start time is set; a start
        // time later than now gives a negative value, which timeIng shows as 00:00:00.
        long remainTime = 0;
        if (MeetingController.getInstance().meetingStartTime != 0) {
            remainTime =
                    (System.currentTimeMillis() - MeetingController.getInstance().meetingStartTime) / 1000;
        }
        timeIng(remainTime);
    }

    @Override
    public void startTimer() {
        // Only one subscription is ever created here; because onDestroy disposes it without
        // clearing this field, a startTimer call after onDestroy starts nothing.
        if (subscribe == null) {
            // With an initial delay of 0, the first tick fires at once and later ones follow each
            // second on the io scheduler; label updates are delivered on the main thread.
            subscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        long remainTime = 0;
                        if (MeetingController.getInstance().meetingStartTime != 0) {
                            remainTime =
                                    (System.currentTimeMillis() - MeetingController.getInstance().meetingStartTime) / 1000;
                        } else {
                            // Without a start time, the tick count itself is used, so the display
                            // counts up from 00:00:00 since startTimer.
                            remainTime = aLong;
                        }
                        timeIng(remainTime);
                    });
        }
    }
    /**
     * 会议计时
     *
     */
    public void timeIng(long remainTime) {
        int second = 0;
        int minute = 0;
        int hour = 0;
        if (remainTime < 0) {
            hour = 0;
            minute = 0;
            second = 0;
            setTimer("00:00:00");
            if (titleClickListener != null)
                titleClickListener.timerCall(hour,minute,second);
        } else {
            // Under an hour the label comes from minutes and seconds: 125 s gives minute 2 and
            // second 5, shown as "00:" followed by the formatted 2 and 5.
            minute = (int) (remainTime / 60);
            if (minute < 60) {
                second = (int) (remainTime % 60);
                setTimer("00:" + DateUtils.unitFormat(minute) + ":" + DateUtils.unitFormat(second));
                if (titleClickListener != null)
                    titleClickListener.timerCall(hour,minute,second);
            } else {
                // From an hour up, 3725 s gives minute 62 and hour 1, then minute 62 % 60 = 2 and
                // second 3725 - 3600 - 120 = 5.
                hour = minute / 60;
                // Past 99 hours every part is pinned, so the label reads 99:59:59: minute 5999 %
                // 60 = 59 and second 359999 - 356400 - 3540 = 59.
                if (hour > 99) {
                    hour = 99;
                    minute = 99 * 60 + 59;
                    remainTime = 99 * 60 * 60 + 59 * 60 + 59;
                }
                minute = minute % 60;
                second = (int) (remainTime - hour * 60 * 60 - minute * 60);
                setTimer(DateUtils.unitFormat(hour)
                        + ":" + DateUtils.unitFormat(minute) + ":" + DateUtils.unitFormat(second));
                if (titleClickListener != null)
                    titleClickListener.timerCall(hour,minute,second);
                // hours is written only in this branch, so under an hour getHours keeps its
                // earlier value, which is null before the first hour.
                hours = DateUtils.unitFormat(hour);
            }
            // minutes and seconds are cached on each non-negative call, while a negative input
            // leaves all three cached strings unchanged.
            minutes = DateUtils.unitFormat(minute);
            seconds = DateUtils.unitFormat(second);

        }
    }
    @Override
    public void setTimer(String timer) {
        tvMeetingTimer.setText(timer);
    }

    private String hours;

    private String minutes;

    private String seconds;

    @Override
    public String getHours() {
        return hours;
    }

    @Override
    public String getMinutes() {
        return minutes;
    }

    @Override
    public String getSeconds() {
        return seconds;
    }

    private TitleClickListener titleClickListener;
    private Disposable subscribe;
    @Override
    public void onDestroy(){
        // A second call finds the subscription already disposed and does nothing.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    /**
     * 更新网络质量等级
     *
     * @param quality
     * @param forceUpdate 是否强制更新（true:强制更新；false:必须检测网络质量等级有变化才更新图标，为了防止频繁刷新)
     */
    @Override
    public void updateNetworkQuality(int quality, boolean forceUpdate) {
        if (forceUpdate) {
            UiUtils.setNetLevel(quality, ivMeetingInfo);
        } else {
            // This method does not store quality, so the redraw is skipped only when
            // setCurrentNetLevel already holds the same value.
            if (mCurrentNetLevel != quality) {
                UiUtils.setNetLevel(quality, ivMeetingInfo);
            }
        }
    }


    @Override
    public void setTitleClickListener(TitleClickListener titleClickListener) {
        this.titleClickListener=titleClickListener;
    }

    @Override
    public void onClick(View v) {
        // Each branch does nothing when no listener is set; the camera click is also written to
        // the user-action log before it is forwarded.
        switch (v.getId()){
            case R.id.iv:
                if (titleClickListener!=null){
                    titleClickListener.minimizeClick();
                }
                break;
            case R.id.iv_camera:
                LogUtil.userAction("user click ivSwitchCamera");
                if (titleClickListener!=null)
                    titleClickListener.switchCameraClick();
                break;
            case R.id.btn_exit:
                if (titleClickListener!=null)
                    titleClickListener.exit();
                break;
            case R.id.lin_titleInfo:
                if (titleClickListener!=null)
                    titleClickListener.titleInfoClick();
                break;
        }
    }

    /**
     * Static accessors for the level that all instances share and that updateNetworkQuality
     * compares against.
     */
    public static int getCurrentNetLevel() {
        return mCurrentNetLevel;
    }

    public static void setCurrentNetLevel(int currentNetLevel) {
        mCurrentNetLevel = currentNetLevel;
    }
}
