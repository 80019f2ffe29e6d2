/*
 * Base for pages that inflate their layout once, run lazyLoad only while the user can see them,
 * and force the activity orientation from device tilt. onCreateView inflates and binds the view,
 * creates the orientation listener, then calls getData and initView. After that, and on each
 * visibility change, isCanLoadData either loads and starts listening or stops listening. onPause
 * and onResume suspend and restore the listener only while the page is visible.
 */
package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.talnolin.cloundlink.listener.OrientationListener;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.common.utils.ToastUtil;

import java.lang.ref.WeakReference;

public abstract class LazyloadFragment extends Fragment {
    private static final String TAG = "LazyloadFragment";
    /**
     * While the view is still reachable, later onCreateView calls return it without inflating,
     * binding, getData or initView again.
     */
    private WeakReference<View> viewReference;
    protected boolean isInit = false;
    /**
     * Set after lazyLoad and cleared in onDestroyView, so stopLoad runs only after a load in the
     * current view's life.
     */
    protected boolean isLoad = false;

    private OrientationListener listener;
    /**
     * -1 matches no orientation constant, so the first reading inside any band always takes
     * effect.
     */
    private int lastOrientation = -1;
    private boolean isPausedListening = false;


    protected Boolean isAvailable = false;
    /**
     * Degrees trimmed off each side of the band boundaries to form dead zones. With 25: reverse
     * landscape for 71 to 109, reverse portrait for 160 to 200, landscape for 251 to 289, portrait
     * for 0 to 20 or 340 to 360. Angles in between change nothing.
     */
    public int blindSize = 25;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.logTagged(getClass().getSimpleName(), "onCreateView");
        if (viewReference == null || (viewReference.get() == null)) {
            View view = inflater.inflate(setContentView(), container, false);
            ButterKnife.bind(this, view);
            listener = new OrientationListener(getActivity());
            listener.setOnOrientationListener((orientation) -> {
                if (orientation > (blindSize + 45) && orientation < (135 - blindSize)) {
                    // Skips requesting an orientation that was already requested.
                    if (lastOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
                        return;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    lastOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                } else if (orientation >= (blindSize + 135) && orientation <= (225 - blindSize)) {
                    if (lastOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)
                        return;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    lastOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                } else if (orientation > (blindSize + 225) && orientation < (315 - blindSize)) {
                    if (lastOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) return;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    lastOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else if (orientation >= 0 && orientation <= (45 - blindSize)||(orientation >= (blindSize + 315) && orientation <= 360)) {
                    if (lastOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) return;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    lastOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }
            });
            getData();
            initView();
            viewReference = new WeakReference<>(view);
        }
        // Set on every call, including a reused view, so the check below can load.
        isInit = true;
        LogUtil.logTagged("onCreateView", "isCanLoadData");
        // Loads at once if the page is already visible when its view is created.
        isCanLoadData();
        return viewReference.get();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
        LogUtil.logTagged(getClass().getSimpleName(), "onViewCreated");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.logTagged("setUserVisibleHint", "isCanLoadData");
        this.isAvailable = isVisibleToUser;
        isCanLoadData();
    }

    /**
     * Does nothing until a view exists, and the listener is only created with the view. lazyLoad
     * runs on every visible call, so subclasses must tolerate repeats. Becoming hidden unregisters
     * the listener each time, but calls stopLoad only after a load.
     */
    private void isCanLoadData() {
        if (!isInit) return;
        if (getUserVisibleHint()) {
            LogUtil.logTagged("isCanLoadData", "lazyLoad");
            lazyLoad();
            Log.d(TAG, "onPause: 注册监听");
            listener.registerListener();
            isLoad = true;
        } else {
            Log.d(TAG, "onPause: 反注册监听");
            listener.unregisterListener();
            if (isLoad) {
                stopLoad();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-registers only when onPause unregistered it, so a hidden page is not made to listen.
        if (isPausedListening) {
            isPausedListening = false;
            if (isInit && getUserVisibleHint()) {
                listener.registerListener();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isInit && getUserVisibleHint()) {
            listener.unregisterListener();
            isPausedListening = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logTagged(getClass().getSimpleName(), "onDestroy");
        // Unregisters without checking; the listener exists only if onCreateView ran.
        listener.unregisterListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.logTagged(getClass().getSimpleName(), "onDestroyView");
        // Blocks visibility changes from triggering lazyLoad until a view is created again.
        isInit = false;
        isLoad = false;
    }

    protected abstract void getData();

    protected abstract int setContentView();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void lazyLoad();

    /**
     * Default is a no-op; subclasses override it to undo lazyLoad when hidden.
     */
    protected void stopLoad() {
    }

    protected void showToast(String info) {
        // Null or empty messages are silently skipped.
        if (!TextUtils.isEmpty(info)) ToastUtil.toast(info);
    }

}
