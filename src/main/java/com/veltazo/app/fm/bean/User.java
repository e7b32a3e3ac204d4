package com.veltazo.app.fm.bean;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import ch.ielse.view.imagewatcher.ImageWatcher;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.db.Account;
import com.veltazo.app.fm.bean.friend.Attention;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.util.db.entity.ds.StrangerDS;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.LoadingDialog;
import com.veltazo.app.fm.eventBus.ChattingSettingEvent;
import com.veltazo.app.fm.eventBus.RegisterEvent;
import com.veltazo.app.fm.ui.activity.login.PasswordVerificationActivity;
import com.veltazo.app.fm.ui.activity.register.MessageVerificationActivity;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class User {
    private static final Gson gson = new Gson();
    private static final String ADD_TO_BE_MY_FRIEND = "add_to_be_my_friend";
    private static final String ADD_TO_BE_MY_ATTENTION = "add_to_be_my_attention";
    // 不需要解析的通知类型
    public static String[] noAnalysisNotify = {"take_some_body_to_black",
            "un_take_some_body_from_black",
            "deal_result_about_request_join_group_for_admin",
            "un_follow_from_friend",
            "un_follow_from_fans", "invite_friend_to_create_a_group",
            "to_refresh_group",
            "new_group_member_coming",
            "invite_friend_to_join_a_group_by_free",
            "be_passed_apply_to_join_a_group",
            "old_group_member_quit", "group_owner_has_change",
            "add_group_admin", "delete_group_admin",
            "delete_group_member_by_admin"};
    public static String[] defaultNotifyInfo = {"通知信息1", "通知信息2", "通知信息3"};

    public static String[] defaultNMsgInfo = {"手机短信"};
    private Context mContext;
    public String equipmentMsg;
    public String ip;
    public String birthdate;
    public String nickName;
    public String headPortrait;
    public String sex;
    public String phone;
    public String passWord;
    public String token;
    public String id;
    private String beDeleteMemberId, teamCreator, newGroupOwnerId, addOrDeleteGroupAdminId, groupId;
    private String joinType;
    private List<String> accidList;
    private CustomNotification customNotification;
    private VersionInfo versionInfo;
    private DownloadBuilder downloadBuilder;
    public int isDeleted;

    private RoleInfoDS selectedRoleInfoDS;
    private String sourceOfAttention;
    private FansDS fansDS;
    private StrangerDS strangerDS;
    private LoadingDialog mLoadingDialog;
    private FriendDS friendDS;
    private AttentionDS attentionDS;

    // 发送验证码
    public static void sendMsgVerification(Context context, String userPhone, String code
            , String toDoWhat) {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put("phone", userPhone);
        map.put("code", code);
        String s = gson.toJson(map);
        PostRequest<String> myPostRequest = OkGo.<String>post("http://www.api-server" +
                ".example/rice-main-business/nimserver/user/tafaul/sms/code");
        myPostRequest.upJson(s);
        myPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(final Response<String> response) {
                Toast.makeText(context, "短信已发送，请注意查收", Toast.LENGTH_SHORT).show();
                if (toDoWhat == null) {
                    return;
                }
                MessageVerificationActivity.actionStar(context, userPhone, code + ""
                        , toDoWhat);
                if (toDoWhat.equals("want_to_reset_password_from_setting")) {
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onError(final Response<String> response) {
                Toast.makeText(context, "请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });

    }

    // 服务器更新账户数据
    public static void postUpDateAccountDataByServer(final Context context, final EditText ev
            , final String toDoWhat, final String userPhone, String passWord, String nickName,
                                                     String ip, String equipmentMsg,
                                                     String sex, String headPortrait,
                                                     String birthdate, String isDeleted) {
        Map<String, String> user = new HashMap<>();
        if (FanMiCache.getAccount() != null) {

            user.put("id", FanMiCache.getAccount());
        } else {
            List<AccountDS> find = DataSupport.where("phone = ?",
                    userPhone).find(AccountDS.class);
            user.put("id", find.get(0).userId);
        }
        if (passWord != null) {
            user.put("passWord", passWord);
        }
        if (userPhone != null) {
            user.put("phone", userPhone);
        }
        if (nickName != null) {
            user.put("nickName", nickName);
        }
        if (ip != null) {
            user.put("ip", ip);
        }
        if (equipmentMsg != null) {
            user.put("equipmentMsg", equipmentMsg);
        }
        if (sex != null) {
            user.put("sex", sex);
        }
        if (headPortrait != null) {
            user.put("headPortrait", headPortrait);
        }
        if (birthdate != null) {
            user.put("birthdate", birthdate);
        }
        if (isDeleted != null) {
            user.put("isDeleted", isDeleted);
        }
        String s = gson.toJson(user);
        // 日志中不输出密码
        Map<String, String> logUser = new HashMap<>(user);
        logUser.remove("passWord");
        LogUtil.d("reset", gson.toJson(logUser));
        PostRequest<String> myPostRequest = OkGo.<String>post("http://www.api-server.example/rice" +
                "-main-business/nimserver/user/update");
        myPostRequest.upJson(s);
        myPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(final Response<String> response) {
                List<AccountDS> find = null;
                if (userPhone != null) {
                    find = DataSupport.where("phone = ?", userPhone).find(AccountDS.class);
                } else {
                    find = DataSupport.where("userId = ?", FanMiCache.getAccount()).find(AccountDS
                            .class);
                }
                if (find.size() > 0) {
                    AccountDS account = new AccountDS();
                    if (passWord != null) {
                        account.passWord = passWord;
                    }
                    if (userPhone != null) {
                        account.phone = userPhone;
                    }
                    if (nickName != null) {
                        account.nickName = nickName;
                    }
                    if (ip != null) {
                        account.ip = ip;
                    }
                    if (equipmentMsg != null) {
                        account.equipmentMsg = equipmentMsg;
                    }
                    if (sex != null) {
                        account.sex = sex;
                    }
                    if (birthdate != null) {
                        account.birthdate = birthdate;
                    }
                    if (headPortrait != null) {
                        account.headPortrait = headPortrait;
                    }
                    if (isDeleted != null) {
                        account.isDeleted = Integer.parseInt(isDeleted);
                    }
                    if (userPhone == null) {
                        account.updateAll("userId =?", FanMiCache.getAccount());
                    } else {
                        account.updateAll("phone =?", userPhone);
                    }
                    KeyboardUtil.closeKeyboard(ev, context);
                    if (toDoWhat != null && (toDoWhat.equals("want_to_reset_password_from_login") || toDoWhat.equals("want_to_reset_password_from_setting"))) {
                        PasswordVerificationActivity.actionStar(context,
                                userPhone, false);
                        Toast.makeText(context, "密码重置成功", Toast.LENGTH_LONG).show();
                    } else if (toDoWhat != null && toDoWhat.equals("want_to_check_to_change_binding_phone")) {
                        Toast.makeText(context, "手机绑定成功", Toast.LENGTH_LONG).show();
                    }
                    ((Activity) context).finish();
                } else {
                    // 本地没有该账户时，从服务器下载用户信息
                    getUserInfoByPhoneNumberFromServer(context, userPhone, toDoWhat);
                }
            }

            @Override
            public void onError(final Response<String> response) {
                Toast.makeText(context, "请求异常，请稍后重试", Toast.LENGTH_LONG).show();
            }
        });
    }

    // 从服务器获得用户信息
    public static void getUserInfoByPhoneNumberFromServer(final Context context,
                                                          final String userPhone,
                                                          final String toDoWhat) {
        OkGo.<String>get("http://www.api-server" +
                ".example/rice-main-business/nimserver/user/select/phone?phone=" + userPhone).execute(new StringCallback() {
            @Override
            public void onSuccess(final Response<String> response) {
                Gson gson = new Gson();
                QueryUserInfo result = gson.fromJson(response.body(), QueryUserInfo.class);
                if (result.getCode() == 200) {
                    AccountDS account = new AccountDS();
                    account.phone = result.getMsg().getPhone();
                    account.passWord = result.getMsg().getPassWord();
                    account.userId = result.getMsg().getId() + "";
                    account.ip = result.getMsg().getIp();
                    account.equipmentMsg = result.getMsg().getEquipmentMsg();
                    account.token = result.getMsg().getToken();
                    account.isDeleted = result.getMsg().getIsDeleted();
                    account.save();
                    // 密码重置
                    if (toDoWhat != null) {
                        if (toDoWhat.equals("want_to_reset_password_from_login")) {
                            PasswordVerificationActivity.actionStar(context, userPhone,
                                    false);
                        }
                    }
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onError(final Response<String> response) {
                Toast.makeText(context, "服务器异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 注册
     */
    public static void register(final Context context, final LoadingDialog loadingDialog,
                                final String userPhone, String passWord, String nickName,
                                String headPort, String selectedSex, String birthDate) {
        loadingDialog.show();
        final AccountDS accountDS = new AccountDS();
        accountDS.phone = userPhone;
        accountDS.passWord = passWord;
        accountDS.nickName = nickName;
        accountDS.ip = GeneralUtil.getIPAddress(context);
        accountDS.equipmentMsg = GeneralUtil.getUniqueIdentifier(context);
        accountDS.headPortrait = "http://file.api-server.example/" + headPort;
        accountDS.sex = selectedSex;
        accountDS.birthdate = birthDate;
        Map<String, String> user = new HashMap<>();
        user.put("phone", userPhone);
        user.put("passWord", passWord);
        user.put("nickName", nickName);
        user.put("ip", GeneralUtil.getIPAddress(context));
        user.put("equipmentMsg", GeneralUtil.getUniqueIdentifier(context));
        user.put("headPortrait", "http://file.api-server.example/" + headPort);
        user.put("sex", selectedSex);
        user.put("birthdate", birthDate);
        String s = gson.toJson(user);
        PostRequest<String> myPostRequest = OkGo.<String>post("http://www.api-server.example/rice-main-business/nimserver/user/create");
        myPostRequest.upJson(s);
        myPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(final Response<String> response) {
                Account account = gson.fromJson(response.body(), Account.class);
                // 响应中含有令牌，只记录返回码
                LogUtil.d("注册code", "" + account.getCode());
                if (account.getCode() == -1) {
                    loadingDialog.dismiss();
                    Toast.makeText(context, "该用户已注册", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (account.getCode() == 10001) {
                    Toast.makeText(context, "头像非法", Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                    return;
                }
                if (account.getCode() == 200) {
                    accountDS.userId = account.getInfo().getAccid();
                    accountDS.token = account.getInfo().getToken();
                    accountDS.isDeleted = account.getUser().getIsDeleted();
                    accountDS.defalutBossRoleId = account.getUserRoleDefalutInfo().getDefalutBossRoleId() + "";
                    accountDS.defalutHobbiesRoleId = account.getUserRoleDefalutInfo().getDefalutBossRoleId() + "";
                    accountDS.defalutLifeRoleId = account.getUserRoleDefalutInfo().getDefalutLifeRoleId() + "";
                    accountDS.defalutRoleId = account.getUserRoleDefalutInfo().getDefalutRoleId() + "";
                    accountDS.defalutShipRoleId = account.getUserRoleDefalutInfo().getDefalutShipRoleId() + "";
                    accountDS.defalutWorkRoleId = account.getUserRoleDefalutInfo().getDefalutWorkRoleId() + "";
                    accountDS.defalutShopRoleId = account.getUserRoleDefalutInfo().getDefalutShopRoleId() + "";
                    accountDS.save();
                    RoleInfoDS roleInfoDS = new RoleInfoDS();
                    roleInfoDS.birthDate = accountDS.birthdate;
                    roleInfoDS.roleHeadUrl = accountDS.headPortrait;
                    roleInfoDS.roleId = account.getRoleInfo().getRoleBasicInfoMessage().getId() + "";
                    roleInfoDS.isDeleted = accountDS.isDeleted;
                    roleInfoDS.userId = accountDS.userId;
                    roleInfoDS.roleNickName = accountDS.nickName;
                    roleInfoDS.infoId = account.getRoleInfo().getRoleEmotionalFriendShip().getId() + "";
                    roleInfoDS.findMeNumber = account.getRoleInfo().getRoleBasicInfoMessage().roleNumber;
                    roleInfoDS.sex = accountDS.sex.equals("男") ? 1 : 2;
                    roleInfoDS.roleCategory = account.getRoleInfo().getRoleBasicInfoMessage().getRoleCategory();
                    roleInfoDS.roleName = account.getRoleInfo().getRoleBasicInfoMessage().getRoleName();
                    roleInfoDS.save();
                    LogUtil.d("infoId", gson.toJson(roleInfoDS));
                    // 发送注册成功事件
                    RegisterEvent registerEvent = new RegisterEvent();
                    registerEvent.isSucceed = true;
                    registerEvent.account = accountDS.userId;
                    registerEvent.token = accountDS.token;
                    EventBus.getDefault().post(registerEvent);
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onError(final Response<String> response) {
                RegisterEvent registerEvent = new RegisterEvent();
                registerEvent.isSucceed = false;
                EventBus.getDefault().post(registerEvent);
            }
        });
    }

    public static ImageWatcher initImageWatcher(Activity activity, LoadingDialog loadingDialog) {
        ImageWatcher imageWatcher = ImageWatcher.Helper.with(activity)
                .setTranslucentStatus(GeneralUtil.calcStatusBarHeight(activity))
                .setErrorImageRes(R.mipmap.error_picture)
                .setLoader(new ImageWatcher.Loader() {
                    @Override
                    public void load(Context context, String url, ImageWatcher.LoadCallback lc) {
                        Glide.with(context).asBitmap()
                                .load(url).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap,
                                                        Transition<? super Bitmap> glideAnimation) {
                                lc.onResourceReady(bitmap);
                            }

                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                lc.onLoadStarted(placeholder);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                lc.onLoadFailed(errorDrawable);
                            }
                        });
                    }
                })
                .create();
        // 图片的长按事件
        imageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView v, final String url, int pos) {
                User user = new User();
                user.showMoreChooseAboutPic(url, activity, loadingDialog);
            }

        });
        return imageWatcher;
    }

    public static void takeSomeBodyToBlackList(final Context context, String accid,
                                               final LoadingDialog loadingDialog,
                                               final FriendDS fansDS, final AttentionDS attentionDS,
                                               final FansDS fans) {
        loadingDialog.show();
        Map<String, String> friend = new HashMap<>();
        friend.put("userId", FanMiCache.getAccount());
        friend.put("accid", accid);
        String s = gson.toJson(friend);
        PostRequest<String> myPostRequest = OkGo.<String>post("http://www.api-server.example/rice-main-business/nimserver/user/set/black");
        myPostRequest.upJson(s);
        myPostRequest.execute(new StringCallback() {

            @Override
            public void onSuccess(final Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        ChattingSettingEvent chattingSettingEvent = new
                                ChattingSettingEvent();
                        if (fansDS != null) {
                            if (!"true".equals(fansDS.isBlack)) {
                                fansDS.isBlack = "true";
                                chattingSettingEvent.eventType = "take_to_black_list";
                            } else {
                                fansDS.isBlack = "false";
                                chattingSettingEvent.eventType = "un_take_to_black_list";
                                chattingSettingEvent.friendDS = fansDS;
                            }
                            fansDS.updateAll("friendId=? and " +
                                    "isFriend=?", accid, "true");
                        }
                        if (attentionDS != null) {
                            if (!"true".equals(attentionDS.isBlack)) {
                                chattingSettingEvent.eventType = "take_to_black_list";
                                attentionDS.isBlack = "true";
                            } else {
                                attentionDS.isBlack = "false";
                                chattingSettingEvent.attentionDS = attentionDS;
                                chattingSettingEvent.eventType = "un_take_to_black_list";
                            }
                            attentionDS.updateAll("attentionId=? and " +
                                    "isAttention=?", accid, "true");
                        }
                        if (fans != null) {
                            if (!"true".equals(fans.isBlack)) {
                                chattingSettingEvent.eventType = "take_to_black_list";
                                fans.isBlack = "true";
                            } else {
                                fans.isBlack = "false";
                                chattingSettingEvent.fansDS = fans;
                                chattingSettingEvent.eventType = "un_take_to_black_list";
                            }
                            fans.updateAll("fansId=? and isFans=?", accid, "true");
                        }
                        loadingDialog.dismiss();
                        EventBus.getDefault().post(chattingSettingEvent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(final Response<String> response) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 添加粉丝为好友
     */
    public void addFansToBeMyFriend(final Context context, final LoadingDialog loadingDialog, final RoleInfoDS roleInfoDS, final FansDS fansDetail, int selectHeadUrl) {
        selectedRoleInfoDS = roleInfoDS;
        mContext = context;
        fansDS = fansDetail;
        mLoadingDialog = loadingDialog;
        loadingDialog.show();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        createFriendFromServer(fansDetail.fansId, fansDetail.fansRoleId + "", simpleDateFormat.format(new Date()), selectHeadUrl + "", selectedRoleInfoDS.roleId, FanMiCache.getAccount());
    }

    /**
     * 加陌生人为关注
     *
     * @param strangerDS      陌生人
     */
    public void addStrangerToBeMyAttention(Context context, LoadingDialog loadingDialog, RoleInfoDS roleInfoDS, StrangerDS strangerDS, String strangerDetails) {
        this.selectedRoleInfoDS = roleInfoDS;
        this.mContext = context;
        this.strangerDS = strangerDS;
        this.mLoadingDialog = loadingDialog;
        this.sourceOfAttention = strangerDetails;
        loadingDialog.show();
        postAttention(strangerDetails);
    }

    public void postAttention(String name) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Attention attention = new Attention();
        attention.setUserId(strangerDS.strangerId);
        attention.setAccid(FanMiCache.getAccount());
        attention.setRoleId(strangerDS.strangerRoleId + "");
        attention.setAccidRoleId(selectedRoleInfoDS.roleId);
        attention.setCategory(name);
        attention.setCreateDate(simpleDateFormat.format(new Date()));
        String s = gson.toJson(attention);
        LogUtil.d("attention", s);
        PostRequest<String> myPostRequest = OkGo.<String>post("http://www.api-server.example/rice-main-business/frendship/user/concern/create");
        myPostRequest.tag(this);
        myPostRequest.upJson(s);
        myPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(final Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        LogUtil.d("添加关注", "成功");
                        sendAddFriendNotification();
                    } else if (code == -1) {
                        Toast.makeText(mContext, "不可重复关注", Toast.LENGTH_SHORT).show();
                        mLoadingDialog.dismiss();                    }
                } catch (JSONException e) {
                    LogUtil.d("添加关注", "关注异常");
                    Toast.makeText(mContext, "关注异常,请稍后重试", Toast.LENGTH_SHORT).show();
                    mLoadingDialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(final Response<String> response) {
                LogUtil.d("添加关注", "失败");
                Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
