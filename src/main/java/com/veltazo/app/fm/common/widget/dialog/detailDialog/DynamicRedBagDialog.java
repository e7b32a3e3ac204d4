/*
 * Shows a red-packet dialog whose content depends on the packet's status, and handles claiming it
 * over the network. The order in onCreate is initData, initUI, initEvent: initData measures the
 * screen, initUI finds the views and renders the panel for redBagDS's status, and initEvent wires
 * the clicks. Tapping the open button starts a spin and runs snatchDynamicRedBag. Its callback
 * stops the spin, writes the returned status to the local RedBagDS rows and re-renders through
 * initDetailUI(int). The amount claimed is kept in hadSnatchMoney, and initDetailUI(QueryRedBag)
 * reads it when it shows the opened view.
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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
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

/**
 * 拆动态红包Dialog
 */

public class DynamicRedBagDialog extends Dialog implements View.OnClickListener {
    private View ivCloseRedBag2;
    //已拆红包
    private TextView tvSenderName;
    private TextView tvDetailInfo;
    private CircleImageView civHead;
    private TextView tvNickName;
    private TextView tvMoney;
    private CircleImageView ivSenderHead;
    /**
     * Screen width and height in raw pixels, filled by initData and used as the travel range of
     * the crow animations.
     */
    private int width;
    private int height;
    private QueryRedBag queryRedBag;
    private RedBagDS redBagDS;
    private String redBagStatus;
    private ImageView ivCorbie;
    private ImageView ivCorbie2;
    private View rlOpenRedBagRoot;
    private View rlUnOpenRedBagRoot;
    private ImageView ivCloseRedBag;
    private CircleImageView ivOpenRedBag;
    private TextView tvRedBagDesc;
    private TextView tvDetailInfoUnOpen;
    private TextView tvRedBagDesc3;
    /**
     * Screen size in dp, which is pixels divided by density; for example, 1080 px at density 3.0
     * gives 360.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * The open button's spin. onClick checks it to ignore repeat taps, and both network callbacks
     * cancel it.
     */
    private ObjectAnimator rotationYAnimator;
    /**
     * Amount from the last claim, in cents (hundredths), as returned in the response's msg field.
     * Zero means no claim has been made in this dialog, so the amount is looked up in queryRedBag
     * instead.
     */
    private int hadSnatchMoney = 0 ;

    public DynamicRedBagDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public DynamicRedBagDialog(@NonNull Context context, QueryRedBag queryRedBag) {
        super(context);
        this.context = context;
        this.queryRedBag = queryRedBag;
    }

    public DynamicRedBagDialog(@NonNull Context context, QueryRedBag queryRedBag, RedBagDS redBagDS) {
        super(context);
        this.context = context;
        this.queryRedBag = queryRedBag;
        this.redBagDS = redBagDS;
    }

    protected DynamicRedBagDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be inflated before initUI looks them up, so setContentView comes before the
        // init calls.
        setContentView(R.layout.layout_red_bag_dialog);
        setCancelable(true);

