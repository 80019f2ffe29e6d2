/*
 * Connects the participants screen's views to fields of a ParticipantsActivityV2 by finding each
 * one by resource id under a root view, and clears those fields again in unbind. The one-argument
 * constructor uses the activity's window as the root and hands off to the two-argument one. The
 * target reference is shared state: it is set at construction and set to null by the first unbind,
 * so each binding can be released only once.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.global.R;
import com.talnolin.cloundlink.view.sliderecycleview.SlideRecycleView;

/**
 * Each instance serves one activity and one bind/unbind cycle.
 */
public class ParticipantsActivityV2_ViewBinding implements Unbinder {
  /**
   * A null value here is the marker that unbind has already run.
   */
  private ParticipantsActivityV2 target;

  public ParticipantsActivityV2_ViewBinding(ParticipantsActivityV2 target) {
    // Uses the window's decor view as the root, so every lookup searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ParticipantsActivityV2_ViewBinding(ParticipantsActivityV2 target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType throws if the id is missing or the view has another
    // type, and the quoted field name appears in that error. The toolbar id comes from the global
    // R class and the other ids from the app's own R class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvNoPeople = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.tv_no_people, "field 'mTvNoPeople'", TextView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.tv_left, "field 'mTvLeft'", TextView.class);
    // Only findRequiredView is used here, because the field is a plain View and needs no cast.
    target.mViewDiv = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.view_div, "field 'mViewDiv'");
    target.mTvRight = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mLlHavePeople = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.ll_have_people, "field 'mLlHavePeople'", LinearLayout.class);
    target.mRecConf = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.rec_conf, "field 'mRecConf'", SlideRecycleView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mLlBottomChairman = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.ll_bottom_chairman, "field 'mLlBottomChairman'", LinearLayout.class);
    target.mTvHandUp = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.tv_handup, "field 'mTvHandUp'", TextView.class);
    target.mTvRequestChairman = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.tv_requestchairman, "field 'mTvRequestChairman'", TextView.class);
    target.mTvAllMute = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.tv_all_mute, "field 'mTvAllMute'", TextView.class);
    target.mTvAllUnMute = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.tv_all_unmute, "field 'mTvAllUnMute'", TextView.class);
    target.mTvThird = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.tv_more, "field 'mTvThird'", TextView.class);
    target.mLlSearch = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
    target.mEtSearchConf = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.et_search_conf, "field 'mEtSearchConf'", EditText.class);
    target.mIvSearchClear = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.iv_search_clear, "field 'mIvSearchClear'", ImageView.class);
  }

  @Override
  public void unbind() {
    ParticipantsActivityV2 target = this.target;
    // A second call fails here instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the check above catches any later call.
    this.target = null;

    // Setting each view field to null removes the activity's references to the bound view tree.
    target.mToolbar = null;
    target.mTvNoPeople = null;
    target.mTvLeft = null;
    target.mViewDiv = null;
    target.mTvRight = null;
    target.mLlHavePeople = null;
    target.mRecConf = null;
    target.mLlBottom = null;
    target.mLlBottomChairman = null;
    target.mTvHandUp = null;
    target.mTvRequestChairman = null;
    target.mTvAllMute = null;
    target.mTvAllUnMute = null;
    target.mTvThird = null;
    target.mLlSearch = null;
    target.mEtSearchConf = null;
    target.mIvSearchClear = null;
  }
}
