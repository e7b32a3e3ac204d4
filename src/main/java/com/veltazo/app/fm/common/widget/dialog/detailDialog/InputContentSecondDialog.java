/*
 * Asks for the value of one search condition and sends it out as an event. It uses the same layout
 * as the plain input dialog, but handles the clicks itself. Cancel closes the dialog. Confirm with
 * non-empty text stores the text in the condition passed to the constructor, hides the keyboard,
 * posts the condition on the default EventBus and closes. Empty text shows a prompt instead.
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
import android.widget.Toast;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.perfect.AccurateSearchCondition;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.eventBus.AccurateSearchConditionEvent;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.perfectMatch.PerfectMatchingActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义Dialog
 */

public class InputContentSecondDialog extends Dialog implements View.OnClickListener {
    private Button btnNO, btnYes;
    public EditText inoutContent;
    private String titleContent;
    private TextView tvTitle;
    private AccurateSearchCondition accurateSearchCondition;

    public InputContentSecondDialog(@NonNull Activity context) {
        super(context);
        this.context = context;
    }

    /**
     * The listener argument is not kept; clicks always go to this class's onClick.
     */
    public InputContentSecondDialog(Activity context, int themeResId, View.OnClickListener listener, String titleContent) {
        super(context, themeResId);
        this.context = context;
        this.titleContent = titleContent;
    }

    protected InputContentSecondDialog(@NonNull Activity context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public InputContentSecondDialog(PerfectMatchingActivity context,
                                    AccurateSearchCondition accurateSearchCondition) {
        super(context);
        this.context = context;
        this.accurateSearchCondition = accurateSearchCondition;
    }

    Activity context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_role_name_dialog);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        inoutContent = (EditText) findViewById(R.id.etInputName);
        btnNO = (Button) findViewById(R.id.btnNo);
        btnYes = (Button) findViewById(R.id.btnYes);
        tvTitle.setText(titleContent);
        // The dialog itself handles both buttons, so no caller listener is involved.
        btnNO.setOnClickListener(this);
        btnYes.setOnClickListener(this);
    }

    public void setDialogTitle(int inputType,String text){
        tvTitle.setInputType(inputType);
        tvTitle.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Any click that is not the cancel button counts as confirm.
        if (v == btnNO) {
            dismiss();
        } else {
            // Only an empty string is rejected. Text made of spaces, such as "  ", is accepted and
            // posted as it is.
            if (!inoutContent.getText().toString().equals("")) {
                // Without a condition object, a confirm with text does nothing and the dialog
                // stays open.
                if (accurateSearchCondition != null) {
                    KeyboardUtil.closeKeyboard(inoutContent, this.context);
                    AccurateSearchConditionEvent accuracyInfoEvent = new AccurateSearchConditionEvent();
                    // The typed text is written into the caller's condition object itself, and the
                    // event carries that same object.
                    accurateSearchCondition.value = inoutContent.getText().toString();
                    accuracyInfoEvent.accurateSearchCondition = accurateSearchCondition;
                    EventBus.getDefault().post(accuracyInfoEvent);
                    dismiss();
                }
            } else {
                Toast.makeText(context, "请填写内容", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
