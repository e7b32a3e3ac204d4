/*
 * Binds each view field of EmotionalSettingActivity to the view with the matching id, and clears
 * them again on unbind. The one-argument constructor searches the activity's decor view, and
 * unbind may be called only once.
 */
package com.veltazo.app.fm.ui.activity.main.role.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class EmotionalSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private EmotionalSettingActivity target;

    @UiThread
    public EmotionalSettingActivity_ViewBinding(EmotionalSettingActivity target) {
        // Uses the window's decor view as the search root, so setContentView must already have
        // run, as it does before initUI.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EmotionalSettingActivity_ViewBinding(EmotionalSettingActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout, naming the field in the
        // message; the typed lookups also fail on a different view type, while rlTitleBack accepts
        // any View.
        target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
        target.tvTitleEndTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tvTitleEndTxt'", TextView.class);
        target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
        target.iv_open_emotion = Utils.findRequiredViewAsType(source, R.id.iv_open_emotion, "field 'iv_open_emotion'", ImageView.class);
        target.tv_open_emotion = Utils.findRequiredViewAsType(source, R.id.tv_open_emotion, "field 'tv_open_emotion'", TextView.class);
        target.iv_un_open_emotion = Utils.findRequiredViewAsType(source, R.id.iv_un_open_emotion, "field 'iv_un_open_emotion'", ImageView.class);
        target.tv_un_open_emotion = Utils.findRequiredViewAsType(source, R.id.tv_un_open_emotion, "field 'tv_un_open_emotion'", TextView.class);
        target.tv_different_sex = Utils.findRequiredViewAsType(source, R.id.tv_different_sex, "field 'tv_different_sex'", TextView.class);
        target.tv_same_sex = Utils.findRequiredViewAsType(source, R.id.tv_same_sex, "field 'tv_same_sex'", TextView.class);
        target.tv_single = Utils.findRequiredViewAsType(source, R.id.tv_single, "field 'tv_single'", TextView.class);
        target.tv_loving = Utils.findRequiredViewAsType(source, R.id.tv_loving, "field 'tv_loving'", TextView.class);
        target.tv_married = Utils.findRequiredViewAsType(source, R.id.tv_married, "field 'tv_married'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        EmotionalSettingActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views; dereferencing any of
        // them afterwards throws NullPointerException.
        target.rlTitleBack = null;
        target.tvTitleEndTxt = null;
        target.tvTitleBackTxt = null;
        target.iv_open_emotion = null;
        target.tv_open_emotion = null;
        target.iv_un_open_emotion = null;
        target.tv_un_open_emotion = null;
        target.tv_different_sex = null;
        target.tv_same_sex = null;
        target.tv_single = null;
        target.tv_loving = null;
        target.tv_married = null;
    }
}
