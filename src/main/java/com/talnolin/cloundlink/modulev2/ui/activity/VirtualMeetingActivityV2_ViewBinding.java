/*
 * Binds the virtual meeting screen's views into the activity's fields and sends clicks on the eye
 * icon and the start button to its clickView method. The constructor looks up each view in the
 * source tree and fails if one is missing. It keeps the two clickable views so that unbind can
 * detach their listeners. Unbind works once, after construction, and clears the activity's fields.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.global.R;

public class VirtualMeetingActivityV2_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value tells unbind that the bindings were
   * already released, so a second call throws.
   */
  private VirtualMeetingActivityV2 target;

  private View ivEyesView;

  private View startMeetingView;

  public VirtualMeetingActivityV2_ViewBinding(VirtualMeetingActivityV2 target) {
    // When only the activity is given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public VirtualMeetingActivityV2_ViewBinding(final VirtualMeetingActivityV2 target,
      View source) {
    this.target = target;

    View view;
    // The toolbar id comes from the global module's R class, while the other ids come from the
    // app's own R.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.virtualMeetingNum = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.virtual_meeting_num, "field 'virtualMeetingNum'", TextView.class);
    target.virtualMeetintPsw = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.R.id.virtual_meetint_psw, "field 'virtualMeetintPsw'", TextView.class);
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.iv_eyes, "field 'ivEyes' and method 'clickView'");
    target.ivEyes = Utils.castView(view, com.talnolin.cloundlink.R.id.iv_eyes, "field 'ivEyes'", ImageView.class);
    ivEyesView = view;
    // Both listeners pass the clicked view to the same clickView method, so that view is the only
    // thing that tells the eye icon and the start button apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.start_virtual_meeting, "method 'clickView'");
    startMeetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VirtualMeetingActivityV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.virtualMeetingNum = null;
    target.virtualMeetintPsw = null;
    target.ivEyes = null;

    ivEyesView.setOnClickListener(null);
    ivEyesView = null;
    startMeetingView.setOnClickListener(null);
    startMeetingView = null;
  }
}
