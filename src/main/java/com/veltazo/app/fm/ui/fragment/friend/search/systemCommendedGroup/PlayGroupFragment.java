/*
 * Shows a paged, pull-to-refresh list of recommended groups and lets the user open a group, chat
 * in it, or apply to join it. initEvent starts page requests through User.requestRecommendGroup.
 * The results come back as a GroupEvent on the main thread, where onEvent copies them into
 * systemGroupList, the list the adapter received in initData. Each GroupHolder checks the local
 * GroupDS table to choose between chat clicks and join-application clicks. An application first
 * fetches the group's admins over OkGo, then shows SwitchRoleToDialog, and an EditRoleEvent with
 * fromWhere 5 sends the actual request.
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

public class PlayGroupFragment extends BaseFragment {

    @BindView(R.id.rcv_recommended_group_show)    RecyclerView rcv_recommended_group_show;
    @BindView(R.id.refreshLayout)    SmartRefreshLayout mRefreshLayout;

    private GroupAdapter groupAdapter;

    /**
     * The page shown last. Refresh resets it to FIRST_PAGE and load-more raises it. onEvent reads
     * it to decide whether to clear the list.
     */
    private int currentPage = FIRST_PAGE;
    private static final int FIRST_PAGE = 1;
    private User             user;
    /**
     * The page count reported by the server. It stays 0 until the first GroupEvent arrives, so a
     * load-more before that goes from 1 to 2, fails the check 2 <= 0, and steps back to 1.
     */
    private int totalPage;

    /**
     * Shared with groupAdapter: onEvent clears and fills this list, then hands the same object to
     * replace.
     */
    private List<CreateNewGroup> systemGroupList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData must run before initUI, which attaches groupAdapter. initUI must run before
        // initEvent, which uses mRefreshLayout, the field ButterKnife binds inside initUI.
        View view = inflater.inflate(R.layout.layout_fragment_emotional_group, null);

        //第一步初始化数据
        initData();

        //第二步初始化UI
        initUI(view);

        //第三步初始化事件
        initEvent();

        return view;
    }

    @Override
    protected void initUI(View mView) {
        // This call has to come first, because the RecyclerView and refresh layout fields stay
        // null until it runs.
        ButterKnife.bind(this, mView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_recommended_group_show.setLayoutManager(manager);
        rcv_recommended_group_show.setAdapter(groupAdapter);

        //初始化dialog
        initDiaLog();
    }

    @Override
    protected void initData() {
        groupAdapter = new GroupAdapter();
        systemGroupList = new ArrayList<>();
        // The adapter gets the same list instance, still empty, that onEvent later fills.
        groupAdapter.add(systemGroupList);
    }


    @Override
    protected void initEvent() {
        // EventBus throws if a subscriber registers twice, so the check makes a repeated initEvent
        // call harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //刷新和加载
        user = new User();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The reset has to happen before the request: onEvent clears the list only when
                // currentPage equals FIRST_PAGE, so page 1 replaces the old rows instead of adding
                // to them.
                currentPage = FIRST_PAGE;
                user.requestRecommendGroup(getActivity(), null, refreshlayout, "", "", 4, FIRST_PAGE);

            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example with totalPage 3: from page 2 this asks for page 3. From page 3 it tries
                // 4, which is past the end, so the counter drops back to 3 and load-more finishes
                // without a request.
                currentPage++;
                if (currentPage <= totalPage) {
                    user.requestRecommendGroup(getActivity(), null, refreshlayout, "", "", 4, currentPage);
                } else {
                    currentPage--;
                    refreshlayout.finishLoadMore(true);
                }
            }
        });
        // Initial page-1 load. Unlike the listener calls, it passes null as the refresh layout
        // argument.
        user.requestRecommendGroup(getActivity(), null, null, "", "", 4, FIRST_PAGE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupEvent event) {
        // Other GroupEvent types are ignored. totalPage is updated on every successful page, and
        // the list is cleared only for page 1, so later pages append to it.
        if (event.eventType.equals("request_recommend_ploy_group_succeed")) {
            totalPage = event.recommendGroup.msg.totalPage;
            if (currentPage == FIRST_PAGE) {
                systemGroupList.clear();
            }
            for (int i = 0; i < event.recommendGroup.msg.results.size(); i++) {
                CreateNewGroup group = new CreateNewGroup();
                group.setId(event.recommendGroup.msg.results.get(i).id);
                group.setCrowdNickName(event.recommendGroup.msg.results.get(i).crowdNickName);
                group.setCrowdName(event.recommendGroup.msg.results.get(i).crowdName);
                group.setCrowdAddress(event.recommendGroup.msg.results.get(i).crowdAddress);
                group.setCrowdKeyF(event.recommendGroup.msg.results.get(i).crowdKeyF);
                group.setCrowdKeyS(event.recommendGroup.msg.results.get(i).crowdKeyS);
                group.setCrowdKeyT(event.recommendGroup.msg.results.get(i).crowdKeyT);
                // Results without crowdImagesPath are dropped, so every group in the list carries
                // a non-null path. onBind depends on this when it splits that path.
                if (event.recommendGroup.msg.results.get(i).crowdImagesPath != null) {
                    group.setCrowdImagesPath(event.recommendGroup.msg.results.get(i).crowdImagesPath);
                    group.setCrowdHeadImage(event.recommendGroup.msg.results.get(i).crowdHeadImage);
                    group.setCrowdName(event.recommendGroup.msg.results.get(i).crowdName);//群名称
                    group.setCrowdText(event.recommendGroup.msg.results.get(i).crowdText);//群签名
                    group.setCrowdUsers(event.recommendGroup.msg.results.get(i).crowdUsers);//群成员
                    group.userId = event.recommendGroup.msg.results.get(i).userId + "";//群主ID
                    group.setCrowdAuth(event.recommendGroup.msg.results.get(i).crowdAuth + "");//群认证
                    systemGroupList.add(group);
                }
            }
            // replace receives the same list object the adapter already holds.
            groupAdapter.replace(systemGroupList);
        }

    }


    @Override
    public void onDestroy() {
        // Cancels any admin lookup that getGroupAdminInfoToApplyOneGroup tagged with this
        // fragment. It runs before unregistering and before the superclass teardown.
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }
    class GroupHolder extends RecyclerAdapter.ViewHolder<CreateNewGroup> {

        @BindView(R.id.sivGroupHead)    SImageView sivGroupHead;//群头像
        @BindView(R.id.tv_group_name)    TextView tv_group_name;//群名//群昵称，无群名
        @BindView(R.id.tvGroupMembersCount)    TextView tv_group_members_number;//群人数
        @BindView(R.id.tv_group_distance)    TextView tv_group_distance;//距离
        @BindView(R.id.tvSelfText)    TextView tv_self_text;//群签名
        @BindView(R.id.ivJoinGroup)    View ivJoinGroup;
        @BindView(R.id.rl_item_root)    View rl_item_root;


        @BindView(R.id.tvLabelF)    TextView tvLabelF;
        @BindView(R.id.tvLabelS)    TextView tvLabelS;
        @BindView(R.id.tvLabelT)    TextView tvLabelT;

        public GroupHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(CreateNewGroup createNewGroup) {
            // Looks up the current account's local record of this group. With no row, or with a
            // first row whose isInvalidData is "true", the user is treated as not being in the
            // group.
            List<GroupDS> groupDSList = DataSupport.where("userId=? and groupId=?", FanMiCache.getAccount(), createNewGroup.getId() + "").find(GroupDS.class);
            // Every branch sets both click listeners again, because a reused holder still carries
            // the listeners of its previous group. A tap on the head always opens the group data
            // page; only the row click and the join icon differ.
            if (groupDSList.size() > 0) {
                //这个群无效
                if ("true".equals(groupDSList.get(0).isInvalidData)) {
                    // The join icon shows and a row tap starts an application. The loading dialog
                    // opens before the network request, and that method's callbacks close it.
                    ivJoinGroup.setVisibility(View.VISIBLE);
                    //点击进群申请
                    rl_item_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoadingDialog.show();
                            getGroupAdminInfoToApplyOneGroup(createNewGroup.getId() + "", createNewGroup);
                        }
                    });

                    //点击进群资料
                    sivGroupHead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GroupDataActivity.actionStart(getActivity(), createNewGroup.getId() + "");
                        }
                    });

                } else {
                    // The user is in the group, so the join icon is hidden and a row tap opens the
                    // group chat.
                    ivJoinGroup.setVisibility(View.GONE);
                    //点击群图标，进群资料页面
                    sivGroupHead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GroupDataActivity.actionStart(getActivity(), createNewGroup.getId() + "");
                        }
                    });

                    //点击进群聊天
                    rl_item_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TeamChattingActivity.actionStar(getActivity(), createNewGroup.getId() + "");
                        }
                    });
                }
            } else {
                //本地没有这个群
                ivJoinGroup.setVisibility(View.VISIBLE);
                //点击进群申请
                rl_item_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoadingDialog.show();
                        getGroupAdminInfoToApplyOneGroup(createNewGroup.getId() + "", createNewGroup);
                    }
                });

                //点击进群资料
                sivGroupHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GroupDataActivity.actionStart(getActivity(), createNewGroup.getId() + "");
                    }
                });
            }

            // The shown count is the number of comma-separated entries minus one. For example,
            // "1,2,3" shows 2. Without a comma, or when null, the text is cleared.
            tv_group_members_number.setText("");
            if (createNewGroup.getCrowdUsers() != null) {
                String crowdUserTotal = createNewGroup.getCrowdUsers();
                if (crowdUserTotal.contains(",")) {
                    String crowdUserTotalStr[] = crowdUserTotal.split(",");
                    tv_group_members_number.setText(crowdUserTotalStr.length - 1 + "");
                }
            }

            // Falls back to crowdNickName only when crowdName is exactly the empty string.
            if (!"".equals(createNewGroup.getCrowdName())) {//群名
                tv_group_name.setText(createNewGroup.getCrowdName());
            } else {//群昵称无群名
                tv_group_name.setText(createNewGroup.getCrowdNickName());
            }

            tv_self_text.setText(createNewGroup.getCrowdText());//群签名

            // Each of the three label views is hidden when its key is null or empty and shown with
            // the key text otherwise. Visibility is set both ways because rows are reused.
            if (createNewGroup.getCrowdKeyF() == null || createNewGroup.getCrowdKeyF().equals("")) {
                tvLabelF.setVisibility(View.GONE);
            } else {
                tvLabelF.setVisibility(View.VISIBLE);
                tvLabelF.setText(createNewGroup.getCrowdKeyF());
            }
            if (createNewGroup.getCrowdKeyS() == null || createNewGroup.getCrowdKeyS().equals("")) {
                tvLabelS.setVisibility(View.GONE);
            } else {
                tvLabelS.setVisibility(View.VISIBLE);
                tvLabelS.setText(createNewGroup.getCrowdKeyS());
            }
            if (createNewGroup.getCrowdKeyT() == null || createNewGroup.getCrowdKeyT().equals("")) {
                tvLabelT.setVisibility(View.GONE);
            } else {
                tvLabelT.setVisibility(View.VISIBLE);
                tvLabelT.setText(createNewGroup.getCrowdKeyT());
            }

            // Without a single head image, the head is built from the comma-separated
            // crowdImagesPath. For example, "a,b" gives two URLs, while seven entries still pass
            // only the first five. An empty path splits into one empty entry and takes case 1.
            if (createNewGroup.getCrowdHeadImage() == null || createNewGroup.getCrowdHeadImage().equals("")) {
                String[] str = createNewGroup.getCrowdImagesPath().split(",");
                switch (str.length) {
                    case 1:
                        sivGroupHead.setImageUrls(str[0]);
                        break;
                    case 2:
                        sivGroupHead.setImageUrls(str[0], str[1]);
                        break;
                    case 3:
                        sivGroupHead.setImageUrls(str[0], str[1], str[2]);
                        break;
                    case 4:
                        sivGroupHead.setImageUrls(str[0], str[1], str[2], str[3]);
                        break;
                    case 5:
                        sivGroupHead.setImageUrls(str[0], str[1], str[2], str[3], str[4]);
                        break;
                    default:
                        sivGroupHead.setImageUrls(str[0], str[1], str[2], str[3], str[4]);
                        break;
                }
            } else {
                sivGroupHead.setImageUrls(createNewGroup.getCrowdHeadImage());
            }
        }
    }

    public class GroupAdapter extends RecyclerAdapter<CreateNewGroup> {
        @Override
        protected int getItemViewType(int position, CreateNewGroup createNewGroup) {
            // Every item uses the same row layout, and its layout id also serves as the view type.
            return R.layout.item_group_search_show;
        }

        @Override
        protected ViewHolder<CreateNewGroup> onCreateViewHolder(View root, int viewType) {
            return new GroupHolder(root);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditRoleEvent event) {
        // 5 is the value this fragment passes to SwitchRoleToDialog, so only events from that
        // origin send a join application here. event.auth must hold an integer string, or parseInt
        // throws.
        if (event.fromWhere == 5) {
            //申请加群
            new User().applyJoinTeamByNeteaseCloud(getActivity(), mLoadingDialog,
                    Integer.parseInt(event.auth), event.groupId, FanMiCache.getAccount(), event.adminList, event.joinType, 100,
                    event.roleInfoDS.roleNickName, event.roleInfoDS.roleHeadUrl,
                    event.roleInfoDS.sex + "", event.roleInfoDS.birthDate, event.roleInfoDS.roleId);
        }
    }

    //申请进入这个群
    private void getGroupAdminInfoToApplyOneGroup(final String groupId, final CreateNewGroup searchGroup) {
        // The caller has already shown mLoadingDialog. onError, the pending-application branch and
        // the failure branches dismiss it.
        OkGo.<String>get("http://server.example/rice-main-business/corwd/user/mamager/select")//
                .tag(this)
                .params("userId", FanMiCache.getAccount())
                .params("crowdId", groupId)   //群ID
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Gson maps the body into QueryAdmin. A code other than 200 only closes
                        // the loading dialog and shows no message.
                        QueryAdmin queryAdmin = new Gson().fromJson(response.body(), QueryAdmin.class);
                        if (queryAdmin.code == 200) {
                            if (queryAdmin.msg.userCrowdManager.size() > 0) {
                                List<String> adminList = new ArrayList<>();
                                for (int i = 0; i < queryAdmin.msg.userCrowdManager.size(); i++) {
                                    // Admin user ids are turned into strings, which are passed to
                                    // the dialog and later to the join application.
                                    adminList.add(queryAdmin.msg.userCrowdManager.get(i).userId + "");
                                }
                                if (adminList.size() > 0) {
                                    //让用户选择一个角色，再申请加群，这里有角色ID
                                    List<RoleInfoDS> roleInfoDSList = DataSupport.where("userId=?", FanMiCache.getAccount()).find(RoleInfoDS.class);
                                    List<AccountDS> accountDSList = DataSupport.where("userId=?", FanMiCache.getAccount()).find(AccountDS.class);
                                    RoleInfoDS roleInfoDS = DataSupport.where("roleId=?", accountDSList.get(0).defalutRoleId).find(RoleInfoDS.class).get(0);
                                    // A stored true flag under account + "applyJoin" + groupId
                                    // means an application for this group is already waiting. The
                                    // dialog is skipped and a wait message is shown.
                                    if (SharePreferenceUtil.getBoolean(getActivity(), FanMiCache.getAccount() + "applyJoin" + groupId, false)) {
                                        mLoadingDialog.dismiss();
                                        Toast.makeText(getActivity(), "请等待管理员的审核", Toast.LENGTH_LONG).show();
                                    } else {
                                        SwitchRoleToDialog switchRoleToDialog = new SwitchRoleToDialog(getActivity(),
                                                roleInfoDS, roleInfoDSList,
                                                5, searchGroup.getCrowdAuth(), groupId, adminList, "1"); //管理员的ID
                                        // The loading dialog stays open on this path. The later
                                        // join request from the EditRoleEvent handler receives
                                        // mLoadingDialog.
                                        switchRoleToDialog.setCancelable(true);
                                        switchRoleToDialog.show();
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
                        mLoadingDialog.dismiss();
                    }
                });
    }
}
