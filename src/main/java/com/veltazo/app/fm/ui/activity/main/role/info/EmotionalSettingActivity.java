/*
 * Lets the user edit a role's emotional state (public or not, opposite or same sex, and single, in
 * a relationship or married), then uploads it and stores it locally. onCreate reads the RoleInfoDS
 * passed in the Intent, binds the views, paints the first selection from its comma-separated
 * emotionalState, and then wires the click handlers. Three int fields hold the current choices.
 * onClick changes them and repaints through the about…Setting helpers, which grey every option in
 * a group before highlighting one. Tapping the end title text builds a new state string and posts
 * it as JSON; only the success callback updates the local row, returns it as the result and
 * finishes.
 */
package com.veltazo.app.fm.ui.activity.main.role.info;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.InfoAboutRoleEmotionalFriendShip;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class EmotionalSettingActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "EmotionalSettingActivit";

    /**
     * Passed to setResult as the result code, so a caller must compare the result code against
     * 100, not against RESULT_OK.
     */
    public static final int REQUEST_CODE_ABOUT_EMOTIONAL_SETTING = 100;

    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleEndTxt)
    TextView tvTitleEndTxt;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.iv_open_emotion)
    ImageView iv_open_emotion;
    @BindView(R.id.tv_open_emotion)
    TextView tv_open_emotion;
    @BindView(R.id.iv_un_open_emotion)
    ImageView iv_un_open_emotion;
    @BindView(R.id.tv_un_open_emotion)
    TextView tv_un_open_emotion;
    @BindView(R.id.tv_different_sex)
    TextView tv_different_sex;
    @BindView(R.id.tv_same_sex)
    TextView tv_same_sex;
    @BindView(R.id.tv_single)
    TextView tv_single;
    @BindView(R.id.tv_loving)
    TextView tv_loving;
    @BindView(R.id.tv_married)
    TextView tv_married;

    /**
     * 1 when the state is public, -1 when not; it starts at -1, so a role with no stored state
     * shows as not public.
     */
    private int isOpen = -1;
    /**
     * 1 for opposite sex ("异性"), -1 for same sex ("同性"); only read while isOpen is 1.
     */
    private int isDifferent = 1;
    /**
     * 1 single, 2 in a relationship, 3 married, matching the three status views and the strings
     * appended in writeDataToDB.
     */
    private int isSingle = 1;

    /**
     * Role record received through the Intent extra "role_info_ds"; its roleId, roleCategory and
     * infoId key both the upload and the local update.
     */
    private RoleInfoDS mRoleInfoDS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emotional_setting);
        // initData must run before initUI because initDetailUI reads mRoleInfoDS; if the extra is
        // missing, mRoleInfoDS is null and reading emotionalState throws.
        initData();
        initUI();
        // initEvent comes last because it re-applies the clickability set in initUI after
        // attaching listeners.
        initEvent();
    }

    @Override
    protected void initUI() {
        // Binding must happen before initDetailUI touches any view field; it fills the fields from
        // the layout set in onCreate.
        ButterKnife.bind(this);

        initDetailUI();
    }

    // 细化UI显示
    private void initDetailUI() {
        tvTitleBackTxt.setText("个人信息");

        tvTitleEndTxt.setVisibility(View.VISIBLE);
        tvTitleEndTxt.setText("完成");

        // A null state shows the not-public selection, with every sex and status option grey and
        // disabled.
        if (mRoleInfoDS.emotionalState != null) {
            // Any non-null value containing "公开" is split on commas and read as public, so it
            // needs at least three parts; for example "公开,同性,恋爱中" gives isOpen 1, isDifferent -1
            // and isSingle 2.
            if (mRoleInfoDS.emotionalState.contains("公开")) {
                isWidgetCanClick(true);
                String[] split = mRoleInfoDS.emotionalState.split(",");

                isOpen = 1;
                iv_open_emotion.setBackgroundResource(R.drawable.open_emotion);
                tv_open_emotion.setTextColor(getResources().getColor(R.color.timerColorConfirm));
                iv_un_open_emotion.setBackgroundResource(R.drawable.un_select_close_emotion);
                tv_un_open_emotion.setTextColor(getResources().getColor(R.color.color_grey_666666));

                // Only an exact "异性" selects opposite sex; every other second part selects same
                // sex.
                if (split[1].equals("异性")){
                    isDifferent = 1;
                    tv_different_sex.setBackgroundResource(R.drawable.select_role);
                    tv_different_sex.setTextColor(getResources().getColor(R.color.timerColorConfirm));
                    tv_same_sex.setBackgroundResource(R.drawable.no_select_role);
                    tv_same_sex.setTextColor(getResources().getColor(R.color.color_grey_666666));
                } else {
                    isDifferent = -1;
                    tv_different_sex.setBackgroundResource(R.drawable.no_select_role);
                    tv_different_sex.setTextColor(getResources().getColor(R.color.color_grey_666666));
                    tv_same_sex.setBackgroundResource(R.drawable.select_role);
                    tv_same_sex.setTextColor(getResources().getColor(R.color.timerColorConfirm));
                }

                // An unrecognised third part falls through to the default case and becomes
                // married, isSingle 3.
                switch (split[2]) {
                    case "单身":
                        isSingle = 1;
                        tv_single.setBackgroundResource(R.drawable.select_role);
                        tv_single.setTextColor(getResources().getColor(R.color.timerColorConfirm));
                        tv_loving.setBackgroundResource(R.drawable.no_select_role);
                        tv_loving.setTextColor(getResources().getColor(R.color.color_grey_666666));
                        tv_married.setBackgroundResource(R.drawable.no_select_role);
                        tv_married.setTextColor(getResources().getColor(R.color.color_grey_666666));
                        break;
                    case "恋爱中":
                        isSingle = 2;
                        tv_single.setBackgroundResource(R.drawable.no_select_role);
                        tv_single.setTextColor(getResources().getColor(R.color.color_grey_666666));
                        tv_loving.setBackgroundResource(R.drawable.select_role);
                        tv_loving.setTextColor(getResources().getColor(R.color.timerColorConfirm));
                        tv_married.setBackgroundResource(R.drawable.no_select_role);
                        tv_married.setTextColor(getResources().getColor(R.color.color_grey_666666));
                        break;
                    case "已婚":
                    default:
                        isSingle = 3;
                        tv_single.setBackgroundResource(R.drawable.no_select_role);
                        tv_single.setTextColor(getResources().getColor(R.color.color_grey_666666));
                        tv_loving.setBackgroundResource(R.drawable.no_select_role);
                        tv_loving.setTextColor(getResources().getColor(R.color.color_grey_666666));
                        tv_married.setBackgroundResource(R.drawable.select_role);
                        tv_married.setTextColor(getResources().getColor(R.color.timerColorConfirm));
                        break;
                }
            } else {
                // A non-null state without "公开" paints the same not-public view as null, and
                // isOpen keeps its initial -1.
                isWidgetCanClick(false);

                iv_un_open_emotion.setBackgroundResource(R.drawable.select_close_emotion);
                tv_un_open_emotion.setTextColor(getResources().getColor(R.color.timerColorConfirm));
                iv_open_emotion.setBackgroundResource(R.drawable.un_select_open_emotion);
                tv_open_emotion.setTextColor(getResources().getColor(R.color.color_grey_666666));

                tv_different_sex.setBackgroundResource(R.drawable.no_select_role);
                tv_different_sex.setTextColor(getResources().getColor(R.color.color_grey_666666));
                tv_same_sex.setBackgroundResource(R.drawable.no_select_role);
                tv_same_sex.setTextColor(getResources().getColor(R.color.color_grey_666666));
                tv_single.setBackgroundResource(R.drawable.no_select_role);
                tv_single.setTextColor(getResources().getColor(R.color.color_grey_666666));
                tv_loving.setBackgroundResource(R.drawable.no_select_role);
                tv_loving.setTextColor(getResources().getColor(R.color.color_grey_666666));
                tv_married.setBackgroundResource(R.drawable.no_select_role);
                tv_married.setTextColor(getResources().getColor(R.color.color_grey_666666));
            }
        } else {
            isWidgetCanClick(false);

            iv_un_open_emotion.setBackgroundResource(R.drawable.select_close_emotion);
            tv_un_open_emotion.setTextColor(getResources().getColor(R.color.timerColorConfirm));
            iv_open_emotion.setBackgroundResource(R.drawable.un_select_open_emotion);
            tv_open_emotion.setTextColor(getResources().getColor(R.color.color_grey_666666));

            tv_different_sex.setBackgroundResource(R.drawable.no_select_role);
            tv_different_sex.setTextColor(getResources().getColor(R.color.color_grey_666666));
            tv_same_sex.setBackgroundResource(R.drawable.no_select_role);
            tv_same_sex.setTextColor(getResources().getColor(R.color.color_grey_666666));
            tv_single.setBackgroundResource(R.drawable.no_select_role);
            tv_single.setTextColor(getResources().getColor(R.color.color_grey_666666));
            tv_loving.setBackgroundResource(R.drawable.no_select_role);
            tv_loving.setTextColor(getResources().getColor(R.color.color_grey_666666));
            tv_married.setBackgroundResource(R.drawable.no_select_role);
            tv_married.setTextColor(getResources().getColor(R.color.color_grey_666666));
        }
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        tvTitleEndTxt.setOnClickListener(this);
        iv_open_emotion.setOnClickListener(this);
        iv_un_open_emotion.setOnClickListener(this);
        tv_different_sex.setOnClickListener(this);
        tv_same_sex.setOnClickListener(this);
        tv_single.setOnClickListener(this);
        tv_loving.setOnClickListener(this);
        tv_married.setOnClickListener(this);
        // setOnClickListener marks each view clickable, so this call disables the sex and status
        // options again when the state is not public.
        isWidgetCanClick(isOpen == 1);
    }

    @Override
    protected void initData() {
        // Cast to RoleInfoDS, so the caller must put a RoleInfoDS under this key.
        mRoleInfoDS = (RoleInfoDS) getIntent().getSerializableExtra("role_info_ds");
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_open_emotion:
                // Choosing public resets the sex and status choices to opposite sex and single,
                // because aboutOpenWidgetBgSetting greys both groups and only re-enables them.
                isOpen = 1;
                aboutOpenWidgetBgSetting(isOpen);
                // 异性
                isDifferent = 1;
                aboutSexWidgetBgSetting(isDifferent);
                // 单身
                isSingle = 1;
                aboutStatueWidgetBgSetting(isSingle);
                break;
            case R.id.iv_un_open_emotion:
                // Choosing not public greys and disables the other groups but leaves isDifferent
                // and isSingle as they were; writeDataToDB ignores them while isOpen is -1.
                isOpen = -1;
                aboutOpenWidgetBgSetting(isOpen);
                break;
            // This case and the status cases below are reached only while their views are
            // clickable, which isWidgetCanClick ties to the public choice.
            case R.id.tv_different_sex:
                // 异性
                isDifferent = 1;
                aboutSexWidgetBgSetting(isDifferent);
                break;
            case R.id.tv_same_sex:
                // 同性
                isDifferent = -1;
                aboutSexWidgetBgSetting(isDifferent);
                break;
            case R.id.tv_single:
                // 单身
                isSingle = 1;
                aboutStatueWidgetBgSetting(isSingle);
                break;
            case R.id.tv_loving:
                // 恋爱中
                isSingle = 2;
                aboutStatueWidgetBgSetting(isSingle);
                break;
            case R.id.tv_married:
                // 已婚
                isSingle = 3;
                aboutStatueWidgetBgSetting(isSingle);
                break;
            case R.id.rlTitleBack:
                // Leaving through the back area sets no result and saves nothing.
                finish();
                break;
            case R.id.tvTitleEndTxt:
                // 保存数据
                saveChangeData();
                break;
        }
    }

    private void saveChangeData() {
        // writeDataToDB only builds the new record; nothing reaches the local database until the
        // upload succeeds.
        RoleInfoDS upDataRoleInfoDS = writeDataToDB();
        postDataToServer(upDataRoleInfoDS);
    }

    private void postDataToServer(final RoleInfoDS upDataRoleInfoDS) {
        // Both nested objects are created first because the setters below reach them through their
        // getters.
        InfoAboutRoleEmotionalFriendShip info = new InfoAboutRoleEmotionalFriendShip();
        info.setRoleBasicInfoMessage(new InfoAboutRoleEmotionalFriendShip.RoleBasicInfoMessage());
        info.setRoleEmotionalFriendShip(new InfoAboutRoleEmotionalFriendShip.RoleEmotionalFriendShip());

        // The account, roleId and infoId are parsed as ints; a non-numeric value throws
        // NumberFormatException before any request is made.
        info.getRoleBasicInfoMessage().setUserId(Integer.parseInt(FanMiCache.getAccount()));
        info.getRoleBasicInfoMessage().setId(Integer.parseInt(mRoleInfoDS.roleId));
        info.getRoleBasicInfoMessage().setRoleCategory(mRoleInfoDS.roleCategory);

        info.getRoleEmotionalFriendShip().setUserId(Integer.parseInt(FanMiCache.getAccount()));
        info.getRoleEmotionalFriendShip().setRoleId(Integer.parseInt(mRoleInfoDS.roleId));
        info.getRoleEmotionalFriendShip().setId(Integer.parseInt(mRoleInfoDS.infoId));
        // Only the emotional state comes from the edited record; the ids come from the record the
        // screen was opened with.
        info.getRoleEmotionalFriendShip().setEmotionalState(upDataRoleInfoDS.emotionalState);

        String json = gson.toJson(info);
        Log.d(TAG, "onClick: " + json);

        // Tagging with the activity groups the request under it for OkGo's tag-based cancellation.
        OkGo.<String>post("https://www.fanmi-app.example/rice-main-business/nimserver/role/update")
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The response body is only logged; any call to onSuccess goes on to the local
                // update and finish.
                LogUtil.d("更新", response.body());

                // updateAll writes emotionalState to each local row with this roleId and returns
                // the count of changed rows; for a not-public state, the setToDefault call in
                // writeDataToDB lets the null overwrite the stored value.
                LogUtil.d("存出结果", upDataRoleInfoDS.updateAll("roleId=?", mRoleInfoDS.roleId)+ "");
                // Reads the row back; get(0) throws if no local row has this roleId.
                LogUtil.d("存出结果", DataSupport.where("roleId = ?", mRoleInfoDS.roleId).find(RoleInfoDS.class).get(0).emotionalState);

                Intent data = new Intent();
                // The row read back from the database is returned, not upDataRoleInfoDS, so the
                // caller gets every field of the role and not just the state.
                data.putExtra("role_info_ds", (Serializable) DataSupport.where("roleId = ?", mRoleInfoDS.roleId).find(RoleInfoDS.class).get(0));
                EmotionalSettingActivity.this.setResult(REQUEST_CODE_ABOUT_EMOTIONAL_SETTING, data);
                EmotionalSettingActivity.this.finish();
            }

            @Override
            public void onError(Response<String> response) {
                // On failure nothing is saved locally and the screen stays open, so the user can
                // tap the end text again.
                loadingDialog.dismiss();
                LogUtil.d(TAG, "onFailure: 信息提交失败");
            }
        });
    }

    /**
     * Builds a RoleInfoDS carrying only the new emotionalState; for example isOpen 1, isDifferent
     * 1 and isSingle 3 give "公开,异性,已婚".
     */
    private RoleInfoDS writeDataToDB() {
        RoleInfoDS upDataRoleInfoDS = new RoleInfoDS();
        if (isOpen == 1) {
            StringBuilder sb = new StringBuilder("公开,");
            if (isDifferent == 1) {
                sb.append("异性");
                sb.append(",");
            } else {
                sb.append("同性");
                sb.append(",");
            }
            switch (isSingle) {
                case 1:
                    sb.append("单身");
                    break;
                case 2:
                    sb.append("恋爱中");
                    break;
                case 3:
                    sb.append("已婚");
                    break;
            }
            upDataRoleInfoDS.emotionalState = sb.toString();
        } else {
            // LitePal skips default-valued fields when updating, so setToDefault marks
            // emotionalState to be written as null by updateAll.
            upDataRoleInfoDS.emotionalState = null;
            upDataRoleInfoDS.setToDefault("emotionalState");
        }
        return upDataRoleInfoDS;
    }

    // 关于情感状态的显示设置
    private void aboutStatueWidgetBgSetting(int isSingle) {
        // Every status view is greyed first so that at most one stays highlighted; a value outside
        // 1 to 3 leaves all three grey.
        tv_single.setBackgroundResource(R.drawable.no_select_role);
        tv_single.setTextColor(getResources().getColor(R.color.color_grey_666666));
        tv_loving.setBackgroundResource(R.drawable.no_select_role);
        tv_loving.setTextColor(getResources().getColor(R.color.color_grey_666666));
        tv_married.setBackgroundResource(R.drawable.no_select_role);
        tv_married.setTextColor(getResources().getColor(R.color.color_grey_666666));
        switch (isSingle) {
            case 1:
                tv_single.setBackgroundResource(R.drawable.select_role);
                tv_single.setTextColor(getResources().getColor(R.color.timerColorConfirm));
                break;
            case 2:
                tv_loving.setBackgroundResource(R.drawable.select_role);
                tv_loving.setTextColor(getResources().getColor(R.color.timerColorConfirm));
                break;
            case 3:
                tv_married.setBackgroundResource(R.drawable.select_role);
                tv_married.setTextColor(getResources().getColor(R.color.timerColorConfirm));
                break;
        }
    }

    // 关于性取向的显示设置
    private void aboutSexWidgetBgSetting(int isDifferent) {
        // Same reset-then-highlight pattern: 1 highlights opposite sex, -1 same sex, and any other
        // value neither.
        tv_different_sex.setTextColor(getResources().getColor(R.color.color_grey_666666));
        tv_different_sex.setBackgroundResource(R.drawable.no_select_role);
        tv_same_sex.setTextColor(getResources().getColor(R.color.color_grey_666666));
        tv_same_sex.setBackgroundResource(R.drawable.no_select_role);
        switch (isDifferent) {
            case 1:
                tv_different_sex.setTextColor(getResources().getColor(R.color.timerColorConfirm));
                tv_different_sex.setBackgroundResource(R.drawable.select_role);
                break;
            case -1:
                tv_same_sex.setTextColor(getResources().getColor(R.color.timerColorConfirm));
                tv_same_sex.setBackgroundResource(R.drawable.select_role);
                break;
        }
    }

    // 关于是否开放的显示设置
    private void aboutOpenWidgetBgSetting(int isOpen) {
        // Greys both open views and all five options, then highlights only the chosen open view;
        // after opening, onClick must repaint the sex and status choices itself.
        iv_open_emotion.setBackgroundResource(R.drawable.un_select_open_emotion);
        tv_open_emotion.setTextColor(getResources().getColor(R.color.color_grey_666666));
        iv_un_open_emotion.setBackgroundResource(R.drawable.un_select_close_emotion);
        tv_un_open_emotion.setTextColor(getResources().getColor(R.color.color_grey_666666));
        tv_different_sex.setBackgroundResource(R.drawable.no_select_role);
        tv_different_sex.setTextColor(getResources().getColor(R.color.color_grey_666666));
        tv_same_sex.setBackgroundResource(R.drawable.no_select_role);
        tv_same_sex.setTextColor(getResources().getColor(R.color.color_grey_666666));
        tv_single.setBackgroundResource(R.drawable.no_select_role);
        tv_single.setTextColor(getResources().getColor(R.color.color_grey_666666));
        tv_loving.setBackgroundResource(R.drawable.no_select_role);
        tv_loving.setTextColor(getResources().getColor(R.color.color_grey_666666));
        tv_married.setBackgroundResource(R.drawable.no_select_role);
        tv_married.setTextColor(getResources().getColor(R.color.color_grey_666666));
        switch (isOpen) {
            case 1:
                iv_open_emotion.setBackgroundResource(R.drawable.open_emotion);
                tv_open_emotion.setTextColor(getResources().getColor(R.color.timerColorConfirm));
                // Enables the five options; the not-public case below disables them.
                isWidgetCanClick(true);
                break;
            case -1:
                iv_un_open_emotion.setBackgroundResource(R.drawable.select_close_emotion);
                tv_un_open_emotion.setTextColor(getResources().getColor(R.color.timerColorConfirm));
                isWidgetCanClick(false);
                break;
        }
    }

    /**
     * Only the five option views are toggled; the open and close images and the title views stay
     * clickable.
     */
    private void isWidgetCanClick(boolean clickable) {
        tv_different_sex.setClickable(clickable);
        tv_same_sex.setClickable(clickable);
        tv_single.setClickable(clickable);
        tv_loving.setClickable(clickable);
        tv_married.setClickable(clickable);
    }
}
