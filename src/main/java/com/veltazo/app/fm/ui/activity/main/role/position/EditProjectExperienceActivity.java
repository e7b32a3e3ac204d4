/*
 * Shows a project-experience form whose rows either open one shared text-input dialog under
 * different titles or build option lists in place. The dialog is created in initUI with this
 * activity passed to it, and onClick handles the btnYes and btnNo ids by reading and closing that
 * dialog. NAME_TYPE records which row opened the dialog, and confirm copies the typed text into
 * companyName only when NAME_TYPE is 0, which the project-name row sets. The description field has
 * a live character counter.
 */
package com.veltazo.app.fm.ui.activity.main.role.position;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.InputRoleNameDialog;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import java.util.ArrayList;

public class EditProjectExperienceActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "EditProjectExperienceAc";

    /**
     * onClick matches rows by view id, not by field name; for example, the row held in
     * weightSetting opens the project-link dialog, and minzuSetting opens the project-duty dialog.
     */
    @BindView(R.id.ll_emotion_statue)
    View emotionSetting;
    /**
     * 身高
     */
    @BindView(R.id.ll_height_statue)
    View heightSetting;
    /**
     * 学历
     */
    @BindView(R.id.ll_xue_li_statue)
    View xueliSetting;

    @BindView(R.id.ll_zhi_ye_statue)
    View zhiyeSetting;

    @BindView(R.id.ll_min_zu_statue)
    View weightSetting;

    @BindView(R.id.ll_emotion_statue1)
    View minzuSetting;

    @BindView(R.id.ll_ji_guan_statue)
    View jiguanSetting;

    @BindView(R.id.iv_back)
    View tittleBack;

    @BindView(R.id.iv_confirm)
    View tittleConfirm;

    @BindView(R.id.tv_describe_words_number)
    TextView describeNumber;

    @BindView(R.id.et_project_describe)
    EditText etDescribeProject;

    @BindView(R.id.tv_emotion_statue)
    TextView companyName;

    /**
     * Records the row that opened the input dialog: 0 for the project-name row, -1 for the others.
     * Starting at -1 means confirm changes nothing until that row has been used.
     */
    private int NAME_TYPE = -1;
    private InputRoleNameDialog inputRoleNameDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_project_experience);
        initData();
        initUI();
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        // initEvent is called here, after binding, because it sets listeners on the bound views;
        // onCreate does not call it on its own.
        initEvent();
        inputRoleNameDialog = new InputRoleNameDialog(this, 0, this);
    }

    @Override
    protected void initEvent() {
        emotionSetting.setOnClickListener(this);
        heightSetting.setOnClickListener(this);
        xueliSetting.setOnClickListener(this);
        zhiyeSetting.setOnClickListener(this);
        weightSetting.setOnClickListener(this);
        minzuSetting.setOnClickListener(this);
        jiguanSetting.setOnClickListener(this);

        tittleBack.setOnClickListener(this);
        tittleConfirm.setOnClickListener(this);

        etDescribeProject.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 1600; for example, 12 typed characters show
                // "12/1600". The text itself is not limited here.
                describeNumber.setText(s.toString().length() + "/1600");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            // Stops the back key from closing the dialog, sets the title, and marks this row as
            // the source, so confirm writes the result into companyName.
            case R.id.ll_emotion_statue: {

                inputRoleNameDialog.setCancelable(false);
                inputRoleNameDialog.setTitle("项目名称");
                inputRoleNameDialog.show();
                NAME_TYPE = 0;
            }
            break;
            case R.id.ll_height_statue: {
                ArrayList<String> data = new ArrayList<>();
                data.add("161-165CM");
                data.add("166-170CM");
                data.add("171-175CM");
                data.add("176-180CM");
                data.add("181-185CM");
                data.add("185-190CM");
            }
            break;
            case R.id.ll_xue_li_statue: {
                ArrayList<String> data = new ArrayList<>();
                data.add("小学");
                data.add("中学");
                data.add("本科");
                data.add("硕士");
                data.add("博士");
            }
            break;
            // Setting NAME_TYPE back to -1 means that confirming the company-name dialog leaves
            // companyName unchanged.
            case R.id.ll_zhi_ye_statue:
                NAME_TYPE = -1;
                inputRoleNameDialog.setTitle("公司名称");
                inputRoleNameDialog.show();
                break;
            // NAME_TYPE keeps the value the previous row left, so confirming this dialog copies
            // the text into companyName only if the project-name row was the last one to set it.
            case R.id.ll_emotion_statue1:
                inputRoleNameDialog.setTitle("项目职责");
                inputRoleNameDialog.show();
                break;
            case R.id.ll_min_zu_statue:
                NAME_TYPE = -1;
                inputRoleNameDialog.setTitle("项目链接");
                inputRoleNameDialog.show();
                break;
            case R.id.btnNo:
                inputRoleNameDialog.cancel();
                break;
            // The text is read before cancel closes the dialog; an empty entry leaves companyName
            // unchanged.
            case R.id.btnYes: {
                String name = inputRoleNameDialog.inoutContent.getText().toString();
                if (NAME_TYPE == 0) {
                    if (!name.equals("")) {
                        companyName.setText(name);
                    }
                }
                inputRoleNameDialog.cancel();
            }
            break;
            default:
                break;

        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return true;
    }

}
