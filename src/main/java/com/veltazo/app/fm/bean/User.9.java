package com.veltazo.app.fm.bean;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.SharePreferenceUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.EducationalExperienceDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.common.util.db.entity.ds.HobbyDS;
import com.veltazo.app.fm.common.util.db.entity.ds.NeedDS;
import com.veltazo.app.fm.common.util.db.entity.ds.OrganizationDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.util.db.entity.ds.StrangerDS;
import com.veltazo.app.fm.common.util.db.entity.ds.WorkExperienceDS;
import com.veltazo.app.fm.common.util.version.VersionUpdataHelper;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.LoadingDialog;
import com.veltazo.app.fm.eventBus.AccurateSearchEvent;
import com.veltazo.app.fm.eventBus.HomeServiceEvent;
import com.veltazo.app.fm.helper.LogoutHelper;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.splash.LoginOrRegisterActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class User {

    public String id;

    private Context mContext;
    private LoadingDialog mLoadingDialog;
    private VersionInfo versionInfo;
    private static final Gson gson = new Gson();


    /**
     * /user/action/request 发布需求
     */
    public void postTaskByServer(Context context, final LoadingDialog loadingDialog, String versionId, String userRoleId, String subType, String beginTime, String stopTime, Number needMoney, Number payMoney, Number startAge, Number endAge, Number sex, String remark, Number needState, String belongDateString, int seeRangeFlag) {
        mContext = context;
        mLoadingDialog = loadingDialog;
        Map<String, Object> map = new HashMap<>();

        if (versionId != null) {
            map.put("id", versionId);
        }
        map.put("userId", FanMiCache.getAccount());
        map.put("roleId", userRoleId);
        map.put("requestCategory", subType);
        map.put("startDate", beginTime);
        map.put("stopDate", stopTime);
        map.put("orderMoney", needMoney);
        map.put("orderPayMoney", payMoney);
        map.put("requestAgeMin", startAge);
        map.put("requestAgeMax", endAge);
        map.put("requestSex", sex);
        map.put("requestText", remark);
        map.put("requestRange", seeRangeFlag);
        map.put("requestType", needState);
        map.put("applionMentDate", belongDateString);

        String requestJson = gson.toJson(map);

        LogUtil.d("发布需求", requestJson);


        OkGo.<String>post("http://www.app-server.example/rice-main-business/server/user/action/request")
                .tag(this)
                .upJson(requestJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("发布需求", response.body());
                        TaskResponse taskResponse = gson.fromJson(response.body(), TaskResponse.class);
                        if (taskResponse.code == 200) {
                            NeedDS needDS = new NeedDS();
                            needDS.needId = "" + taskResponse.msg.id;
                            needDS.save();

                            loadingDialog.dismiss();
                            HomeServiceEvent homeServiceEvent = new HomeServiceEvent();
                            homeServiceEvent.eventType = "post_task_succeed";
                            homeServiceEvent.needDS = needDS;
                            LogUtil.d("orderRequestId", homeServiceEvent.needDS.needId);
                            EventBus.getDefault().post(homeServiceEvent);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });


    }


    /**
     * /user/action/art 发布技能
     */
    public void postServiceSkillByServer(Context context, final LoadingDialog loadingDialog, String id, String userRoleId, String subType, String belongAbstract, String coverPicFileId, String showVideoId, String introduceAudioId, String callTime, String introduceAudioMoney, String showArticleMoney, String showVideoMoney, String belongDateString) {
        mContext = context;
        mLoadingDialog = loadingDialog;
        Map<String, Object> map = new HashMap<>();

        if (id != null) {
            map.put("id", id);
        }
        map.put("userId", FanMiCache.getAccount());
        map.put("roleId", userRoleId);
        map.put("artCategory", subType);
        map.put("artText", belongAbstract);
        if (coverPicFileId != null ){
            map.put("artImage", coverPicFileId);
        }
        if (showVideoId != null ){
            map.put("artVideo", showVideoId);
        }
        if (introduceAudioId != null ){
            map.put("artAudio", introduceAudioId);
        }
        map.put("serverTime", callTime);
        if (showArticleMoney != null){
            map.put("artSortMoney", showArticleMoney);
        }
        if (introduceAudioMoney != null) {
            map.put("artAudioMoney", introduceAudioMoney);
        }
        if (showVideoMoney != null) {
            map.put("artVideoMoney", showVideoMoney);
        }

        map.put("issueDate", belongDateString);

        String requestJson = gson.toJson(map);

        LogUtil.d("发布技能", requestJson);


        OkGo.<String>post("http://www.app-server.example/rice-main-business/server/user/action/art")
                .tag(this)
                .upJson(requestJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("发布技能", response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            if (code == -1) {
                                loadingDialog.dismiss();
                                Toast.makeText(mContext, "一个类型只能对应一个技能", Toast.LENGTH_SHORT).show();
                            } else {
                                PostSkillResponse postSkillResponse = gson.fromJson(response.body(), PostSkillResponse.class);
                                if (postSkillResponse.code == 200) {
                                    ServiceSkill serviceSkill = new ServiceSkill();
                                    serviceSkill.skillId = "" + postSkillResponse.msg.id;
                                    serviceSkill.save();

                                    loadingDialog.dismiss();
                                    Toast.makeText(mContext, "发布成功", Toast.LENGTH_SHORT).show();
                                    HomeServiceEvent homeServiceEvent = new HomeServiceEvent();
                                    homeServiceEvent.eventType = "post_skill_succeed";
                                    homeServiceEvent.serviceSkill = serviceSkill;
                                    EventBus.getDefault().post(homeServiceEvent);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });


    }


    /**
     * /user/action/request/order/accept 申请接单
     */
    public void requestToAcceptOneTaskByServer(Context context, LoadingDialog loadingDialog, TaskBean taskBean) {
        mContext = context;
        mLoadingDialog = loadingDialog;

        LogUtil.d("params==>", "userId=    " + FanMiCache.getAccount() + "orderRequestId=     " + taskBean.taskResultsBean.id);
        OkGo.<String>get("http://www.app-server.example/rice-main-business/server/user/action/request/order/accept")
                .tag(this)
                .params("userId", FanMiCache.getAccount())
                .params("orderRequestId", taskBean.taskResultsBean.id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");

                            mLoadingDialog.dismiss();
                            if (code == 200) {
                                HomeServiceEvent homeServiceEvent = new HomeServiceEvent();
                                homeServiceEvent.eventType = "request_to_accept_one_task_succeed";
                                EventBus.getDefault().post(homeServiceEvent);

                            } else if (code == -1) {
                                Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            } else if (code == -2) {
                                Toast.makeText(mContext, "已应邀", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {

                        mLoadingDialog.dismiss();
                        String s = response.body();
                        Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });


    }


    /**
     * /user/pay/request/order/ack/order/server 确认接单方
     */
    public void confirmToAcceptTheTaskByServer(Context context, LoadingDialog loadingDialog, int orderRequestId) {

        OkGo.<String>get("http://www.app-server.example/rice-main-business/server/user/pay/request/order/ack/order/server")
                .tag(this)
                .params("userId", FanMiCache.getAccount())
                .params("orderRequestId", orderRequestId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());

                            if (jsonObject.getInt("code") == 200) {
                                Toast.makeText(context, "已确认，待开始", Toast.LENGTH_SHORT).show();
                                HomeServiceEvent homeServiceEvent = new HomeServiceEvent();
                                homeServiceEvent.eventType = "confirm_to_accept_the_task_succeed";
                                EventBus.getDefault().post(homeServiceEvent);
                            } else {
                                Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                            }
                            loadingDialog.dismiss();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(context, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });

    }


    public void queryVersionInfo(Context context) {

        OkGo.<String>get("http://www.app-server.example/rice-main-business/system/app/query")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        VersionInfo versionInfo = gson.fromJson(response.body(), VersionInfo.class);
                        LogUtil.d("versionInfo", response.body());
                        LogUtil.d("versionCode", "" + VersionUpdataHelper.getVersionCode(context));
                        if (versionInfo.msg != null) {
                            if (VersionUpdataHelper.getVersionCode(context) < versionInfo.msg.id) {
                                SharePreferenceUtil.saveBoolean(context, "hasNewVersion", true);
                                new VersionUpdataHelper((Activity) context, versionInfo.msg.appUrl,true);

                            } else {
                                SharePreferenceUtil.saveBoolean(context, "hasNewVersion", false);
                            }
                        } else {
                            SharePreferenceUtil.saveBoolean(context, "hasNewVersion", false);
                        }


                    }

                    @Override
                    public void onError(Response<String> response) {

                    }
                });
    }


    public void checkVersion(Context context, final boolean showToast, final LoadingDialog loadingDialog, final boolean isIgnoreTheUpdate) {


        mContext = context;
        mLoadingDialog = loadingDialog;
        initUpDataDialog(context, AllenVersionChecker
                .getInstance()
                .requestVersion()
                .setRequestUrl("http://www.app-server.example/rice-main-business/system/app/query")
                .request(new RequestVersionListener() {
                    @Nullable
                    @Override
                    public UIData onRequestVersionSuccess(String result) {
                        versionInfo = gson.fromJson(result, VersionInfo.class);
                        LogUtil.d("versionInfo", result);
                        LogUtil.d("versionCode", "" + VersionUpdataHelper.getVersionCode(context));
                        if (versionInfo.msg != null) {
                            if (VersionUpdataHelper.getVersionCode(context) < versionInfo.msg.id) {
                                SharePreferenceUtil.saveBoolean(context, "hasNewVersion", true);
                                SharePreferenceUtil.saveInt(context, "newVersionCode", versionInfo.msg.id);
                                if (isIgnoreTheUpdate) {
                                    return null;
                                } else {
                                    return crateUIData(versionInfo.msg);
                                }

                            } else {
                                if (showToast) {
                                    Toast.makeText(context, "当前为新版本", Toast.LENGTH_SHORT).show();
                                }
                                SharePreferenceUtil.saveBoolean(context, "hasNewVersion", false);
                                return null;
                            }
                        } else {
                            if (showToast) {
                                Toast.makeText(context, "当前为最新版本", Toast.LENGTH_SHORT).show();
                            }
                            SharePreferenceUtil.saveBoolean(context, "hasNewVersion", false);
                            return null;
                        }
                    }

                    @Override
                    public void onRequestVersionFailure(String message) {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }

                        if (showToast) {
                            Toast.makeText(context, R.string.request_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                }));


    }

    //UI弹窗初始化设置
    private void initUpDataDialog(final Context context, DownloadBuilder builder) {
        builder.setForceUpdateListener(new ForceUpdateListener() {

            @Override
            public void onShouldForceUpdate() {
                if (versionInfo.msg.isForce) {
                    Toast.makeText(context, "为保证您的正常使用，请进行更新", Toast.LENGTH_LONG).show();
                    //强制更新时点击后台或者取消更新的操作。这个时候我们应该清除缓存，重回到登录界面
                    LogoutHelper.logout();
                    LoginOrRegisterActivity.start(context);
                }
            }
        });
        builder.setForceRedownload(true);
        builder.setShowDownloadingDialog(true);
        builder.setShowNotification(true);
        builder.setShowDownloadFailDialog(true);
        builder.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {
                if (!versionInfo.msg.isForce) {
                    int newVersionCode = SharePreferenceUtil.getInt(context, "newVersionCode", 0);
                    SharePreferenceUtil.saveBoolean(context, "isIgnoreTheUpdate" + newVersionCode, true);
                    Toast.makeText(context, "Cancel Hanlde", Toast.LENGTH_SHORT).show();
                }
            }
        });
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        builder.excuteMission(context);
    }

    //UIData 相关设置
    private UIData crateUIData(VersionInfo.MsgBean dataBean) {
        UIData uiData = UIData.create();
        uiData.setTitle("新版本突袭");
        uiData.setDownloadUrl(dataBean.appUrl);
        uiData.setContent(dataBean.levelDetail);
        return uiData;
    }

    //强制更新处理：结束当前主界面
    private void forceUpdate() {
        Toast.makeText(mContext, "force update handle", Toast.LENGTH_SHORT).show();
        ((MainActivity) mContext).finish();
    }


    /**
     * 清除本地角色、经历、爱好、关系及组织群组数据
     */
    public static void deleteDB() {
        DataSupport.deleteAll(RoleInfoDS.class);
        DataSupport.deleteAll(EducationalExperienceDS.class);
        DataSupport.deleteAll(WorkExperienceDS.class);
        DataSupport.deleteAll(HobbyDS.class);
        DataSupport.deleteAll(FriendDS.class);
        DataSupport.deleteAll(FansDS.class);
        DataSupport.deleteAll(AttentionDS.class);
        DataSupport.deleteAll(OrganizationDS.class);
        DataSupport.deleteAll(GroupDS.class);
    }


    public void perfectMatchByServer(Context context, final LoadingDialog loadingDialog, String requestJson) {
        mContext = context;
        mLoadingDialog = loadingDialog;
        LogUtil.d("完美匹配", requestJson);
        OkGo.<String>post("http://www.app-server.example/rice-main-business/user/inter/query/samle/infos")
                .upJson(requestJson)
                .tag(this)
                .params("userId", FanMiCache.getAccount())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("完美匹配", response.body());
                        AccurateSearchResponse accurateSearchResponse = gson.fromJson(response.body(), AccurateSearchResponse.class);
                        if (accurateSearchResponse.code == 200) {
                            LogUtil.d("完美匹配", response.body());
                            AccurateSearchEvent accurateSearchEvent = new AccurateSearchEvent();
                            accurateSearchEvent.matchResult = true;
                            List perfectMatchResponseMsgBeans = new ArrayList<>();
                            for (int i = 0; i < accurateSearchResponse.msg.size(); i++) {
                                if (!FanMiCache.getAccount().equals("" + accurateSearchResponse.msg.get(i).userId)) {
                                    perfectMatchResponseMsgBeans.add(accurateSearchResponse.msg.get(i));
                                }
                            }
                            accurateSearchEvent.PerfectMatchResponseMsgBeanList = perfectMatchResponseMsgBeans;
                            EventBus.getDefault().post(accurateSearchEvent);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(context, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * 根据传入的角色Id判断本人与其关系：1代表朋友，2代表粉丝，3代表关注，4代表陌生人；
     * list中第二个值为对应的关系记录，第三个值为本人在该关系中使用的角色
     *
     * @param userRoleId 对方角色Id
     * @param userId     陌生人时用于查找默认角色的账号Id
     */
    public static List<Object> getRelationshipRole(String userRoleId, String userId) {
        List<Object> list = new ArrayList<>();
        List<AttentionDS> attentionDSList = DataSupport.where("attentionId=?", userRoleId).find(AttentionDS.class);
        List<FriendDS> friendDSList = DataSupport.where("friendId=?", userRoleId).find(FriendDS.class);
        List<FansDS> fansDSList = DataSupport.where("fansId=?", userRoleId).find(FansDS.class);
        List<StrangerDS> strangerDSList = DataSupport.where("strangerId=?", userRoleId).find(StrangerDS.class);


        if (friendDSList.size() > 0) {
            list.add(0, 1);
            list.add(1, friendDSList.get(0));
            RoleInfoDS roleInfoDS = DataSupport.where("roleId=?", friendDSList.get(0).userRoleId).find(RoleInfoDS.class).get(0);//本人在该关系中的角色
            list.add(2, roleInfoDS);
            return list;
        } else if (attentionDSList.size() > 0) {
            list.add(0, 3);
            list.add(1, attentionDSList.get(0));
            RoleInfoDS roleInfoDS = DataSupport.where("roleId=?", attentionDSList.get(0).userRoleId).find(RoleInfoDS.class).get(0);//本人在该关系中的角色
            list.add(2, roleInfoDS);
            return list;
        } else if (fansDSList.size() > 0) {
            list.add(0, 2);
            list.add(1, fansDSList.get(0));
            RoleInfoDS roleInfoDS = DataSupport.where("roleId=?", fansDSList.get(0).userRoleId).find(RoleInfoDS.class).get(0);//本人在该关系中的角色
            list.add(2, roleInfoDS);
            return list;
        } else if (strangerDSList.size() > 0) {
            list.add(0, 4);
            list.add(1, strangerDSList.get(0));
            RoleInfoDS roleInfoDS = DataSupport.where("roleId=?", DataSupport.where("userId=?", userId).find(AccountDS.class).get(0).defalutRoleId).find(RoleInfoDS.class).get(0);//账号的默认角色
            list.add(2, roleInfoDS);
            return list;
        } else {
            list.add(0, 4);
            list.add(1, null);
            RoleInfoDS roleInfoDS = DataSupport.where("roleId=?", DataSupport.where("userId=?", userId).find(AccountDS.class).get(0).defalutRoleId).find(RoleInfoDS.class).get(0);//账号的默认角色
            list.add(2, roleInfoDS);
            return list;
        }
    }


    //获得该用户下设置为隐藏的角色Id
    public static List<String> getHideRoleIdList() {
        List<RoleInfoDS> roleInfoDSList = DataSupport.where("userId=?", FanMiCache.getAccount()).find(RoleInfoDS.class);
        List<String> hideRoleIdList = new ArrayList<>();
        for (int i = 0; i < roleInfoDSList.size(); i++) {
            if ("true".equals(roleInfoDSList.get(i).isHide)) {
                hideRoleIdList.add(roleInfoDSList.get(i).roleId);
            }
        }
        return hideRoleIdList;
    }

    //收集隐藏角色下所有好友、关注和粉丝的Id
    public static List<String> getShieldSomeoneWhenCloseRoleAdverseId() {
        List<String> shieldSomeoneWhenCloseRoleAdverseIdList = new ArrayList<>();
        List<RoleInfoDS> roleInfoDSList = DataSupport.where("userId=?", FanMiCache.getAccount()).find(RoleInfoDS.class);
        List<String> hideRoleIdList = new ArrayList<>();
        for (int i = 0; i < roleInfoDSList.size(); i++) {
            if ("true".equals(roleInfoDSList.get(i).isHide)) {
                hideRoleIdList.add(roleInfoDSList.get(i).roleId);
            }
        }

        for (int i = 0; i < hideRoleIdList.size(); i++) {
            List<FriendDS> friendDSList = DataSupport.where("userRoleId=?", hideRoleIdList.get(i)).find(FriendDS.class);
            List<AttentionDS> attentionDSList = DataSupport.where("userRoleId=?", hideRoleIdList.get(i)).find(AttentionDS.class);
            List<FansDS> fansDSList = DataSupport.where("userRoleId=?", hideRoleIdList.get(i)).find(FansDS.class);
            for (int j = 0; j < friendDSList.size(); j++) {
                shieldSomeoneWhenCloseRoleAdverseIdList.add(friendDSList.get(j).friendId);
            }
            for (int j = 0; j < attentionDSList.size(); j++) {
                shieldSomeoneWhenCloseRoleAdverseIdList.add(attentionDSList.get(j).attentionId);
            }
            for (int j = 0; j < fansDSList.size(); j++) {
                shieldSomeoneWhenCloseRoleAdverseIdList.add(fansDSList.get(j).fansId);
            }

        }
        return shieldSomeoneWhenCloseRoleAdverseIdList;
    }


}
