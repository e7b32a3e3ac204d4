/*
 * Shows one person's posts as a paged, pull-to-refresh list. The header and the userId sent with
 * each page request both come from whichever of five relation records the launching Intent
 * carried. getDynamicByServer parses each page, drops items whose show rule excludes the current
 * account, and builds DynamicDS rows with like state, distance and locally cached media paths.
 * Those rows are appended to allDynamicList, which PersonalDynamicAdapter renders with a holder
 * chosen by image count or red-bag type. Audio players created by holders are tracked so onStop
 * and onDestroy can stop them. Only a RoleInfoDS turns on posting, the per-row
 * share/delete/private menu and the publish-range label.
 */
package com.veltazo.app.fm.ui.activity.main.dynamic;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.bean.dynamic.Commenter;
import com.veltazo.app.fm.bean.dynamic.FriendDynamicInfoResponse;
import com.veltazo.app.fm.common.album.PlayVideoActivity;
import com.veltazo.app.fm.common.album.ShowBigPictureActivity;
import com.veltazo.app.fm.common.util.AndroidDateFormate;
import com.veltazo.app.fm.common.util.DistanceUtil;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.DynamicDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RedBagDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.util.db.entity.ds.StrangerDS;
import com.veltazo.app.fm.common.util.glide.GlideRoundTransform;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.ChooseAboutPostDynamicDialog;
import com.veltazo.app.fm.eventBus.CircleOfFriendsDynamicEvent;
import com.veltazo.app.fm.eventBus.DynamicRedBagEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.info.ChattingActivity;
import com.veltazo.app.fm.ui.fragment.main.dynamic.ShareDialogFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.qiujuer.genius.ui.Ui;
import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;
import net.qiujuer.italker.face.Face;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * Acts as the click listener only for the two title-bar views registered in initEvent; list rows
 * use anonymous listeners set in the holders.
 */
