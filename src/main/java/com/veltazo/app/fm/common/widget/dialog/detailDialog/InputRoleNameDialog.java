/*
 * Presents the input_role_name_dialog layout and hands both button clicks to a listener supplied
 * through the three-argument constructor. The caller reads the entered name from the public
 * inoutContent field after a click.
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

public class InputRoleNameDialog extends Dialog {

    Activity context;
    private TextView title;
    private Button btnYes;
    private Button btnNO;
    private View.OnClickListener mClickListener;
    public EditText inoutContent;

    public InputRoleNameDialog(@NonNull Activity context) {
        super(context);
        this.context = context;
    }
    public InputRoleNameDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * This is the only constructor that stores a click listener; with the others, mClickListener
     * stays null and the buttons get no handler.
     */
    public InputRoleNameDialog(Activity context, int themeResId, View.OnClickListener mClickListener) {
        super(context, themeResId);
        this.context = context;
        this.mClickListener = mClickListener;
    }

    protected InputRoleNameDialog(@NonNull Activity context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_role_name_dialog);
        // These views exist only after onCreate has run, which Dialog triggers on the first show,
        // so callers must not touch inoutContent before then.
        inoutContent = (EditText) this.findViewById(R.id.etInputName);
        btnNO = (Button) this.findViewById(R.id.btnNo);
        btnYes = (Button) this.findViewById(R.id.btnYes);
        btnNO.setOnClickListener(mClickListener);
        btnYes.setOnClickListener(mClickListener);
    }
}
