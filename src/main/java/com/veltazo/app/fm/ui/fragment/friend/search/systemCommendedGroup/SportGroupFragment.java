/*
 * Shows a paged, pull-to-refresh list of recommended sport groups and lets the user open a group's
 * profile, enter its team chat, or apply to join it. onCreateView creates the adapter and its
 * backing list, binds views, sets up the paging listeners and requests the first page. Each page
 * arrives as a GroupEvent on the main thread; the handler clears the list on page one, appends the
 * converted groups and hands the list back to the adapter. Row binding checks the local GroupDS
 * table to decide whether tapping a row opens the chat or starts a join request, which looks up
 * the group's managers over HTTP and opens a role dialog. An EditRoleEvent with fromWhere 6 then
 * submits the application, and onDestroy releases the EventBus registration and the tagged HTTP
 * requests.
 */
package com.veltazo.app.fm.ui.fragment.friend.search.systemCommendedGroup;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.CreateNewGroup;
import com.veltazo.app.fm.bean.QueryAdmin;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.util.SharePreferenceUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.SwitchRoleToDialog;
import com.veltazo.app.fm.eventBus.EditRoleEvent;
import com.veltazo.app.fm.eventBus.GroupEvent;
import com.veltazo.app.fm.ui.activity.main.friend.group.GroupDataActivity;
import com.veltazo.app.fm.ui.activity.main.info.TeamChattingActivity;
import com.veltazo.app.fm.ui.fragment.BaseFragment;
import com.szysky.customize.siv.SImageView;

import java.util.ArrayList;
import java.util.List;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * 体育社团
 */

public class SportGroupFragment extends BaseFragment {


    @BindView(R.id.rcv_recommended_group_show)
    RecyclerView rcv_recommended_group_show;


    private User user;
    /**
     * Shared by the adapter and the GroupEvent handler: the handler clears it on page one, appends
     * to it and passes it to the adapter's replace.
     */
    private List<CreateNewGroup> systemGroupList;
    private GroupAdapter groupAdapter;

