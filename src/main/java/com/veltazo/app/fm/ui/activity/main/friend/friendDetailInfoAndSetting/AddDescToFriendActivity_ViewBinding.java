/*
 * Connects the five @BindView fields of AddDescToFriendActivity to views in its layout and later
 * clears them. The constructors look each view up by id inside a source view, by default the
 * window's decor view, and assign it straight to the activity's package-visible fields. unbind
 * nulls those fields and the stored target.
 */
package com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class AddDescToFriendActivity_ViewBinding implements Unbinder {
  private AddDescToFriendActivity target;

  @UiThread
  public AddDescToFriendActivity_ViewBinding(AddDescToFriendActivity target) {
    // The decor view is the root of the whole window, so every id in the content layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDescToFriendActivity_ViewBinding(AddDescToFriendActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing, or for the typed ones of the wrong class,
    // naming the field in its message.
    target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
    target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    target.tvTitleEndTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tvTitleEndTxt'", TextView.class);
    target.et_desc_content = Utils.findRequiredViewAsType(source, R.id.et_desc_content, "field 'et_desc_content'", EditText.class);
    target.tv_describe_words_number = Utils.findRequiredViewAsType(source, R.id.tv_describe_words_number, "field 'tv_describe_words_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDescToFriendActivity target = this.target;
    // Because the target is cleared on the next line, a second unbind call fails here rather than
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvTitleBackTxt = null;
    target.tvTitleEndTxt = null;
    target.et_desc_content = null;
    target.tv_describe_words_number = null;
  }
}
