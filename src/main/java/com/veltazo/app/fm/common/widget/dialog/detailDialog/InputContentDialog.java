/*
 * Input dialog with a title, a text field and two buttons. Both buttons report to the single
 * listener passed in by the caller, which tells them apart by view and reads the typed text from
 * the public inoutContent field. The title comes from the constructor and can be changed later
 * with setDialogTitle.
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

public class InputContentDialog extends Dialog {
    private Button btnNO, btnYes;
    public EditText inoutContent;
    private View.OnClickListener mClickListener;
    private String titleContent;
    private TextView tv_title;

    public InputContentDialog(@NonNull Activity context) {
        super(context);
        this.context = context;
    }

    public InputContentDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
    }

    public InputContentDialog(Activity context, int themeResId, View.OnClickListener listener, String titleContent) {
        super(context, themeResId);
        this.context = context;
        this.mClickListener = listener;
        this.titleContent = titleContent;
    }

    protected InputContentDialog(@NonNull Activity context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_role_name_dialog);
        tv_title = (TextView) findViewById(R.id.tvTitle);
        inoutContent = (EditText) findViewById(R.id.etInputName);
        btnNO = (Button) findViewById(R.id.btnNo);
        btnYes = (Button) findViewById(R.id.btnYes);
        tv_title.setText(titleContent);
        // Both buttons share the caller's listener. If the constructor used did not supply one,
        // the listener is null and taps do nothing.
        btnNO.setOnClickListener(mClickListener);
        btnYes.setOnClickListener(mClickListener);
    }

    /**
     * tv_title is assigned in onCreate, so this only works once the dialog has been shown.
     */
    public void setDialogTitle(int inputType,String text){
        tv_title.setInputType(inputType);
        tv_title.setText(text);
    }


}
