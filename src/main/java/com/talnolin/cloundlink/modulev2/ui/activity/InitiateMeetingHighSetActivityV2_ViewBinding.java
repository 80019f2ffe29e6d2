/*
 * Binds the advanced-settings activity's toolbar and its four option rows by id under a root view.
 * Clicks on the four rows go to the activity's onViewClicked through debounced listeners. Each
 * clickable view is also kept here, so unbind can detach its listener after nulling the activity's
 * fields. unbind can run only once.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.global.R;

public class InitiateMeetingHighSetActivityV2_ViewBinding implements Unbinder {
  private InitiateMeetingHighSetActivityV2 target;

  private View microphoneClickedView;

  private View cameraClickedView;

  private View subtitleClickedView;

  private View languageSelectClickedView;

  public InitiateMeetingHighSetActivityV2_ViewBinding(InitiateMeetingHighSetActivityV2 target) {
    // The decor view as root means ids are found anywhere in the window, which must already have
    // its content set.
    this(target, target.getWindow().getDecorView());
  }

  public InitiateMeetingHighSetActivityV2_ViewBinding(InitiateMeetingHighSetActivityV2 target,
      View source) {
    this.target = target;

    // The toolbar uses the global module's R, while the rows use com.talnolin.cloundlink.R. A
    // missing or wrongly typed view throws IllegalStateException naming the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.microphone, "field 'mMicrophone' and method 'onViewClicked'");
    target.mMicrophone = Utils.castView(view, com.talnolin.cloundlink.R.id.microphone, "field 'mMicrophone'", SuperTextView.class);
    microphoneClickedView = view;
    // The listener captures the constructor's target, so it reaches the activity until unbind
    // removes it. Rapid repeat clicks across debounced views are dropped until the shared flag
    // resets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.camera, "field 'mCamera' and method 'onViewClicked'");
    target.mCamera = Utils.castView(view, com.talnolin.cloundlink.R.id.camera, "field 'mCamera'", SuperTextView.class);
    cameraClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.subtitle, "field 'mSubtitle' and method 'onViewClicked'");
    target.mSubtitle = Utils.castView(view, com.talnolin.cloundlink.R.id.subtitle, "field 'mSubtitle'", SuperTextView.class);
    subtitleClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.talnolin.cloundlink.R.id.language_select, "field 'mLanguageSelect' and method 'onViewClicked'");
    target.mLanguageSelect = Utils.castView(view, com.talnolin.cloundlink.R.id.language_select, "field 'mLanguageSelect'", SuperTextView.class);
    languageSelectClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled; a repeat call throws.
    InitiateMeetingHighSetActivityV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mMicrophone = null;
    target.mCamera = null;
    target.mSubtitle = null;
    target.mLanguageSelect = null;

    // The saved views are used because the activity fields are already null at this point.
    microphoneClickedView.setOnClickListener(null);
    microphoneClickedView = null;
    cameraClickedView.setOnClickListener(null);
    cameraClickedView = null;
    subtitleClickedView.setOnClickListener(null);
    subtitleClickedView = null;
    languageSelectClickedView.setOnClickListener(null);
    languageSelectClickedView = null;
  }
}
