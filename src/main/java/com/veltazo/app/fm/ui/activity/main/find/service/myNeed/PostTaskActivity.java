/*
 * Collects the details of a service request, posts it to the server, and then moves on to paying
 * the deposit. onCreate runs initData, initUI and initEvent in that order. initData reads the
 * intent extras, loads the account's default role and its visible roles from the local database,
 * and builds the day and price chip lists and the picker date range. initUI binds the views, fills
 * the role header and attaches four chip grids. initEvent wires clicks, text and focus watchers,
 * the seek bars and EventBus. Every choice lives in an activity field; the inner holders read
 * these fields when binding and write them when tapped, then call notifyDataSetChanged so the
 * highlight follows the field. Post runs checkTaskLimit and User.postTaskByServer, and
 * HomeServiceEvent drives the payment step and the final finish().
 */
package com.veltazo.app.fm.ui.activity.main.find.service.myNeed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.EndTimeBean;
import com.veltazo.app.fm.bean.ExpectedPriceBean;
import com.veltazo.app.fm.bean.ServiceTypeBean;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.bean.service.MyNeedInfo;
import com.veltazo.app.fm.common.util.AndroidDateFormate;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.SwitchRoleToDialog;
import com.veltazo.app.fm.eventBus.EditRoleEvent;
import com.veltazo.app.fm.eventBus.HomeServiceEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.role.purse.CheckPayPasswordActivity;
import com.zhouyou.view.seekbar.SignSeekBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * Serves as the single click listener for back, role switching, both time pickers and the post
 * button; initEvent registers it and the switch in onClick dispatches by view id.
 */
