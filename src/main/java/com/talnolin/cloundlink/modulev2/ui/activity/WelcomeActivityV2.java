/*
 * Welcome screen whose three buttons lead to login, to login settings, or to a message. No
 * presenter, intent or data setup is done, so all of its behaviour lives in the click handlers.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.common.utils.ToastUtil;

/******************************************************************************
 * 登陆欢迎界面
 *****************************************************************************/
public class WelcomeActivityV2 extends BaseMvpActivityV2 {

  @Override protected int getLayoutId() {
    return R.layout.activity_welcome;
  }

  @Override protected BasePresenterV2 createPresenter() {
    return null;
  }

  @Override protected void initIntent() {
  }

  @Override protected void initData() {
  }

  @Override protected void initView() {
  }

  @OnClick(R.id.btn_login) public void loginOnClick(View view) {
    startActivity(new Intent(WelcomeActivityV2.this, LoginActivityV2.class));
    // Finishing removes the welcome screen, so pressing back from login does not return to it.
    finish();
  }

  @OnClick(R.id.join_meeting) public void joinMeetingOnClick(View view) {
    // Only shows a message string; nothing is opened.
    ToastUtil.toast(getString(R.string.cloudLink_login_gongnengError));
  }

  @OnClick(R.id.tv_login_setting) public void loginSettingOnClick(View view) {
    // The welcome screen stays open, so pressing back from settings returns here.
    startActivity(new Intent(WelcomeActivityV2.this, LoginSettingActivityV2.class));
  }
}
