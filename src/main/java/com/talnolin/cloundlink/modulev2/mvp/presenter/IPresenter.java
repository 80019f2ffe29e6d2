/*
 * Lifecycle interface every presenter implements: attachView binds a view and Context, and
 * detachView releases them.
 */
package com.talnolin.cloundlink.modulev2.mvp.presenter;

import android.content.Context;

import com.talnolin.cloundlink.modulev2.mvp.view.IView;

public interface IPresenter<V extends IView> {


    void attachView(V v, Context context);
    void detachView();
}