public class PostTaskActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.tvHonestyHint)
    TextView tvHonestyHint;
    @BindView(R.id.ivPostTaskHeadHint)
    ImageView ivPostTaskHeadHint;
    @BindView(R.id.civRoleHead)
    CircleImageView civRoleHead;
    @BindView(R.id.tvRoleNickName)
    TextView tvRoleNickName;
    @BindView(R.id.tvRoleName)
    TextView tvRoleName;
    @BindView(R.id.tvRoleFindMeNumber)
    TextView tvRoleFindMeNumber;
    @BindView(R.id.tvAge)
    TextView tvAge;
    @BindView(R.id.rlOrderTimeRoot)
    View rlOrderTimeRoot;
    @BindView(R.id.llSexBg)
    View llSexBg;
    @BindView(R.id.ivSexIcon)
    ImageView ivSexIcon;
    @BindView(R.id.rlChooseRole)
    View rlChooseRole;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvOrderTime)
    TextView tvOrderTime;
    @BindView(R.id.etUserMoney)
    EditText etUserMoney;
    @BindView(R.id.tvMoney500)
    TextView tvMoney500;
    @BindView(R.id.tvMoney1000)
    TextView tvMoney1000;
    @BindView(R.id.tvTime25)
    TextView tvTime25;
    @BindView(R.id.tvTime30)
    TextView tvTime30;
    @BindView(R.id.etUserEndTime)
    EditText etUserEndTime;
    @BindView(R.id.rlStartTime)
    View rlStartTime;
    @BindView(R.id.etCashDeposit)
    EditText etCashDeposit;
    @BindView(R.id.btnPostTask)
    Button btnPostTask;
    @BindView(R.id.etTaskDesc)
    EditText etTaskDesc;
    @BindView(R.id.tvTextCount)
    TextView tvTextCount;
    @BindView(R.id.sbAge)
    RangeSeekBar sbAge;
    @BindView(R.id.sbDistance)
    SignSeekBar sbDistance;
    @BindView(R.id.rcvEndTime)
    RecyclerView rcvEndTime;
    @BindView(R.id.rcvExpectedPrice)
    RecyclerView rcvExpectedPrice;
    @BindView(R.id.rcvChooseSex)
    RecyclerView rcvChooseSex;
    @BindView(R.id.rcvServiceType)
    RecyclerView rcvServiceType;
    @BindView(R.id.svRoot)
    ScrollView svRoot;
    /**
     * Day chips built in initData, with ids 3, 7, 15 and 20 and matching labels. The adapter
     * receives this list in initUI, so initData must run first.
     */
    private List<EndTimeBean> endTimeBeanList;
    private EndTimeAdapter endTimeAdapter;
    private List<ExpectedPriceBean> expectedPriceBeanList;
    /**
     * Price chips whose id is a whole currency amount. The holder multiplies the id by 100 to
     * compare it with expectedPrice and to set it.
     */
    private ExpectedPriceAdapter expectedPriceAdapter;

    private SexAdapter sexAdapter;
    private ServiceTypeAdapter serviceTypeAdapter;
    /**
     * Rebuilt on every tap of either time row, so it only ever refers to the most recently opened
     * picker.
     */
    private TimePickerView pvTime;
    /**
     * Lower and upper bounds shared by both time pickers, set once in initData.
     */
    private Calendar startDateCalendar;
    private Calendar endDateCalendar;
    /**
     * Length of the request in days, added to the start time when posting. 0 means not chosen and
     * blocks posting. The day chips, the 25 and 30 buttons and the typed days field all write it.
     */
    private int endTime = 0;
    /**
     * Chosen servicer sex as a chip id (1, 2 or 3). -1 means unchosen, and checkTaskLimit rejects
     * that.
     */
    private int sex = -1;
    /**
     * Service mode picked from the three chips and sent as a string. -1 means unchosen. It is
     * separate from chooseServiceType.
     */
    private int serviceType = -1;
    private ServiceTypeBean serviceTypeBean;
    /**
     * Copied from the launching ServiceTypeBean's typeId and passed to the server as its own
     * argument, next to serviceType.
     */
    private int chooseServiceType = -1;
    /**
     * Expected price in hundredths of the currency unit. The 50元 chip stores 5000, the tvMoney500
     * button stores 50000, and typed "12.5元" stores 1250. 0 means unset.
     */
    private int expectedPrice = 0;
    /**
     * Distance limit in km. It starts at 5 to match the seek bar's initial progress and only
     * changes when the thumb is released.
     */
    private int distance = 5;
    /**
     * Age bounds from the range bar, truncated to int. The defaults 0 and 100 equal the bar's
     * initial setValue.
     */
    private int minAge = 0;
    private int maxAge = 100;
    /**
     * Role the request is posted under. It starts as the account's default role and is replaced
     * when an EditRoleEvent with editType 13 arrives.
     */
    private RoleInfoDS defaultRoleInfoDS;
    private SwitchRoleToDialog switchRoleToDialog;
    /**
     * Deposit in hundredths, taken from etCashDeposit at post time. It is also the amount handed
     * to the pay-password screen after the post succeeds.
     */
    private int baseMoney = 0;
    /**
     * Optional record passed in by the caller. When present it supplies the header role, the start
     * date and the msgId sent on post.
     */
    private MyNeedInfo.MsgBean msgBean;
    /**
     * Starts this screen. The extra keys written here must equal the keys initData reads.
     * serviceTypeBean must be non-null because initServiceType dereferences it, while msgBean may
     * be null.
     */
    public static void actionStar(Context context,ServiceTypeBean serviceTypeBean , MyNeedInfo.MsgBean msgBean){
        Intent intent = new Intent(context,PostTaskActivity.class);
        intent.putExtra("ServiceTypeBean",serviceTypeBean);
        intent.putExtra("MyNeedInfo.MsgBean", msgBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_task);
        // initData must come first: initUI relies on defaultRoleInfoDS and the chip lists it
        // builds. initEvent comes last because it attaches listeners to the views bound in initUI.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        // Binds every @BindView field. Nothing in this method or in initEvent may touch a view
        // before this call.
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("发布需求");
        //为平台更优质的服务，诚意金越高，可获得更优质的服务者，当服务完后，诚意金会自动退回到您的饭米账号中（温馨提示：交齐足够诚意金后，请决定任何形式的预付款）
        String hintText = "为平台更优质的服务，诚意金越高，可获得更优质的服务者，当服务完后，诚意金会自动退回到您的饭米账号中（温馨提示：交齐足够诚意金后，请决定任何形式的预付款）";
        SpannableString stringSpan = new SpannableString(hintText);
        // Offset 49 is where the parenthesised tip begins in hintText, so only that tail is red.
        // Rewording the text means recounting this offset.
        stringSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#ff2b4f")),
                49, stringSpan.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvHonestyHint.setText(stringSpan);

        // Shows the service type's icon and records its typeId in chooseServiceType.
        initServiceType();
        // With a passed record, the header shows that record's role and start date. Without one,
        // it shows the default role loaded in initData, and the start time stays empty until
        // picked.
        if(msgBean != null){
            GlideUtil.load(this,msgBean.roleBasicInfoMessage.roleHeadUrl  ,civRoleHead,null);
            tvRoleNickName.setText(msgBean.roleBasicInfoMessage.roleNickName);
            tvRoleName.setText(msgBean.roleBasicInfoMessage.roleName);
            tvRoleFindMeNumber.setText("饭米号：" + msgBean.roleBasicInfoMessage.roleNumber);
            tvAge.setText(GeneralUtil.getPersonAgeByBirthDate( msgBean.roleBasicInfoMessage.birthDate));
            if(msgBean.roleBasicInfoMessage.sex == 1){
                llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                ivSexIcon.setBackgroundResource(R.drawable.man_sex);
            }else {
                llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                ivSexIcon.setBackgroundResource(R.drawable.female_sex);
            }
            tvStartTime.setText(msgBean.startDate);
        }else {
            //进行角色初始化数据
            initRoleInfo(defaultRoleInfoDS);
        }

        //结束时间
        rcvEndTime.setLayoutManager(new GridLayoutManager(PostTaskActivity.this, 4));
        // Four columns hold the four day chips in one row. The adapter's holders read endTime to
        // decide which chip is highlighted.
        endTimeAdapter = new EndTimeAdapter();
        endTimeAdapter.add(endTimeBeanList);
        rcvEndTime.setAdapter(endTimeAdapter);

        //预期价格
        rcvExpectedPrice.setLayoutManager(new GridLayoutManager(PostTaskActivity.this, 4));
        expectedPriceAdapter = new ExpectedPriceAdapter();
        expectedPriceAdapter.add(expectedPriceBeanList);
        rcvExpectedPrice.setAdapter(expectedPriceAdapter);

        //选择性别
        rcvChooseSex.setLayoutManager(new GridLayoutManager(PostTaskActivity.this, 3));
        sexAdapter = new SexAdapter();
        // ExpectedPriceBean is reused as a generic id/label chip. Here the ids 1, 2 and 3 become
        // the value of sex when tapped.
        List<ExpectedPriceBean> chooseSexBeanList = new ArrayList<>();
        ExpectedPriceBean sexChip;
        int[] choose_sex_ids = new int[]{1, 2, 3};
        String[] choose_sex_labels = new String[]{"不限", "男性", "女性"};
        for (int i = 0; i < choose_sex_ids.length; i++) {
            sexChip = new ExpectedPriceBean();
            sexChip.id = choose_sex_ids[i];
            sexChip.value = choose_sex_labels[i];
            chooseSexBeanList.add(sexChip);
        }
        sexAdapter.add(chooseSexBeanList);
        rcvChooseSex.setAdapter(sexAdapter);

        //服务方式
        rcvServiceType.setLayoutManager(new GridLayoutManager(PostTaskActivity.this, 3));
        serviceTypeAdapter = new ServiceTypeAdapter();
        // Same chip pattern for the service mode. Ids 1, 2 and 3 become serviceType and are sent
        // as text when posting.
        List<ExpectedPriceBean> chooseServiceTypeBeanList = new ArrayList<>();
        ExpectedPriceBean serviceTypeChip;
        int[] choose_service_ids = new int[]{1, 2, 3};
        String[] choose_service_labels = new String[]{"语音", "视频", "线下"};
        for (int i = 0; i < choose_service_ids.length; i++) {
            serviceTypeChip = new ExpectedPriceBean();
            serviceTypeChip.id = choose_service_ids[i];
            serviceTypeChip.value = choose_service_labels[i];
            chooseServiceTypeBeanList.add(serviceTypeChip);
        }
        serviceTypeAdapter.add(chooseServiceTypeBeanList);
        rcvServiceType.setAdapter(serviceTypeAdapter);
    }

    /**
     * Requires serviceTypeBean from the intent; a launch without that extra fails here with a
     * NullPointerException.
     */
    private void initServiceType() {
        ivPostTaskHeadHint.setBackgroundResource(serviceTypeBean.typeIcon);
        chooseServiceType = serviceTypeBean.typeId;
    }

    /**
     * Fills the role header from a local role row. sex == 1 selects the boy styling, and any other
     * value selects the girl styling. The onEvent handler calls this method again after the role
     * changes.
     */
    private void initRoleInfo(RoleInfoDS roleInfoDS) {
        //进行角色初始化数据
        GlideUtil.load(PostTaskActivity.this,roleInfoDS.roleHeadUrl  ,civRoleHead,null);
        tvRoleNickName.setText(roleInfoDS.roleNickName);
        tvRoleName.setText(roleInfoDS.roleName);
        tvRoleFindMeNumber.setText("饭米号：" + roleInfoDS.findMeNumber);
        tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(roleInfoDS.birthDate));
        if(roleInfoDS.sex == 1){
            llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
            ivSexIcon.setBackgroundResource(R.drawable.man_sex);
        }else {
            llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
            ivSexIcon.setBackgroundResource(R.drawable.female_sex);
        }
    }

    @Override
    protected void initEvent() {
        // All of these route to onClick in this class. The chip grids and the days and price
        // fields get their own listeners further down.
        rlTitleBack.setOnClickListener(this);
        rlChooseRole.setOnClickListener(this);
        rlStartTime.setOnClickListener(this);
        btnPostTask.setOnClickListener(this);
        rlOrderTimeRoot.setOnClickListener(this);

        etTaskDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current character count against 500 on every edit. It counts UTF-16
                // chars, so each Chinese character counts as 1.
                tvTextCount.setText(s.toString().length() + "/500");
            }
        });

        // Paired with unregister in onDestroy. Both onEvent methods are only delivered between
        // these two calls.
        EventBus.getDefault().register(this);

        sbAge.setIndicatorTextDecimalFormat("0");
        // Sets both thumbs to the full span so the displayed range matches the minAge and maxAge
        // defaults.
        sbAge.setValue(0, 100);
        sbAge.invalidate();

        sbAge.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float minVal, float maxVal, boolean isFromUser) {
                // The float-to-int cast truncates, so a thumb at 17.8 yields 17.
                minAge = (int) minVal;
                maxAge = (int) maxVal;
                LogUtil.d("onRangeChanged" ,"minAge=="+ minAge + "       maxAge"+maxAge);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        // 设置自定义属性
        sbDistance.getConfigBuilder()
                .min(5)
                .max(1000)
                .progress(5)
                .sectionCount(1)
                .showSignBorder(false)
                .showSign()
                .showSectionMark()
                .showThumbShadow(true)
                .trackColor(ContextCompat.getColor(this, R.color.color_f2f4f5))
                .secondTrackColor(ContextCompat.getColor(this, R.color.color8352d9))
                .sectionTextColor(ContextCompat.getColor(this, R.color.color999999))
                .sectionTextSize(10)
                .setUnit("km")
                .thumbColor(ContextCompat.getColor(this, R.color.color8352d9))
                .signColor(ContextCompat.getColor(this, R.color.color8352d9))
                .signTextSize(10)
                .sectionTextPosition(2)
                .build();

        // The bar above runs from 5 to 1000 km in a single section, starting at 5. Only
        // getProgressOnActionUp writes distance, so values passed while dragging are logged but
        // not stored.
        sbDistance.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {

                LogUtil.d("fromUser", String.format(Locale.CHINA, "onChanged int:%d, float:%.1f", progress, progressFloat));

            }

            @Override
            public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat) {
                LogUtil.d("maxDistance", String.format(Locale.CHINA, "onActionUp int:%d, float:%.1f", progress, progressFloat));
                distance = progress;
            }

            @Override
            public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                LogUtil.d("maxDistance", String.format(Locale.CHINA, "onFinally int:%d, float:%.1f", progress, progressFloat));
            }
        });

        // Preset of 25 days. It highlights itself, resets the other preset and the typed field,
        // and refreshes the day chips so none of them stays highlighted.
        tvTime25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is requested before endTime is assigned. If focus leaves the days field at
                // this point, that field's focus-lost handler (which can rewrite endTime through
                // the text watcher) runs first, and the value 25 set next still wins.
                tvTime25.requestFocus();
                endTime = 25;
                etUserEndTime.clearFocus();
                tvTime25.setBackgroundResource(R.drawable.shape_12_null_8362d9);
                tvTime25.setTextColor(getResources().getColor(R.color.color8352d9));
                tvTime30.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_999999);
                tvTime30.setTextColor(getResources().getColor(R.color.color999999));
                etUserEndTime.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_999999);
                etUserEndTime.setTextColor(getResources().getColor(R.color.color999999));
                // Rebinds the day chips; none has id 25, so all of them turn grey.
                endTimeAdapter.notifyDataSetChanged();
            }
        });

        tvTime30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTime30.requestFocus();
                endTime = 30;
                etUserEndTime.clearFocus();
                tvTime30.setBackgroundResource(R.drawable.shape_12_null_8362d9);
                tvTime30.setTextColor(getResources().getColor(R.color.color8352d9));
                tvTime25.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_999999);
                tvTime25.setTextColor(getResources().getColor(R.color.color999999));
                etUserEndTime.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_999999);
                etUserEndTime.setTextColor(getResources().getColor(R.color.color999999));
                endTimeAdapter.notifyDataSetChanged();
            }
        });

        // The typed days reach endTime only once the text carries the 天 suffix, which the
        // focus-lost handler appends. Digits typed while editing leave endTime unchanged.
        etUserEndTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!s.toString().equals("")){
                    if(s.toString().contains("天")){
                        String endTimeStr = s.toString().replace("天", "");
                        // Integer.parseInt throws NumberFormatException when the remaining text is
                        // not a whole number, such as "5.5".
                        endTime = Integer.parseInt(endTimeStr);
                    }
                }

            }
        });

        // Switches the days field between plain digits while focused and a "N天" label when not.
        // The suffix is stripped on focus gain and appended on focus loss.
        etUserEndTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String endTimeStr = etUserEndTime.getText().toString();
                    if(!endTimeStr.equals("")){
                        // Compares the old endTime with the typed digits to choose the style.
                        // Example: the field held "5天", so focus gain set endTime to 5; if the
                        // user then types 9, this compares 5 with 9 and picks grey. Appending the
                        // suffix below makes the watcher set endTime to 9.
                        if(endTime == Integer.parseInt(endTimeStr) ){
                            etUserEndTime.setBackgroundResource(R.drawable.shape_12_null_8362d9);
                            etUserEndTime.setTextColor(getResources().getColor(R.color.color8352d9));
                        }else {
                            etUserEndTime.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_999999);
                            etUserEndTime.setTextColor(getResources().getColor(R.color.color999999));
                        }

                        //将天数,改成显示5天的格式
                        etUserEndTime.setText(etUserEndTime.getText().toString() + "天");

                    }
                    // The keyboard is closed whenever focus leaves, even when the field is empty
                    // and no suffix was added.
                    KeyboardUtil.closeKeyboard(etUserEndTime,PostTaskActivity.this);
                }else {

                    // On focus gain the suffix is removed and the stored value is taken from the
                    // text, so "7天" sets endTime to 7 and the matching day chip lights up after
                    // the refresh below.
                    String endTimeStr = etUserEndTime.getText().toString();
                    if(endTimeStr.contains("天")){
                        endTimeStr = endTimeStr.replace("天", "");
                        endTime = Integer.parseInt(endTimeStr);
                    }
                    endTimeAdapter.notifyDataSetChanged();

                    etUserEndTime.setBackgroundResource(R.drawable.shape_12_null_8362d9);
                    etUserEndTime.setTextColor(getResources().getColor(R.color.color8352d9));

                    tvTime25.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_999999);
                    tvTime25.setTextColor(getResources().getColor(R.color.color999999));
                    tvTime30.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_999999);
                    tvTime30.setTextColor(getResources().getColor(R.color.color999999));

                    // Puts back the digits without 天. The watcher then sees no suffix and leaves
                    // endTime untouched.
                    etUserEndTime.setText(endTimeStr.replace("天", ""));
                }

            }
        });

        // Preset of 500 in whole currency, stored as 50000 hundredths. It follows the same pattern
        // as the day presets and clears the typed price field and the other preset.
        tvMoney500.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvMoney500.requestFocus();
                expectedPrice = 50000;
                etUserMoney.clearFocus();
                etUserMoney.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_999999);
                etUserMoney.setTextColor(getResources().getColor(R.color.color999999));
                tvMoney500.setBackgroundResource(R.drawable.shape_12_null_8362d9);
                tvMoney500.setTextColor(getResources().getColor(R.color.color8352d9));
                tvMoney1000.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_999999);
                tvMoney1000.setTextColor(getResources().getColor(R.color.color999999));
                expectedPriceAdapter.notifyDataSetChanged();
            }
        });

        tvMoney1000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvMoney1000.requestFocus();
                // 1000 in whole currency becomes 100000 hundredths. No price chip (10, 50, 100,
                // 200) matches, so the refresh greys them all.
                expectedPrice = 100000;
                etUserMoney.clearFocus();
                tvMoney1000.setBackgroundResource(R.drawable.shape_12_null_8362d9);
                tvMoney1000.setTextColor(getResources().getColor(R.color.color8352d9));
                tvMoney500.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_999999);
                tvMoney500.setTextColor(getResources().getColor(R.color.color999999));
                etUserMoney.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_999999);
                etUserMoney.setTextColor(getResources().getColor(R.color.color999999));
                expectedPriceAdapter.notifyDataSetChanged();
            }
        });

        etUserMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                if(!s.toString().equals("")){
                    // As with the days field, only text ending in 元 updates expectedPrice. The
                    // amount is stored in hundredths and rounded, so "12.5元" gives 1250 and
                    // "9.999元" gives 1000.
                    if(s.toString().contains("元")){
                        String moneyStr = s.toString().replace("元", "");
                        expectedPrice = Math.round(Float.parseFloat(moneyStr) * 100);
                    }
                }
            }
        });

        // Same suffix cycle as the days field, using 元. The digits are editable while focused and
        // labelled as "N元" after focus leaves.
        etUserMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String moneyStr = etUserMoney.getText().toString();
                    if(!moneyStr.equals("")){
                        // Both sides are in hundredths. Float.parseFloat throws
                        // NumberFormatException for text that is not a number. Example:
                        // expectedPrice 5000 and typed "50" give round(50.0*100) = 5000, so the
                        // highlighted style is kept.
                        if(expectedPrice == Math.round(Float.parseFloat(moneyStr) * 100)){
                            etUserMoney.setBackgroundResource(R.drawable.shape_12_null_8362d9);
                            etUserMoney.setTextColor(getResources().getColor(R.color.color8352d9));
                        }else {
                            etUserMoney.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_999999);
                            etUserMoney.setTextColor(getResources().getColor(R.color.color999999));
                        }

                        //将金钱,改成显示5元的格式
                        etUserMoney.setText(etUserMoney.getText().toString() + "元");

                    }
                    KeyboardUtil.closeKeyboard(etUserMoney,PostTaskActivity.this);
                }else {

                    // On focus gain, "100元" sets expectedPrice to 10000, and the refresh then
                    // highlights the 100元 chip.
                    String moneyStr = etUserMoney.getText().toString();
                    if(moneyStr.contains("元")){
                        moneyStr = moneyStr.replace("元", "");
                        expectedPrice = Math.round(Float.parseFloat(moneyStr) * 100);
                    }

                    expectedPriceAdapter.notifyDataSetChanged();

                    etUserMoney.setBackgroundResource(R.drawable.shape_12_null_8362d9);
                    etUserMoney.setTextColor(getResources().getColor(R.color.color8352d9));

                    tvMoney500.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_999999);
                    tvMoney500.setTextColor(getResources().getColor(R.color.color999999));
                    tvMoney1000.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_999999);
                    tvMoney1000.setTextColor(getResources().getColor(R.color.color999999));

                    // Leaves only digits in the box while editing. The watcher ignores text
                    // without 元, so expectedPrice keeps the value computed just above.
                    etUserMoney.setText(moneyStr.replace("元", ""));
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base class tears down, which stops event delivery to a finishing
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The extra keys match actionStar. A missing MsgBean extra yields null, which selects the
        // default-role header in initUI.
        serviceTypeBean = (ServiceTypeBean) intent.getSerializableExtra("ServiceTypeBean");
        msgBean = (MyNeedInfo.MsgBean) intent.getSerializableExtra("MyNeedInfo.MsgBean");
        String currentAccountPK = FanMiCache.getAccount();
        // Expects at least one AccountDS row for the cached account id. With none, get(0) throws
        // IndexOutOfBoundsException and the screen cannot open.
        AccountDS accountDS = DataSupport.where("userId =?" ,currentAccountPK).find(AccountDS.class).get(0);
        // The account's default role likewise must exist locally, or get(0) throws.
        defaultRoleInfoDS = DataSupport.where("roleId =?" ,accountDS.defalutRoleId).find(RoleInfoDS.class).get(0);

        // Every role of the account, filtered below into the list offered by the role-switch
        // dialog.
        List<RoleInfoDS> RoleInfos = DataSupport.where("userId =?" ,FanMiCache.getAccount()).find(RoleInfoDS.class);
        List<RoleInfoDS> VisibleRoleInfos = new ArrayList<>();
        for(int i = 0; i < RoleInfos.size(); i ++){
            // A role counts as hidden only when isHide is exactly the string "true". A null value
            // or any other value keeps the role visible.
            if(!"true".equals(RoleInfos.get(i).isHide))
                VisibleRoleInfos.add(RoleInfos.get(i));
        }
        // The dialog receives the current default role and the visible roles. A role picked there
        // arrives back through the EditRoleEvent handler.
        switchRoleToDialog = new SwitchRoleToDialog(this,defaultRoleInfoDS, VisibleRoleInfos);

        // Each chip id is the number of days its label shows. SystemEndTimeHolder compares the id
        // directly with endTime.
        endTimeBeanList = new ArrayList<>();
        EndTimeBean endTimeChip;
        int[] Ids = new int[]{3, 7, 15, 20};
        String[] Labels = new String[]{"3天", "7天", "15天", "20天"};
        for (int i = 0; i < Ids.length; i++) {
            endTimeChip = new EndTimeBean();
            endTimeChip.id = Ids[i];
            endTimeChip.value = Labels[i];
            endTimeBeanList.add(endTimeChip);
        }

        // Each chip id is a whole currency amount. The price holder scales it by 100, so the 200元
        // chip stores 20000.
        expectedPriceBeanList = new ArrayList<>();
        ExpectedPriceBean priceChip;
        int[] priceIds = new int[]{10, 50, 100, 200};
        String[] priceLabels = new String[]{"10元", "50元", "100元", "200元"};
        for (int i = 0; i < priceIds.length; i++) {
            priceChip = new ExpectedPriceBean();
            priceChip.id = priceIds[i];
            priceChip.value = priceLabels[i];
            expectedPriceBeanList.add(priceChip);
        }

        //时间选择器
        Calendar selectedDate = Calendar.getInstance();//系统当前时间

        // Calendar.set(year, month, date) leaves the hour and minute as they were, so the lower
        // bound is the current moment, not midnight.
        startDateCalendar = Calendar.getInstance();
        endDateCalendar = Calendar.getInstance();

        // 可选范围：从今天起到一百年后
        startDateCalendar.set(startDateCalendar.get(Calendar.YEAR), startDateCalendar.get(Calendar.MONTH), startDateCalendar.get(Calendar.DATE));
        // The upper bound keeps the same month and day and adds 100 years. Both pickers share
        // these two bounds.
        endDateCalendar.set(startDateCalendar.get(Calendar.YEAR) + 100, startDateCalendar.get(Calendar.MONTH), startDateCalendar.get(Calendar.DATE));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditRoleEvent event) {
        // Only editType 13 is handled here. The new role becomes the role sent on post, and the
        // header is redrawn from it.
        if ( event.editType ==13) {
            defaultRoleInfoDS = event.roleInfoDS;
            initRoleInfo(event.roleInfoDS);
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen and the role row opens the switch dialog. The two time rows build
        // pickers that differ only in which TextView receives the chosen time.
        switch (v.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.rlChooseRole:
                switchRoleToDialog.show();
                break;
            case R.id.rlStartTime:
                // The type array enables year, month, day, hour and minute and disables seconds.
                // Picking writes the formatted text into tvStartTime, which later serves as both
                // the start time and the base for the end time.
                pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        tvStartTime.setText(GeneralUtil.dataToStringForLineTypeForMinute(date));
                    }
                }).setType(new boolean[]{true, true, true, true, true, false})
                        .setLabel("", "", "", "", "", "")
                        .setSubmitColor(0xff8352d9)
                        .setCancelColor(0xff999999)
                        .setBgColor(0xffffffff)
                        .setTitleBgColor(0xffffffff)
                        .setDividerColor(0xff333333)
                        .setTextColorOut(0xff666666)
                        .setLineSpacingMultiplier(1.6f)
                        .isCyclic(true)
                        .setRangDate(startDateCalendar, endDateCalendar)
                        .setOutSideCancelable(false)
                        .setTextColorCenter(0xff333333)
                        .build();
                pvTime.show();
                break;
            case R.id.btnPostTask:
                // An empty deposit leaves baseMoney at its previous value, which starts at 0. A
                // non-empty one is converted to hundredths, so "30" gives 3000, and a value that
                // is not a whole number throws NumberFormatException.
                if (!etCashDeposit.getText().toString().equals(""))
                    baseMoney = Integer.valueOf(etCashDeposit.getText().toString()) * 100;
                String msgId = null;
                // msgId stays null unless a record was passed in, in which case its id is sent as
                // text.
                if(msgBean != null)msgId = msgBean.id + "";

                // Validation runs after baseMoney is set, and a zero deposit is not rejected by
                // it.
                boolean canPost = checkTaskLimit();
                LogUtil.d("发布需求" ,""+endTime);
                if (canPost) {
                    //发布任务
                    User user = new User();
                    // The end time is derived from the start text and the endTime day count
                    // through AndroidDateFormate.addDay. Prices and the deposit go out in
                    // hundredths, and distance in km. The outcome comes back as a
                    // HomeServiceEvent, not as a return value.
                    user.postTaskByServer(this, loadingDialog,msgId, defaultRoleInfoDS.roleId, serviceType + "", tvStartTime.getText().toString(),
                            AndroidDateFormate.addDay(tvStartTime.getText().toString(),endTime), expectedPrice, baseMoney, minAge, maxAge, sex, etTaskDesc.getText().toString(),
                            chooseServiceType,tvOrderTime.getText().toString(),distance);
                }
                break;
            case R.id.rlOrderTimeRoot:
                // Same picker setup and range as the start time, but the result fills tvOrderTime,
                // which checkTaskLimit compares with the start text.
                pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        tvOrderTime.setText(GeneralUtil.dataToStringForLineTypeForMinute(date));
                    }
                }).setType(new boolean[]{true, true, true, true, true, false})
                        .setLabel("", "", "", "", "", "")
                        .setSubmitColor(0xff8352d9)
                        .setCancelColor(0xff999999)
                        .setBgColor(0xffffffff)
                        .setTitleBgColor(0xffffffff)
                        .setDividerColor(0xff333333)
                        .setTextColorOut(0xff666666)
                        .setLineSpacingMultiplier(1.6f)
                        .isCyclic(true)
                        .setRangDate(startDateCalendar, endDateCalendar)
                        .setOutSideCancelable(false)
                        .setTextColorCenter(0xff333333)
                        .build();
                pvTime.show();
                break;
            default:
                break;
        }
    }

    /**
     * 检查发布任务条件
     */
    private boolean checkTaskLimit() {

        // Both values are the raw TextView strings, whether they came from a picker or from the
        // passed record's startDate.
        String startTime = tvStartTime.getText().toString();
        String estimateTime = tvOrderTime.getText().toString();
        if(!startTime.equals("") && !estimateTime.equals("")){
            // The comparison is lexicographic. It orders times correctly only while both strings
            // share one fixed-width, largest-unit-first format. It runs before the empty checks
            // and only when both strings are present.
            if(estimateTime.compareTo(startTime) < 0){
                Toast.makeText(this, "预计服务时间必须大于发布需求时间", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // The checks run in a fixed order and the first failure shows its toast and returns, so
        // the user sees one message per tap.
        if (startTime.equals("")) {
            Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (estimateTime.equals("")) {
            Toast.makeText(this, "请设置预计服务时间", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Each sentinel here matches a field default: endTime 0, expectedPrice 0, sex -1 and
        // serviceType -1.
        if (endTime == 0) {
            Toast.makeText(this, "请设置结束时间", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (etTaskDesc.getText().toString().equals("")) {
            Toast.makeText(this, "需求详情不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (expectedPrice == 0) {
            Toast.makeText(this, "请设置预期价格", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (sex == -1) {
            Toast.makeText(this, "请选择服务者性别", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (serviceType == -1) {
            Toast.makeText(this, "请选择服务方式", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }


    /**
     * 处理需求发布与支付结果的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeServiceEvent event) {
        // Unknown event types fall through and are ignored.
        switch (event.eventType) {
            case "post_task_succeed":
                // Opens the pay-password screen with the deposit in hundredths, the code 3 and the
                // server's need id. Integer.parseInt throws NumberFormatException if needId is not
                // numeric.
                CheckPayPasswordActivity.actionStar(PostTaskActivity.this, baseMoney, 3, Integer.parseInt(event.needDS.needId));
                break;
            case "pay_task_succeed":
                // Sent after payment; this screen only confirms and closes.
                Toast.makeText(PostTaskActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }


    /**
     * Non-static, so onBind reads and writes the activity's endTime and reaches the preset buttons
     * directly.
     */
    class SystemEndTimeHolder extends RecyclerAdapter.ViewHolder<EndTimeBean>
    {
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.etTime)
        EditText etTime;

        public SystemEndTimeHolder(View itemView)

        {
            super(itemView);
        }

        @Override
        protected void onBind(EndTimeBean bean)
        {

            tvTime.setText(bean.value);
            // Makes the chip able to take focus, so the requestFocus call in the click handler can
            // pull focus off the days field.
            tvTime.setFocusable(true);

            // Highlighting follows endTime alone. After any change to endTime,
            // notifyDataSetChanged rebinds every chip to match.
            if(bean.id == endTime){
                tvTime.setBackgroundResource(R.drawable.shape_12_null_8362d9);
                tvTime.setTextColor(getResources().getColor(R.color.color8352d9));
            }else {
                tvTime.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_999999);
                tvTime.setTextColor(getResources().getColor(R.color.color999999));
            }

            tvTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list ids are 3, 7, 15 and 20, so this branch requests focus on every
                    // tap.
                    if(bean.id != - 1){
                        tvTime.requestFocus();
                    }
                    // Set after requestFocus, so a focus-lost rewrite from the days field cannot
                    // override the tapped value. The refresh below then moves the highlight to
                    // this chip.
                    endTime = bean.id;
                    etUserEndTime.clearFocus();
                    tvTime25.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_999999);
                    tvTime25.setTextColor(getResources().getColor(R.color.color999999));
                    tvTime30.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_999999);
                    tvTime30.setTextColor(getResources().getColor(R.color.color999999));
                    endTimeAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Uses a single layout for every position, and onCreateViewHolder wraps each inflated root in
     * a SystemEndTimeHolder.
     */
    private class EndTimeAdapter extends RecyclerAdapter<EndTimeBean> {
        @Override
        protected int getItemViewType(int position, EndTimeBean endTimeBean)
        {
            // The layout resource doubles as the view type, so every position shares one view
            // type.
            return R.layout.item_end_time_system;
        }

        @Override
        protected ViewHolder<EndTimeBean> onCreateViewHolder(View root, int viewType)
        {
            return new SystemEndTimeHolder(root);
        }
    }

    /**
     * Price chip bound to the shared item layout. Its selection state is derived from
     * expectedPrice.
     */
    class SystemExpectedPriceHolder extends RecyclerAdapter.ViewHolder<ExpectedPriceBean>
    {
        @BindView(R.id.tvTime)
        TextView tvTime;

        public SystemExpectedPriceHolder(View itemView)
        {
            super(itemView);
        }

        @Override
        protected void onBind(ExpectedPriceBean bean)
        {
            tvTime.setText(bean.value);

            // The id is scaled to hundredths before comparing. The 100元 chip lights up only when
            // expectedPrice is exactly 10000, so a typed 100.5 highlights no chip.
            if(bean.id * 100 == expectedPrice){
                tvTime.setBackgroundResource(R.drawable.shape_12_null_8362d9);
                tvTime.setTextColor(getResources().getColor(R.color.color8352d9));
            }else {
                tvTime.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_999999);
                tvTime.setTextColor(getResources().getColor(R.color.color999999));
            }

            tvTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvTime.requestFocus();
                    // Setting the price resets the typed field and both presets, and the refresh
                    // greys the other chips.
                    expectedPrice = bean.id * 100;
                    etUserMoney.clearFocus();
                    tvTime.setBackgroundResource(R.drawable.shape_12_null_8362d9);
                    tvTime.setTextColor(getResources().getColor(R.color.color8352d9));
                    etUserMoney.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_999999);
                    etUserMoney.setTextColor(getResources().getColor(R.color.color999999));
                    tvMoney500.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_999999);
                    tvMoney500.setTextColor(getResources().getColor(R.color.color999999));
                    tvMoney1000.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_999999);
                    tvMoney1000.setTextColor(getResources().getColor(R.color.color999999));
                    expectedPriceAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Pairs the price chips with SystemExpectedPriceHolder on the same item layout as the day
     * chips.
     */
    private class ExpectedPriceAdapter extends RecyclerAdapter<ExpectedPriceBean> {
        @Override
        protected int getItemViewType(int position, ExpectedPriceBean expectedPriceBean)
        {
            return R.layout.item_end_time_system;
        }

        @Override
        protected ViewHolder<ExpectedPriceBean> onCreateViewHolder(View root, int viewType)
        {
            return new SystemExpectedPriceHolder(root);
        }
    }

    /**
     * Sex chip. Unlike the day and price chips, it has no typed alternative, so no focus handling
     * is needed.
     */
    class SystemSexHolder extends RecyclerAdapter.ViewHolder<ExpectedPriceBean>
    {
        @BindView(R.id.tvTime)
        TextView tvTime;

        public SystemSexHolder(View itemView)
        {
            super(itemView);
        }

        @Override
        protected void onBind(ExpectedPriceBean bean)
        {
            tvTime.setText(bean.value);

            // Exactly one chip matches once sex has been set to one of the ids 1, 2 or 3, and none
            // matches while it is -1.
            if(bean.id == sex){
                tvTime.setBackgroundResource(R.drawable.shape_12_null_8362d9);
                tvTime.setTextColor(getResources().getColor(R.color.color8352d9));
            }else {
                tvTime.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_999999);
                tvTime.setTextColor(getResources().getColor(R.color.color999999));
            }

            // The listener sits on the whole item view, not on the text, so a tap anywhere in the
            // cell selects it.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sex = bean.id;
                    sexAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Holds the three sex chips built in initUI and uses the shared item layout.
     */
    private class SexAdapter extends RecyclerAdapter<ExpectedPriceBean> {

        @Override
        protected int getItemViewType(int position, ExpectedPriceBean chooseSexBean)
        {
            return R.layout.item_end_time_system;
        }

        @Override
        protected ViewHolder<ExpectedPriceBean> onCreateViewHolder(View root, int viewType)
        {
            return new SystemSexHolder(root);
        }
    }

    /**
     * Service-mode chip. Its selection is stored in serviceType, not in chooseServiceType.
     */
    class SystemServiceTypeHolder extends RecyclerAdapter.ViewHolder<ExpectedPriceBean>
    {
        @BindView(R.id.tvTime)
        TextView tvTime;

        public SystemServiceTypeHolder(View itemView)
        {
            super(itemView);
        }

        @Override
        protected void onBind(ExpectedPriceBean bean)
        {
            tvTime.setText(bean.value);

            // No chip is highlighted until a tap sets serviceType to 1, 2 or 3.
            if(bean.id == serviceType){
                tvTime.setBackgroundResource(R.drawable.shape_12_null_8362d9);
                tvTime.setTextColor(getResources().getColor(R.color.color8352d9));
            }else {
                tvTime.setBackgroundResource(R.drawable.shape_12_solid_ffffff_1_999999);
                tvTime.setTextColor(getResources().getColor(R.color.color999999));
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The refresh rebinds all three chips, so the previously selected one loses
                    // its highlight.
                    serviceType = bean.id;
                    serviceTypeAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Pairs the service-mode chips with SystemServiceTypeHolder; every position shares one item
     * layout and one view type.
     */
    private class ServiceTypeAdapter extends RecyclerAdapter<ExpectedPriceBean> {
        @Override
        protected int getItemViewType(int position, ExpectedPriceBean serviceTypeBean)
        {
            return R.layout.item_end_time_system;
        }

        @Override
        protected ViewHolder<ExpectedPriceBean> onCreateViewHolder(View root, int viewType)
        {
            return new SystemServiceTypeHolder(root);
        }
    }
}
