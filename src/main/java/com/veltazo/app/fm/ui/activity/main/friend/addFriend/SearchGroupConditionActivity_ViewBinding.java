/*
 * Assigns each view of the group-search layout, looked up by id, to the matching field of a
 * SearchGroupConditionActivity, and nulls the same fields on unbind. The activity's initUI reaches
 * this class through ButterKnife.bind(this). The one-argument constructor searches from the
 * window's decor view, and unbind may run only once.
 */
package com.veltazo.app.fm.ui.activity.main.friend.addFriend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

@SuppressWarnings("all")
public class SearchGroupConditionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a repeated call.
   */
  private SearchGroupConditionActivity target;

  @UiThread
  public SearchGroupConditionActivity_ViewBinding(SearchGroupConditionActivity target) {
    // Needs setContentView to have run first, which onCreate does before initUI.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchGroupConditionActivity_ViewBinding(SearchGroupConditionActivity target,
      View source) {
    this.target = target;

    // A missing id or a wrong view type makes the required lookup throw, naming the quoted field.
    target.tvTitleEndTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tvTitleEndTxt'", TextView.class);
    target.searchContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'searchContent'", EditText.class);
    target.cancelSearch = Utils.findRequiredView(source, R.id.ivCleanContent, "field 'cancelSearch'");
    // sv_label_show is a plain View, so no type check happens for it.
    target.sv_label_show = Utils.findRequiredView(source, R.id.svRoot, "field 'sv_label_show'");
    // The lookup order differs from the field order in the activity, but each lookup is
    // independent, so the order has no effect.
    target.rcv_emotional_label = Utils.findRequiredViewAsType(source, R.id.rcv_emotional_label, "field 'rcv_emotional_label'", RecyclerView.class);
    target.rcv_interesting_label = Utils.findRequiredViewAsType(source, R.id.rcv_interesting_label, "field 'rcv_interesting_label'", RecyclerView.class);
    target.rcv_life_label = Utils.findRequiredViewAsType(source, R.id.rcv_life_label, "field 'rcv_life_label'", RecyclerView.class);
    target.rcv_exercise_label = Utils.findRequiredViewAsType(source, R.id.rcv_exercise_label, "field 'rcv_exercise_label'", RecyclerView.class);
    target.rcv_outdoors_label = Utils.findRequiredViewAsType(source, R.id.rcv_outdoors_label, "field 'rcv_outdoors_label'", RecyclerView.class);
    target.rcv_playing_label = Utils.findRequiredViewAsType(source, R.id.rcv_playing_label, "field 'rcv_playing_label'", RecyclerView.class);
    target.rcv_vocation_label = Utils.findRequiredViewAsType(source, R.id.rcv_vocation_label, "field 'rcv_vocation_label'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGroupConditionActivity target = this.target;
    // A second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleEndTxt = null;
    target.searchContent = null;
    target.cancelSearch = null;
    target.sv_label_show = null;
    target.rcv_emotional_label = null;
    target.rcv_interesting_label = null;
    target.rcv_life_label = null;
    target.rcv_exercise_label = null;
    target.rcv_outdoors_label = null;
    target.rcv_playing_label = null;
    target.rcv_vocation_label = null;
  }
}
