/*
 * Lists help topics and a feedback entry. Tapping feedback opens FeedbackActivityV2, while tapping
 * a topic row opens HelpActivityV2 with that row's left label as the "params_help_title" extra.
 * HelpActivityV2 matches this label against string resources, so the row labels and those
 * resources must show the same text.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.utils.ActivityUtilV2;

public class HelpFeedbackActivityV2 extends BaseMvpActivityV2 {

    @BindView(com.talnolin.cloundlink.global.R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.accounts_of_mobile)
    SuperTextView accountsOfMobile;

    @BindView(R.id.modify_mobile)
    SuperTextView modifyMobile;

    @BindView(R.id.transfer_chair)
    SuperTextView transferChair;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_feedback;
    }

    @Override
    protected void initView() {
        initToolBar(mToolbar, true, getString(R.string.cloudLink_mine_helpFeedback));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenterV2 createPresenter() {
        return null;
    }

    @Override
    protected void initIntent() {

    }

    /**
     * All four ids route to this method, and the switch on the view id tells them apart.
     */
    @OnClick({R.id.accounts_of_mobile, R.id.modify_mobile, R.id.transfer_chair,R.id.feedback})
    public void onViewClicked(View view) {
        // The title stays empty for feedback or an unrecognized id, which skips opening the help
        // screen below.
        String title = "";
        switch (view.getId()) {
            case R.id.feedback:
                ActivityUtilV2.startActivity(this, FeedbackActivityV2.class);
                break;
            case R.id.accounts_of_mobile:
                // The row's left label serves as the topic key that is passed on.
                title = accountsOfMobile.getLeftString();
                break;
            case R.id.modify_mobile:
                title = modifyMobile.getLeftString();
                break;
            case R.id.transfer_chair:
                title = transferChair.getLeftString();
                break;
        }
        // An empty label also opens nothing, so a row with no text does nothing on click.
        if (!TextUtils.isEmpty(title)) {
            Bundle bundle = new Bundle();
            bundle.putString("params_help_title", title);
            ActivityUtilV2.startActivity(this, HelpActivityV2.class, bundle);
        }
    }
}
