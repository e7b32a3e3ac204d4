/*
 * Screen for creating or editing one work-experience entry of a role. A caller starts it through
 * actionStar with the role, an optional existing entry, a company name and a mode string; onCreate
 * reads those extras, binds and fills the views and wires the click handlers. Start and end years
 * come from two year-only pickers whose callbacks store the year both in a field and on screen.
 * The confirm button validates the labels and sends the entry to the server, while the delete
 * button sends a deletion flag. On a reply whose code is 200, the local LitePal table is updated
 * and an EditRoleEvent is posted, which this activity also receives and answers by finishing.
 */
package com.veltazo.app.fm.ui.activity.main.role.position;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.util.db.entity.ds.WorkExperienceDS;
import com.veltazo.app.fm.eventBus.EditRoleEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 编辑工作经历
 */
public class EditWorkExperienceActivity extends BaseActivity implements View.OnClickListener{

    private RoleInfoDS roleInfoDS;
    private WorkExperienceDS workExperienceDS;
    private String companyName;
    private String toDoWhat;
    /**
     * The want_to_do_what extra must be exactly one of these two values. initData loads the
     * existing entry only for EDIT, and initUI reads that entry for anything other than CREATE.
     */
    private static String EDIT_WORK_EXPERIENCE = "edit_work_experience";
    private static String CREATE_WORK_EXPERIENCE = "create_work_experience";
    private static String COMPANY_NAME = "company_name";

