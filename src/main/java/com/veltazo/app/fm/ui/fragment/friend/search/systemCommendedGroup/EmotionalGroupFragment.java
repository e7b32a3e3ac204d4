/*
 * Shows a paged, pull-to-refresh list of system-recommended groups and lets the user open or join
 * one. Pages are requested through User.requestRecommendGroup, and results arrive as a GroupEvent
 * on the main thread. There onEvent turns each entry into a CreateNewGroup and adds it to the list
 * the adapter holds, clearing that list first when page one was requested. Each row checks the
 * local GroupDS table to choose between opening the group chat and starting a join. A join queries
 * the group's managers over HTTP, then opens a role-choice dialog whose EditRoleEvent comes back
 * to this fragment to send the application.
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

public class EmotionalGroupFragment extends BaseFragment {
    @BindView(R.id.rcv_recommended_group_show)
    RecyclerView rcv_recommended_group_show;
    private User user;
    private GroupAdapter groupAdapter;
    private List<CreateNewGroup> systemGroupList;
    private final static int FIRST_PAGE = 1;
    /**
     * Total page count from the latest successful response; it stays 0 until one arrives, so a
     * load-more before that is rolled back at once.
     */
    private int totalPage;
    /**
     * The page most recently requested, not the page of the last response; onEvent reads it to
     * decide whether to clear the list.
     */
    private int currentPage = FIRST_PAGE;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_emotional_group, null);
        // The order matters: initData creates the adapter that initUI attaches, and initUI runs
        // the ButterKnife binding that fills mRefreshLayout before initEvent sets its listeners
        // and fires the first request.
        initData();
        initUI(view);
        initEvent();
        return view;
    }

    @Override
    protected void initUI(View view) {
        ButterKnife.bind(this, view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rcv_recommended_group_show.setLayoutManager(linearLayoutManager);
        rcv_recommended_group_show.setAdapter(groupAdapter);
        initDiaLog();
    }

    @Override
    protected void initData() {
        groupAdapter = new GroupAdapter();
        systemGroupList = new ArrayList<>();
        // The adapter gets the same list instance that onEvent fills and later passes back through
        // replace.
        groupAdapter.add(systemGroupList);
    }

    @Override
    protected void initEvent() {
        // The check keeps a repeated initEvent call from registering this fragment with EventBus
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        user = new User();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page one, so the next success event clears the old rows
                // before adding new ones.
                currentPage = FIRST_PAGE;
                user.requestRecommendGroup(getActivity(), null, refreshlayout, "", "", 1, FIRST_PAGE);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advance first, then undo if past the last page: with totalPage 3 and currentPage
                // 3 the value becomes 4, goes back to 3, and the footer is finished with no
                // request sent.
                currentPage += 1;
                if (currentPage > totalPage) {
                    currentPage -= 1;
                    refreshlayout.finishLoadMore(true);
                    return;
                }
                user.requestRecommendGroup(getActivity(), null, refreshlayout, "", "", 1, currentPage);
            }
        });
        // The first load passes null for the refresh layout, since no refresh or load-more gesture
        // started it.
        user.requestRecommendGroup(getActivity(), null, null, "", "", 1, FIRST_PAGE);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 接收系统推荐的情感群的事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupEvent event) {
        // Events with any other eventType are ignored by this handler.
        if (event.eventType.equals("request_recommend_emotional_group_succeed")) {
            totalPage = event.recommendGroup.msg.totalPage;
            // Only a result for page one replaces the list; later pages are appended to it.
            if (currentPage == FIRST_PAGE) {
                systemGroupList.clear();
            }
            for (int i = 0; i < event.recommendGroup.msg.results.size(); i++) {
                CreateNewGroup createNewGroup = new CreateNewGroup();
                createNewGroup.setId(event.recommendGroup.msg.results.get(i).id);
                createNewGroup.setCrowdNickName(event.recommendGroup.msg.results.get(i).crowdNickName);
                createNewGroup.setCrowdName(event.recommendGroup.msg.results.get(i).crowdName);
                createNewGroup.setCrowdAddress(event.recommendGroup.msg.results.get(i).crowdAddress);
                createNewGroup.setCrowdKeyF(event.recommendGroup.msg.results.get(i).crowdKeyF);
                createNewGroup.setCrowdKeyS(event.recommendGroup.msg.results.get(i).crowdKeyS);
                createNewGroup.setCrowdKeyT(event.recommendGroup.msg.results.get(i).crowdKeyT);
                // Entries without crowdImagesPath are dropped; onBind splits that path whenever
                // the head image is empty, so each kept item has one to split.
                if (event.recommendGroup.msg.results.get(i).crowdImagesPath != null) {
                    createNewGroup.setCrowdImagesPath(event.recommendGroup.msg.results.get(i).crowdImagesPath);
                    createNewGroup.setCrowdHeadImage(event.recommendGroup.msg.results.get(i).crowdHeadImage);
                    createNewGroup.setCrowdName(event.recommendGroup.msg.results.get(i).crowdName);
                    createNewGroup.setCrowdText(event.recommendGroup.msg.results.get(i).crowdText);
                    createNewGroup.setCrowdUsers(event.recommendGroup.msg.results.get(i).crowdUsers);
                    // userId and crowdAuth are turned into strings by appending them to an empty
                    // string.
                    createNewGroup.userId = event.recommendGroup.msg.results.get(i).userId + "";
                    createNewGroup.setCrowdAuth(event.recommendGroup.msg.results.get(i).crowdAuth + "");
                    systemGroupList.add(createNewGroup);
                }

            }
            // The whole accumulated list is handed to the adapter after each page.
            groupAdapter.replace(systemGroupList);
        }
    }

    /**
     * 改变了角色情况下，申请加入群事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditRoleEvent event) {
        // 2 matches the fromWhere value this fragment passes when it opens SwitchRoleToDialog.
        if (event.fromWhere == 2) {
            User user = new User();
            // event.auth must be a numeric string, or parseInt throws NumberFormatException; it
            // comes from the crowdAuth string passed to the dialog.
            user.applyJoinTeamByNeteaseCloud(getActivity(), mLoadingDialog, Integer.parseInt(event.auth),
                    event.groupId, FanMiCache.getAccount(), event.adminList, event.joinType, 100, event.roleInfoDS.roleNickName,
                    event.roleInfoDS.roleHeadUrl, event.roleInfoDS.sex + "", event.roleInfoDS.birthDate,event.roleInfoDS.roleId);
        }
    }

    //适配器
    public class GroupAdapter extends RecyclerAdapter<CreateNewGroup> {
        @Override
        protected ViewHolder<CreateNewGroup> onCreateViewHolder(View root, int viewType) {
            return new GroupHolder(root);
        }

        @Override
        protected int getItemViewType(int position, CreateNewGroup groupInfo) {
            // Every row uses the same layout resource, returned as its view type.
            return R.layout.item_group_search_show;
        }
    }

    /**
     * Its view fields are filled by EmotionalGroupFragment$GroupHolder_ViewBinding.
     */
    class GroupHolder extends RecyclerAdapter.ViewHolder<CreateNewGroup> {

        @BindView(R.id.sivGroupHead)
        SImageView sivGroupHead;
        @BindView(R.id.tvGroupMembersCount)
        TextView tv_group_members_number;
        @BindView(R.id.tv_group_name)
        TextView tv_group_name;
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
            //判断是不是已经加入群
            List<GroupDS> groupDSList = DataSupport.where("userId=? and groupId=?", FanMiCache.getAccount(), createNewGroup.getId() + "")
                    .find(GroupDS.class);
            // Three cases: a local row marked invalid, a valid local row, or no row at all. Only a
            // valid row hides the join icon and makes a tap open the group chat; the other two
            // show the icon and start a join through getGroupAdminInfoToApplyOneGroup.
            if (groupDSList.size() > 0) {
                //表示已经加入群，但是群过期
                if ("true".equals(groupDSList.get(0).isInvalidData)) {
                    ivJoinGroup.setVisibility(View.VISIBLE);
                    // Listeners and visibility are set in every branch because a recycled holder
                    // keeps whatever its previous item set.
                    rl_item_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This loading dialog is dismissed by getGroupAdminInfoToApplyOneGroup
                            // on a failed request, a non-200 code, an empty manager list, or an
                            // already pending application.
                            mLoadingDialog.show();
                            getGroupAdminInfoToApplyOneGroup(createNewGroup.getId() + "", createNewGroup);

                        }
                    });
                    // In all three cases a tap on the head image opens the group details page for
                    // this group id.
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

            String crowdUsers = createNewGroup.getCrowdUsers();
            // The count is the number of comma-separated parts minus one: "a,b,c" shows 2. Without
            // a comma the text is cleared.
            if (null != crowdUsers && crowdUsers.contains(",")) {
                String[] split = crowdUsers.split(",");
                tv_group_members_number.setText((split.length - 1) + "");
            } else {
                tv_group_members_number.setText("");
            }
            // Only an empty string falls back to the nickname; a null name is passed to setText as
            // it is.
            if (!"".equals(createNewGroup.getCrowdName())) {
                tv_group_name.setText(createNewGroup.getCrowdName());
            } else {
                tv_group_name.setText(createNewGroup.getCrowdNickName());
            }

            tv_self_text.setText(createNewGroup.getCrowdText());
            //添加标签
            if (createNewGroup.getCrowdKeyF() != null && !createNewGroup.getCrowdKeyF().equals("")) {
                // Each label shows only when its text is non-null and non-empty; the GONE branches
                // hide labels that a recycled row left visible.
                tvLabelF.setVisibility(View.VISIBLE);
                tvLabelF.setText(createNewGroup.getCrowdKeyF());
            } else {
                tvLabelF.setVisibility(View.GONE);
            }
            if (createNewGroup.getCrowdKeyS() != null && !createNewGroup.getCrowdKeyS().equals("")) {
                tvLabelS.setVisibility(View.VISIBLE);
                tvLabelS.setText(createNewGroup.getCrowdKeyS());
            } else {
                tvLabelS.setVisibility(View.GONE);
            }
            if (createNewGroup.getCrowdKeyT() != null && !createNewGroup.getCrowdKeyT().equals("")) {
                tvLabelT.setVisibility(View.VISIBLE);
                tvLabelT.setText(createNewGroup.getCrowdKeyT());
            } else {
                tvLabelT.setVisibility(View.GONE);
            }
            //如果群头像不为空
            if (createNewGroup.getCrowdHeadImage() != null && !createNewGroup.getCrowdHeadImage().equals("")) {
                // A non-empty single head image is used on its own, ignoring the image path list.
                sivGroupHead.setImageUrls(createNewGroup.getCrowdHeadImage());
            } else {
                // Up to five comma-separated URLs are passed on; with more, only the first five
                // are used, so "a,b,c,d,e,f,g" shows a through e.
                String[] headImages = createNewGroup.getCrowdImagesPath().split(",");
                switch (headImages.length) {
                    case 1: {
                        sivGroupHead.setImageUrls(headImages[0]);
                        break;
                    }
                    case 2: {
                        sivGroupHead.setImageUrls(headImages[0], headImages[1]);
                        break;
                    }
                    case 3: {
                        sivGroupHead.setImageUrls(headImages[0], headImages[1], headImages[2]);
                        break;
                    }
                    case 4: {
                        sivGroupHead.setImageUrls(headImages[0], headImages[1], headImages[2], headImages[3]);
                        break;
                    }
                    case 5: {
                        sivGroupHead.setImageUrls(headImages[0], headImages[1], headImages[2], headImages[3], headImages[4]);
                        break;
                    }
                    default: {
                        sivGroupHead.setImageUrls(headImages[0], headImages[1], headImages[2], headImages[3], headImages[4]);
                        break;
                    }

                }

            }

        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initEvent, so no events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
        // Cancels requests tagged with this fragment, such as the manager query below, so their
        // callbacks do not run after it is destroyed.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
    /**
     * 获取群管理员信息来申请加入一个群
     */
    private void getGroupAdminInfoToApplyOneGroup(String groupId, CreateNewGroup createNewGroup) {
        // Asks the server for the group's managers, sending the current account and the group id
        // as query parameters.
        OkGo.<String>get("https://www.app-server.example/rice-main-business/corwd/user/mamager/select").tag(this)
                .params("userId", FanMiCache.getAccount())
                .params("crowdId", groupId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        QueryAdmin queryAdmin = gson.fromJson(response.body(), QueryAdmin.class);
                        // On a non-200 code or an empty manager list, the loading dialog is
                        // dismissed.
                        if (queryAdmin.code == 200) {
                            // With code 200 and at least one manager, the manager ids are
                            // collected as strings for the join dialog.
                            if (queryAdmin.msg.userCrowdManager.size() > 0) {
                                List<String> adminList = new ArrayList<String>();
                                for (int i = 0; i < queryAdmin.msg.userCrowdManager.size(); i++) {
                                    adminList.add(queryAdmin.msg.userCrowdManager.get(i).userId + "");
                                }
                                if (adminList.size() > 0) {
                                    //如果群管理员列表不为空，来申请加入群
                                    List<AccountDS> userList = DataSupport.where("userId=?", FanMiCache.getAccount()).find(AccountDS.class);
                                    // The current account needs a row in AccountDS and its default
                                    // role a row in RoleInfoDS; an empty result makes get(0) throw
                                    // IndexOutOfBoundsException.
                                    List<RoleInfoDS> roleInfoDSList = DataSupport.where("roleId=?", userList.get(0).defalutRoleId).find(RoleInfoDS.class);
                                    RoleInfoDS defaultRoleInfo = roleInfoDSList.get(0);
                                    //判断是不是已经申请加入群
                                    boolean applyJoinGroup = SharePreferenceUtil.getBoolean(getActivity(),
                                            FanMiCache.getAccount()+"applyJoin"+groupId,
                                            false);
                                    // Every role of the current account is offered in the dialog,
                                    // with the default role passed separately.
                                    List<RoleInfoDS> roleInfoDSES = DataSupport.where("userId=?", FanMiCache.getAccount()).find(RoleInfoDS.class);
                                    // The flag key joins account, "applyJoin" and group id, so
                                    // account 42 and group 7 give "42applyJoin7"; when true an
                                    // application is already pending, and the user is told to wait
                                    // for the manager's review.
                                    if (applyJoinGroup) {
                                        mLoadingDialog.dismiss();
                                        Toast.makeText(getActivity(), "请等待管理员的审核", Toast.LENGTH_LONG).show();
                                    } else {
                                        // fromWhere 2 routes the dialog's EditRoleEvent back to
                                        // onEvent here; the loading dialog is not dismissed on
                                        // this path.
                                        SwitchRoleToDialog dialog = new SwitchRoleToDialog(getActivity(), defaultRoleInfo, roleInfoDSES, 2, createNewGroup.getCrowdAuth(), groupId, adminList, "1");
                                         dialog.setCancelable(true);
                                        dialog.show();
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
                        // A failed request dismisses the dialog.
                        mLoadingDialog.dismiss();
                    }
                });

    }

}
