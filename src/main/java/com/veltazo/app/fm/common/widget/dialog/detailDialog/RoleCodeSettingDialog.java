package com.veltazo.app.fm.common.widget.dialog.detailDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.eventBus.EditRoleEvent;

import org.greenrobot.eventbus.EventBus;

public class RoleCodeSettingDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private RoleInfoDS roleInfoDS;//需要像这里传递一下首页的角色头像过来
    private int toDoWhat=-1;
    public EditText etFirstPassWord;
    public EditText etSecondPassWord;
    private View tvCancel;
    private View tvConfirm;
    /**
     * The comparison in onClick reads whatever value this static field holds at that moment, since
     * it is not final.
     */
    public static int INIT_ROLE_COLD_TO_HIDE_THE_ROLE = 0;
    public static int INIT_ROLE_COLD = 1;

    public RoleCodeSettingDialog(@NonNull Context context, int themeResId) {
        super(context,themeResId);
        this.context = context;
    }
    public RoleCodeSettingDialog(@NonNull Context context,RoleInfoDS roleInfoDS,int toDoWhat) {
        super(context);
        this.context = context;
        this.roleInfoDS = roleInfoDS;
        this.toDoWhat = toDoWhat;
    }
    protected RoleCodeSettingDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_role_code_setting);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initData();
        initUI();
        initEvent();
    }

    private void initEvent() {
        etFirstPassWord.setOnClickListener(this);
        etSecondPassWord.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        // Clearing the fields on dismiss means that showing the same instance again starts with
        // empty inputs.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                etFirstPassWord.setText("");
                etSecondPassWord.setText("");

            }
        });
    }

    /**
     * Cancel and outside touches also go through dismiss(), so the keyboard is hidden on every
     * exit path before the window goes away.
     */
    @Override
    public void dismiss() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        super.dismiss();
    }

    private void initData() {






    }

    private void initUI() {
        etFirstPassWord = (EditText) findViewById(R.id.etFirstPassWord);
        etSecondPassWord = (EditText) findViewById(R.id.etSecondPassWord);
        tvCancel = findViewById(R.id.tvCancel);
        tvConfirm = findViewById(R.id.tvConfirm);


    }

    @Override
    public void onClick(View v) {
        EditRoleEvent editRoleEvent = new EditRoleEvent();
        switch (v.getId()) {
            case R.id.tvConfirm://回调
                dismiss();
                // The fields are read right after dismiss(); Dialog delivers the clearing dismiss
                // listener later through a message. Length counts characters of any kind, so
                // "abc123" entered twice passes, while "12345" or two different codes show the
                // toast.
                if(etFirstPassWord.getText().toString().length()==6&&etSecondPassWord.getText().toString().length()==6&&etFirstPassWord.getText().toString().equals(etSecondPassWord.getText().toString())){
                    if(toDoWhat == INIT_ROLE_COLD_TO_HIDE_THE_ROLE){//隐藏角色
                        editRoleEvent.editType = EditRoleEvent.INIT_ROLE_COLD_TO_HIDE_THE_ROLE;
                    }else{//添加角色
                        editRoleEvent.editType = EditRoleEvent.INIT_ROLE_CODE;
                    }
                    // Changes the RoleInfoDS object that was passed in, so confirm needs the
                    // constructor that takes a RoleInfoDS.
                    roleInfoDS.roleCode = etFirstPassWord.getText().toString();
                    editRoleEvent.roleInfoDS = roleInfoDS;
                    EventBus.getDefault().post(editRoleEvent);
                }else{
                    Toast.makeText(context, "请正确设置角色代码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvCancel:
                dismiss();
                break;
            default:
                break;

        }
    }
}
