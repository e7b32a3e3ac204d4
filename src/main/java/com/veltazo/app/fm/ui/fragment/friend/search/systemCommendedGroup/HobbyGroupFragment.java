/*
 * Shows a paged list of recommended groups and lets the user open a group or apply to join it.
 * Pages are requested through User.requestRecommendGroup with a fixed 3 and a page number. Replies
 * arrive as GroupEvent on EventBus, are copied into systemGroupList and handed to GroupAdapter.
 * Each row checks the local GroupDS table to choose whether a tap opens the team chat or starts a
 * join. The join path fetches the group's managers over HTTP, opens SwitchRoleToDialog, and sends
 * the request when an EditRoleEvent with fromWhere 4 arrives. The EventBus registration and the
 * OkGo requests tagged with this fragment are released in onDestroy.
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

public class HobbyGroupFragment extends BaseFragment {

    @BindView(R.id.rcv_recommended_group_show)
    RecyclerView rcv_recommended_group_show;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private GroupAdapter groupAdapter;
    /**
     * This is the page last requested. onEvent clears the list only while it equals FIRST_PAGE, so
     * replies for later pages append to the rows already shown.
     */
    private int currentPage = FIRST_PAGE;
    private static final int FIRST_PAGE = 1;

    private User user;
    /**
     * This list is the adapter's data and is kept across pages. The same instance is passed to
     * groupAdapter.replace after each reply.
     */
    private List<CreateNewGroup> systemGroupList;
    /**
     * Holds the page count from the latest successful reply and is 0 until one arrives. A
     * load-more before that reply is therefore undone and finished at once: page 1 becomes 2, and
     * 2 > 0.
     */
    private int totalPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_fragment_emotional_group, null);
        // The order matters. initData creates the adapter that initUI sets on the RecyclerView,
        // and initEvent uses mRefreshLayout, which initUI binds through ButterKnife.
        initData();
        initUI(root);
        initEvent();
        return root;
    }

    /**
     * 控件处理统一入口
     */
    @Override
    protected void initUI(View root) {
        //注解形式绑定
        ButterKnife.bind(this,root);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_recommended_group_show.setLayoutManager(linearLayoutManager);
        rcv_recommended_group_show.setAdapter(groupAdapter);
        initDiaLog();
    }

    /**
     * 处理数据统一初始化
     */
    @Override
    protected void initData() {
        groupAdapter = new GroupAdapter();
        systemGroupList = new ArrayList<>();
        // The list is still empty here, so rows appear only after onEvent fills it and calls
        // replace.
        groupAdapter.add(systemGroupList);
    }

    /**
     * 事件统一处理
     */
    @Override
    protected void initEvent() {


        // The check avoids the exception EventBus throws on a second register of the same
        // subscriber when the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //请求数据
        user = new User();

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The page is reset before the request so that onEvent, seeing FIRST_PAGE, drops
                // the old rows when the reply comes in.
                currentPage = FIRST_PAGE;
                user.requestRecommendGroup(getActivity(), null, refreshlayout, "", "", 3, FIRST_PAGE);

            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                // Example: with totalPage 3 and currentPage 3, the increment gives 4, which
                // exceeds 3. The step is undone and the load-more is finished without a request.
                currentPage++;
                if (currentPage > totalPage) {
                    currentPage--;
                    //完成加载（是否有更多）
                    refreshlayout.finishLoadMore(true);
                    return;
                } else {
                    user.requestRecommendGroup(getActivity(), null, refreshlayout, "", "", 3, currentPage);
                }
            }
        });
        // The first load passes null for the refresh layout, since no refresh or load-more gesture
        // started it. currentPage is already FIRST_PAGE at this point.
        user.requestRecommendGroup(getActivity(), null, null, "", "", 3, FIRST_PAGE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupEvent event) {
        // Other GroupEvent types are ignored. totalPage is taken from every successful reply
        // before the rows are added.
        if (event.eventType.equals("request_recommend_interesting_group_succeed")) {
            totalPage = event.recommendGroup.msg.totalPage;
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
                // Only results with a non-null crowdImagesPath are kept, so a page may add fewer
                // rows than it returned.
                if (event.recommendGroup.msg.results.get(i).crowdImagesPath != null) {
                    createNewGroup.setCrowdImagesPath(event.recommendGroup.msg.results.get(i).crowdImagesPath);
                    createNewGroup.setCrowdHeadImage(event.recommendGroup.msg.results.get(i).crowdHeadImage);
                    createNewGroup.setCrowdName(event.recommendGroup.msg.results.get(i).crowdName);
                    createNewGroup.setCrowdText(event.recommendGroup.msg.results.get(i).crowdText);
                    createNewGroup.setCrowdUsers(event.recommendGroup.msg.results.get(i).crowdUsers);
                    // userId and crowdAuth are turned into strings by concatenation with "".
                    createNewGroup.userId = event.recommendGroup.msg.results.get(i).userId + "";
                    createNewGroup.setCrowdAuth(event.recommendGroup.msg.results.get(i).crowdAuth + "");
                    systemGroupList.add(createNewGroup);
                }
            }
            // The whole accumulated list is handed over, not just the new page.
            groupAdapter.replace(systemGroupList);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditRoleEvent event) {

        // The value 4 matches the fromWhere this fragment passes to SwitchRoleToDialog.
        // mLoadingDialog, still showing from the row tap, goes with the request. event.auth must
        // be a decimal integer string, or Integer.parseInt throws NumberFormatException.
        if (event.fromWhere == 4) {
            User user = new User();
            user.applyJoinTeamByNeteaseCloud(
                    getActivity(), mLoadingDialog, Integer.parseInt(event.auth),
                    event.groupId, FanMiCache.getAccount(), event.adminList, event.joinType, 100,
                    event.roleInfoDS.roleNickName, event.roleInfoDS.roleHeadUrl,
                    event.roleInfoDS.sex + "", event.roleInfoDS.birthDate, event.roleInfoDS.roleId);
        }
    }


    @Override
    public void onDestroy() {
        // This stops events and pending HTTP callbacks, which are tagged with this fragment, from
        // reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * 对各种控件进行点击响应
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {

    }

    /*************************************recycler***********************************************************************/
    public class GroupAdapter extends RecyclerAdapter<CreateNewGroup> {

        @Override
        protected int getItemViewType(int position, CreateNewGroup createNewGroup) {
            // Every row uses one layout, so the layout id itself serves as the view type.
            return R.layout.item_group_search_show;
        }

        @Override
        protected ViewHolder<CreateNewGroup> onCreateViewHolder(View root, int viewType) {
            // GroupHolder is an inner class, so its click handlers can reach getActivity(),
            // mLoadingDialog and getGroupAdminInfoToApplyOneGroup of this fragment.
            return new GroupHolder(root);
        }
    }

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

            // Looks up local GroupDS rows for the current account and this group id. The id is
            // concatenated into a string to match the query arguments.
            List<GroupDS> groupList = DataSupport.where("userId=? and groupId=?", FanMiCache.getAccount(), "" + createNewGroup.getId()).find(GroupDS.class);
            // There are three cases. With no row, or a row whose isInvalidData is the string
            // "true", the join icon shows and a row tap starts the manager lookup. Any other row
            // hides the icon, and a tap opens TeamChattingActivity. In every case a tap on the
            // head opens GroupDataActivity.
            if (groupList.size() > 0) {

                // The value is compared as a string, so null or any text other than "true" takes
                // the else branch.
                if ("true".equals(groupList.get(0).isInvalidData)) {

                    ivJoinGroup.setVisibility(View.VISIBLE);
                    // Listeners are set again on every bind because holders are reused for
                    // different groups.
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
            // The member count is the number of comma-separated pieces minus one, e.g. "a,b,c"
            // gives 3 pieces and shows 2. Without a comma the text is cleared.
            if (crowdUsers != null && crowdUsers.contains(",")) {
                String[] split = crowdUsers.split(",");
                tv_group_members_number.setText((split.length - 1) + "");
            } else {
                tv_group_members_number.setText("");
            }

            // Falls back to crowdNickName only when crowdName is exactly the empty string.
            if (!"".equals(createNewGroup.getCrowdName())) {
                tv_group_name.setText(createNewGroup.getCrowdName());
            } else {
                tv_group_name.setText(createNewGroup.getCrowdNickName());
            }
            //群简介内容
            tv_self_text.setText(createNewGroup.getCrowdText());

            // Each of the three label views is hidden when its key is null or empty. This way a
            // reused row never keeps a label from its previous group.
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
            // With no head image, up to five comma-separated paths from crowdImagesPath are shown.
            // For example, "a,b" shows two images, and seven paths still show only the first five.
            if (createNewGroup.getCrowdHeadImage() == null || createNewGroup.getCrowdHeadImage().equals("")) {

                String crowdImagesPath = createNewGroup.getCrowdImagesPath();
                String[] strings = crowdImagesPath.split(",");
                switch (strings.length) {
                    case 1:
                        sivGroupHead.setImageUrls(strings[0]);
                        break;
                    case 2:
                        sivGroupHead.setImageUrls(strings[0], strings[1]);
                        break;
                    case 3:
                        sivGroupHead.setImageUrls(strings[0], strings[1], strings[2]);
                        break;
                    case 4:
                        sivGroupHead.setImageUrls(strings[0], strings[1], strings[2], strings[3]);
                        break;
                    case 5:
                        sivGroupHead.setImageUrls(strings[0], strings[1], strings[2], strings[3], strings[4]);
                        break;
                    default:
                        sivGroupHead.setImageUrls(strings[0], strings[1], strings[2], strings[3], strings[4]);
                        break;
                }
            } else {

                // A non-empty head image is shown alone, and crowdImagesPath is not read.
                sivGroupHead.setImageUrls(createNewGroup.getCrowdHeadImage());
            }
        }
    }

    /**
     * Fetches the group's managers before applying to join. Proceeds only on code 200 with at
     * least one manager. The loading dialog shown by the caller is dismissed on error, on any other
     * answer, or when an application is already pending. When the role dialog opens, it stays showing and is later
     * passed to the join request in onEvent(EditRoleEvent).
     */
    private void getGroupAdminInfoToApplyOneGroup(final String groupId, final CreateNewGroup createNewGroup) {

        OkGo.<String>get("http://www.service-host.example/rice-main-business/corwd/user/mamager/select").tag(this)
                .params("userId", FanMiCache.getAccount())
                .params("crowdId", groupId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        QueryAdmin queryAdmin = new Gson().fromJson(response.body(), QueryAdmin.class);
                        // Any code other than 200 only dismisses the dialog, with no message.
                        if (queryAdmin.code == 200) {

                            List<String> adminList = new ArrayList<>();
                            // Manager user ids are collected as strings for SwitchRoleToDialog.
                            for (int i = 0; i < queryAdmin.msg.userCrowdManager.size(); i++) {
                                adminList.add(queryAdmin.msg.userCrowdManager.get(i).userId + "");
                            }
                            if (adminList.size() > 0) {

                                // All roles of the account go to the dialog together with the
                                // default role found below.
                                List<RoleInfoDS> roleInfoList = DataSupport.where("userId=?", FanMiCache.getAccount()).find(RoleInfoDS.class);

                                // Requires an AccountDS row for the account and a RoleInfoDS row
                                // for its defalutRoleId. Otherwise get(0) throws
                                // IndexOutOfBoundsException.
                                AccountDS accountDS = DataSupport.where("userId=?", FanMiCache.getAccount()).find(AccountDS.class).get(0);
                                RoleInfoDS roleInfoDS = DataSupport.where("roleId=?", accountDS.defalutRoleId).find(RoleInfoDS.class).get(0);

                                // The key joins account, "applyJoin" and the group id, so account
                                // 42 and group 7 give "42applyJoin7". A stored true blocks opening
                                // the dialog again for that group.
                                if (SharePreferenceUtil.getBoolean(getActivity(), FanMiCache.getAccount() + "applyJoin" + groupId, false)) {
                                    mLoadingDialog.dismiss();
                                    Toast.makeText(getActivity(), "请等待管理员的审核", Toast.LENGTH_LONG).show();
                                } else {

                                    // The 4 here is the fromWhere value that
                                    // onEvent(EditRoleEvent) checks before it sends the join
                                    // request.
                                    SwitchRoleToDialog switchRoleToDialog = new SwitchRoleToDialog(getActivity(), roleInfoDS, roleInfoList, 4, createNewGroup.getCrowdAuth(), groupId, adminList, "1");
                                    switchRoleToDialog.setCancelable(true);
                                    switchRoleToDialog.show();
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
                        // A network failure only dismisses the dialog, and no message is shown.
                        mLoadingDialog.dismiss();
                    }
                });
    }
}
