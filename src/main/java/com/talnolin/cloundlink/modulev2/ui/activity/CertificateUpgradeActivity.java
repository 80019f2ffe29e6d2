/*
 * Shows certificate download progress as a full screen, driven by three EventBus events. initView
 * finds the views, shows an initial updating state and then registers. Updating events move the
 * bar and hide the button, a failure turns the bar red and shows the contact note, and completion
 * fills it green. The close icon and the button both finish the screen, and onDestroy unregisters.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.common.event.CertificateUpdateCompletedEvent;
import com.talnolin.cloundlink.modulev2.common.event.CertificateUpdateFailedEvent;
import com.talnolin.cloundlink.modulev2.common.event.CertificateUpdatingEvent;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Download progress of a certificate update started by hand (About -> check for certificate
 * updates); the other scenarios show the same progress in CertDownloadPopWindow.
 */
public class CertificateUpgradeActivity extends BaseMvpActivityV2 {

    private TextView tvDownloadStatus;
    private TextView tvContactAdmin;
    private LinearProgressIndicator lProgress;
    private Button btnSure;

    @Override
    protected int getLayoutId() {
        return R.layout.popup_cert_dowload;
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
        tvDownloadStatus = findViewById(R.id.tv_download_status);
        tvContactAdmin = findViewById(R.id.tv_contact_admin);
        lProgress = findViewById(R.id.linear_determinate);
        btnSure = findViewById(R.id.btn_sure);
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        btnSure.setOnClickListener(v -> finish());
        // Hidden because this screen shows no countdown.
        findViewById(R.id.tv_countdown_to_main).setVisibility(View.GONE);
        // Called directly to show progress 20 and hide the button before any event arrives.
        onCertUpdatingEvent(new CertificateUpdatingEvent(20));
        // Registered last, after every field is set, so a delivered event never meets an unset
        // view.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * ThreadMode.MAIN delivers on the main thread whatever thread posts the event, so the views
     * can be changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCertUpdatingEvent(CertificateUpdatingEvent event) {
        lProgress.setProgress(event.getProgress());
        tvDownloadStatus.setText(getString(R.string.cloudLink_cert_updating, event.getProgress()));
        btnSure.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCertUpdateFailedEvent(CertificateUpdateFailedEvent event) {
        // The bar stays at the progress reached when the download failed, and the button appears
        // so the user can close the screen.
        lProgress.setIndicatorColor(ContextCompat.getColor(this, R.color.red_button));
        lProgress.setProgress(event.getProgress());
        tvDownloadStatus.setText(getString(R.string.cloudLink_cert_update_failed, event.getProgress()));
        tvContactAdmin.setVisibility(View.VISIBLE);
        btnSure.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCertUpdateCompleteEvent(CertificateUpdateCompletedEvent event) {
        // Progress is set to 100 whatever the last updating event reported.
        lProgress.setProgress(100);
        lProgress.setIndicatorColor(ContextCompat.getColor(this, R.color.lime_green));
        tvDownloadStatus.setText(R.string.cloudLink_cert_update_completed);
        tvContactAdmin.setVisibility(View.GONE);
        btnSure.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the activity is torn down, so events stop reaching its views.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
