/*
 * Pairs a view contract for loading and network-error display with a presenter contract whose
 * detachView ends the presenter's link to its view.
 */
package com.talnolin.cloundlink.base;

/**
 * MVP 基础约定：界面的加载提示与网络错误，Presenter 的解绑
 */
public interface BaseContract {

    interface BaseView {
        void showLoading();

        void showLoading(String msg);

        void hideLoading();

        void showNetworkError();
    }

    interface BasePresenter {
        void detachView();
    }
}
