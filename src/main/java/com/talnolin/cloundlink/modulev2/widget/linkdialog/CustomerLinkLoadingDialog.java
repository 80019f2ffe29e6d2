/*
 * Wraps a full-screen Dialog that shows a ring or line loading indicator, then a success or
 * failure animation with optional text. Settings come from the static StyleManager when the
 * constructor runs, and the chainable setters adjust them afterwards. After loadSuccess or
 * loadFailed, the result view reports the end of its drawing through dispatchFinishEvent, which
 * posts a delayed message. delayHandler then closes the dialog and calls the finish listener.
 * close cancels any pending message, stops the ring and dismisses the Dialog, which fires the
 * dismiss listener.
 */
package com.talnolin.cloundlink.modulev2.widget.linkdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolin.cloundlink.R;
import com.xiasuhuei321.loadingdialog.manager.StyleManager;
import com.xiasuhuei321.loadingdialog.view.FinishDrawListener;
import com.xiasuhuei321.loadingdialog.view.LVCircularRing;
import com.xiasuhuei321.loadingdialog.view.LoadCircleView;

import java.util.ArrayList;
import java.util.List;

public class CustomerLinkLoadingDialog implements FinishDrawListener {

    public static final int STYLE_RING = 0;
    public static final int STYLE_LINE = 1;
    public final String TAG = CustomerLinkLoadingDialog.class.getSimpleName();
    private LVCircularRing mLoadingView;
    private CustomerRightDiaView mSuccessView;
    private CustomerWrongDiaView mFailedView;
    private Dialog mLoadingDialog;
    private TextView loadingText;
    private List<View> viewList;
    private String loadSuccessStr;
    private String loadFailedStr;
    private boolean interceptBack = true;
    private boolean openSuccessAnim = true;
    private boolean openFailedAnim = true;
    private int speed = 1;
    /**
     * Delay in milliseconds between the end of the success or failure drawing and the automatic
     * close.
     */
    private long time = 1000;
    private DismissListener dismissListener;
    private OnFinshListener finishListener;
    private LinearLayout layout;
    private LoadCircleView mCircleLoadView;
    private int loadStyle = STYLE_RING;
    private int dialogTheme = R.style.loading_dialog;
    /**
     * Shared by all instances and read only in the constructor, so initStyle(StyleManager) affects
     * only dialogs built after it is called.
     */
    private static StyleManager styleManager = StyleManager.getDefault();




    /**
     * Uses the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs this object. The message code (1 or 2) is ignored: every message closes the
     * dialog and then notifies finishListener.
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            close();
            if (finishListener != null)
                finishListener.onFinish();
        }
    };

    public CustomerLinkLoadingDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.customer_loading_dialog_view, null);
        initView(view);

        // dialogTheme is read once here, so a later setDialogTheme call does not change this
        // Dialog. The back key closes the dialog only when interceptBack is false.
        mLoadingDialog = new Dialog(context, dialogTheme) {
            @Override
            public void onBackPressed() {
                if(interceptBack)return;
                close();
            }
        };

        mLoadingDialog.setCancelable(!interceptBack);
        mLoadingDialog.setContentView(layout);

        mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(dismissListener != null) {
                    dismissListener.dimiss();
                }
            }
        });
        // initStyle must come after the Dialog is created, since setInterceptBack calls
        // setCancelable on mLoadingDialog.
        initStyle();
        try {
            // The window fills the screen with the conf_list color, and the content is centred at
            // 40% of the display width. For example, that is 432 px on a display 1080 px wide.
            // Exceptions here are only logged.
            Display display = mLoadingDialog.getWindow().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = mLoadingDialog.getWindow().getAttributes();  //获取对话框当前的参数值
            mLoadingDialog.getWindow().setBackgroundDrawableResource(R.color.conf_list);
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            p.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mLoadingDialog.getWindow().setAttributes(p);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layout.getLayoutParams();
            lp.width = (int) (display.getWidth() * 0.4);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            layout.setLayoutParams(lp);
        }catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }
    }

    private void initView(View view) {
        layout = view.findViewById(R.id.dialog_view);
        mLoadingView = view.findViewById(R.id.lv_circularring);
        loadingText = view.findViewById(R.id.loading_text);
        mSuccessView = view.findViewById(R.id.rdv_right);
        mFailedView = view.findViewById(R.id.wv_wrong);
        mCircleLoadView = view.findViewById(R.id.lcv_circleload);
        // initData needs the views found above, since it puts them in viewList and registers this
        // object for their draw-finish callbacks.
        initData();
    }

    private void initData() {
        viewList = new ArrayList<>();
        viewList.add(mLoadingView);
        viewList.add(mSuccessView);
        viewList.add(mFailedView);
        viewList.add(mCircleLoadView);
        mSuccessView.setOnDrawFinishListener(this);
        mFailedView.setOnDrawFinishListener(this);
    }

    @Override
    public void dispatchFinishEvent(View view) {
        if (view instanceof CustomerWrongDiaView) {
            // Failure and success differ only in the message code; both wait for time
            // milliseconds.
            delayHandler.sendEmptyMessageDelayed(2, time);
        } else {
            delayHandler.sendEmptyMessageDelayed(1, time);
        }
    }

    /**
     * Sets every indicator and result view to GONE so that the caller can then show exactly one.
     */
    private void hideAll() {
        for (View view : viewList) {
            if (view.getVisibility() != View.GONE)
                view.setVisibility(View.GONE);
        }
    }

