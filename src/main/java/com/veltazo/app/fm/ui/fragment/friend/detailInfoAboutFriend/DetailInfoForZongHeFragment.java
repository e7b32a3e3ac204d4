/*
 * Shows one tab of another user's detail screen for a contact handed over by
 * RoleDetailInfoActivity as a FriendDS, FansDS, AttentionDS or StrangerDS: the relation label,
 * remark name, phone and description, the number of shared groups, how the contact was found, and
 * up to four pictures from their dynamics. onAttach pulls the contact and the two source codes
 * from the host, then onCreateView runs initData, which sets RELATION_TYPE from the contact's
 * runtime type, then initUI and initEvent. RELATION_TYPE (1 friend, 2 fan, 3 attention, 4
 * stranger) picks which of the four record fields every later method reads. Clicks open related
 * screens, while EventBus events drive adding, following and re-following through the User helper
 * and a chain of three server calls.
 */
package com.veltazo.app.fm.ui.fragment.friend.detailInfoAboutFriend;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.veltazo.app.fm.Constant;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.bean.dynamic.FriendDynamicInfoResponse;
import com.veltazo.app.fm.bean.friend.QueryRole;
import com.veltazo.app.fm.bean.role.DefaultRole;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.DynamicDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupMemberDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.util.db.entity.ds.StrangerDS;
import com.veltazo.app.fm.common.util.glide.GlideRoundTransform;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.AddFriendDialog;
import com.veltazo.app.fm.eventBus.RelationEvent;
import com.veltazo.app.fm.eventBus.RemarkSettingEvent;
import com.veltazo.app.fm.ui.activity.main.dynamic.PersonalDynamicActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RemarkInfoActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;
import com.veltazo.app.fm.ui.activity.main.friend.group.SameGroupListActivity;
import com.veltazo.app.fm.ui.activity.main.info.ChattingActivity;
import com.veltazo.app.fm.ui.fragment.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * Fragment behind one tab of RoleDetailInfoActivity; it casts its host to that activity, so it can
 * only be attached there.
 */
public class DetailInfoForZongHeFragment extends BaseFragment {


    @BindView(R.id.rl_remark_info)
    View rl_remark_info;

    @BindView(R.id.rl_show_his_dynamic)
    View rl_show_his_dynamic;

    @BindView(R.id.dynamicRoot)
    View dynamicRoot;

    @BindView(R.id.rlSameGroup)
    View rlSameGroup;

    @BindView(R.id.tv_entries)
    TextView tv_entries;

    @BindView(R.id.tv_entries_number)
    TextView tv_entries_number;

    @BindView(R.id.tv_strip)
    TextView tv_strip;

    @BindView(R.id.tv_strip_number)
    TextView tv_strip_number;

    @BindView(R.id.rcv_describe_picture)
    RecyclerView rcv_describe_picture;

    @BindView(R.id.tv_add_type)
    TextView tv_add_type;


