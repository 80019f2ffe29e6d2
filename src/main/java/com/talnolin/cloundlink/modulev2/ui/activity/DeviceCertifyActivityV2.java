/*
 * Shows the device-certificate screen with a toolbar that carries an add action. Choosing that
 * action opens AddCertifyActivityV2. The screen has no presenter and does no work in initData or
 * initIntent.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.talnolin.cloundlink.global.R;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;

public class DeviceCertifyActivityV2 extends BaseMvpActivityV2 {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;


    @Override
    protected int getLayoutId() {
        return com.talnolin.cloundlink.R.layout.activity_device_certify;
    }

    @Override
    protected void initView() {
        initToolBar(mToolbar, true, getString(com.talnolin.cloundlink.R.string.cloudLink_login_deviceCertificate));
        // The menu is inflated into the toolbar here and again in onCreateOptionsMenu once the
        // toolbar becomes the support action bar.
        mToolbar.inflateMenu(com.talnolin.cloundlink.R.menu.menu_activity_add);
        setSupportActionBar(mToolbar);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initIntent() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the app bar if it is present.
        getMenuInflater().inflate(com.talnolin.cloundlink.R.menu.menu_activity_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only action_add starts a screen. Every item, including this one, still goes to super for
        // the return value.
        if (item.getItemId() == com.talnolin.cloundlink.R.id.action_add) {
            Intent intent = new Intent(this, AddCertifyActivityV2.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected BasePresenterV2 createPresenter() {
        // Returns null because this screen calls no presenter methods.
        return null;
    }
}
