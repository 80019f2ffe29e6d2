/*
 * Base fragment that inflates a subclass layout, binds ButterKnife views, attaches a presenter,
 * and turns ViewPager hints, show/hide and resume/pause into lazy visibility callbacks.
 * onActivityCreated marks the view as created and runs initPresenter, initView and initData in
 * that order. Each visibility source funnels into dispatchUserVisibleHint. That method tracks
 * currentVisibleState, calls onFragmentFirstVisible, onFragmentResume or onFragmentPause only on a
 * real change, and passes the state on to eligible child fragments. It also gives IView a loading
 * dialog, which the failure callbacks simply close.
 */
package com.talnolin.cloundlink.modulev2.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.mvp.view.IView;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.util.List;

/**
 * Fragment 的基类
 * 实现懒加载功能
 */
public abstract class BaseMvpFragmentV2<P extends BasePresenterV2> extends Fragment implements IView {

    /**
     * Set in onAttach by casting the context, so the host must be a FragmentActivity. The
     * presenter, the loading dialog and dismissLoading's runOnUiThread all use it.
     */
    protected FragmentActivity mActivity;

    //loadingdialog
    private LoadingDialog dialog;

    /**
     * Fragment当前状态是否可见
     */
    private boolean isViewCreated;//界面是否已创建完成
    /**
     * Holds the last visibility that was dispatched. It starts false, so the first dispatch of
     * true counts as a change and runs the callbacks.
     */
    private boolean currentVisibleState;//当前Fragment show or hide
    /**
     * Stays true until the first true dispatch and is reset in onDestroy. While it is true,
     * onResume skips its redispatch and leaves the first showing to onActivityCreated.
     */
    private boolean mIsFirstVisible = true;//是否第一次开启

    protected P mPresenter;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (FragmentActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the FragmentManager adds the returned view to
        // the container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before any dispatch so that setUserVisibleHint calls from now on take effect;
        // earlier hints only update the flag kept by super.
        isViewCreated = true;
        initPresenter();
        initView();
        initData();
        if (!isHidden() && getUserVisibleHint()) {
            // The first visibility callbacks fire here, after createPresenter, initView and
            // initData run.
            dispatchUserVisibleHint(true);
        }

    }

    /**
     * 绑定View
     */
    private void initPresenter() {
        mPresenter = createPresenter();
        // createPresenter may return null, and then no view is attached and mPresenter stays null.
        if (mPresenter != null) {
            mPresenter.attachView(this, mActivity);
        }
    }

    /**
     * 创建Presenter
     *
     * @return presenter
     */
    protected abstract P createPresenter();

    /**
     * 初始化视图
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 返回资源文件布局id
     *
     * @return Layout id
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 当Fragment第一次可见时回调
     */
    public void onFragmentFirstVisible() {
    }

    /**
     * 当界面不可见时回调
     */
    public void onFragmentPause() {
    }

    /**
     * 当界面可见时回调
     */
    public void onFragmentResume() {
    }

    /**
     * 显示loading动画
     */
    @Override
    public void showLoading() {
        showLoading(getString(R.string.cloudLink_login_loadinig));

    }

    @Override
    public void showLoading(String msg) {
        // Any open dialog is closed first, so repeated calls never stack dialogs and the field
        // holds only the newest.
        if (dialog != null) {
            dialog.close();
        }
        dialog = new LoadingDialog(mActivity).setLoadingText(msg)
                .setInterceptBack(false);
        // This call comes after the chained setInterceptBack(false), so back interception ends up
        // on.
        dialog.setInterceptBack(true);
        dialog.show();

    }

    /**
     * 隐藏loading动画
     */
    @Override
    public void dismissLoading() {
        // Posted to the UI thread so it can be called from background callbacks; it closes
        // whichever dialog the field holds when the runnable runs.
        mActivity.runOnUiThread(() -> {
            if (dialog != null) {
                dialog.close();
            }
        });

    }

    @Override
    public void onFail(Throwable t, String code, String msg) {
        dismissLoading();
    }

    @Override
    public void onNetError() {
        dismissLoading();

    }

