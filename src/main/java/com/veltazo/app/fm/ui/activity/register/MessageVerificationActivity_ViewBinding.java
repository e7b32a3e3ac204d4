/*
 * Links each @BindView field of MessageVerificationActivity to its view and later releases them.
 * The constructor looks up every id under a root view, casting where the field has a narrower
 * type. unbind nulls the same fields and can run only once.
 */
package com.veltazo.app.fm.ui.activity.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class MessageVerificationActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity while bound; unbind sets it to null.
     */
    private MessageVerificationActivity target;

    @UiThread
    public MessageVerificationActivity_ViewBinding(MessageVerificationActivity target) {
        // Uses the window's decor view as the root, so it must run after setContentView has put
        // the layout in place.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageVerificationActivity_ViewBinding(MessageVerificationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and
        // names the quoted field in the message.
        target.previousNumber = Utils.findRequiredViewAsType(source, R.id.tv_previous_number, "field 'previousNumber'", TextView.class);
        target.middleNumber = Utils.findRequiredViewAsType(source, R.id.tv_middle_number, "field 'middleNumber'", TextView.class);
        target.finallyNumber = Utils.findRequiredViewAsType(source, R.id.tv_finally_number, "field 'finallyNumber'", TextView.class);
        target.sendVerification = Utils.findRequiredViewAsType(source, R.id.tv_send_msg_verification, "field 'sendVerification'", TextView.class);
        target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
        // Fields declared as View need no type check, only presence.
        target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
        target.rl1 = Utils.findRequiredView(source, R.id.rl1, "field 'rl1'");
        target.rl2 = Utils.findRequiredView(source, R.id.rl2, "field 'rl2'");
        target.rl3 = Utils.findRequiredView(source, R.id.rl3, "field 'rl3'");
        target.rl4 = Utils.findRequiredView(source, R.id.rl4, "field 'rl4'");
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
        target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
        target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
        target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
        target.v3 = Utils.findRequiredView(source, R.id.v3, "field 'v3'");
        target.v4 = Utils.findRequiredView(source, R.id.v4, "field 'v4'");
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
        target.rlInputCode = Utils.findRequiredView(source, R.id.rlInputCode, "field 'rlInputCode'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageVerificationActivity target = this.target;
        // A second call fails here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so this object no longer refers to the activity.
        this.target = null;

        // Nulling each field lets the views be freed while the activity object is still
        // referenced.
        target.previousNumber = null;
        target.middleNumber = null;
        target.finallyNumber = null;
        target.sendVerification = null;
        target.tvTitleBackTxt = null;
        target.rlTitleBack = null;
        target.rl1 = null;
        target.rl2 = null;
        target.rl3 = null;
        target.rl4 = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.v1 = null;
        target.v2 = null;
        target.v3 = null;
        target.v4 = null;
        target.etPassword = null;
        target.rlInputCode = null;
    }
}
