/*
 * Finds the seven views of the new-friend screen by id and stores them in the activity's fields;
 * unbind clears them again. The one-argument constructor searches the whole window from the decor
 * view, so the content view must be set first. NewFriendActivity does this, calling setContentView
 * in onCreate before initData binds.
 */
package com.veltazo.app.fm.ui.activity.main.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class NewFriendActivity_ViewBinding implements Unbinder {
    private NewFriendActivity target;

    @UiThread
    public NewFriendActivity_ViewBinding(NewFriendActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewFriendActivity_ViewBinding(NewFriendActivity target, View source) {
        this.target = target;

        target.title_back = Utils.findRequiredView(source, R.id.title_back, "field 'title_back'");
        target.rl_search = Utils.findRequiredView(source, R.id.rl_search, "field 'rl_search'");
        // Only the typed lookups check the view's class; the plain View fields accept any view
        // with the id.
        target.rcv_new_attention = Utils.findRequiredViewAsType(source, R.id.rcv_new_attention, "field 'rcv_new_attention'", RecyclerView.class);
        target.ll_has_attention = Utils.findRequiredView(source, R.id.ll_has_attention, "field 'll_has_attention'");
        target.iv_no_fans = Utils.findRequiredView(source, R.id.iv_no_fans, "field 'iv_no_fans'");
        target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
        target.rl_loading = Utils.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
    }

    @Override
    @CallSuper
    public void unbind() {
        NewFriendActivity target = this.target;
        // A second unbind throws rather than returning quietly, and the activity reference is
        // dropped before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_back = null;
        target.rl_search = null;
        target.rcv_new_attention = null;
        target.ll_has_attention = null;
        target.iv_no_fans = null;
        target.iv_loading = null;
        target.rl_loading = null;
    }
}
