/*
 * Looks up five views by ID inside a source view and stores them in fields of a
 * SearchGroupResultActivity. unbind later nulls those fields and the stored activity. etContent
 * must be an EditText and rcvSearchResult a RecyclerView; the other three are kept as plain View
 * references.
 */
package com.veltazo.app.fm.ui.activity.main.friend.addFriend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class SearchGroupResultActivity_ViewBinding implements Unbinder {
  private SearchGroupResultActivity target;

  @UiThread
  public SearchGroupResultActivity_ViewBinding(SearchGroupResultActivity target) {
    // With no source given, the search starts at the activity window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchGroupResultActivity_ViewBinding(SearchGroupResultActivity target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.ivCleanContent = Utils.findRequiredView(source, R.id.ivCleanContent, "field 'ivCleanContent'");
    target.tvTitleEndTxt = Utils.findRequiredView(source, R.id.tvTitleEndTxt, "field 'tvTitleEndTxt'");
    target.llNoResult = Utils.findRequiredView(source, R.id.llNoResult, "field 'llNoResult'");
    target.rcvSearchResult = Utils.findRequiredViewAsType(source, R.id.rcvSearchResult, "field 'rcvSearchResult'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGroupResultActivity target = this.target;
    // A null target means unbind already ran, so a second call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.ivCleanContent = null;
    target.tvTitleEndTxt = null;
    target.llNoResult = null;
    target.rcvSearchResult = null;
  }
}
