/*
 * Settings screen that opens four other screens: server settings, device certificate, feedback and
 * the about page. Clicks arrive through ButterKnife @OnClick handlers, and each one starts its
 * activity only when UIUtil.isFastClick() returns true. initView sets up the toolbar; there is no
 * presenter and no data to load.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnolin.cloundlink.global.R;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.utils.UIUtil;

public class LoginSettingActivityV2 extends BaseMvpActivityV2 {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;


    @OnClick({com.talnolin.cloundlink.R.id.tv_serverSetting})
    public void serverSettingOnClick(View v) {
        // The launch depends on isFastClick returning true; when it returns false the click does
        // nothing.
        if (UIUtil.isFastClick()) {
            startActivity(new Intent(this, ServerSettingActivityV2.class));
        }

    }

    @OnClick({com.talnolin.cloundlink.R.id.tv_deviceCertificate})
    public void deviceCertifyOnClick(View v) {
        if (UIUtil.isFastClick()) {
            startActivity(new Intent(this, DeviceCertifyActivityV2.class));
        }
    }

    @OnClick({com.talnolin.cloundlink.R.id.tv_collectLog})
    public void feedbackOnClick(View v) {
        if (UIUtil.isFastClick()) {
            Intent intent = new Intent(this, FeedbackActivityV2.class);
            // Of the four launches here, only this one sets the before_login extra.
            intent.putExtra("before_login", true);
            startActivity(intent);
        }
    }

    @OnClick({com.talnolin.cloundlink.R.id.tv_copyrightNotice})
    public void copyrightStatementOnClick(View v) {
        if (UIUtil.isFastClick()) {
            // intenttype is passed as the String "0", not an int, so the receiver must read it
            // with getStringExtra.
            startActivity(new Intent(this, AboutAppActivityV2.class).putExtra("intenttype", "0"));
        }
    }

    @Override
    protected void initIntent() {
    }

    @Override
    protected void initView() {
        initToolBar(mToolbar, true, getString(com.talnolin.cloundlink.R.string.cloudLink_login_loginSetting));
    }

    @Override
    protected BasePresenterV2 createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return com.talnolin.cloundlink.R.layout.activity_login_setting;
    }

    @Override
    protected void initData() {

    }

}
