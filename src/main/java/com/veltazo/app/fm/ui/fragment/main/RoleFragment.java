/*
 * Shows the signed-in user's default role profile, wallet balance, latest personal post and app
 * version, and sends taps to the matching screens. onCreateView runs initData (reads the account
 * row and its default role row from the local LitePal database by the cached account id), then
 * initUI (binds views with ButterKnife and fills them from those rows), then initEvent, and sets
 * isPrepared last. Each call of setUserVisibleHint with true refreshes the latest post, the
 * account balance and the upgrade badge; of these, only the post request waits for the view to
 * exist. The account response also rewrites the stored account row. isForeground is a static flag
 * raised in onResume and lowered in onStop.
 */
package com.veltazo.app.fm.ui.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.Money.QueryAccount;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.bean.dynamic.FriendDynamicInfoResponse;
import com.veltazo.app.fm.common.album.ShowBigPictureActivity;
import com.veltazo.app.fm.common.util.AndroidDateFormate;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.util.glide.GlideRoundTransform;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.common.util.version.VersionUpdataHelper;
import com.veltazo.app.fm.ui.activity.main.dynamic.PersonalDynamicActivity;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.MyQRCodeActivity;
import com.veltazo.app.fm.ui.activity.main.role.purse.MyPurseActivity;
import com.veltazo.app.fm.ui.activity.main.role.setting.LocationOrDistanceHintManageActivity;
import com.veltazo.app.fm.ui.activity.main.role.setting.RoleManagementActivity;
import com.veltazo.app.fm.ui.activity.main.role.setting.SettingActivity;
import com.veltazo.app.fm.ui.activity.main.sos.SOSSettingActivity;
import com.veltazo.app.fm.ui.fragment.BaseFragment;
import com.tencent.bugly.beta.Beta;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import net.qiujuer.genius.ui.Ui;
import net.qiujuer.italker.face.Face;

import org.litepal.crud.DataSupport;

public class RoleFragment extends BaseFragment {
    @BindView(R.id.rlPurseRoot)
    View rlPurseRoot;//我的钱包
    @BindView(R.id.rlSettingRoot)
    View myRoleSetting;//设置
    @BindView(R.id.tvPurseSize)
    TextView tv_purse_money;//我的钱包余额
    @BindView(R.id.rlDynamicRoot)
    View rlDynamicRoot;//我的动态

    @BindView(R.id.tvDynamicCount)
    TextView tvDynamicCount;
    @BindView(R.id.ivDynamicPicture)
    ImageView ivDynamicPicture;
    @BindView(R.id.tvDynamicTxt)
    TextView tvDynamicTxt;
    @BindView(R.id.tvDynamicTime)
    TextView tvDynamicTime;

