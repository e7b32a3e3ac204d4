/*
 * Runs the lightning-match screen. It builds a match condition from the signed-in account's
 * default role: the opposite sex, ages 0 to 100 and a range of 1000. It posts that condition to
 * the server and plays a waiting animation until a PerfectMatchEvent arrives on the EventBus. A
 * successful event resolves the matched account's name, avatar, sex, birth date and find number,
 * either from the local friend, attention or fans tables or, when the relationship lookup returns
 * 4, from two chained server requests. It then posts a runnable that fills the result card and
 * scales it in. The shared isMatching flag decides whether leaving opens LightingMatchingDialog or
 * calls User.stopMatchByServer, clears the saved isMatching preference and hides the floating
 * window.
 */
package com.veltazo.app.fm.ui.activity.main.find.lightning;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.veltazo.app.fm.Constant;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.PerfectMatchCondition;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.bean.friend.QueryRole;
import com.veltazo.app.fm.bean.perfect.AccurateSearchCondition;
import com.veltazo.app.fm.bean.role.DefaultRole;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.SharePreferenceUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.LightingMatchingDialog;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.TaskLimitDialog;
import com.veltazo.app.fm.eventBus.FlowWindowEvent;
import com.veltazo.app.fm.eventBus.HomeServiceEvent;
import com.veltazo.app.fm.eventBus.LightingDiaLogEvent;
import com.veltazo.app.fm.eventBus.PerfectMatchEvent;
import com.veltazo.app.fm.service.LightingBackgroundMusicService;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import net.frakbot.jumpingbeans.JumpingBeans;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * 智能闪配详情activity
 */
