/*
 * BaseFragment is an abstract fragment base that creates a loading dialog when its view is created
 * and returns null so subclasses supply the layout. It has an optional immersion status bar and
 * three hooks, initUI, initData and initEvent, for subclasses. onDestroy dismisses the dialog and
 * destroys the bar if one was set up.
 */
package com.veltazo.app.fm.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.barlibrary.ImmersionBar;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.LoadingDialog;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected LoadingDialog mLoadingDialog;

    private ImmersionBar mImmersionBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The dialog is built on every view creation, before any subclass code runs after super.
        mLoadingDialog = new LoadingDialog(getActivity());
        return null;
    }

    //初始化UI
    protected abstract void initUI(View view);

    //初始化Data
    protected abstract void initData();

    //初始化事件
    protected abstract void initEvent();

    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy; the bar is released only if
        // initImmersionBar ran.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .keyboardEnable(false);
        mImmersionBar.init();
    }

    protected void initDiaLog() {
        // Calling this replaces the dialog made in onCreateView; the old instance is not dismissed
        // here.
        mLoadingDialog = new LoadingDialog(getActivity());

    }

}
