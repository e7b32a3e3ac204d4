/*
 * Looks up each view of a search screen by resource id and stores it in the matching field of a
 * SearchFriendActivity, then clears those same fields on unbind. The one-argument constructor
 * passes the window's decor view to the two-argument one, which does all the lookups. unbind
 * reverses them and may run only once, because it throws when the target has already been cleared.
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
public class SearchFriendActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; a null value marks the bindings as already cleared.
   */
  private SearchFriendActivity target;

  @UiThread
  public SearchFriendActivity_ViewBinding(SearchFriendActivity target) {
    // Searching from the decor view covers the whole window, so the content view must already be
    // set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchFriendActivity_ViewBinding(SearchFriendActivity target, View source) {
    this.target = target;

    // ButterKnife's required lookups throw an IllegalStateException when the id is absent or the
    // view has the wrong type, and the quoted field name goes into that message.
    target.searchContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'searchContent'", EditText.class);
    // Fields bound with findRequiredView stay plain View, with no cast and no type check.
    target.cancelSearch = Utils.findRequiredView(source, R.id.ivCleanContent, "field 'cancelSearch'");
    target.llNoResult = Utils.findRequiredView(source, R.id.llNoResult, "field 'llNoResult'");
    target.llNoResult1 = Utils.findRequiredView(source, R.id.llNoResult1, "field 'llNoResult1'");
    target.rootSearchTyp = Utils.findRequiredView(source, R.id.ll_search_content_type, "field 'rootSearchTyp'");
    target.searchFriend = Utils.findRequiredView(source, R.id.rl_search_friend, "field 'searchFriend'");
    target.searchInvitation = Utils.findRequiredView(source, R.id.rl_search_invitation, "field 'searchInvitation'");
    target.searchEssay = Utils.findRequiredView(source, R.id.rl_search_essay, "field 'searchEssay'");
    target.searchDynamic = Utils.findRequiredView(source, R.id.rl_search_dynamic, "field 'searchDynamic'");
    target.tvFriend = Utils.findRequiredViewAsType(source, R.id.tv_search_friend, "field 'tvFriend'", TextView.class);
    target.tvInvitation = Utils.findRequiredViewAsType(source, R.id.tv_search_invitation, "field 'tvInvitation'", TextView.class);
    target.tvDynamic = Utils.findRequiredViewAsType(source, R.id.tv_search_dynamic, "field 'tvDynamic'", TextView.class);
    target.tvEssay = Utils.findRequiredViewAsType(source, R.id.tv_search_essay, "field 'tvEssay'", TextView.class);
    target.tvTitleEndTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tvTitleEndTxt'", TextView.class);
    target.rcvSearchResult = Utils.findRequiredViewAsType(source, R.id.rcvSearchResult, "field 'rcvSearchResult'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes a second unbind call hit the check above
    // instead of nulling the fields again.
    this.target = null;

    target.searchContent = null;
    target.cancelSearch = null;
    target.llNoResult = null;
    target.llNoResult1 = null;
    target.rootSearchTyp = null;
    target.searchFriend = null;
    target.searchInvitation = null;
    target.searchEssay = null;
    target.searchDynamic = null;
    target.tvFriend = null;
    target.tvInvitation = null;
    target.tvDynamic = null;
    target.tvEssay = null;
    target.tvTitleEndTxt = null;
    target.rcvSearchResult = null;
  }
}
