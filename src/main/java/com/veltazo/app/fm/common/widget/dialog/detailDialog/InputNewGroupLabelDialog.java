/*
 * Shows a name-entry layout with yes and no buttons and delegates both clicks to one external
 * listener. That listener tells the buttons apart by view id and reads the typed text from the
 * public inoutContent field.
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

public class InputNewGroupLabelDialog extends Dialog {

    Activity context;
    private TextView title;
    private Button btnYes;
    private Button btnNO;
    private View.OnClickListener mClickListener;
    public EditText inoutContent;

    /**
     * The activity itself must implement View.OnClickListener, otherwise this cast throws
     * ClassCastException at construction.
     */
    public InputNewGroupLabelDialog(@NonNull Activity context) {
        super(context);
        this.context = context;
        this.mClickListener = (View.OnClickListener) context;
    }
    public InputNewGroupLabelDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
    }

    public InputNewGroupLabelDialog(Activity context, int themeResId, View.OnClickListener mClickListener) {
        super(context, themeResId);
        this.context = context;
        this.mClickListener = mClickListener;
    }
    protected InputNewGroupLabelDialog(@NonNull Activity context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_group_label_dialog);
        inoutContent = (EditText) this.findViewById(R.id.etInputName);
        btnNO = (Button) this.findViewById(R.id.btnNo);
        btnYes = (Button) this.findViewById(R.id.btnYes);
        // The listener is attached only here, and inoutContent and the buttons stay null until the
        // dialog is first shown and onCreate has run.
        btnNO.setOnClickListener(mClickListener);
        btnYes.setOnClickListener(mClickListener);
    }
}