    /**
     * 当viewpager嵌套fragment的时候，tablayout切换，fragment懒加载在此处监听
     *
     * @param isVisibleToUser 是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the view exists are not dispatched; onActivityCreated reads
        // getUserVisibleHint instead.
        if (isViewCreated) {
            if (isVisibleToUser && !currentVisibleState) {
                dispatchUserVisibleHint(true);
            } else if (!isVisibleToUser && currentVisibleState) {
                dispatchUserVisibleHint(false);
            }
        }
    }

    /**
     * 当前Fragment是否可见
     */
    public boolean isSupportVisible() {
        return currentVisibleState;
    }

    /**
     * 是否是Parent不可见的情况
     */
    @SuppressWarnings("PointlessBooleanExpression")
    private boolean isParentInvisible() {
        // Only a parent that is a BaseMvpFragmentV2 can report itself invisible; other parent
        // types are treated like no parent.
        Fragment parent = getParentFragment();
        // A null parent also fails this check, so a top-level fragment is never treated as having
        // an invisible parent.
        if (!(parent instanceof BaseMvpFragmentV2)) {
            return false;
        }
        BaseMvpFragmentV2 parentFragment = (BaseMvpFragmentV2) parent;
        return parentFragment != null && !parentFragment.isSupportVisible();
    }

    private void dispatchUserVisibleHint(boolean visible) {
        //当前Fragment是child时候，作为缓存Fragment的child的情况下，切换回主线的情况下，当前Fragment处于可见状态
        //如果 当前确实是 visible 的，即 parent onSupportVisible了，那么就应该告诉child 我visible 了，并且要求是show 状态的
        //不可见时分发给childFragment的visible为false；可见时分发给show状态的childFragment的visible为true

        //parent不可见时，不向当前Fragment分发可见状态
        if (visible && isParentInvisible())
            return;
        //状态未变化时不重复分发
        if (currentVisibleState == visible)
            return;
        // Updated before the callbacks, so children that check isParentInvisible during
        // dispatchChildVisibleState already see this fragment as visible.
        currentVisibleState = visible;
        if (visible) {
            //fragment首次可见时回调
            if (mIsFirstVisible) {
                // Cleared before the callback, so onFragmentFirstVisible runs only once until
                // onDestroy resets the flag.
                mIsFirstVisible = false;
                onFragmentFirstVisible();
            }
            onFragmentResume();
            dispatchChildVisibleState(true);
        } else {
            onFragmentPause();
            dispatchChildVisibleState(false);
        }
    }

    /**
     * 派发子fragment是否对用户可见
     *
     * @param visible True表示对用户可见
     */
    private void dispatchChildVisibleState(boolean visible) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        List<Fragment> childFragments = childFragmentManager.getFragments();
        if (!childFragments.isEmpty()) {
            for (Fragment child : childFragments) {
                // Only children of this type that are shown and hinted follow the parent. For
                // example, with two child tabs where only tab A is hinted, the parent's true
                // reaches A alone.
                if (child instanceof BaseMvpFragmentV2 && !child.isHidden() && child.getUserVisibleHint()) {
                    ((BaseMvpFragmentV2) child).dispatchUserVisibleHint(visible);
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            dispatchUserVisibleHint(false);
        } else {
            dispatchUserVisibleHint(true);
        }
    }

    /*setUserVisibleHint()有可能在fragment的生命周期外被调用
    所以在onResume()里对切换后可见状态的fragment进行再次的分发
     */
    @Override
    public void onResume() {
        super.onResume();
        //maybe user visible change when fragment onResume()
        if (!mIsFirstVisible && !isHidden() && !currentVisibleState && getUserVisibleHint()) {
            dispatchUserVisibleHint(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a fragment currently marked visible and hinted dispatches false, so hidden or
        // never-shown fragments get no extra onFragmentPause.
        if (currentVisibleState && getUserVisibleHint()) {
            dispatchUserVisibleHint(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset so that a new view for this instance starts again with onFragmentFirstVisible.
        isViewCreated = false;
        mIsFirstVisible = true;
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (dialog != null) {
            dialog.close();
            dialog = null;
        }
    }
}
