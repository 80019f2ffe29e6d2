/*
 * Static screen that only sets up its toolbar with the add-certify title over its layout. It has
 * no presenter, since createPresenter returns null, and it reads no intent or data.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.talnolin.cloundlink.global.R;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;

public class AddCertifyActivityV2 extends BaseMvpActivityV2 {



    /**
     * R here is the global module's resource class, so the toolbar id comes from it, while the
     * layout and the title use the app module's R.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;


    @Override
    protected void initView() {
        initToolBar(mToolbar, true, getString(com.talnolin.cloundlink.R.string.cloudLink_login_addCertify));
    }

    @Override
    protected int getLayoutId() {
        return com.talnolin.cloundlink.R.layout.activity_add_certify;
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initData() {

    }


    @Nullable
    @Override
    protected BasePresenterV2 createPresenter() {
        return null;
    }
}
