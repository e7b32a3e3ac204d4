/*
 * Binds six views from PasswordSettingActivity's layout into its fields and later clears them. The
 * one-argument constructor looks the views up under the window's decor view, while the
 * two-argument one accepts any root view. unbind may run only once per instance, because a second
 * call throws.
 */
package com.veltazo.app.fm.ui.activity.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class PasswordSettingActivity_ViewBinding implements Unbinder {
    private PasswordSettingActivity target;

    /**
     * The decor view is used as the lookup root, so the activity's content view must already be
     * set when this constructor runs.
     */
    @UiThread
    public PasswordSettingActivity_ViewBinding(PasswordSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PasswordSettingActivity_ViewBinding(PasswordSettingActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent under source or the view has a different
        // type. The quoted field name is what appears in that error.
        target.btnPasswordSettingFinish = Utils.findRequiredViewAsType(source, R.id.btn_password_setting_continue, "field 'btnPasswordSettingFinish'", Button.class);
        target.etPasswordSettingConfirm = Utils.findRequiredViewAsType(source, R.id.et_register_password_confirm, "field 'etPasswordSettingConfirm'", EditText.class);
        target.etPasswordSetting = Utils.findRequiredViewAsType(source, R.id.et_register_password, "field 'etPasswordSetting'", EditText.class);
        target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
        // rlTitleBack is bound as a plain View, so no type check is made for it.
        target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
        target.ivShowPassWord = Utils.findRequiredViewAsType(source, R.id.ivShowPassWord, "field 'ivShowPassWord'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PasswordSettingActivity target = this.target;
        // target is cleared before the fields are nulled, so a repeated unbind fails here instead
        // of touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnPasswordSettingFinish = null;
        target.etPasswordSettingConfirm = null;
        target.etPasswordSetting = null;
        target.tvTitleBackTxt = null;
        target.rlTitleBack = null;
        target.ivShowPassWord = null;
    }
}
