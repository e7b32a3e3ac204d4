/*
 * Shows the profile of another account's role and adapts the screen to how the current user
 * relates to that account. Start-up reads the target accid from the intent and asks the server for
 * a relationship code. For friends, fans and followed accounts it then loads that account's roles
 * and stores the matching one locally. For a stranger it instead looks up the default role, or the
 * role with the requested number, and stores that. Each successful path ends in initDetailUI,
 * which fills the header and attaches the two-page pager. RELATION_TYPE and the four DS fields are
 * the shared state: the code picks which DS field is live, and getRoleInfo, onClick and the event
 * handlers read through it.
 */
package com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.RelationShipResponse;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.bean.friend.QueryRole;
import com.veltazo.app.fm.bean.role.DefaultRole;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.EducationalExperienceDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.HobbyDS;
import com.veltazo.app.fm.common.util.db.entity.ds.StrangerDS;
import com.veltazo.app.fm.common.util.db.entity.ds.WorkExperienceDS;
import com.veltazo.app.fm.common.widget.viewPager.NoScrollViewPager;
import com.veltazo.app.fm.eventBus.RelationEvent;
import com.veltazo.app.fm.eventBus.RemarkSettingEvent;
import com.veltazo.app.fm.eventBus.RoleDetailInfoEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.fragment.friend.detailInfoAboutFriend.DetailInfoForRoleFragment;
import com.veltazo.app.fm.ui.fragment.friend.detailInfoAboutFriend.DetailInfoForZongHeFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * Activity behind the detail screen; its view fields are bound by ButterKnife in initUI, so none
 * of them may be touched before that call.
 */