    // 设置控件大小
    private void setParams(int size) {
        // A negative size, such as one from the StyleManager, leaves all views unchanged.
        // Otherwise size is written as both width and height into the layout params of the
        // success, failure and ring views.
        if (size < 0) return;
        ViewGroup.LayoutParams rightParams = mSuccessView.getLayoutParams();
        rightParams.height = size;
        rightParams.width = size;
        mSuccessView.setLayoutParams(rightParams);

        ViewGroup.LayoutParams wrongParams = mFailedView.getLayoutParams();
        wrongParams.height = size;
        wrongParams.width = size;
        mFailedView.setLayoutParams(wrongParams);

        ViewGroup.LayoutParams ringParams = mLoadingView.getLayoutParams();
        ringParams.height = size;
        ringParams.width = size;
    }

    private void initStyle() {
        // If openAnim is off, both result animations are disabled. setLoadStyle runs last and
        // throws IllegalArgumentException for a style of 3 or more, after the other settings have
        // been applied.
        if (styleManager != null) {
            setInterceptBack(styleManager.isInterceptBack());
            setRepeatCount(styleManager.getRepeatTime());
            setParams(styleManager.getContentSize());
            setTextSize(styleManager.getTextSize());
            setShowTime(styleManager.getShowTime());
            if (!styleManager.isOpenAnim()) {
                closeFailedAnim();
                closeSuccessAnim();
            }
            setLoadingText(styleManager.getLoadText());
            setSuccessText(styleManager.getSuccessText());
            setFailedText(styleManager.getFailedText());
            setLoadStyle(styleManager.getLoadStyle());
        }
    }

    // 控件显示加载动画
    public void show() {
        // Only the view for the current style is made visible. A style of 2 passes setLoadStyle
        // but matches neither branch, so the Dialog is not shown.
        hideAll();
        if (loadStyle == STYLE_RING) {
            mLoadingView.setVisibility(View.VISIBLE);
            mCircleLoadView.setVisibility(View.GONE);
            mLoadingDialog.show();
            mLoadingView.startAnim();
            Log.i("show", "style_ring");
        } else if (loadStyle == STYLE_LINE) {
            mCircleLoadView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
            mLoadingDialog.show();
            Log.i("show", "style_line");
        }
    }

    public boolean isShowing() {
        if (mLoadingDialog != null) {
            return mLoadingDialog.isShowing();
        } else {
            return false;
        }
    }

    public CustomerLinkLoadingDialog setLoadStyle(int loadStyle) {
        // Only the upper bound is checked, so negative values are stored as well.
        if (loadStyle >= 3) {
            throw new IllegalArgumentException("Your style is wrong: style = " + loadStyle);
        }
        this.loadStyle = loadStyle;
        return this;
    }

    public void close() {
        // Removing pending messages stops an earlier delayed close, and its finishListener call,
        // from firing after a manual close.
        delayHandler.removeCallbacksAndMessages(null);
        if (mLoadingDialog != null) {
            mLoadingView.stopAnim();
            // dismiss triggers the OnDismissListener set in the constructor, which forwards to
            // dismissListener.
            mLoadingDialog.dismiss();
        }
    }

    // 进行中的文字
    public CustomerLinkLoadingDialog setLoadingText(String text) {
        // A null text hides the label instead of showing an empty one.
        if (text != null) {
            loadingText.setVisibility(View.VISIBLE);
            loadingText.setText(text);
        } else {
            loadingText.setVisibility(View.GONE);
        }

        return this;
    }

