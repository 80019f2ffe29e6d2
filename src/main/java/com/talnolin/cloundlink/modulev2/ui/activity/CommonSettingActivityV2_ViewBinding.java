/*
 * Connects CommonSettingActivityV2's view fields to the views in its layout and later clears them.
 * The one-argument constructor uses the activity's decor view as the search root. The two-argument
 * one looks up each id and casts it to the field's type, failing with an exception that names the
 * field if the view is missing. unbind can succeed only once.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.R;

public class CommonSettingActivityV2_ViewBinding implements Unbinder {
    private CommonSettingActivityV2 target;

    public CommonSettingActivityV2_ViewBinding(CommonSettingActivityV2 target) {
        this(target, target.getWindow().getDecorView());
    }

    public CommonSettingActivityV2_ViewBinding(CommonSettingActivityV2 target, View source) {
        this.target = target;

        target.psBandwidthSetting = Utils.findRequiredViewAsType(source, R.id.ps_bandwidth_setting, "field 'psBandwidthSetting'", TextView.class);
        // The toolbar id comes from the global module's R class, not the app's, matching the
        // activity's @BindView.
        target.mToolbar = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.global.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.stvTurnonSpeaker = Utils.findRequiredViewAsType(source, R.id.turnonspeaker, "field 'stvTurnonSpeaker'", SuperTextView.class);
        target.stvTurnonCamera = Utils.findRequiredViewAsType(source, R.id.turnoncamera, "field 'stvTurnonCamera'", SuperTextView.class);
        target.stvTurnonAidns = Utils.findRequiredViewAsType(source, R.id.turnonaidns, "field 'stvTurnonAidns'", SuperTextView.class);
        target.stvMultistream = Utils.findRequiredViewAsType(source, R.id.multistream, "field 'stvMultistream'", SuperTextView.class);
        target.stvAutoMute = Utils.findRequiredViewAsType(source, R.id.howlautomute, "field 'stvAutoMute'", SuperTextView.class);
        target.stvHardware = Utils.findRequiredViewAsType(source, R.id.hardware, "field 'stvHardware'", SuperTextView.class);
        target.stvBandwidth = Utils.findRequiredViewAsType(source, R.id.bandwidth, "field 'stvBandwidth'", SuperTextView.class);
        target.muteSetting = Utils.findRequiredViewAsType(source, R.id.mute_setting, "field 'muteSetting'", TextView.class);
        target.tvVirtualBackground = Utils.findRequiredViewAsType(source, R.id.tv_virtual_background, "field 'tvVirtualBackground'", TextView.class);
    }

    @Override
    public void unbind() {
        CommonSettingActivityV2 target = this.target;
        // Clearing target first means any second unbind finds it null and throws, so bindings are
        // released exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its view tree.
        target.psBandwidthSetting = null;
        target.mToolbar = null;
        target.stvTurnonSpeaker = null;
        target.stvTurnonCamera = null;
        target.stvTurnonAidns = null;
        target.stvMultistream = null;
        target.stvAutoMute = null;
        target.stvHardware = null;
        target.stvBandwidth = null;
        target.muteSetting = null;
        target.tvVirtualBackground = null;
    }
}