public class PersonalDynamicActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.ivTitleEndIcon)
    View ivTitleEndIcon;
    @BindView(R.id.civHead)
    CircleImageView civHead;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.ivSexIcon)
    ImageView iv_sex_icon;
    @BindView(R.id.tvAge)
    TextView tvaAge;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rcvMyDynamic)
    RecyclerView rcvMyDynamic;
    @BindView(R.id.rlNoDynamicHit)
    View rlNoDynamicHit;
    @BindView(R.id.tvNoDynamicHint)
    TextView tvNoDynamicHint;
    @BindView(R.id.llOtherPersonInfo)
    View llOtherPersonInfo;
    @BindView(R.id.sexBg)
    View sex_bg;

    /**
     * Page last requested. Load-more increments it before asking and rolls it back when the new
     * value passes totalPage or the request fails. Refresh and the new-post event reset it to
     * FIRST_PAGE. A response treats currentPage == FIRST_PAGE as a reload, clearing the list
     * instead of appending.
     */
    int currentPage = FIRST_PAGE;

    /**
     * Pages are numbered from 1. This value also decides whether a response ends a refresh or a
     * load-more on the SmartRefreshLayout.
     */
    private static final int FIRST_PAGE = 1;

    private ChooseAboutPostDynamicDialog chooseAboutPostDynamicDialog;

    /**
     * Holds the popup most recently built by the method of the same name.
     * MoreSettingPopupWindowClick dismisses it after any option, so the holder assigns it before
     * showing it.
     */
    private PopupWindow initMoreSettingPopupWindow;

    private PersonalDynamicAdapter personalDynamicAdapter;

    /**
     * Rows from every page loaded so far. The same instance is handed to the adapter and to
     * Commenter for deletions, so removals made there show up here. It is cleared only when a
     * first-page response arrives.
     */
    private ArrayList<DynamicDS> allDynamicList;

    /**
     * Set from each successful response. Before the first response it is 0, so any load-more is
     * refused because 2 > 0.
     */
    private int totalPage;

    /**
     * User id sent with every page request. initUI picks it from the first non-null of roleInfoDS,
     * friendDS, attentionDS, fansDS, strangerDS. The header tests the same records in a different
     * order, with roleInfoDS last.
     */
    private String reFreshId;
    /**
     * Created in initEvent and checked by onBackPressed, so Back closes an open image viewer
     * before it leaves the screen.
     */
    private ImageWatcher imageWatcher;

    /**
     * Performs the like and delete requests for rows and updates the adapter it is given.
     */
    private Commenter commenter;
    /**
     * The five relation records are read from Intent extras in initData; any that were not passed
     * are null. Each branch tests them in a fixed order, so if several are set the first match
     * wins. A non-null roleInfoDS enables the owner features in initUI and DynamicHolder.onBind.
     */
    private RoleInfoDS roleInfoDS;
    private FriendDS friendDS;
    private AttentionDS attentionDS;
    private FansDS fansDS;
    private StrangerDS strangerDS;
    /**
     * Keyed by the dynamic id as a string, holding that item's praise list as received. Only items
     * that pass the show-rule filter are stored, and a reload overwrites entries with the same id.
     */
    private Map<String, List<FriendDynamicInfoResponse.MsgBean.ResultsBean.UserCirclePraisesBean>> dynamicLikeMap = new HashMap<>();
    /**
     * Players owned by bound holders. onStop stops each one. onDestroy stops and clears them.
     */
    private List<AudioPlayer> audioPlayerArrayList = new ArrayList<>();

    /**
     * Packs the five records as Serializable extras under the keys initData reads back. Callers
     * pass null for relations that don't apply, and a null extra reads back as null.
     */
    public static void actionStar(Context context, RoleInfoDS roleInfoDS, FriendDS friendDS,
                                  AttentionDS attentionDS, FansDS fansDS, StrangerDS strangerDS
                                  ) {
        Intent intent = new Intent(context, PersonalDynamicActivity.class);
        intent.putExtra("role_info_ds", roleInfoDS);
        intent.putExtra("friend_ds", friendDS);
        intent.putExtra("attention_ds", attentionDS);
        intent.putExtra("fans_ds", fansDS);
        intent.putExtra("stranger_ds", strangerDS);
        context.startActivity(intent);
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dynamic);
        // initData must run before initUI, because initUI reads the relation records and seeds the
        // adapter from allDynamicList. initEvent runs after initUI because it uses the views
        // ButterKnife binds there.
        initData();
        initUI();
        initEvent();
    }

    @Override
    public void onBackPressed() {
        // The image viewer gets Back first. The activity closes only when the viewer reports it
        // did not handle the press.
        if (!imageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops playback when the screen is hidden. Players stay in the list so holders can keep
        // reusing them after the activity returns.
        for (int i = 0; i < audioPlayerArrayList.size(); i++) {
            AudioPlayer audioPlayer = audioPlayerArrayList.get(i);
            audioPlayer.stop();
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in initEvent, so event delivery stops before the views go
        // away.
        EventBus.getDefault().unregister(this);
        for (int i = 0; i < audioPlayerArrayList.size(); i++) {
            AudioPlayer audioPlayer = audioPlayerArrayList.get(i);
            audioPlayer.stop();
        }
        // The list is emptied only after every player has been stopped, so no tracked player is
        // left playing.
        audioPlayerArrayList.clear();
        super.onDestroy();
    }

    @Override
    protected void initUI() {
        // Must come first: every @BindView field is null until this binds them to the inflated
        // layout.
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("个人动态");
        // Friend, attention and fans records show the remark name when it is non-empty and
        // otherwise the role nickname. Stranger and own records always show the nickname. A sex
        // value of 1 selects the boy drawables; any other value, including 0, selects the girl
        // ones.
        if (friendDS != null) {
            if (friendDS.remarkName == null || friendDS.remarkName.equals("")) {
                tvNickName.setText(friendDS.roleNickName);
            } else {
                tvNickName.setText(friendDS.remarkName);
            }
            Glide.with(this).load(friendDS.roleHeadUrl).into(civHead);
            if (friendDS.sex == 1) {
                sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                iv_sex_icon.setBackgroundResource(R.drawable.man_sex);
            }else{
                sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                iv_sex_icon.setBackgroundResource(R.drawable.female_sex);
            }
            tvaAge.setText(GeneralUtil.getPersonAgeByBirthDate(friendDS.birthDate));
        }else if (attentionDS!= null){
            if (attentionDS.remarkName == null || attentionDS.remarkName.equals("")){
                tvNickName.setText(attentionDS.roleNickName);
            }else{
                tvNickName.setText(attentionDS.remarkName);
            }
            Glide.with(this).load(attentionDS.roleHeadUrl).into(civHead);
            if (attentionDS.sex == 1){
                sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                iv_sex_icon.setBackgroundResource(R.drawable.man_sex);
            }else{
                sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                iv_sex_icon.setBackgroundResource(R.drawable.female_sex);
            }
            tvaAge.setText(GeneralUtil.getPersonAgeByBirthDate(attentionDS.birthDate));
        }else if(fansDS!= null){
            if (fansDS.remarkName == null || fansDS.remarkName.equals("")){
                tvNickName.setText(fansDS.roleNickName);
            }else{
                tvNickName.setText(fansDS.remarkName);
            }
            Glide.with(this).load(fansDS.roleHeadUrl).into(civHead);
            if (fansDS.sex == 1){
                sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                iv_sex_icon.setBackgroundResource(R.drawable.man_sex);
            }else{
                sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                iv_sex_icon.setBackgroundResource(R.drawable.female_sex);
            }
            tvaAge.setText(GeneralUtil.getPersonAgeByBirthDate(fansDS.birthDate));
        }else if (strangerDS!= null){
            tvNickName.setText(strangerDS.roleNickName);
            Glide.with(this).load(strangerDS.roleHeadUrl).into(civHead);
            if (strangerDS.sex == 1){
                sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                iv_sex_icon.setBackgroundResource(R.drawable.man_sex);
            }else{
                sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                iv_sex_icon.setBackgroundResource(R.drawable.female_sex);
            }
            tvaAge.setText(GeneralUtil.getPersonAgeByBirthDate(strangerDS.birthDate));
        }else if(roleInfoDS != null){
            tvNickName.setText(roleInfoDS.roleNickName);
            Glide.with(this).load(roleInfoDS.roleHeadUrl).into(civHead);
            if (roleInfoDS.sex == 1){
                sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                iv_sex_icon.setBackgroundResource(R.drawable.man_sex);
            }else{
                sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                iv_sex_icon.setBackgroundResource(R.drawable.female_sex);
            }
            tvaAge.setText(GeneralUtil.getPersonAgeByBirthDate(roleInfoDS.birthDate));
            tvNoDynamicHint.setText("发布动态，开启饭米之旅新篇章！");
            ivTitleEndIcon.setVisibility(View.VISIBLE);
        }

        // Built once and reused by every tap on the title-bar icon. With setCancelable(false),
        // Back or an outside tap does not close it; only its own controls do.
        chooseAboutPostDynamicDialog = new ChooseAboutPostDynamicDialog(this, R.style.ChooseDynamicTypeDialog);
        chooseAboutPostDynamicDialog.setCancelable(false);

        LinearLayoutManager myLinearLayoutManager = new LinearLayoutManager(this);
        rcvMyDynamic.setLayoutManager(myLinearLayoutManager);
        personalDynamicAdapter = new PersonalDynamicAdapter();
        // allDynamicList is still empty here, so the list starts blank until the first response
        // replaces it.
        personalDynamicAdapter.add(allDynamicList);
        rcvMyDynamic.setAdapter(personalDynamicAdapter);
        // Starts empty, so if no record was passed the request is sent with an empty userId.
        reFreshId = "";
        if (roleInfoDS != null) {
            reFreshId = roleInfoDS.userId;
        } else {
            if (friendDS != null) {
                reFreshId = friendDS.friendId;
            } else {
                if (attentionDS != null) {
                    reFreshId = attentionDS.attentionId;
                } else {
                    if (fansDS != null) {
                        reFreshId = fansDS.fansId;
                    } else {
                        if (strangerDS != null) {
                            reFreshId = strangerDS.strangerId;
                        }
                    }
                }
            }
        }
        // The initial load passes a null RefreshLayout because no refresh indicator is running
        // that needs finishing.
        getDynamicByServer(null, FIRST_PAGE);
    }

    @Override
    protected void initEvent() {
        ivTitleEndIcon.setOnClickListener(this);
        rlTitleBack.setOnClickListener(this);
        // Built with BaseActivity's loadingDialog. onBackPressed depends on this being set.
        imageWatcher = User.initImageWatcher(this, loadingDialog);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting before the request matters: the response checks currentPage, not
                // pageNo, to decide whether to clear the list.
                currentPage = FIRST_PAGE;
                getDynamicByServer(refreshlayout, FIRST_PAGE);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: totalPage 3, currentPage 3 becomes 4, which is greater than 3. The
                // indicator is closed, currentPage goes back to 3 and no request is sent.
                currentPage++;
                if (currentPage > totalPage) {
                    refreshlayout.finishLoadMore();
                    currentPage--;
                    return;
                }
                getDynamicByServer(refreshlayout, currentPage);
            }
        });
        // Registers the two @Subscribe methods at the end of the class; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        commenter = new Commenter();
        allDynamicList = new ArrayList<>();
        // Each extra is null when the caller passed null, and the cast keeps it null.
        roleInfoDS = (RoleInfoDS) getIntent().getSerializableExtra("role_info_ds");
        friendDS = (FriendDS) getIntent().getSerializableExtra("friend_ds");
        attentionDS = (AttentionDS) getIntent().getSerializableExtra("attention_ds");
        fansDS = (FansDS) getIntent().getSerializableExtra("fans_ds");
        strangerDS = (StrangerDS) getIntent().getSerializableExtra("stranger_ds");
    }

    @Override
    public void onClick(View v) {
        // Matches by view identity against the bound title-bar views.
        if (v == rlTitleBack) {
            finish();
        } else if (v == ivTitleEndIcon) {
            chooseAboutPostDynamicDialog.show();
        }
    }

    /**
     * Handles the three popup rows for the one DynamicDS it was built with. Whatever row was
     * tapped, the popup is dismissed at the end, even while the async request is still running.
     */
    private class MoreSettingPopupWindowClick implements View.OnClickListener {
        DynamicDS dynamicDS;

        public MoreSettingPopupWindowClick(DynamicDS dynamicDS) {
            this.dynamicDS = dynamicDS;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // This row is relabelled "share" when the popup is built. It opens
                // ShareDialogFragment for this dynamic with mode 1.
                case R.id.ll_to_qun_liao:
                    ShareDialogFragment.newInstance("", dynamicDS, 1, null, null).show(getSupportFragmentManager(), "");
                    break;
                // This row is relabelled "delete". Deletion runs only after the confirm action,
                // and Commenter updates both the adapter and allDynamicList.
                case R.id.ll_to_add_friend:
                    new QMUIDialog.MessageDialogBuilder(PersonalDynamicActivity.this)
                            .setTitle("删除动态")
                            .setMessage("确定要删除该动态吗？")
                            .addAction("取消", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                    // Passes allDynamicList itself so the deleted row is removed
                                    // from the shared list as well as the adapter.
                                    commenter.toDeleteTheDynamic(getApplicationContext(), dynamicDS, loadingDialog, null, personalDynamicAdapter, allDynamicList);
                                }
                            })
                            .show();
                    break;
                // The third row sets the post to private. It sends the dynamic id to the server
                // and shows the loading dialog until a response arrives.
                case R.id.ll_to_sao_yi_sao:
                    loadingDialog.show();
                    OkGo.<String>get("http://www.backend.example/rice-main-business/user/circle/role/update")
                            .params("id", dynamicDS.dynamicId)
                            .tag(this)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    LogUtil.d("修改权限", "成功");
                                    // Limit 2 is the value rows label as private and the popup
                                    // treats as already private. Rebinding the whole list
                                    // refreshes the label, and the next popup for this row hides
                                    // the option.
                                    dynamicDS.limit = 2;
                                    personalDynamicAdapter.replace(allDynamicList);
                                    loadingDialog.dismiss();
                                    Toast.makeText(PersonalDynamicActivity.this, "修改成功", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    // On failure the local limit is left unchanged, so the row
                                    // still offers the option.
                                    loadingDialog.dismiss();
                                    LogUtil.d("修改权限", "失败");
                                    Toast.makeText(PersonalDynamicActivity.this, "修改失败，请稍后重试", Toast.LENGTH_LONG).show();
                                }
                            });
                    break;
            }
            initMoreSettingPopupWindow.dismiss();
        }
    }

    private View moreSettingView;

    /**
     * Builds a fresh popup for one row on each tap. It also sets moreSettingView so the caller can
     * measure it when working out the position. The icons and texts set here make the three rows
     * act as share, delete and set-private, whatever their ids say.
     */
    private PopupWindow initMoreSettingPopupWindow(DynamicDS dynamicDS) {
        moreSettingView = LayoutInflater.from(this).inflate(R.layout.layout_friend_dynamic_setting_dialog, null);
        PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setContentView(moreSettingView);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable lets an outside tap or Back close the popup, which
        // fires the dismiss listener below.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.setBackgroundDrawable(null);
        // The holder dims the window to 0.3 alpha when it shows the popup. This listener restores
        // full opacity however the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 弹窗关闭后恢复窗口透明度
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        View llQunLiao = moreSettingView.findViewById(R.id.ll_to_qun_liao);
        ImageView ivToDo1 = moreSettingView.findViewById(R.id.ivToDo1);
        TextView tvToDo1 = moreSettingView.findViewById(R.id.tvToDo1);
        View llAddFriend = moreSettingView.findViewById(R.id.ll_to_add_friend);
        ImageView ivToDo = moreSettingView.findViewById(R.id.ivToDo);
        TextView tvToDo = moreSettingView.findViewById(R.id.tvToDo);
        ivToDo.setBackgroundResource(R.drawable.un_attention_icon);
        View llSaoYiSao = moreSettingView.findViewById(R.id.ll_to_sao_yi_sao);
        View vLineHint2 = moreSettingView.findViewById(R.id.vLineHint2);
        ivToDo1.setBackgroundResource(R.drawable.forward_dynamic_icon);
        tvToDo1.setText("分享");
        tvToDo.setText("删除");
        ivToDo.setBackgroundResource(R.drawable.delete_dynamic);
        TextView tvToDo2 = moreSettingView.findViewById(R.id.tvToDo2);

        // An already private post hides the set-private row and the divider above it.
        if (dynamicDS.limit == 2) {
            llSaoYiSao.setVisibility(View.GONE);
            vLineHint2.setVisibility(View.GONE);
        } else {
            tvToDo2.setText("设为私密");
        }
        // One listener instance serves all three rows and tells them apart by view id.
        MoreSettingPopupWindowClick moreSettingPopupWindowClick = new MoreSettingPopupWindowClick(dynamicDS);
        llQunLiao.setOnClickListener(moreSettingPopupWindowClick);
        llAddFriend.setOnClickListener(moreSettingPopupWindowClick);
        llSaoYiSao.setOnClickListener(moreSettingPopupWindowClick);
        return popupWindow;
    }

    /**
     * isToComment is true only from the comment button, so the detail screen can open ready for a
     * comment.
     */
    private void showDetailDynamicInfo(DynamicDS dynamicDS, boolean isToComment) {
        ShowDetailDynamicInfoActivity.actionStar(PersonalDynamicActivity.this, dynamicDS.dynamicId, isToComment, false);
    }

    /**
     * Base row binding, used directly for posts with no images. It sets the red-bag icon, like
     * state, header, text, audio, video, location, time, distance, counts and click targets.
     * Subclasses call onBind first and then fill their image slots.
     */
    class DynamicHolder extends RecyclerAdapter.ViewHolder<DynamicDS> {
        /**
         * The player is reused while the holder stays bound to the same DynamicDS object. The
         * check is by reference, so after a reload creates new objects the same post counts as a
         * new row and gets a new player.
         */
        private AudioPlayer audioPlayer;
        private DynamicDS audioDynamicDS;
        @BindView(R.id.iv_head_portrait)
        CircleImageView iv_head_portrait;
        @BindView(R.id.tvNickName)
        TextView tv_nick_name;
        @BindView(R.id.ivSexIcon)
        ImageView iv_sex_icon;
        @BindView(R.id.tvAge)
        TextView tv_age;
        @BindView(R.id.tvLimitHint)
        TextView tvLimitHint;
        @BindView(R.id.ivMoreChoose)
        ImageView iv_more_choose;
        @BindView(R.id.tv_dynamic_txt)
        TextView tv_dynamic_txt;
        @BindView(R.id.rl_show_audio)
        View rl_show_audio;
        @BindView(R.id.iv_dynamic_play_audio)
        ImageView iv_dynamic_play_audio;
        @BindView(R.id.refresh_time)
        TextView refresh_time;
        @BindView(R.id.sb_play_audio)
        SeekBar sb_play_audio;
        @BindView(R.id.tv_total_time)
        TextView tv_total_time;
        @BindView(R.id.rlVideo)
        View rlVideo;
        @BindView(R.id.ivVideoPreview)
        ImageView ivVideoPreview;
        @BindView(R.id.rlPictureRoot)
        View rlPictureRoot;
        @BindView(R.id.tv_location)
        TextView tv_location;
        @BindView(R.id.tv_dynamic_time)
        TextView tv_dynamic_time;
        @BindView(R.id.tv_dynamic_distance)
        TextView tv_dynamic_distance;
        @BindView(R.id.llLike)
        View ll_to_like;
        @BindView(R.id.ivLikedIcon)
        ImageView iv_had_liked_icon;
        @BindView(R.id.tvLikeNumber)
        TextView tv_like_number;
        @BindView(R.id.toComment)
        View toComment;
        @BindView(R.id.tvHadComments)
        TextView tv_had_comments;
        @BindView(R.id.ll_to_chat)
        View ll_to_chat;
        @BindView(R.id.cv_root)
        CardView cv_root;
        @BindView(R.id.ivDynamicTypeHint)
        ImageView ivDynamicTypeHint;
        @BindView(R.id.sexBg)
        View sex_bg;
        @BindView(R.id.ll_dynamic_location)
        View ll_dynamic_location;

        public DynamicHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(DynamicDS dynamic) {
            // A red bag is attached when redRule is nonzero. Values 1, 2 and 3 pick the like,
            // comment and read drawable families.
            if (dynamic.redRule != 0){
                ivDynamicTypeHint.setVisibility(View.VISIBLE);
                // The local RedBagDS row for this account and bag records whether the account has
                // already handled it. A status of 0, or no row at all, counts as not yet handled.
                List<RedBagDS> redBagDSList = DataSupport.where("accountId=? and redBagId=?", FanMiCache.getAccount(), "" + dynamic.redId).find(RedBagDS.class);
                // 红包已领完或超过 72 小时视为过期
                if (dynamic.redLastCount == 0 || System.currentTimeMillis() - Long.valueOf(dynamic.redDate) > (72 * 60 * 60 * 1000)) {
                    switch (dynamic.redRule) {
                        case 1:
                            ivDynamicTypeHint.setBackgroundResource(R.drawable.like_red_bag_old);
                            break;
                        case 2:
                            ivDynamicTypeHint.setBackgroundResource(R.drawable.comment_red_bag_old);
                            break;
                        case 3:
                            ivDynamicTypeHint.setBackgroundResource(R.drawable.read_red_bag_old);
                            break;
                    }
                } else {
                    // For a live bag, the "had" icon appears only when a local row exists with a
                    // nonzero status. Otherwise the active icon is shown.
                    if (redBagDSList.size() > 0) {
                        if (redBagDSList.get(0).redBagStatus == 0) {
                            switch (dynamic.redRule) {
                                case 1:
                                    ivDynamicTypeHint.setBackgroundResource(R.drawable.like_red_bag);
                                    break;
                                case 2:
                                    ivDynamicTypeHint.setBackgroundResource(R.drawable.comment_red_bag);
                                    break;
                                case 3:
                                    ivDynamicTypeHint.setBackgroundResource(R.drawable.read_red_bag);
                                    break;
                            }
                        } else {
                            switch (dynamic.redRule) {
                                case 1:
                                    ivDynamicTypeHint.setBackgroundResource(R.drawable.like_red_bag_had);
                                    break;
                                case 2:
                                    ivDynamicTypeHint.setBackgroundResource(R.drawable.comment_red_bag_had);
                                    break;
                                case 3:
                                    ivDynamicTypeHint.setBackgroundResource(R.drawable.read_red_bag_had);
                                    break;
                            }
                        }
                    } else{
                        switch (dynamic.redRule) {
                            case 1:
                                ivDynamicTypeHint.setBackgroundResource(R.drawable.like_red_bag);
                                break;
                            case 2:
                                ivDynamicTypeHint.setBackgroundResource(R.drawable.comment_red_bag);
                                break;
                            case 3:
                                ivDynamicTypeHint.setBackgroundResource(R.drawable.read_red_bag);
                                break;
                        }
                    }
                }
            }else{
                ivDynamicTypeHint.setVisibility(View.GONE);
            }
            // isLike is worked out from the praise list in getDynamicByServer; Commenter may
            // change it after a like.
            if (dynamic.isLike) {
                iv_had_liked_icon.setBackgroundResource(R.drawable.like_dynamic);
            } else {
                iv_had_liked_icon.setBackgroundResource(R.drawable.unlike_dynamic);
            }
            // Owner rows hide the chat button, show the publish range and wire the more button to
            // the popup. The header always shows this record's nickname.
            if (roleInfoDS != null) {
                ll_to_chat.setVisibility(View.GONE);
                tvLimitHint.setVisibility(View.VISIBLE);
                // Maps the limit to the range text. Any value not listed, including 1, is shown as
                // public.
                switch (dynamic.limit) {
                    case 2:
                        tvLimitHint.setText("发布范围：私密");
                        break;
                    case 3:
                        tvLimitHint.setText("发布范围：只给好友、粉丝看");
                        break;
                    case 4:
                        tvLimitHint.setText("发布范围：只给附近的人看");
                        break;
                    case 5:
                        tvLimitHint.setText("发布范围：部分可见");
                        break;
                    case 6:
                        tvLimitHint.setText("发布范围：部分不可见");
                        break;
                    case 7:
                        tvLimitHint.setText("发布范围：只给好友看");
                        break;
                    case 8:
                        tvLimitHint.setText("发布范围：只给粉丝看");
                        break;
                    default:
                        tvLimitHint.setText("发布范围：公开");
                }
                Glide.with(getApplicationContext()).load(roleInfoDS.roleHeadUrl).into(iv_head_portrait);
                tv_nick_name.setText(roleInfoDS.roleNickName);
                tv_age.setText(GeneralUtil.getPersonAgeByBirthDate(roleInfoDS.birthDate));
                if (roleInfoDS.sex == 1){
                    iv_sex_icon.setBackgroundResource(R.drawable.man_sex);
                    sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                }else{
                    sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                    iv_sex_icon.setBackgroundResource(R.drawable.female_sex);
                }
                iv_more_choose.setBackgroundResource(R.drawable.dynamic_more_choose);
                iv_more_choose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new popup is built for this row on every tap and stored in the field
                        // so its click handler can dismiss it.
                        initMoreSettingPopupWindow = initMoreSettingPopupWindow(dynamic);
                        int[] location = new int[2];
                        iv_more_choose.getLocationOnScreen(location);
                        int x = location[0];
                        int y = location[1];
                        int[] resultPos = User.calculatePopWindowPos(iv_more_choose, moreSettingView);
                        // Picks the side by where the button sits on screen. Example: window
                        // height 2000 and button y 1200 is greater than 1000, so the popup is
                        // shown at an absolute position 80px to the left. A button higher up gets
                        // a dropdown shifted 100px left. The offsets are raw pixels.
                        if (y > GeneralUtil.getWindowHeight(PersonalDynamicActivity.this) / 2) {
                            resultPos[0] -= 80;
                            initMoreSettingPopupWindow.showAtLocation(v, Gravity.START | Gravity.TOP, resultPos[0], resultPos[1]);
                        } else {
                            resultPos[0] -= 100;
                            initMoreSettingPopupWindow.showAsDropDown(iv_more_choose, resultPos[0], 0);
                        }
                        // Dims the window to 30% opacity while the popup is open; the dismiss
                        // listener restores it.
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = .3f;
                        getWindow().setAttributes(lp);
                    }
                });
            } else {
                // INVISIBLE keeps the label's space so non-owner rows line up with owner rows.
                // Only friend and attention pages show chat, which opens a conversation with the
                // row's userId. These rows show roleNickName, not the remark name the activity
                // header prefers.
                tvLimitHint.setVisibility(View.INVISIBLE);
                if (friendDS != null){
                    Glide.with(getApplicationContext()).load(friendDS.roleHeadUrl).into(iv_head_portrait);
                    tv_nick_name.setText(friendDS.roleNickName);
                    tv_age.setText(GeneralUtil.getPersonAgeByBirthDate(friendDS.birthDate));
                    if (friendDS.sex == 1){
                        iv_sex_icon.setBackgroundResource(R.drawable.man_sex);
                        sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                    }else{
                        sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                        iv_sex_icon.setBackgroundResource(R.drawable.female_sex);
                    }
                    ll_to_chat.setVisibility(View.VISIBLE);
                    ll_to_chat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChattingActivity.actionStar(getApplicationContext(), dynamic.userId);
                        }
                    });
                }else if (attentionDS!= null){
                    Glide.with(getApplicationContext()).load(attentionDS.roleHeadUrl).into(iv_head_portrait);
                    tv_nick_name.setText(attentionDS.roleNickName);
                    tv_age.setText(GeneralUtil.getPersonAgeByBirthDate(attentionDS.birthDate));
                    if (attentionDS.sex == 1){
                        iv_sex_icon.setBackgroundResource(R.drawable.man_sex);
                        sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                    }else{
                        sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                        iv_sex_icon.setBackgroundResource(R.drawable.female_sex);
                    }
                    ll_to_chat.setVisibility(View.VISIBLE);
                    ll_to_chat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChattingActivity.actionStar(getApplicationContext(), dynamic.userId);
                        }
                    });
                }else if(fansDS!=null){
                    ll_to_chat.setVisibility(View.GONE);
                    Glide.with(getApplicationContext()).load(fansDS.roleHeadUrl).into(iv_head_portrait);
                    tv_nick_name.setText(fansDS.roleNickName);
                    tv_age.setText(GeneralUtil.getPersonAgeByBirthDate(fansDS.birthDate));
                    if (fansDS.sex == 1){
                        iv_sex_icon.setBackgroundResource(R.drawable.man_sex);
                        sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                    }else{
                        sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                        iv_sex_icon.setBackgroundResource(R.drawable.female_sex);
                    }
                }else if (strangerDS!= null){
                    ll_to_chat.setVisibility(View.GONE);
                    Glide.with(getApplicationContext()).load(strangerDS.roleHeadUrl).into(iv_head_portrait);
                    tv_nick_name.setText(strangerDS.roleNickName);
                    tv_age.setText(GeneralUtil.getPersonAgeByBirthDate(strangerDS.birthDate));
                    if (strangerDS.sex == 1){
                        iv_sex_icon.setBackgroundResource(R.drawable.man_sex);
                        sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                    }else{
                        sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                        iv_sex_icon.setBackgroundResource(R.drawable.female_sex);
                    }
                }
                // Non-owners get a hidden more button. The empty listener replaces any owner
                // listener this recycled holder might still carry.
                iv_more_choose.setVisibility(View.GONE);
                iv_more_choose.setBackgroundResource(R.drawable.dynamic_more_choose);
                iv_more_choose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
            // Non-empty text is passed through Face.decode with a size of 35dp converted to
            // pixels, and the span is set on the view afterwards.
            if (dynamic.dynamicText != null && !dynamic.dynamicText.equals("")) {
                tv_dynamic_txt.setVisibility(View.VISIBLE);
                SpannableString spannableString = new SpannableString(dynamic.dynamicText);
                Face.decode(tv_dynamic_txt, spannableString, (int) Ui.dipToPx(getResources(), 35));
                tv_dynamic_txt.setText(spannableString);
            } else {
                tv_dynamic_txt.setVisibility(View.GONE);
            }
            // An audio URL that is null, empty or the literal string "null" counts as no audio.
            if (dynamic.dynamicAudioUrl != null && !"".equals(dynamic.dynamicAudioUrl) && !"null".equals(dynamic.dynamicAudioUrl)) {
                rl_show_audio.setVisibility(View.VISIBLE);
                LogUtil.d("dynamic", new Gson().toJson(dynamic));
                tv_total_time.setText(dynamic.audioTotalTime);
                // 播放器
                if (audioPlayer == null || audioDynamicDS != dynamic) {
                    if (audioPlayer != null) {
                        audioPlayer.stop();
                        audioPlayerArrayList.remove(audioPlayer);
                    }
                    audioPlayer = initEveryAudioPlayer(iv_dynamic_play_audio, refresh_time, sb_play_audio, tv_total_time, dynamic);
                    audioDynamicDS = dynamic;
                }
                // Registers the player for the onStop and onDestroy cleanup. The contains check
                // stops a rebind of the same row from adding it twice.
                if (!audioPlayerArrayList.contains(audioPlayer)) {
                    audioPlayerArrayList.add(audioPlayer);
                }
                // Tapping stops a playing clip. Otherwise, with no cached file path it downloads
                // the file first and playback starts when the download finishes; with a path it
                // plays that file straight away.
                iv_dynamic_play_audio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (audioPlayer != null && audioPlayer.isPlaying()) {
                            audioPlayer.stop();
                        } else {
                            if (dynamic.dynamicAudioLocalResource == null) {
                                getAudioResourceFroServer(dynamic, audioPlayer);
                            } else {
                                audioPlayer.setDataSource(dynamic.dynamicAudioLocalResource);
                                audioPlayer.start(AudioManager.STREAM_MUSIC);
                            }
                        }
                    }
                });
            } else {
                rl_show_audio.setVisibility(View.GONE);
            }
            // Glide loads the video URL itself into the preview image. For read-type red bags
            // (redRule 3) the player also gets the dynamic and redId with mode 1.
            if (dynamic.dynamicVideoUrl != null && !"".equals(dynamic.dynamicVideoUrl)) {
                Glide.with(PersonalDynamicActivity.this).load(dynamic.dynamicVideoUrl).into(ivVideoPreview);
                rlVideo.setVisibility(View.VISIBLE);
                rlVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dynamic.redRule == 3) {
                            PlayVideoActivity.actionStar(PersonalDynamicActivity.this, dynamic.dynamicVideoUrl, dynamic, dynamic.redId, 1);
                        } else {
                            PlayVideoActivity.actionStar(PersonalDynamicActivity.this, dynamic.dynamicVideoUrl);
                        }
                    }
                });
            } else {
                rlVideo.setVisibility(View.GONE);
            }
            // The picture area is visible only when image URLs exist. TextRedBagHolder turns it
            // back on for its red-bag image.
            if (dynamic.dynamicImagesUrl != null && !"".equals(dynamic.dynamicImagesUrl)) {
                rlPictureRoot.setVisibility(View.VISIBLE);
            } else {
                rlPictureRoot.setVisibility(View.GONE);
            }
            // A null address or the fixed placeholder string hides the location row. The text is
            // set only otherwise.
            if (dynamic.dynamicAddress != null && !"不显示地理位置".equals(dynamic.dynamicAddress)) {
                tv_location.setText(dynamic.dynamicAddress);
            } else {
                ll_dynamic_location.setVisibility(View.GONE);
            }
            tv_dynamic_time.setText(dynamic.dynamicDate);
            // distance was precomputed in getDynamicByServer and is empty when coordinates are
            // missing.
            tv_dynamic_distance.setText(dynamic.distance);
            if (dynamic.likeNum != null && !dynamic.likeNum.equals("")) {
                tv_like_number.setText(dynamic.likeNum);
            }
            // A like is sent only when the row is not yet liked; liking again does nothing. For an
            // active like-type bag (redRule 1), the red-bag dialog opens at once unless the local
            // record shows the bag was already handled. The window here uses a strict less-than.
            ll_to_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!dynamic.isLike) {
                        commenter.toLikeTheCircleOfFriendsDynamic(PersonalDynamicActivity.this, dynamic, null, personalDynamicAdapter, loadingDialog);
                        if (dynamic.redRule == 1 && dynamic.redLastCount != 0 && System.currentTimeMillis() - Long.valueOf(dynamic.redDate) < (72 * 60 * 60 * 1000)) {
                            List<RedBagDS> redBagDSList = DataSupport.where("accountId=? and redBagId=?", FanMiCache.getAccount(), "" + dynamic.redId).find(RedBagDS.class);
                            if (redBagDSList.size() > 0) {
                                if (redBagDSList.get(0).redBagStatus == 0) {
                                    User.showRedBadDiaLog(PersonalDynamicActivity.this, dynamic.redId, 2);
                                }
                            } else {
                                User.showRedBadDiaLog(PersonalDynamicActivity.this, dynamic.redId, 2);
                            }
                        }
                    }
                }
            });
            // An empty count is shown as "0". commentNum holds the server's thumbCount field.
            if (dynamic.commentNum != null && !dynamic.commentNum.equals("")) {
                tv_had_comments.setText(dynamic.commentNum);
            } else {
                tv_had_comments.setText("0");
            }
            // Tapping the row opens the detail screen; the comment button opens it with
            // isToComment true.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDetailDynamicInfo(dynamic, false);
                }
            });
            toComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDetailDynamicInfo(dynamic, true);
                }
            });
        }
    }

    /**
     * The adapter uses this layout only when the comma-split URL count is exactly 2, so index i
     * always matches one of the two image views.
     */
    class TwoPicHolder extends DynamicHolder {
        @BindView(R.id.ivCountTwoFirst)
        ImageView ivCountTwoFirst;
        @BindView(R.id.ivCountTwoSecond)
        ImageView ivCountTwoSecond;

        public TwoPicHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(DynamicDS dynamic) {
            super.onBind(dynamic);
            List<ImageView> imageViews = new ArrayList<>();
            List<String> urlList = new ArrayList<>();
            String url = dynamic.dynamicImagesUrl;
            String[] urls = url.split(",");
            imageViews.add(ivCountTwoFirst);
            imageViews.add(ivCountTwoSecond);
            for (int i = 0; i < urls.length; i++) {
                urlList.add(urls[i]);
                GlideUtil.load(PersonalDynamicActivity.this, urls[i], imageViews.get(i), new RequestOptions().transforms(new CenterCrop(), new GlideRoundTransform()));
            }
            // Every view gets a listener sharing the same view and URL lists, so the viewer opens
            // at the tapped picture's index.
            for (ImageView imageView : imageViews) {
                imageView.setOnClickListener(new FivePictureOnClickListener(null, imageViews, imageView, urlList, dynamic));
            }
        }
    }

    /**
     * Used when the URL string splits into exactly one entry; only that first URL is loaded and
     * passed to the viewer.
     */
    class OnePicHolder extends DynamicHolder {
        @BindView(R.id.ivCountOne)
        ImageView ivCountOne;

        public OnePicHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(DynamicDS dynamic) {
            super.onBind(dynamic);
            List<ImageView> imageViews = new ArrayList<>();
            List<String> urlList = new ArrayList<>();
            String url = dynamic.dynamicImagesUrl;
            String[] urls = url.split(",");
            imageViews.add(ivCountOne);
            urlList.add(urls[0]);
            GlideUtil.load(PersonalDynamicActivity.this, urls[0], imageViews.get(0), new RequestOptions().transforms(new CenterCrop(), new GlideRoundTransform()));
            for (ImageView imageView : imageViews) {
                imageView.setOnClickListener(new FivePictureOnClickListener(null, imageViews, imageView, urlList, dynamic));
            }
        }
    }

    /**
     * Used for read-type red-bag posts that have text but no images, video or audio. The picture
     * area shows a red-bag graphic instead of photos.
     */
    class TextRedBagHolder extends DynamicHolder {
        @BindView(R.id.ivCountOne)
        ImageView ivCountOne;

        public TextRedBagHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(DynamicDS dynamicDS) {
            super.onBind(dynamicDS);
            rlPictureRoot.setVisibility(View.VISIBLE);
            ivCountOne.setVisibility(View.VISIBLE);
            // The local red-bag status is queried once per bind and captured by the tap listener.
            final List<RedBagDS> redBagDSList = DataSupport.where("accountId=? and redBagId=?", FanMiCache.getAccount(), "" + dynamicDS.redId).find(RedBagDS.class);
            GlideUtil.load(PersonalDynamicActivity.this, R.drawable.im_red_bag, ivCountOne, new RequestOptions().transforms(new CenterCrop(), new GlideRoundTransform()));
            ivCountOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping offers the red-bag dialog only while bags remain and less than 72
                    // hours have passed, and only when no local record shows the bag handled.
                    if (dynamicDS.redLastCount != 0 && System.currentTimeMillis() - Long.valueOf(dynamicDS.redDate) < (72 * 60 * 60 * 1000)) {
                        if (redBagDSList.size() > 0) {
                            if (redBagDSList.get(0).redBagStatus == 0) {
                                User.showRedBadDiaLog(PersonalDynamicActivity.this, dynamicDS.redId, 2);
                            }
                        } else {
                            User.showRedBadDiaLog(PersonalDynamicActivity.this, dynamicDS.redId, 2);
                        }
                    }
                }
            });
        }
    }

    /**
     * Used for three or more URLs. Three to five URLs fill that many slots, and slots 4 and 5 go
     * INVISIBLE when unused so the grid keeps its spacing.
     */
    class MorePicHolder extends DynamicHolder {
        @BindView(R.id.iv1)
        ImageView iv1;
        @BindView(R.id.iv2)
        ImageView iv2;
        @BindView(R.id.iv3)
        ImageView iv3;
        @BindView(R.id.iv4)
        ImageView iv4;
        @BindView(R.id.iv5)
        ImageView iv5;
        @BindView(R.id.tvMorePicHint)
        TextView ivMorePicHint;

        public MorePicHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(DynamicDS dynamic) {
            super.onBind(dynamic);
            List<ImageView> imageViews = new ArrayList<>();
            List<String> urlList = new ArrayList<>();
            String url = dynamic.dynamicImagesUrl;
            String[] urls = url.split(",");
            ivMorePicHint.setVisibility(View.GONE);
            switch (urls.length) {
                case 3:
                    imageViews.add(iv1);
                    imageViews.add(iv2);
                    imageViews.add(iv3);
                    iv4.setVisibility(View.INVISIBLE);
                    iv5.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    imageViews.add(iv1);
                    imageViews.add(iv2);
                    imageViews.add(iv3);
                    imageViews.add(iv4);
                    iv4.setVisibility(View.VISIBLE);
                    iv5.setVisibility(View.INVISIBLE);
                    break;
                case 5:
                    imageViews.add(iv1);
                    imageViews.add(iv2);
                    imageViews.add(iv3);
                    imageViews.add(iv4);
                    imageViews.add(iv5);
                    iv4.setVisibility(View.VISIBLE);
                    iv5.setVisibility(View.VISIBLE);
                    break;
            }
            // More than five URLs fill all five slots and show the "more pictures" hint. Example:
            // 7 URLs load indices 0 to 4 into the views, while urlList keeps all 7 so the viewer
            // can page through every picture.
            if (urls.length>5) {
                imageViews.add(iv1);
                imageViews.add(iv2);
                imageViews.add(iv3);
                imageViews.add(iv4);
                imageViews.add(iv5);
                iv4.setVisibility(View.VISIBLE);
                iv5.setVisibility(View.VISIBLE);
                ivMorePicHint.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < urls.length; i++) {
                urlList.add(urls[i]);
                if (i<=4){
                    GlideUtil.load(PersonalDynamicActivity.this, urls[i], imageViews.get(i), new RequestOptions().transforms(new CenterCrop(), new GlideRoundTransform()));
                }
            }
            for (ImageView imageView : imageViews) {
                imageView.setOnClickListener(new FivePictureOnClickListener(null, imageViews, imageView, urlList, dynamic));
            }
        }
    }

    /**
     * Opens the full-screen picture viewer at the tapped image's position within its row.
     */
    public class FivePictureOnClickListener implements View.OnClickListener {
        private ImageWatcher imageWatcher;
        private List<ImageView> imageViews;
        private ImageView selectedImageView;
        private List<String> urlList;
        private DynamicDS dynamicDS;

        public FivePictureOnClickListener(ImageWatcher imageWatcher, List<ImageView> imageViews, ImageView selectedImageView, List<String> urlList, DynamicDS dynamicDS) {
            this.imageWatcher = imageWatcher;
            this.imageViews = imageViews;
            this.urlList = urlList;
            this.dynamicDS = dynamicDS;
            this.selectedImageView = selectedImageView;
        }

        @Override
        public void onClick(View v) {
            int pos = 0;
            // Finds the tapped view's index. Example: tapping iv3 in a five-slot row gives pos 2,
            // so the viewer starts at the third URL.
            for (int i = 0; i < imageViews.size(); i++) {
                if (selectedImageView == imageViews.get(i)) {
                    pos = i;
                }
            }
            // For read-type red bags the viewer also gets the dynamic and redId with mode 1.
            if (dynamicDS.redRule == 3) {
                ShowBigPictureActivity.actionStarUrl(PersonalDynamicActivity.this, pos, urlList, dynamicDS, dynamicDS.redId, 1);
            } else {
                ShowBigPictureActivity.actionStarUrl(PersonalDynamicActivity.this, pos, urlList);
            }
        }
    }

    /**
     * The view type is the layout resource id, and onCreateViewHolder maps it back to a holder
     * class.
     */
    public class PersonalDynamicAdapter extends RecyclerAdapter<DynamicDS> {

        @Override
        protected int getItemViewType(int position, DynamicDS dynamicDS) {
            // Rows are sorted by comma-split image count. Example: "a.jpg,b.jpg,c.jpg" splits into
            // 3 entries and uses the more-pictures layout; 1 and 2 have their own layouts.
            if (dynamicDS.dynamicImagesUrl != null && !dynamicDS.dynamicImagesUrl.equals("")) {
                int length = dynamicDS.dynamicImagesUrl.split(",").length;
                switch (length) {
                    case 1:
                        return R.layout.item_for_dynamic_fragment_one_pic;
                    case 2:
                        return R.layout.item_for_dynamic_fragment_two_pic;
                    default:
                        return R.layout.item_for_dynamic_fragment_more_pic;
                }
            } else {
                // The text red-bag layout needs all of: redRule 3, non-empty text, and no video or
                // audio, where null, empty and the literal "null" all count as none. Anything else
                // falls back to the plain layout.
                if (dynamicDS.redRule == 3 && dynamicDS.dynamicText != null && !dynamicDS.dynamicText.equals("") && (dynamicDS.dynamicVideoUrl == null || dynamicDS.dynamicVideoUrl.equals("") || dynamicDS.dynamicVideoUrl.equals("null")) && (dynamicDS.dynamicAudioUrl == null || dynamicDS.dynamicAudioUrl.equals("") || dynamicDS.dynamicAudioUrl.equals("null"))) {
                    return R.layout.item_for_dynamic_fragment_text_red_bag;
                } else {
                    return R.layout.item_for_dynamic_fragment;
                }
            }
        }

        @Override
        protected ViewHolder<DynamicDS> onCreateViewHolder(View root, int viewType) {
            switch (viewType) {
                case R.layout.item_for_dynamic_fragment_one_pic:
                    return new OnePicHolder(root);
                case R.layout.item_for_dynamic_fragment_two_pic:
                    return new TwoPicHolder(root);
                case R.layout.item_for_dynamic_fragment_text_red_bag:
                    return new TextRedBagHolder(root);
                case R.layout.item_for_dynamic_fragment_more_pic:
                    return new MorePicHolder(root);
                default:
                    return new DynamicHolder(root);
            }
        }
    }

    /**
     * Downloads the audio with OkGo and saves the file path on every stored row with this
     * dynamicId. A fresh DynamicDS carrying only the path is used for the update. The path is also
     * copied onto the in-memory row so later taps play the file directly, and playback starts on
     * the given player.
     */
    private void getAudioResourceFroServer(final DynamicDS dynamicDS, final AudioPlayer audioPlayer) {
        OkGo.<File>get(dynamicDS.dynamicAudioUrl)
                .tag(this)
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(Response<File> response) {
                        DynamicDS dynamicDS1 = new DynamicDS();
                        dynamicDS1.dynamicAudioLocalResource = response.body().getAbsolutePath();
                        dynamicDS1.updateAll("dynamicId=?", dynamicDS.dynamicId);
                        dynamicDS.dynamicAudioLocalResource = dynamicDS1.dynamicAudioLocalResource;
                        audioPlayer.setDataSource(dynamicDS.dynamicAudioLocalResource);
                        audioPlayer.start(AudioManager.STREAM_MUSIC);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        // Download failure only shows a toast; the row still has no cached path,
                        // so the next tap tries again.
                        Toast.makeText(PersonalDynamicActivity.this, "音频下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Builds one player per audio row and binds its callbacks to that row's play icon, seek bar
     * and time labels. It is created without a source; the caller sets the data source before each
     * start.
     */
    private AudioPlayer initEveryAudioPlayer(final ImageView iv_dynamic_play_audio, final TextView refresh_time, final SeekBar sb_play_audio, final TextView tv_total_time, final DynamicDS dynamicDS) {
        final AudioPlayer audioPlayer = new AudioPlayer(this, "", null);
        audioPlayer.setOnPlayListener(new OnPlayListener() {
            @Override
            public void onPrepared() {
                iv_dynamic_play_audio.setBackgroundResource(R.drawable.dynamic_stop_play);
                // On prepare, the total time label and the seek bar maximum are both taken from
                // the player's duration.
                tv_total_time.setText(GeneralUtil.timeParse(audioPlayer.getDuration()));
                sb_play_audio.setMax((int) audioPlayer.getDuration());
            }

            @Override
            public void onCompletion() {
                // On completion the controls are reset. For an active read-type red bag (redRule
                // 3), finishing the clip offers the red-bag dialog unless the local record shows
                // it was already handled.
                iv_dynamic_play_audio.setBackgroundResource(R.drawable.play_dynamic_audio);
                sb_play_audio.setProgress(0);
                refresh_time.setText("00:00");
                if (dynamicDS.redRule == 3 && dynamicDS.redLastCount != 0 && System.currentTimeMillis() - Long.valueOf(dynamicDS.redDate) < (72 * 60 * 60 * 1000)) {
                    List<RedBagDS> redBagDSList = DataSupport.where("accountId=? and redBagId=?", FanMiCache.getAccount(), dynamicDS.redId + "").find(RedBagDS.class);
                    if (redBagDSList.size() > 0) {
                        if (redBagDSList.get(0).redBagStatus == 0) {
                            User.showRedBadDiaLog(PersonalDynamicActivity.this, dynamicDS.redId, 2);
                        }
                    } else {
                        User.showRedBadDiaLog(PersonalDynamicActivity.this, dynamicDS.redId, 2);
                    }
                }
            }

            @Override
            public void onInterrupt() {
            }

            @Override
            public void onError(String s) {
            }

            @Override
            public void onPlaying(long l) {
                // Each playing callback moves the seek bar to the current position and shows the
                // elapsed time taken from the callback argument.
                iv_dynamic_play_audio.setBackgroundResource(R.drawable.dynamic_stop_play);
                sb_play_audio.setProgress((int) audioPlayer.getCurrentPosition());
                refresh_time.setText(GeneralUtil.timeParse(l));
            }
        });
        return audioPlayer;
    }

    /**
     * Fetches one page of posts for reFreshId. refreshLayout is null for the initial and
     * event-triggered loads, so no indicator is finished in those cases.
     */
    private void getDynamicByServer(final RefreshLayout refreshLayout, final int pageNo) {
        LogUtil.d("persional",reFreshId);
        OkGo.<String>get("http://www.backend.example/rice-main-business/query/user/my/circle/infos")
                .tag(this)
                .params("userId", reFreshId)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only a response with code 200 is processed; any other code leaves the
                        // list and the indicators as they are.
                        FriendDynamicInfoResponse friendDynamicInfoResponse = gson.fromJson(response.body(), FriendDynamicInfoResponse.class);
                        LogUtil.d("persional",response.body());
                        if (friendDynamicInfoResponse.getCode() == 200) {
                            // Needs a stored AccountDS for the current account; its coordinates
                            // are used for the distance worked out below.
                            AccountDS accountDS = DataSupport.where("userId = ?", FanMiCache.getAccount()).find(AccountDS.class).get(0);
                            FriendDynamicInfoResponse.MsgBean msgBean = friendDynamicInfoResponse.getMsg();
                            totalPage = msgBean.getTotalPage();
                            List<FriendDynamicInfoResponse.MsgBean.ResultsBean> allDynamics = msgBean.getResults();
                            List<DynamicDS> dynamicDSList = new ArrayList<>();
                            if (allDynamics.size() > 0) {
                                for (int i = 0; i < allDynamics.size(); i++) {
                                    FriendDynamicInfoResponse.MsgBean.ResultsBean singleDynamic = allDynamics.get(i);
                                    // Visibility filter applied on the device using the local
                                    // friend and attention tables. Rule 2 keeps only the author.
                                    // Rule 3 keeps the author or anyone with a friend or attention
                                    // record for them. Rule 5 keeps the author or listed users;
                                    // rule 6 keeps the author or users not listed. Rule 7 keeps
                                    // the author or friends, and rule 8 the author or attention
                                    // records. Other values pass unchanged.
                                    switch (singleDynamic.getShowRules()) {
                                        case 2:
                                            if (!FanMiCache.getAccount().equals(singleDynamic.getUserId() + "")) {
                                                continue;
                                            }
                                            break;
                                        case 3:
                                            List<FriendDS> had = DataSupport.where("friendId=?", singleDynamic.getUserId() + "").find(FriendDS.class);
                                            List<AttentionDS> hasAll = DataSupport.where("attentionId=?", singleDynamic.getUserId() + "").find(AttentionDS.class);
                                            if (!FanMiCache.getAccount().equals(singleDynamic.getUserId() + "") && had.size() == 0
                                                    && !FanMiCache.getAccount().equals(singleDynamic.getUserId() + "") && hasAll.size() == 0) {
                                                continue;
                                            }
                                            break;
                                        case 5:
                                            if (!FanMiCache.getAccount().equals(singleDynamic.getUserId() + "")) {
                                                if (!singleDynamic.getShowRulesUsers().contains(FanMiCache.getAccount())) {
                                                    continue;
                                                }
                                            }
                                            break;
                                        case 6:
                                            if (FanMiCache.getAccount().equals(singleDynamic.getUserId() + "") || !singleDynamic.getShowRulesUsers().contains(FanMiCache.getAccount())) {
                                                break;
                                            } else {
                                                continue;
                                            }
                                        case 7:
                                            List<FriendDS> hadFriend = DataSupport.where("friendId=?", singleDynamic.getUserId() + "").find(FriendDS.class);
                                            if (FanMiCache.getAccount().equals(singleDynamic.getUserId() + "") || hadFriend.size() != 0) {
                                                break;
                                            } else {
                                                continue;
                                            }
                                        case 8:
                                            List<AttentionDS> hadAttention = DataSupport.where("attentionId=?", singleDynamic.getUserId() + "").find(AttentionDS.class);
                                            if (FanMiCache.getAccount().equals(singleDynamic.getUserId() + "") || hadAttention.size() != 0) {
                                                break;
                                            } else {
                                                continue;
                                            }
                                    }
                                    // The map is filled only for items that survived the filter,
                                    // because continue skips this line.
                                    dynamicLikeMap.put(singleDynamic.getId() + "", singleDynamic.userCirclePraises);
                                    DynamicDS dynamicDS = new DynamicDS();
                                    dynamicDS.isLike = false;
                                    // isLike becomes true when any praiser's userId equals the
                                    // current account; it stops at the first match.
                                    for (int j = 0; j < singleDynamic.userCirclePraises.size(); j++) {
                                        if (FanMiCache.getAccount().equals(singleDynamic.userCirclePraises.get(j).userId + "")) {
                                            dynamicDS.isLike = true;
                                            break;
                                        }
                                    }
                                    dynamicDS.dynamicId = singleDynamic.getId() + "";
                                    dynamicDS.accountId = FanMiCache.getAccount();
                                    dynamicDS.userId = singleDynamic.getUserId() + "";
                                    dynamicDS.limit = singleDynamic.getShowRules();
                                    dynamicDS.dynamicAddress = singleDynamic.getSayAddress();
                                    dynamicDS.dynamicDate = singleDynamic.getSayDate();
                                    dynamicDS.dynamicImagesUrl = singleDynamic.getSayImages();
                                    dynamicDS.dynamicVideoUrl = singleDynamic.getSayRadios();
                                    dynamicDS.dynamicText = singleDynamic.getSayText();
                                    dynamicDS.dynamicAudioUrl = singleDynamic.getSayVoice();
                                    // commentNum takes thumbCount while likeNum takes
                                    // getThumbsCount, following the response fields as they are
                                    // named.
                                    dynamicDS.commentNum = singleDynamic.thumbCount;
                                    dynamicDS.redRule = singleDynamic.redRule;
                                    dynamicDS.redId = singleDynamic.redId;
                                    // Without userRed, redLastCount and redDate keep the DynamicDS
                                    // defaults.
                                    if (singleDynamic.userRed != null) {
                                        dynamicDS.redLastCount = singleDynamic.userRed.redLastCount;
                                        dynamicDS.redDate = singleDynamic.userRed.redDate;
                                    }
                                    dynamicDS.likeNum = singleDynamic.getThumbsCount() + "";
                                    dynamicDS.latitude = singleDynamic.getLatitude() + "";
                                    dynamicDS.longitude = singleDynamic.getLongitude() + "";
                                    // Distance is computed only when the post's longitude is
                                    // positive and the account has a longitude; otherwise it stays
                                    // empty. The suffixes treat the result as kilometres: 2.5
                                    // gives "2.5km", and 0.5 gives "500.0m" because the double is
                                    // multiplied by 1000 and concatenated.
                                    if (Double.valueOf(dynamicDS.longitude) > 0 && accountDS.longitude != null && !accountDS.longitude.equals("")) {
                                        Double dis = DistanceUtil.getDistance(dynamicDS.latitude, dynamicDS.longitude, accountDS.latitude, accountDS.longitude);
                                        if (dis > 1) {
                                            dynamicDS.distance = dis + "km";
                                        } else {
                                            dynamicDS.distance = dis * 1000 + "m";
                                        }
                                    } else {
                                        dynamicDS.distance = "";
                                    }
                                    if (singleDynamic.sayRadiosLength != null) {
                                        // Length fields arrive as strings and must parse as
                                        // integers before they are formatted for display.
                                        dynamicDS.videoTotalTime = AndroidDateFormate.MediaShowTimeFormate(Integer.valueOf(singleDynamic.sayRadiosLength));
                                    }
                                    if (singleDynamic.sayVoiceLength != null) {
                                        dynamicDS.audioTotalTime = AndroidDateFormate.MediaShowTimeFormate(Integer.valueOf(singleDynamic.sayVoiceLength));
                                    }
                                    // 沿用本地已缓存的媒体文件路径
                                    List<DynamicDS> dynamicDSList1 = DataSupport.where("dynamicId = ?", dynamicDS.dynamicId).find(DynamicDS.class);
                                    if (dynamicDSList1.size() > 0) {
                                        DynamicDS hasSaveDynamic = dynamicDSList1.get(0);
                                        dynamicDS.dynamicAudioLocalResource = hasSaveDynamic.dynamicAudioLocalResource;
                                        dynamicDS.dynamicVideoLocalResource = hasSaveDynamic.dynamicVideoLocalResource;
                                        dynamicDS.dynamicImagesLocalResource = hasSaveDynamic.dynamicImagesLocalResource;
                                    }
                                    dynamicDSList.add(dynamicDS);
                                }
                                // Clearing depends on currentPage rather than pageNo. A first-page
                                // reload replaces the rows, and later pages are appended.
                                if (currentPage == FIRST_PAGE) {
                                    allDynamicList.clear();
                                }
                                allDynamicList.addAll(dynamicDSList);
                                // Runs only when the page had items, so an empty page leaves the
                                // current rows on screen.
                                personalDynamicAdapter.replace(allDynamicList);
                            }
                            // The empty-state hint follows the total row count, not the size of
                            // this page.
                            if (allDynamicList.size() > 0) {
                                rlNoDynamicHit.setVisibility(View.GONE);
                            } else {
                                rlNoDynamicHit.setVisibility(View.VISIBLE);
                            }
                            // Whether a refresh or a load-more is being finished is again decided
                            // by currentPage.
                            if (refreshLayout != null) {
                                if (currentPage == FIRST_PAGE) {
                                    refreshLayout.finishRefresh(true);
                                } else {
                                    refreshLayout.finishLoadMore(true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (refreshLayout != null) {
                            if (currentPage == FIRST_PAGE) {
                                refreshLayout.finishRefresh(false);
                            } else {
                                refreshLayout.finishLoadMore(false);
                            }
                        }
                        // A failed load-more rolls the page back so the same page is asked for
                        // again. Example: currentPage 3 fails and drops to 2, so the next
                        // load-more requests page 3 again.
                        if (pageNo != FIRST_PAGE) {
                            currentPage--;
                        }
                        Toast.makeText(PersonalDynamicActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Handles only events with fromWhere 1. It returns early when no bags remain or at least 72
     * hours have passed, and otherwise shows the red-bag dialog unless the local record shows the
     * bag was already handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DynamicRedBagEvent dynamicRedBagEvent) {
        if (dynamicRedBagEvent.fromWhere == 1) {
            if (dynamicRedBagEvent.dynamicDS.redLastCount == 0 || System.currentTimeMillis() - Long.valueOf(dynamicRedBagEvent.dynamicDS.redDate) >= (72 * 60 * 60 * 1000)) {
                return;
            }
            List<RedBagDS> redBagDSList = DataSupport.where("accountId=? and redBagId=?", FanMiCache.getAccount(), "" + dynamicRedBagEvent.redBagId).find(RedBagDS.class);
            if (redBagDSList.size() > 0) {
                if (redBagDSList.get(0).redBagStatus == 0) {
                    User.showRedBadDiaLog(this, dynamicRedBagEvent.redBagId, 2);
                }
            } else {
                User.showRedBadDiaLog(this, dynamicRedBagEvent.redBagId, 2);
            }
        }
    }

    /**
     * After a new post is published, the first page is reloaded without a refresh indicator. The
     * empty hint is hidden first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleOfFriendsDynamicEvent circleOfFriendsDynamicEvent) {
        if (circleOfFriendsDynamicEvent.eventType == CircleOfFriendsDynamicEvent.POST_A_NEW_DYNAMIC) {
            rlNoDynamicHit.setVisibility(View.GONE);
            currentPage = FIRST_PAGE;
            getDynamicByServer(null, FIRST_PAGE);
        }
    }

}
