/*
 * Assigns six views, found by id, to BindingWeChatActivity's fields and nulls them on unbind. The
 * title text, button, nickname and hint views bound here are the ones initUI relabels for the
 * bound or unbound state.
 */
package com.veltazo.app.fm.ui.activity.main.role.purse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class BindingWeChatActivity_ViewBinding implements Unbinder {
    private BindingWeChatActivity target;

    @UiThread
    public BindingWeChatActivity_ViewBinding(BindingWeChatActivity target) {
        // Searches the whole decor view, so setContentView must already have run;
        // BindingWeChatActivity.initUI binds after onCreate sets its layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindingWeChatActivity_ViewBinding(BindingWeChatActivity target, View source) {
        this.target = target;

        target.rl_title_back = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rl_title_back'");
        target.tv_title_back = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tv_title_back'", TextView.class);
        target.tv_post_dynamic = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tv_post_dynamic'", TextView.class);
        // The cast check means the btnNextWant id must be a Button in the layout.
        target.btnNextWant = Utils.findRequiredViewAsType(source, R.id.btnNextWant, "field 'btnNextWant'", Button.class);
        target.tvWeChatNum = Utils.findRequiredViewAsType(source, R.id.tvWeChatNum, "field 'tvWeChatNum'", TextView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindingWeChatActivity target = this.target;
        // A cleared target means unbind already ran, and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_title_back = null;
        target.tv_title_back = null;
        target.tv_post_dynamic = null;
        target.btnNextWant = null;
        target.tvWeChatNum = null;
        target.tvHint = null;
    }
}
