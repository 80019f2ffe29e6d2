/*
 * Shows full text passed in by the caller, on a screen drawn behind transparent system bars, and
 * closes it with a fade when the screen is tapped or paused. initView reads the "all_text" extra
 * into the bound text view. The tap handler and onPause both end in the same finish path.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;

/****************************************************************
 * 查看全部文本界面
 **************************************************************/
public class WatchAllTextActivityV2 extends BaseMvpActivityV2 {

  @BindView(R.id.stv)
  TextView tvContent;

  @Override protected int getLayoutId() {
    return R.layout.activity_watch_all_text;
  }

  @Override protected BasePresenterV2 createPresenter() {
    // No presenter is created, and the screen has no data logic beyond the intent extra.
    return null;
  }

  @Override protected void initIntent() {
  }

  @Override protected void initData() {
  }

  @Override protected void initView() {
    // Transparent bar colours need API 21, so older devices keep the default bars.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      getWindow().setNavigationBarColor(Color.TRANSPARENT);
      getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
    String allText = getIntent().getStringExtra("all_text");
    tvContent.setText(allText);
  }

  @OnClick(R.id.rl) public void onViewClicked() {
    finish();

    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

  @Override protected void onPause() {
    super.onPause();

    // Running the close path here means that sending the screen to the background finishes it,
    // rather than leaving it in the back stack.
    onViewClicked();
  }
}
