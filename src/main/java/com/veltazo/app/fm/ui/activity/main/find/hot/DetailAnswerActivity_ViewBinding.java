/*
 * Fills eleven view fields of a DetailAnswerActivity from the view tree by id, and nulls them
 * again on unbind. The back area and the agree and disagree rows are kept as plain Views. The rest
 * are checked against their widget type, so changing a widget's class in the layout breaks only
 * those typed lookups.
 */
package com.veltazo.app.fm.ui.activity.main.find.hot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class DetailAnswerActivity_ViewBinding implements Unbinder {
    private DetailAnswerActivity target;

    @UiThread
    public DetailAnswerActivity_ViewBinding(DetailAnswerActivity target) {
        // Searches from the window's decor view, which holds the content only after setContentView
        // has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetailAnswerActivity_ViewBinding(DetailAnswerActivity target, View source) {
        this.target = target;

        target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
        // The field name differs from the id here, and the description string carries the field
        // name so that errors point at ivEndIcon.
        target.ivEndIcon = Utils.findRequiredViewAsType(source, R.id.ivTitleEndIcon, "field 'ivEndIcon'", ImageView.class);
        target.ivAnswerHead = Utils.findRequiredViewAsType(source, R.id.ivAnswerHead, "field 'ivAnswerHead'", ImageView.class);
        target.tvAnswerName = Utils.findRequiredViewAsType(source, R.id.tvAnswerName, "field 'tvAnswerName'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
        target.ivSexIcon = Utils.findRequiredViewAsType(source, R.id.ivSexIcon, "field 'ivSexIcon'", ImageView.class);
        target.btnToAttention = Utils.findRequiredViewAsType(source, R.id.btnToAttention, "field 'btnToAttention'", Button.class);
        target.rlAgree = Utils.findRequiredView(source, R.id.rlAgree, "field 'rlAgree'");
        target.tvAgreeCount = Utils.findRequiredViewAsType(source, R.id.tvAgreeCount, "field 'tvAgreeCount'", TextView.class);
        target.tvUnAgreeCount = Utils.findRequiredViewAsType(source, R.id.tvUnAgreeCount, "field 'tvUnAgreeCount'", TextView.class);
        target.rlUnAgree = Utils.findRequiredView(source, R.id.rlUnAgree, "field 'rlUnAgree'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailAnswerActivity target = this.target;
        // A second unbind throws instead of silently repeating, since target is set to null just
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored reference first lets the activity be collected even while this
        // binder object is still held.
        this.target = null;

        target.rlTitleBack = null;
        target.ivEndIcon = null;
        target.ivAnswerHead = null;
        target.tvAnswerName = null;
        target.tvAge = null;
        target.ivSexIcon = null;
        target.btnToAttention = null;
        target.rlAgree = null;
        target.tvAgreeCount = null;
        target.tvUnAgreeCount = null;
        target.rlUnAgree = null;
    }
}