    /**
     * Pages count from 1. currentPage is the last page asked for. totalPage stays 0 until the
     * first reply sets it, so a load-more before then is rolled back.
     */
    private static final int FIRST_PAGE = 1;
    private int currentPage = FIRST_PAGE;
    private int totalPage;



    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_emotional_group, null);
        // initData must run before initUI because setAdapter needs the adapter. initUI must run
        // before initEvent because it binds mRefreshLayout, which initEvent uses.
        initData();
        initUI(view);
        initEvent();
        return view;
    }

    @Override
    protected void initUI(View view) {
        ButterKnife.bind(this, view);
        LinearLayoutManager linearLayout=new LinearLayoutManager(getActivity());
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_recommended_group_show.setLayoutManager(linearLayout);
        rcv_recommended_group_show.setAdapter(groupAdapter);
        initDiaLog();
    }


    @Override
    protected void initData() {
        groupAdapter = new GroupAdapter();

        systemGroupList =new ArrayList<>();
        // The adapter starts with the empty list; rows appear only after the GroupEvent handler
        // replaces its contents.
        groupAdapter.add(systemGroupList);
    }

    @Override
    protected void initEvent() {
        //注册EventBus
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        user =new User();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page one makes the GroupEvent handler clear the old rows when the
                // reply arrives.
                currentPage = FIRST_PAGE;
                user.requestRecommendGroup(getActivity(),null,refreshLayout,"","",5,FIRST_PAGE);

            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Worked case: with totalPage 3 and currentPage 3, the counter goes to 4, exceeds
                // the total, is put back to 3, and the footer finishes without sending a request.
                currentPage++;
                if (currentPage > totalPage) {
                    currentPage--;
                    refreshLayout.finishLoadMore(true);
                    return;
                }
                user.requestRecommendGroup(getActivity(),null,refreshLayout,"","",5,currentPage);
            }
        });
        // Initial load: page one, with null in place of a refresh layout because no gesture
        // started it.
        user.requestRecommendGroup(getActivity(),null,null,"","",5,FIRST_PAGE);



    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupEvent event) {
        // Only this event type is handled. currentPage is read when the reply arrives, so a
        // page-one reply replaces the rows and later pages append to them.
        if (event.eventType.equals("request_recommend_sport_group_succeed")) {
            totalPage = event.recommendGroup.msg.totalPage;
            if (currentPage == FIRST_PAGE) {
                systemGroupList.clear();
            }
            // Each result is copied into a CreateNewGroup, but only results with a non-null
            // crowdImagesPath are kept. This lets onBind split crowdImagesPath without a null
            // check.
            for (int i = 0; i < event.recommendGroup.msg.results.size(); i++) {
                CreateNewGroup createNewGroup=new CreateNewGroup();
                createNewGroup.setId(event.recommendGroup.msg.results.get(i).id);
                createNewGroup.setCrowdNickName(event.recommendGroup.msg.results.get(i).crowdNickName);
                createNewGroup.setCrowdName(event.recommendGroup.msg.results.get(i).crowdName);
                createNewGroup.setCrowdAddress(event.recommendGroup.msg.results.get(i).crowdAddress);
                createNewGroup.setCrowdKeyF(event.recommendGroup.msg.results.get(i).crowdKeyF);
                createNewGroup.setCrowdKeyS(event.recommendGroup.msg.results.get(i).crowdKeyS);
                createNewGroup.setCrowdKeyT(event.recommendGroup.msg.results.get(i).crowdKeyT);
                if (event.recommendGroup.msg.results.get(i).crowdImagesPath!=null) {
                    createNewGroup.setCrowdImagesPath(event.recommendGroup.msg.results.get(i).crowdImagesPath);
                    createNewGroup.setCrowdHeadImage(event.recommendGroup.msg.results.get(i).crowdHeadImage);
                    createNewGroup.setCrowdName(event.recommendGroup.msg.results.get(i).crowdName);
                    createNewGroup.setCrowdText(event.recommendGroup.msg.results.get(i).crowdText);
                    createNewGroup.setCrowdUsers(event.recommendGroup.msg.results.get(i).crowdUsers);
                    // userId and crowdAuth become strings by concatenation with an empty string.
                    createNewGroup.userId=event.recommendGroup.msg.results.get(i).userId+"";
                    createNewGroup.setCrowdAuth(event.recommendGroup.msg.results.get(i).crowdAuth+"");
                    systemGroupList.add(createNewGroup);
                }
            }
            // The whole accumulated list goes to the adapter, not just the new page.
            groupAdapter.replace(systemGroupList);
        }
    }

    /**
     * Clicks are handled by the per-row listeners in GroupHolder, so this is left empty.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus and cancels the OkGo requests tagged with this fragment, such
        // as the manager lookup, before the base class tears down.
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditRoleEvent event) {
        // 6 is the fromWhere value passed to SwitchRoleToDialog in the manager lookup, and other
        // values are ignored. The loading dialog shown on the row tap is handed on to the join
        // call. Integer.parseInt throws NumberFormatException if event.auth is not a decimal
        // integer.
        if (event.fromWhere==6){  //返回申请加入群组的填写结果
            User user=new User();
            //其实是申请加入群组
            user.applyJoinTeamByNeteaseCloud(getActivity(),
                    mLoadingDialog, Integer.parseInt(event.auth),
                    event.groupId,
                    FanMiCache.getAccount(),
                    event.adminList,
                    event.joinType,
                    100,
                    event.roleInfoDS.roleNickName,
                    event.roleInfoDS.roleHeadUrl,
                    event.roleInfoDS.sex + "",
                    event.roleInfoDS.birthDate,
                    event.roleInfoDS.roleId);

        }
    }
    //获取群组的管理员信息，并且进行群组的验证
    private void getGroupAdminInfoToApplyOneGroup(final String crowdId, final CreateNewGroup createNewGroup) {
        // Queries the managers of crowdId for the current account. tag(this) lets onDestroy cancel
        // the request, and mLoadingDialog is already showing from the row click when the callbacks
        // run.
        OkGo.<String>get("http://api.example/rice-main-business/corwd/user/mamager/select")
                .tag(this)
                .params("userId", FanMiCache.getAccount())
                .params("crowdId", crowdId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        QueryAdmin queryAdmin = gson.fromJson(response.body(), QueryAdmin.class);
                        // Replies with a code other than 200 or with no managers close the
                        // loading dialog; an empty manager list also shows the invalid-group toast.
                        if (queryAdmin.code == 200) {
                            if (queryAdmin.msg.userCrowdManager.size() > 0) {
                                // Manager ids are turned into strings for the role dialog, which
                                // carries them on to the join call.
                                List<String> adminList = new ArrayList<>();
                                for (int i = 0; i < queryAdmin.msg.userCrowdManager.size(); i++) {
                                    adminList.add(queryAdmin.msg.userCrowdManager.get(i).userId + "");
                                }
                                if (adminList.size() > 0) {
                                    //具有可进行验证的角色
                                    List<RoleInfoDS> roleInfoDSList = DataSupport.where("userId=?", FanMiCache.getAccount()).find(RoleInfoDS.class);
                                    AccountDS accountDS = DataSupport.where("userId=?", FanMiCache.getAccount())
                                            .find(AccountDS.class).get(0);
                                    RoleInfoDS defaultRole = DataSupport.where("roleId=?", accountDS.defalutRoleId).find(RoleInfoDS.class).get(0);
                                    // The flag key joins the account, the text applyJoin and
                                    // crowdId, so each account and group pair has its own flag.
                                    // When the flag is set, the loading dialog closes and a
                                    // wait-for-admin-review toast shows instead of the dialog.
                                    boolean is_apply_join_groups_check = SharePreferenceUtil.getBoolean(getActivity(), (FanMiCache.getAccount() + "applyJoin" + crowdId), false);
                                    if (is_apply_join_groups_check) {
                                        mLoadingDialog.dismiss();
                                        Toast.makeText(getActivity(), "请等待管理员的审核", Toast.LENGTH_LONG).show();
                                    } else {
                                        // The 6 here is the fromWhere value that the EditRoleEvent
                                        // handler acts on. In this branch the loading dialog is
                                        // left open while the role dialog shows.
                                        new SwitchRoleToDialog(getActivity(), defaultRole, roleInfoDSList,
                                                6, createNewGroup.getCrowdAuth(), crowdId, adminList, "1").show();

                                    }
                                } else {
                                    Toast.makeText(getActivity(), "该群已失效", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                mLoadingDialog.dismiss();
                                Toast.makeText(getActivity(), "该群已失效", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            mLoadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request only closes the loading dialog; no message is shown.
                        mLoadingDialog.dismiss();
                    }
                });
    }
    //适配器
    public class GroupAdapter extends RecyclerAdapter<CreateNewGroup> {

        @Override
        protected ViewHolder<CreateNewGroup> onCreateViewHolder(View root, int viewType) {
            return new GroupHolder(root);
        }

        @Override
        protected int getItemViewType(int position, CreateNewGroup createNewGroup) {
            // Every row reports the same layout id as its view type.
            return R.layout.item_group_search_show;
        }
    }

    //视图
    class GroupHolder extends RecyclerAdapter.ViewHolder<CreateNewGroup> {


        @BindView(R.id.sivGroupHead)
        SImageView sivGroupHead;
        @BindView(R.id.tv_group_name)
        TextView tv_group_name;
        @BindView(R.id.tvGroupMembersCount)
        TextView tv_group_members_number;
        @BindView(R.id.tv_group_distance)
        TextView tv_group_distance;
        @BindView(R.id.tvSelfText)
        TextView tv_self_text;
        @BindView(R.id.ivJoinGroup)
        View ivJoinGroup;
        @BindView(R.id.rl_item_root)
        View rl_item_root;
        @BindView(R.id.tvLabelF)
        TextView tvLabelF;
        @BindView(R.id.tvLabelS)
        TextView tvLabelS;
        @BindView(R.id.tvLabelT)
        TextView tvLabelT;

        public GroupHolder(View itemView) {
            super(itemView);
        }
        @Override
        protected void onBind(final CreateNewGroup createNewGroup) {

            // Runs a lookup in the local GroupDS table for this account and group on every bind. A
            // row marked isInvalidData "true" is handled like no row at all: the join icon shows
            // and a tap starts a join request. Any other stored row hides the icon, and a tap
            // opens the team chat.
            List<GroupDS> list = DataSupport.where("userId=? and groupId=?", FanMiCache.getAccount(), createNewGroup.getId() + "").find(GroupDS.class);
            if (list.size() > 0) {
                if ("true".equals(list.get(0).isInvalidData)) {
                    ivJoinGroup.setVisibility(View.VISIBLE);
                    // Listeners are set again on every bind because holders are reused for other
                    // groups.
                    rl_item_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is closed by the admin request's callbacks or by the join
                            // flow.
                            mLoadingDialog.show();
                            getGroupAdminInfoToApplyOneGroup(createNewGroup.getId() + "", createNewGroup);
                        }
                    });
                    sivGroupHead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GroupDataActivity.actionStart(getActivity(), createNewGroup.getId() + "");

                        }
                    });
                } else {
                    ivJoinGroup.setVisibility(View.GONE);

                    sivGroupHead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GroupDataActivity.actionStart(getActivity(), createNewGroup.getId() + "");

                        }
                    });
                    rl_item_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TeamChattingActivity.actionStar(getActivity(), createNewGroup.getId() + "");
                        }
                    });
                }
            } else {
                ivJoinGroup.setVisibility(View.VISIBLE);
                rl_item_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoadingDialog.show();
                        getGroupAdminInfoToApplyOneGroup(createNewGroup.getId() + "", createNewGroup);
                    }
                });
                sivGroupHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GroupDataActivity.actionStart(getActivity(), createNewGroup.getId() + "");

                    }
                });
            }
            String crowdUsers =createNewGroup.getCrowdUsers();
            tv_group_members_number.setText("");
            if (crowdUsers!=null) {
                // Member count is the number of comma-separated parts minus one. "1,2,3" shows 2.
                // When crowdUsers is null or has no comma, the count text is cleared.
                if (crowdUsers.contains(",")) {
                    String s[] = crowdUsers.split(",");
                    tv_group_members_number.setText((s.length-1)+"");
                }
            }
            // A non-empty crowdName wins and an empty one falls back to crowdNickName. A null
            // crowdName also takes the first branch.
            if (!"".equals(createNewGroup.getCrowdName())) {
                tv_group_name.setText(createNewGroup.getCrowdName());
            } else {
                tv_group_name.setText(createNewGroup.getCrowdNickName());
            }
            tv_self_text.setText(createNewGroup.getCrowdText());
            // Each of the three labels shows only for a non-null, non-empty key and is hidden
            // otherwise. This resets whatever a reused holder showed before.
            if (createNewGroup.getCrowdKeyF()!=null&&!createNewGroup.getCrowdKeyF().equals("")){
                tvLabelF.setVisibility(View.VISIBLE);
                tvLabelF.setText(createNewGroup.getCrowdKeyF());
            }else{
                tvLabelF.setVisibility(View.GONE);
            }
            if (createNewGroup.getCrowdKeyS()!=null&&!createNewGroup.getCrowdKeyS().equals("")){
                tvLabelS.setVisibility(View.VISIBLE);
                tvLabelS.setText(createNewGroup.getCrowdKeyS());
            }else{
                tvLabelS.setVisibility(View.GONE);
            }
            if (createNewGroup.getCrowdKeyT()!=null&&!createNewGroup.getCrowdKeyT().equals("")) {
                tvLabelT.setVisibility(View.VISIBLE);
                tvLabelT.setText(createNewGroup.getCrowdKeyT());
            }else {
                tvLabelT.setVisibility(View.GONE);
            }
            // A non-empty crowdHeadImage is shown on its own. Otherwise crowdImagesPath is split
            // on commas, and up to five parts are passed as image URLs.
            if (createNewGroup.getCrowdHeadImage() != null && !createNewGroup.getCrowdHeadImage().equals("")) {
                sivGroupHead.setImageUrls(createNewGroup.getCrowdHeadImage());
            } else {
                String groupHead[] = createNewGroup.getCrowdImagesPath().split(",");
                // Worked case: "a,b" passes two URLs. "a,b,c,d,e,f,g" has seven parts, goes
                // through default and passes only a to e. An empty path splits into one empty part
                // and takes case 1.
                switch (groupHead.length) {
                    case 1:
                        sivGroupHead.setImageUrls(groupHead[0]);
                        break;
                    case 2:
                        sivGroupHead.setImageUrls(groupHead[0], groupHead[1]);
                        break;
                    case 3:
                        sivGroupHead.setImageUrls(groupHead[0], groupHead[1], groupHead[2]);
                        break;
                    case 4:
                        sivGroupHead.setImageUrls(groupHead[0], groupHead[1], groupHead[2], groupHead[3]);
                        break;
                    case 5:
                        sivGroupHead.setImageUrls(groupHead[0], groupHead[1], groupHead[2], groupHead[3], groupHead[4]);
                        break;
                    default:
                        sivGroupHead.setImageUrls(groupHead[0], groupHead[1], groupHead[2], groupHead[3], groupHead[4]);
                }
            }
        }
    }
}
