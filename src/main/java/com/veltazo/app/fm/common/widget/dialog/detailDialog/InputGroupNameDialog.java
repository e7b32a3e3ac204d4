/*
 * Input dialog for a group name, with a text field and two buttons and no title. Both buttons
 * report to the listener passed in by the caller, which reads the typed text from the public
 * inoutContent field. Only the constructor taking a listener stores one; with the others, the
 * buttons have no click handler.
 */
package com.veltazo.app.fm.common.widget.dialog.detailDialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.veltazo.app.fm.R;

/**
 * 自定义Dialog
 */

public class InputGroupNameDialog extends Dialog {
    private Button btnNO, btnYes;
    public EditText inoutContent;
    private View.OnClickListener mClickListener;
    private TextView title;

    public InputGroupNameDialog(@NonNull Activity context) {
        super(context);
        this.context = context;
    }

    public InputGroupNameDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
    }

    public InputGroupNameDialog(Activity context, int themeResId, View.OnClickListener listener) {
        super(context, themeResId);
        this.context = context;
        this.mClickListener = listener;
    }

    protected InputGroupNameDialog(@NonNull Activity context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_group_name_dialog);
        inoutContent = (EditText) findViewById(R.id.etInputName);
        btnNO = (Button) findViewById(R.id.btnNo);
        btnYes = (Button) findViewById(R.id.btnYes);
        // Both buttons share one listener, so the caller must check which view was clicked to tell
        // confirm from cancel.
        btnNO.setOnClickListener(mClickListener);
        btnYes.setOnClickListener(mClickListener);
    }
}
