/*
 * Assigns nine view fields of a DetailHotTalkingInfoActivity by id and clears them on unbind. The
 * title bar's end icon and the two answer rows are bound as plain Views, matching their declared
 * field type. The text and image widgets are looked up with a type check, and any missing id
 * throws at construction.
 */
package com.veltazo.app.fm.ui.activity.main.find.hot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class DetailHotTalkingInfoActivity_ViewBinding implements Unbinder {
    private DetailHotTalkingInfoActivity target;

    @UiThread
    public DetailHotTalkingInfoActivity_ViewBinding(DetailHotTalkingInfoActivity target) {
        // Uses the window's decor view as the root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetailHotTalkingInfoActivity_ViewBinding(DetailHotTalkingInfoActivity target, View source) {
        this.target = target;

        target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
        // ivEndIcon is bound without a type check even though the id names an icon, because its
        // field is declared as View.
        target.ivEndIcon = Utils.findRequiredView(source, R.id.ivTitleEndIcon, "field 'ivEndIcon'");
        target.rlGiveAnswer = Utils.findRequiredView(source, R.id.rlGiveAnswer, "field 'rlGiveAnswer'");
        target.rlInviteAnswer = Utils.findRequiredView(source, R.id.rlInviteAnswer, "field 'rlInviteAnswer'");
        target.ivTalkingType = Utils.findRequiredViewAsType(source, R.id.ivTalkingType, "field 'ivTalkingType'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvTalkingContent = Utils.findRequiredViewAsType(source, R.id.tvTalkingContent, "field 'tvTalkingContent'", TextView.class);
        target.tvPlayCount = Utils.findRequiredViewAsType(source, R.id.tvPlayCount, "field 'tvPlayCount'", TextView.class);
        target.tvComeCount = Utils.findRequiredViewAsType(source, R.id.tvComeCount, "field 'tvComeCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailHotTalkingInfoActivity target = this.target;
        // unbind can be used only once: target is nulled right after this check, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlTitleBack = null;
        target.ivEndIcon = null;
        target.rlGiveAnswer = null;
        target.rlInviteAnswer = null;
        target.ivTalkingType = null;
        target.tvTitle = null;
        target.tvTalkingContent = null;
        target.tvPlayCount = null;
        target.tvComeCount = null;
    }
}
