/*
 * Collects an inviter name in the shared role-name layout, relabelled with its own hint, send
 * button and title, and handles its own button clicks. A non-empty name dismisses the dialog and
 * is posted as a PhoneMsgEvent on the default EventBus. An empty name keeps the dialog open and
 * shows a toast.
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
import com.veltazo.app.fm.eventBus.PhoneMsgEvent;

import org.greenrobot.eventbus.EventBus;

public class InputSMSInviterNameAboutFindMeDialog extends Dialog implements View.OnClickListener {

    Activity context;
    private TextView tvTitle;
    private Button btnYes;
    private Button btnNO;
    private View.OnClickListener mClickListener;
    public EditText inoutContent;
    private String titleContent;

    public InputSMSInviterNameAboutFindMeDialog(@NonNull Activity context) {
        super(context);
        this.context = context;
    }
    public InputSMSInviterNameAboutFindMeDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public InputSMSInviterNameAboutFindMeDialog(Activity context, int themeResId, View.OnClickListener mClickListener, String title) {
        super(context, themeResId);
        this.context = context;
        this.mClickListener = mClickListener;
        this.titleContent = title;
    }

    protected InputSMSInviterNameAboutFindMeDialog(@NonNull Activity context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_role_name_dialog);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        inoutContent = (EditText) this.findViewById(R.id.etInputName);
        inoutContent.setHint("请输入邀请人名称");
        btnNO = (Button) this.findViewById(R.id.btnNo);
        btnYes = (Button) this.findViewById(R.id.btnYes);
        btnYes.setText("发送");
        tvTitle.setText(titleContent);
        tvTitle.setText("邀请人名称");
        btnNO.setOnClickListener(this);
        btnYes.setOnClickListener(this);
    }
    /**
     * Call this only after the dialog has been shown, because tvTitle is assigned in onCreate and
     * is null before then.
     */
    public void setDialogTitle(int inputType, String title){
        tvTitle.setInputType(inputType);
        tvTitle.setText(title);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Cancel closes the dialog and posts nothing.
            case R.id.btnNo:
                this.dismiss();
                break;
            case R.id.btnYes:
                // Only the exact empty string is rejected, so a name of just spaces passes and is
                // sent untrimmed.
                if (!inoutContent.getText().toString().equals("")){
                    // Dismissing first means any subscriber invoked synchronously by post already
                    // sees the dialog closed.
                    this.dismiss();
                    PhoneMsgEvent phoneMsgEvent = new PhoneMsgEvent();
                    phoneMsgEvent.info = inoutContent.getText().toString();
                    EventBus.getDefault().post(phoneMsgEvent);
                }else {
                    Toast.makeText(context,"邀请人名称不能为空",Toast.LENGTH_SHORT).show();
                }
        }
    }

}
