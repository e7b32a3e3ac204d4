/*
 * Shows a non-cancelable loading indicator whose image is loaded with Glide. Back press and
 * outside touches cannot close it, so the caller must dismiss it when the work finishes.
 */
package com.veltazo.app.fm.common.widget.dialog.detailDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.veltazo.app.fm.R;

public class LoadingDialog extends Dialog implements View.OnClickListener {
    private Context context;

    public LoadingDialog(@NonNull Context mContext) {
        super(mContext);
        this.context = mContext;
    }

    /**
     * Ignores themeResId and always uses R.style.MoreChooseDialog.
     */
    public LoadingDialog(@NonNull Context mContext, int themeResId) {
        super(mContext, R.style.MoreChooseDialog);
        this.context = mContext;
    }

    protected LoadingDialog(@NonNull Context mContext, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(mContext, cancelable, cancelListener);
        this.context = mContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_loading_dialog);

        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initData();
        initUI();
        initEvent();
    }

    private void initData()
    {

    }

    private void initUI()
    {
        ImageView ivLoading = (ImageView) findViewById(R.id.iv_loading);
        // Glide ties this load to the given context, so when that context is an Activity the
        // request follows its lifecycle.
        Glide.with(context).load(R.drawable.loading).into(ivLoading);
    }

    private void initEvent()
    {

    }


    @Override
    public void onClick(View v) {

    }
}
