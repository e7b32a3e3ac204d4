package com.veltazo.app.fm.common.widget.dialog.detailDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.eventBus.EditRoleEvent;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * 输入角色代码：OPEN_THE_ROLE 时按代码找回隐藏的角色（EditRoleEvent 12），
 * RESET_THE_ROLE_CODE 时先核对原代码，再打开角色代码设置对话框设置新代码
 */
public class RoleManageDialog extends Dialog implements View.OnClickListener {
    public static final int OPEN_THE_ROLE = 1;
    public static final int RESET_THE_ROLE_CODE = 2;
    private Context context;
    private RoleInfoDS roleInfoDS;
    private int toDoWhat;
    public EditText etPassword;

    public RoleManageDialog(@NonNull Context context, RoleInfoDS roleInfoDS, int toDoWhat) {
        super(context);
        this.context = context;
        this.roleInfoDS = roleInfoDS;
        this.toDoWhat = toDoWhat;
        // The content view is set in the constructor, so etPassword is usable as soon as the
        // dialog exists, before onCreate runs.
        setContentView(R.layout.layout_role_manage_dialog);
        etPassword = (EditText) findViewById(R.id.etPassword);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tvTitle)).setText(toDoWhat == RESET_THE_ROLE_CODE ? "请输入原角色代码" : "请输入角色代码");
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvConfirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvConfirm:
                String code = etPassword.getText().toString();
                if (toDoWhat == RESET_THE_ROLE_CODE) {
                    // Plain string equality: a null stored code never matches, and an empty input
                    // matches only an empty stored code.
                    if (code.equals(roleInfoDS.roleCode)) {
                        // Dismissed first, so only the setting dialog stays on screen; that dialog
                        // gets the same context and role object.
                        dismiss();
                        new RoleCodeSettingDialog(context, roleInfoDS, RoleCodeSettingDialog.INIT_ROLE_COLD).show();
                    } else {
                        Toast.makeText(context, "角色代码错误", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // isHide is matched against the string "true" and userId against the cached
                    // account, so a hidden role of another account with the same code is not
                    // found.
                    List<RoleInfoDS> hideRoles = DataSupport.where("userId=? and isHide=? and roleCode=?",
                            FanMiCache.getAccount(), "true", code).find(RoleInfoDS.class);
                    if (hideRoles.size() > 0) {
                        dismiss();
                        EditRoleEvent editRoleEvent = new EditRoleEvent();
                        editRoleEvent.editType = EditRoleEvent.OPEN_A_ROLE;
                        // If several hidden roles share the code, only the first result is opened.
                        editRoleEvent.roleInfoDS = hideRoles.get(0);
                        EventBus.getDefault().post(editRoleEvent);
                    } else {
                        Toast.makeText(context, "角色代码错误", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tvCancel:
                dismiss();
                break;
        }
    }
}
