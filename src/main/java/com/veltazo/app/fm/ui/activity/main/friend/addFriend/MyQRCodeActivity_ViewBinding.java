/*
 * Fills MyQRCodeActivity's annotated view fields from its layout and clears them again. The
 * constructor looks up every view by id under a source view. Butter Knife's required lookups throw
 * if an id is absent or, for typed lookups, if the view is of another class. unbind nulls the same
 * fields and refuses to run twice. No listeners are attached here, because the activity sets its
 * own in initEvent.
 */
package com.veltazo.app.fm.ui.activity.main.friend.addFriend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;
import com.szysky.customize.siv.SImageView;

public class MyQRCodeActivity_ViewBinding implements Unbinder
{
    private MyQRCodeActivity target;

    @UiThread
    public MyQRCodeActivity_ViewBinding(MyQRCodeActivity target)
    {
        // The decor view is the root, so lookups cover the activity's whole window once
        // setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyQRCodeActivity_ViewBinding(MyQRCodeActivity target, View source)
    {
        this.target = target;

        target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
        target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
        target.civHead = Utils.findRequiredViewAsType(source, R.id.civHead, "field 'civHead'", SImageView.class);
        target.llSexBg = Utils.findRequiredView(source, R.id.llSexBg, "field 'llSexBg'");
        // The field iv_sex_picture is bound from the ivSexIcon id, and tvaAge from tvAge. Field
        // names and ids differ here, so renaming either side must keep this pairing.
        target.iv_sex_picture = Utils.findRequiredViewAsType(source, R.id.ivSexIcon, "field 'iv_sex_picture'", ImageView.class);
        target.tvaAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvaAge'", TextView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
        target.tvCodeHint = Utils.findRequiredViewAsType(source, R.id.tvCodeHint, "field 'tvCodeHint'", TextView.class);
        target.ivQRCode = Utils.findRequiredViewAsType(source, R.id.ivQRCode, "field 'ivQRCode'", ImageView.class);
        target.ivTitleEndIcon = Utils.findRequiredViewAsType(source, R.id.ivTitleEndIcon, "field 'ivTitleEndIcon'", ImageView.class);
        target.llSwitchRole = Utils.findRequiredView(source, R.id.llSwitchRole, "field 'llSwitchRole'");
        target.cvRoot = Utils.findRequiredView(source, R.id.cvRoot, "field 'cvRoot'");
    }

    @CallSuper
    @Override
    public void unbind()
    {
        MyQRCodeActivity target = this.target;
        // Clearing target first marks the binding as spent, so a second call lands here and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlTitleBack = null;
        target.tvTitleBackTxt = null;
        target.civHead = null;
        target.llSexBg = null;
        target.iv_sex_picture = null;
        target.tvaAge = null;
        target.tvNickName = null;
        target.tvCodeHint = null;
        target.ivQRCode = null;
        target.ivTitleEndIcon = null;
        target.llSwitchRole = null;
        target.cvRoot = null;
    }
}
