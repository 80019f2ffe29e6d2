/*
 * Shows live meeting subtitles that arrive as local broadcasts. The view fades in when a line
 * arrives and fades out after ten seconds with no new line. show() sets the enable flag and
 * subscribes to the broadcast and to orientation events, while hide() and detachment undo those
 * subscriptions. In portrait each line is appended to a fixed-height list that the user cannot
 * scroll; in landscape only the latest line is written into a text view inside a locked scroll
 * view sixty percent of the screen wide. One ValueAnimator drives alpha, and each fade that starts
 * empties the adapter's list, which landscape relayout reads its last entry from.
 */
package com.talnolin.cloundlink.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.ecterminalsdk.base.TsdkSubtitleContentInfo;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.bean.SubtitleViewConfigChangeEvent;
import com.talnolin.cloundlink.modulev2.utils.ScreenUtils;
import com.talnolin.cloundlink.modulev2.widget.LockableNestedScrollView;
import com.talnolin.cloundlink.modulev2.widget.typewriter.TypeWriterTextView;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  会议内字幕显示View.
 *
 */
public class MeetingSubtitleView extends FrameLayout {
    private static final String TAG = MeetingSubtitleView.class.getSimpleName();
    /**
     * The only action subscribed to; the receiver compares against this same literal.
     */
    private static final String[] ACTION = {"com.talnolin.cloundlink.evt_meeting_subtitle_info"};
    /**
     * Milliseconds (10 s) after the latest subtitle before mHideRunnable fades the view out.
     */
    private static final long DELAY_HIDE_TIME = 10000;
    /**
     * Portrait height in sp, turned into pixels with sp2px wherever the portrait size is set.
     */
    private static final int DEF_PORTRAIT_HEIGHT = 64;
    private RecyclerView mRecyclerView;

    private MeetingSubtitleAdapter mMeetingSubtitleAdapter;

    /**
     * Set by show() and cleared by hide(); it gates notifyMessageChanged and orientation events,
     * and decides whether a finished fade-out clears the adapter.
     */
    private boolean mIsNeedShow;

    private final ValueAnimator mAnimator;

    /**
     * Last alpha written by the animator and the start value of the next fade, so reversing a fade
     * midway continues from the current opacity instead of jumping.
     */
    private float mOffset;

    /**
     * True while the running fade heads to 0, which lets a show request restart the fade-in even
     * though the view is still VISIBLE.
     */
    private boolean mIsFadingOut;

    private int mOrientation;

