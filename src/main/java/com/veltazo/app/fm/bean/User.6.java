package com.veltazo.app.fm.bean;
import android.content.Context;
import android.widget.Toast;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupMemberDS;
import com.veltazo.app.fm.common.util.db.entity.ds.PlatformNotifyInfoDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.LoadingDialog;
import com.veltazo.app.fm.eventBus.FriendsFragmentEvent;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class User {
    private static final Gson gson = new Gson();

    private String groupId;
    public String id;
    public int isDeleted;
    private Context mContext;
    private LoadingDialog mLoadingDialog;
    public String sex;
    private String teamCreator;

    /**
     *
     * Method: getSOSNotifyInfo <br>
     * Description: sos消息通知发送人信息<br>
     * @return void
     */
    private void getSOSNotifyInfo(final String userAccid) {
        OkGo.<String>get("http://www.backend.example/rice-main-business/sos/user/info/msg/set/up")
                .params("userId", userAccid)
                .execute(new StringCallback() {
                             @Override
                             public void onSuccess(Response<String> response) {
                                 SOSNotifyInfoListResponse sosNotifyInfoListResponse=gson.fromJson(response.body(),SOSNotifyInfoListResponse.class);
                                 if(sosNotifyInfoListResponse.code==200&&sosNotifyInfoListResponse.msg!=null){
                                     for (int i=0;i<sosNotifyInfoListResponse.msg.size();i++){
                                         SOSNotifyInfoListResponse.MsgBean msgBean=sosNotifyInfoListResponse.msg.get(i);
                                         PlatformNotifyInfoDS platformNotifyInfoDS = new PlatformNotifyInfoDS();
                                         platformNotifyInfoDS.platformNotifyInfoId = msgBean.id+"";//消息id
                                         platformNotifyInfoDS.userId = msgBean.userId+"";//发件人id
                                         platformNotifyInfoDS.content = msgBean.msgText;//消息内容
                                         if (DataSupport.where("platformNotifyInfoId=?", msgBean.id+"").find(PlatformNotifyInfoDS.class).size() > 0) {
                                             platformNotifyInfoDS.updateAll("userId=? and platformNotifyInfoId=?", userAccid, msgBean.id+"");
                                         } else {
                                             platformNotifyInfoDS.save();     //存在则更新，不存在则新建
                                         }
                                     }
                                 }
                                 getAllMyGroupFromServer(userAccid);
                             }

                             @Override
                             public void onError(Response<String> response) {
                                 LogUtil.d("onError","获取sos紧急联系人失败");
                                 mLoadingDialog.dismiss();
                                 Toast.makeText(mContext,R.string.load_failed,Toast.LENGTH_SHORT).show();
                             }
                         }
                );
    }

    private void getMyOneGroupInfo(final String userAccid, final List<String> groupIdList, final int i) {
        OkGo.<String>get("http://www.backend.example/rice-main-business/corwd/query/by/id")
                .params("userId", userAccid)
                .params("id", groupIdList.get(i))
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("请求群信息", "onSuccess");
                        SingleGroupInfoRespond respond = new Gson()
                                .fromJson(response.body(), SingleGroupInfoRespond.class);
                        if (respond.code == 200&&respond.msg!=null) {
                            SingleGroupInfoRespond.MsgBean.UserCrowdBean userCrowdBean = respond.msg.userCrowd; //群信息
                            List<SingleGroupInfoRespond.MsgBean.RoleBasicInfoMessageBean> roleBasicInfoMessageBeanList = respond.msg.roleBasicInfoMessage;//群成员
                            List<SingleGroupInfoRespond.MsgBean.UsersBean> usersBeanList=respond.msg.users;//每个群员属于那个角色
                            GroupDS groupDS = new GroupDS();

                            if (userCrowdBean.instituFrameWorkInfo != null) {
                                groupDS.higherId = userCrowdBean.instituFrameWorkInfo.getId();
                                groupDS.higherLogo = userCrowdBean.instituFrameWorkInfo.getInfoLogo();
                                groupDS.higherName = userCrowdBean.instituFrameWorkInfo.getInfoName();
                                groupDS.higherHead = userCrowdBean.instituFrameWorkInfo.getHeadImage();
                            }
                            groupDS.groupCreatedTime = userCrowdBean.createDate;
                            groupDS.groupId = userCrowdBean.id + "";
                            groupDS.groupCreator = userCrowdBean.userId;
                            groupDS.userId = userAccid;
                            groupDS.verifyMode = userCrowdBean.crowdAuth+"";
                            groupDS.groupKeyF = userCrowdBean.crowdKeyF;
                            groupDS.isInvalidData = "false";
                            groupDS.groupKeyS = userCrowdBean.crowdKeyS;
                            groupDS.groupKeyT = userCrowdBean.crowdKeyT;
                            groupDS.groupName = userCrowdBean.crowdName;
                            groupDS.memberCount = roleBasicInfoMessageBeanList.size() + "";
                            groupDS.groupAddress = userCrowdBean.crowdAddress;
                            groupDS.groupDesc = userCrowdBean.crowdText;
                            groupDS.groupHead = userCrowdBean.crowdHeadImage;
                            // defaultGroupHead 和 defaultGroupName 在循环中拼接

                            StringBuilder groupHeadSB = new StringBuilder();
                            StringBuilder groupNameSB = new StringBuilder();
                            for (int ii = 0; ii < roleBasicInfoMessageBeanList.size(); ii++) {
                                GroupMemberDS groupMemberDS = new GroupMemberDS();

                                groupMemberDS.groupId = groupDS.groupId;
                                groupMemberDS.userId = roleBasicInfoMessageBeanList.get(ii).userId;
                                groupMemberDS.isDeleted=roleBasicInfoMessageBeanList.get(ii).isDeleted+"";
                                groupMemberDS.accountId = userAccid;
                                groupMemberDS.groupId = groupDS.groupId;
                                groupMemberDS.isInvalidData = "false";
                                groupMemberDS.findMeNumber = roleBasicInfoMessageBeanList.get(ii).roleNumber;
                                groupMemberDS.birthDate = roleBasicInfoMessageBeanList.get(ii).birthDate;
                                groupMemberDS.myText = roleBasicInfoMessageBeanList.get(ii).myText;
                                groupMemberDS.roleCategory = roleBasicInfoMessageBeanList.get(ii).roleCategory + "";
                                groupMemberDS.roleHeadUrl = roleBasicInfoMessageBeanList.get(ii).roleHeadUrl;
                                groupMemberDS.roleName = roleBasicInfoMessageBeanList.get(ii).roleName;
                                groupMemberDS.roleNickName = roleBasicInfoMessageBeanList.get(ii).roleNickName;
                                if(ii<5) {
                                    groupHeadSB.append(groupMemberDS.roleHeadUrl);
                                    groupHeadSB.append(",");
                                    groupNameSB.append(groupMemberDS.roleNickName);
                                    groupNameSB.append("、");
                                }
                                groupMemberDS.sex = roleBasicInfoMessageBeanList.get(ii).sex;
                                groupMemberDS.fDate = roleBasicInfoMessageBeanList.get(ii).fDate + "";

                                if(groupMemberDS.userId.equals(groupDS.groupCreator)){
                                    groupMemberDS.groupLevel = "1";//创建者的权限就是1
                                }

                                //匹配成员所在群里的角色信息
                                for(int j=0;j<usersBeanList.size();j++){
                                    SingleGroupInfoRespond.MsgBean.UsersBean usersBean=usersBeanList.get(j);
                                    if(groupMemberDS.userId.equals(usersBean.userId+"")){
                                        groupMemberDS.inGroupNickName=usersBean.selfCrowdName;
                                        groupMemberDS.joinCategory=usersBean.joinCategory;
                                    }

                                    if(userAccid.equals(usersBean.userId+"")){
                                        groupDS.userRoleId = usersBean.roleId;

                                        if(usersBean.isShowCrowdName==0) {
                                            groupDS.isShowInGroupNickName = "false";
                                        }else {
                                            groupDS.isShowInGroupNickName = "true";
                                        }
                                    }
                                }
                                if (DataSupport.where("groupId=? and userId=?", groupDS.groupId,groupMemberDS.userId).find(GroupMemberDS.class).size() > 0) {
                                    groupMemberDS.updateAll("groupId=? and userId=?", groupDS.groupId, groupMemberDS.userId);
                                } else {
                                    groupMemberDS.save();
                                }
                            }

                            groupDS.defaultGroupHead = groupHeadSB.toString();
                            groupDS.defaultGroupName = groupNameSB.toString();

                            if (DataSupport.where("groupId=?", groupDS.groupId).find(GroupDS.class).size()
                                    > 0) {
                                groupDS.updateAll("groupId=? and userId=?", groupDS.groupId, userAccid);
                            }else {
                                groupDS.save();
                            }

                            if(i==groupIdList.size()-1){
                                queryAllMyGroupAdmin(groupIdList, 0,"",userAccid);//循环判断群管理员
                            }else{
                                getMyOneGroupInfo(userAccid, groupIdList,i+1);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("请求群信息", "onFailure");
                        mLoadingDialog.dismiss();
                    }
                });
    }

    /** 逐个群查询管理员，并更新本地群成员的权限等级 */
    private void queryAllMyGroupAdmin(final List<String> groupIdList, final int index, String s, final String userId) {
        OkGo.<String>get("http://www.backend.example/rice-main-business/corwd/user/mamager/select")
                .tag(this)
                .params("userId", userId)
                .params("crowdId", groupIdList.get(index))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        QueryAdmin queryAdmin = new Gson().fromJson(response.body(), QueryAdmin.class);
                        if (queryAdmin.code == 200) {
                            for (int j = 0; j < queryAdmin.msg.userCrowdManager.size(); j++) {
                                QueryAdmin.MsgBean.UserCrowdManagerBean managerBean = queryAdmin.msg.userCrowdManager.get(j);
                                GroupMemberDS groupMemberDS = new GroupMemberDS();
                                groupMemberDS.groupLevel = managerBean.managerLevel + "";
                                groupMemberDS.updateAll("groupId=? and userId=?", managerBean.crowdId + "", managerBean.userId + "");
                            }
                            if (index == groupIdList.size() - 1) {
                                getAllMyDataSucceed();
                                FriendsFragmentEvent friendsFragmentEvent = new FriendsFragmentEvent();
                                friendsFragmentEvent.type = "just_refresh_local";
                                EventBus.getDefault().post(friendsFragmentEvent);
                            } else {
                                queryAllMyGroupAdmin(groupIdList, index + 1, "", userId);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        mLoadingDialog.dismiss();
                        Toast.makeText(mContext, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** 新建群的网络请求*/
    public void createOneNewGroup(Context context, final LoadingDialog loadingDialog, final List<String> accountList,
                                  final List<FriendDS> friendDSList, final boolean isIgnore, final String groupName, final String groupHead,
                                  final String groupKeyF, final String groupKeyS, final String groupKeyT, final String groupDesc, final String roleId) {
        loadingDialog.show();
        TeamTypeEnum type = TeamTypeEnum.Advanced;
        // 创建群时设置的群属性
        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.BeInviteMode, TeamBeInviteModeEnum.NoAuth);//被邀请模式
        fields.put(TeamFieldEnum.InviteMode, TeamInviteModeEnum.All);//邀请模式
        fields.put(TeamFieldEnum.VerifyType, VerifyTypeEnum.Free);//验证模式
        final List<String> roleIdList=new ArrayList<>();
        accountList.clear();
        for(FriendDS friendDS:friendDSList){
            accountList.add(friendDS.friendId);
            roleIdList.add(friendDS.friendRoleId+"");
        }
        // 调用创建接口
        NIMClient.getService(TeamService.class).createTeam(fields, type, "", accountList)
                .setCallback(new RequestCallback<CreateTeamResult>() {

                    @Override
                    public void onSuccess(CreateTeamResult param) {
                        LogUtil.d("创建群","onSuccess");
                        Team team=param.getTeam();
                        teamCreator=team.getCreator();// 创建人

                        postDataToCreateGroup(team.getId(), context, loadingDialog, accountList, friendDSList, isIgnore, groupName, groupHead, groupKeyF, groupKeyS, groupKeyT, groupDesc, roleId,roleIdList);
                    }

                    @Override
                    public void onFailed(int code) {
                        loadingDialog.dismiss();
                        LogUtil.d("创建群","onFailed");
                        Toast.makeText(context,"创建群失败",Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        loadingDialog.dismiss();
                        LogUtil.d("创建群","onException");
                        Toast.makeText(context,"创建群异常",Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void postDataToCreateGroup(final String teamId, final Context context, final LoadingDialog loadingDialog, final List<String> accountList, final List<FriendDS> friendDSList, final boolean isIgnore, final String groupName, final String groupHead, final String groupKeyF, final String groupKeyS, final String groupKeyT, final String groupDesc, final String roleId, final List<String> roleIdList) {
        RoleInfoDS roleInfoDS = DataSupport.where("roleId = ?", roleId).find(RoleInfoDS.class).get(0);

        StringBuilder headSB = new StringBuilder();
        StringBuilder nickNameSB = new StringBuilder();
        nickNameSB.append(roleInfoDS.roleNickName);
        nickNameSB.append("、");


        headSB.append(roleInfoDS.roleHeadUrl);
        headSB.append(",");

        for(int headIndex = 0; headIndex < friendDSList.size(); headIndex ++){
            if(headIndex < 5) {
                headSB.append(friendDSList.get(headIndex).roleHeadUrl);
                headSB.append(",");
                nickNameSB.append(friendDSList.get(headIndex).roleNickName);
                nickNameSB.append("、");
            }
        }

        final GroupDS groupDS = new GroupDS();
        groupDS.verifyMode = "0";
        groupDS.groupId = teamId;
        groupDS.userRoleId = roleId;
        groupDS.userId = FanMiCache.getAccount();
        groupDS.groupCreator = FanMiCache.getAccount();
        groupDS.defaultGroupName = nickNameSB.toString();
        groupDS.memberCount = (accountList.size()+1)+"";
        groupDS.defaultGroupHead = headSB.toString();
        groupDS.isShowInGroupNickName = "false";
        groupDS.isChattingToTop = "false";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        groupDS.groupCreatedTime = format.format(System.currentTimeMillis());

        //开始提交数据到服务器
        CreateNewGroup createNewGroup = new CreateNewGroup();
        createNewGroup.setId(Integer.parseInt(teamId));
        createNewGroup.userId = FanMiCache.getAccount();
        createNewGroup.setCrowdAuth(groupDS.verifyMode);
        if (!isIgnore){
            groupDS.groupName=groupName;
            groupDS.groupHead=groupHead;
            groupDS.groupKeyF=groupKeyF;
            groupDS.groupKeyS=groupKeyS;
            groupDS.groupKeyT=groupKeyT;
            groupDS.groupDesc=groupDesc;
            createNewGroup.setCrowdName(groupDS.groupName);
            createNewGroup.setCrowdHeadImage(groupDS.groupHead);
            createNewGroup.setCrowdKeyF(groupDS.groupKeyF);
            createNewGroup.setCrowdKeyS(groupDS.groupKeyS);
            createNewGroup.setCrowdKeyT(groupDS.groupKeyT);
            createNewGroup.setCrowdText(groupDS.groupDesc);
        }

        createNewGroup.setCrowdNickName(groupDS.defaultGroupName);
        createNewGroup.setCrowdImagesPath(groupDS.defaultGroupHead);

        String json = gson.toJson(createNewGroup);
        LogUtil.d("提交服务器群json", json);
        OkGo.<String>post("http://www.backend.example/rice-main-business/corwd/action")
                .upJson(json)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("提交服务器id", "onSuccess");
                        boolean result = groupDS.save();
                        LogUtil.d("群保存到本地", result+"");

                        if(result) {
                            FriendsFragmentEvent friendsFragmentEvent = new FriendsFragmentEvent();
                            friendsFragmentEvent.type = "refresh_group";
                            friendsFragmentEvent.groupRefreshType = null;
                            EventBus.getDefault().post(friendsFragmentEvent);

                            accountList.add(FanMiCache.getAccount());
                            roleIdList.add(roleId);
                            requestJoinGroupWhenCreate(accountList, roleIdList,0,teamId, loadingDialog, context);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(context, "网络异常请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    private void requestJoinGroupWhenCreate(final List<String> accountList, final List<String> roleIdList, final int i, final String groupId, final LoadingDialog loadingDialog, final Context context) {
        OkGo.<String>get("http://www.backend.example/rice-main-business/corwd/user/join")
                .tag(this)
                .params("userId", accountList.get(i))
                .params("id", groupId)
                .params("category", "0")//创建群成员category为0
                .params("roleId",roleIdList.get(i))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("成员入群", "onSuccess");
                        if(i==accountList.size()-1){
                            postAdminDataToServerWhenCreate(groupId, loadingDialog, context);
                        }else {
                            requestJoinGroupWhenCreate(accountList, roleIdList,i+1,groupId, loadingDialog,context);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        LogUtil.d("成员入群", "onFailure");
                    }
                });
    }

    private void postAdminDataToServerWhenCreate(final String groupId, final LoadingDialog loadingDialog, final Context context) {
        HashMap<String,String> params=new HashMap<>();
        params.put("crowdId",groupId);
        params.put("userId", FanMiCache.getAccount());
        params.put("managerLevel","1");//创群人的权限就是1
        params.put("updateDate",new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));
        JSONObject json=new JSONObject(params);
        OkGo.<String>post("http://www.backend.example/rice-main-business/corwd/user/mamager/create")
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getGroupRelationWhenCreate(groupId, loadingDialog, context);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                    }
                });
    }

}
