/*
 * Connects MineFragmentV2's annotated view fields and click methods to the inflated layout, and
 * disconnects them on unbind. The constructor finds each required view by id, assigns it to the
 * fragment's field, and wraps each click method in a DebouncingOnClickListener. The clickable
 * views are kept in fields so that unbind can remove their listeners and drop all references.
 */
package com.talnolin.cloundlink.modulev2.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;

public class MineFragmentV2_ViewBinding implements Unbinder {
  private MineFragmentV2 target;

  private View personalDataView;
  private View settingView;
  private View helpView;

  public MineFragmentV2_ViewBinding(MineFragmentV2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type; the quoted text
    // names the field in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.num, "field 'tvNumber'", TextView.class);
    target.llCardBg = Utils.findRequiredViewAsType(source, R.id.ll_card_bg, "field 'llCardBg'", LinearLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    View view;
    // The view is kept so that unbind can remove its listener; the debouncing wrapper ignores
    // rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.iv_pic, "method 'personalDataOnClick'");
    personalDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.personalDataOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'settingOnClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.settingOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'feedbackOnClick'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.feedbackOnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragmentV2 target = this.target;
    // unbind works once: target is cleared first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvNumber = null;
    target.llCardBg = null;
    target.ivBg = null;

    personalDataView.setOnClickListener(null);
    personalDataView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
