/*
 * Assigns ten views, found by id, to fields of a BillActivity and clears those fields again. The
 * constructor looks up each view under a source view, which defaults to the activity's decor view.
 * unbind nulls the same ten fields once, and a second call throws.
 */
package com.veltazo.app.fm.ui.activity.main.role.purse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.veltazo.app.fm.R;

public class BillActivity_ViewBinding implements Unbinder {
    private BillActivity target;

    @UiThread
    public BillActivity_ViewBinding(BillActivity target) {
        // The whole window's decor view is the search root, so the activity's content view must
        // already be set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BillActivity_ViewBinding(BillActivity target, View source) {
        this.target = target;

        // findRequiredView fails when no view under source has the id, so each of these ids must
        // exist in the bound layout.
        target.rl_title_back = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rl_title_back'");
        // The AsType variant also casts to the given class, so the view with this id must be a
        // TextView.
        target.tv_title_back = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tv_title_back'", TextView.class);
        target.tv_post_dynamic = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tv_post_dynamic'", TextView.class);
        target.tvStatisticsTime = Utils.findRequiredViewAsType(source, R.id.tvStatisticsTime, "field 'tvStatisticsTime'", TextView.class);
        target.tvPayTotal = Utils.findRequiredViewAsType(source, R.id.tvPayTotal, "field 'tvPayTotal'", TextView.class);
        target.tvIncomeTotal = Utils.findRequiredViewAsType(source, R.id.tvIncomeTotal, "field 'tvIncomeTotal'", TextView.class);
        target.rcvPurseData = Utils.findRequiredViewAsType(source, R.id.rcvPurseData, "field 'rcvPurseData'", RecyclerView.class);
        target.llNoBillData = Utils.findRequiredView(source, R.id.llNoBillData, "field 'llNoBillData'");
        target.rlDataSummary = Utils.findRequiredView(source, R.id.rlDataSummary, "field 'rlDataSummary'");
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BillActivity target = this.target;
        // target doubles as the bound flag: once cleared, any further unbind throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to the views, leaving them null
        // until another binding is made.
        target.rl_title_back = null;
        target.tv_title_back = null;
        target.tv_post_dynamic = null;
        target.tvStatisticsTime = null;
        target.tvPayTotal = null;
        target.tvIncomeTotal = null;
        target.rcvPurseData = null;
        target.llNoBillData = null;
        target.rlDataSummary = null;
        target.mRefreshLayout = null;
    }
}