    @BindView(R.id.rlLocationModeManageRoot)
    View rlLocationModeManageRoot; //位置模式管理

    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.tvTitleBackSecondTxt)
    TextView tvTitleBackSecondTxt;
    @BindView(R.id.btnEditRole)
    View btnEditRole;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.ivSexIcon)
    ImageView iv_sex_picture;
    @BindView(R.id.llSexBg)
    View ll_sex_bg;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvAge)
    TextView tvaAge;
    @BindView(R.id.tv_role_type)
    TextView tv_role_type;
    @BindView(R.id.ivDefaultRoleHint)
    ImageView ivDefaultRoleHint;
    @BindView(R.id.tv_fan_mi_number)
    TextView tv_fan_mi_number;
    @BindView(R.id.civ_head_portrait)
    CircleImageView civ_head_portrait;//头像
    @BindView(R.id.rl_title_root)
    View rl_title_root;
    @BindView(R.id.ivQRCode)
    View ivQRCode;//我的二维码
    @BindView(R.id.rlVersionRoot)
    View rlVersionRoot;//版本更新

    @BindView(R.id.ivNewVersion)
    View ivNewVersion;//新版本

    @BindView(R.id.tvVersionCode)
    TextView tvVersionCode;

    @BindView(R.id.rlDistanceHintManageRoot)
    View rlDistanceHintManageRoot; //距离状态管理

    @BindView(R.id.rlSOSRoot)
    View rlSOSRoot;

    @BindView(R.id.svRoot)
    ScrollView svRoot;
    /**
     * Set to true only as the last step of onCreateView; together with isVisible it gates
     * getMyDynamicInfo, so the post request starts only once the views are bound and the page is
     * shown.
     */
    private boolean isPrepared = false;   //准备就绪变量
    private boolean isVisible = false;
    private AccountDS accountDS;//用户账号类
    private RoleInfoDS defaultRoleInfoDS; //默认角色类
    private Gson gson;
    private boolean hasNewVersion;
    private ImageWatcher imageWatcher;
    /**
     * Both lists hold one element, the avatar view and the default role's head URL; headUrlList is
     * handed to the picture viewer when the avatar is tapped.
     */
    private List<ImageView> headViewList;

    private List<String> headUrlList;

    /**
     * Static, so it is shared by all instances; it is true from onResume until onStop, which
     * includes the time the fragment is paused but not yet stopped.
     */
    public static boolean isForeground = false; //是否在前台

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_role, null);
        // The order matters: initUI and initEvent both read accountDS and defaultRoleInfoDS, which
        // only initData fills.
        initData();
        initUI(inflate);
        initEvent();
        // Raised after the views are bound, so a visible hint that arrives earlier does not start
        // the post request.
        isPrepared = true;
        return inflate;
    }

    @Override
    protected void initUI(View view) {
        ButterKnife.bind(this, view);
        rl_title_root.setVisibility(View.GONE);
        Glide.with(getActivity()).load(defaultRoleInfoDS.roleHeadUrl).into(civ_head_portrait);
        ivDefaultRoleHint.setVisibility(View.VISIBLE);
        tvNickName.setText(defaultRoleInfoDS.roleNickName);
        // Only the value 1 picks the male icon and background; every other value, 0 included,
        // falls to the female pair.
        if (defaultRoleInfoDS.sex == 1) {
            iv_sex_picture.setBackgroundResource(R.drawable.man_sex);
            ll_sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
        } else {
            iv_sex_picture.setBackgroundResource(R.drawable.female_sex);
            ll_sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
        }
        String personAgeByBirthDate = GeneralUtil.getPersonAgeByBirthDate(defaultRoleInfoDS.birthDate);
        tvaAge.setText(personAgeByBirthDate);
        tv_role_type.setText(defaultRoleInfoDS.roleName);
        tv_fan_mi_number.setText(defaultRoleInfoDS.findMeNumber);
        // The stored integer is divided by 100 with no currency sign, e.g. 1234 shows as "12.34"
        // and 1200 as "12.0"; queryAccountInfo later writes the same value with a "￥" prefix.
        if (accountDS.acountMoney != null) {
            float yuanAmount = accountDS.acountMoney.intValue() / 100.00f;
            tv_purse_money.setText(yuanAmount + "");
        }
        // initVersionInfo may hide this label again when an upgrade is available.
        tvVersionCode.setText(VersionUpdataHelper.getVerName(getActivity()));
        initDiaLog();
        initImmersionBar();
    }

    @Override
    protected void initData() {
        gson = new Gson();
        // Without a cached account id nothing is loaded and both fields stay null.
        if (FanMiCache.getAccount() == null) {
            return;
        }
        List<AccountDS> accountDSList = DataSupport.where("userId=?", FanMiCache.getAccount()).find(AccountDS.class);
        // Takes the first matching row; an empty result makes get(0) throw
        // IndexOutOfBoundsException.
        accountDS = accountDSList.get(0);
        // Looks up the role whose roleId equals the account's defalutRoleId, again taking the
        // first row.
        List<RoleInfoDS> defaultRoleList = DataSupport.where("roleId=?", accountDS.defalutRoleId).find(RoleInfoDS.class);
        //默认角色信息
        defaultRoleInfoDS = defaultRoleList.get(0);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible follows the current hint; the branch below sets it again and, when visible,
        // starts three refreshes in this order.
        isVisible = getUserVisibleHint();
        if (getUserVisibleHint()) {
            isVisible = true;
            // Returns at once unless isPrepared is set; queryAccountInfo and initVersionInfo have
            // no such check.
            getMyDynamicInfo();
            queryAccountInfo();
            initVersionInfo();
        } else {
            isVisible = false;
        }
    }

    private void initVersionInfo() {
        //静默检查是否有新版本
        Beta.checkUpgrade(false, true);
        // Non-null upgrade info shows the new-version badge instead of the version text; with
        // none, the badge is made INVISIBLE, so it still keeps its space in the layout.
        if (Beta.getUpgradeInfo() != null) {
            ivNewVersion.setVisibility(View.VISIBLE);
            tvVersionCode.setVisibility(View.GONE);
        } else {
            ivNewVersion.setVisibility(View.INVISIBLE);
            tvVersionCode.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    public void onStop() {
        // Cleared in onStop rather than onPause, so the flag stays true while the fragment is
        // paused but visible.
        isForeground = false;
        super.onStop();
    }

    /**
     * 查询角色的动态
     */
    private void getMyDynamicInfo() {
        if (!isPrepared || !isVisible) {
            return;
        }
        // Asks only for page 1; the request is tagged with this fragment so OkGo can cancel it by
        // that tag.
        GetRequest<String> dynamicRequest = OkGo.<String>get("http://api.example/rice-main-business/query/user/my/circle/infos")
                .params("userId", FanMiCache.getAccount())
                .params("pageNo", 1)
                .tag(this);
        dynamicRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Views change only when the code is 200; onError is empty, so a failed request
                // leaves the previous values on screen.
                FriendDynamicInfoResponse res = gson.fromJson(response.body(), FriendDynamicInfoResponse.class);
                LogUtil.d("新动态", response.body());
                if (res.getCode() == 200) {
                    FriendDynamicInfoResponse.MsgBean msg = res.getMsg();
                    if (msg != null) {
                        List<FriendDynamicInfoResponse.MsgBean.ResultsBean> results = msg.getResults();
                        // Shows the server's total record count, not the number of results on this
                        // page.
                        tvDynamicCount.setText(msg.getTotalRecord()+ "");
                        // Only the first result is shown; an empty list leaves the picture, text
                        // and time as they were.
                        if (results.size() > 0) {
                            FriendDynamicInfoResponse.MsgBean.ResultsBean resultsBean = results.get(0);
                            // sayImages is a comma-separated list and only its first URL is
                            // loaded; image, then sayRadios, then the voice placeholder all load
                            // into the same ImageView, so a later non-null one replaces an earlier
                            // one.
                            if (resultsBean.getSayImages() != null) {
                                String[] imgUrlArray = resultsBean.getSayImages().split(",");
                                String imgUrl = imgUrlArray[0];
                                GlideUtil.load(getActivity(), imgUrl, ivDynamicPicture, new RequestOptions().transforms(new CenterCrop(), new GlideRoundTransform()));
                            }
                            if (resultsBean.getSayRadios() != null) {
                                GlideUtil.load(getActivity(), resultsBean.getSayRadios(), ivDynamicPicture, new RequestOptions().transforms(new CenterCrop(), new GlideRoundTransform()));
                            }
                            if (resultsBean.getSayVoice() != null) {
                                GlideUtil.load(getActivity(), R.drawable.play_dynamic_audio, ivDynamicPicture, new RequestOptions().transforms(new CenterCrop(), new GlideRoundTransform()));
                            }
                            // Text is set only when non-empty; Face.decode swaps emoji codes in
                            // the spannable for images 35 dp high, converted to pixels.
                            if (resultsBean.getSayText() != null&&!resultsBean.getSayText().equals("")) {
                                SpannableString spannableString = new SpannableString(resultsBean.getSayText());
                                Face.decode(tvDynamicTxt, spannableString, (int) Ui.dipToPx(getResources(), 35));
                                tvDynamicTxt.setText(spannableString);
                            }
                            tvDynamicTime.setText(AndroidDateFormate.JudgMentShowFormate(resultsBean.getSayDate()));
                        }
                    }else {
                        tvDynamicCount.setText("0");
                    }
                    // Reached only on the code 200 path.
                    mLoadingDialog.dismiss();
                }
            }

            @Override
            public void onError(Response<String> response) {
            }
        });

    }

    /**
     * 查询用户账号信息
     */
    private void queryAccountInfo() {
        // Unlike the post request, this one runs without checking isPrepared or isVisible.
        GetRequest<String> queryAccountRequest = OkGo.<String>get("https://api.example/rice-main-business/user/get/account")
                .tag(this)
                .params("userId", FanMiCache.getAccount());
        queryAccountRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                QueryAccount queryAccount = gson.fromJson(response.body(), QueryAccount.class);
                // the body holds the pay password, so only the result code is logged
                LogUtil.d("QueryAccount", "" + queryAccount.code);
                if (queryAccount.code == 200) {
                    // A fresh object replaces the field and carries only the values set below;
                    // updateAll applies it to every stored row with this userId.
                    accountDS = new AccountDS();
                    accountDS.acountMoney = queryAccount.msg.userAmount;
                    accountDS.userWechatOpenId = queryAccount.msg.userWechatOpenId;
                    accountDS.userAlibaOpneId = queryAccount.msg.userAlibaOpneId;
                    accountDS.userPayPassWord = queryAccount.msg.userPayWord;
                    // WeChat nickname and head image are copied only when userWechatBuild is
                    // present.
                    if (queryAccount.msg.userWechatBuild != null) {
                        accountDS.weChatNickName = queryAccount.msg.userWechatBuild.nickName;
                        accountDS.weChatHead = queryAccount.msg.userWechatBuild.headimgurl;
                    }
                    accountDS.updateAll("userId=?", FanMiCache.getAccount());
                    // For example 1234 / 100.0F gives "￥12.34".
                    tv_purse_money.setText("￥" + accountDS.acountMoney.intValue() / 100.0F);
                }
            }

            @Override
            public void onError(Response<String> response) {
            }
        });
    }

    @Override
    protected void initEvent() {
        // The fragment itself handles clicks for ten views, dispatched by id in onClick.
        rlDynamicRoot.setOnClickListener(this);
        rlLocationModeManageRoot.setOnClickListener(this);
        btnEditRole.setOnClickListener(this);
        rlPurseRoot.setOnClickListener(this);
        myRoleSetting.setOnClickListener(this);
        ivQRCode.setOnClickListener(this);
        rlVersionRoot.setOnClickListener(this);
        rlDistanceHintManageRoot.setOnClickListener(this);
        rlSOSRoot.setOnClickListener(this);
        civ_head_portrait.setOnClickListener(this);

        // The viewer is built with the loading dialog that getMyDynamicInfo also dismisses.
        imageWatcher = User.initImageWatcher(getActivity(), mLoadingDialog);

        headViewList = new ArrayList<>();
        headViewList.add(civ_head_portrait);
        headUrlList = new ArrayList<>();
        headUrlList.add(defaultRoleInfoDS.roleHeadUrl);
        // Adds an over-scroll bounce to the root ScrollView.
        OverScrollDecoratorHelper.setUpOverScroll(svRoot);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnEditRole://角色管理
                startActivity(new Intent(getActivity(), RoleManagementActivity.class));
                break;
            case R.id.civ_head_portrait:
                // Opens the full-size viewer at index 0 of the single-element headUrlList.
                ShowBigPictureActivity.actionStarUrl(getActivity(), 0, headUrlList);
                break;
            case R.id.ivQRCode://我的二维码
                startActivity(new Intent(getActivity(), MyQRCodeActivity.class));
                break;
            case R.id.rlDistanceHintManageRoot://距离状态管理
                // The same screen is opened with mode 2 here and mode 1 for the location mode
                // entry below.
                LocationOrDistanceHintManageActivity.actionStar(getActivity(), 2);
                break;
            case R.id.rlDynamicRoot://我的动态
                // Passes the default role loaded in initData and four null extras.
                PersonalDynamicActivity.actionStar(getActivity(), defaultRoleInfoDS, null, null, null, null);
                break;
            case R.id.rlLocationModeManageRoot://位置模式管理
                LocationOrDistanceHintManageActivity.actionStar(getActivity(), 1);
                break;
            case R.id.rlPurseRoot://我的钱包
                Intent purseIntent = new Intent(getActivity(), MyPurseActivity.class);
                startActivity(purseIntent);
                break;
            case R.id.rlSOSRoot://sos设置
                 startActivity(new Intent(getActivity(), SOSSettingActivity.class));
                break;
            case R.id.rlSettingRoot://设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.rlVersionRoot:// 软件版本
                // The no-argument form, as against the (false, true) call in initVersionInfo that
                // runs on every visible hint.
                Beta.checkUpgrade();
                break;
        }
    }


}