    /**
     * Target size copied onto the real layout params; both fields are overwritten for each
     * orientation in initView and refreshSubtitleView.
     */
    private ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.sp2px(DEF_PORTRAIT_HEIGHT));

    private View subtitleFootView;

    private LockableNestedScrollView nsvSw600;

    private TypeWriterTextView tvSw600;

    /**
     * View work is handed to post() so notifyMessageChanged runs on the UI thread's queue; lines
     * with null or empty text are dropped.
     */
    private final LocalBroadcastReceiver mBroadcastReceiver = (action, data) -> {
        if (action.equals("com.talnolin.cloundlink.evt_meeting_subtitle_info") && data instanceof TsdkSubtitleContentInfo) {
            TsdkSubtitleContentInfo info = (TsdkSubtitleContentInfo) data;
            //消息为空不显示
            if (!TextUtils.isEmpty(((TsdkSubtitleContentInfo) data).getText())){
                post(() -> notifyMessageChanged(info));
            }
        }
    };

    /**
     * Only one instance is ever queued, because each new subtitle removes it before posting it
     * again.
     */
    private final Runnable mHideRunnable = () -> refreshMessageViewStatus(false);

    public MeetingSubtitleView(Context context) {
        this(context, null);
    }

    /**
     * Starting GONE at alpha 0 (mOffset defaults to 0) makes the first show request pass the
     * isShowing check and fade in from fully transparent.
     */
    public MeetingSubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView(context);
        setVisibility(GONE);
        setAlpha(0f);
        mAnimator = new ValueAnimator();
        initAnimator();
    }

    private void initView(Context context) {
        inflate(context, R.layout.meeting_subtitle_layout, this);
        mMeetingSubtitleAdapter = new MeetingSubtitleAdapter();
        subtitleFootView = findViewById(R.id.view_subtitle_foot);
        nsvSw600 = findViewById(R.id.nsv_sw600);
        tvSw600 = findViewById(R.id.tv_sw600_content);
        mRecyclerView = findViewById(R.id.subtitle_rv);
        // Touch scrolling of the list is turned off; the code moves to the newest row itself with
        // scrollToPosition.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerView.setAdapter(mMeetingSubtitleAdapter);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 10 pixels above and below every subtitle row.
                outRect.top = 10;
                outRect.bottom = 10;
            }
        };
        mRecyclerView.addItemDecoration(itemDecoration);
        // Any value other than LANDSCAPE takes the portrait branch below.
        mOrientation = App.getContext().getResources().getConfiguration().orientation;
        mRecyclerView.setEnabled(mOrientation == Configuration.ORIENTATION_PORTRAIT);
        subtitleFootView.setVisibility(mOrientation == Configuration.ORIENTATION_PORTRAIT ? GONE : VISIBLE);
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            int width = ScreenUtils.getScreenWidth(getContext());
            // For example, a 1920-pixel screen width gives 1152 pixels, with the height wrapping
            // the text.
            mLayoutParams.width = (int) (0.6 * width);
            mLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            nsvSw600.setVisibility(VISIBLE);
            mRecyclerView.setVisibility(GONE);
        }else {
            mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mLayoutParams.height = ScreenUtil.sp2px(DEF_PORTRAIT_HEIGHT);
            nsvSw600.setVisibility(GONE);
            mRecyclerView.setVisibility(VISIBLE);
        }

        // Skipped while the view has no layout params yet; the sizes are applied later by
        // refreshSubtitleView.
        Optional.ofNullable(getLayoutParams()).ifPresent(params -> {
            params.width = mLayoutParams.width;
            params.height = mLayoutParams.height;
            setLayoutParams(params);
        });
    }

    /**
     * Ignored unless enabled. The method cancels the pending hide, fades in if needed, then routes
     * by orientation. The hide timer is armed last, so the view fades ten seconds after the newest
     * line. The landscape path writes the text view only and does not add to the adapter.
     */
    private void notifyMessageChanged(TsdkSubtitleContentInfo info) {
        if (!mIsNeedShow) {
            return;
        }
        removeCallbacks(mHideRunnable);
        refreshMessageViewStatus(mIsNeedShow);
        if (mMeetingSubtitleAdapter != null) {
            if (mOrientation == Configuration.ORIENTATION_LANDSCAPE){
                setHScreenContent(info.getName(),info.getText());
                if (GONE == subtitleFootView.getVisibility()) {
                    subtitleFootView.setVisibility(VISIBLE);
                }
                nsvSw600.setVisibility(VISIBLE);
                mRecyclerView.setVisibility(GONE);
            }else {
                mMeetingSubtitleAdapter.addPortraitItem(info);
                // After the add the count is at least 1, so this index is the row just inserted.
                mRecyclerView.scrollToPosition(mMeetingSubtitleAdapter.getItemCount() - 1);
                nsvSw600.setVisibility(GONE);
                mRecyclerView.setVisibility(VISIBLE);
            }
        }
        postDelayed(mHideRunnable, DELAY_HIDE_TIME);
    }

    /**
     * Only stores the value; the layout is rebuilt when refreshSubtitleView next runs via reset()
     * or a finished fade-out.
     */
    public void setChangeOrientation(int orientation) {
        mOrientation = orientation;
    }

    /**
     * A repeated call returns early, so the receiver is not registered twice; EventBus rejects a
     * second registration of the same subscriber, hence the isRegistered check.
     */
    public void show() {
        if (mIsNeedShow) {
            return;
        }
        mIsNeedShow = true;
        // 注册EventBus
        LocalBroadcast.getInstance().registerBroadcast(mBroadcastReceiver, ACTION);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The flag is cleared before the fade-out starts, so the fade-end handler also empties the
     * adapter.
     */
    public void hide() {
        removeCallbacks(mHideRunnable);
        mIsNeedShow = false;
        refreshMessageViewStatus(false);
        LocalBroadcast.getInstance().unRegisterBroadcast(mBroadcastReceiver, ACTION);
        // 反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigChangedEvent(SubtitleViewConfigChangeEvent subtitleViewConfigChangeEvent) {
        try {
            int newOrientation = subtitleViewConfigChangeEvent.getOrientation();
            if (mOrientation != newOrientation) {
                if (!mIsNeedShow) {
                    return;
                }
                mOrientation = newOrientation;
                refreshSubtitleView();
            }
        } catch (Exception e) {
            LogUtil.logTaggedObjects(TAG, "onConfigChangedEvent()", new Object[]{e.getMessage()});
        }
    }

    /**
     * Re-applies the layout for the stored orientation; the fade-end handler also calls it.
     */
    public void reset(){
        refreshSubtitleView();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Mirrors the unsubscribing in hide() but leaves mIsNeedShow and the alpha unchanged.
        removeCallbacks(mHideRunnable);
        LocalBroadcast.getInstance().unRegisterBroadcast(mBroadcastReceiver, ACTION);
        // 反注册EventBus
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    private boolean isShowing() {
        // Based on visibility only, so a view partway through fading out still counts as showing.
        return getVisibility() == VISIBLE;
    }

    //外部获取字幕是否开启显示,true.开启
    public boolean isEnable() {
        return mIsNeedShow;
    }

    /**
     * Any orientation other than LANDSCAPE is laid out as portrait. In landscape the text pane is
     * refilled from the adapter's last entry.
     */
    private void refreshSubtitleView() {
        //此处做横竖屏切换后，重绘字幕View的位置及宽度高度，分别做横屏及竖屏的处理
        if (mOrientation != Configuration.ORIENTATION_LANDSCAPE) {
            mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mLayoutParams.height = ScreenUtil.sp2px(DEF_PORTRAIT_HEIGHT);
            mRecyclerView.setEnabled(true);
            subtitleFootView.setVisibility(GONE);
            nsvSw600.setVisibility(GONE);
            mRecyclerView.setVisibility(VISIBLE);
        } else {
            int width = ScreenUtils.getScreenWidth(getContext());
            mLayoutParams.width = (int) (0.6 * width);
            mLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            //横屏数据源取最后一条数据，显示数据
            TsdkSubtitleContentInfo infoH = mMeetingSubtitleAdapter.getLastItem();
            if (infoH != null) {
                setHScreenContent(infoH.getName(),infoH.getText());
            }

            mRecyclerView.setEnabled(false);
            subtitleFootView.setVisibility(VISIBLE);
            nsvSw600.setVisibility(VISIBLE);
            mRecyclerView.setVisibility(GONE);
        }

        Optional.ofNullable(getLayoutParams()).ifPresent(params -> {
            params.width = mLayoutParams.width;
            params.height = mLayoutParams.height;
            setLayoutParams(params);
        });
        int itemCount = mMeetingSubtitleAdapter.getItemCount();
        // Skipped for an empty list, where itemCount - 1 would be -1.
        if (itemCount > 0) {
            mRecyclerView.scrollToPosition(itemCount - 1);
        }
    }


    /**
     * If showing is requested while visible and not fading out, nothing happens. If showing is
     * requested while GONE or fading out, the view turns VISIBLE and fades toward 1. Hiding a GONE
     * view does nothing; otherwise it fades toward 0. Every call that gets past these checks
     * clears the adapter and restarts from mOffset; a fade-out cancelled at 0.4 resumes as 0.4 to
     * 1.
     */
    private void refreshMessageViewStatus(boolean show) {
        if (show) {
            if (isShowing() && !mIsFadingOut) {
                return;
            }
            setVisibility(VISIBLE);
        } else {
            if (!isShowing()) {
                return;
            }
        }
        LogUtil.logTagged(TAG, "clear meetingSubtitleList cache");
        mMeetingSubtitleAdapter.clear();
        if (mAnimator.isRunning()) {
            // Cancelling also delivers onAnimationEnd, whose handler acts only when mOffset is
            // exactly 0.
            mAnimator.cancel();
        }
        mIsFadingOut = !show;
        mAnimator.setFloatValues(mOffset, show ? 1f : 0);
        mAnimator.start();
    }

    private void initAnimator() {
        // Each frame's value is stored in mOffset and written to the view's alpha. After a
        // completed fade-out (alpha exactly 0), the end handler clears the list if subtitles are
        // disabled, sets the view GONE and relays it out.
        mAnimator.addUpdateListener(animation -> setAlpha(mOffset = (float) animation.getAnimatedValue()));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                if (mOffset == 0) {
                    if (!mIsNeedShow && mMeetingSubtitleAdapter != null) {
                        mMeetingSubtitleAdapter.clear();
                    }
                    setVisibility(GONE);
                    reset();
                }
            }
        });
    }

    /**
     * Acts only when disabling a visible view: the fade-out is posted at once instead of waiting
     * for the timer. The enable flag is not changed.
     */
    public void setSubtitleEnable(boolean enable) {
        if (enable || !isShowing()) {
            return;
        }
        removeCallbacks(mHideRunnable);
        post(mHideRunnable);
    }

    /**
     * Writes "name：text" into the landscape pane and returns to the top after 100 ms. A name
     * longer than 30 characters becomes its first 26 plus "...", so a 35-character name shows as
     * 29 characters. The span 0 to name.length()+1 covers the name and the full-width colon, which
     * get the header color and size 14.
     */
    public void setHScreenContent(String nameSrc,String text){
        nsvSw600.postDelayed(() -> nsvSw600.smoothScrollTo(0,0), 100);


        List<Integer> startList = new ArrayList<>();
        startList.add(0);
        String name = nameSrc;
        if (nameSrc.length() > 30) {
            name = nameSrc.substring(0, 26) + "...";
        }
        List<Integer> endList = new ArrayList<>();
        endList.add(name.length() + 1);
        String content = name + "：" + text;
        int color = ContextCompat.getColor(tvSw600.getContext(), R.color.dialog_meeting_more_header);
        tvSw600.setTextWithColorAndSize(name.length() + 1, content, color, ScreenUtil.dp2ps(App.getContext(), 14), startList, endList);

        // Stops user scrolling, so only the posted smoothScrollTo calls move the pane.
        nsvSw600.setScrollingEnabled(false);

        //横屏滚动
        TextPaint paint = tvSw600.getPaint();
        // Before layout getWidth() is 0, so any non-empty text counts as overflowing and the delay
        // l works out to 0.
        double maxWidth = tvSw600.getWidth();
        double width = paint.measureText(content);
        double charWidth = width / content.length();

        if (width > maxWidth) {
            // 按一屏可容纳的字符数估算延时，再滚动到后续内容
            double l = maxWidth / charWidth * 80;
            tvSw600.postDelayed(() -> nsvSw600.smoothScrollTo(0, ScreenUtils.dp2ps(App.getContext(),30)), (long) (l));
        }
    }


    /**
     *  字幕ViewHolder.
     *
     */
    private static class SubViewHolder extends RecyclerView.ViewHolder {
        public SubViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Uses the same name truncation and colored span as setHScreenContent. The text view is
         * looked up on every bind and made scrollable with ScrollingMovementMethod.
         */
        public void setContent(String nameSrc, String text) {
            TypeWriterTextView contentTextView = itemView.findViewById(R.id.twt_subtitle_content);
            contentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
            List<Integer> startList = new ArrayList<>();
            startList.add(0);
            String name = nameSrc;
            if (nameSrc.length() > 30) {
                name = nameSrc.substring(0, 26) + "...";
            }
            List<Integer> endList = new ArrayList<>();
            endList.add(name.length() + 1);
            String content = name + "：" + text;
            int color = ContextCompat.getColor(itemView.getContext(), R.color.dialog_meeting_more_header);
            contentTextView.setTextWithColorAndSize(name.length() + 1, content, color, ScreenUtil.dp2ps(App.getContext(), 14), startList, endList);
        }
    }

    /**
     *  字幕适配器.
     *
     */
    private static class MeetingSubtitleAdapter extends RecyclerView.Adapter<SubViewHolder> {
        /**
         * The only subtitle store: portrait appends to it, landscape relayout reads its last
         * entry, and every fade transition empties it.
         */
        private final List<TsdkSubtitleContentInfo> mMeetingSubtitles = new ArrayList<>();

        public TsdkSubtitleContentInfo getLastItem(){
            // Returns null for an empty list.
            TsdkSubtitleContentInfo infoH = null;
            if (mMeetingSubtitles.size() > 0){
                infoH = mMeetingSubtitles.get(mMeetingSubtitles.size()-1);
            }
            return infoH;
        }

        @Override
        public SubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so attributes on the item layout's root that depend on a
            // parent are not applied.
            return new SubViewHolder(View.inflate(parent.getContext(), R.layout.item_meeting_subtitle, null));
        }

        @Override
        public void onBindViewHolder(SubViewHolder holder, int position) {
            TsdkSubtitleContentInfo info = mMeetingSubtitles.get(position);
            holder.setContent(info.getName(), info.getText());
        }

        @Override
        public int getItemCount() {
            return mMeetingSubtitles.size();
        }

        public void addPortraitItem(TsdkSubtitleContentInfo info) {
            mMeetingSubtitles.add(info);
            // Notifies only the new index, so existing rows are not rebound.
            notifyItemInserted(mMeetingSubtitles.size() - 1);
        }
        /**
         * Replaces the whole list with the single given entry.
         */
        public void addLandscapeItem(TsdkSubtitleContentInfo info) {
            mMeetingSubtitles.clear();
            mMeetingSubtitles.add(info);
            notifyDataSetChanged();
        }

        public void clear() {
            mMeetingSubtitles.clear();
            notifyDataSetChanged();
        }

        /**
         * Keeps just the newest entry when there are two or more; lists of 0 or 1 entries are left
         * alone without a notify.
         */
        public void clearLandscape() {
            if (mMeetingSubtitles.size()>1) {
                TsdkSubtitleContentInfo tsdkSubtitleContentInfo = mMeetingSubtitles.get(mMeetingSubtitles.size() - 1);
                mMeetingSubtitles.clear();
                mMeetingSubtitles.add(tsdkSubtitleContentInfo);
                notifyDataSetChanged();
            }
        }
    }
}
