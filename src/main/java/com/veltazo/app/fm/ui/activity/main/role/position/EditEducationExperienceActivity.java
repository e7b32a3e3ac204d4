/*
 * Lets the user add an education entry to a role, or edit or delete an existing one, depending on
 * the mode string passed to actionStar. onCreate reads the intent extras first, then fills the
 * form and builds one year picker each for the start and end years plus an option picker for the
 * degree. It then wires the click listeners and registers for EditRoleEvent. Pressing the title's
 * done text validates the form and posts it to the server. On a 200 code the local LitePal table
 * is updated and an EditRoleEvent is posted, which this activity also receives and answers by
 * finishing; delete follows the same path with a deletion flag.
 */
package com.veltazo.app.fm.ui.activity.main.role.position;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.EducationalExperienceDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.eventBus.EditRoleEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 添加、编辑教育经历
 */

public class EditEducationExperienceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The view fields are filled by ButterKnife.bind in initUI, so they are still null while
     * initData runs, which happens before it.
     */
    @BindView(R.id.rlTitleBack)
    View rlTitleBack;

    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;

    @BindView(R.id.tvTitleEndTxt)
    TextView tvTitleEndTxt;

    @BindView(R.id.tvSchoolName)
    TextView tvSchoolName;

    @BindView(R.id.tvEducationBG)
    TextView tvEducationBG;

    @BindView(R.id.tvStartTime)
    TextView tvStartTime;

    @BindView(R.id.tvEndTime)
    TextView tvEndTime;

    @BindView(R.id.etMajor)
    EditText etMajor;

    @BindView(R.id.btnDelete)
    Button btnDelete;

    /**
     * The role this entry belongs to; its roleId goes into every save request, and the object is
     * carried in the posted EditRoleEvent.
     */
    private RoleInfoDS roleInfoDS;
    /**
     * The entry being edited, read from the intent only in edit mode and null when creating; its
     * educationExperienceId names the server record for update and delete.
     */
    private EducationalExperienceDS educationalExperienceDS;

    /**
     * The mode string from the intent, compared by value with the constants below; it must be
     * present, because initData and initUI call equals on it.
     */
    private String toDoWhat;
    private String schoolName;
    private OptionsPickerView educationPicker;
    private TimePickerView startTimePicker;
    private TimePickerView endTimePicker;
    /**
     * These are the mode values callers pass to actionStar as want_to_do_what; a value other than
     * the create string takes the edit branch in initUI, but initData loads the entry only for the
     * edit string.
     */
    private static String CREATE_EDUCATION_EXPERIENCE = "create_education_experience";
    private static String EDIT_EDUCATION_EXPERIENCE = "edit_education_experience";
    /**
     * Used as the extra key for the school name both when the intent is written and when it is
     * read back.
     */
    private static String SCHOOL_NAME = "school_name";

    /**
     * Starts the screen with its extras; educationalExperienceDS may be null for the create mode,
     * because it is read back only in edit mode.
     */
    public static void actionStar(Context context, RoleInfoDS roleInfoDS, EducationalExperienceDS educationalExperienceDS,
                                  String schoolName, String want_to_do_what) {
        Intent intent = new Intent(context, EditEducationExperienceActivity.class);
        intent.putExtra("role_info_ds", roleInfoDS);
        intent.putExtra("educational_experience_ds", educationalExperienceDS);
        intent.putExtra(SCHOOL_NAME, schoolName);
        intent.putExtra("want_to_do_what", want_to_do_what);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_education_experience);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("学校");
        tvTitleEndTxt.setVisibility(View.VISIBLE);
        tvTitleEndTxt.setText("完成");

        // These prompt texts also mark an unchosen year: onClick compares the year texts with
        // these exact strings.
        tvEndTime.setText("请选择毕业年份");
        tvStartTime.setText("请选择入学年份");

        tvSchoolName.setText(schoolName);

        // In create mode the delete button is hidden, so the delete path, which reads
        // educationalExperienceDS, cannot be reached while that field is null.
        if (toDoWhat.equals(CREATE_EDUCATION_EXPERIENCE)) {
            btnDelete.setVisibility(View.GONE);
            btnDelete.setText("删除教育经历");
        } else {
            // Edit mode replaces the prompts with the stored values, so the year checks in onClick
            // pass without the user picking the years again.
            tvStartTime.setText(educationalExperienceDS.startTime);
            tvEndTime.setText(educationalExperienceDS.endTime);
            etMajor.setText(educationalExperienceDS.major);
            // The degree text is darkened here and not in the picker callback, while the year
            // texts are darkened only when a year is picked.
            tvEducationBG.setTextColor(getResources().getColor(R.color.color_black_333333));
            tvEducationBG.setText(educationalExperienceDS.educationBG);
        }

        // selectedDate is the first wheel position for both year pickers, so they open on the
        // current year even when editing.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months start at 0, so month 0 here is January and the range begins on the first
        // day of 1900.
        startDate.set(1900, 0, 1);
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        Date datetime = new Date();
        String nowTime = dateFormat.format(datetime);
        LogUtil.d("年", nowTime);
        // The first four characters of the yyyy-MM-dd text are the year, and month 11 on the next
        // line is December, so the upper bound is the last day of the current year.
        String year = nowTime.substring(0, 4);
        LogUtil.d("年", year);
        // 可选范围截止到今年年底
        endDate.set(Integer.parseInt(year), 11, 31);


        // On confirm the chosen date is formatted and cut to its first four characters, so only a
        // year string such as "2015" is shown and later sent as startDate.
        startTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat dateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd");
                String time = dateFormat.format(date);

                tvStartTime.setTextColor(getResources().getColor(R.color.color_black_333333));
                tvStartTime.setText(time.substring(0, 4));
            }
        })
                .setType(new boolean[]{true, false, false, false, false, false})//只显示年
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleSize(15)//标题文字大小
                .setTitleText("年限")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                .setCancelColor(Color.GRAY)//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();

        // This picker has the same range and starting year as the start picker and writes into
        // tvEndTime; it does not order the end year against the start year, which onClick checks
        // instead.
        endTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat dateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd");
                String time = dateFormat.format(date);

                tvEndTime.setTextColor(getResources().getColor(R.color.color_black_333333));
                tvEndTime.setText(time.substring(0, 4));
            }
        })
                .setType(new boolean[]{true, false, false, false, false, false})//只显示年
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleSize(15)//标题文字大小
                .setTitleText("年限")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                .setCancelColor(Color.GRAY)//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();

        // This is a fixed degree list; the picker reports the index of the chosen item and the
        // callback maps it back through this list, so index 1 gives "本科".
        final List<String> education = Arrays.asList("大专", "本科", "硕士", "博士", "其它");

        educationPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only options1 is used, because setPicker below gives the picker a single column.
                tvEducationBG.setText(education.get(options1));
            }
        })

                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("学历")
                .setSubCalSize(18)
                .setTitleSize(20)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLUE)
                .setCancelColor(Color.GRAY)
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setContentTextSize(18)
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(1, 1, 1)
                .setOutSideCancelable(false)
                .isRestoreItem(true)
                .build();

        // The column data is attached after build; setSelectOptions(1, 1, 1) above makes the wheel
        // start on index 1, "本科".
        educationPicker.setPicker(education, null, null);
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        tvTitleEndTxt.setOnClickListener(this);
        tvEducationBG.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        // Registered here and unregistered in onDestroy; this subscription is how a successful
        // save or delete closes the screen.
        EventBus.getDefault().register(this);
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

    @Override
    protected void initData() {
        // Reads back the keys that actionStar writes; the entry is loaded only for the edit
        // string, matching the id lookup in postEducationExperience.
        roleInfoDS = (RoleInfoDS) getIntent().getSerializableExtra("role_info_ds");
        schoolName = getIntent().getStringExtra(SCHOOL_NAME);
        toDoWhat = getIntent().getStringExtra("want_to_do_what");
        if (toDoWhat.equals(EDIT_EDUCATION_EXPERIENCE)) {
            educationalExperienceDS = (EducationalExperienceDS) getIntent().getSerializableExtra("educational_experience_ds");
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;
            // The checks run in order, and the first one that fails shows a toast and breaks out
            // of the switch, so postEducationExperience runs only when every check passes.
            case R.id.tvTitleEndTxt://上传教育经历

                String endTime = tvEndTime.getText().toString();
                String startTime = tvStartTime.getText().toString();
                // Years are compared as strings. This matches numeric order only because both are
                // four-digit years: "2015" vs "2019" gives a negative value and is rejected, while
                // equal years pass. The check is skipped if either text is empty or the start year
                // still shows its prompt.
                if (!(endTime.equals("") || startTime.equals("") || startTime.equals("请选择入学年份")) && endTime.compareTo(startTime) < 0) {
                    Toast.makeText(getApplicationContext(), "届别设置错误，请重新选择", Toast.LENGTH_SHORT).show();
                    break;
                }

                // A degree chosen in the picker or loaded in edit mode changes the text away from
                // this prompt, and then the check passes.
                if (tvEducationBG.getText().toString().equals("请选择学历")) {
                    Toast.makeText(getApplicationContext(), "请选择学历", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (startTime.equals("请选择入学年份")) {
                    Toast.makeText(getApplicationContext(), "请选择入学年份", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (endTime.equals("请选择毕业年份")) {
                    Toast.makeText(getApplicationContext(), "请选择毕业年份", Toast.LENGTH_SHORT).show();
                    break;
                }

                // The major is not trimmed, so text made only of spaces passes this check.
                if (etMajor.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "请填写专业名称", Toast.LENGTH_SHORT).show();
                    break;
                }

                // The school name comes only from the intent extra, so this check fails when the
                // caller passed an empty or null name, which TextView shows as empty text.
                if (tvSchoolName.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "请填写学校名称", Toast.LENGTH_SHORT).show();
                    break;
                }

                postEducationExperience();
                break;
            case R.id.tvStartTime:
                startTimePicker.show();
                break;
            case R.id.tvEndTime:
                endTimePicker.show();
                break;

            case R.id.tvEducationBG:
                educationPicker.show();
                break;

            case R.id.btnDelete://删除

                toDeleteThisEducationExperience();

                break;
        }
    }

    /**
     * Sends the entry id with isDeleted "1" to the endpoint also used for saving. On a 200 code it
     * removes the matching local rows and posts EditRoleEvent so onEvent finishes the screen; on
     * any other code it dismisses the loading dialog and shows a toast.
     */
    private void toDeleteThisEducationExperience() {
        loadingDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("id", educationalExperienceDS.educationExperienceId);
        params.put("isDeleted", "1");
        String jsonData = gson.toJson(params);
        OkGo.<String>post("https://api.server.example/rice-main-business/nimserver/role/user/edu/action")
                .tag(this)
                .upJson(jsonData)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            LogUtil.d("code", code + "");
                            if (code == 200) {
                                // The delete matches on educationExperienceId and not on the row
                                // id, so every local row carrying that server id is removed.
                                DataSupport.deleteAll(EducationalExperienceDS.class,
                                        "educationExperienceId=?",
                                        educationalExperienceDS.educationExperienceId);
                                EditRoleEvent editRoleEvent = new EditRoleEvent();
                                editRoleEvent.editType = EditRoleEvent.EDIT_EDUCATION_INFO;
                                editRoleEvent.roleInfoDS = roleInfoDS;
                                EventBus.getDefault().post(editRoleEvent);
                            } else {
                                loadingDialog.dismiss();
                                Toast.makeText(getApplicationContext(), "删除教育经历失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "新增教育经历失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Builds a new local record and the request map from the current form values; in edit mode the
     * map also carries the existing id, and in create mode it does not.
     */
    private void postEducationExperience() {
        loadingDialog.show();

        // This local hides the field of the same name; this.educationalExperienceDS below means
        // the entry passed in for editing.
        final EducationalExperienceDS educationalExperienceDS = new EducationalExperienceDS();

        educationalExperienceDS.userId = FanMiCache.getAccount();
        educationalExperienceDS.roleId = roleInfoDS.roleId;
        educationalExperienceDS.schoolName = tvSchoolName.getText().toString();
        educationalExperienceDS.startTime = tvStartTime.getText().toString();
        educationalExperienceDS.endTime = tvEndTime.getText().toString();
        educationalExperienceDS.educationBG = tvEducationBG.getText().toString();
        educationalExperienceDS.major = etMajor.getText().toString();

        // The request keys differ from the local field names: startTime is sent as startDate,
        // endTime as stopDate, educationBG as education and major as professional.
        Map<String, String> params = new HashMap<>();

        if (toDoWhat.equals(EDIT_EDUCATION_EXPERIENCE)) {
            params.put("id", this.educationalExperienceDS.educationExperienceId);
        }

        params.put("roleId", roleInfoDS.roleId);

        params.put("userId", FanMiCache.getAccount());
        params.put("schoolName", tvSchoolName.getText().toString());
        params.put("startDate", tvStartTime.getText().toString());
        params.put("stopDate", tvEndTime.getText().toString());
        params.put("education", tvEducationBG.getText().toString());
        params.put("professional", etMajor.getText().toString());

        String jsonData = gson.toJson(params);
        LogUtil.d("educationParams", jsonData);

        OkGo.<String>post("https://api.server.example/rice-main-business/nimserver/role/user/edu/action")
                .tag(this)
                .upJson(jsonData)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                JSONObject msg = jsonObject.getJSONObject("msg");
                                // The integer id in msg is stored as a string, the same form used
                                // by the update and delete queries.
                                educationalExperienceDS.educationExperienceId = msg.getInt("id") + "";
                                // Create mode inserts a new row; edit mode updates the rows whose
                                // educationExperienceId equals the returned id, so the existing
                                // row is changed and no second row is added.
                                if (toDoWhat.equals(CREATE_EDUCATION_EXPERIENCE)) {
                                    educationalExperienceDS.save();
                                } else {
                                    educationalExperienceDS.updateAll("educationExperienceId=?", educationalExperienceDS.educationExperienceId);
                                }
                                // Posting the event informs other subscribers of the role change
                                // and, through onEvent, also finishes this screen.
                                EditRoleEvent editRoleEvent = new EditRoleEvent();
                                editRoleEvent.editType = EditRoleEvent.EDIT_EDUCATION_INFO;
                                editRoleEvent.roleInfoDS = roleInfoDS;
                                EventBus.getDefault().post(editRoleEvent);
                            } else {
                                loadingDialog.dismiss();
                                Toast.makeText(getApplicationContext(), "新增教育经历失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "新增教育经历失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Runs on the main thread for any EditRoleEvent while the screen is registered, including
     * events posted elsewhere, and only finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditRoleEvent editRoleEvent) {
        finish();
    }
}
