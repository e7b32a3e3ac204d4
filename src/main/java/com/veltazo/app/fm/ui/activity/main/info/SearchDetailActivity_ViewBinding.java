/*
 * Binds the search screen's eight views from a source view tree into the activity's fields and
 * nulls them on unbind. Fields typed as plain View accept any view, while the search box must be
 * an EditText.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class SearchDetailActivity_ViewBinding implements Unbinder {
  private SearchDetailActivity target;

  @UiThread
  public SearchDetailActivity_ViewBinding(SearchDetailActivity target) {
    // Uses the decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDetailActivity_ViewBinding(SearchDetailActivity target, View source) {
    this.target = target;

    target.rl_title_back = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rl_title_back'");
    target.ll_search_criteria = Utils.findRequiredView(source, R.id.ll_search_criteria, "field 'll_search_criteria'");
    target.ll_search_link_man = Utils.findRequiredView(source, R.id.ll_search_link_man, "field 'll_search_link_man'");
    target.ll_search_group = Utils.findRequiredView(source, R.id.ll_search_group, "field 'll_search_group'");
    target.ll_search_chatting_records = Utils.findRequiredView(source, R.id.ll_search_chatting_records, "field 'll_search_chatting_records'");
    target.ll_search_circle_of_friends = Utils.findRequiredView(source, R.id.ll_search_circle_of_friends, "field 'll_search_circle_of_friends'");
    // Fails if the view with this id is not an EditText, as well as when the id is missing.
    target.et_search_content = Utils.findRequiredViewAsType(source, R.id.etSearchContent, "field 'et_search_content'", EditText.class);
    target.iv_cancel_search = Utils.findRequiredView(source, R.id.iv_cancel_search, "field 'iv_cancel_search'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDetailActivity target = this.target;
    // Clearing target before the field resets makes a repeated unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the references lets the activity drop its views after unbinding, and any later
    // access to these fields sees null.
    target.rl_title_back = null;
    target.ll_search_criteria = null;
    target.ll_search_link_man = null;
    target.ll_search_group = null;
    target.ll_search_chatting_records = null;
    target.ll_search_circle_of_friends = null;
    target.et_search_content = null;
    target.iv_cancel_search = null;
  }
}
