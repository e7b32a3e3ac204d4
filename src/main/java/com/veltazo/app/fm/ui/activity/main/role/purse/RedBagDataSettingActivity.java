/*
 * Lets the user fill in a red packet (amount, count and greeting) for a friend, a fan, a followed
 * account, a group or a dynamic post, then passes the result to the pay-password screen. onCreate
 * reads the receiver type and target object from the Intent, binds the views and adapts the layout
 * to that type, then wires the listeners. The text watchers recompute the shown total and enable
 * the send button as the fields change. RED_BAG_TYPE is shared state read by the watchers, the
 * send check and initRedBagData. The screen closes itself when a RedBagEvent with eventType 1
 * arrives.
 */
package com.veltazo.app.fm.ui.activity.main.role.purse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.Money.PostRedBag;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.widget.editText.MoneyInputFilter;
import com.veltazo.app.fm.eventBus.RedBagEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import java.io.Serializable;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 红包设置页面
 */

public class RedBagDataSettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rlTitleBack)
    View rl_title_back;
    @BindView(R.id.tvTitleBackTxt)
    TextView tv_title_back;
    @BindView(R.id.tvGroupMemberCount)
    TextView tvGroupMemberCount;

    @BindView(R.id.tvCurrentType)
    TextView tvCurrentType;
    @BindView(R.id.tvChangeType)
    TextView tvChangeType;


    @BindView(R.id.llRedBagType)
    View llRedBagType;

    @BindView(R.id.rlRedBagCountSetting)
    View rlRedBagCountSetting;

    @BindView(R.id.etRedBagCount)
    EditText etRedBagCount;
    @BindView(R.id.etRedBagMoney)
    EditText etRedBagMoney;
    @BindView(R.id.etRedBagTxt)
    EditText etRedBagTxt;
    @BindView(R.id.tvRedBagMoney)
    TextView tvRedBagMoney;
    @BindView(R.id.tvJinE)
    TextView tvJinE;


    @BindView(R.id.btnSendRedBag)
    Button btnSendRedBag;


    /**
     * Read from the "receiverType" extra, and -1 when it is absent. Values 0 to 3 select friend,
     * fan, followed account or group in initData, and 4 is handled as a dynamic-post packet. Only
     * the matching one of the four DS fields below is filled, so any code reading one must check
     * receiverType first.
     */
    private int receiverType; //用什么类型对象是由关系来决定的
    private RoleInfoDS roleInfoDS;
    private FriendDS friendDS;
    private FansDS fansDS;
    private AttentionDS attentionDS;
    private GroupDS groupDS;
    /**
     * Sent as redCategory. It starts at 2, initUI forces it to 1 for receiver types other than 3
     * and 4, and tvChangeType toggles it between 2 and 3. With 3, the money field holds a
     * per-packet amount that is multiplied by the count.
     */
    private int RED_BAG_TYPE = 2;
    private PostRedBag postRedBag;

    private static final int DECIMAL_DIGITS = 2; // 小数位数
    @BindView(R.id.rbLike)
    RadioButton rbLike;
    @BindView(R.id.rbTalk)
    RadioButton rbTalk;

    @BindView(R.id.rbRead)
    RadioButton rbRead;
    @BindView(R.id.rgRoot)
    RadioGroup rgRoot;
    @BindView(R.id.ivRain)
    ImageView ivRain;
    @BindView(R.id.rlRainRoot)
    View rlRainRoot;
    /**
     * Flipped by each tap on ivRain, which swaps the icon between the open and close drawables.
     */
    private boolean isRain;

    /**
     * The serializable must match receiverType (FriendDS for 0, FansDS for 1, AttentionDS for 2,
     * GroupDS for 3), because initData casts it by that type and a mismatch throws
     * ClassCastException.
     */
    public static void actionStar(Context context, int receiverType, Serializable
            serializable) {
        Intent intent = new Intent(context, RedBagDataSettingActivity.class);
        intent.putExtra("receiverType", receiverType);
        intent.putExtra("serializable", serializable); //可以是好友，粉丝，关注，群
        context.startActivity(intent);
    }

    /**
     * Starts the screen with no target object; for type 4 nothing is cast, and initRedBagData
     * assigns no redUserId for that type.
     */
    public static void actionStar(Context context, int receiverType) {
        Intent intent = new Intent(context, RedBagDataSettingActivity.class);
        intent.putExtra("receiverType", receiverType);
        context.startActivity(intent);
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_bag_data_setting);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        tv_title_back.setText("发红包");
        // Types 3 and 4 keep the count row and the type switcher. Type 3 also shows the member
        // count taken from groupDS, and type 4 reveals the claim-condition radio group. Any other
        // type hides the count, member and type controls and moves to category 1, so only a single
        // amount is entered.
        switch (receiverType) {
            case 3:
            case 4:
                if (receiverType == 3) {
                    tvGroupMemberCount.setText("本群共" + groupDS.memberCount + "人");
                }
                if (receiverType == 4) {
                    rgRoot.setVisibility(View.VISIBLE);
                }
                break;
            default:
                tvGroupMemberCount.setVisibility(View.GONE);

                rlRedBagCountSetting.setVisibility(View.GONE);
                llRedBagType.setVisibility(View.GONE);
                RED_BAG_TYPE = 1;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initEvent, so no events reach a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initEvent() {
        EventBus.getDefault().register(this);
        rl_title_back.setOnClickListener(this);
        btnSendRedBag.setOnClickListener(this);
        // The send button starts disabled. The watchers below enable it only when the entered
        // values give a positive total that stays within the 10000 limit named in the toast.
        btnSendRedBag.setClickable(false);
        ivRain.setOnClickListener(this);
        tvChangeType.setOnClickListener(this);
        InputFilter[] filters = {new MoneyInputFilter(this)};
        etRedBagMoney.setFilters(filters);
        etRedBagMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For category 3 the total is amount times count, so both fields must be filled.
                // Example: money 0.5 with count 3 shows 1.5 and enables sending. Money 2000 with
                // count 6 gives 12000, which is over the limit, so the count is cleared and a
                // toast is shown.
                if (RED_BAG_TYPE == 3) { //普通红包
                    if (s.toString().equals("")) {
                        btnSendRedBag.setClickable(false);
                        tvRedBagMoney.setText("");
                    } else {
                        if (!etRedBagCount.getText().toString().equals("")) {
                            if ((Float.parseFloat(etRedBagMoney.getText().toString()) *
                                    Integer.parseInt(etRedBagCount.getText().toString())) > 10000) {
                                btnSendRedBag.setClickable(false);
                                etRedBagCount.setText("");
                                Toast.makeText(getApplicationContext(), "最大金额不能超过10000元", Toast.LENGTH_SHORT).show();

                            } else {
                                tvRedBagMoney.setText("" + Float.parseFloat(etRedBagMoney.getText().toString()) *
                                        Integer.parseInt(etRedBagCount.getText().toString()));
                                btnSendRedBag.setClickable(Float.parseFloat(etRedBagMoney.getText().toString()) *
                                        Integer.parseInt(etRedBagCount.getText().toString()) > 0);
                            }
                        } else {
                            btnSendRedBag.setClickable(false);
                            tvRedBagMoney.setText("");
                        }

                    }
                } else {
                    // For categories 1 and 2 the typed value is the whole amount. An empty or zero
                    // value shows 0.00 and disables sending. A value above 10000 disables sending
                    // and shows a toast, but leaves the last shown total in place. Otherwise the
                    // value is shown with two decimals, so 12.3 becomes 12.30.
                    if (s.toString().equals("")) {
                        tvRedBagMoney.setText("0.00");
                        btnSendRedBag.setClickable(false);
                    } else {
                        if (Float.parseFloat(s.toString()) == 0) {
                            tvRedBagMoney.setText("0.00");
                            btnSendRedBag.setClickable(false);
                        } else if (Float.parseFloat(s.toString()) > 10000) {
                            btnSendRedBag.setClickable(false);
                            Toast.makeText(getApplicationContext(), "最大金额不能超过10000元", Toast.LENGTH_SHORT).show();
                        } else {
                            DecimalFormat f = new DecimalFormat("0.00");
                            tvRedBagMoney.setText(f.format(Double.parseDouble(s.toString())));
                            btnSendRedBag.setClickable(true);


                        }
                    }
                }
            }
        });

        etRedBagCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the money watcher, with the count taken from s. In categories 1 and 2
                // the total depends only on the money field, so edits to the count change nothing
                // here.
                if (RED_BAG_TYPE == 3) { //普通红包
                    if (s.toString().equals("")) {
                        btnSendRedBag.setClickable(false);
                        tvRedBagMoney.setText("");
                    } else {
                        if (!etRedBagMoney.getText().toString().equals("")) {
                            if ((Float.parseFloat(etRedBagMoney.getText().toString()) *
                                    Integer.parseInt(s.toString())) > 10000) {
                                btnSendRedBag.setClickable(false);
                                // Clearing the count runs this watcher again with empty text,
                                // which disables the button and blanks the total.
                                etRedBagCount.setText("");
                                Toast.makeText(getApplicationContext(), "最大金额不能超过10000元", Toast.LENGTH_SHORT).show();

                            } else {
                                tvRedBagMoney.setText("" + Float.parseFloat(etRedBagMoney.getText().toString()) *
                                        Integer.parseInt(s.toString()));
                                btnSendRedBag.setClickable(Float.parseFloat(etRedBagMoney.getText().toString()) *
                                        Integer.parseInt(s.toString()) > 0);
                            }
                        } else {
                            btnSendRedBag.setClickable(false);
                            tvRedBagMoney.setText("");
                        }

                    }
                }

            }
        });

        etRedBagTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }


    @Override
    protected void initData() {
        Intent intent1 = getIntent();
        roleInfoDS = (RoleInfoDS) intent1.getSerializableExtra("role_info_ds");

        // A missing extra gives -1, which falls to the default branch in initUI.
        receiverType = intent1.getIntExtra("receiverType", -1);
        // Only types 0 to 3 carry a target object; type 4 and any other value leave all four
        // fields null.
        switch (receiverType) {
            case 0: //好友
                friendDS = (FriendDS) intent1.getSerializableExtra("serializable");
                break;
            case 1: //粉丝
                fansDS = (FansDS) intent1.getSerializableExtra("serializable");
                break;
            case 2://关注
                attentionDS = (AttentionDS) intent1.getSerializableExtra("serializable");
                break;
            case 3://群
                groupDS = (GroupDS) intent1.getSerializableExtra("serializable");
                break;

        }
    }


    @Override
    public void onClick(View v) {
        // Set from the radio group only for receiver type 4 and stays 0 otherwise. It is passed on
        // to the pay-password screen together with the packet.
        int purp = 0; //  0 未选择  1 点赞  2 评论  3 阅读
        switch (v.getId()) {
            case R.id.ivRain:
                isRain = !isRain;
                if (isRain) {
                    ivRain.setBackgroundResource(R.drawable.open);
                } else {
                    ivRain.setBackgroundResource(R.drawable.close);
                }
                break;

            case R.id.rlTitleBack:
                KeyboardUtil.closeKeyboard(etRedBagMoney, this);
                finish();
                break;
            case R.id.btnSendRedBag:
                // A dynamic packet cannot be sent until one of the radio buttons is checked.
                if (receiverType == 4) {//是动态的红包
                    switch (rgRoot.getCheckedRadioButtonId()) {
                        case R.id.rbLike:
                            purp = 1;
                            break;
                        case R.id.rbTalk:
                            purp = 2;
                            break;
                        case R.id.rbRead:
                            purp = 3;
                            break;
                    }
                    if (purp == 0) {
                        Toast.makeText(this, "请选择该动态红包的领取类型", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Category 1 hides the count field, so an empty count is rejected only for
                // categories 2 and 3. initRedBagData then treats an empty count as one packet.
                if ((etRedBagCount.getText().toString().equals("")) && RED_BAG_TYPE != 1) {
                    Toast.makeText(this, "请填写红包个数", Toast.LENGTH_SHORT).show();
                } else {
                    KeyboardUtil.closeKeyboard(this);
                    CheckPayPasswordActivity.actionStar(this, 2, initRedBagData(), purp);
                }

                break;
            case R.id.tvChangeType:
                // Toggles between 2 and 3 and clears every input, because a total worked out under
                // one category is wrong under the other. The type changes before the fields are
                // cleared, so the watchers run under the new category. The last line overrides the
                // 0.00 that the money watcher writes for category 2.
                RED_BAG_TYPE = RED_BAG_TYPE == 2 ? 3 : 2;
                changeRedBagView(RED_BAG_TYPE);
                etRedBagCount.setText("");
                etRedBagMoney.setText("");
                tvRedBagMoney.setText("");
                break;
        }
    }

    /**
     * 收到 eventType 为 1 的红包事件时关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RedBagEvent event) {
        if (event.eventType == 1) {
            finish();
        }
    }

    @NonNull
    private PostRedBag initRedBagData() { //初始化红包信息
        PostRedBag mPostRedBag = new PostRedBag();
        mPostRedBag.userId = FanMiCache.getAccount();
        // redUserId comes from whichever target object initData filled; no branch assigns it for
        // type 4.
        if (receiverType == 3) {
            mPostRedBag.redUserId = groupDS.groupId;
        } else if (receiverType == 0) {
            mPostRedBag.redUserId = friendDS.friendId;
        } else if (receiverType == 1) {
            mPostRedBag.redUserId = fansDS.fansId;
        } else if (receiverType == 2) {
            mPostRedBag.redUserId = attentionDS.attentionId;
        }
        if (RED_BAG_TYPE == 3) {//如果是普通红包,那么金额为单个金额*数量
            mPostRedBag.redAmount = Math.round(Float.parseFloat(etRedBagMoney.getText().toString()) *
                    Integer.parseInt(etRedBagCount.getText().toString()) * 100);
        } else {
            mPostRedBag.redAmount = Math.round(Float.parseFloat(etRedBagMoney.getText().toString()) * 100);
        }

        // Dynamic packets always get redPurp 2, and the chosen purp travels separately to the
        // pay-password screen.
        if (receiverType == 4) {//是动态红包
            mPostRedBag.redPurp = 2;
        }
        mPostRedBag.redCategory = RED_BAG_TYPE;
        // Category 1 hides the count field, so an empty field becomes a single packet.
        if (etRedBagCount.getText().toString().equals("")) {
            mPostRedBag.redCount = 1;
        } else {
            mPostRedBag.redCount = Integer.parseInt(etRedBagCount.getText().toString());
        }

        // An empty greeting is replaced by a fixed default text.
        if (etRedBagTxt.getText().toString().equals("")) {
            mPostRedBag.redText = "恭喜发财，万事如意。";
        } else {
            mPostRedBag.redText = etRedBagTxt.getText().toString();
        }
        return mPostRedBag;
    }

    /**
     * Changes only the labels for categories 2 and 3, and any other value leaves them as they are.
     * tvJinE switches between a whole amount and a per-packet amount, matching how the watchers
     * read the money field.
     */
    private void changeRedBagView(int redBagType) {
        switch (redBagType) {
            case 2: //随机红包
                tvCurrentType.setText("当前为随机红包，");
                tvChangeType.setText("改为普通红包");
                tvJinE.setText("金额");
                break;
            case 3://普通红包
                tvCurrentType.setText("当前为普通红包，");
                tvChangeType.setText("改为随机红包");
                tvJinE.setText("单个金额");
                break;
        }
    }
}