    // 加载成功时的文字
    public CustomerLinkLoadingDialog setSuccessText(String text) {
        loadSuccessStr = text;
        return this;
    }

    // 加载失败时的文字
    public CustomerLinkLoadingDialog setFailedText(String text) {
        loadFailedStr = text;
        return this;
    }

    public CustomerLinkLoadingDialog setDialogTheme(int theme) {
        dialogTheme = theme;
        return this;
    }

    // 加载成功时调用此方法
    public void loadSuccess() {
        // setDrawDynamic receives openSuccessAnim, so closeSuccessAnim only affects loadSuccess
        // calls made after it. A null success text hides the label.
        mLoadingView.stopAnim();
        hideAll();
        mSuccessView.setDrawDynamic(openSuccessAnim);
        mSuccessView.setVisibility(View.VISIBLE);
        if (loadSuccessStr == null) {
            loadingText.setVisibility(View.GONE);
        } else {
            loadingText.setVisibility(View.VISIBLE);
            loadingText.setText(loadSuccessStr);
        }
    }

    // 加载失败时调用此方法
    public void loadFailed() {
        mLoadingView.stopAnim();
        hideAll();
        mFailedView.setDrawDynamic(openFailedAnim);
        mFailedView.setVisibility(View.VISIBLE);
        if (loadFailedStr == null) {
            loadingText.setVisibility(View.GONE);
        } else {
            loadingText.setVisibility(View.VISIBLE);
            loadingText.setText(loadFailedStr);
        }
    }

    // 关闭成功动画
    public CustomerLinkLoadingDialog closeSuccessAnim() {
        openSuccessAnim = false;
        return this;
    }

    // 关闭失败动画
    public CustomerLinkLoadingDialog closeFailedAnim() {
        openFailedAnim = false;
        return this;
    }

    public CustomerLinkLoadingDialog setInterceptBack(boolean b) {
        interceptBack = b;
        // Kept in step with the flag: when back is intercepted, the Dialog is also not cancelable.
        mLoadingDialog.setCancelable(!b);
        return this;
    }

    public boolean getInterceptBack() {
        return interceptBack;
    }

    public CustomerLinkLoadingDialog setLoadSpeed(Speed speed) {
        // Any value other than SPEED_ONE, including null, selects speed 2.
        if (speed == Speed.SPEED_ONE) {
            this.speed = 1;
            mSuccessView.setSpeed(1);
            mFailedView.setSpeed(1);
        } else {
            this.speed = 2;
            mSuccessView.setSpeed(2);
            mFailedView.setSpeed(2);
        }
        return this;
    }

    public int getSpeed() {
        return speed;
    }

    public enum Speed {
        SPEED_ONE,
        SPEED_TWO
    }

    // 设置加载的颜色
    private CustomerLinkLoadingDialog setDrawColor(int color) {
        mFailedView.setDrawColor(color);
        mSuccessView.setDrawColor(color);
        loadingText.setTextColor(color);
        mLoadingView.setColor(color);
        return this;
    }

    // 设置控件大小
    public CustomerLinkLoadingDialog setSize(int size) {
        // Sizes of 50 or less are ignored; for example, 40 leaves the views unchanged, while 120
        // is passed to setParams.
        if (size <= 50) return this;
        setParams(size);
        return this;
    }

    // 设置控件重复次数
    public CustomerLinkLoadingDialog setRepeatCount(int count) {
        mFailedView.setRepeatTime(count);
        mSuccessView.setRepeatTime(count);
        return this;
    }

    // 需要显示多长时间
    public CustomerLinkLoadingDialog setShowTime(long time) {
        // Negative values are ignored; zero closes the dialog as soon as the delayed message is
        // handled.
        if (time < 0) return this;
        this.time = time;
        return this;
    }

    public CustomerLinkLoadingDialog setTextSize(float sp) {
        if (sp < 0) return this;
        // The size is taken in scaled pixels here, and in raw pixels in setTextSizeWithPx.
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    public CustomerLinkLoadingDialog setTextSizeWithPx(float px){
        if (px < 0) return this;
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        return this;
    }

    public static void initStyle(StyleManager s) {
        // A null manager is ignored, and the previous one is kept.
        if (s != null) styleManager = s;
    }

    public void setOnFinishListener(OnFinshListener listener) {
        finishListener = listener;
    }

    public CustomerLinkLoadingDialog setDimissListener(DismissListener dimissListener) {
        this.dismissListener = dimissListener;
        return this;
    }
    public interface DismissListener {
        void dimiss();
    }
    public interface OnFinshListener {
        void onFinish();
    }
}
