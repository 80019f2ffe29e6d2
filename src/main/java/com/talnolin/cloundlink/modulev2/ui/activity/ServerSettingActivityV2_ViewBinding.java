/*
 * Binds the settings screen's views to its fields by id, wires the transport row and save button
 * to their click handlers, and undoes all of this in unbind. Any required view that is absent or
 * of the wrong type throws during construction, and unbind may run only once.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.R;

public class ServerSettingActivityV2_ViewBinding implements Unbinder {
  private ServerSettingActivityV2 target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View transferModeView;

  private View saveServerButtonView;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set on the
   * activity.
   */
  public ServerSettingActivityV2_ViewBinding(ServerSettingActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServerSettingActivityV2_ViewBinding(final ServerSettingActivityV2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type.
    target.serverAddress = Utils.findRequiredViewAsType(source, R.id.server_address, "field 'serverAddress'", EditText.class);
    target.serverPort = Utils.findRequiredViewAsType(source, R.id.server_port, "field 'serverPort'", EditText.class);
    target.caSwitch = Utils.findRequiredViewAsType(source, R.id.ca_switch, "field 'caSwitch'", SuperTextView.class);
    target.proxySwitch = Utils.findRequiredViewAsType(source, R.id.proxy_switch, "field 'proxySwitch'", SuperTextView.class);
    target.secretSwitch = Utils.findRequiredViewAsType(source, R.id.secret_switch, "field 'secretSwitch'", SuperTextView.class);
    target.loginServerSetting = Utils.findRequiredViewAsType(source, R.id.login_server_setting, "field 'loginServerSetting'", LinearLayout.class);
    target.sipUrl = Utils.findRequiredViewAsType(source, R.id.sip_url, "field 'sipUrl'", EditText.class);
    // This one view backs both a field and a click handler, so it is looked up once and then cast.
    View view = Utils.findRequiredView(source, R.id.tv_transfer_mode, "field 'tvTransferMode' and method 'transferModeOnClick'");
    target.tvTransferMode = Utils.castView(view, R.id.tv_transfer_mode, "field 'tvTransferMode'", SuperTextView.class);
    transferModeView = view;
    // The debouncing listener ignores clicks that arrive before a posted task re-enables it, so a
    // rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.transferModeOnClick(clicked);
      }
    });
    target.tlsMode = Utils.findRequiredViewAsType(source, R.id.TLS_mode, "field 'tlsMode'", SuperTextView.class);
    target.serverHttpsPort = Utils.findRequiredViewAsType(source, R.id.server_https_port, "field 'serverHttpsPort'", EditText.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.global.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The save button has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.save_server_button, "method 'saveOnClick'");
    saveServerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.saveOnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ServerSettingActivityV2 target = this.target;
    // Clearing target first makes a second call fail here instead of nulling fields on an already
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serverAddress = null;
    target.serverPort = null;
    target.caSwitch = null;
    target.proxySwitch = null;
    target.secretSwitch = null;
    target.loginServerSetting = null;
    target.sipUrl = null;
    target.tvTransferMode = null;
    target.tlsMode = null;
    target.serverHttpsPort = null;
    target.mToolbar = null;

    // Removing the listeners drops the references they hold to the activity.
    transferModeView.setOnClickListener(null);
    transferModeView = null;
    saveServerButtonView.setOnClickListener(null);
    saveServerButtonView = null;
  }
}
