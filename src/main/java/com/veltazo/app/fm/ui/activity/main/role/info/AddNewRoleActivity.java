/*
 * Lets the user either create a role or edit an existing role's basic details (avatar, name,
 * nickname, birth date, sex), depending on whether the launching intent carries a RoleInfoDS under
 * "role_info_ds". In create mode, picking an avatar fetches an upload token and uploads the
 * cropped image; the returned storage key becomes headPortraitUrl. The Next button then validates
 * the form, builds a new RoleInfoDS and posts it to the create endpoint. On success the server ids
 * are saved locally, the edit screen opens and a FriendsFragmentEvent is posted. In edit mode the
 * title's end action posts an update, writes it to the local database by roleId and posts an
 * EditRoleEvent. This activity subscribes to both events and finishes on either, so the server
 * round trip is what closes the screen.
 */
package com.veltazo.app.fm.ui.activity.main.role.info;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.common.media.picker.model.GenericFileProvider;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadOptions;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.InfoAboutRoleEmotionalFriendShip;
import com.veltazo.app.fm.common.album.MyPickImageHelper;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.SingletonUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.eventBus.EditRoleEvent;
import com.veltazo.app.fm.eventBus.FriendsFragmentEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.MainActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * One click listener serves every bound control; onClick dispatches on the view id.
 */