    /**
     * Assigned by ButterKnife.bind in initUI and null before that.
     */
    @BindView(R.id.rlTitleBack) View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)TextView tvTitleBackTxt;     //标题
    @BindView(R.id.tvTitleEndTxt) TextView tvTitleEndTxt;       //完成
    @BindView(R.id.etCompanyName) TextView etCompanyName;
    @BindView(R.id.tvCompanyTime) TextView tvCompanyTime;
    @BindView(R.id.etProfession) EditText etProfession;
    @BindView(R.id.btnDelete)   View btnDelete;
    @BindView(R.id.tvStartTime) TextView tvStartTime;
    @BindView(R.id.tvEndTime) TextView tvEndTime;

    /**
     * Built in initUI and shown from onClick; both are limited to years from 1900 to the current
     * year.
     */
    private  TimePickerView startTimePicker;
    private TimePickerView endTimePicker;
    /**
     * Year strings such as "2012", written by the picker callbacks or, in edit mode, copied from
     * the existing entry. These fields, not the label texts, are what gets sent to the server.
     */
    private String startTime = "";
    private String endTime = "";

    public static void actionStar(Context context,
                                  RoleInfoDS roleInfoDS,
                                  WorkExperienceDS workExperienceDS,
                                  String companyName,
                                  String toDoWhat){
        Intent intent = new Intent(context, EditWorkExperienceActivity.class);
        intent.putExtra("role_info_ds", roleInfoDS);
        intent.putExtra("work_experience_ds",workExperienceDS);
        intent.putExtra(COMPANY_NAME,companyName);
        intent.putExtra("want_to_do_what",toDoWhat);
        context.startActivity(intent);
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        //不需要默认弹出键盘
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_work_experience);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        tvTitleEndTxt.setVisibility(View.VISIBLE);
        tvTitleEndTxt.setText("完成");
        tvTitleBackTxt.setText("工作经历");

        // The company name comes only from the extra. This view shows it, but the value sent on
        // confirm is the companyName field.
        etCompanyName.setText(companyName);

        // Create mode hides the delete button, which keeps toDeleteThisWorkExperience from running
        // without an existing entry. Edit mode pre-fills the year labels and the position.
        if (toDoWhat.equals(CREATE_WORK_EXPERIENCE)){
            btnDelete.setVisibility(View.GONE);
        }else {
            tvStartTime.setText(workExperienceDS.startTime);
            tvEndTime.setText(workExperienceDS.endTime);
            etProfession.setText(workExperienceDS.positionName);
        }

        //时间选择器
        Calendar currentTime = Calendar.getInstance();
        //控制时间范围
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Month 0 is January, so the lower bound is the first day of 1900.
        startDate.set(1900,0,1);
        // The current year is taken from a yyyy-MM-dd formatted string by keeping its first four
        // characters.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String data = sdf.format(date);
        LogUtil.d("年",data);
        data = data.substring(0,4);
        LogUtil.d("年",data);

        // Month 11 is December, so the upper bound is the last day of the current year and no
        // later year can be picked.
        endDate.set(Integer.parseInt(data),11,31);
        // Only the year column is shown. The callback formats the picked date as yyyy-MM-dd and
        // keeps the first four characters, so startTime and the label hold a year string such as
        // "2012".
        startTimePicker = new TimePickerBuilder(EditWorkExperienceActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String data = sdf.format(date);
                startTime = data.substring(0,4);
                tvStartTime.setText(startTime);
            }
        })
                .setType(new boolean[]{true, false, false, false, false, false})// 只显示年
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
                .setDate(currentTime)// 如果不在范围内的时间，会换成最接近的值
                .setRangDate(startDate,endDate)//起始终止年月日设定
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();

        // Same configuration as the start picker, but it writes endTime and the end label. The two
        // pickers are independent, so the order of the years is only checked on confirm.
        endTimePicker = new TimePickerBuilder(EditWorkExperienceActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String data = sdf.format(date);
                endTime = data.substring(0,4);
                tvEndTime.setText(endTime);
            }
        })
                .setType(new boolean[]{true, false, false, false, false, false})// 只显示年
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
                .setDate(currentTime)// 如果不在范围内的时间，会换成最接近的值
                .setRangDate(startDate,endDate)//起始终止年月日设定
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
    }

    @Override
    protected void initEvent() {
        // Registers for EditRoleEvent so that a successful save or delete closes this screen. It
        // is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        tvCompanyTime.setOnClickListener(this);
        rlTitleBack.setOnClickListener(this);
        tvTitleEndTxt.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        roleInfoDS = (RoleInfoDS)getIntent().getSerializableExtra("role_info_ds");
        toDoWhat = getIntent().getStringExtra("want_to_do_what");
        // Only edit mode reads the existing entry and copies its years into startTime and endTime,
        // so a picker left untouched still sends the old year.
        if (toDoWhat.equals(EDIT_WORK_EXPERIENCE)){
            workExperienceDS = (WorkExperienceDS)getIntent().getSerializableExtra("work_experience_ds");
            //设置初始时间
            startTime = workExperienceDS.startTime;
            endTime = workExperienceDS.endTime;

        }
        companyName = getIntent().getStringExtra(COMPANY_NAME);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvStartTime:
                startTimePicker.show();
                break;
            case R.id.tvEndTime:
                endTimePicker.show();
                break;
            case R.id.tvTitleEndTxt:
                //如果开始时间比结束时间还大则无效

                String endTmp = tvEndTime.getText().toString();
                String startTmp = tvStartTime.getText().toString();
                if (!(endTmp.equals("") || startTmp.equals("") || startTmp.equals("请选择入职年份")) && endTmp.compareTo(startTmp) < 0){
                    Toast.makeText(getApplicationContext(),"年限设置错误，请重新选择",Toast.LENGTH_SHORT).show();
                    break;
                }

                // The checks run in order, and the first failure shows its message and leaves the
                // switch. Only when all of them pass is the request sent.
                if (etCompanyName.getText().toString().equals("")){
                    Toast.makeText(getApplicationContext(),"请填写公司名称",Toast.LENGTH_SHORT).show();
                    break;
                }
                if (etProfession.getText().toString().equals("")){
                    Toast.makeText(getApplicationContext(),"请填写职位名称",Toast.LENGTH_SHORT).show();
                    break;
                }
                if (tvStartTime.getText().toString().equals("请选择入职年份")){
                    Toast.makeText(getApplicationContext(),"请选择入职年份",Toast.LENGTH_SHORT).show();
                    break;
                }
                if (tvEndTime.getText().toString().equals("请选择离职年份")){
                    Toast.makeText(getApplicationContext(),"请选择离职年份",Toast.LENGTH_SHORT).show();
                    break;
                }
                postWorkExperienceToServer();

                break;
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.btnDelete:

                // Reachable only in edit mode, since the button is hidden when creating.
                toDeleteThisWorkExperience();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the existing entry's id with isDeleted set to "1" to the same endpoint used for
     * saving. A reply whose JSON code is 200 counts as success. Any other code, an unparsable body
     * or a transport error dismisses the loading dialog and shows a failure message.
     */
    private void toDeleteThisWorkExperience(){
        loadingDialog.show();
        Map<String,Object> params = new HashMap<>();
        params.put("id",workExperienceDS.workExperienceId);
        params.put("isDeleted","1");
        String json = gson.toJson(params);
        OkGo.<String>post("http://www.app-server.example/rice-main-business/nimserver/role/user/work/action")
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            LogUtil.d("code",""+code);
                            if (code == 200){
                                //删除成功
                                DataSupport.deleteAll(WorkExperienceDS.class,"workExperienceId=?",workExperienceDS.workExperienceId);
                                EditRoleEvent editRoleEvent = new EditRoleEvent();
                                editRoleEvent.editType = EditRoleEvent.EDIT_WORK_INFO;
                                editRoleEvent.roleInfoDS = roleInfoDS;
                                EventBus.getDefault().post(editRoleEvent);
                            }else {
                                loadingDialog.dismiss();
                                Toast.makeText(getApplicationContext(),"删除工作经历失败",Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadingDialog.dismiss();
                            Toast.makeText(getApplicationContext(),"删除工作经历失败",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(getApplicationContext(),"新增工作经历失败",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Builds the entry twice: a local WorkExperienceDS for the database and a map for the server
     * whose keys differ (unitName, startDate, stopDate, postName). Only edit mode includes id,
     * taken from the existing entry.
     */
    private void postWorkExperienceToServer() {
        loadingDialog.show();
        // Declared final so that the callback below can fill in the id returned by the server.
        final WorkExperienceDS workExperience = new WorkExperienceDS();
        workExperience.userId = FanMiCache.getAccount();
        workExperience.roleId = roleInfoDS.roleId;
        workExperience.companyName = companyName;
        workExperience.startTime = startTime;
        workExperience.endTime = endTime;
        workExperience.positionName = etProfession.getText().toString();

        Map<String,Object> params = new HashMap<>();
        if (toDoWhat.equals(EDIT_WORK_EXPERIENCE)){
            params.put("id",workExperienceDS.workExperienceId);
        }
        params.put("roleId",roleInfoDS.roleId);
        params.put("userId",FanMiCache.getAccount());
        params.put("unitName",companyName);
        params.put("startDate",startTime);
        params.put("stopDate",endTime);
        params.put("postName",etProfession.getText().toString());

        String json = gson.toJson(params);

        OkGo.<String>post("http://www.app-server.example/rice-main-business/nimserver/role/user/work/action")
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            LogUtil.d("code",""+code);
                            if (code == 200){
                                //保存成功
                                JSONObject msg = jsonObject.getJSONObject("msg");
                                workExperience.workExperienceId = ""+msg.getInt("id");
                                if (toDoWhat.equals(CREATE_WORK_EXPERIENCE)){
                                    workExperience.save();
                                }else {
                                    workExperience.updateAll("workExperienceId=?",workExperience.workExperienceId);
                                }
                                EditRoleEvent editRoleEvent = new EditRoleEvent();
                                editRoleEvent.editType = EditRoleEvent.EDIT_WORK_INFO;
                                editRoleEvent.roleInfoDS = roleInfoDS;
                                EventBus.getDefault().post(editRoleEvent);
                            }else {
                                loadingDialog.dismiss();
                                Toast.makeText(getApplicationContext(),"新增工作经历失败",Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadingDialog.dismiss();
                            Toast.makeText(getApplicationContext(),"新增工作经历失败",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(getApplicationContext(),"新增工作经历失败",Toast.LENGTH_SHORT).show();
                    }
                });


    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown so that no EditRoleEvent is delivered to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Finishes on any EditRoleEvent, including the ones this screen posts itself. Delivery happens
     * on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditRoleEvent editRoleEvent){
        finish();
    }
}
