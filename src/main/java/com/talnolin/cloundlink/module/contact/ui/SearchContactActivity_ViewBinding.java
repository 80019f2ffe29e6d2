/*
 * Binds SearchContactActivity's recContact field to the rec_contact view and clears it again in
 * unbind. The one-argument constructor searches the activity's decor view, so the content view
 * must be set first. unbind works only once.
 */
package com.talnolin.cloundlink.module.contact.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.view.TryRecyclerView;

public class SearchContactActivity_ViewBinding implements Unbinder {
  private SearchContactActivity target;

  @UiThread
  public SearchContactActivity_ViewBinding(SearchContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchContactActivity_ViewBinding(SearchContactActivity target, View source) {
    this.target = target;

    // Throws if rec_contact is missing or is not a TryRecyclerView, and names the field in the
    // message.
    target.recContact = Utils.findRequiredViewAsType(source, R.id.rec_contact, "field 'recContact'", TryRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recContact = null;
  }
}