public class AddNewRoleActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AddNewRoleActivity";
    /**
     * Only decides which selection styling settingSexBackground applies; the value sent to the
     * server is held in sex.
     */
    private boolean isBoy = true;
    private static final int REQUEST_CODE_CAMERA = 100;
    private String bitmapPath;
    /**
     * 1 for boy and 2 for girl, as set in onClick. It starts at 1 to match isBoy being true, and
     * edit mode overwrites it with the loaded role's value.
     */
    private int sex = 1;
    /**
     * Storage key returned by a successful avatar upload, empty until then. While empty,
     * checkDataIsComplete blocks creation, and writeChangeDataToDB keeps the role's existing head
     * URL.
     */
    private String headPortraitUrl = "";
    /**
     * Copied into roleCategory for new roles; it is assigned nowhere else, so every role created
     * here gets category 1.
     */
    private int RoleType = 1;
    /**
     * Request code matched in onActivityResult to recognise the avatar picker's result.
     */
    private static final int PICK_AVATAR_REQUEST = 14;
    /**
     * In edit mode, the role passed through the intent. In create mode it is null until
     * writeNewRoleDataToDb replaces it with the record being created.
     */
    private RoleInfoDS roleInfoDS;
    /**
     * Holds the token from the last successful token fetch; the error fallback passes along
     * whatever value it holds at that moment.
     */
    private String qiNiuYunToken;
    @BindView(R.id.ll_girl)
    View llGirl;
    @BindView(R.id.ll_boy)
    View llBoy;
    @BindView(R.id.iv_girl)
    ImageView selectGirl;
    @BindView(R.id.iv_boy)
    ImageView selectBoy;
    @BindView(R.id.tv_role_name)
    EditText tv_role_name;
    @BindView(R.id.tv_random_nick_name)
    TextView randomNickName;
    @BindView(R.id.tvNickName)
    EditText nickName;
    @BindView(R.id.tv_choose_date_time)
    TextView chooseDataTime;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.rl_select_birth_date)
    View rlCalendar;

    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.tvTitleEndTxt)
    TextView tvTitleEndTxt;
    @BindView(R.id.rlEditHead)
    View rlEditHead;
    @BindView(R.id.iv_head_portrait)
    CircleImageView ivHeadPortrait;
    @BindView(R.id.rl_role_name)
    View rlRoleName;
    @BindView(R.id.llBottomRoot)
    View llBottomRoot;

    @BindView(R.id.tvSelectBoy)
    TextView tvSelectBoy;

    @BindView(R.id.tvSelectGirl)
    TextView tvSelectGirl;

    /**
     * Built lazily on the first birth-date click and then reused, so later clicks reopen the same
     * picker.
     */
    private TimePickerView pvTime;

    /**
     * Pass null as roleInfoDS to open in create mode. The role travels as a Serializable extra,
     * matching how initData reads it back.
     */
    public static void actionStar(Context context, RoleInfoDS roleInfoDS) {

        Intent intent = new Intent(context, AddNewRoleActivity.class);
        intent.putExtra("role_info_ds", roleInfoDS);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initUI because changeUI reads roleInfoDS. initUI binds the
        // views that initEvent then attaches listeners to.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_register_data);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        // Must run before any @BindView field is touched, including in changeUI.
        ButterKnife.bind(this);
        changeUI();
    }

    private void changeUI() {
        llBottomRoot.setVisibility(View.GONE);

        rlRoleName.setVisibility(View.VISIBLE);
        // Edit mode fills the form from the stored role and hides Next. The visible end action in
        // the title then triggers saveChangeData.
        if (roleInfoDS != null) {
            llBottomRoot.setVisibility(View.GONE);
            btn_next.setVisibility(View.GONE);
            tvTitleBackTxt.setText("基础信息");

            Glide.with(this).load(roleInfoDS.roleHeadUrl).into(ivHeadPortrait);
            tv_role_name.setText(roleInfoDS.roleName);
            nickName.setText(roleInfoDS.roleNickName);
            chooseDataTime.setText(roleInfoDS.birthDate);
            if (roleInfoDS.sex == 1) {
                selectBoy();
            } else {
                selectGirl();
            }
            tvTitleEndTxt.setVisibility(View.VISIBLE);
            tvTitleEndTxt.setText("完成");
            // Copying the stored sex means saving without touching the selector keeps the existing
            // value; a later click resets both sex and isBoy.
            sex = roleInfoDS.sex;
        } else {
            // Create mode: only the Next button submits, and the end action stays hidden.
            tvTitleBackTxt.setText("新增角色");
            btn_next.setVisibility(View.VISIBLE);
            tvTitleEndTxt.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        tvTitleEndTxt.setOnClickListener(this);
        rlEditHead.setOnClickListener(this);
        randomNickName.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        nickName.setOnClickListener(this);
        rlCalendar.setOnClickListener(this);
        llBoy.setOnClickListener(this);
        llGirl.setOnClickListener(this);
        // Registered here and unregistered in onDestroy. Both onEvent handlers close this screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {

        // getSerializableExtra yields null when the extra is absent, which selects create mode.
        roleInfoDS = (RoleInfoDS) getIntent().getSerializableExtra("role_info_ds");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Despite its name, writeChangeDataToDB only builds the record. The database write happens in
     * the update request's onSuccess.
     */
    private void saveChangeData() {
        RoleInfoDS upDataRoleInfoDS = writeChangeDataToDB();
        postChangeDataToServer(upDataRoleInfoDS);
    }

    /**
     * Role, user and info ids come from the role passed in and go through Integer.parseInt, so
     * they must be numeric strings or a NumberFormatException is thrown. Name, nickname and birth
     * date are read straight from the views.
     */
    private void postChangeDataToServer(RoleInfoDS upDataRoleInfoDS) {
        InfoAboutRoleEmotionalFriendShip emotionalFriendShip = new InfoAboutRoleEmotionalFriendShip();
        emotionalFriendShip.setRoleBasicInfoMessage(new InfoAboutRoleEmotionalFriendShip.RoleBasicInfoMessage());
        emotionalFriendShip.setRoleEmotionalFriendShip(new InfoAboutRoleEmotionalFriendShip.RoleEmotionalFriendShip());

        emotionalFriendShip.getRoleBasicInfoMessage().setUserId(Integer.parseInt(roleInfoDS.userId));
        emotionalFriendShip.getRoleBasicInfoMessage().setId(Integer.parseInt(roleInfoDS.roleId));
        emotionalFriendShip.getRoleBasicInfoMessage().setRoleCategory(roleInfoDS.roleCategory);
        emotionalFriendShip.getRoleBasicInfoMessage().setRoleNickName(nickName.getText().toString());
        emotionalFriendShip.getRoleBasicInfoMessage().setRoleName(tv_role_name.getText().toString());
        emotionalFriendShip.getRoleBasicInfoMessage().setBirthDate(chooseDataTime.getText().toString());
        emotionalFriendShip.getRoleBasicInfoMessage().setSex(sex);
        emotionalFriendShip.getRoleBasicInfoMessage().setRoleHeadUrl(upDataRoleInfoDS.roleHeadUrl);

        // The friendship part's user id comes from the cached account rather than from the role
        // record.
        emotionalFriendShip.getRoleEmotionalFriendShip().setUserId(Integer.parseInt(FanMiCache.getAccount()));
        emotionalFriendShip.getRoleEmotionalFriendShip().setRoleId(Integer.parseInt(roleInfoDS.roleId));
        emotionalFriendShip.getRoleEmotionalFriendShip().setId(Integer.parseInt(roleInfoDS.infoId));
        emotionalFriendShip.getRoleEmotionalFriendShip().setIsDeleted(roleInfoDS.isDeleted);
        String json = gson.toJson(emotionalFriendShip);
        Log.d(TAG, "onClick: " + json);
        OkGo.<String>post("https://www.roleapp.example/rice-main-business/nimserver/role/update").tag(this).
                upJson(json).
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("updateRole", response.body());
                        // Updates the stored rows whose roleId matches, using the edited values,
                        // then rereads the first match so the event carries the full stored
                        // record. An empty query result would throw at get(0).
                        upDataRoleInfoDS.updateAll("roleId = ?", roleInfoDS.roleId);
                        List<RoleInfoDS> roleInfoDSList = DataSupport.where("roleId=?", roleInfoDS.roleId).find(RoleInfoDS.class);
                        RoleInfoDS roleInfoDS = roleInfoDSList.get(0);
                        EditRoleEvent event = new EditRoleEvent();
                        event.roleInfoDS = roleInfoDS;
                        event.editType = EditRoleEvent.EDIT_BASE_INFO;
                        // Dismissed before posting, because this activity's own EditRoleEvent
                        // handler finishes it.
                        loadingDialog.dismiss();
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure the screen stays open with the edits intact so the user can
                        // retry.
                        loadingDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
                        LogUtil.d(TAG, "onFailure: 信息提交失败");
                    }
                });

    }

    /**
     * Both handlers run on the main thread. An EditRoleEvent follows a successful update, and a
     * FriendsFragmentEvent follows a successful create; any such event posted elsewhere also
     * closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditRoleEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendsFragmentEvent event) {
        finish();
    }

    /**
     * Builds a fresh record without ids, holding only the edited fields. The head URL stays as
     * before unless a new upload produced a key; for example, the key "fanmi/head/123/a.jpg"
     * becomes the file host prefix plus that key.
     */
    private RoleInfoDS writeChangeDataToDB() {
        RoleInfoDS roleInfoDS = new RoleInfoDS();
        roleInfoDS.roleNickName = nickName.getText().toString();
        roleInfoDS.roleName = tv_role_name.getText().toString();
        roleInfoDS.birthDate = chooseDataTime.getText().toString();
        roleInfoDS.sex = sex;
        if (headPortraitUrl.equals("")) {
            roleInfoDS.roleHeadUrl = this.roleInfoDS.roleHeadUrl;
        } else {
            roleInfoDS.roleHeadUrl = "http://file.roleapp.example/" + headPortraitUrl;
        }
        return roleInfoDS;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // writeNewRoleDataToDb must run before postNewRoleDataToServer, which reads the
            // roleInfoDS it creates.
            case R.id.btn_next: //下一步
                if (checkDataIsComplete()) {
                    loadingDialog.show();
                    writeNewRoleDataToDb();
                    postNewRoleDataToServer();
                }
                break;
            case R.id.ll_boy://选择男
                isBoy = true;
                sex = 1;
                settingSexBackground();
                break;
            case R.id.ll_girl: //选择女
                isBoy = false;
                sex = 2;
                settingSexBackground();
                break;
            case R.id.rlEditHead: //编辑头像
                // Asks for a single image cropped to 720x720. The result comes back to
                // onActivityResult under PICK_AVATAR_REQUEST.
                MyPickImageHelper.PickImageOption option = new MyPickImageHelper.PickImageOption();
                option.titleResId = R.string.set_head_image;
                option.crop = true;
                option.multiSelect = false;
                option.cropOutputImageWidth = 720;
                option.cropOutputImageHeight = 720;
                MyPickImageHelper.pickImage(this, PICK_AVATAR_REQUEST, option);
                break;

            case R.id.rlTitleBack: //标题栏返回
                finish();
                break;

            case R.id.rl_select_birth_date: //选择出生日期
                // The picker allows dates from 1900-01-01 up to today and opens at 1990-01-01;
                // Calendar months are zero-based, so 0 is January. It shows only year, month and
                // day, and a chosen date is formatted into chooseDataTime by GeneralUtil.
                if (pvTime == null) {

                    Calendar selectedDate = Calendar.getInstance();
                    selectedDate.set(1990, 0, 1);

                    Calendar startDate = Calendar.getInstance();
                    startDate.set(1900, 0, 1);

                    Calendar endDate = Calendar.getInstance();
                    endDate.setTime(new Date());

                    pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            chooseDataTime.setText(GeneralUtil.dataToStringForLineType(date));
                        }
                    })
                            .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                            .setLabel("", "", "", "", "", "")//设置空字符串以隐藏单位提示
                            .setSubmitColor(0xff8352d9)
                            .setCancelColor(0xff999999)
                            .setBgColor(0xffffffff)
                            .setTitleBgColor(0xffffffff)
                            .setDividerColor(0xff333333)
                            .setTextColorOut(0xff666666)
                            .setLineSpacingMultiplier(1.6f)
                            .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                            .setRangDate(startDate, endDate)//起始终止年月日设定
                            .isCyclic(true)
                            .setOutSideCancelable(false)
                            .setTextColorCenter(0xff333333)
                            .build();
                }
                pvTime.show();
                break;
            case R.id.tvTitleEndTxt:
                // This action is only visible in edit mode, so roleInfoDS is the loaded role here.
                loadingDialog.show();
                saveChangeData();
                break;
            case R.id.tv_random_nick_name:
                requestNickNameFromServer();
                break;
        }
    }

    /**
     * Starts the camera writing to path. Above API 23 the output is a content URI from the file
     * provider with authority package name plus ".generic.file.provider", since a plain file URI
     * given to another app throws there; older versions use Uri.fromFile. An empty path, a missing
     * camera app or any other failure finishes the activity.
     */
    private void pickFromCamera(String path) {
        try {
            if (TextUtils.isEmpty(path)) {
                Toast.makeText(this, R.string.sdcard_not_enough_error, Toast.LENGTH_LONG).show();
                this.finish();
                return;
            }
            File file = new File(path);

            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");


            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                        GenericFileProvider.getUriForFile(this, getApplicationContext().getPackageName() +
                                ".generic.file.provider", file));
            } else {
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(file));
            }

            startActivityForResult(getImageByCamera, REQUEST_CODE_CAMERA);
        } catch (ActivityNotFoundException e) {
            this.finish();
        } catch (Exception e) {
            Toast.makeText(this, R.string.sdcard_not_enough_head_error, Toast.LENGTH_LONG).show();
            this.finish();
        }

    }

    /**
     * 上传新角色数据到服务器
     */
    private void postNewRoleDataToServer() {
        // Sends only what the user entered, with isDeleted 0 and no role or info ids, because the
        // server assigns those and returns them.
        InfoAboutRoleEmotionalFriendShip emotionalFriendShip = new InfoAboutRoleEmotionalFriendShip();
        emotionalFriendShip.setRoleBasicInfoMessage(new InfoAboutRoleEmotionalFriendShip.RoleBasicInfoMessage());
        emotionalFriendShip.setRoleEmotionalFriendShip(new InfoAboutRoleEmotionalFriendShip.RoleEmotionalFriendShip());
        emotionalFriendShip.getRoleBasicInfoMessage().setUserId(Integer.parseInt(roleInfoDS.userId));
        emotionalFriendShip.getRoleBasicInfoMessage().setRoleName(roleInfoDS.roleName);
        emotionalFriendShip.getRoleBasicInfoMessage().setRoleNickName(roleInfoDS.roleNickName);
        emotionalFriendShip.getRoleBasicInfoMessage().setBirthDate(roleInfoDS.birthDate);
        emotionalFriendShip.getRoleBasicInfoMessage().setSex(roleInfoDS.sex);
        emotionalFriendShip.getRoleBasicInfoMessage().setRoleCategory(roleInfoDS.roleCategory);
        emotionalFriendShip.getRoleBasicInfoMessage().setRoleHeadUrl(roleInfoDS.roleHeadUrl);
        emotionalFriendShip.getRoleEmotionalFriendShip().setIsDeleted(0);
        emotionalFriendShip.getRoleEmotionalFriendShip().setUserId(Integer.parseInt(roleInfoDS.userId));
        String json = gson.toJson(emotionalFriendShip);
        LogUtil.d("json = ", json);
        OkGo.<String>post("http://www.roleapp.example/rice-main-business/nimserver/role/create").tag(this)
                .upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.d(TAG, "onSuccess: 创建角色成功");
                // The response is parsed into the same type as the request. A missing body part
                // counts as a failure and keeps the screen open.
                InfoAboutRoleEmotionalFriendShip returnDataRole = gson.fromJson(response.body(), InfoAboutRoleEmotionalFriendShip.class);
                if (returnDataRole == null || returnDataRole.getRoleBasicInfoMessage() == null
                        || returnDataRole.getRoleEmotionalFriendShip() == null) {
                    loadingDialog.dismiss();
                    Toast.makeText(AddNewRoleActivity.this, "创建角色失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    LogUtil.d(TAG, "onSuccess: 返回数据不完整");
                    return;
                }
                LogUtil.d(TAG, "onSuccess: " + returnDataRole.toString());
                // Server ids are stored as strings, the same form postChangeDataToServer later
                // parses back with Integer.parseInt.
                roleInfoDS.roleId = "" + returnDataRole.getRoleBasicInfoMessage().getId();
                roleInfoDS.findMeNumber = returnDataRole.getRoleBasicInfoMessage().roleNumber;
                roleInfoDS.infoId = "" + returnDataRole.getRoleEmotionalFriendShip().getId();
                // Saves locally and refreshes the main screen, then opens the edit screen. The
                // FriendsFragmentEvent, which this activity also receives, then closes this one.
                roleInfoDS.save();
                MainActivity.getMainActivity().refreshFragment();
                EditRoleInfoActivity.actionStar(AddNewRoleActivity.this, roleInfoDS);
                FriendsFragmentEvent friendsFragmentEvent = new FriendsFragmentEvent();
                friendsFragmentEvent.type = "hide_or_open_role";
                EventBus.getDefault().post(friendsFragmentEvent);
            }

            @Override
            public void onError(Response<String> response) {
                loadingDialog.dismiss();
                Toast.makeText(AddNewRoleActivity.this, "创建角色失败，请稍后重试", Toast.LENGTH_SHORT).show();
                LogUtil.d(TAG, "onFailure: 创建角色失败");
            }
        });
    }

    /**
     * 根据输入内容构建新角色数据
     */
    private void writeNewRoleDataToDb() {
        // Replaces roleInfoDS, so after a failed create it holds this new record rather than null.
        roleInfoDS = new RoleInfoDS();
        roleInfoDS.userId = FanMiCache.getAccount();
        roleInfoDS.roleName = tv_role_name.getText().toString();
        roleInfoDS.roleNickName = nickName.getText().toString();
        roleInfoDS.birthDate = chooseDataTime.getText().toString();
        roleInfoDS.sex = sex;
        roleInfoDS.roleCategory = RoleType;
        // checkDataIsComplete has already ensured headPortraitUrl is non-empty, so this is the
        // host prefix plus the uploaded key.
        roleInfoDS.roleHeadUrl = "http://file.roleapp.example/" + headPortraitUrl;
        roleInfoDS.isPrivate = false;
    }

    /**
     * 从服务器获取一个随机名字
     */
    private void requestNickNameFromServer() {
        // Expects a JSON body with code 200 and a nickName field. Any other code, or a body that
        // does not parse, shows the busy toast and leaves the field unchanged.
        OkGo.<String>get("http://www.roleapp.example/rice-main-business/nimserver/user/random/nickname").execute(
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d(TAG, "requestNickNameFromServer: ====" + "昵称" + response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int result = jsonObject.getInt("code");
                            if (result == 200) {
                                nickName.setText(jsonObject.getString("nickName"));
                            } else {
                                Toast.makeText(AddNewRoleActivity.this, "服务器正忙", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(AddNewRoleActivity.this, "服务器正忙", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d(TAG, "onFailure: 获取随机名字失败");
                        Toast.makeText(AddNewRoleActivity.this, "服务器正忙,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * 检查信息是否完整
     */
    private boolean checkDataIsComplete() {
        // Checks run in order and only the first missing item is reported. Each test compares
        // against "", so text made only of spaces passes.
        if (headPortraitUrl.equals("")) {
            Toast.makeText(AddNewRoleActivity.this, "请选择头像", Toast.LENGTH_LONG).show();
            return false;
        } else if (tv_role_name.getText().toString().equals("")) {
            Toast.makeText(AddNewRoleActivity.this, "请输入角色名称", Toast.LENGTH_LONG).show();
            return false;
        } else if (nickName.getText().toString().equals("")) {
            Toast.makeText(AddNewRoleActivity.this, "请输入角色昵称", Toast.LENGTH_LONG).show();
            return false;
        } else if (chooseDataTime.getText().toString().equals("")) {
            Toast.makeText(AddNewRoleActivity.this, "请选择出生日期", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /*设置按钮背景*/
    private void settingSexBackground() {
        // Reapplies the styling for the sex just chosen in onClick.
        if (isBoy) {
            selectBoy();
        } else {
            selectGirl();
        }
    }

    /*选择女*/
    private void selectGirl() {
        // Purely visual: swaps the two icons and colours the chosen label. It does not change sex.
        selectGirl.setBackground(getResources().getDrawable(R.drawable.select_girl));
        selectBoy.setBackground(getResources().getDrawable(R.drawable.un_select_boy));
        tvSelectGirl.setTextColor(getResources().getColor(R.color.color8352d9));
        tvSelectBoy.setTextColor(getResources().getColor(R.color.color999999));
    }

    /*选择男*/
    private void selectBoy() {
        selectBoy.setBackground(getResources().getDrawable(R.drawable.select_boy));
        selectGirl.setBackground(getResources().getDrawable(R.drawable.un_select_girl));
        tvSelectGirl.setTextColor(getResources().getColor(R.color.color999999));
        tvSelectBoy.setTextColor(getResources().getColor(R.color.color8352d9));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the avatar picker's result is handled; its image path arrives in the "file_path"
        // extra.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PICK_AVATAR_REQUEST) {
                String path = data.getStringExtra("file_path");
                headPortraitSetting(path);
            }
        }
    }

    /*头像设置*/
    private void headPortraitSetting(String path) {
        // An empty path leaves the current avatar and headPortraitUrl unchanged.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        file.getName();
        // Kept in a field because the token callback builds the upload from it later.
        bitmapPath = file.getAbsolutePath();

        // The local preview appears at once, while the upload still runs in the background.
        Glide.with(this).load(path).into(ivHeadPortrait);
        requestQiNiuYunTokenFromServer();
    }

    /*请求七牛云token*/
    private void requestQiNiuYunTokenFromServer() {
        OkGo.<String>get("http://www.roleapp.example/rice-main-business/qiniu/uptoken").tag(this)
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            qiNiuYunToken = jsonObject.getString("uptoken");
                            File file = new File(bitmapPath);
                            String fileName = file.getName();
                            String fileKey = "fanmi/head/" + System.nanoTime() + "/" + fileName;
                            SingletonUtil.getInstance().uploadManager.put(file, fileKey, qiNiuYunToken, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                    Log.d(TAG, "complete: 上传" + info.isOK());
                                    if (info.isOK()) {
                                        headPortraitUrl = key;
                                    }
                                }
                            }, new UploadOptions(null, null, true, null, null));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(AddNewRoleActivity.this, "头像上传失败,请重试", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {

                        if (response.body() != null)
                            Log.d(TAG, "onFailure: =======>responseBody:" + new String(response.body()));

                        LogUtil.d(TAG, "onFailure: 获取上传头像token失败");
                        // If the token request fails, headPortraitUrl becomes whatever
                        // upLoadDataForQiNiuYun returns for the stored path and current token.
                        headPortraitUrl = SingletonUtil.getInstance().upLoadDataForQiNiuYun(bitmapPath, qiNiuYunToken);
                    }
                });
    }

}
