/*
 * Binds four views of a NearlyPeopleActivity to its fields by id and clears them again on unbind.
 * Each lookup is required, so a missing id or a view of the wrong type throws inside the
 * constructor instead of leaving a null field. unbind may run only once per instance, and after it
 * this binder drops its reference to the activity.
 */
package com.veltazo.app.fm.ui.activity.main.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class NearlyPeopleActivity_ViewBinding implements Unbinder {
    private NearlyPeopleActivity target;

    @UiThread
    public NearlyPeopleActivity_ViewBinding(NearlyPeopleActivity target) {
        // With no explicit root, the window's decor view is used as the search root, so the
        // activity's layout must already be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NearlyPeopleActivity_ViewBinding(NearlyPeopleActivity target, View source) {
        this.target = target;

        target.rcv_recommended_group_show = Utils.findRequiredViewAsType(source, R.id.rcv_recommended_group_show, "field 'rcv_recommended_group_show'", RecyclerView.class);
        target.ivTitleEndIcon = Utils.findRequiredViewAsType(source, R.id.ivTitleEndIcon, "field 'ivTitleEndIcon'", ImageView.class);
        target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
        target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NearlyPeopleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcv_recommended_group_show = null;
        target.ivTitleEndIcon = null;
        target.rlTitleBack = null;
        target.tvTitleBackTxt = null;
    }
}
