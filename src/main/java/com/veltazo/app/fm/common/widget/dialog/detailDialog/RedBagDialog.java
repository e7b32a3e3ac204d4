/*
 * Shows one red packet in a dialog, either closed with an open button or opened with the amount
 * the current account received. The QueryRedBag and the optional locally stored RedBagDS given to
 * the constructor decide the first screen: onCreate measures the display, binds the views, and
 * initUI then picks a state through initDetailUI(int). Tapping the open button spins it and calls
 * snatchDynamicRedBag, whose reply code is written to the matching RedBagDS rows and fed back into
 * initDetailUI(int), while the returned amount is kept in hadSnatchMoney for the opened view. Both
 * detail buttons close the dialog and open ShowRedBagDataActivity with the same QueryRedBag.
 */
package com.veltazo.app.fm.common.widget.dialog.detailDialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.Money.QueryRedBag;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupMemberDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RedBagDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.ui.activity.main.role.purse.ShowRedBagDataActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class RedBagDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private TextView tvDetailInfoUnOpen;
    private TextView tvRedBagDesc3;
    private ImageView ivCloseRedBag;
    private CircleImageView ivOpenRedBag;
    private TextView tvRedBagDesc;
    private View rlUnOpenRedBagRoot;
    private View rlOpenRedBagRoot;
    /**
     * Display size in physical pixels, set in initData; the animation methods use height for the
     * vertical travel and width for the horizontal travel.
     */
    private int width;
    private int height;
    /**
     * Display size in density-independent units, pixels divided by density: 1080 px at density 3.0
     * gives 360.
     */
    private int screenWidth;
    private int screenHeight;
    private ImageView ivCorbie2;
    private ImageView ivCorbie;
    private String redBagStatus;
    private QueryRedBag queryRedBag;
    private RedBagDS redBagDS;//如果此参数不为空，则该红包在客户端存在，因为领过红包所以显示出来
    private View ivCloseRedBag2;
    private TextView tvDetailInfo;
    /**
     * Kept as a field so that a second tap is ignored while it runs and so that both request
     * callbacks can stop it.
     */
    private ObjectAnimator rotationYAnimator;
    private CircleImageView civHead;//抢红包之后用户头像
    private TextView tvNickName;//在群中的昵称
    /**
     * Amount from the grab reply in hundredths of a unit; it stays 0 until a reply arrives, and 0
     * makes initDetailUI(QueryRedBag) read the amount from queryRedBag instead.
     */
    private int hadSnatchMoney;
    private TextView tvMoney;
    private TextView tvSenderName;
    private CircleImageView ivSenderHead;

    /**
     * With no QueryRedBag and no RedBagDS, initUI selects no state and the layout is shown as
     * inflated.
     */
    public RedBagDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * queryRedBag must be non-null for any state to be selected, because every state and both
     * detail buttons read from it.
     */
    public RedBagDialog(@NonNull Context context, QueryRedBag queryRedBag) {
        super(context);
        this.context = context;
        this.queryRedBag = queryRedBag;

    }

    public RedBagDialog(@NonNull Context context, QueryRedBag queryRedBag,RedBagDS redBagDS) {
        super(context);
        this.context = context;
        this.queryRedBag = queryRedBag;
        this.redBagDS = redBagDS;

    }

    protected RedBagDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_red_bag_dialog);
        setCancelable(true);
        // The order matters: findViewById in initUI needs the layout set just above, and initEvent
        // attaches listeners to the views that initUI binds.
        initData();
        initUI();
        initEvent();
    }

    private void initEvent() {
        tvDetailInfoUnOpen.setOnClickListener(this);
        ivCloseRedBag.setOnClickListener(this);
        ivOpenRedBag.setOnClickListener(this);
        ivCloseRedBag2.setOnClickListener(this);
        tvDetailInfo.setOnClickListener(this);
    }

    private void initData() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();//获取系统相关的分辨率参数
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
        float density = displayMetrics.density;
        int densityDpi = displayMetrics.densityDpi;
        // Integer division after the float cast truncates, so 1080 px at density 2.75 gives 392,
        // not 392.7.
        screenWidth = (int) (width / density);
        screenHeight = (int) (height / density);
    }

    private void initUI() {
        tvDetailInfoUnOpen = (TextView) findViewById(R.id.tvDetailInfoUnOpen);
        tvRedBagDesc3 = (TextView) findViewById(R.id.tvRedBagDesc3);
        ivCloseRedBag = (ImageView) findViewById(R.id.ivCloseRedBag);
        ivOpenRedBag = (CircleImageView) findViewById(R.id.ivOpenRedBag);
        tvRedBagDesc = (TextView) findViewById(R.id.tvRedBagDesc);
        rlUnOpenRedBagRoot = findViewById(R.id.rlUnOpenRedBagRoot);
        rlOpenRedBagRoot = findViewById(R.id.rlOpenRedBagRoot);
        ivCloseRedBag2 = findViewById(R.id.ivCloseRedBag2);
        ivSenderHead = (CircleImageView) findViewById(R.id.ivSenderHead);
        civHead = (CircleImageView) findViewById(R.id.civHead);
        tvNickName = (TextView) findViewById(R.id.tvNickName);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        tvDetailInfo = (TextView) findViewById(R.id.tvDetailInfo);
        tvSenderName = (TextView) findViewById(R.id.tvSenderName);

        // A stored row takes priority, so its saved status (for example 200 after a grab) is shown
        // again; otherwise a packet that has never been stored starts as status 0, the closed view
        // with the open button.
        if (redBagDS != null) {
            initDetailUI(redBagDS.redBagStatus);
        } else if (queryRedBag != null) {
            initDetailUI(0);
        }



    }

    /**
     * Maps a status code to a screen: 200 shows the opened view, -1 and -2 show the closed view
     * with a message and the sender, 0 shows the open button and the packet's own text, and any
     * other code leaves every view as it is.
     */
    private void initDetailUI(int redBagStatus) {
        switch (redBagStatus) {
            case 200://显示详情
                rlUnOpenRedBagRoot.setVisibility(View.GONE);
                rlOpenRedBagRoot.setVisibility(View.VISIBLE);
                rlOpenRedBagRoot.setBackgroundResource(R.drawable.open_red_bag_bg);
                // Calls the QueryRedBag overload, which reads hadSnatchMoney, so right after a
                // grab it shows the amount from the reply.
                initDetailUI(this.queryRedBag);
                break;
            case -1://红包已被抢完
                rlUnOpenRedBagRoot.setVisibility(View.VISIBLE);
                rlOpenRedBagRoot.setVisibility(View.GONE);
                tvRedBagDesc.setText("手速慢了，红包已被抢完");
                initSenderInfo();
                break;
            case -2://该红包已过期，获取不到详情了
                rlUnOpenRedBagRoot.setVisibility(View.VISIBLE);
                rlOpenRedBagRoot.setVisibility(View.GONE);
                tvRedBagDesc.setText("该红包超过24小时，已过期");
                initSenderInfo();
                break;
            case 0://红包正常
                // Unlike the other cases, this one does not switch either root, so which root is
                // visible comes from the layout's initial visibility.
                ivOpenRedBag.setVisibility(View.VISIBLE);
                rlOpenRedBagRoot.setBackgroundResource(R.drawable.open_red_bag_bg);
                tvRedBagDesc.setText(queryRedBag.msg.redText);
                break;
            default:
                break;
        }

    }

    /**
     * Starts from the head and nickname carried in queryRedBag.data, then overrides them from
     * local tables. If the sender is the current account and redCategory is not 1, it uses the
     * account's role in the group whose id is redUserId. Otherwise it uses the first match among
     * friends, attention, fans and group members, in that order.
     */
    private void initSenderInfo() {
        String senderHeadUrl = queryRedBag.data.roleHeadUrl;
        String senderName = queryRedBag.data.roleNickName;
        List<FriendDS> friendDSS = DataSupport.where("friendId=?", "" + queryRedBag.msg.userId).find(FriendDS.class);
        List<AttentionDS> attentionDSS = DataSupport.where("attentionId=?", "" + queryRedBag.msg.userId).find(AttentionDS.class);
        List<FansDS> fansDSS = DataSupport.where("fansId=?", "" + queryRedBag.msg.userId).find(FansDS.class);
        List<GroupMemberDS> groupMemberDSS = DataSupport.where("userId=?", "" + queryRedBag.msg.userId).find(GroupMemberDS.class);
        if (("" + queryRedBag.msg.userId).equals(FanMiCache.getAccount())) {
            if (queryRedBag.msg.redCategory != 1) {//如果是单聊的话，发送者就是自己
                // Needs a GroupDS row for this account and group and a RoleInfoDS row for that
                // role, because get(0) throws IndexOutOfBoundsException on an empty result.
                RoleInfoDS roleInfoDS = DataSupport.where("roleId=?", DataSupport.where("userId=? and groupId=?", FanMiCache.getAccount(), "" + queryRedBag.msg.redUserId).find(GroupDS.class).get(0).userRoleId).find(RoleInfoDS.class).get(0);
                senderHeadUrl = roleInfoDS.roleHeadUrl;
                senderName = roleInfoDS.roleNickName;
            }

        } else {
            if (friendDSS.size() > 0) {
                senderHeadUrl = friendDSS.get(0).roleHeadUrl;
                // The remark name wins only when it is non-null and non-empty, so a remark of ""
                // falls back to roleNickName; the group member branch does the same with
                // inGroupNickName.
                senderName = friendDSS.get(0).remarkName != null&&!friendDSS.get(0).remarkName.equals("")? friendDSS.get(0).remarkName : friendDSS.get(0).roleNickName;
            } else if (attentionDSS.size() > 0) {
                senderHeadUrl = attentionDSS.get(0).roleHeadUrl;
                senderName = attentionDSS.get(0).remarkName != null&&!attentionDSS.get(0).remarkName.equals("") ? attentionDSS.get(0).remarkName : attentionDSS.get(0).roleNickName;
            } else if (fansDSS.size() > 0) {
                senderHeadUrl = fansDSS.get(0).roleHeadUrl;
                senderName = fansDSS.get(0).remarkName != null&&!fansDSS.get(0).remarkName.equals("") ? fansDSS.get(0).remarkName : fansDSS.get(0).roleNickName;
            } else if (groupMemberDSS.size() > 0) {
                senderHeadUrl = groupMemberDSS.get(0).roleHeadUrl;
                senderName = groupMemberDSS.get(0).inGroupNickName != null&&!groupMemberDSS.get(0).inGroupNickName.equals("") ? groupMemberDSS.get(0).inGroupNickName : groupMemberDSS.get(0).roleNickName;
            }
        }

        // If no table matches, the values from queryRedBag.data shown here are the unchanged
        // defaults.
        GlideUtil.load(context, senderHeadUrl, ivSenderHead, null);
        tvSenderName.setText(senderName);
    }


    private void startCorbieAnim2() {
        // Moves the view from twice the screen height above its position to one screen height
        // below it; setRepeatCount(2) makes three passes in total, each taking 10 seconds.
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(ivCorbie2, "translationY", -2 * height, height);
        objectAnimator2.setInterpolator(new LinearInterpolator());
        objectAnimator2.setRepeatCount(2);
        objectAnimator2.setDuration(10000);
        objectAnimator2.start();
    }

    /**
     * 乌鸦飞行動畫
     */
    private void startCorbieAnim() {
        // Three frames of 100 ms each, looping, so one wing cycle lasts 300 ms.
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.corbie_1), 100);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.corbie_2), 100);
        animationDrawable.addFrame(context.getResources().getDrawable(R.drawable.corbie_3), 100);
        animationDrawable.setOneShot(false);
        ivCorbie.setBackgroundDrawable(animationDrawable);
        animationDrawable.start();
        //使用ObjectAnimator实现平移动画
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ivCorbie, "translationX", -264, width + 264);
        objectAnimator.setDuration(5000);
        objectAnimator.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // dismiss() runs before the activity starts, so the dialog never stays behind the
            // detail screen.
            case R.id.tvDetailInfo:
                dismiss();
                ShowRedBagDataActivity.actionStar(context,queryRedBag);
                break;
            case R.id.tvDetailInfoUnOpen://查看详情
                dismiss();
                ShowRedBagDataActivity.actionStar(context,queryRedBag);
                break;
            case R.id.ivCloseRedBag:
                dismiss();
                break;
            case R.id.ivCloseRedBag2:
                dismiss();
                break;
            case R.id.ivOpenRedBag://拆开红包
                // While a grab request is pending the animator repeats without end, so this check
                // stops a second tap from sending a duplicate request.
                if (rotationYAnimator != null && rotationYAnimator.isRunning()) {
                    break;
                }
                rotationYAnimator = ObjectAnimator.ofFloat(ivOpenRedBag, "rotationY", 0, 360);
                rotationYAnimator.setDuration(500);
                rotationYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                rotationYAnimator.setRepeatMode(ObjectAnimator.RESTART);
                rotationYAnimator.start();
                snatchDynamicRedBag();
                break;
            default:
                break;
        }
    }

    /**
     * Switches to the opened view and shows the role that grabbed the packet. This is the
     * account's default role, or the account's role in the group whose id is redUserId when such a
     * GroupDS row exists.
     */
    private void initDetailUI(QueryRedBag queryRedBag) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        rlUnOpenRedBagRoot.setVisibility(View.GONE);
        rlOpenRedBagRoot.setVisibility(View.VISIBLE);
        // Requires an AccountDS row for the cached account and a RoleInfoDS row for its default
        // role, because get(0) throws on an empty result.
        AccountDS accountDS = DataSupport.where("userId=?", FanMiCache.getAccount()).find(AccountDS.class).get(0);
        RoleInfoDS roleInfoDS = DataSupport.where("roleId =?", accountDS.defalutRoleId).find(RoleInfoDS.class).get(0);//获取到抢到的那个角色的信息
        List<GroupDS> groupDSS = DataSupport.where("userId=? and groupId=?", FanMiCache.getAccount(), "" + queryRedBag.msg.redUserId).find(GroupDS.class);
        if (groupDSS.size() > 0) {
            roleInfoDS = DataSupport.where("roleId =?", groupDSS.get(0).userRoleId).find(RoleInfoDS.class).get(0);//获取到抢到的那个角色的信息
        }
        Glide.with(context).load(roleInfoDS.roleHeadUrl).into(civHead);
        tvNickName.setText(roleInfoDS.roleNickName);
        if (hadSnatchMoney == 0) {//从详情弹过来的
            // Uses the first entry whose userId equals the account; if no entry matches, tvMoney
            // keeps its previous text.
            for (int i = 0; i < queryRedBag.msg.userRedInfos.size(); i++) {
                if (FanMiCache.getAccount().equals("" + queryRedBag.msg.userRedInfos.get(i).userId)) {
                    // Amounts are stored in hundredths, so a redAmount of 1234 is shown as 12.34
                    // and 5 is shown as 0.05.
                    tvMoney.setText(decimalFormat.format(Double.parseDouble("" + queryRedBag.msg.userRedInfos.get(i).redAmount) / 100));
                    break;
                }
            }
        } else {//从接口返回的信息弹过来的
            tvMoney.setText(decimalFormat.format(Double.parseDouble("" + hadSnatchMoney) / 100));
        }
    }

    /**
     * Sends the grab request with the packet id and the account id. The request is tagged with
     * this dialog, so OkGo can cancel it by that tag.
     */
    public void snatchDynamicRedBag() {
        OkGo.<String>get("https://www.app-server.example/rice-main-business/user/get/red")//红包
                .tag(this)
                .params("id", queryRedBag.msg.id)
                .params("userId", FanMiCache.getAccount())
                .execute(new StringCallback() {
                    private int code;

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Stops the spin before parsing, so the button stops even when the body
                        // turns out to be malformed.
                        rotationYAnimator.cancel();
                        LogUtil.d("snatchRedBag", response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // The reply code becomes the new status; optInt returns 0 when "msg"
                            // is missing or cannot be read as an int, and 0 sends the opened view
                            // back to userRedInfos for the amount.
                            code = jsonObject.getInt("code");
                            hadSnatchMoney = jsonObject.optInt("msg");//获取到以后保存到表中
                            // Writes the new status onto each stored row for this account and
                            // packet, so reopening the dialog with such a row shows the same
                            // state.
                            RedBagDS updateRedBag = new RedBagDS();
                            updateRedBag.redBagStatus = code;
                            updateRedBag.updateAll("accountId=? and redBagId=?", FanMiCache.getAccount(), queryRedBag.msg.id + "");
                            initDetailUI(updateRedBag.redBagStatus);
                        } catch (JSONException e) {
                            // On malformed JSON the spin is already stopped and the dialog stays
                            // on the closed view, so the packet can be tapped again.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The animator is stopped here as well, so after the toast the open button
                        // accepts a new tap.
                        rotationYAnimator.cancel();
                        Toast.makeText(context, "请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
