/*
 * Shows the privacy statement in one of two modes, chosen in initIntent, which runs before
 * initView reads the flag. Opened from the splash, the toolbar's back option is off and the agree
 * button is shown. Agreeing passes the launch uri and this activity to the presenter. Opened
 * elsewhere, the button is hidden and the screen only displays text.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.net.Uri;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.PrivacyStatementContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.impl.PrivacyStatementPresenterImpl;

/**
 * Privacy statement. Opened by the splash on first run (with "is_from_spalsh" and the launch uri),
 * where agreeing goes on to login; opened from About it only shows the text.
 */
public class PrivacyStatementActivityV2 extends BaseMvpActivityV2<PrivacyStatementPresenterImpl> implements PrivacyStatementContract.View {

    private boolean isFromSplash;
    private Uri desUri;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_statement;
    }

    @Override
    protected PrivacyStatementPresenterImpl createPresenter() {
        return new PrivacyStatementPresenterImpl();
    }

    @Override
    protected void initIntent() {
        isFromSplash = getIntent().getBooleanExtra("is_from_spalsh", false);
        // The uri may be null when the launching intent carries no data. It is passed to the
        // presenter as is.
        desUri = getIntent().getData();
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        initToolBar(toolbar, !isFromSplash, getString(R.string.layout_privacy_statement));
        Button agree = findViewById(R.id.btn_agree);
        agree.setVisibility(isFromSplash ? View.VISIBLE : View.GONE);
        agree.setOnClickListener(v -> mPresenter.doAgreeAndContinue(desUri, this));
    }

    @Override
    protected void initData() {

    }
}
