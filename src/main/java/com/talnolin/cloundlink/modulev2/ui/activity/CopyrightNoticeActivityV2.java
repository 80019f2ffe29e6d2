package com.talnolin.cloundlink.modulev2.ui.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.talnolin.cloundlink.global.R;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.utils.UIUtil;

public class CopyrightNoticeActivityV2 extends BaseMvpActivityV2 {

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected int getLayoutId() {
        // The layout comes from the app's R class while the view ids come from the imported global
        // R class; both must match the same layout.
        return com.talnolin.cloundlink.R.layout.activity_copyright_notice;
    }

    @Override
    protected BasePresenterV2 createPresenter() {
        return null;
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initToolBar(mToolbar, true, getString(com.talnolin.cloundlink.R.string.cloudLink_login_copyrightNotice));
        // The version line is the app name, two spaces, then the version name read through UIUtil.
        tvVersion.setText(getString(com.talnolin.cloundlink.R.string.app_name) + "  " + UIUtil.getAppVersionName(CopyrightNoticeActivityV2.this));
    }




}
