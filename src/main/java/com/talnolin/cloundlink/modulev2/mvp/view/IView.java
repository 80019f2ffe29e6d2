/*
 * Callbacks each MVP view offers its presenter: turning a loading indicator on and off, a network
 * error, and failure reports with a throwable, a tag and a message.
 */
package com.talnolin.cloundlink.modulev2.mvp.view;

public interface IView {

    /**
     * 显示加载progress
     */
    void showLoading();

    /**
     * 显示加载progress
     */
    void showLoading(String msg);

    /**
     * 隐藏加载progress
     */
    void dismissLoading();


    /**
     * 网络错误
     */
    void onNetError();


    void onFail(Throwable throwable, String tag, String msg);

}
