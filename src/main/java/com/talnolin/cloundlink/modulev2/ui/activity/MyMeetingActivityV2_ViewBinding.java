/*
 * Fills the five view fields of MyMeetingActivityV2 by looking up each id in a source view and
 * checking its type, and clears them again in unbind. The single-argument constructor uses the
 * window's decor view as the source. The toolbar id is resolved through the imported global R
 * class and the other four through the module's own R.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.global.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyMeetingActivityV2_ViewBinding implements Unbinder {
  private MyMeetingActivityV2 target;

  public MyMeetingActivityV2_ViewBinding(MyMeetingActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyMeetingActivityV2_ViewBinding(MyMeetingActivityV2 target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or has another
    // view type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recMain = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.rec_main, "field 'recMain'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.tvScanDeviceConnect = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.tv_connecting_device, "field 'tvScanDeviceConnect'", TextView.class);
    target.tvScanJoinMeetingById = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.tv_join_meeting_by_id, "field 'tvScanJoinMeetingById'", TextView.class);
  }

  @Override
  public void unbind() {
    MyMeetingActivityV2 target = this.target;
    // The target is cleared before the fields, so a second call to unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recMain = null;
    target.refresh = null;
    target.tvScanDeviceConnect = null;
    target.tvScanJoinMeetingById = null;
  }
}
