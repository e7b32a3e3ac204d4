/*
 * Finds QRCodeActivity's scanner view, back row, title text and the two my-code controls by id
 * under a source view, and stores them in its fields. unbind nulls those fields and throws if run
 * twice. Required lookups fail at once when a view is missing.
 */
package com.veltazo.app.fm.ui.activity.main.friend.addFriend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.veltazo.app.fm.R;

public class QRCodeActivity_ViewBinding implements Unbinder
{
    private QRCodeActivity target;

    @UiThread
    public QRCodeActivity_ViewBinding(QRCodeActivity target)
    {
        // Searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QRCodeActivity_ViewBinding(QRCodeActivity target, View source)
    {
        this.target = target;

        target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mQRCodeView'", QRCodeView.class);
        target.rlBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlBack'");
        target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
        target.ivMyQRCode = Utils.findRequiredView(source, R.id.iv_my_qrcode, "field 'ivMyQRCode'");
        target.tv_my_qrcode = Utils.findRequiredView(source, R.id.tv_my_qrcode, "field 'tv_my_qrcode'");
    }

    @CallSuper
    @Override
    public void unbind()
    {
        QRCodeActivity target = this.target;
        // target is the only record of whether unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mQRCodeView = null;
        target.rlBack = null;
        target.tvTitleBackTxt = null;
        target.ivMyQRCode = null;
        target.tv_my_qrcode = null;
    }
}