public class LightningTalkingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rlTitleBack) View rlTitleBack;
    @BindView(R.id.tvTitleValue) TextView tvTitleValue;
    @BindView(R.id.civHead) CircleImageView civHead;
    @BindView(R.id.tvMatchName) TextView tvMatchName;
    @BindView(R.id.tvMatchSex) TextView tvMatchSex;
    @BindView(R.id.tvMatchAge) TextView tvMatchAge;
    @BindView(R.id.tvMatchNumber) TextView tvMatchNumber;
    @BindView(R.id.llRoleInfo) View llRoleInfo;
    @BindView(R.id.btnStartMatch) Button btnStartMatch;
    @BindView(R.id.tvMatchHistory) TextView tvMatchHistory;
    @BindView(R.id.tvTitleBackTxt) TextView tvTitleBackTxt;
    @BindView(R.id.ivTitleBackIcon) ImageView ivTitleBack;
    @BindView(R.id.ivBg) ImageView ivBg;
    @BindView(R.id.ivBgBoom) ImageView ivBgBoom;
    @BindView(R.id.tvMatchCondition) TextView tvMatchCondition;
    @BindView(R.id.llMatchResult) View llMatchResult;

    /**
     * True from startMatchAnim until the result animation ends, resetMatchUI runs, or the start
     * button is pressed mid-match. While it is true, back and title-back open the confirmation
     * dialog and the condition label does nothing.
     */
    private boolean isMatching = false;
    /**
     * Rebuilt in every startMatchAnim call. The result animation's start and the mid-match button
     * branch stop it without a null check, so startMatchAnim must have run before either of them.
     */
    private JumpingBeans jumpingBeans;
    /**
     * Built once in initUI around accurateSearchCondition with the argument 2. It is shown only
     * from the condition label while not matching.
     */
    private TaskLimitDialog taskLimitDialog;

    /**
     * Created in initData, which runs on the main thread in onCreate. It is used only to post
     * matchSucceedAnimRunnable, and onDestroy clears every pending callback.
     */
    private Handler handler;
    /**
     * Scale-and-fade animation for the result card, built in initMatchResultAnim and cancelled in
     * onDestroy.
     */
    private AnimatorSet animatorSet;

    /**
     * Replaced whenever a choose_match_condition_complete event arrives. Its sex, age bounds and
     * max distance are copied into perfectMatchCondition before each match.
     */
    private AccurateSearchCondition accurateSearchCondition;
    private PerfectMatchCondition perfectMatchCondition;
    /**
     * A single instance reused for every floating-window post. eventType and toSHow are set just
     * before each post.
     */
    private FlowWindowEvent flowWindowEvent = new FlowWindowEvent();
    private AccountDS accountDS;
    /**
     * Static, so it reflects whichever instance last passed through onStart or onStop.
     */
    public static boolean isForeground = false;

    private int adverseSex;//对面性别
    private String adverseAccid;//对面accid
    private String adverseHead;//对面头像
    private String adverseNickName;//对面角色昵称
    private String adverseFindNumber;//对面找我号
    private String adverseBirthDate;//对面出生日期
    /**
     * Read from the intent with a default of -1. Any value other than 1, 2 or 3 falls to the
     * default branch of initMatchStateUI and changes nothing.
     */
    private int matchState;
    /**
     * Fills and reveals the result card. It reads the adverse* fields when it runs, so they must
     * be assigned before it is posted.
     */
    private Runnable matchSucceedAnimRunnable;

    /**
     * FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, such as a service or
     * the application context. The accid and state extras are read back in initData.
     */
    public static void actionStar(Context context, String strangerAccId,int matchState) {
        Intent in = new Intent(context, LightningTalkingActivity.class);
        in.putExtra("adverse_accid", strangerAccId);
        in.putExtra("matchState", matchState);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lightning_talking);
        // The order matters. initData creates the handler, initUI binds views and loads accountDS,
        // and initEvent wires listeners to those bound views. initMatchStateUI comes last because
        // its branches use all three.
        initData();
        initUI();
        initEvent();
        initMatchStateUI();
    }

    @Override
    protected void onStart() {
        isForeground = true;
        super.onStart();
    }

    @Override
    protected void onStop() {
        isForeground = false;
        super.onStop();
    }

    /**
     * Restores the screen to the state given at launch. State 1 calls stopMatchByServer without
     * closing the screen. State 2 only restarts the waiting animation, with no new server request
     * or music. State 3 restarts the animation and then resolves the result for the accid passed
     * in the intent.
     */
    private void initMatchStateUI() {
        switch (matchState){
            case 1://主动退出
                User user = new User();
                //向后台发起退出结束消息
                user.stopMatchByServer(LightningTalkingActivity.this, false, accountDS, flowWindowEvent);
                break;
            case 2://闪配中
                startMatchAnim();
                break;
            case 3://闪配结果
                startMatchAnim();
                initMatchResultData();
                break;
            default:break;
        }
    }

    @Override
    protected void initUI() {
        // Binding must come first because initMatchResultAnim builds animators on llMatchResult.
        ButterKnife.bind(this);
        initMatchResultAnim();
        accurateSearchCondition = new AccurateSearchCondition();
        // get(0) throws IndexOutOfBoundsException on an empty query result, so a local account row
        // for the cached account id must exist, along with a role row for its default role id.
        accountDS = DataSupport.where("userId=?", FanMiCache.getAccount()).find(AccountDS.class).get(0);
        // An own role with sex 1 searches for sex 2, and any other value searches for 1; for
        // example, an own sex of 2 gives a search sex of 1.
        RoleInfoDS roleInfoDS = DataSupport.where("roleId=?", accountDS.defalutRoleId).find(RoleInfoDS.class).get(0);
        //根据自己性别
        if (roleInfoDS.sex == 1)
            accurateSearchCondition.sex = 2;
        else
            accurateSearchCondition.sex = 1;
        // Default bounds used until the user picks conditions: ages 0 to 100 and distances 0 to
        // 1000.
        accurateSearchCondition.minAge = 0;
        accurateSearchCondition.maxAge = 100;
        accurateSearchCondition.minDistance = 0;
        accurateSearchCondition.maxDistance = 1000;
        taskLimitDialog = new TaskLimitDialog(this, accurateSearchCondition,2);
        perfectMatchCondition = new PerfectMatchCondition();
        perfectMatchCondition.userId = FanMiCache.getAccount();
        // parseDouble throws NumberFormatException on non-numeric text and NullPointerException on
        // null, so the stored latitude and longitude must be numeric strings.
        perfectMatchCondition.lat = Double.parseDouble(accountDS.latitude);
        perfectMatchCondition.log = Double.parseDouble(accountDS.longitude);
        // The same four copies are repeated in onEvent(HomeServiceEvent), so the request always
        // mirrors the latest condition.
        perfectMatchCondition.mouthSex = accurateSearchCondition.sex;
        perfectMatchCondition.mouthMinAge = accurateSearchCondition.minAge;
        perfectMatchCondition.mouthMaxAge = accurateSearchCondition.maxAge;
        perfectMatchCondition.range = accurateSearchCondition.maxDistance;
    }

    private void initMatchResultAnim() {
        //初始化匹配结果动画
        animatorSet = new AnimatorSet();
        // All three animators run together over 3000 ms with a linear curve. The card grows from
        // zero size to full size while its alpha goes from 0.1 to 1.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(llMatchResult, "scaleX", 0f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(llMatchResult, "scaleY", 0f, 1.0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(llMatchResult, "alpha", 0.1f, 1.0f);
        animatorSet.setDuration(3000);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(scaleX).with(scaleY).with(alpha);
        // onAnimationStart restores the idle controls while the card is still growing. isMatching
        // stays true until onAnimationEnd, so for those 3 seconds back still opens the
        // confirmation dialog.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                jumpingBeans.stopJumping();//停止文字跳动动画
                //开启按钮状态设置为匹配完成状态
                btnStartMatch.setVisibility(View.VISIBLE);
                //设置标题背景的状态为未初始状态
                tvTitleBackTxt.setText("智能闪配");
                ivTitleBack.setBackgroundResource(R.drawable.back);
                btnStartMatch.setText("再次闪配");
                tvMatchCondition.setText("筛选条件>");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isMatching = false;
            }
        });
        // The handler already runs on the main thread, so runOnUiThread executes its body at once
        // rather than queueing it again.
        matchSucceedAnimRunnable = new Runnable() {
            @Override
            public void run() {
                LightningTalkingActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        ivBg.setVisibility(View.VISIBLE);
                        ivBgBoom.setVisibility(View.GONE);
                        llMatchResult.setVisibility(View.VISIBLE);
                        llMatchResult.setClickable(true);
                        llRoleInfo.setVisibility(View.VISIBLE);
                        // Sex 1 shows the male label and any other value shows the female label.
                        if (adverseSex == 1)
                            tvMatchSex.setText("性别：男");
                        else
                            tvMatchSex.setText("性别：女");
                        tvMatchName.setText("昵称：" + adverseNickName);
                        // The age is computed from the stored birth date string by
                        // GeneralUtil.getPersonAgeByBirthDate.
                        tvMatchAge.setText("年龄：" + GeneralUtil.getPersonAgeByBirthDate(adverseBirthDate)+"岁");
                        tvMatchNumber.setText("饭米号：" + adverseFindNumber);
                        GlideUtil.load(LightningTalkingActivity.this, adverseHead, civHead, null);
                        // Started only after the card and role info are visible and filled, so the
                        // scale-in shows the final content.
                        animatorSet.start();
                    }
                });
            }
        };
    }

    @Override
    protected void initEvent() {
        // One listener serves every control and onClick branches on the view id. llMatchResult is
        // made unclickable here until a result exists.
        btnStartMatch.setOnClickListener(this);
        rlTitleBack.setOnClickListener(this);
        tvMatchHistory.setOnClickListener(this);
        tvMatchCondition.setOnClickListener(this);
        llMatchResult.setOnClickListener(this);
        llMatchResult.setClickable(false);
        Glide.with(this).load(R.drawable.lightning_talking_bg).apply(new RequestOptions().centerCrop()).into(ivBg);
        Glide.with(this).load(R.drawable.lightning_talking_matching_bg).apply(new RequestOptions().centerCrop()).into(ivBgBoom);
        // Registration here pairs with the unregister call in onDestroy. Without it, the three
        // @Subscribe handlers would never fire.
        EventBus.getDefault().register(this);//注册EventBus事件
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // All three network requests in this class are tagged with this activity, so this call
        // cancels every one still pending.
        OkGo.getInstance().cancelTag(this);
        // Passing null removes every queued callback and message, including a pending
        // matchSucceedAnimRunnable.
        handler.removeCallbacksAndMessages(null);
        animatorSet.cancel();
        super.onDestroy();
    }

    /**
     * Delivered on the main thread. The new condition is copied into the request fields before
     * startMatchingByServer serializes them, so the order of these steps matters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeServiceEvent homeServiceEvent) {
        //筛选条件完成事件
        switch (homeServiceEvent.eventType) {
            case "choose_match_condition_complete":
                this.accurateSearchCondition = homeServiceEvent.accurateSearchCondition;
                perfectMatchCondition.mouthSex = accurateSearchCondition.sex;
                perfectMatchCondition.mouthMinAge = accurateSearchCondition.minAge;
                perfectMatchCondition.mouthMaxAge = accurateSearchCondition.maxAge;
                perfectMatchCondition.range = accurateSearchCondition.maxDistance;
                startMatchAnim();//开始匹配动画
                startMatchingByServer();//启动服务器匹配
                startLightingBgService();
                break;
            default:break;
        }
    }

    /**
     * eventType is set before the switch, so both branches post a change_state event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LightingDiaLogEvent lightingDiaLogEvent) {
        //重置悬浮窗状态
        flowWindowEvent.eventType = "change_state";
        switch (lightingDiaLogEvent.eventType) {
            // Stops the music, calls stopMatchByServer, hides the floating window, saves
            // isMatching as false and closes the screen.
            case "lighting_finish":
                stopLightingBgService();//停止背景音乐
                User user = new User();
                //向后台发起退出结束消息
                user.stopMatchByServer(LightningTalkingActivity.this, true, accountDS, flowWindowEvent);
                flowWindowEvent.toSHow = false;//隐藏悬浮窗
                SharePreferenceUtil.saveBoolean(this, "isMatching", false);
                EventBus.getDefault().post(flowWindowEvent);
                finish();
                break;
            // Starts the music, shows the floating window and saves isMatching as true. It closes
            // the screen without calling stopMatchByServer.
            case "lighting_minimized":
                startLightingBgService();//开启背景音乐
                flowWindowEvent.toSHow = true;//显示悬浮窗
                SharePreferenceUtil.saveBoolean(this, "isMatching", true);
                EventBus.getDefault().post(flowWindowEvent);
                finish();
                break;
            default:break;
        }
    }

    private void stopLightingBgService() {
        Intent intent = new Intent(this, LightingBackgroundMusicService.class);
        intent.putExtra("toDoWhat", -1);
        stopService(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PerfectMatchEvent perfectMatchEvent) {
        // On success, the matched accid is stored and the card is made clickable before the result
        // is resolved. A failure returns to the idle state and shows a toast.
        if (perfectMatchEvent.matchResult){
            llMatchResult.setOnClickListener(this);
            llMatchResult.setClickable(true);
            adverseAccid = perfectMatchEvent.adverseAccid;
            initMatchResultData();
        }
        else {
            //闪配异常
            resetMatchUI();
            Toast.makeText(this,"闪配失败",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the screen to idle after a failed match or request. jumpingBeans is null-checked
     * because it exists only after startMatchAnim has run.
     */
    private void resetMatchUI() {
        isMatching = false;
        if (jumpingBeans != null) jumpingBeans.stopJumping();
        ivBg.setVisibility(View.VISIBLE);
        ivBgBoom.setVisibility(View.GONE);
        btnStartMatch.setVisibility(View.VISIBLE);
        btnStartMatch.setText("再次闪配");
        tvTitleBackTxt.setText("智能闪配");
        ivTitleBack.setBackgroundResource(R.drawable.back);
        tvMatchCondition.setText("筛选条件>");
        tvTitleValue.setVisibility(View.VISIBLE);
    }

    /**
     * getRelationshipRole returns a list whose first item is a relationship code and whose second
     * is the matching local row. Any code other than 4 is read from the local tables, and 4 is
     * resolved through the server.
     */
    private void initMatchResultData(){
        //关系确定角色
        List<Object> relationRoleInfo = User.getRelationshipRole(adverseAccid, FanMiCache.getAccount());
        int relationShip = (int) relationRoleInfo.get(0);
        Object roleInfo = relationRoleInfo.get(1);
        if (relationShip != 4){//查询本地关系表得到
            if (roleInfo instanceof FriendDS) {
                FriendDS friendDS = (FriendDS) roleInfo;
                // A remark name takes priority over the role nickname when it is neither null nor
                // empty; for example, remark "" and nickname "A" gives "A". The same rule is
                // applied in all three branches.
                if(friendDS.remarkName == null || friendDS.remarkName.equals("")){
                    adverseNickName = friendDS.roleNickName;
                }
                else
                    adverseNickName = friendDS.remarkName;
                adverseHead = friendDS.roleHeadUrl;
                adverseFindNumber = friendDS.findMeNumber;
                adverseBirthDate = friendDS.birthDate;
                adverseSex = friendDS.sex;
                // A zero delay queues the runnable behind the current main-thread message rather
                // than running it inline.
                handler.postDelayed(matchSucceedAnimRunnable, 0);
            }
            else if (roleInfo instanceof AttentionDS){
                AttentionDS attentionDS = (AttentionDS) roleInfo;
                if(attentionDS.remarkName == null || attentionDS.remarkName.equals("")){
                    adverseNickName = attentionDS.roleNickName;
                }
                else
                    adverseNickName = attentionDS.remarkName;
                adverseHead = attentionDS.roleHeadUrl;
                adverseFindNumber = attentionDS.findMeNumber;
                adverseBirthDate = attentionDS.birthDate;
                adverseSex = attentionDS.sex;
                handler.postDelayed(matchSucceedAnimRunnable, 0);
            }
            else if (roleInfo instanceof FansDS) {
                FansDS fansDS = (FansDS) roleInfo;
                if(fansDS.remarkName == null || fansDS.remarkName.equals("")){
                    adverseNickName = fansDS.roleNickName;
                }
                else
                    adverseNickName = fansDS.remarkName;
                adverseHead = fansDS.roleHeadUrl;
                adverseFindNumber = fansDS.findMeNumber;
                adverseBirthDate = fansDS.birthDate;
                adverseSex = fansDS.sex;
                handler.postDelayed(matchSucceedAnimRunnable, 0);
            }
        }
        else {//走服务器从account id中查，得到一个默认角色Id，然后查询该角色信息
            queryDefaultRole(adverseAccid);
        }
    }

    /**
     * Step one of the server lookup: it fetches the account's default role id and passes it to
     * queryRoleFromAccid.
     */
    private void queryDefaultRole(final String accid){
        OkGo.<String>get("http://api.server.example/rice-main-business/nimserver/role/user/defalut").tag(this)
                .params("userId",accid)//用户userId,主要用来查询默认角色id
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("response",response.body());
                        // Concatenating with an empty string turns the id into text; for example,
                        // 57 becomes "57", which queryRoleFromAccid later parses back to an int.
                        String roleId = "" + gson.fromJson(response.body(), DefaultRole.class).getDefalutRoleId();
                        LogUtil.d("查询到的账号默认角色id为",""+roleId);
                        //查询账号id的所有角色列表，并点和默认角色id相等的
                        queryRoleFromAccid(accid, roleId);
                    }
                    @Override
                    public void onError(Response<String> response) {
                        // Dismisses the loading dialog and shows a network toast; nothing is
                        // retried.
                        loadingDialog.dismiss();
                        LogUtil.d("查询的默认角色","不存在");
                        Toast.makeText(getApplicationContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Step two: it fetches every role of the account and selects the one whose id equals the
     * default role id. For example, with a default of "57" and role ids [12, 57], index 1 is used.
     * The loop breaks after the first match.
     */
    private void queryRoleFromAccid(final String accid, final String defaultRoleId) {
        OkGo.<String>get("https://api.server.example/rice-main-business/nimserver/user/select/accid?accid=" + accid).tag(this)
        .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.d("responsestrangerDS", response.body());
                QueryRole queryRole = gson.fromJson(response.body(), QueryRole.class);
                LogUtil.d("json", gson.toJson(queryRole));
                final List<QueryRole.RoleInfoDtos> roleInfoDtos = queryRole.getRoleInfoDtos();
                LogUtil.d("查询到的角色个数为",""+roleInfoDtos.size());
                for (int i=0;i<roleInfoDtos.size();i++){
                    LogUtil.d("遍历出的默认id",""+roleInfoDtos.get(i).getRoleBasicInfoMessage().getId());
                    // defaultRoleId is parsed to an int on each iteration and compared by value.
                    if (roleInfoDtos.get(i).getRoleBasicInfoMessage().getId() == Integer.valueOf(defaultRoleId).intValue()){
                        initStrangerDataAndUI(roleInfoDtos,i,accid);
                        break;
                    }
                }
                // An empty list skips the loop entirely and ends here with a role-error toast.
                if (roleInfoDtos.size() == 0){
                    loadingDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "角色信息异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtil.d("查询到的角色个数为","查询失败");
                loadingDialog.dismiss();
                Toast.makeText(getApplicationContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Copies the selected role into the adverse* fields, then posts the same runnable used for the
     * local-table results.
     */
    private void initStrangerDataAndUI(List<QueryRole.RoleInfoDtos> roleInfoDtos, int position, String accid){
        QueryRole.RoleInfoDtos defaultRoleInfoDtos = roleInfoDtos.get(position);
        adverseFindNumber = defaultRoleInfoDtos.getRoleBasicInfoMessage().roleNumber;//对面找我号
        adverseNickName = defaultRoleInfoDtos.getRoleBasicInfoMessage().getRoleNickName();//对面角色昵称
        adverseBirthDate = defaultRoleInfoDtos.getRoleBasicInfoMessage().getBirthDate();//对面出生日期
        adverseSex = defaultRoleInfoDtos.getRoleBasicInfoMessage().getSex();//对面性别
        adverseHead = defaultRoleInfoDtos.getRoleBasicInfoMessage().getRoleHeadUrl();//对面头像
        handler.postDelayed(matchSucceedAnimRunnable, 0);
    }

    @Override
    protected void initData() {
        // Created here because initMatchStateUI and the event handlers may post to it before any
        // other setup.
        handler = new Handler();
        adverseAccid = getIntent().getStringExtra("adverse_accid");
        matchState = getIntent().getIntExtra("matchState",-1);
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // While matching, back opens LightingMatchingDialog instead of leaving. When idle, it
        // stops the match, clears the saved flag, hides the floating window and then leaves
        // normally.
        if (isMatching) {
            new LightingMatchingDialog(this).show();
        }
        else {
            User user = new User();
            //向后台发起退出结束消息
            user.stopMatchByServer(LightningTalkingActivity.this, true, accountDS, flowWindowEvent);
            SharePreferenceUtil.saveBoolean(this, "isMatching", false);
            //通知隐藏悬浮窗
            flowWindowEvent.eventType = "change_state";
            flowWindowEvent.toSHow = false;
            EventBus.getDefault().post(flowWindowEvent);
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Branches on the clicked view's id. Each case reads isMatching to choose between the
        // matching and idle behaviour.
        switch (v.getId()) {
            case R.id.rlTitleBack:
                // Same rule as onBackPressed, except this dialog is explicitly made cancelable.
                if (isMatching){
                    LightingMatchingDialog lightingMatchingDialog = new LightingMatchingDialog(this);
                    lightingMatchingDialog.setCancelable(true);
                    lightingMatchingDialog.show();
                }
                else{
                    User user = new User();
                    //向后台发起退出结束消息
                    user.stopMatchByServer(LightningTalkingActivity.this, true, accountDS, flowWindowEvent);
                    SharePreferenceUtil.saveBoolean(this, "isMatching", false);
                    //通知隐藏悬浮窗
                    flowWindowEvent.toSHow = false;
                    flowWindowEvent.eventType = "change_state";
                    EventBus.getDefault().post(flowWindowEvent);
                    finish();
                }
                break;
            case R.id.btnStartMatch:
                if (isMatching) {
                    // Pressing during matching cancels any pending result runnable and shows the
                    // result area with the role info hidden. Only the UI and the flag change here;
                    // no server or music call is made.
                    handler.removeCallbacks(matchSucceedAnimRunnable);
                    //开启按钮状态设置为匹配完成状态
                    ivBg.setVisibility(View.VISIBLE);
                    ivBgBoom.setVisibility(View.GONE);
                    btnStartMatch.setVisibility(View.VISIBLE);
                    btnStartMatch.setText("再次闪配");
                    tvTitleBackTxt.setText("闪配");
                    ivTitleBack.setBackgroundResource(R.drawable.back);
                    tvMatchCondition.setText("筛选条件>");
                    llMatchResult.setVisibility(View.VISIBLE);
                    llMatchResult.setClickable(true);
                    llRoleInfo.setVisibility(View.INVISIBLE);
                    tvTitleValue.setVisibility(View.VISIBLE);
                    jumpingBeans.stopJumping();//停止文字跳动动画
                    // Inverting true gives false, so the screen is idle afterwards.
                    isMatching = !isMatching;
                }
                else {
                    // Starting from idle uses the current perfectMatchCondition, which holds the
                    // defaults or the last chosen conditions.
                    startLightingBgService();
                    startMatchAnim();//开始匹配动画
                    startMatchingByServer();//启动服务器匹配
                }
                break;
            case R.id.llMatchResult:
                //进入角色详情
                if (adverseAccid != null)
                RoleDetailInfoActivity.actionStar(this, adverseAccid,Constant.KeyOfTransferData.ADD_ATTENTION_FROM_LIGHTING_MATCH);
                break;
            case R.id.tvMatchHistory:
                startActivity(new Intent(this, MatchHistoryActivity.class));
                break;
            case R.id.tvMatchCondition:
                // Conditions can be edited only while idle; during matching the label shows the
                // jumping progress text.
                if (!isMatching)
                taskLimitDialog.show();
                break;
        }
    }

    private void startLightingBgService() {
        //启动闪配背景音乐服务
        Intent intent = new Intent(this, LightingBackgroundMusicService.class);
        intent.putExtra("toDoWhat", 1);
        startService(intent);
    }

    /**
     * Sends perfectMatchCondition as a JSON POST body. A successful response changes nothing here,
     * while an error returns the screen to idle and shows a network toast.
     */
    private void startMatchingByServer() {
        String jsonLocal = gson.toJson(perfectMatchCondition);
        LogUtil.d("闪配条件", jsonLocal);
        OkGo.<String>post("https://api.server.example/rice-main-business/user/inter/query/flicker/infos")
                .tag(this)
                .upJson(jsonLocal)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        //闪配开启成功
                    }

                    @Override
                    public void onError(Response<String> response) {
                        resetMatchUI();
                        Toast.makeText(getApplicationContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Switches every control to the matching state and sets isMatching first so that the click and
     * back handlers see it.
     */
    public void startMatchAnim() {
        isMatching = true;
        btnStartMatch.setVisibility(View.INVISIBLE);
        //更改标题状态
        tvTitleBackTxt.setText("退出");
        ivTitleBack.setBackgroundResource(R.drawable.lighting_back);
        tvMatchCondition.setText("闪配中...");
        // The label was just set to "闪配中...", six characters, so characters 0 to 6 all jump in a
        // wave that loops every 1000 ms.
        jumpingBeans = JumpingBeans.with(tvMatchCondition)
                .makeTextJump(0, tvMatchCondition.getText().length())
                .setIsWave(true)
                .setLoopDuration(1000)  // ms
                .build();
        // ivBg is left as it is, and the matching background is shown; the result card and title
        // value are hidden until a result or a reset.
        ivBgBoom.setVisibility(View.VISIBLE);
        llMatchResult.setVisibility(View.INVISIBLE);
        tvTitleValue.setVisibility(View.GONE);
    }
}
