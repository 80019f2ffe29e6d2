/*
 * Shows an error message passed in the launching intent, in a dialog-style layout. Its single
 * button closes the screen.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;

public class ErrorTipActivity extends BaseMvpActivityV2 {


    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.yes)
    TextView yes;

    @Override
    protected BasePresenterV2 createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_noduration_dialog;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // The message text and the button label change only when the "showErrorDialogInfo" extra
        // is non-empty. If it is missing or empty, the layout's own texts stay.
        String showErrorDialogInfo = intent.getStringExtra("showErrorDialogInfo");
        if (!TextUtils.isEmpty(showErrorDialogInfo)) {
            message.setText(showErrorDialogInfo);
            yes.setText(getString(R.string.cloudLink_sure));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.yes)
    public void viewClick(View view) {
        // Only the yes id is bound to this handler, so the default branch does nothing.
        switch (view.getId()) {
            case R.id.yes:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
