/*
 * Looks up the views of a SelectLocationActivity by resource id and stores them in the activity's
 * fields, then sets those fields back to null on unbind. All lookups happen in the constructor.
 * unbind may run only once, and after it the binding holds no reference to the activity.
 */
package com.veltazo.app.fm.ui.activity.main.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class SelectLocationActivity_ViewBinding implements Unbinder {
    private SelectLocationActivity target;

    @UiThread
    public SelectLocationActivity_ViewBinding(SelectLocationActivity target) {
        // With no explicit root, lookups search the window's decor view, so the activity's content
        // view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectLocationActivity_ViewBinding(SelectLocationActivity target, View source) {
        this.target = target;

        target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
        target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
        // The field rl_title_back is filled from the id rlSearchBack; the id rlTitleBack goes to
        // the rlTitleBack field on the line above.
        target.rl_title_back = Utils.findRequiredView(source, R.id.rlSearchBack, "field 'rl_title_back'");
        target.et_search_content = Utils.findRequiredViewAsType(source, R.id.etSearchContent, "field 'et_search_content'", EditText.class);
        target.iv_cancel_search = Utils.findRequiredView(source, R.id.iv_cancel_search, "field 'iv_cancel_search'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectLocationActivity target = this.target;
        // A second unbind throws here instead of nulling the fields again; clearing this.target on
        // the next line is what makes later calls fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleBackTxt = null;
        target.rlTitleBack = null;
        target.rl_title_back = null;
        target.et_search_content = null;
        target.iv_cancel_search = null;
    }
}