        // initUI reads redBagDS.redBagStatus, so the dialog has to be built with the constructor
        // that supplies a RedBagDS.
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
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
        float density = dm.density;
        int densityDPI = dm.densityDpi;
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
        // Picks which panel and text to show from the status stored locally for this packet.
        initDetailUI(redBagDS.redBagStatus);
    }
    /**
     * 根据红包状态来初始化界面
     * @param redBagStatus
     */
    private void initDetailUI(int redBagStatus) {
        // Cases -2 and -1 show the unopened panel with a message and the sender; 200 shows the
        // opened panel with the amount. Case 0 fades in the packet text and unlocks the open
        // button. Any other value leaves the layout as inflated.
        switch (redBagStatus) {
            //-2： 红包已过期
            case -2:
                rlUnOpenRedBagRoot.setVisibility(View.VISIBLE);
                rlOpenRedBagRoot.setVisibility(View.GONE);
                tvRedBagDesc.setText("该红包超过72小时，已过期");
                initSenderInfo();
                break;
            // -1    手慢了，红包已被抢完
            case -1:
                rlUnOpenRedBagRoot.setVisibility(View.VISIBLE);
                rlOpenRedBagRoot.setVisibility(View.GONE);
                tvRedBagDesc.setText("手速慢了，红包已被抢完");
                initSenderInfo();
                break;
             // 200     领取成功
            case 200:
                rlUnOpenRedBagRoot.setVisibility(View.GONE);
                rlOpenRedBagRoot.setVisibility(View.VISIBLE);
                rlOpenRedBagRoot.setBackgroundResource(R.drawable.open_red_bag_bg);
                initDetailUI(queryRedBag);

                break;
            case 0:
                ivOpenRedBag.setVisibility(View.VISIBLE);
                rlOpenRedBagRoot.setBackgroundResource(R.drawable.open_red_bag_bg);
                tvRedBagDesc.setText(queryRedBag.msg.redText);
                // The open button stays disabled until the 3-second fade-in ends, so it cannot be
                // tapped before the text is fully shown.
                ivOpenRedBag.setEnabled(false);

                //文本渐变动画
                AnimationSet set = new AnimationSet(true);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(3000);
                set.addAnimation(alphaAnimation);
                tvRedBagDesc.startAnimation(set);

                set.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ivOpenRedBag.setEnabled(true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                break;
            default:
                break;
        }
    }

    private void initSenderInfo() {
        // Starts from the name and avatar in the query response, then overrides them from local
        // tables. The order is: the current account's own default role, then friends, attention,
        // fans and group members. Only the first match is used. All four lookups run even when the
        // sender is the current account.
        String headUrl = queryRedBag.data.roleHeadUrl;
        String nickName = queryRedBag.data.roleNickName;
        List<FriendDS> friendDSList = DataSupport
                .where("friendId=?",""+queryRedBag.msg.userId).find(FriendDS.class);
        List<AttentionDS> attentionDSList = DataSupport
                .where("attentionId=?",""+queryRedBag.msg.userId).find(AttentionDS.class);
        List<FansDS> fansDSList = DataSupport
                .where("fansId=?",""+queryRedBag.msg.userId).find(FansDS.class);
        List<GroupMemberDS> groupMemberDSList = DataSupport
                .where("userId=?",""+queryRedBag.msg.userId).find(GroupMemberDS.class);
        if ((""+queryRedBag.msg.userId).equals(FanMiCache.getAccount())) {
            List<AccountDS> accountDSList = DataSupport
                    .where("userId=?",FanMiCache.getAccount()).find(AccountDS.class);
            List<RoleInfoDS> roles = DataSupport
                    .where("roleId=?", accountDSList.get(0).defalutRoleId)
                    .find(RoleInfoDS.class);
            headUrl = roles.get(0).roleHeadUrl;
            nickName = roles.get(0).roleNickName;
        } else if (friendDSList.size() > 0) {
            headUrl = friendDSList.get(0).roleHeadUrl;
            nickName = friendDSList.get(0).roleNickName;
        } else if(attentionDSList.size() > 0) {
            headUrl = attentionDSList.get(0).roleHeadUrl;
            nickName = attentionDSList.get(0).roleNickName;
        } else if(fansDSList.size()>0){
            headUrl = fansDSList.get(0).roleHeadUrl;
            nickName = fansDSList.get(0).roleNickName;
        } else if (groupMemberDSList.size()>0) {
            headUrl = groupMemberDSList.get(0).roleHeadUrl;
            nickName = groupMemberDSList.get(0).roleNickName;
        }
        // A null URL or name leaves the layout's default avatar or text in place.
        if (headUrl != null) {
            GlideUtil.load(context, headUrl, ivSenderHead, null);
        }
        if (nickName != null) {
            tvSenderName.setText(nickName);
        }
    }





    private void startCorbieAnim2() {
        // Moves from twice the screen height above down to one screen height below, over 10 s. A
        // repeat count of 2 gives three passes, 30 s in total.
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(ivCorbie2,"translationY",-2*height,height);
        translationYAnimator.setInterpolator(new LinearInterpolator());
        translationYAnimator.setRepeatCount(2);
        translationYAnimator.setDuration(10*1000);
        translationYAnimator.start();
    }

    private void startCorbieAnim() {

        // Loops three frames at 100 ms each, so one wing cycle takes 300 ms, while the view slides
        // horizontally.
        AnimationDrawable crowAnim = new AnimationDrawable();
        crowAnim.addFrame(context.getResources().getDrawable(R.drawable.corbie_1), 100);
        crowAnim.addFrame(context.getResources().getDrawable(R.drawable.corbie_2), 100);
        crowAnim.addFrame(context.getResources().getDrawable(R.drawable.corbie_3), 100);
        crowAnim.setOneShot(false);
        ivCorbie.setBackgroundDrawable(crowAnim);
        crowAnim.start();
        // Starts 264 px left of the screen and ends 264 px past its right edge, so the image
        // enters and leaves fully off screen.
        ObjectAnimator corbieObjectAnimator = ObjectAnimator.ofFloat(ivCorbie,"translationX",-22*12,width + 22*12);
        corbieObjectAnimator.setDuration(5*1000);
        corbieObjectAnimator.start();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivCloseRedBag:
                this.dismiss();
                break;
            case R.id.ivCloseRedBag2:
                this.dismiss();
                break;
            case R.id.ivOpenRedBag:
                // A second tap while the spin is running would send a second claim request, so it
                // is ignored.
                if (rotationYAnimator != null && rotationYAnimator.isRunning()) {
                    break;
                }

                rotationYAnimator = ObjectAnimator.ofFloat(ivOpenRedBag,"rotationY",0,360);
                rotationYAnimator.setDuration(500);
                // Spins without end, at 500 ms per turn, until onSuccess or onError cancels it.
                rotationYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                rotationYAnimator.setRepeatMode(ObjectAnimator.RESTART);
                rotationYAnimator.start();
                snatchDynamicRedBag();

                break;
            case R.id.tvDetailInfo:
                // Both detail links close this dialog first and then open the detail screen with
                // the same query data.
                this.dismiss();
                ShowRedBagDataActivity.actionStar(context,queryRedBag);
                break;
            case R.id.tvDetailInfoUnOpen:
                this.dismiss();
                ShowRedBagDataActivity.actionStar(context,queryRedBag);
                break;
        }
    }

    /**
     *
     * 拆红包成功后 更新界面UI
     */
    private void initDetailUI(QueryRedBag queryRedBag) {
        // Amounts are stored in cents; for example, 1234 divided by 100 and formatted with "0.00"
        // shows 12.34.
        DecimalFormat decimalFormat= new DecimalFormat("0.00");

        rlUnOpenRedBagRoot.setVisibility(View.GONE);
        rlOpenRedBagRoot.setVisibility(View.VISIBLE);
        // Shows the current account's default role as the receiver. The first matching account row
        // and role row are used.
        List<AccountDS> accountDSList = DataSupport
                .where("userId=?",FanMiCache.getAccount()).find(AccountDS.class);
        List<RoleInfoDS> roles = DataSupport
                .where("roleId =?", accountDSList.get(0).defalutRoleId)
                .find(RoleInfoDS.class);
        Glide.with(context).load(roles.get(0).roleHeadUrl).into(civHead);
        tvNickName.setText(roles.get(0).roleNickName);
        //拆红包之后设置金额
        if (this.hadSnatchMoney == 0) {
            for (int i=0;i<queryRedBag.msg.userRedInfos.size();i++) {
                if (FanMiCache.getAccount().equals(""+queryRedBag.msg.userRedInfos.get(i).userId)) {
                    tvMoney.setText(decimalFormat.format(Double.parseDouble(queryRedBag.msg.userRedInfos.get(i).redAmount+"") / 100));
                    return;
                }
            }
        }else {
            tvMoney.setText(decimalFormat.format(Double.parseDouble(hadSnatchMoney+"") / 100));
        }

    }


    public void snatchDynamicRedBag() {
        // Sends the packet id and current account id. The request is tagged with this dialog so it
        // can be grouped with other requests under the same tag.
        OkGo.<String>get("https://www.app.example/rice-main-business/user/get/red")
                .tag(this)
                .params("id", queryRedBag.msg.id)//红包id
                .params("userId", FanMiCache.getAccount())//用户id
                .execute(new StringCallback() {
                    private int code;

                    @Override
                    public void onSuccess(Response<String> response) {
                        rotationYAnimator.cancel();
                        LogUtil.d("snatchRedBag",response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            code = jsonObject.getInt("code");
                            //msg:拆的金额 分
                            hadSnatchMoney = jsonObject.optInt("msg");
                            // A fresh entity with only the status set, written to every row with
                            // this account and packet id. The redBagDS field is not changed.
                            RedBagDS redBagDS = new RedBagDS();
                            redBagDS.redBagStatus = code;
                            //根据用户ID和红包ID相同更新
                            redBagDS.updateAll("accountId=? and redBagId=?",FanMiCache.getAccount(),queryRedBag.msg.id+"");

                            // Re-renders from the server's code: 200 shows the amount, -1 or -2
                            // shows the message.
                            initDetailUI(redBagDS.redBagStatus);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The spin is stopped so the user can retry by tapping again.
                        rotationYAnimator.cancel();
                        Toast.makeText(context, "请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
