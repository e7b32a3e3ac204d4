/*
 * Shows a paged list of recommended business groups and lets the user open a group's chat or apply
 * to join it. `onCreateView` builds the adapter, binds views, registers for events and requests
 * page one through `User.requestRecommendGroup`. Results come back as a `GroupEvent` on the main
 * thread: a first page replaces the list and later pages append to it. Each row checks the local
 * `GroupDS` table to choose between opening the chat and starting a join. Joining fetches the
 * group's admins over HTTP and then shows a role dialog. An `EditRoleEvent` whose `fromWhere` is 8
 * then sends the join application.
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
 *
 *商务合作群
 */

public class BusinessGroupFragment extends BaseFragment     {
    /**
     * Created in `initEvent` and reused for every page request, so refresh and load-more must not
     * fire before `initEvent` has run.
     */
    private User user;
    /**
     * The one list shown by the adapter; the success handler clears it or appends to it and then
     * hands it back to the adapter.
     */
    private List<CreateNewGroup> systemGroupList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rcv_recommended_group_show)
    RecyclerView rcv_recommended_group_show;
    private GroupAdapter groupAdapter;
    private static final int FIRST_PAGE = 1;
    /**
     * Page numbers start at 1, and `totalPage` stays 0 until the first successful response
     * arrives.
     */
    private int currentPage = FIRST_PAGE;
    private int totalPage;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_emotional_group, null);
        // Order matters: `initData` creates the adapter that `initUI` attaches. `initEvent` uses
        // `mRefreshLayout`, which only exists after `ButterKnife.bind` in `initUI`.
        initData();
        initUI(view);
        initEvent();
        return view;
    }

    @Override
    protected void initUI(View view) {
        ButterKnife.bind(this, view);
        LinearLayoutManager layout=new LinearLayoutManager(getActivity());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_recommended_group_show.setLayoutManager(layout);
        rcv_recommended_group_show.setAdapter(groupAdapter);
        initDiaLog();
    }

    @Override
    protected void initData() {
        groupAdapter=new GroupAdapter();
        systemGroupList=new ArrayList<>();
        // The adapter starts with the empty list; rows appear only after the first `GroupEvent`.
        groupAdapter.add(systemGroupList);
    }

    @Override
    protected void initEvent() {
        // EventBus rejects registering the same subscriber twice, so registration is skipped when
        // the fragment is already registered.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        user=new User();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting the page before the request makes the success handler clear the old
                // rows instead of appending to them.
                currentPage=FIRST_PAGE;
                user.requestRecommendGroup(getActivity(),null,refreshLayout,"","",7,FIRST_PAGE);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances first, then undoes the step when it overshoots. Example: `currentPage`
                // 3 and `totalPage` 3 gives 4 > 3, so it goes back to 3, the load-more spinner is
                // finished and no request is sent. Before any response `totalPage` is 0, so
                // load-more only resets.
                currentPage++;
                if(currentPage>totalPage){
                    currentPage--;
                    refreshLayout.finishLoadMore(true);
                    return ;
                }
                user.requestRecommendGroup(getActivity(),null,refreshLayout,"","",7,currentPage);
            }
        });
        // The first load passes no refresh layout, since no pull gesture is in progress.
        user.requestRecommendGroup(getActivity(),null,null,"","",7,FIRST_PAGE);

    }

    @Override
    public void onClick(View v) {

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupEvent groupEvent){
        // Only events with this type are handled; any other `GroupEvent` reaching this subscriber
        // is ignored.
        if (groupEvent.eventType.equals("request_recommend_business_group_succeed")){
            // `totalPage` is taken from every successful response, so it follows the server's
            // latest count.
            totalPage=groupEvent.recommendGroup.msg.totalPage;
            // `currentPage` was already set when the request went out (reset by refresh, raised by
            // load-more), so a value of 1 here means a fresh list.
            if(currentPage==FIRST_PAGE){
                systemGroupList.clear();
            }
            for (int i = 0; i <groupEvent.recommendGroup.msg.results.size() ; i++) {
                CreateNewGroup group =new CreateNewGroup();
                group.setId(groupEvent.recommendGroup.msg.results.get(i).id);
                group.setCrowdNickName(groupEvent.recommendGroup.msg.results.get(i).crowdNickName);
                group.setCrowdName(groupEvent.recommendGroup.msg.results.get(i).crowdName);
                group.setCrowdAddress(groupEvent.recommendGroup.msg.results.get(i).crowdAddress);
                group.setCrowdKeyF(groupEvent.recommendGroup.msg.results.get(i).crowdKeyF);
                group.setCrowdKeyS(groupEvent.recommendGroup.msg.results.get(i).crowdKeyS);
                group.setCrowdKeyT(groupEvent.recommendGroup.msg.results.get(i).crowdKeyT);
                // Results whose image path is null are dropped and never reach the list. This is
                // why `onBind` can split the path without a null check.
                if (groupEvent.recommendGroup.msg.results.get(i).crowdImagesPath!=null){
                    group.setCrowdImagesPath(groupEvent.recommendGroup.msg.results.get(i).crowdImagesPath);
                    group.setCrowdHeadImage(groupEvent.recommendGroup.msg.results.get(i).crowdHeadImage);
                    group.setCrowdName(groupEvent.recommendGroup.msg.results.get(i).crowdName);
                    group.setCrowdText(groupEvent.recommendGroup.msg.results.get(i).crowdText);
                    group.setCrowdUsers(groupEvent.recommendGroup.msg.results.get(i).crowdUsers);
                    group.userId = groupEvent.recommendGroup.msg.results.get(i).userId+"";
                    group.setCrowdAuth(groupEvent.recommendGroup.msg.results.get(i).crowdAuth+"");
                    systemGroupList.add(group);
                }
            }
            // The whole accumulated list is passed back, so appended pages show below earlier
            // ones.
            groupAdapter.replace(systemGroupList);
        }

    }
    /**
     * Uses a single row type: the layout id serves as the view type, and every row is built as a
     * `GroupHolder`.
     */
    public class GroupAdapter extends RecyclerAdapter<CreateNewGroup> {
        @Override
        protected int getItemViewType(int position, CreateNewGroup groupSimpleCard) {
            return R.layout.item_group_search_show;
        }

        @Override
        protected ViewHolder<CreateNewGroup> onCreateViewHolder(View root, int viewType) {
            return new GroupHolder(root);
        }
    }
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancels any pending request tagged with this fragment, including the admin query, so its
        // callback does not run against a destroyed fragment.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditRoleEvent editRoleEvent) {
        // 8 is the same value this fragment passes to `SwitchRoleToDialog`; events carrying other
        // values are left to other subscribers. `auth` must be decimal integer text, or `parseInt`
        // throws.
        if (editRoleEvent.fromWhere == 8) {
            new User().applyJoinTeamByNeteaseCloud(getActivity(), mLoadingDialog,
                    Integer.parseInt(editRoleEvent.auth), editRoleEvent.groupId,
                    FanMiCache.getAccount(), editRoleEvent.adminList,editRoleEvent.joinType,100,editRoleEvent.roleInfoDS.roleNickName,editRoleEvent.roleInfoDS.roleHeadUrl,"" + editRoleEvent.roleInfoDS.sex,editRoleEvent.roleInfoDS.birthDate,editRoleEvent.roleInfoDS.roleId);
        }
    }
    /**
     * Holders are recycled, so `onBind` resets every listener, visibility and text on each call.
     * Otherwise a row would keep the previous group's state.
     */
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
        protected void onBind(CreateNewGroup createNewGroup) {
            // Runs a local database query on every bind. It looks for a `GroupDS` record matching
            // the current account and this group.
            List<GroupDS> groupDS= DataSupport.where("userId=? and groupId=?",FanMiCache.getAccount(),createNewGroup.getId()+"").find(GroupDS.class);
            // Three cases. With no record, or a record marked invalid with the exact text "true",
            // the join icon shows and tapping the row starts the join flow. With a valid record
            // the icon hides and tapping the row opens the group chat. In all three cases the
            // avatar opens the group's data page.
            if (groupDS.size()>0){
                if ("true".equals(groupDS.get(0).isInvalidData)){
                    ivJoinGroup.setVisibility(View.VISIBLE);
                    rl_item_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoadingDialog.show();
                            getGroupAdminInfoToApplyOneGroup(createNewGroup.getId()+"",createNewGroup);
                        }
                    });
                    sivGroupHead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GroupDataActivity.actionStart(getActivity(),createNewGroup.getId()+"");
                        }
                    });

                }else {
                    ivJoinGroup.setVisibility(View.GONE);
                    sivGroupHead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GroupDataActivity.actionStart(getActivity(),createNewGroup.getId()+"");
                        }
                    });
                    rl_item_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TeamChattingActivity.actionStar(getActivity(),createNewGroup.getId()+"");
                        }
                    });
                }
            }else {
                ivJoinGroup.setVisibility(View.VISIBLE);
                rl_item_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoadingDialog.show();
                        getGroupAdminInfoToApplyOneGroup(createNewGroup.getId()+"",createNewGroup);
                    }
                });
                sivGroupHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GroupDataActivity.actionStart(getActivity(),createNewGroup.getId()+"");
                    }
                });
            }

            // The count is the number of comma-separated ids minus one. For example, "11,12,13"
            // shows 2. Without a comma, the count is cleared.
            if(createNewGroup.getCrowdUsers()!=null&&createNewGroup.getCrowdUsers().contains(",")){
                String[] userIds = createNewGroup.getCrowdUsers().split(",");
                tv_group_members_number.setText((userIds.length-1)+"");
            }else {
                tv_group_members_number.setText("");
            }
            if(!"".equals(createNewGroup.getCrowdName())){
                tv_group_name.setText(createNewGroup.getCrowdName() );
            }else {
                tv_group_name.setText(createNewGroup.getCrowdNickName() );
            }
            tv_self_text.setText(createNewGroup.getCrowdText());
            // Each of the three labels is hidden when null or empty, and otherwise shown and
            // filled. Both branches set visibility so a recycled row never keeps an old label.
            if (createNewGroup.getCrowdKeyF()==null||createNewGroup.getCrowdKeyF().equals("")){
                tvLabelF.setVisibility(View.GONE);
            }else {
                tvLabelF.setVisibility(View.VISIBLE);
                tvLabelF.setText(createNewGroup.getCrowdKeyF());
            }
            if (createNewGroup.getCrowdKeyS()==null||createNewGroup.getCrowdKeyS().equals("")){
                tvLabelS.setVisibility(View.GONE);
            }else {
                tvLabelS.setVisibility(View.VISIBLE);
                tvLabelS.setText(createNewGroup.getCrowdKeyS());
            }
            if (createNewGroup.getCrowdKeyT()==null||createNewGroup.getCrowdKeyT().equals("")){
                tvLabelT.setVisibility(View.GONE);
            }else {
                tvLabelT.setVisibility(View.VISIBLE);
                tvLabelT.setText(createNewGroup.getCrowdKeyT());
            }
            // Without a head image the comma-separated paths are split into tiles: "a,b,c" gives
            // three URLs. One to five paths are passed as they are; more than five are cut to the
            // first five.
            if (createNewGroup.getCrowdHeadImage()==null||createNewGroup.getCrowdHeadImage().equals("")){
                String[] imageUrl = createNewGroup.getCrowdImagesPath().split(",");
                switch (imageUrl.length) {
                    case 1:
                        sivGroupHead.setImageUrls(imageUrl[0]);
                        break;
                    case 2:
                        sivGroupHead.setImageUrls(imageUrl[0], imageUrl[1]);
                        break;
                    case 3:
                        sivGroupHead.setImageUrls(imageUrl[0], imageUrl[1], imageUrl[2]);
                        break;
                    case 4:
                        sivGroupHead.setImageUrls(imageUrl[0], imageUrl[1], imageUrl[2], imageUrl[3]);
                        break;
                    case 5:
                        sivGroupHead.setImageUrls(imageUrl[0], imageUrl[1], imageUrl[2], imageUrl[3], imageUrl[4]);
                        break;
                    default:
                        sivGroupHead.setImageUrls(imageUrl[0], imageUrl[1], imageUrl[2], imageUrl[3], imageUrl[4]);
                        break;
                }
            }else {
                sivGroupHead.setImageUrls(createNewGroup.getCrowdHeadImage());
            }

        }
    }
    /**
     * The caller shows the loading dialog first. This method dismisses it on error, on any other
     * answer, or when an application is already pending. On the dialog path it leaves it to the
     * dialog flow.
     */
    private void getGroupAdminInfoToApplyOneGroup(final String groupId, final CreateNewGroup createNewGroup){
        // Tagged with the fragment so `onDestroy` can cancel it; it sends the current account and
        // the group id.
        OkGo.<String>get("http://app.example/rice-main-business/corwd/user/mamager/select")
                .tag(this)
                .params("userId", FanMiCache.getAccount())
                .params("crowdId", groupId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        QueryAdmin queryAdmin=new Gson().fromJson(response.body(),QueryAdmin.class);
                        // Any code other than 200 only dismisses the loading dialog.
                        if(queryAdmin.code==200){
                            List<String> adminList=new ArrayList<>();
                            for (int i = 0; i < queryAdmin.msg.userCrowdManager.size(); i++) {
                                adminList.add(queryAdmin.msg.userCrowdManager.get(i).userId+"");
                            }
                            // An empty admin list is treated as a dead group: a short toast is
                            // shown and nothing is applied for.
                            if (adminList.size()>0){
                                List<RoleInfoDS> roleInfoDSList ;
                                // The account's default role is looked up through its first
                                // `AccountDS` row. At least one account row and one matching role
                                // must exist, or `get(0)` throws.
                                roleInfoDSList=DataSupport.where("userId=?", FanMiCache.getAccount() ).find(RoleInfoDS.class);
                                List<AccountDS> accounts = DataSupport.where("userId=?", FanMiCache.getAccount()).find(AccountDS.class);
                                List<RoleInfoDS> userRole = DataSupport.where("roleId=?",accounts.get(0).defalutRoleId ).find(RoleInfoDS.class);
                                RoleInfoDS roleInfo=userRole.get(0);
                                // The pending-application flag is keyed by account plus
                                // "applyJoin" plus group id, for example "1001applyJoin55". It
                                // defaults to false when unset.
                                if (SharePreferenceUtil.getBoolean(getActivity(), FanMiCache.getAccount() + "applyJoin" + groupId, false)){
                                    mLoadingDialog.dismiss();
                                    Toast.makeText(getActivity(), "请等待管理员的审核", Toast.LENGTH_LONG).show();
                                }else {
                                    // The dialog gets the default role and all of the account's
                                    // roles, plus 8, the value the `EditRoleEvent` handler checks
                                    // for. The loading dialog is left open on this path.
                                    SwitchRoleToDialog switchRoleToDialog=new SwitchRoleToDialog(getActivity(),roleInfo,roleInfoDSList,8,createNewGroup.getCrowdAuth(),groupId,adminList,"1");
                                    switchRoleToDialog.setCancelable(true);
                                    switchRoleToDialog.show();
                                }
                            }else {
                                Toast.makeText(getActivity(), "该群已失效", Toast.LENGTH_SHORT).show();
                                mLoadingDialog.dismiss();
                            }

                        }else {
                            mLoadingDialog.dismiss();
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        // A network or parse failure only dismisses the loading dialog, with no
                        // message to the user.
                        mLoadingDialog.dismiss();
                    }
                });
    }

}
