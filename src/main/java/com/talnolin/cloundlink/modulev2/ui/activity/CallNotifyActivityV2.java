/*
 * Shows one switch for call notifications. It starts from NotifyUtil.isEnable(), and each change
 * goes straight to NotifyUtil.setEnable with no presenter in between.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.utils.NotifyUtil;

/**
 * Call notification setting: one switch over NotifyUtil's notification flag.
 */
public class CallNotifyActivityV2 extends BaseMvpActivityV2 {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_notify;
    }

    @Override
    protected BasePresenterV2 createPresenter() {
        return null;
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        initToolBar(toolbar, true, getString(R.string.layout_call_notifications));
        Switch swCallNotify = findViewById(R.id.sw_call_notify);
        swCallNotify.setChecked(NotifyUtil.isEnable());
        // There is no save step on leaving; each toggle reaches NotifyUtil as soon as the switch
        // moves.
        swCallNotify.setOnCheckedChangeListener((buttonView, isChecked) -> NotifyUtil.setEnable(isChecked));
    }

    @Override
    protected void initData() {

    }
}
