/*
 * Hosts an InputHometownDialog and sets no layout of its own, so the activity lasts exactly as
 * long as that dialog. When the dialog is dismissed, by the user or because a HometownEvent
 * arrives on EventBus, the activity finishes. The dialog and the activity therefore close
 * together.
 */
package com.veltazo.app.fm.ui.activity.main.friend.addFriend.perfectMatch;

import android.content.DialogInterface;
import android.os.Bundle;

import com.veltazo.app.fm.common.widget.dialog.detailDialog.InputHometownDialog;
import com.veltazo.app.fm.eventBus.HometownEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 以对话框选择家乡（省、市、详细地址），选定后InputHometownDialog发出HometownEvent
 */
public class ChooseHometownDialogActivity extends BaseActivity {

    private InputHometownDialog inputHometownDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initUI() {
        inputHometownDialog = new InputHometownDialog(this, "家乡", null);
        // Every dismissal, including the one triggered in onEvent, reaches this listener and
        // closes the activity.
        inputHometownDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        inputHometownDialog.show();
    }

    @Override
    protected void initEvent() {
        // Registration comes after initUI has shown the dialog; onDestroy unregisters before
        // calling super.onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HometownEvent event) {
        // The event's fields are not read. Its arrival only signals that a choice was made, and
        // the dismiss listener then finishes the activity.
        inputHometownDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }
}