public class RoleDetailInfoActivity extends BaseActivity
        implements View.OnClickListener {

    @BindView(R.id.iv_more_setting)
    View iv_more_setting;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.rlTitleBack)
    View rl_title_back;

    @BindView(R.id.rl_to_chatting)
    View rl_to_chatting;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.ivDoHint)
    ImageView ivDoHint;
    @BindView(R.id.tvHint1)
    TextView tvHint1;
    @BindView(R.id.tvHint2)
    TextView tvHint2;
    @BindView(R.id.vLineHint1)
    View vLineHint1;
    @BindView(R.id.vLineHint2)
    View vLineHint2;

    @BindView(R.id.rlZongHe)
    View rlZongHe;
    @BindView(R.id.rlRoleInfo)
    View rlRoleInfo;
    @BindView(R.id.vpInfo)
    NoScrollViewPager vpInfo;
    /**
     * The two pager pages, built once in initData: index 0 is DetailInfoForZongHeFragment and
     * index 1 is DetailInfoForRoleFragment, matching the setCurrentItem calls in onClick.
     */
    private List<Fragment> fragmentArrayList;
    @BindView(R.id.main_head)
    CircleImageView main_head;

    @BindView(R.id.tvNickName)
    TextView tv_nick_name;

    @BindView(R.id.tvFindMeNumber)
    TextView tv_nick_fan_mi_number;
    @BindView(R.id.tvAge)
    TextView tvAge;

    @BindView(R.id.ivSexIcon)
    ImageView iv_sex_icon;

    @BindView(R.id.llSexBg)
    View llSexBg;

    /**
     * Holds only main_head and is paired by index with headUrlList, so imageWatcher.show gets one
     * view and one URL; both lists are created in initDetailUI and are null until a load path
     * reaches it.
     */
    private List<ImageView> headViewList;
    private List<String> headUrlList;

    /**
     * Relationship code copied from the server reply in getRelationType; -1 means no reply yet,
     * and getRoleInfo then returns null. onEvent(RemarkSettingEvent) and initStrangerDataAndUI
     * also assign it.
     */
    private int RELATION_TYPE = -1;
    private Intent intent;
    /**
     * Target account id from the intent; when it is null, initUI sends no request and the screen
     * stays on its layout defaults.
     */
    private String accid;
    /**
     * Only the DS field that matches RELATION_TYPE is filled on a given load and the others stay
     * null, which is why getRoleInfo, initDetailUI and onClick switch on RELATION_TYPE before
     * touching one.
     */
    private FriendDS friendDS;
    private AttentionDS attentionDS;
    private FansDS fansDS;
    private StrangerDS strangerDS;
    /**
     * Optional role number from the intent; when set, the stranger path picks the role with this
     * number instead of the default role.
     */
    private String roleNumber;
    /**
     * Filled from msg.category of the relationship reply; it stays 0 when msg is absent or no
     * reply has arrived.
     */
    private int currentSourceOfAttention =  0;
    /**
     * Value the caller passed as source_of_attention, or 0 when the launch used an overload
     * without it.
     */
    private int sourceOfAttentionOfTheFuture;

    /**
     * Launches with only the accid, so initData reads roleNumber as null and source_of_attention
     * as 0; onEvent(RelationEvent) uses this overload to relaunch the screen.
     */
    public static void actionStar(Context context, String accId) {
        Intent intent = new Intent();
        intent.setClass(context, RoleDetailInfoActivity.class);
        intent.putExtra("accid", accId);
        context.startActivity(intent);
    }

    /**
     * Adds source_of_attention, which initData stores and getSourceOfAttentionOfTheFuture returns.
     */
    public static void actionStar(Context context, String accId, int sourceOfAttention) {
        Intent intent = new Intent();
        intent.setClass(context, RoleDetailInfoActivity.class);
        intent.putExtra("accid", accId);
        intent.putExtra("source_of_attention", sourceOfAttention);
        context.startActivity(intent);
    }

    /**
     * Adds roleNumber, which only matters when the server reports a stranger; the other relation
     * paths pick the role by the id in the relationship reply.
     */
    public static void actionStar(Context context, String accId, String roleNumber) {
        Intent intent = new Intent();
        intent.setClass(context, RoleDetailInfoActivity.class);
        intent.putExtra("accid", accId);
        intent.putExtra("roleNumber", roleNumber);
        context.startActivity(intent);
    }

    /**
     * Sets all three extras; the key strings must stay equal to the ones initData reads.
     */
    public static void actionStar(Context context, String accId, String roleNumber, int sourceOfAttention) {
        Intent intent = new Intent();
        intent.setClass(context, RoleDetailInfoActivity.class);
        intent.putExtra("accid", accId);
        intent.putExtra("source_of_attention", sourceOfAttention);
        intent.putExtra("roleNumber", roleNumber);
        context.startActivity(intent);
    }

    /**
     * Returns the caller-supplied value; it is assigned only in initData and never changed
     * afterwards.
     */
    public int getSourceOfAttentionOfTheFuture() {
        return sourceOfAttentionOfTheFuture;
    }

    /**
     * Returns the server-supplied category, so callers reading it before getRelationType's reply
     * see 0.
     */
    public int getCurrentSourceOfAttention(){
        return currentSourceOfAttention;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_info);
        // initData must run before initUI because initUI tests accid, and initUI binds the views
        // that initEvent then attaches listeners to.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        // Binding comes first because the request callbacks started below write into the bound
        // views.
        ButterKnife.bind(this);
        if (accid != null) {
            // The chain of requests started here hides the dialog again at its ends: in
            // initDetailUI or initStrangerDataAndUI after a successful load, or in the error and
            // no-match branches.
            loadingDialog.show();
            getRelationType(accid);
        }

    }

    /**
     * Fills the header from the DS field chosen by RELATION_TYPE, then attaches the pager. A sex
     * value of 1 selects the boy drawables and any other value the girl ones; age comes from
     * birthDate via GeneralUtil. The action area shows the send-message icon for friends and for
     * followed accounts not flagged isUseless, and the add icon otherwise. Each call builds a new
     * adapter and adds another page listener.
     */
    private void initDetailUI() {
        // The lists are recreated on each call, so the image watcher never sees a head from an
        // earlier load.
        headViewList = new ArrayList<>();
        headViewList.add(main_head);
        headUrlList = new ArrayList<>();
        LogUtil.d("initDetailUIAboutOne", RELATION_TYPE + "");
        switch (RELATION_TYPE) {
            case 1:
                Glide.with(this).load(friendDS.roleHeadUrl).into(main_head);
                tv_nick_name.setText(friendDS.roleNickName);
                if (friendDS.sex == 1) {
                    llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                    iv_sex_icon.setBackgroundResource(R.drawable.man_sex);
                } else {
                    llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                    iv_sex_icon.setBackgroundResource(R.drawable.female_sex);
                }
                tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(friendDS.birthDate));
                // The ID line is the FanMiID string, a colon and findMeNumber, which every load
                // path copies from the role's roleNumber.
                tv_nick_fan_mi_number.setText(getString(R.string.FanMiID) + ":" + friendDS.findMeNumber + "");
                ivDoHint.setImageResource(R.drawable.detail_send_msg);
                tv_add.setText("发送消息");
                headUrlList.add(friendDS.roleHeadUrl);

                break;
            case 2:
                Glide.with(this).load(fansDS.roleHeadUrl).into(main_head);
                tv_nick_name.setText(fansDS.roleNickName);
                if (fansDS.sex == 1) {
                    llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                    iv_sex_icon.setBackgroundResource(R.drawable.man_sex);
                } else {
                    llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                    iv_sex_icon.setBackgroundResource(R.drawable.female_sex);
                }
                tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(fansDS.birthDate));
                tv_nick_fan_mi_number.setText(getString(R.string.FanMiID) + ":" + fansDS.findMeNumber + "");
                ivDoHint.setImageResource(R.drawable.detail_add_friend);
                // Both branches use the same color and only the label changes; isUseless is
                // compared with the text true, so null or any other value takes the first branch.
                if (!"true".equals(fansDS.isUseless)){
                    tv_add.setTextColor(getResources().getColor(R.color.color_fc9b57));
                    tv_add.setText("添加为好友");
                }else{
                    tv_add.setText("关注对方");
                    tv_add.setTextColor(getResources().getColor(R.color.color_fc9b57));
                }
                headUrlList.add(fansDS.roleHeadUrl);
                break;
            case 3:
                Glide.with(this).load(attentionDS.roleHeadUrl).into(main_head);
                tv_nick_name.setText(attentionDS.roleNickName);
                if (attentionDS.sex == 1) {
                    llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                    iv_sex_icon.setBackgroundResource(R.drawable.man_sex);
                } else {
                    llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                    iv_sex_icon.setBackgroundResource(R.drawable.female_sex);
                }
                tv_nick_fan_mi_number.setText(getString(R.string.FanMiID) + ":" + attentionDS.findMeNumber + "");
                tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(attentionDS.birthDate));
                // Here isUseless also swaps the icon: any value but true keeps the send-message
                // icon, while true shows the add icon with the highlight color.
                if (!"true".equals(attentionDS.isUseless)){
                    ivDoHint.setImageResource(R.drawable.detail_send_msg);
                    tv_add.setText("发送消息");
                }else{
                    tv_add.setText("关注对方");
                    tv_add.setTextColor(getResources().getColor(R.color.color_fc9b57));
                    ivDoHint.setImageResource(R.drawable.detail_add_friend);
                }
                headUrlList.add(attentionDS.roleHeadUrl);
                break;
            case 4:
                Glide.with(this).load(strangerDS.roleHeadUrl).into(main_head);
                tv_nick_name.setText(strangerDS.roleNickName);
                if (strangerDS.sex == 1) {
                    llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                    iv_sex_icon.setBackgroundResource(R.drawable.man_sex);
                } else {
                    llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                    iv_sex_icon.setBackgroundResource(R.drawable.female_sex);
                }
                tv_nick_fan_mi_number.setText(getString(R.string.FanMiID) + ":" + strangerDS.findMeNumber + "");
                tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(strangerDS.birthDate));
                // Strangers get no settings entry, and onClick's settings switch has no stranger
                // case either.
                iv_more_setting.setVisibility(View.GONE);
                ivDoHint.setImageResource(R.drawable.detail_add_friend);
                tv_add.setText("关注对方");
                tv_add.setTextColor(getResources().getColor(R.color.color_fc9b57));
                headUrlList.add(strangerDS.roleHeadUrl);
                break;
            // An unknown code leaves the header on layout defaults and headUrlList empty, but the
            // pager below is still attached.
            default:
                break;
        }
        // The adapter reads fragmentArrayList, so initData must have run; attaching it only after
        // the DS field is set means any page that reads getRoleInfo while being created sees
        // loaded data rather than null.
        MyFragStatePagerAdapter pagerAdapter = new MyFragStatePagerAdapter(getSupportFragmentManager());
        vpInfo.setAdapter(pagerAdapter);
        vpInfo.addOnPageChangeListener(new MyOnPageChangeListener());
        loadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // The event is posted before unregistering, so this instance's own RoleDetailInfoEvent
        // handler is still subscribed when it goes out, along with any other subscriber.
        RoleDetailInfoEvent roleDetailInfoEvent = new RoleDetailInfoEvent();
        EventBus.getDefault().post(roleDetailInfoEvent);
        super.onDestroy();
        // Pairs with the register call in initEvent; EventBus keeps a reference to a registered
        // subscriber until this runs.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void initEvent() {
        // Every clickable view funnels into onClick, which dispatches on view id.
        rl_title_back.setOnClickListener(this);
        iv_more_setting.setOnClickListener(this);
        rlZongHe.setOnClickListener(this);
        rl_to_chatting.setOnClickListener(this);
        rlRoleInfo.setOnClickListener(this);
        main_head.setOnClickListener(this);
        // Matched by unregister in onDestroy; from here on, RelationEvent, RemarkSettingEvent and
        // RoleDetailInfoEvent posts reach the onEvent methods below on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // loadingDialog comes from BaseActivity and is handed to User.initImageWatcher here,
        // before ButterKnife binds the views.
        imageWatcher = User.initImageWatcher(this,loadingDialog);
        fragmentArrayList = new ArrayList<>();
        // Order matters: positions 0 and 1 are what the two tab clicks select.
        fragmentArrayList.add(new DetailInfoForZongHeFragment());
        fragmentArrayList.add(new DetailInfoForRoleFragment());

        intent = getIntent();
        accid = intent.getStringExtra("accid");
        roleNumber = intent.getStringExtra("roleNumber");
        // A missing extra yields 0, the same starting value as currentSourceOfAttention.
        sourceOfAttentionOfTheFuture = intent.getIntExtra("source_of_attention",0);
    }

    private ImageWatcher imageWatcher;

    /**
     * Exposes the watcher created in initData; it is null only if read before onCreate has run
     * initData.
     */
    public ImageWatcher getImageWatcher() {
        return imageWatcher;
    }

    @Override
    public void onBackPressed() {
        // Let the image watcher close itself first if it is showing.
        if (imageWatcher.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Loads the other account's roles and applies the one whose id equals adverseRoleId, which
     * must parse as an int. For example, with adverseRoleId "57" and roles with ids 12 and 57, the
     * second role goes to upDateInfo, the header is drawn and the loop stops. When nothing
     * matches, only the dialog is dismissed, so the header keeps its layout defaults and no pager
     * adapter is attached. userRoleId is passed through unchanged into the stored record.
     */
    private void upDateAdverseDataByServer(String accId, String adverseRoleId, String userRoleId) {
        GetRequest request = OkGo.<String>get("https://api.example/rice-main-business/nimserver/user/select/accid" + "?accid=" + accId);
        request.tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.d("responseBody", response.body());
                QueryRole queryRole = gson.fromJson(response.body(), QueryRole.class);
                LogUtil.d("json", gson.toJson(queryRole));
                // The reply must carry a role list, since size() is called on it directly.
                List<QueryRole.RoleInfoDtos> roleInfoDtos = queryRole.getRoleInfoDtos();
                LogUtil.d("查询到的角色个数为", "" + roleInfoDtos.size());
                for (int i = 0; i < roleInfoDtos.size(); i++) {
                    LogUtil.d("遍历出的默认id", "" + roleInfoDtos.get(i).getRoleBasicInfoMessage().getId());
                    // The target id is parsed on each pass; a non-numeric adverseRoleId throws
                    // here before any role is applied.
                    if (roleInfoDtos.get(i).getRoleBasicInfoMessage().getId() == Integer.valueOf(adverseRoleId).intValue()) {
                        QueryRole.RoleInfoDtos matchedRole = roleInfoDtos.get(i);
                        // upDateInfo must run first because it fills the DS field that
                        // initDetailUI reads.
                        upDateInfo(matchedRole, adverseRoleId, userRoleId);
                        initDetailUI();
                        break;
                    }
                }
                // Runs whether or not a role matched, so a missing role ends the spinner without
                // any message.
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Response<String> response) {
                LogUtil.d("查询到的角色个数为", "查询失败");
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Turns the matched role into a local record for the current relationship and keeps the local
     * tables consistent with it. For codes 1, 3 and 2 it builds a fresh DS from the role's basic
     * info and emotional-friendship part. It then updates the row for this account pair if one
     * exists or saves a new one, deletes the pair from the other two relation tables, and reloads
     * the stored row into the field. Any other code writes no relation record. Work, education and
     * hobby entries are stored in every case.
     */
    private void upDateInfo(QueryRole.RoleInfoDtos roleInfoDtos, String adverseRoleId, String userRoleId) {
        if (RELATION_TYPE == 1) {
            friendDS = new FriendDS();
            friendDS.friendId = accid;
            friendDS.friendRoleId = Integer.parseInt(adverseRoleId);
            // The pair key is the current account plus the other account's id; the existence
            // check, the update and the reload below all use these same two columns.
            friendDS.userId = FanMiCache.getAccount();
            friendDS.userRoleId = userRoleId;
            friendDS.roleNickName = roleInfoDtos.getRoleBasicInfoMessage().getRoleNickName();
            friendDS.roleHeadUrl = roleInfoDtos.getRoleBasicInfoMessage().getRoleHeadUrl();
            friendDS.sex = roleInfoDtos.getRoleBasicInfoMessage().getSex();

            friendDS.findMeNumber = roleInfoDtos.getRoleBasicInfoMessage().roleNumber;
            friendDS.isDeleted = roleInfoDtos.getRoleBasicInfoMessage().getIsDeleted();
            friendDS.roleNickName = roleInfoDtos.getRoleBasicInfoMessage().getRoleNickName();
            friendDS.birthDate = roleInfoDtos.getRoleBasicInfoMessage().getBirthDate();
            friendDS.sex = roleInfoDtos.getRoleBasicInfoMessage().getSex();
            friendDS.roleCategory = roleInfoDtos.getRoleBasicInfoMessage().getRoleCategory();
            friendDS.roleHeadUrl = roleInfoDtos.getRoleBasicInfoMessage().getRoleHeadUrl();
            QueryRole.RoleInfoDtos.RoleEmotionalFriendShip
                    roleEmotionalFriendShip = roleInfoDtos.getRoleEmotionalFriendShip();
            friendDS.myText = roleEmotionalFriendShip.getMyText();
            friendDS.emotionalState = roleEmotionalFriendShip.getEmotionalState();
            friendDS.height = roleEmotionalFriendShip.getHeight();
            friendDS.education = roleEmotionalFriendShip.getEducation();
            friendDS.occupation = roleEmotionalFriendShip.getOccupation();
            friendDS.weight = roleEmotionalFriendShip.getWeigth();
            friendDS.nation = roleEmotionalFriendShip.getNation();
            friendDS.orgin = roleEmotionalFriendShip.getOrgin();
            friendDS.workPlace = roleEmotionalFriendShip.getWorkPalce();
            friendDS.album = roleEmotionalFriendShip.getAlbum();

            // Upsert: updateAll rewrites the rows for this pair and save inserts only when none
            // exists, so repeated visits do not add duplicate rows.
            if (DataSupport.where("userId=? and friendId=?", FanMiCache.getAccount(), friendDS.friendId).find(FriendDS.class).size() > 0) {
                friendDS.updateAll("userId=? and friendId=?", FanMiCache.getAccount(), friendDS.friendId);
            } else {
                friendDS.save();
            }
            // 如果本地数据库有关注和粉丝对应的数据，就删除掉，把这个角色当成好友存储起来
            DataSupport.deleteAll(AttentionDS.class, "userId=? and attentionId=?", FanMiCache.getAccount(), friendDS.friendId);
            DataSupport.deleteAll(FansDS.class, "userId=? and fansId=?", FanMiCache.getAccount(), friendDS.friendId);

            // Reloading puts the row as stored into friendDS, since on the update path the new
            // object itself was never saved; get(0) relies on the upsert above having just written
            // the row.
            friendDS = DataSupport.where("userId=? and friendId=?",FanMiCache.getAccount()
            ,friendDS.friendId).find(FriendDS.class).get(0);

        } else if (RELATION_TYPE == 3) {
            // Same steps as the friend branch, keyed on attentionId in AttentionDS.
            attentionDS = new AttentionDS();
            attentionDS.attentionId = accid;
            attentionDS.attentionRoleId = Integer.parseInt(adverseRoleId);
            attentionDS.userId = FanMiCache.getAccount();
            attentionDS.userRoleId = userRoleId;
            attentionDS.roleNickName = roleInfoDtos.getRoleBasicInfoMessage().getRoleNickName();
            attentionDS.roleHeadUrl = roleInfoDtos.getRoleBasicInfoMessage().getRoleHeadUrl();
            attentionDS.sex = roleInfoDtos.getRoleBasicInfoMessage().getSex();
            attentionDS.findMeNumber = roleInfoDtos.getRoleBasicInfoMessage().roleNumber;
            attentionDS.isDeleted = roleInfoDtos.getRoleBasicInfoMessage().getIsDeleted();
            attentionDS.roleNickName = roleInfoDtos.getRoleBasicInfoMessage().getRoleNickName();
            attentionDS.birthDate = roleInfoDtos.getRoleBasicInfoMessage().getBirthDate();
            attentionDS.sex = roleInfoDtos.getRoleBasicInfoMessage().getSex();
            attentionDS.roleCategory = roleInfoDtos.getRoleBasicInfoMessage().getRoleCategory();
            attentionDS.roleHeadUrl = roleInfoDtos.getRoleBasicInfoMessage().getRoleHeadUrl();
            QueryRole.RoleInfoDtos.RoleEmotionalFriendShip
                    roleEmotionalFriendShip = roleInfoDtos.getRoleEmotionalFriendShip();
            attentionDS.myText = roleEmotionalFriendShip.getMyText();
            attentionDS.emotionalState = roleEmotionalFriendShip.getEmotionalState();
            attentionDS.height = roleEmotionalFriendShip.getHeight();
            attentionDS.education = roleEmotionalFriendShip.getEducation();
            attentionDS.occupation = roleEmotionalFriendShip.getOccupation();
            attentionDS.weight = roleEmotionalFriendShip.getWeigth();
            attentionDS.nation = roleEmotionalFriendShip.getNation();
            attentionDS.orgin = roleEmotionalFriendShip.getOrgin();
            attentionDS.workPlace = roleEmotionalFriendShip.getWorkPalce();
            attentionDS.album = roleEmotionalFriendShip.getAlbum();

            if (DataSupport.where("userId=? and attentionId=?", FanMiCache.getAccount(), attentionDS.attentionId).find(AttentionDS.class).size() > 0) {
                attentionDS.updateAll("userId=? and attentionId=?", FanMiCache.getAccount(), attentionDS.attentionId);
            } else {
                attentionDS.save();
            }

            //如果本地有对应的好友和粉丝数据，就删除掉
            DataSupport.deleteAll(FriendDS.class, "userId=? and friendId=?", FanMiCache.getAccount(), attentionDS.attentionId);
            DataSupport.deleteAll(FansDS.class, "userId=? and fansId=?", FanMiCache.getAccount(), attentionDS.attentionId);

            // Reloaded as in the friend branch, so onClick and getRoleInfo see the stored row.
            attentionDS = DataSupport.where("userId=? and attentionId=?",FanMiCache.getAccount()
            ,attentionDS.attentionId).find(AttentionDS.class).get(0);
        } else if (RELATION_TYPE == 2) {
            // Same steps again, keyed on fansId in FansDS.
            fansDS = new FansDS();
            fansDS.fansId = accid;
            fansDS.fansRoleId = Integer.parseInt(adverseRoleId);
            fansDS.userId = FanMiCache.getAccount();
            fansDS.userRoleId = userRoleId;
            fansDS.roleNickName = roleInfoDtos.getRoleBasicInfoMessage().getRoleNickName();
            fansDS.roleHeadUrl = roleInfoDtos.getRoleBasicInfoMessage().getRoleHeadUrl();
            fansDS.sex = roleInfoDtos.getRoleBasicInfoMessage().getSex();
            fansDS.findMeNumber = roleInfoDtos.getRoleBasicInfoMessage().roleNumber;
            fansDS.isDeleted = roleInfoDtos.getRoleBasicInfoMessage().getIsDeleted();
            fansDS.roleNickName = roleInfoDtos.getRoleBasicInfoMessage().getRoleNickName();
            fansDS.birthDate = roleInfoDtos.getRoleBasicInfoMessage().getBirthDate();
            fansDS.sex = roleInfoDtos.getRoleBasicInfoMessage().getSex();
            fansDS.roleCategory = roleInfoDtos.getRoleBasicInfoMessage().getRoleCategory();
            fansDS.roleHeadUrl = roleInfoDtos.getRoleBasicInfoMessage().getRoleHeadUrl();
            QueryRole.RoleInfoDtos.RoleEmotionalFriendShip
                    roleEmotionalFriendShip = roleInfoDtos.getRoleEmotionalFriendShip();
            fansDS.myText = roleEmotionalFriendShip.getMyText();
            fansDS.emotionalState = roleEmotionalFriendShip.getEmotionalState();
            fansDS.height = roleEmotionalFriendShip.getHeight();
            fansDS.education = roleEmotionalFriendShip.getEducation();
            fansDS.occupation = roleEmotionalFriendShip.getOccupation();
            fansDS.weight = roleEmotionalFriendShip.getWeigth();
            fansDS.nation = roleEmotionalFriendShip.getNation();
            fansDS.orgin = roleEmotionalFriendShip.getOrgin();
            fansDS.workPlace = roleEmotionalFriendShip.getWorkPalce();
            fansDS.album = roleEmotionalFriendShip.getAlbum();

            if (DataSupport.where("userId=? and fansId=?", FanMiCache.getAccount(), fansDS.fansId).find(FansDS.class).size() > 0) {
                fansDS.updateAll("userId=? and fansId=?", FanMiCache.getAccount(), fansDS.fansId);
            } else {
                fansDS.save();
            }
            //如果本地有对应的好友和关注数据，就删除掉
            DataSupport.deleteAll(FriendDS.class, "userId=? and friendId=?", FanMiCache.getAccount(), fansDS.fansId);
            DataSupport.deleteAll(AttentionDS.class, "userId=? and attentionId=?", FanMiCache.getAccount(), fansDS.fansId);

            fansDS = DataSupport.where("userId=? and fansId=?",FanMiCache.getAccount()
            ,fansDS.fansId).find(FansDS.class).get(0);
        }
        // Runs for every code, including ones that matched no branch above.
        upDataOtherInfo(roleInfoDtos);
    }

    /**
     * Stores the role's work, education and hobby lists, each entry upserted by its own server id
     * turned into a string, so id 42 becomes "42". The lookups use that id alone, not the user or
     * role, so one row exists per server entry. Nothing is deleted here, so entries no longer in
     * the response stay in the tables.
     */
    private void upDataOtherInfo(QueryRole.RoleInfoDtos roleInfoDtos) {
        if (roleInfoDtos.userWorkHistories.size() > 0) {
            for (int i = 0; i < roleInfoDtos.userWorkHistories.size(); i++) {
                QueryRole.RoleInfoDtos.UserWorkHistoriesBean userWorkHistoriesBean =
                        roleInfoDtos.userWorkHistories.get(i);
                WorkExperienceDS workExperienceDS = new WorkExperienceDS();
                workExperienceDS.endTime = userWorkHistoriesBean.stopDate;
                workExperienceDS.startTime = userWorkHistoriesBean.startDate;
                // This string id is the upsert key checked below.
                workExperienceDS.workExperienceId = userWorkHistoriesBean.id + "";
                workExperienceDS.userId = userWorkHistoriesBean.userId + "";
                workExperienceDS.roleId = userWorkHistoriesBean.roleId + "";
                workExperienceDS.companyName = userWorkHistoriesBean.unitName;
                workExperienceDS.positionName = userWorkHistoriesBean.postName;
                if (DataSupport.where("workExperienceId=?",
                        workExperienceDS.workExperienceId).find(WorkExperienceDS.class).size() > 0) {
                    workExperienceDS.updateAll("workExperienceId=?", workExperienceDS.workExperienceId);
                } else {
                    workExperienceDS.save();
                }
            }
        }
        if (roleInfoDtos.userTeachHistories.size() > 0) {
            for (int i = 0; i < roleInfoDtos.userTeachHistories.size(); i++) {
                QueryRole.RoleInfoDtos.UserTeachHistoriesBean userTeachHistoriesBean =
                        roleInfoDtos.userTeachHistories.get(i);
                EducationalExperienceDS educationalExperienceDS = new EducationalExperienceDS();
                educationalExperienceDS.endTime = userTeachHistoriesBean.stopDate;
                educationalExperienceDS.startTime = userTeachHistoriesBean.startDate;
                educationalExperienceDS.educationExperienceId = userTeachHistoriesBean.id + "";
                educationalExperienceDS.userId = userTeachHistoriesBean.userId + "";
                educationalExperienceDS.roleId = userTeachHistoriesBean.roleId + "";
                educationalExperienceDS.schoolName = userTeachHistoriesBean.schoolName;
                // professional maps to major and education to educationBG, because the field names
                // differ between the response and the table.
                educationalExperienceDS.major = userTeachHistoriesBean.professional;
                educationalExperienceDS.educationBG = userTeachHistoriesBean.education;

                if (DataSupport.where("educationExperienceId=?",
                        educationalExperienceDS.educationExperienceId).find(EducationalExperienceDS.class).size() > 0) {
                    educationalExperienceDS.updateAll("educationExperienceId=?", educationalExperienceDS.educationExperienceId);
                } else {
                    educationalExperienceDS.save();
                }

            }
        }
        if (roleInfoDtos.userHobbies.size() > 0) {
            for (int i = 0; i < roleInfoDtos.userHobbies.size(); i++) {
                QueryRole.RoleInfoDtos.UserHobbiesBean userHobbiesBean =
                        roleInfoDtos.userHobbies.get(i);
                HobbyDS hobbyDS = new HobbyDS();
                // category is stored in type as its string form.
                hobbyDS.type = userHobbiesBean.category + "";
                hobbyDS.value = userHobbiesBean.valueName;
                hobbyDS.userId = userHobbiesBean.userId + "";
                hobbyDS.roleId = userHobbiesBean.roleId + "";
                hobbyDS.hobbyId = userHobbiesBean.id + "";

                if (DataSupport.where("hobbyId=?",
                        hobbyDS.hobbyId).find(HobbyDS.class).size() > 0) {
                    hobbyDS.updateAll("hobbyId=?", hobbyDS.hobbyId);
                } else {
                    hobbyDS.save();
                }
            }
        }
    }

    /**
     * Dispatches on view id. requestCode starts at 0 and is set per relation before
     * FriendSettingActivity is started: 1 for a friend, 2 for a followed account and 3 for a fan.
     */
    @Override
    public void onClick(View v) {
        int requestCode = 0;
        switch (v.getId()) {
            case R.id.main_head:
                // Passes the single head view and URL built in initDetailUI; closing the watcher
                // with back is handled in onBackPressed.
                imageWatcher.show(main_head, headViewList,headUrlList);
                break;

            case R.id.rl_to_chatting:
                // Friends and followed accounts get to_chat, while fans and strangers get to_add;
                // no case sets eventType for any other RELATION_TYPE. The event also reaches this
                // activity's own RelationEvent handler, which acts only on follow_succeed and
                // un_follow_attention.
                RelationEvent relationEvent = new RelationEvent();
                switch (RELATION_TYPE) {
                    case 1:
                        relationEvent.eventType = "to_chat";
                        break;
                    case 2:
                        relationEvent.eventType = "to_add";
                        break;
                    case 3:
                        relationEvent.eventType = "to_chat";
                        break;
                    case 4:
                        relationEvent.eventType = "to_add";
                        break;
                }
                EventBus.getDefault().post(relationEvent);
                break;

            case R.id.iv_more_setting:
                // For a stranger this button is hidden by initDetailUI; the switch below only
                // fills extras for codes 1 to 3.
                Intent intent = new Intent(this, FriendSettingActivity.class);
                switch (RELATION_TYPE) {
                    case 1:
                        requestCode = 1;
                        // Re-reads the row so that changes saved since the load are passed on;
                        // get(0) relies on upDateInfo having stored it.
                        friendDS = DataSupport.where("userId=? and friendId=?", FanMiCache.getAccount(),
                                friendDS.friendId).find(FriendDS.class).get(0);
                        intent.putExtra("friend_ds", friendDS);

                        break;
                    case 3:
                        requestCode = 2;
                        // A followed record flagged isUseless true stops here with a toast and
                        // never opens the settings screen; the fan case below does the same.
                        if ("true".equals(attentionDS.isUseless)) {
                            Toast.makeText(getApplicationContext(), "对方不再是你的关注者", Toast.LENGTH_LONG).show();
                            return;
                        } else {
                            attentionDS = DataSupport.where("userId=? and attentionId=?", FanMiCache.getAccount(),
                                    attentionDS.attentionId).find(AttentionDS.class).get(0);
                            intent.putExtra("attention_ds", attentionDS);
                        }
                        break;
                    case 2:
                        requestCode = 3;
                        if ("true".equals(fansDS.isUseless)) {
                            Toast.makeText(getApplicationContext(), "对方不再是你的粉丝", Toast.LENGTH_LONG).show();
                            return;
                        } else {
                            fansDS = DataSupport.where("userId=? and fansId=?", FanMiCache.getAccount(),
                                    fansDS.fansId).find(FansDS.class).get(0);
                            intent.putExtra("fans_ds", fansDS);
                        }

                        break;
                }
                startActivityForResult(intent, requestCode);
                break;
            case R.id.rlZongHe:
                // Tab highlight: the chosen label turns dark, the other turns grey, and only the
                // chosen tab's underline stays visible.
                tvHint1.setTextColor(getResources().getColor(R.color.color_black_333333));
                tvHint2.setTextColor(getResources().getColor(R.color.color999999));
                vLineHint1.setVisibility(View.VISIBLE);
                vLineHint2.setVisibility(View.GONE);
                // Passing false skips the scroll animation and jumps straight to page 0; the
                // role-info tab below does the same for page 1.
                vpInfo.setCurrentItem(0, false);
                break;
            case R.id.rlRoleInfo:
                tvHint2.setTextColor(getResources().getColor(R.color.color_black_333333));
                tvHint1.setTextColor(getResources().getColor(R.color.color999999));
                vLineHint2.setVisibility(View.VISIBLE);
                vLineHint1.setVisibility(View.GONE);
                vpInfo.setCurrentItem(1, false);
                break;
            case R.id.rlTitleBack:
                // Finishes directly, which bypasses onBackPressed and its image-watcher check.
                finish();
                break;
        }
    }

    /**
     * follow_succeed restarts the screen with a fresh instance so the relationship is fetched
     * again. The relaunch uses the accid-only overload, so roleNumber and source_of_attention are
     * not carried over. un_follow_attention just closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RelationEvent relationEvent) {
        switch (relationEvent.eventType) {
            case "follow_succeed":
                actionStar(this, accid);
                finish();
                break;
            case "un_follow_attention":
                finish();
                break;

        }
    }

    /**
     * dataType does not line up with RELATION_TYPE: 1 maps to friend (1), 2 to followed (3) and 3
     * to fan (2). Each branch reads the id from the matching DS field, so that field must already
     * be loaded. These lookups match on the current account and the other account's id, and the
     * views are not redrawn here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RemarkSettingEvent remarkSettingEvent) {
        if (remarkSettingEvent.dataType == RemarkSettingEvent.FRIEND_INFO_SETTING_HAS_CHANGE) {
            friendDS = DataSupport.where("userId=? and friendId=?", FanMiCache.getAccount(), friendDS.friendId).find(FriendDS.class).get(0);
            RELATION_TYPE = 1;
        } else if (remarkSettingEvent.dataType == RemarkSettingEvent.ATTENTION_INFO_SETTING_HAS_CHANGE) {
            attentionDS = DataSupport.where("userId=? and attentionId=?", FanMiCache.getAccount(), attentionDS.attentionId).find(AttentionDS.class).get(0);
            RELATION_TYPE = 3;
        } else if (remarkSettingEvent.dataType == RemarkSettingEvent.FANS_INFO_SETTING_HAS_CHANGE) {
            fansDS = DataSupport.where("userId=? and fansId=?", FanMiCache.getAccount(), fansDS.fansId).find(FansDS.class).get(0);
            RELATION_TYPE = 2;
        }
    }

    /**
     * Hands out the live DS record as a Serializable according to RELATION_TYPE: friendDS for 1,
     * fansDS for 2, attentionDS for 3 and strangerDS for 4. It returns null for -1 before the
     * reply arrives or for any other code. The field itself is returned, not a copy.
     */
    public Serializable getRoleInfo() {
        switch (RELATION_TYPE) {
            case 1:
                LogUtil.d("getRoleInfo", friendDS + "     friendDS");
                return friendDS;

            case 2:
                LogUtil.d("getRoleInfo", fansDS + "    fansDS ");
                return fansDS;
            case 3:
                LogUtil.d("getRoleInfo", attentionDS + "    attentionDS");
                return attentionDS;
            case 4:
                LogUtil.d("getRoleInfo", strangerDS + "   strangerDS");
                return strangerDS;
            default:
                break;
        }
        return null;
    }

    /**
     * First step of the stranger path: asks for the account's default role id and turns it into a
     * string by appending it to an empty string, so queryRoleFromAccid can parse and compare it.
     * On failure it shows an error toast and stops, with no retry.
     */
    private void queryDefaultRole(String strangerId) {
        GetRequest request = OkGo.<String>get("http://api.example/rice-main-business/nimserver/role/user/defalut").tag(this);
        request.params("userId", strangerId).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.d("response", response.body());

                DefaultRole defaultRole = gson.fromJson(response.body(), DefaultRole.class);
                String strangerDefaultRoleId = defaultRole.getDefalutRoleId() + "";
                LogUtil.d("查询到的账号默认角色id为", strangerDefaultRoleId + "");
                // Chains straight into the second request, so the dialog stays up until that
                // request finishes.
                queryRoleFromAccid(strangerId, strangerDefaultRoleId);
            }

            @Override
            public void onError(Response<String> response) {
                loadingDialog.dismiss();
                LogUtil.d("查询的默认角色", "不存在");
                Toast.makeText(getApplicationContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Second step of the stranger path: fetches all roles of the account and hands the chosen one
     * to initStrangerDataAndUI. For example, with roleNumber null, default id "8" and roles with
     * ids 3 and 8, index 1 is chosen. With roleNumber set, only an exact string match on
     * roleNumber counts, so an absent number fails even when the default role exists. strangerDS
     * must already be non-null, which getRelationType ensures before starting this chain.
     */
    private void queryRoleFromAccid(String strangerId, String strangerDefaultRoleId) {
        GetRequest request = OkGo.<String>get("https://api.example/rice-main-business/nimserver/user/select/accid" + "?accid=" + strangerId);
        request.tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.d("responsestrangerDS", response.body());
                QueryRole queryRole = gson.fromJson(response.body(), QueryRole.class);
                LogUtil.d("json", gson.toJson(queryRole));
                List<QueryRole.RoleInfoDtos> roleInfoDtos = queryRole.getRoleInfoDtos();
                LogUtil.d("查询到的角色个数为", "" + roleInfoDtos.size());

                // A role number from the intent picks the role; otherwise the default role is shown
                for (int i = 0; i < roleInfoDtos.size(); i++) {
                    LogUtil.d("遍历出的默认id", "" + roleInfoDtos.get(i).getRoleBasicInfoMessage().getId());
                    if (roleNumber != null) {
                        if (roleInfoDtos.get(i).getRoleBasicInfoMessage().roleNumber.equals(roleNumber)) {
                            initStrangerDataAndUI(roleInfoDtos, i, strangerId);
                            break;
                        }
                    } else {
                        // The default id string built in queryDefaultRole is parsed here on each
                        // pass.
                        if (roleInfoDtos.get(i).getRoleBasicInfoMessage().getId() == Integer.valueOf(strangerDefaultRoleId).intValue()) {
                            initStrangerDataAndUI(roleInfoDtos, i, strangerId);
                            break;
                        }
                    }

                }
                // An empty role list, or roles with none matching, reaches this toast, since
                // initStrangerDataAndUI then never set strangerId.
                if (strangerDS.strangerId == null) {
                    loadingDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "角色信息异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtil.d("查询到的角色个数为", "查询失败");
                loadingDialog.dismiss();
                Toast.makeText(getApplicationContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Copies the chosen role into strangerDS, including the income, housing, car, smoking,
     * drinking, marriage and children fields that the other relation types do not copy. Work,
     * education and hobby entries are stored first, then strangerDS is upserted keyed by
     * strangerId alone, without the current account. Unlike upDateInfo it keeps the in-memory
     * object rather than reloading the row. Setting strangerId is what lets queryRoleFromAccid
     * skip its error toast.
     */
    private void initStrangerDataAndUI(List<QueryRole.RoleInfoDtos> roleInfoDtos, int i, String strangerId) {
        QueryRole.RoleInfoDtos chosenRole = roleInfoDtos.get(i);
        strangerDS.strangerId = strangerId;
        strangerDS.strangerRoleId = roleInfoDtos.get(i).getRoleBasicInfoMessage().getId();
        strangerDS.findMeNumber = chosenRole.getRoleBasicInfoMessage().roleNumber;
        strangerDS.isDeleted = chosenRole.getRoleBasicInfoMessage().getIsDeleted();
        strangerDS.roleName = chosenRole.getRoleBasicInfoMessage().getRoleName();
        strangerDS.roleNickName = chosenRole.getRoleBasicInfoMessage().getRoleNickName();
        strangerDS.birthDate = chosenRole.getRoleBasicInfoMessage().getBirthDate();
        strangerDS.sex = chosenRole.getRoleBasicInfoMessage().getSex();
        strangerDS.roleCategory = chosenRole.getRoleBasicInfoMessage().getRoleCategory();
        strangerDS.roleHeadUrl = chosenRole.getRoleBasicInfoMessage().getRoleHeadUrl();

        QueryRole.RoleInfoDtos.RoleEmotionalFriendShip
                roleEmotionalFriendShip = chosenRole.getRoleEmotionalFriendShip();
        strangerDS.emotionalState = roleEmotionalFriendShip.getEmotionalState();
        strangerDS.height = roleEmotionalFriendShip.getHeight();
        strangerDS.education = roleEmotionalFriendShip.getEducation();
        strangerDS.occupation = roleEmotionalFriendShip.getOccupation();
        strangerDS.weight = roleEmotionalFriendShip.getWeigth();
        strangerDS.nation = roleEmotionalFriendShip.getNation();
        strangerDS.orgin = roleEmotionalFriendShip.getOrgin();
        strangerDS.workPlace = roleEmotionalFriendShip.getWorkPalce();
        strangerDS.monthlyIncome = roleEmotionalFriendShip.getMonthlyIncome();
        strangerDS.housingSituation = roleEmotionalFriendShip.getHousingSituation();
        strangerDS.buyCar = roleEmotionalFriendShip.getBuyCar();
        strangerDS.isSmoking = roleEmotionalFriendShip.getIsSmoking();
        strangerDS.isDrink = roleEmotionalFriendShip.getIsDrink();
        strangerDS.dateMarry = roleEmotionalFriendShip.getDateMarry();
        strangerDS.isChildren = roleEmotionalFriendShip.getIsChirden();
        strangerDS.isWantChildren = roleEmotionalFriendShip.getIsWantChirden();
        strangerDS.album = roleEmotionalFriendShip.getAlbum();
        strangerDS.myText = roleEmotionalFriendShip.getMyText();
        upDataOtherInfo(chosenRole);
        if (DataSupport.where("strangerId=?", strangerDS.strangerId).find(StrangerDS.class).size() > 0) {
            strangerDS.updateAll("strangerId=?", strangerDS.strangerId);
        } else {
            strangerDS.save();
        }
        loadingDialog.dismiss();
        // Set again before initDetailUI so that its stranger case is the one that runs.
        RELATION_TYPE = 4;
        initDetailUI();
    }


    /**
     * Entry point of the load chain: asks the server how the current account relates to accid. The
     * reply's code becomes RELATION_TYPE and picks both the title and the next request. Code 4
     * goes to the stranger path, other codes go to upDateAdverseDataByServer with ids from msg,
     * and a missing msg ends with a server-error toast.
     */
    private void getRelationType(String accid) {
        GetRequest request = OkGo.<String>get("http://api.example/rice-main-business/nimserver/user/query/user/datas");
        request.tag(this)
                .params("userId", FanMiCache.getAccount())
                .params("accid", accid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("RelationShipResponse", response.body());
                        RelationShipResponse relationShipResponse =
                                gson.fromJson(response.body(), RelationShipResponse.class);
                        // 1: friend, 2: fan, 3: followed, 4: stranger
                        RELATION_TYPE = relationShipResponse.code;
                        switch (relationShipResponse.code) {
                            case 1:
                                // Code 1 gets its own title, codes 2 to 4 share another one, and
                                // any other code leaves the title unchanged.
                                tvTitle.setText("好友详情");
                                break;
                            case 2:
                                tvTitle.setText("用户详情");
                                break;
                            case 3:
                                tvTitle.setText("用户详情");
                                break;
                            case 4:
                                tvTitle.setText("用户详情");
                                break;
                        }

                        if (relationShipResponse.msg!= null){
                            currentSourceOfAttention = relationShipResponse.msg.category;
                        }

                        // strangerDS is created before the request chain because
                        // queryRoleFromAccid reads strangerDS.strangerId and initStrangerDataAndUI
                        // writes into it.
                        if (RELATION_TYPE == 4) {
                            strangerDS = new StrangerDS();
                            queryDefaultRole(accid);
                        } else if (relationShipResponse.msg != null) {
                            // The ids are turned into strings with the plus operator, and
                            // upDateInfo later parses the role id back into an int.
                            upDateAdverseDataByServer(relationShipResponse.msg.accid + "",
                                    relationShipResponse.msg.accidRoleId + "",
                                    relationShipResponse.msg.roleId + "");
                        } else {
                            loadingDialog.dismiss();
                            Toast.makeText(getApplicationContext(), R.string.server_error, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Extends FragmentPagerAdapter, the non-state variant, and serves the prebuilt fragments from
     * fragmentArrayList, so positions 0 and 1 always map to the same two instances. Returning
     * POSITION_NONE from getItemPosition tells ViewPager to treat every page as changed whenever
     * notifyDataSetChanged runs.
     */
    public class MyFragStatePagerAdapter extends FragmentPagerAdapter {
        /**
         * Tracks the page that ViewPager last made primary; setPrimaryItem updates it before
         * calling the superclass.
         */
        public Fragment currentFragment;

        public MyFragStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentArrayList.get(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position,
                                   Object object) {
            currentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public int getCount() {
            return fragmentArrayList.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * All three callbacks have empty bodies, so page changes trigger nothing here and tab styling
     * is done in onClick instead; initDetailUI adds a new instance each time it runs.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Takes no action, including for the event that onDestroy posts while this instance is still
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoleDetailInfoEvent roleDetailInfoEvent) {

    }
}
