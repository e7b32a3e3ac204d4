/*
 * BackEventBaseFragment is an abstract fragment base that leaves view building to subclasses,
 * since onCreateView returns null. It offers optional helpers for an immersion status bar and a
 * loading dialog, and hands back presses to HandleBackUtil. Subclasses fill the initUI, initData
 * and initEvent hooks and call the helpers themselves.
 */
package com.veltazo.app.fm.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.barlibrary.ImmersionBar;
import com.veltazo.app.fm.common.Iinterface.HandleBackInterface;
import com.veltazo.app.fm.common.util.HandleBackUtil;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.LoadingDialog;

public abstract class BackEventBaseFragment extends Fragment implements View.OnClickListener, HandleBackInterface {
    protected LoadingDialog mLoadingDialog;

    private ImmersionBar mImmersionBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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

        super.onDestroy();
        // The bar exists only if initImmersionBar ran, so fragments that never set it up skip the
        // destroy.
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    protected void initImmersionBar() {
        // Dark status-bar icons with keyboard handling off; this must run before onDestroy so that
        // destroy has something to release.
        mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .keyboardEnable(false);

        mImmersionBar.init();
    }

    protected void initDiaLog() {
        // mLoadingDialog stays null here until a subclass calls this, so callers must call it
        // before showing the dialog.
        mLoadingDialog = new LoadingDialog(getActivity());

    }

    @Override
    public boolean onBackPressed() {
        // The result comes from HandleBackUtil.handleBackPress for this fragment and is passed
        // back through HandleBackInterface.
        return HandleBackUtil.handleBackPress(this);
    }

}
