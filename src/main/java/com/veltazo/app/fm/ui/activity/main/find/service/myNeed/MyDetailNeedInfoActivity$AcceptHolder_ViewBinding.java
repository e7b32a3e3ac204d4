/*
 * Generated Butter Knife binding that connects an AcceptHolder row to its views: the constructor
 * looks up every required child of the row view and stores it in the holder's fields, and unbind
 * releases them again. The binding keeps its own reference to the holder, and that reference marks
 * whether the bindings are still live.
 */
package com.veltazo.app.fm.ui.activity.main.find.service.myNeed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyDetailNeedInfoActivity$AcceptHolder_ViewBinding implements Unbinder {
    private MyDetailNeedInfoActivity.AcceptHolder target;

    @UiThread
    public MyDetailNeedInfoActivity$AcceptHolder_ViewBinding(MyDetailNeedInfoActivity.AcceptHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the quoted field if the row layout lacks the
        // id or holds a view of another type, so the layout and these ids must change together.
        target.civHead = Utils.findRequiredViewAsType(source, R.id.civOther, "field 'civHead'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvNeedName, "field 'tvName'", TextView.class);
        target.tvAcceptTime = Utils.findRequiredViewAsType(source, R.id.tvAcceptTime, "field 'tvAcceptTime'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
        target.llSexBg = Utils.findRequiredView(source, R.id.llSexBg, "field 'llSexBg'");
        target.ivSexIcon = Utils.findRequiredViewAsType(source, R.id.ivSexIcon, "field 'ivSexIcon'", ImageView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
        target.tvFirstMoneyType = Utils.findRequiredViewAsType(source, R.id.tvFirstMoneyType, "field 'tvFirstMoneyType'", TextView.class);
        target.tvSecondMoneyType = Utils.findRequiredViewAsType(source, R.id.tvSecondMoneyType, "field 'tvSecondMoneyType'", TextView.class);
        target.tvThirdMoneyType = Utils.findRequiredViewAsType(source, R.id.tvThirdMoneyType, "field 'tvThirdMoneyType'", TextView.class);
        target.tvHisGood = Utils.findRequiredViewAsType(source, R.id.tvHisGood, "field 'tvHisGood'", TextView.class);
        target.btnSelectServer = Utils.findRequiredViewAsType(source, R.id.btnSelectServer, "field 'btnSelectServer'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDetailNeedInfoActivity.AcceptHolder target = this.target;
        // A second unbind call fails here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor filled is nulled so that the holder no longer holds the
        // row's views.
        target.civHead = null;
        target.tvName = null;
        target.tvAcceptTime = null;
        target.tvDistance = null;
        target.llSexBg = null;
        target.ivSexIcon = null;
        target.tvAge = null;
        target.tvFirstMoneyType = null;
        target.tvSecondMoneyType = null;
        target.tvThirdMoneyType = null;
        target.tvHisGood = null;
        target.btnSelectServer = null;
    }
}
