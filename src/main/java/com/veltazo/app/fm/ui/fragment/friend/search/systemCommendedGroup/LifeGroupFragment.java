/*
 * Shows a paged, pull-to-refresh list of recommended groups and lets the user open a group chat or
 * apply to join. initEvent subscribes to EventBus and asks User for the first page of type 2. The
 * result comes back as a GroupEvent on the main thread and is turned into CreateNewGroup items for
 * the adapter. Each row reads a local GroupDS record to decide whether a tap opens chat or starts
 * an application. An application fetches the group admins over HTTP and opens SwitchRoleToDialog,
 * and the chosen role comes back as an EditRoleEvent that sends the join request. The load-more
 * listener and the GroupEvent handler share currentPage and totalPage.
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
 * 系统推荐的生活群
 */
public class LifeGroupFragment extends BaseFragment {
    /**
     * Page most recently requested. onEvent(GroupEvent) reads it to decide between replacing the
     * list (page one) and appending to it.
     */
    private int currentPage = FIRST_PAGE;
    /**
     * Set from each successful response. It is 0 until the first page arrives, so a load-more
     * before that goes to page 2, finds 2 > 0, steps back to 1 and stops without a request.
     */
    private int totalPage;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rcv_recommended_group_show)
    RecyclerView rcv_recommended_group_show;
    private GroupAdapter groupAdapter;
    /**
     * The one list behind the adapter. It is cleared for page one and grows on later pages.
     */
    private List<CreateNewGroup> systemGroupList;
    private static final int FIRST_PAGE=1;
    private User user;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mSearchResultView=inflater.inflate(R.layout.layout_fragment_emotional_group,null);
        // The order matters: initData creates the adapter that initUI attaches to the
        // RecyclerView, and initEvent uses mRefreshLayout, which is only bound inside initUI.
        initData();
        initUI(mSearchResultView);
        initEvent();
        return mSearchResultView;
    }

    @Override
    protected void initUI(View rootView) {
        ButterKnife.bind(this,rootView);
        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_recommended_group_show.setLayoutManager(manager);
        rcv_recommended_group_show.setAdapter(groupAdapter);
        initDiaLog();
    }

    @Override
    protected void initData() {
        groupAdapter=new GroupAdapter();
        systemGroupList=new ArrayList<>();
        // The adapter starts with the empty list; rows appear once the first GroupEvent fills it.
        groupAdapter.add(systemGroupList);
    }

    @Override
    protected void initEvent() {
        // The check keeps the fragment from being registered with the bus a second time.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        user=new User();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh resets to page one, so the reply clears the list instead of
                // appending to it.
                currentPage=FIRST_PAGE;
                user.requestRecommendGroup(getActivity(),null,refreshlayout,"","",2,currentPage);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The counter is advanced first and rolled back if it goes past the last page.
                // With totalPage 3 and currentPage 3, it becomes 4, 4 > 3, so it goes back to 3
                // and load-more ends with no request.
                currentPage++;
                if(currentPage>totalPage){
                    currentPage--;
                    refreshlayout.finishLoadMore(true);
                    return;
                }
                user.requestRecommendGroup(getActivity(),null,refreshlayout,"","",2,currentPage);
            }
        });
        // The first load is sent directly, with no refresh layout passed, unlike the calls made
        // from the two listeners.
        user.requestRecommendGroup(getActivity(),null,null,"","",2,FIRST_PAGE);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Every position returns the same layout id as its view type, so every row uses one layout and
     * one GroupHolder.
     */
    public class GroupAdapter extends net.qiujuer.italker.common.widget.recycler.RecyclerAdapter<CreateNewGroup> {

        @Override
        protected ViewHolder<CreateNewGroup> onCreateViewHolder(View root, int viewType) {
            return new GroupHolder(root);
        }

        @Override
        protected int getItemViewType(int position, CreateNewGroup createNewGroup) {
            return R.layout.item_group_search_show;
        }


    }

    /**
     * Only the "request_recommend_life_group_succeed" type is handled; any other GroupEvent
     * passing through the bus is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupEvent event) {
        if (event.eventType.equals("request_recommend_life_group_succeed")) {
            totalPage=event.recommendGroup.msg.totalPage;
            // currentPage is still the page that was just requested. Page 1 replaces the old rows,
            // and page 2 or later is appended after them.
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
                // Only results with a non-null crowdImagesPath reach the list. GroupHolder.onBind
                // splits that path when a group has no head image.
                if (event.recommendGroup.msg.results.get(i).crowdImagesPath != null) {
                    createNewGroup.setCrowdImagesPath(event.recommendGroup.msg.results.get(i).crowdImagesPath);
                    createNewGroup.setCrowdHeadImage(event.recommendGroup.msg.results.get(i).crowdHeadImage);
                    createNewGroup.setCrowdName(event.recommendGroup.msg.results.get(i).crowdName);
                    createNewGroup.setCrowdText(event.recommendGroup.msg.results.get(i).crowdText);
                    createNewGroup.setCrowdUsers(event.recommendGroup.msg.results.get(i).crowdUsers);
                    createNewGroup.userId="" + event.recommendGroup.msg.results.get(i).userId;
                    createNewGroup.setCrowdAuth("" + event.recommendGroup.msg.results.get(i).crowdAuth);
                    systemGroupList.add(createNewGroup);
                }
            }
           // The same list object is handed back to the adapter after every page, so it always
           // shows the whole accumulated list.
           groupAdapter.replace(systemGroupList);
        }
    }
    /**
     * Row view for one group. Its fields are filled in by
     * LifeGroupFragment$GroupHolder_ViewBinding.
     */
    class GroupHolder extends net.qiujuer.italker.common.widget.recycler.RecyclerAdapter.ViewHolder<CreateNewGroup> {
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
          // A local row for this account and group decides the behaviour. With no row, or a row
          // whose isInvalidData is "true", the join icon shows and a tap applies to join. With any
          // other row, the icon is hidden and a tap opens the group chat. Tapping the head image
          // always opens the group's data page.
          List<GroupDS> groups=DataSupport.where("userId=? and groupId=?",FanMiCache.getAccount(),""+createNewGroup.getId()).find(GroupDS.class);
          if(groups.size()>0){
              if("true".equals(groups.get(0).isInvalidData)){ //本地群记录已失效，重新申请
                  ivJoinGroup.setVisibility(View.VISIBLE);
                  rl_item_root.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                           // The loading dialog opens before the admin query and is closed in that
                           // query's callbacks or later in the join flow.
                           mLoadingDialog.show();
                           getGroupAdminInfoToApplyOneGroup(""+createNewGroup.getId(),createNewGroup);
                      }
                  });
                  sivGroupHead.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          GroupDataActivity.actionStart(getActivity(),""+createNewGroup.getId());
                      }
                  });
              }else{//已在群内，进入群聊
                  ivJoinGroup.setVisibility(View.GONE);
                  sivGroupHead.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          GroupDataActivity.actionStart(getActivity(),""+createNewGroup.getId());
                      }
                  });
                  rl_item_root.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          TeamChattingActivity.actionStar(getActivity(),""+createNewGroup.getId());
                      }
                  });
              }
          }else{//申请该群
                ivJoinGroup.setVisibility(View.VISIBLE);
              rl_item_root.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                     mLoadingDialog.show();
                      getGroupAdminInfoToApplyOneGroup(""+createNewGroup.getId(),createNewGroup);
                  }
              });
              sivGroupHead.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      GroupDataActivity.actionStart(getActivity(),""+createNewGroup.getId());
                  }
              });
            }
          // Member count is the comma-separated entry count minus one. "a,b,c" gives 3 parts and
          // shows 2. A value with no comma clears the text.
          String userSequenceStr=createNewGroup.getCrowdUsers();
          if(userSequenceStr!=null&&userSequenceStr.contains(",")){
              String[] s=userSequenceStr.split(",");
              tv_group_members_number.setText(""+(s.length-1));
          }else{
              tv_group_members_number.setText("");
          }
          // An empty crowdName falls back to the nickname. A null crowdName is not equal to "", so
          // it goes to setText unchanged.
          if(!"".equals(createNewGroup.getCrowdName())){
              tv_group_name.setText(createNewGroup.getCrowdName());
          }else{
              tv_group_name.setText(createNewGroup.getCrowdNickName());
          }
          tv_self_text.setText(createNewGroup.getCrowdText());
            // Each of the three labels shows only when its key is neither null nor empty;
            // otherwise the label is hidden.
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
            // The head image is used when it is present. Otherwise up to five comma-separated URLs
            // from crowdImagesPath form the avatar: "u1,u2,u3" gives three images, and seven URLs
            // use only the first five.
            if(createNewGroup.getCrowdHeadImage()!=null&&!createNewGroup.getCrowdHeadImage().equals("")){
              sivGroupHead.setImageUrls(createNewGroup.getCrowdHeadImage());
          }else{
              String[] urlArr=createNewGroup.getCrowdImagesPath().split(",");
              switch (urlArr.length){
                  case 1:
                      sivGroupHead.setImageUrls(urlArr[0]);
                      break;
                  case 2:
                      sivGroupHead.setImageUrls(urlArr[0],urlArr[1]);
                      break;
                  case 3:
                      sivGroupHead.setImageUrls(urlArr[0],urlArr[1],urlArr[2]);
                      break;
                  case 4:
                      sivGroupHead.setImageUrls(urlArr[0],urlArr[1],urlArr[2],urlArr[3]);
                      break;
                  case 5:
                      sivGroupHead.setImageUrls(urlArr[0],urlArr[1],urlArr[2],urlArr[3],urlArr[4]);
                      break;
                  default:
                      sivGroupHead.setImageUrls(urlArr[0],urlArr[1],urlArr[2],urlArr[3],urlArr[4]);
                      break;
              }

          }
        }
    }
    //接收角色选择结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditRoleEvent event) {
        // 3 is the fromWhere value this fragment passes to SwitchRoleToDialog, so role choices
        // made from other screens are ignored here.
        if(event.fromWhere==3){ //申请要加入的群
            // This local User hides the field of the same name. The join call receives
            // mLoadingDialog and the role the user picked.
            User user=new User();
            user.applyJoinTeamByNeteaseCloud(getActivity(),mLoadingDialog,Integer.parseInt(event.auth),event.groupId,FanMiCache.getAccount(),
                    event.adminList,event.joinType,100,event.roleInfoDS.roleNickName,event.roleInfoDS.roleHeadUrl,""+event.roleInfoDS.sex,
                    event.roleInfoDS.birthDate,event.roleInfoDS.roleId);
        }
    }

    /**
     * Looks up the group's admins and, if allowed, opens the role picker for the application. The
     * request is tagged with this fragment so onDestroy can cancel it.
     */
    private void getGroupAdminInfoToApplyOneGroup(final String groupId,final CreateNewGroup createNewGroup){
        OkGo.<String>get("http://www.app.example/rice-main-business/corwd/user/mamager/select").tag(this)
                .params("userId",FanMiCache.getAccount())
                .params("crowdId",groupId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        QueryAdmin queryAdmin=new Gson().fromJson(response.body(),QueryAdmin.class);
                        // Any code other than 200 only closes the loading dialog, with no message.
                        if(queryAdmin.code==200){
                            // A group with no admins is reported as no longer valid.
                            if(queryAdmin.msg.userCrowdManager.size()>0){
                                List<String> adminList=new ArrayList<>();
                                for(int i=0;i<queryAdmin.msg.userCrowdManager.size();i++){
                                    adminList.add(""+queryAdmin.msg.userCrowdManager.get(i).userId);
                                }
                                if(adminList.size()>0){
                                    List<RoleInfoDS> roleDS=DataSupport.where("userId=?",FanMiCache.getAccount()).find(RoleInfoDS.class);
                                    List<AccountDS> accountDS=DataSupport.where("userId=?",FanMiCache.getAccount()).find(AccountDS.class);
                                    // These lookups expect that the account has an AccountDS row
                                    // and that its default role exists as a RoleInfoDS row; an
                                    // empty result throws IndexOutOfBoundsException.
                                    RoleInfoDS currentRoleDS= DataSupport.where("roleId=?",accountDS.get(0).defalutRoleId).find(RoleInfoDS.class).get(0);
                                    // The flag key joins account, "applyJoin" and group id:
                                    // account "42" and group "7" give "42applyJoin7". When the
                                    // flag is true, an application is already pending, so a wait
                                    // message is shown instead of the dialog.
                                    if(SharePreferenceUtil.getBoolean(getActivity(),FanMiCache.getAccount()+"applyJoin"+groupId,false)){
                                        mLoadingDialog.dismiss();
                                        Toast.makeText(getActivity(),"请等待管理员的审核",Toast.LENGTH_LONG).show();
                                    }else{
                                        // The loading dialog stays open here;
                                        // onEvent(EditRoleEvent) passes it on to the join request
                                        // once a role is chosen.
                                        SwitchRoleToDialog switchRoleToDialog=new SwitchRoleToDialog(getActivity(),currentRoleDS,roleDS,3,createNewGroup.getCrowdAuth(),groupId,adminList,"1");
                                        switchRoleToDialog.setCancelable(true);
                                        switchRoleToDialog.show();
                                    }
                                }else{
                                    Toast.makeText(getActivity(),"该群已失效",Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                mLoadingDialog.dismiss();
                                Toast.makeText(getActivity(),"该群已失效",Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            mLoadingDialog.dismiss();
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        //请求群管理员信息失败
                        mLoadingDialog.dismiss();
                    }
                });
    }


    @Override
    public void onDestroy() {
        // Unregistering and cancelling the requests tagged with this fragment stops late responses
        // and events from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
