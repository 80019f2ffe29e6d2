/*
 * Base class for the v2 presenters. attachView stores the view and Context, and detachView nulls
 * both. The protected helpers forward loading, failure and network-error events to the view only
 * while one is attached, so calls arriving after detachView do nothing. Subclasses that override
 * detachView must call super to clear these fields.
 */
package com.talnolin.cloundlink.modulev2.mvp.presenter;

import android.content.Context;

import com.talnolin.cloundlink.modulev2.mvp.view.IView;
import com.talnolin.cloundlink.utils.NetUtil;

public abstract class BasePresenterV2<V extends IView> implements IPresenter<V> {

    protected V mRootView;
    protected Context mContext;

    @Override
    public void attachView(V view, Context context) {
        this.mRootView = view;
        this.mContext = context;
    }

    @Override
    public void detachView() {
        this.mRootView = null;
        this.mContext = null;

        NetUtil.searchNameFormID(null, null);
    }

    /**
     * Unlike the protected helpers below, this returns the field with no null check, so it yields
     * null after detachView.
     */
    public V getView() {
        return mRootView;
    }

    public Context getContext() {
        return mContext;
    }

    protected void showLoading() {
        if (mRootView != null) getView().showLoading();
    }


    protected void dismissLoading() {
        if (mRootView != null) getView().dismissLoading();
    }


    protected void onFail(Throwable error, String method, String message) {
        if (mRootView != null) getView().onFail(error, method, message);
    }

    protected void onNetError() {
        if (mRootView != null) getView().onNetError();
    }
}
