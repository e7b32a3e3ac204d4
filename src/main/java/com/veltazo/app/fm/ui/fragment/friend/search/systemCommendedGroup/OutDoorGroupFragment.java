/*
 * Shows a paged, pull-to-refresh list of recommended groups and lets the user open a group's
 * profile, chat in a group, or apply to join one. Requests go out through
 * User.requestRecommendGroup, and results come back as a GroupEvent on the EventBus; onEvent turns
 * them into CreateNewGroup rows in systemGroupList and hands that list to GroupAdapter.
 * currentPage and totalPage are shared by the refresh listener, the load-more listener and the
 * event handler, and they decide whether a response replaces the list or is appended to it. A join
 * tap fetches the group's managers over HTTP and opens SwitchRoleToDialog with the value 7, the
 * same value the EditRoleEvent handler checks before it sends the join request.
 */
package com.veltazo.app.fm.ui.fragment.friend.search.systemCommendedGroup;

import android.annotation.SuppressLint;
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

public class OutDoorGroupFragment extends BaseFragment {

    /**
     * Created in initData, before initUI attaches it to the RecyclerView.
     */
    private GroupAdapter groupAdapter;
    @BindView(R.id.rcv_recommended_group_show)
    RecyclerView rcv_recommended_group_show;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private User user;
    /**
     * The page most recently requested, counting from 1; the event handler compares it with
     * FIRST_PAGE to choose between replacing and appending.
     */
    private int currentPage = FIRST_PAGE;
    /**
     * Taken from the last successful response and 0 until then, so a load-more attempt before any
     * response goes from page 1 to page 2, finds 2 > 0, steps back to page 1 and sends nothing.
     */
    private int totalPage;
    private static final int FIRST_PAGE = 1;
    /**
     * Holds the rows of every page loaded so far; it is cleared only when a response arrives while
     * currentPage is the first page.
     */
    private List<CreateNewGroup> systemGroupList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_fragment_emotional_group, null);
        // The order matters: initUI hands groupAdapter to the RecyclerView, so initData must
        // create it first, and initEvent uses mRefreshLayout, which only exists once ButterKnife
        // has bound it in initUI.
        initData();
        initUI(root);
        initEvent();

        return root;
    }

    @Override
    protected void initUI(View root) {
        ButterKnife.bind(this, root);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_recommended_group_show.setLayoutManager(manager);
        rcv_recommended_group_show.setAdapter(groupAdapter);

        initDiaLog();
    }

    @Override
    protected void initData() {
        groupAdapter = new GroupAdapter();
        systemGroupList=new ArrayList<>();
        // The adapter starts with the empty list, and later pages are shown through replace in
        // onEvent.
        groupAdapter.add(systemGroupList);
    }

    @Override
    protected void initEvent() {
        // Checking first avoids registering the same subscriber twice if initEvent runs again.
        if (!(EventBus.getDefault()).isRegistered(this)) {
            (EventBus.getDefault()).register(this);
        }
       user = new User();

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting the page before the request makes the response clear the list instead
                // of appending to it.
                currentPage = FIRST_PAGE;
                user.requestRecommendGroup(getActivity(), null, refreshLayout, "", "", 6, FIRST_PAGE);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Increments before the check. For example, with totalPage 3 and currentPage 3,
                // the value becomes 4, which is above 3, so it drops back to 3 and load-more
                // finishes with no request.
                currentPage++;
                if (currentPage > totalPage) {
                    currentPage--;
                    refreshlayout.finishLoadMore(true);
                    return;
                }
                user.requestRecommendGroup(getActivity(), null, refreshlayout, "", "", 6, currentPage);
            }
        });

        // The initial request passes no refresh layout, unlike the two listener-driven requests.
        user.requestRecommendGroup(getActivity(), null, null, "", "", 6, FIRST_PAGE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupEvent groupEvent){
        // Only this event type is handled, and any other GroupEvent is ignored. Whether the list
        // is cleared depends on currentPage when the event is delivered.
        if(groupEvent.eventType.equals("request_recommend_outdoors_group_succeed")){
            totalPage=groupEvent.recommendGroup.msg.totalPage;
            if(currentPage==FIRST_PAGE){
                systemGroupList.clear();
            }
            for(int i=0;i<groupEvent.recommendGroup.msg.results.size();i++){
                CreateNewGroup group=new CreateNewGroup();
                group.setId(groupEvent.recommendGroup.msg.results.get(i).id);
                group.setCrowdNickName(groupEvent.recommendGroup.msg.results.get(i).crowdNickName);
                group.setCrowdName(groupEvent.recommendGroup.msg.results.get(i).crowdName);
                group.setCrowdAddress(groupEvent.recommendGroup.msg.results.get(i).crowdAddress);
                group.setCrowdKeyF(groupEvent.recommendGroup.msg.results.get(i).crowdKeyF);
                group.setCrowdKeyS(groupEvent.recommendGroup.msg.results.get(i).crowdKeyS);
                group.setCrowdKeyT(groupEvent.recommendGroup.msg.results.get(i).crowdKeyT);
                // Results without an images path are skipped completely, so a page can add fewer
                // rows than it returned. Every row in the list therefore has a non-null path,
                // which onBind's fallback split relies on.
                if(groupEvent.recommendGroup.msg.results.get(i).crowdImagesPath!=null){
                    group.setCrowdImagesPath(groupEvent.recommendGroup.msg.results.get(i).crowdImagesPath);
                    group.setCrowdHeadImage(groupEvent.recommendGroup.msg.results.get(i).crowdHeadImage);
                    group.setCrowdName(groupEvent.recommendGroup.msg.results.get(i).crowdName);
                    group.setCrowdText(groupEvent.recommendGroup.msg.results.get(i).crowdText);
                    group.setCrowdUsers(groupEvent.recommendGroup.msg.results.get(i).crowdUsers);
                    // userId and crowdAuth are stored as strings by concatenating them with an
                    // empty string.
                    group.userId=groupEvent.recommendGroup.msg.results.get(i).userId+"";
                    group.setCrowdAuth(groupEvent.recommendGroup.msg.results.get(i).crowdAuth+"");
                    systemGroupList.add(group);
                }
            }
            // Hands the whole accumulated list to the adapter, not just the page that just
            // arrived.
            groupAdapter.replace(systemGroupList);
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroy() {
        (EventBus.getDefault()).unregister(this);
        // Cancels pending OkGo requests tagged with this fragment, which includes the manager
        // lookup in getGroupAdminInfoToApplyOneGroup.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditRoleEvent editRoleEvent) {
        // 7 is the value passed to SwitchRoleToDialog in getGroupAdminInfoToApplyOneGroup.
        // Integer.parseInt throws if auth is not a decimal integer.
        if (editRoleEvent.fromWhere == 7) {
            new User().applyJoinTeamByNeteaseCloud(getActivity(), mLoadingDialog, Integer.parseInt(editRoleEvent.auth), editRoleEvent.groupId, FanMiCache.getAccount(), editRoleEvent.adminList, editRoleEvent.joinType, 100, editRoleEvent.roleInfoDS.roleNickName, editRoleEvent.roleInfoDS.roleHeadUrl, editRoleEvent.roleInfoDS.sex + "", editRoleEvent.roleInfoDS.birthDate, editRoleEvent.roleInfoDS.roleId);
        }
    }

    /**
     * 获得群组管理员申请加入该群
     * @param groupId
     */

    private void getGroupAdminInfoToApplyOneGroup(final String groupId, final CreateNewGroup createNewGroup) {
        // Sends the current account and the group id. The request is tagged with this fragment, so
        // onDestroy can cancel it.
        OkGo.<String>get("http://www.app-host.example/rice-main-business/corwd/user/mamager/select")
                .tag(this)
                .params("userId", FanMiCache.getAccount())
                .params("crowdId", groupId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        QueryAdmin queryAdmin = new Gson().fromJson(response.body(), QueryAdmin.class);
                        // Any other code only ends the loading state; an empty manager list also
                        // reports the group as invalid.
                        if (queryAdmin.code == 200) {
                            // The manager user ids are turned into strings before they are passed
                            // on to the dialog.
                            if (queryAdmin.msg.userCrowdManager.size() > 0) {
                                List<String> adminList = new ArrayList<>();
                                for (int i = 0; i < queryAdmin.msg.userCrowdManager.size(); i++) {
                                    adminList.add("" + queryAdmin.msg.userCrowdManager.get(i).userId);
                                }
                                if (adminList.size() > 0) {
                                    // Loads every role of the account plus its default role. Each
                                    // get(0) throws if no matching account or role row is stored
                                    // locally.
                                    List<RoleInfoDS> roleInfoDSList= DataSupport.where("userId=?",FanMiCache.getAccount()).find(RoleInfoDS.class);
                                    AccountDS accountDS=DataSupport.where("userId=?",FanMiCache.getAccount()).find(AccountDS.class).get(0);
                                    RoleInfoDS curRInfoDS = DataSupport.where("roleId=?", accountDS.defalutRoleId).find(RoleInfoDS.class).get(0);
                                    // The flag is stored under a key built from the account,
                                    // "applyJoin" and the group id, so it is tracked separately
                                    // for each account and group. When it is set, the dialog is
                                    // skipped and only a toast is shown.
                                    boolean isApply = SharePreferenceUtil.getBoolean(getActivity(), FanMiCache.getAccount() + "applyJoin" + groupId, false);
                                    if (isApply) {
                                        mLoadingDialog.dismiss();
                                        Toast.makeText(getActivity(), "请等待管理员的审核", Toast.LENGTH_LONG).show();
                                    } else {
                                    /**
                                     * 这里是跳出一个选择身份的dialog，根据自己所选择身份发起入群申请
                                     */
                                        SwitchRoleToDialog switchRoleToDialog = new SwitchRoleToDialog(getActivity(), curRInfoDS, roleInfoDSList, 7, createNewGroup.getCrowdAuth(), groupId, adminList,"1");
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
                        // A network failure only hides the loading dialog and shows no message.
                        mLoadingDialog.dismiss();
                    }
                });
    }



    /**
     * An inner class, so its click handlers can use the fragment's mLoadingDialog, getActivity()
     * and getGroupAdminInfoToApplyOneGroup.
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

        @SuppressLint("SetTextI18n")
        @Override
        protected void onBind(final CreateNewGroup createNewGroup) {
            // The stored GroupDS row for this account and group picks the row's behaviour. With no
            // row, or with isInvalidData equal to "true", the row shows the join icon and a tap
            // starts a join application; otherwise a tap opens the team chat. Tapping the head
            // image opens the group profile in every case.
            List<GroupDS> groupDS = DataSupport.where("userId=? and groupId=?", FanMiCache.getAccount(), createNewGroup.getId() + "").find(GroupDS.class);
            if (groupDS.size() > 0) {
                // isInvalidData is compared as the text "true", so any other value, null included,
                // takes the chat branch.
                if ("true".equals(groupDS.get(0).isInvalidData)) {
                    ivJoinGroup.setVisibility(View.VISIBLE);
                    rl_item_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The loading dialog is shown before the manager lookup; the lookup's
                            // callbacks dismiss it on most of their paths.
                            mLoadingDialog.show();
                            getGroupAdminInfoToApplyOneGroup(createNewGroup.getId() + "",createNewGroup);
                        }
                    });
                    sivGroupHead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GroupDataActivity.actionStart(getActivity(), createNewGroup.getId() + "");
                        }
                    });
                } else {
                    ivJoinGroup.setVisibility(View.GONE);
                    sivGroupHead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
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
                    public void onClick(View view) {
                        mLoadingDialog.show();
                        getGroupAdminInfoToApplyOneGroup(createNewGroup.getId() + "",createNewGroup);
                    }
                });
                sivGroupHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GroupDataActivity.actionStart(getActivity(), createNewGroup.getId() + "");
                    }
                });
            }
            String crowdUser = createNewGroup.getCrowdUsers();
            // The count is the number of comma-separated parts minus one. For example, "a,b,c" has
            // 3 parts and shows 2. Without a comma, or when null, the text is cleared.
            if (crowdUser != null && crowdUser.contains(",")) {
                String[] strings = crowdUser.split(",");
                tv_group_members_number.setText((strings.length - 1) + "");
            } else {
                tv_group_members_number.setText("");
            }
            // The nickname is used only when crowdName is exactly empty, so a null crowdName is
            // still passed to setText.
            if (!"".equals(createNewGroup.getCrowdName())) {
                tv_group_name.setText(createNewGroup.getCrowdName());
            } else {
                tv_group_name.setText(createNewGroup.getCrowdNickName());
            }
            tv_self_text.setText(createNewGroup.getCrowdText());
            // Each of the three labels is shown only when its key is non-null and non-empty, and
            // is hidden otherwise.
            if(createNewGroup.getCrowdKeyF()!=null&&!createNewGroup.getCrowdKeyF().equals("")){
                tvLabelF.setVisibility(View.VISIBLE);
                tvLabelF.setText(createNewGroup.getCrowdKeyF());
            }else{
                tvLabelF.setVisibility(View.GONE);
            }
            if(createNewGroup.getCrowdKeyS()!=null&&!createNewGroup.getCrowdKeyS().equals("")){
                tvLabelS.setVisibility(View.VISIBLE);
                tvLabelS.setText(createNewGroup.getCrowdKeyS());
            }else{
                tvLabelS.setVisibility(View.GONE);
            }
            if(createNewGroup.getCrowdKeyT()!=null&&!createNewGroup.getCrowdKeyT().equals("")){
                tvLabelT.setVisibility(View.VISIBLE);
                tvLabelT.setText(createNewGroup.getCrowdKeyT());
            }else{
                tvLabelT.setVisibility(View.GONE);
            }
            // A single head image takes priority. Otherwise the comma-separated images path is
            // split, and "a,b" shows two images.
            if(createNewGroup.getCrowdHeadImage() != null && !createNewGroup.getCrowdHeadImage().equals("")){
                sivGroupHead.setImageUrls(createNewGroup.getCrowdHeadImage());
            }else{
                String[] str = createNewGroup.getCrowdImagesPath().split(",");
                switch (str.length){
                    case 1:
                        sivGroupHead.setImageUrls(str[0]);
                        break;
                    case 2:
                        sivGroupHead.setImageUrls(str[0],str[1]);
                        break;
                    case 3:
                        sivGroupHead.setImageUrls(str[0],str[1],str[2]);
                        break;
                    case 4:
                        sivGroupHead.setImageUrls(str[0],str[1],str[2],str[3]);
                        break;
                    case 5:
                        sivGroupHead.setImageUrls(str[0],str[1],str[2],str[3],str[4]);
                        break;
                    // Six or more paths show only the first five, the same as the five-path case.
                    default:
                        sivGroupHead.setImageUrls(str[0],str[1],str[2],str[3],str[4]);
                }
            }
        }
    }

    /**
     * Every position returns the same layout id as its view type, so every item is built as a
     * GroupHolder.
     */
    public class GroupAdapter extends RecyclerAdapter<CreateNewGroup> {

        @Override
        protected int getItemViewType(int position, CreateNewGroup Group) {
            return R.layout.item_group_search_show;
        }

        @Override
        protected ViewHolder<CreateNewGroup> onCreateViewHolder(View root, int viewType) {
            return new GroupHolder(root);
        }
    }
}