    @BindView(R.id.rl_phone)
    View rl_phone;

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.rl_friend_desc)
    View rl_friend_desc;

    @BindView(R.id.tv_desc_content)
    TextView tv_desc_content;

    @BindView(R.id.rlSourceOfAttention)
    View rlSourceOfAttention;

    @BindView(R.id.tvSourceOfAttention)
    TextView tvSourceOfAttention;


    @BindView(R.id.ivDynamicPicture1)
    ImageView ivDynamicPicture1;
    @BindView(R.id.ivDynamicPicture2)
    ImageView ivDynamicPicture2;
    @BindView(R.id.ivDynamicPicture3)
    ImageView ivDynamicPicture3;
    @BindView(R.id.ivDynamicPicture4)
    ImageView ivDynamicPicture4;

    /**
     * The four dynamic picture views in display order, built after ButterKnife binding so that
     * picture index i maps to imageViews[i].
     */
    private ImageView[] imageViews=null;




    @BindView(R.id.rl_remark_name)
    View rl_remark_name;

    @BindView(R.id.tv_remark_name)
    TextView tv_remark_name;

    @BindView(R.id.rcv_dynamic_picture)
    RecyclerView rcv_dynamic_picture;

    //将要添加的好友来源类型
    private int sourceOfAttentionOfTheFuture;
    //当前好友来源类型
    private int currentSourceOfAttention;

    /**
     * Relation code set by initData from the contact's class and reset by the remark event
     * handler: 1 friend, 2 fan, 3 attention, 4 stranger; it stays -1 when the contact is none of
     * these, and then every switch on it does nothing.
     */
    private int RELATION_TYPE = -1;
    /**
     * The user's own role chosen for an add or follow action, taken from a RelationEvent or from
     * the only local RoleInfoDS.
     */
    private RoleInfoDS selectedRoleInfoDS;
    /**
     * Default role id written by queryDefaultRole and read by queryRoleFromAccid; the second
     * request is only started from the first one's success callback, so the value is set before it
     * is read.
     */
    private String strangerDefaultRoleId;
    private StrangerDS strangerDS;
    private FriendDS friendDS;
    private FansDS fansDS;
    private AttentionDS attentionDS;
    /**
     * Host activity captured in onAttach; it supplies the contact object read by initData.
     */
    private RoleDetailInfoActivity activity;

    private List<GroupDS> myGroupDSList;
    /**
     * Own groups that the contact also belongs to, filled by getTheSameGroupInfo and handed to
     * SameGroupListActivity on click.
     */
    private List<GroupDS> sameGroupList;
    private Gson gson;

    /**
     * Contact record from the host, held from onAttach until initData sorts it into one of the
     * four typed fields.
     */
    private Serializable serializable;

    /**
     * Picture URLs from the first dynamic that has images, rebuilt on each successful dynamic
     * response.
     */
    private List<String> pictureUrlList ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so no layout parameters are taken from the container.
        View view = inflater
                .inflate(R.layout.fragment_detail_info_for_zong_he, null);

        // initData must run first: initUI switches on RELATION_TYPE and reads the typed record
        // that initData sets, so swapping these calls would leave every section empty.
        initData();
        initUI(view);
        // Listeners are attached last because they need the views that ButterKnife binds inside
        // initUI.
        initEvent();
        return view;
    }




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is placed in any other activity.
        activity = (RoleDetailInfoActivity) context;
        serializable = activity.getRoleInfo();
    }

    @Override
    protected void initUI(View view) {

        // Fills every @BindView field from the inflated view; no bound view may be touched before
        // this call.
        ButterKnife.bind(this, view);

        imageViews= new ImageView[]{
                ivDynamicPicture1,ivDynamicPicture2,ivDynamicPicture3,ivDynamicPicture4
        };


        // Shows the shared group count; for example, if the account has 5 local groups and the
        // contact is a member of 2 of them, "2" is shown.
        tv_entries_number.setText(getTheSameGroupInfo()+"");

        // Strangers have no remark data, and onClick has no remark target for them, so the remark
        // row is hidden only for type 4.
        if(RELATION_TYPE==4) {
            rl_remark_info.setVisibility(View.GONE);
        }
        else
        {
            rl_remark_info.setVisibility(View.VISIBLE);
        }

        // Sets the relation label and starts the dynamic request for the contact's user id; with
        // RELATION_TYPE -1 neither happens.
        switch (RELATION_TYPE) {
            case 1:
                tv_add_type.setText("我的好友");
                getDynamicByServer(friendDS.friendId);
                break;
            case 2:
                // A fan whose isUseless is the string "true" is labelled as a stranger; a null
                // isUseless fails the equals check and keeps the fan label.
                if (!"true".equals(fansDS.isUseless)) {
                    tv_add_type.setText("我的粉丝");
                } else {
                    tv_add_type.setText("陌生人");
                }
                getDynamicByServer(fansDS.fansId);
                break;
            case 3:
                if (!"true".equals(attentionDS.isUseless)) {
                    tv_add_type.setText("我的关注");
                } else {
                    tv_add_type.setText("陌生人");
                }
                getDynamicByServer(attentionDS.attentionId);
                break;
            case 4:
                tv_add_type.setText("陌生人");
                getDynamicByServer(strangerDS.strangerId);
                break;
            default:
                break;
        }

        // Turns the source code read in onAttach into a label; any code not listed here hides the
        // whole source row.
        switch(currentSourceOfAttention)
        {
            case Constant.KeyOfTransferData.ADD_ATTENTION_FROM_PHONE:
                tvSourceOfAttention.setText("手机号码");
                break;
            case Constant.KeyOfTransferData.ADD_ATTENTION_FROM_ROLE_NUMBER:
                tvSourceOfAttention.setText("饭米号");
                break;
            case Constant.KeyOfTransferData.ADD_ATTENTION_FROM_PERFECT_MATCH:
                tvSourceOfAttention.setText("精准查找");
                break;
            case Constant.KeyOfTransferData.ADD_ATTENTION_FROM_NEARLY_PEOPLE:
                tvSourceOfAttention.setText("附近的人");
                break;
            case Constant.KeyOfTransferData.ADD_ATTENTION_FROM_QRC_CODE:
                tvSourceOfAttention.setText("扫描二维码");
                break;
            case Constant.KeyOfTransferData.ADD_ATTENTION_FROM_DYNAMIC:
                tvSourceOfAttention.setText("动态浏览");
                break;
            case Constant.KeyOfTransferData.ADD_ATTENTION_FROM_SERVICE:
                tvSourceOfAttention.setText("技能服务");
                break;
            case Constant.KeyOfTransferData.ADD_ATTENTION_FROM_HOT_TALKING:
                tvSourceOfAttention.setText("话题聊天");
                break;
            case Constant.KeyOfTransferData.ADD_ATTENTION_FROM_LIGHTING_MATCH:
                tvSourceOfAttention.setText("智能闪配");
                break;
            case Constant.KeyOfTransferData.ADD_ATTENTION_FROM_ADDRESS_BOOK:
                tvSourceOfAttention.setText("手机通讯录");
                break;
                default:
                    rlSourceOfAttention.setVisibility(View.GONE);
                    break;
        }


        // Fills the remark rows, which depend on the same typed record as the label above.
        initOtherDetailInfo();



        initDiaLog();




    }

    /**
     * Counts the groups shared with the contact by checking each local group of the current
     * account for a GroupMemberDS row with the contact's id, one database query per group. An
     * account with no groups returns 0, and a RELATION_TYPE outside 1 to 4 leaves every lookup
     * null and also returns 0. The matching groups are kept in sameGroupList for the click
     * handler.
     */
    private int getTheSameGroupInfo() {
        myGroupDSList = DataSupport.where("userId=?", FanMiCache.getAccount())
                .find(GroupDS.class);
        sameGroupList = new ArrayList<>();
        for (int i = 0; i < myGroupDSList.size(); i++) {
            List<GroupMemberDS> groupMemberDSList=null;
            //判断登录者和被查询者是否拥有相同参与群
            switch(RELATION_TYPE)
            {
                case 1:
                     groupMemberDSList=DataSupport.where(
                            "userId=? and groupId=?",
                            friendDS.friendId,
                            myGroupDSList.get(i).groupId).find(GroupMemberDS.class);
                    break;
                case 2:
                     groupMemberDSList=DataSupport.where(
                            "userId=? and groupId=?",
                            fansDS.fansId,
                            myGroupDSList.get(i).groupId).find(GroupMemberDS.class);
                    break;
                case 3:
                     groupMemberDSList=DataSupport.where(
                            "userId=? and groupId=?",
                            attentionDS.attentionId,
                            myGroupDSList.get(i).groupId).find(GroupMemberDS.class);
                    break;
                case 4:
                     groupMemberDSList=DataSupport.where(
                            "userId=? and groupId=?",
                            strangerDS.strangerId,
                            myGroupDSList.get(i).groupId).find(GroupMemberDS.class);
                    break;
                    default:
                        break;
            }

            // A non-empty member query means the contact belongs to this group, so it counts as
            // shared.
            if (groupMemberDSList!=null&&groupMemberDSList.size() > 0) {
                sameGroupList.add(myGroupDSList.get(i));
            }
        }
        return sameGroupList.size();
    }

    /**
     * Shows each of the three remark rows only when its value is non-null and non-empty, so a
     * blank remark hides the row instead of showing an empty label. Strangers and unknown types
     * leave the rows as they are. It also runs again after a remark change event, which is why
     * every branch sets visibility in both directions.
     */
    private void initOtherDetailInfo() {
        switch (RELATION_TYPE) {
            case 1:
                //设置备注信息名
                if (friendDS.remarkName != null&&!friendDS.remarkName.equals("")) {
                    rl_remark_name.setVisibility(View.VISIBLE);
                    tv_remark_name.setText(friendDS.remarkName);
                } else {
                    rl_remark_name.setVisibility(View.GONE);
                }

                //设置手机号码
                if (friendDS.remarkPhone != null&&!friendDS.remarkPhone.equals("")) {
                    rl_phone.setVisibility(View.VISIBLE);
                    tv_phone.setText(friendDS.remarkPhone);
                } else {
                    rl_phone.setVisibility(View.GONE);
                }

                //设置备注信息描述
                if (friendDS.remarkDesc != null&&!friendDS.remarkDesc.equals("")) {
                    rl_friend_desc.setVisibility(View.VISIBLE);
                    tv_desc_content.setText(friendDS.remarkDesc);
                } else {
                    rl_friend_desc.setVisibility(View.GONE);
                }

                break;
            case 2:
                //设置备注信息名
                if (fansDS.remarkName != null&&!fansDS.remarkName.equals("")) {
                    rl_remark_name.setVisibility(View.VISIBLE);
                    tv_remark_name.setText(fansDS.remarkName);
                } else {
                    rl_remark_name.setVisibility(View.GONE);
                }

                //设置手机号码
                if (fansDS.remarkPhone != null&&!fansDS.remarkPhone.equals("")) {
                    rl_phone.setVisibility(View.VISIBLE);
                    tv_phone.setText(fansDS.remarkPhone);
                } else {
                    rl_phone.setVisibility(View.GONE);
                }

                //设置备注信息描述
                if (fansDS.remarkDesc != null&&!fansDS.remarkDesc.equals("")) {
                    rl_friend_desc.setVisibility(View.VISIBLE);
                    tv_desc_content.setText(fansDS.remarkDesc);
                } else {
                    rl_friend_desc.setVisibility(View.GONE);
                }
                break;
            case 3:
                //设置备注信息名
                if (attentionDS.remarkName != null&&!attentionDS.remarkName.equals("")) {
                    rl_remark_name.setVisibility(View.VISIBLE);
                    tv_remark_name.setText(attentionDS.remarkName);
                } else {
                    rl_remark_name.setVisibility(View.GONE);
                }

                //设置手机号码
                if (attentionDS.remarkPhone != null&&!attentionDS.remarkPhone.equals("")) {
                    rl_phone.setVisibility(View.VISIBLE);
                    tv_phone.setText(attentionDS.remarkPhone);
                } else {
                    rl_phone.setVisibility(View.GONE);
                }


                //设置备注信息描述
                if (attentionDS.remarkDesc != null&&!attentionDS.remarkDesc.equals("")) {
                    rl_friend_desc.setVisibility(View.VISIBLE);
                    tv_desc_content.setText(attentionDS.remarkDesc);
                } else {
                    rl_friend_desc.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sorts the contact from the host into the typed field that matches its runtime class and sets
     * RELATION_TYPE to match; the first instanceof that matches wins. If nothing matches, every
     * typed field stays null and RELATION_TYPE stays -1.
     */
    @Override
    protected void initData() {

        gson = new Gson();

        if (serializable instanceof FriendDS) {
            friendDS = (FriendDS) serializable;
            LogUtil.d("detailfriendDS",gson.toJson(friendDS));
            RELATION_TYPE = 1;
        } else if (serializable instanceof AttentionDS) {
            attentionDS = (AttentionDS) serializable;
            RELATION_TYPE = 3;
        } else if (serializable instanceof FansDS) {
            fansDS = (FansDS) serializable;
            RELATION_TYPE = 2;
        } else if (serializable instanceof StrangerDS) {
            strangerDS = (StrangerDS) serializable;
            RELATION_TYPE = 4;
        }
    }

    /**
     * Requests page 1 of the user's dynamics, tagged with this fragment so OkGo can match the
     * request to it. A successful response sets the total count label and loads pictures from the
     * first visible dynamic that has images into the four image views.
     */
    private void getDynamicByServer(String userId) {
        OkGo.<String>get("http://www.app-server.example/rice-main-business/query/user/my/circle/infos")
                .tag(this)
                .params("userId", userId)
                .params("pageNo", 1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        final FriendDynamicInfoResponse result = gson.fromJson(response.body(), FriendDynamicInfoResponse.class);
                        // Only code 200 is handled; any other code leaves the count and pictures
                        // as laid out.
                        if (result.getCode() == 200) {
                            pictureUrlList=new ArrayList<>();
                            FriendDynamicInfoResponse.MsgBean msgBean = result.getMsg();
                            List<FriendDynamicInfoResponse.MsgBean.ResultsBean> resultsBeanList = msgBean.getResults();
                            for (int i = 0; i < resultsBeanList.size(); i++) {
                                FriendDynamicInfoResponse.MsgBean.ResultsBean resultsBean = resultsBeanList.get(i);
                                //判断动态权限
                                switch (resultsBean.getShowRules()) {
                                    //自己可见
                                    case 2:
                                        // Rule 2: only the poster's own account passes.
                                        if (!FanMiCache.getAccount().equals(resultsBean.getUserId() + "")) {
                                            continue;
                                        }
                                        break;
                                    //好友可见
                                    case 3:
                                        List<FriendDS> friendDSList = DataSupport.where("friendId=?", resultsBean.getUserId() + "").find(FriendDS.class);
                                        List<AttentionDS> attentionDSList = DataSupport.where("attentionId=?", resultsBean.getUserId() + "").find(AttentionDS.class);
                                        // Rule 3: any account other than the poster's passes only
                                        // when both a local FriendDS and a local AttentionDS exist
                                        // for the poster.
                                        if ((!FanMiCache.getAccount().equals(resultsBean.getUserId() + "") && friendDSList.size() == 0) || (!FanMiCache.getAccount().equals(resultsBean.getUserId() + "") && attentionDSList.size() == 0)) {
                                            continue;
                                        }
                                        break;
                                    //部分可见
                                    case 5:
                                        // Rule 5: passes for the poster or when the account is in
                                        // showRulesUsers.
                                        if (!FanMiCache.getAccount().equals(resultsBean.getUserId() + "") && !resultsBean.getShowRulesUsers().contains(FanMiCache.getAccount())) {
                                            continue;
                                        }
                                        break;
                                    //隐藏部分
                                    case 6:
                                        // Rule 6: the reverse of rule 5; accounts in
                                        // showRulesUsers are skipped unless they are the poster.
                                        if (!FanMiCache.getAccount().equals(resultsBean.getUserId() + "") && resultsBean.getShowRulesUsers().contains(FanMiCache.getAccount())) {
                                            continue;
                                        }
                                        break;
                                    //好友公开
                                    case 7:
                                        List<FriendDS> posterAsFriendList = DataSupport.where("friendId=?", resultsBean.getUserId() + "").find(FriendDS.class);
                                        // Rule 7: needs a local FriendDS for the poster.
                                        if (!FanMiCache.getAccount().equals(resultsBean.getUserId() + "") && posterAsFriendList.size() == 0) {
                                            continue;
                                        }
                                        break;
                                    //关注公开
                                    case 8:
                                        List<AttentionDS> posterAsAttentionList = DataSupport.where("attentionId=?", resultsBean.getUserId() + "").find(AttentionDS.class);
                                        // Rule 8: needs a local AttentionDS for the poster.
                                        if (!FanMiCache.getAccount().equals(resultsBean.getUserId() + "") && posterAsAttentionList.size() == 0) {
                                            continue;
                                        }
                                        break;
                                    default:
                                        break;
                                }

                                DynamicDS dynamicDS = new DynamicDS();
                                dynamicDS.dynamicId = resultsBean.getId() + "";
                                dynamicDS.accountId = FanMiCache.getAccount();
                                dynamicDS.userId = resultsBean.getUserId() + "";
                                dynamicDS.dynamicAddress = resultsBean.getSayAddress();
                                dynamicDS.dynamicDate = resultsBean.getSayDate();
                                dynamicDS.dynamicImagesUrl = resultsBean.getSayImages();
                                // The first visible dynamic with a non-empty image list supplies
                                // every picture; its comma-separated list is split, so
                                // "a.jpg,b.jpg" gives two URLs, and the break ends the scan right
                                // away.
                                if(pictureUrlList.size()<4&&dynamicDS.dynamicImagesUrl!=null&&!dynamicDS.dynamicImagesUrl.equals(""))
                                {
                                    String[] strings=dynamicDS.dynamicImagesUrl.split(",");
                                    pictureUrlList.addAll(Arrays.asList(strings));
                                    //只取第一条带图片的动态
                                    break;
                                }
                            }

                            // The loading dialog is dismissed only on a code 200 response.
                            mLoadingDialog.dismiss();
                            // The count comes from the server's total record count, not from how
                            // many dynamics passed the filters.
                            tv_strip_number.setText("" + msgBean.getTotalRecord());


                            // With no picture URL the whole dynamic row is hidden.
                            if(pictureUrlList.size()==0)
                            {
                                rl_show_his_dynamic.setVisibility(View.GONE);
                            }
                            else
                            {
                               for(int i=0;i<pictureUrlList.size();i++)
                               {
                                   // Only indexes 0 to 3 have a view, so a post with six images
                                   // fills the four views and the loop stops at the fifth.
                                   if(i>3)
                                   {
                                       return;
                                   }
                                   // Each picture is center-cropped and then given rounded corners
                                   // by GlideRoundTransform.
                                   GlideUtil.load(getActivity(), pictureUrlList.get(i), imageViews[i],new RequestOptions().transforms(new CenterCrop(),new GlideRoundTransform()));
                               }
                            }

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                    }
                });
    }

    @Override
    protected void initEvent() {
        // Clicks on all four rows go to this fragment's onClick.
        rl_remark_info.setOnClickListener(this);
        rl_show_his_dynamic.setOnClickListener(this);
        dynamicRoot.setOnClickListener(this);
        rlSameGroup.setOnClickListener(this);

        //注册eventbus
        EventBus.getDefault().register(this);
    }



    /**
     * Opens the screen for the tapped row; both dynamic rows lead to the same personal dynamic
     * screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_remark_info:
                // The remark editor gets the contact's user id; type 4 has no case, and its row is
                // hidden anyway.
                switch (RELATION_TYPE) {
                    case 1:
                        RemarkInfoActivity.actionStar(getActivity(),friendDS.friendId);
                        break;
                    case 2:
                        RemarkInfoActivity.actionStar(getActivity(),fansDS.fansId);
                        break;
                    case 3:
                        RemarkInfoActivity.actionStar(getActivity(),attentionDS.attentionId);
                        break;
                }

                break;
            case R.id.rl_show_his_dynamic:
                startPersonalDynamicActivity();
                break;
            case R.id.dynamicRoot:
                startPersonalDynamicActivity();
                break;
            case R.id.rlSameGroup:
                // Opens the shared group list only when getTheSameGroupInfo found at least one
                // group.
                if(sameGroupList.size()>0) {
                    SameGroupListActivity.actionStar(getActivity(), sameGroupList, "to_do_about_show_same_group");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the personal dynamic screen with only the record that matches RELATION_TYPE, placed in
     * its own argument slot (friend, attention, fan, stranger in that order after the two leading
     * arguments), and nulls in the others. Nothing happens for RELATION_TYPE -1.
     */
    public void startPersonalDynamicActivity() {
        switch (RELATION_TYPE) {
            case 1:
                PersonalDynamicActivity.actionStar(getActivity(),
                        null, friendDS,
                        null,null,null);
                break;
            case 2:
                PersonalDynamicActivity.actionStar(getActivity(),
                        null, null,
                        null,fansDS,null);
                break;
            case 3:
                PersonalDynamicActivity.actionStar(getActivity(),
                        null, null,
                        attentionDS,null,null);
                break;
            case 4:
                PersonalDynamicActivity.actionStar(getActivity(),
                        null, null,
                        null,null,strangerDS);
                break;
        }
    }

    /**
     * Copies the two source codes from the host: the future one is passed as a string when a
     * stranger is followed, and the current one drives the source label and the fan-to-friend
     * call.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        RoleDetailInfoActivity roleDetailInfoActivity=((RoleDetailInfoActivity)getActivity());
        sourceOfAttentionOfTheFuture=roleDetailInfoActivity.getSourceOfAttentionOfTheFuture();
        currentSourceOfAttention=roleDetailInfoActivity.getCurrentSourceOfAttention();
    }

    /**
     * Handles relation actions on the main thread. The two add events can come from
     * AddFriendDialog, which is built below with these event type strings. The stranger-query
     * event is posted by queryRoleFromAccid in this class, and to_chat and to_add come from the
     * detail screen's buttons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RelationEvent relationEvent) {
        selectedRoleInfoDS = relationEvent.roleInfoDS;
        switch (relationEvent.eventType) {
            //查询到陌生人已存在，将其添加成我的关注
            case "add_to_be_my_attention_from_role_detail_info":
                // A fan or attention whose record is marked "true" in isUseless is re-followed
                // through the server role lookup; any other contact is followed as a stranger
                // using strangerDS.
                if(fansDS!=null&&"true".equals(fansDS.isUseless))
                {
                    toReFollowSomeBody(selectedRoleInfoDS,fansDS.fansId);
                }
                else if(attentionDS!=null&&"true".equals(attentionDS.isUseless))
                {
                    toReFollowSomeBody(selectedRoleInfoDS,attentionDS.attentionId);
                }
                else
                {
                    User user = new User();
                    user.addStrangerToBeMyAttention(getActivity(), mLoadingDialog, selectedRoleInfoDS, strangerDS, sourceOfAttentionOfTheFuture + "");
                }
                break;
            //将粉丝添加为好友
            case "add_to_be_my_friend_from_role_detail_info":
                // Turns the fan into a friend with the role chosen in the event, passing the
                // current source code.
                User user = new User();
                user.addFansToBeMyFriend(getActivity(), mLoadingDialog, selectedRoleInfoDS, fansDS, currentSourceOfAttention);
                break;
            //查询到陌生人的业务数据，构建对象成功，此时让陌生人成为我的关注
            case "query_stranger_to_follow_succeed":
                // The stranger record here is the one just built from the server lookup, not this
                // fragment's strangerDS field.
                user = new User();
                user.addStrangerToBeMyAttention(getActivity(), mLoadingDialog, relationEvent.roleInfoDS, relationEvent.strangerDS, sourceOfAttentionOfTheFuture + "");
                break;

            //从陌生人详情信息，聊天信息
            case "to_chat":
                // Friends open the chat directly. A lapsed attention must be followed again first,
                // and a live one opens the chat. Fans and strangers have no case here.
                switch (RELATION_TYPE) {
                    case 1:
                        ChattingActivity.actionStar(getActivity(), friendDS.friendId);
                        break;
                    case 3:
                        //如果已经是过去式，打开过去类型弹框
                        if ("true".equals(attentionDS.isUseless)) {
                            List<RoleInfoDS> roleInfoDSList = DataSupport.where("userId=?",FanMiCache.getAccount()).find(RoleInfoDS.class);
                            // With more than one local role the user picks one in the dialog;
                            // otherwise the first role is used, so this needs at least one local
                            // RoleInfoDS, or get(0) throws.
                            if (roleInfoDSList.size() > 1) {
                                //多结果跳转 去选择角色
                                AddFriendDialog addFriendDialog = new AddFriendDialog(getActivity(), "add_to_be_my_attention_from_role_detail_info", roleInfoDSList);
                                addFriendDialog.setCancelable(true);
                                addFriendDialog.show();
                            } else {
                                selectedRoleInfoDS = roleInfoDSList.get(0);
                                toReFollowSomeBody(selectedRoleInfoDS,attentionDS.attentionId);
                            }
                        } else {
                            ChattingActivity.actionStar(getActivity(), attentionDS.attentionId);
                        }

                        break;
                }
                break;
            //从陌生人详情信息，添加陌生人为好友/关注
            case "to_add":
                // The account's local roles decide between showing a role picker and acting at
                // once with the only role.
                List<RoleInfoDS> roleInfoDSList = DataSupport.where("userId=?",FanMiCache.getAccount()).find(RoleInfoDS.class);
                switch (RELATION_TYPE) {
                    //粉丝添加为好友
                    case 2:
                        //陌生人
                        if("true".equals(fansDS.isUseless))
                        {
                            if (roleInfoDSList.size() > 1) {
                                //多结果跳转 去选择角色
                                AddFriendDialog addFriendDialog = new AddFriendDialog(getActivity(), "add_to_be_my_attention_from_role_detail_info", roleInfoDSList);
                                addFriendDialog.setCancelable(true);
                                addFriendDialog.show();
                            } else {
                                selectedRoleInfoDS = roleInfoDSList.get(0);
                                toReFollowSomeBody(selectedRoleInfoDS,fansDS.fansId);
                            }
                        }
                        else
                        {
                            if (roleInfoDSList.size() > 1) {
                                //多结果跳转 去选择角色
                                AddFriendDialog addFriendDialog = new AddFriendDialog(getActivity(), "add_to_be_my_friend_from_role_detail_info", roleInfoDSList, fansDS.userRoleId);
                                addFriendDialog.setCancelable(true);
                                addFriendDialog.show();
                            } else {
                                selectedRoleInfoDS = roleInfoDSList.get(0);
                                user = new User();
                                user.addFansToBeMyFriend(getActivity(), mLoadingDialog, selectedRoleInfoDS, fansDS, currentSourceOfAttention);
                            }
                        }
                        break;

                    //陌生人
                    case 4:

                        // A stranger is followed as an attention, with the picker given the
                        // stranger's userRoleId when several roles exist.
                        if (roleInfoDSList.size() > 1) {
                            //多结果跳转 去选择角色
                            AddFriendDialog addFriendDialog = new AddFriendDialog(getActivity(), "add_to_be_my_attention_from_role_detail_info", roleInfoDSList, strangerDS.userRoleId);
                            addFriendDialog.setCancelable(true);
                            addFriendDialog.show();
                        } else {
                            selectedRoleInfoDS = roleInfoDSList.get(0);
                             user = new User();
                            user.addStrangerToBeMyAttention(getActivity(), mLoadingDialog, selectedRoleInfoDS, strangerDS, sourceOfAttentionOfTheFuture + "");
                        }
                        break;
                }
                break;
        }

    }


    //查询陌生人是否存在
    private void toReFollowSomeBody(RoleInfoDS roleInfoDS,String accid)
    {
        // Shows the loading dialog that the queryDefaultRole and queryRoleFromAccid callbacks
        // dismiss when they finish.
        mLoadingDialog.show();
        queryDefaultRole(roleInfoDS,accid);
    }



    //根据账号id查询到陌生人默认角色编号
    private void queryDefaultRole(RoleInfoDS selectedRoleInfoDS,String accid) {
        OkGo.<String>get("http://www.app-server.example/rice-main-business/nimserver/role/user/defalut")
                .tag(this)
                .params("userId", accid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        LogUtil.d("response", response.body());
                        DefaultRole defaultRole = gson.fromJson(response.body(), DefaultRole.class);

                        // Stored as a string; queryRoleFromAccid parses it back to int to match
                        // role ids.
                        strangerDefaultRoleId = defaultRole.getDefalutRoleId() + "";

                        LogUtil.d("查询到的账号默认角色id为", strangerDefaultRoleId + "");
                        //根据陌生人的用户id 查询到陌生人的角色信息
                        queryRoleFromAccid( selectedRoleInfoDS,accid);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        mLoadingDialog.dismiss();
                        LogUtil.d("查询的默认角色", "不存在");
                        Toast.makeText(getActivity(), "该用户不存在", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    //根据用户id查询到陌生人角色信息
    private void queryRoleFromAccid(RoleInfoDS selectedRoleInfoDS,String accid) {
        OkGo.<String>get("https://www.app-server.example/rice-main-business/nimserver/user/select/accid?accid="+accid)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        LogUtil.d("responseBody", response.body());

                        QueryRole queryRole = gson.fromJson(response.body(), QueryRole.class);

                        LogUtil.d("json", gson.toJson(queryRole));

                        List<QueryRole.RoleInfoDtos> roleInfoDtosList = queryRole.getRoleInfoDtos();

                        LogUtil.d("查询到的角色个数为", roleInfoDtosList.size() + "");

                        for (int i = 0; i < roleInfoDtosList.size(); i++) {
                            LogUtil.d("遍历出的默认id", roleInfoDtosList.get(i).getRoleBasicInfoMessage().getId() + "");

                            //从服务器查询到正确的陌生人角色
                            if (roleInfoDtosList.get(i).getRoleBasicInfoMessage().getId() == Integer.valueOf(strangerDefaultRoleId).intValue()) {
                                //获取陌生人角色信息
                                QueryRole.RoleInfoDtos roleInfoDtos = roleInfoDtosList.get(i);

                                //重新新建一个陌生人对象
                                StrangerDS strangerDS = new StrangerDS();
                                // The account id passed down the chain becomes the stranger's id,
                                // and the default role id becomes its role id.
                                strangerDS.strangerId = accid;
                                //设置陌生人角色编号
                                strangerDS.strangerRoleId = Integer.parseInt(strangerDefaultRoleId);
                                //设置陌生人的昵称
                                strangerDS.roleNickName = roleInfoDtos.getRoleBasicInfoMessage().getRoleNickName();
                                //设置陌生人头像
                                strangerDS.roleHeadUrl = roleInfoDtos.getRoleBasicInfoMessage().getRoleHeadUrl();
                                strangerDS.sex=roleInfoDtos.getRoleBasicInfoMessage().getSex();
                                //设置陌生人找我编号
                                strangerDS.findMeNumber = roleInfoDtos.getRoleBasicInfoMessage().roleNumber + "";
                                //陌生人启用状态
                                strangerDS.isDeleted = roleInfoDtos.getRoleBasicInfoMessage().getIsDeleted();


                                //陌生人角色名
                                strangerDS.roleName = roleInfoDtos.getRoleBasicInfoMessage().getRoleName();
                                //陌生人昵称
                                strangerDS.roleNickName = roleInfoDtos.getRoleBasicInfoMessage().getRoleNickName();
                                //陌生人出生日期
                                strangerDS.birthDate = roleInfoDtos.getRoleBasicInfoMessage().getBirthDate();
                                //陌生人性别
                                strangerDS.sex = roleInfoDtos.getRoleBasicInfoMessage().getSex();
                                //陌生人所属分类
                                strangerDS.roleCategory = roleInfoDtos.getRoleBasicInfoMessage().getRoleCategory();
                                //陌生人头像url地址
                                strangerDS.roleHeadUrl = roleInfoDtos.getRoleBasicInfoMessage().getRoleHeadUrl();
                                //陌生人自己的签名
                                strangerDS.myText = roleInfoDtos.getRoleBasicInfoMessage().getMyText();

                                //角色身份信息
                                QueryRole.RoleInfoDtos.RoleEmotionalFriendShip roleEmotionalFriendShip = roleInfoDtos.getRoleEmotionalFriendShip();
                                //陌生人情感状态
                                strangerDS.emotionalState = roleEmotionalFriendShip.getEmotionalState();
                                //陌生人身高
                                strangerDS.height = roleEmotionalFriendShip.getHeight();
                                //陌生人教育程度
                                strangerDS.education = roleEmotionalFriendShip.getEducation();
                                //陌生人职业
                                strangerDS.occupation = roleEmotionalFriendShip.getOccupation();
                                //陌生人体重
                                strangerDS.weight = roleEmotionalFriendShip.getWeigth();
                                //陌生人民族
                                strangerDS.nation = roleEmotionalFriendShip.getNation();
                                //陌生人籍贯
                                strangerDS.orgin = roleEmotionalFriendShip.getOrgin();
                                //陌生人职业地点
                                strangerDS.workPlace = roleEmotionalFriendShip.getWorkPalce();
                                //陌生人月收入
                                strangerDS.monthlyIncome = roleEmotionalFriendShip.getMonthlyIncome();
                                //陌生人住房状况
                                strangerDS.housingSituation = roleEmotionalFriendShip.getHousingSituation();
                                //陌生人是否购车
                                strangerDS.buyCar = roleEmotionalFriendShip.getBuyCar();
                                //陌生人是否抽烟
                                strangerDS.isSmoking = roleEmotionalFriendShip.getIsSmoking();
                                //陌生人是否喝酒
                                strangerDS.isDrink = roleEmotionalFriendShip.getIsDrink();
                                //陌生人结婚日期
                                strangerDS.dateMarry = roleEmotionalFriendShip.getDateMarry();
                                //陌生人是否有小孩
                                strangerDS.isChildren = roleEmotionalFriendShip.getIsChirden();
                                //陌生人是否打算要小孩
                                strangerDS.isWantChildren = roleEmotionalFriendShip.getIsWantChirden();
                                //陌生人自己的图片url
                                strangerDS.album = roleEmotionalFriendShip.getAlbum();

                                // The event carries both the new stranger and the role chosen by
                                // the user, so the handler can follow without reading fragment
                                // fields.
                                RelationEvent relationEvent=new RelationEvent();
                                relationEvent.eventType="query_stranger_to_follow_succeed";
                                relationEvent.strangerDS=strangerDS;
                                relationEvent.roleInfoDS=selectedRoleInfoDS;
                                EventBus.getDefault().post(relationEvent);

                                mLoadingDialog.dismiss();
                            }
                        }
                        // Dismisses again after the loop so that the dialog also closes when no
                        // role matched.
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("查询到的角色个数为", "查询失败");
                        mLoadingDialog.dismiss();
                        Toast.makeText(getActivity(), "该用户不存在", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //备注信息修改后重新读取并刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RemarkSettingEvent remarkSettingEvent) {
        // Reloads the edited record from LitePal by the account and the contact id taken from the
        // current record, then repaints the remark rows. The event type has to match the relation
        // this fragment was opened with, since the other typed fields are null, and get(0) needs
        // the record to still exist locally.
        if (remarkSettingEvent.dataType==RemarkSettingEvent.FRIEND_INFO_SETTING_HAS_CHANGE) {
            friendDS = DataSupport.where("userId=? and friendId=?", FanMiCache.getAccount(), friendDS.friendId).find(FriendDS.class).get(0);
            RELATION_TYPE = 1;
        } else if (remarkSettingEvent.dataType==RemarkSettingEvent.ATTENTION_INFO_SETTING_HAS_CHANGE) {
            attentionDS = DataSupport.where("userId=? and attentionId=?", FanMiCache.getAccount(), attentionDS.attentionId).find(AttentionDS.class).get(0);
            RELATION_TYPE = 3;
        } else if (remarkSettingEvent.dataType==RemarkSettingEvent.FANS_INFO_SETTING_HAS_CHANGE) {
            fansDS = DataSupport.where("userId=? and fansId=?", FanMiCache.getAccount(), fansDS.fansId).find(FansDS.class).get(0);
            RELATION_TYPE = 2;
        }
        initOtherDetailInfo();
    }

    //销毁eventbus
    @Override
    public void onDestroy() {
        // Unregistering before the fragment is gone stops events from reaching a destroyed
        // fragment's views.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
