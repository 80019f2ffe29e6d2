/*
 * Shows a single help topic. The topic's title arrives in the "params_help_title" extra, becomes
 * the toolbar title, and selects the body text by matching it against three localized topic names.
 * This screen has no presenter.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;

public class HelpActivityV2 extends BaseMvpActivityV2 {

    @BindView(com.talnolin.cloundlink.global.R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.content)
    TextView content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // The title is the label the user tapped, so matching works only while it equals the
        // corresponding string resource in the current locale.
        String title = intent.getStringExtra("params_help_title");
        initToolBar(mToolbar, true, title);
        String mobileAccount = getString(R.string.cloudLink_accountsOfMobile);
        String modifyPhone = getString(R.string.cloudLink_modifyMobile);
        String modifyPhoneInfo = getString(R.string.cloudLink_modifyMobileInfo);
        String trasfer = getString(R.string.cloudLink_transferChair);
        String trasferInfo = getString(R.string.cloudLink_transferChairInfo);
        // For the mobile-accounts topic the body is the title text itself. A title that matches
        // nothing, including a null one, leaves the layout's default text in place.
        if (mobileAccount.equals(title)) {
            content.setText(mobileAccount);
        }
        if (modifyPhone.equals(title)) {
            content.setText(modifyPhoneInfo);
        }
        if (trasfer.equals(title)) {
            content.setText(trasferInfo);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenterV2 createPresenter() {
        // There is no presenter because this screen only displays text.
        return null;
    }

    @Override
    protected void initIntent() {

    }
}
