/*
 * Binds six views from LoginOrRegisterActivity's layout, namely the register and login buttons,
 * three icons and the protocol text, into its fields and clears them in unbind. The one-argument
 * constructor uses the window's decor view as the root, and unbind may be called only once.
 */
package com.veltazo.app.fm.ui.activity.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class LoginOrRegisterActivity_ViewBinding implements Unbinder {
    private LoginOrRegisterActivity target;

    @UiThread
    public LoginOrRegisterActivity_ViewBinding(LoginOrRegisterActivity target) {
        // The decor view is the search root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginOrRegisterActivity_ViewBinding(LoginOrRegisterActivity target, View source) {
        this.target = target;

        // btnRegister is bound as a plain View without a type check, while the other five are
        // checked against their declared types.
        target.btnRegister = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
        // A missing id or a mismatched type throws, naming the quoted field in the error.
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
        target.weChatLogin = Utils.findRequiredViewAsType(source, R.id.iv_we_chat, "field 'weChatLogin'", ImageView.class);
        target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tvProtocol, "field 'tvProtocol'", TextView.class);
        target.qqLogin = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'qqLogin'", ImageView.class);
        target.microBlogLogin = Utils.findRequiredViewAsType(source, R.id.iv_micro_blog, "field 'microBlogLogin'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginOrRegisterActivity target = this.target;
        // target is nulled first, so a second unbind throws here instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnRegister = null;
        target.btnLogin = null;
        target.weChatLogin = null;
        target.tvProtocol = null;
        target.qqLogin = null;
        target.microBlogLogin = null;
    }
}
