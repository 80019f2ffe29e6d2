/*
 * Entry screen that shows a splash image, then routes the user on. initIntent keeps any deep-link
 * Uri, or closes an extra non-root instance that has none. initView either has the presenter show
 * a root warning or loads the image, starts a background file import and runs a 2-second
 * animation. When the animation ends, jumpActivity chooses the route: a first run copies bundled
 * certificates and opens the privacy statement; later runs start the SDK if needed and check
 * Bluetooth permission on newer systems before opening login. The saved Uri is passed on to
 * whichever screen opens next.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import butterknife.BindView;

import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.GlideLoadEngine;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.SplashContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.impl.SplashPresenterImpl;
import com.talnolin.cloundlink.modulev2.utils.ImportFileUtil;
import com.talnolin.cloundlink.modulev2.utils.SdkHelpUtil;
import com.talnolin.cloundlink.modulev2.utils.ThreadHelper;
import com.talnolin.cloundlink.permission.blutooth.BlutoothFactory;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.MYSPUtils;

import java.io.File;

public class SplashActivityV2 extends BaseMvpActivityV2<SplashPresenterImpl> implements SplashContract.View {

  private static final String TAG = SplashActivityV2.class.getSimpleName();
  @BindView(R.id.image)
  ImageView mIv;
  private Uri desUri;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_spalsh;
  }

  @Override
  protected void initData() {
  }

  @Override
  protected void initIntent() {
    hideBottomUIMenu();
    Uri imData = getIntent().getData();
    // Launch continues if there is deep-link data or this activity is the task root; a data-less
    // copy started on top of an existing task closes.
    if (imData != null || isTaskRoot()) {
      desUri = imData;
    } else {
      finish();
      return;
    }
  }

  @Override
  protected void initView() {
    // When su is detected, the image, the import and the animation are skipped, so this screen
    // never navigates on its own.
    if (ImportFileUtil.isSuEnable(TAG)) {
      mPresenter.showRootDialog();
    } else {
      iniImage();
      ThreadHelper.INST.execute(ImportFileUtil::importFile);
    }
  }

  @Override
  public SplashPresenterImpl createPresenter() {
    return new SplashPresenterImpl();
  }

  private void iniImage() {
    // Uses a custom start.jpg from the app's files directory if one exists, and the launcher icon
    // otherwise.
    File file = new File(getFilesDir(), "start.jpg");
    if (file.exists()) {
      GlideLoadEngine.getInstance().loadImage(SplashActivityV2.this, mIv, file.getAbsolutePath());
    } else {
      mIv.setImageResource(R.mipmap.ic_launcher);
    }
    // Scales from 1 to 1 on both axes, so the image never changes; the animation only acts as a
    // 2000 ms timer whose end calls jumpActivity.
    ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1f, 1f, 1f,
      Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
    // 动画保持结束位置
    scaleAnimation.setFillAfter(true);
    // 动画执行的时间
    scaleAnimation.setDuration(2000);
    scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        jumpActivity();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    mIv.startAnimation(scaleAnimation);
  }

  private void jumpActivity() {
    // Defaults to true when the key was never saved, so a fresh install takes the first-run
    // branch.
    boolean isFirstIn = (boolean) MYSPUtils.get("is_first_in", true);
    LogUtil.logTagged(TAG, "isFirstIn:" + isFirstIn);
    if (isFirstIn) {// 首次登陆
      // A new install gets the certificates shipped in assets; later runs keep updated ones.
      SdkHelpUtil.copyAssetCerts();
      Intent intent = new Intent(this, PrivacyStatementActivityV2.class);
      intent.putExtra("is_from_spalsh", true);
      intent.setData(desUri);
      startActivity(intent);
      finish();
    } else {//跳转到登陆页面
      // The SDK is started here only when no instance exists yet.
      if (TsdkManager.getInstance() == null) {
        SdkHelpUtil.initSdk();
      }
      // On API 31 (Android 12) and later, the permission group from BlutoothFactory is checked,
      // with toWelcomeAct and permissionReconfirm as the two outcomes.
      if (Build.VERSION.SDK_INT >=31) {
        checkPermission(this::toWelcomeAct, this::permissionReconfirm, BlutoothFactory.class);
      } else {
        toWelcomeAct();
      }

    }
  }

  private void toWelcomeAct() {
    Intent intent = new Intent(this, LoginActivityV2.class);
    intent.setData(desUri);
    startActivity(intent);
    // Replaces the default transition with a fade.
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    finish();
  }

  /**
   * 状态栏与导航栏透明，内容延伸到其下方
   */
  protected void hideBottomUIMenu() {
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      getWindow().setStatusBarColor(Color.TRANSPARENT);
      getWindow().setNavigationBarColor(Color.TRANSPARENT);
    }
  }
}
