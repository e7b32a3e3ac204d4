/*
 * Client-side account operations: registration and profile updates, follow, friend, fan and block
 * relations, groups, notifications, message storage, red packets, tasks, skills and version
 * checks. Most methods send an OkGo request, parse the reply with Gson, write LitePal rows through
 * DataSupport and the DS classes, and then post EventBus events. The NIM SDK carries custom
 * notifications, tip messages and team operations. Multi-step flows are chains in which each
 * callback starts the next call, such as the account sync that runs from queryAccountInfo to
 * getAllMyDataSucceed. Instance flows keep their context, dialog, role, relation and group data in
 * fields that later callbacks read. Notifications and messages are stored as Java-serialized
 * bytes.
 */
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
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.veltazo.app.fm.bean.friend.CreateFriend;
import com.veltazo.app.fm.common.util.db.entity.ds.NotificationDS;
import com.veltazo.app.fm.eventBus.FriendsFragmentEvent;
import com.veltazo.app.fm.eventBus.RelationEvent;
import android.view.View;
import com.cjt2325.cameralibrary.util.ScreenUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.veltazo.app.fm.bean.Money.QueryRedBag;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RedBagDS;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.DynamicRedBagDialog;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.RedBagDialog;
import com.veltazo.app.fm.eventBus.GroupEvent;
import com.veltazo.app.fm.eventBus.GroupSettingEvent;
import com.veltazo.app.fm.eventBus.RemarkSettingEvent;
import com.veltazo.app.fm.ui.activity.main.role.purse.ShowRedBagDataActivity;
import com.lzy.okgo.request.GetRequest;
import com.veltazo.app.fm.bean.Money.QueryAccount;
import com.veltazo.app.fm.bean.friend.AttentionFansList;
import com.veltazo.app.fm.bean.friend.QueryAllFriends2;
import com.veltazo.app.fm.bean.friend.QueryDetailFriend;
import com.veltazo.app.fm.bean.friend.QueryRole;
import com.veltazo.app.fm.bean.role.HideRole;
import com.veltazo.app.fm.common.util.db.entity.ds.EducationalExperienceDS;
import com.veltazo.app.fm.common.util.db.entity.ds.HobbyDS;
import com.veltazo.app.fm.common.util.db.entity.ds.WorkExperienceDS;
import com.veltazo.app.fm.common.util.SharePreferenceUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.EmergencyContactDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupMemberDS;
import com.veltazo.app.fm.common.util.db.entity.ds.LocalSettingDS;
import com.veltazo.app.fm.common.util.db.entity.ds.OrganizationDS;
import java.util.ArrayList;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.veltazo.app.fm.common.util.db.entity.ds.PlatformNotifyInfoDS;
import java.io.Serializable;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.veltazo.app.fm.eventBus.LoginEvent;
import com.veltazo.app.fm.ui.activity.main.friend.group.CreateGroupSettingActivity;
import com.veltazo.app.fm.ui.activity.main.info.TeamChattingActivity;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.veltazo.app.fm.common.util.db.entity.ds.MessageDS;
import com.veltazo.app.fm.common.util.db.entity.ds.NearMessageListDS;
import com.veltazo.app.fm.common.util.stream.NoHeaderObjectInputStream;
import com.veltazo.app.fm.common.util.stream.NoHeaderObjectOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import android.support.annotation.Nullable;
import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.veltazo.app.fm.common.util.db.entity.ds.NeedDS;
import com.veltazo.app.fm.common.util.version.VersionUpdataHelper;
import com.veltazo.app.fm.eventBus.AccurateSearchEvent;
import com.veltazo.app.fm.eventBus.HomeServiceEvent;
import com.veltazo.app.fm.helper.LogoutHelper;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.splash.LoginOrRegisterActivity;
import com.netease.nimlib.sdk.friend.FriendService;
import com.veltazo.app.fm.eventBus.RoleManagerEvent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import com.lzy.okgo.callback.FileCallback;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.veltazo.app.fm.eventBus.FlowWindowEvent;
import com.veltazo.app.fm.ui.fragment.main.dynamic.ShareDialogFragment;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Static methods work only on their arguments and the shared Gson. Instance methods start a flow
 * by copying the context, loading dialog, role and relation or group data into fields, and the
 * private callbacks of that flow read those fields later. One instance should therefore drive one
 * flow at a time, because a new entry call overwrites the state that an older pending callback
 * would read.
 */
public class User {
    /**
     * One shared Gson serves most request bodies and replies. A few callbacks create their own
     * Gson instead, which gives the same result for these plain beans.
     */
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
    /**
     * Context of the current instance flow, set by the public entry methods and used by later
     * callbacks for toasts. Several callbacks cast it to Activity, or to a specific activity, in
     * order to finish it, so those flows need an Activity here.
     */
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
    /**
     * State handed from an entry method to later steps. beDeleteMemberId is a comma-separated id
     * list, and newGroupOwnerId and addOrDeleteGroupAdminId each name one member;
     * sendGroupNotificationToRefresh reads all three. teamCreator is set when a team is created
     * and compared in getGroupRelationWhenCreate. groupId is the group that the current join,
     * invite, quit or dismiss flow works on.
     */
    private String beDeleteMemberId, teamCreator, newGroupOwnerId, addOrDeleteGroupAdminId, groupId;
    private String joinType;
    /**
     * Accounts just added to groupId. The free-invite case of sendGroupNotificationToRefresh sends
     * all of them, and the approval case sends only the first.
     */
    private List<String> accidList;
    /**
     * Join request being approved, set by adminAgreeJoinGroup. Its getTime() value is the key used
     * to find and mark the stored NotificationDS row in the approval steps.
     */
    private CustomNotification customNotification;
    /**
     * Reply of the last checkVersion request. The force-update and cancel listeners read its msg,
     * so they rely on that request having succeeded first.
     */
    private VersionInfo versionInfo;
    private DownloadBuilder downloadBuilder;
    public int isDeleted;

    /**
     * Role that the current account acts as in a relation flow. Its roleId and roleNickName go
     * into the custom notifications sent to the other side.
     */
    private RoleInfoDS selectedRoleInfoDS;
    /**
     * Source of a follow, sent as the category of the follow request and repeated as
     * source_of_attention in the notification to the followed account.
     */
    private String sourceOfAttention;
    /**
     * Fan being accepted as a friend. saveFriendToDb and sendAddFriendResult read it, and
     * saveFriendToDb clears it at the end of the flow.
     */
    private FansDS fansDS;
    /**
     * Stranger being followed. postAttention, sendAddFriendNotification and saveAttentionToDB read
     * it, and saveAttentionToDB clears it once the follow is stored.
     */
    private StrangerDS strangerDS;
    /**
     * Loading dialog of the current flow. Because it is a single field, a newer flow on the same
     * instance replaces the dialog that older callbacks will dismiss.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Friend record of an unfollow flow, or the last friend saved by a sync or accept flow. When
     * set, it takes priority over attentionDS in deleteAttentionRelationByServer and
     * sendUnFollowNotification.
     */
    private FriendDS friendDS;
    /**
     * Followed account of an unfollow flow. It is used only when friendDS is null.
     */
    private AttentionDS attentionDS;

    // 发送验证码
    public static void sendMsgVerification(Context context, String userPhone, String code
            , String toDoWhat) {
        // The body is a two-key JSON object, for example {"phone":"p","code":"c"}. The code comes
        // from the caller and is posted together with the phone number.
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put("phone", userPhone);
        map.put("code", code);
        String requestJson = gson.toJson(map);
        PostRequest<String> myPostRequest = OkGo.<String>post("https://www.api-server" +
                ".example/rice-main-business/nimserver/user/tafaul/sms/code");
        myPostRequest.upJson(requestJson);
        // The anonymous callback captures the arguments, so the navigation below uses the same
        // phone, code and purpose that were sent in the request.
        myPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(final Response<String> response) {
                Toast.makeText(context, "短信已发送，请注意查收", Toast.LENGTH_SHORT).show();
                // A null purpose means the caller only wants the SMS sent, so the toast is the
                // whole result and no screen is opened.
                if (toDoWhat == null) {
                    return;
                }
                // The verification screen receives the phone, the code as a string and the
                // purpose. code + "" gives the text null when code is null.
                MessageVerificationActivity.actionStar(context, userPhone, code + ""
                        , toDoWhat);
                // Only a reset started from the settings screen closes the current screen, which
                // must then be an Activity. With other purposes the current screen stays below the
                // new one.
                if (toDoWhat.equals("want_to_reset_password_from_setting")) {
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onError(final Response<String> response) {
                // Failure shows a retry toast and opens no screen.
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
        // Only non-null arguments become keys, so the server receives just the fields being
        // changed. Passing null for a field leaves that field out of the update.
        Map<String, String> user = new HashMap<>();
        // The id comes from the logged-in account when there is one. Otherwise it is the userId of
        // the first local AccountDS with this phone, so such a row has to exist before this call.
        if (FanMiCache.getAccount() != null) {

            user.put("id", FanMiCache.getAccount());
        } else {
            List<AccountDS> accountDSList = DataSupport.where("phone = ?",
                    userPhone).find(AccountDS.class);
            user.put("id", accountDSList.get(0).userId);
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
        // The request body still holds the password when one is given. Only the copy built below
        // for logging drops it.
        String requestJson = gson.toJson(user);
        // 日志中不输出密码
        Map<String, String> logUser = new HashMap<>(user);
        logUser.remove("passWord");
        LogUtil.d("reset", gson.toJson(logUser));
        PostRequest<String> myPostRequest = OkGo.<String>post("https://www.api-server.example/rice" +
                "-main-business/nimserver/user/update");
        myPostRequest.upJson(requestJson);
        myPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(final Response<String> response) {
                // After success the local row is located by phone when a phone was sent, otherwise
                // by the logged-in account. The updateAll call below uses the same key.
                List<AccountDS> accountDSList = null;
                if (userPhone != null) {
                    accountDSList = DataSupport.where("phone = ?", userPhone).find(AccountDS.class);
                } else {
                    accountDSList = DataSupport.where("userId = ?", FanMiCache.getAccount()).find(AccountDS
                            .class);
                }
                // An empty result means this account has no local row yet, so the else branch
                // downloads the account from the server instead of updating a row.
                if (accountDSList.size() > 0) {
                    // A fresh AccountDS carries only the changed fields. LitePal's updateAll
                    // writes only fields that hold non-default values, so columns left unset keep
                    // their stored values.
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
                        // isDeleted arrives as a string and is parsed here. Text that is not an
                        // integer throws NumberFormatException inside the callback.
                        account.isDeleted = Integer.parseInt(isDeleted);
                    }
                    // Rows are matched by the same key as in the lookup above: the account id when
                    // no phone was given, the phone otherwise.
                    if (userPhone == null) {
                        account.updateAll("userId =?", FanMiCache.getAccount());
                    } else {
                        account.updateAll("phone =?", userPhone);
                    }
                    // The keyboard is closed through the EditText before any screen change.
                    KeyboardUtil.closeKeyboard(ev, context);
                    // Both reset purposes open the password screen for the same phone with false
                    // and show a reset toast. A binding change only shows a toast. In every case
                    // the current screen, which must be an Activity, is then finished.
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
                // A network failure leaves the local data and the current screen as they were.
                Toast.makeText(context, "请求异常，请稍后重试", Toast.LENGTH_LONG).show();
            }
        });
    }

    // 从服务器获得用户信息
    public static void getUserInfoByPhoneNumberFromServer(final Context context,
                                                          final String userPhone,
                                                          final String toDoWhat) {
        // The phone is appended to the query string as given, without encoding.
        OkGo.<String>get("https://www.api-server" +
                ".example/rice-main-business/nimserver/user/select/phone?phone=" + userPhone).execute(new StringCallback() {
            @Override
            public void onSuccess(final Response<String> response) {
                Gson gson = new Gson();
                // Gson returns null for an empty body, so the null check below covers that case as
                // well as the non-200 codes.
                QueryUserInfo result = gson.fromJson(response.body(), QueryUserInfo.class);
                // Any other code does nothing, and the current screen stays open.
                if (result != null && result.getCode() == 200) {
                    // This runs when no local row was found for the phone, so the downloaded
                    // account is inserted as a new row. The numeric id becomes a string through +
                    // "".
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
                        // Only a reset started from the login screen opens the password screen.
                        // Every successful lookup, with or without a purpose, then finishes the
                        // current screen.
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
        // The dialog is shown before the request and is dismissed by the -1, 10001 and 200
        // branches below.
        loadingDialog.show();
        // The local account row is filled in before the request. Its userId, token, deletion flag
        // and default role ids arrive only with a 200 reply, and the row is saved only then.
        final AccountDS accountDS = new AccountDS();
        accountDS.phone = userPhone;
        accountDS.passWord = passWord;
        accountDS.nickName = nickName;
        accountDS.ip = GeneralUtil.getIPAddress(context);
        accountDS.equipmentMsg = GeneralUtil.getUniqueIdentifier(context);
        // headPort is a file key. The same prefixed URL is stored locally and sent to the server.
        accountDS.headPortrait = "http://file.api-server.example/" + headPort;
        accountDS.sex = selectedSex;
        accountDS.birthdate = birthDate;
        Map<String, String> user = new HashMap<>();
        user.put("phone", userPhone);
        user.put("passWord", passWord);
        user.put("nickName", nickName);
        // The IP and device identifier are read again for the request, using the same helper calls
        // that filled the local row.
        user.put("ip", GeneralUtil.getIPAddress(context));
        user.put("equipmentMsg", GeneralUtil.getUniqueIdentifier(context));
        user.put("headPortrait", "http://file.api-server.example/" + headPort);
        user.put("sex", selectedSex);
        user.put("birthdate", birthDate);
        String requestJson = gson.toJson(user);
        PostRequest<String> myPostRequest = OkGo.<String>post("https://www.api-server.example/rice-main-business/nimserver/user/create");
        myPostRequest.upJson(requestJson);
        myPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(final Response<String> response) {
                // The reply is parsed as an Account bean. Its code chooses one of the three
                // branches below, and any other code changes nothing.
                Account account = gson.fromJson(response.body(), Account.class);
                // 响应中含有令牌，只记录返回码
                LogUtil.d("注册code", "" + account.getCode());
                // Code -1 means the phone is already registered, per the toast.
                if (account.getCode() == -1) {
                    loadingDialog.dismiss();
                    Toast.makeText(context, "该用户已注册", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Code 10001 rejects the avatar, per the toast.
                if (account.getCode() == 10001) {
                    Toast.makeText(context, "头像非法", Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                    return;
                }
                if (account.getCode() == 200) {
                    // The server's accid becomes the local userId. The seven default role ids are
                    // numbers, turned into strings with + "".
                    accountDS.userId = account.getInfo().getAccid();
                    accountDS.token = account.getInfo().getToken();
                    accountDS.isDeleted = account.getUser().getIsDeleted();
                    accountDS.defalutBossRoleId = account.getUserRoleDefalutInfo().getDefalutBossRoleId() + "";
                    accountDS.defalutHobbiesRoleId = account.getUserRoleDefalutInfo().getDefalutHobbiesRoleId() + "";
                    accountDS.defalutLifeRoleId = account.getUserRoleDefalutInfo().getDefalutLifeRoleId() + "";
                    accountDS.defalutRoleId = account.getUserRoleDefalutInfo().getDefalutRoleId() + "";
                    accountDS.defalutShipRoleId = account.getUserRoleDefalutInfo().getDefalutShipRoleId() + "";
                    accountDS.defalutWorkRoleId = account.getUserRoleDefalutInfo().getDefalutWorkRoleId() + "";
                    accountDS.defalutShopRoleId = account.getUserRoleDefalutInfo().getDefalutShopRoleId() + "";
                    accountDS.save();
                    // A RoleInfoDS for the first role is built from the account's own profile plus
                    // the role id, role number, category and name returned by the server. infoId
                    // is the id of the role's emotional-friendship record.
                    RoleInfoDS roleInfoDS = new RoleInfoDS();
                    roleInfoDS.birthDate = accountDS.birthdate;
                    roleInfoDS.roleHeadUrl = accountDS.headPortrait;
                    roleInfoDS.roleId = account.getRoleInfo().getRoleBasicInfoMessage().getId() + "";
                    roleInfoDS.isDeleted = accountDS.isDeleted;
                    roleInfoDS.userId = accountDS.userId;
                    roleInfoDS.roleNickName = accountDS.nickName;
                    roleInfoDS.infoId = account.getRoleInfo().getRoleEmotionalFriendShip().getId() + "";
                    roleInfoDS.findMeNumber = account.getRoleInfo().getRoleBasicInfoMessage().roleNumber;
                    // Sex is stored as a number: the text 男 gives 1 and any other text gives 2.
                    // selectedSex must not be null, since equals is called on it.
                    roleInfoDS.sex = accountDS.sex.equals("男") ? 1 : 2;
                    roleInfoDS.roleCategory = account.getRoleInfo().getRoleBasicInfoMessage().getRoleCategory();
                    roleInfoDS.roleName = account.getRoleInfo().getRoleBasicInfoMessage().getRoleName();
                    roleInfoDS.save();
                    LogUtil.d("infoId", gson.toJson(roleInfoDS));
                    // 发送注册成功事件
                    RegisterEvent registerEvent = new RegisterEvent();
                    // The event carries the new account id and token to subscribers. The failure
                    // event posted from onError carries only isSucceed set to false.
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
        // The status bar height is passed so the viewer can lay out under a translucent status
        // bar. A failed load shows the error_picture mipmap.
        ImageWatcher imageWatcher = ImageWatcher.Helper.with(activity)
                .setTranslucentStatus(GeneralUtil.calcStatusBarHeight(activity))
                .setErrorImageRes(R.mipmap.error_picture)
                .setLoader(new ImageWatcher.Loader() {
                    @Override
                    public void load(Context context, String url, ImageWatcher.LoadCallback loadCallback) {
                        // The loader bridges Glide to ImageWatcher. Each event of the Glide bitmap
                        // target (load started, ready, failed) is forwarded to the matching
                        // LoadCallback method.
                        Glide.with(context).asBitmap()
                                .load(url).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap,
                                                        Transition<? super Bitmap> glideAnimation) {
                                loadCallback.onResourceReady(bitmap);
                            }

                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                loadCallback.onLoadStarted(placeholder);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                loadCallback.onLoadFailed(errorDrawable);
                            }
                        });
                    }
                })
                .create();
        // 图片的长按事件
        imageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView v, final String url, int pos) {
                // A new User for each long press keeps the sheet's stored context apart from any
                // other flow. The same activity and dialog are passed through.
                User user = new User();
                user.showMoreChooseAboutPic(url, activity, loadingDialog);
            }

        });
        return imageWatcher;
    }

    public static void takeSomeBodyToBlackList(final Context context, String accid,
                                               final LoadingDialog loadingDialog,
                                               final FriendDS friendDS, final AttentionDS attentionDS,
                                               final FansDS fansDS) {
        // The same request is sent to block and to unblock. The server reply only decides whether
        // the local change happens, and each record's current isBlack value decides which way it
        // flips.
        loadingDialog.show();
        // userId is the current account and accid the account being blocked or unblocked.
        Map<String, String> friend = new HashMap<>();
        friend.put("userId", FanMiCache.getAccount());
        friend.put("accid", accid);
        String requestJson = gson.toJson(friend);
        PostRequest<String> myPostRequest = OkGo.<String>post("http://www.api-server.example/rice-main-business/nimserver/user/set/black");
        myPostRequest.upJson(requestJson);
        myPostRequest.execute(new StringCallback() {

            @Override
            public void onSuccess(final Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int code = jsonObject.getInt("code");
                    // Only code 200 changes local rows, dismisses the dialog and posts the event.
                    if (code == 200) {
                        ChattingSettingEvent chattingSettingEvent = new
                                ChattingSettingEvent();
                        // Each non-null record flips on its own. Any isBlack other than the string
                        // true, including null, becomes true, and true becomes false.
                        if (friendDS != null) {
                            if (!"true".equals(friendDS.isBlack)) {
                                friendDS.isBlack = "true";
                                // When blocking, the event carries only the type. When unblocking,
                                // it also carries the changed record.
                                chattingSettingEvent.eventType = "take_to_black_list";
                            } else {
                                friendDS.isBlack = "false";
                                chattingSettingEvent.eventType = "un_take_to_black_list";
                                chattingSettingEvent.friendDS = friendDS;
                            }
                            // The row is matched by the other account and the current account, so
                            // only this account's view of the relation changes.
                            friendDS.updateAll("friendId=? and " +
                                    "userId=?", accid, FanMiCache.getAccount());
                        }
                        // When several records are passed, each later one overwrites eventType, so
                        // the last non-null record among friend, attention and fans decides the
                        // posted type.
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
                                    "userId=?", accid, FanMiCache.getAccount());
                        }
                        if (fansDS != null) {
                            if (!"true".equals(fansDS.isBlack)) {
                                chattingSettingEvent.eventType = "take_to_black_list";
                                fansDS.isBlack = "true";
                            } else {
                                fansDS.isBlack = "false";
                                chattingSettingEvent.fansDS = fansDS;
                                chattingSettingEvent.eventType = "un_take_to_black_list";
                            }
                            fansDS.updateAll("fansId=? and userId=?", accid, FanMiCache.getAccount());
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
    public void addFansToBeMyFriend(final Context context, final LoadingDialog loadingDialog, final RoleInfoDS roleInfoDS, final FansDS fansDetail, int sourceOfAttention) {
        // These fields outlive the call. saveFriendToDb reads fansDS to clean up and to address
        // the reply, and sendAddFriendResult reads both fansDS and selectedRoleInfoDS.
        selectedRoleInfoDS = roleInfoDS;
        mContext = context;
        fansDS = fansDetail;
        mLoadingDialog = loadingDialog;
        loadingDialog.show();
        // The creation time is the local time formatted as year-month-day hour:minute:second.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The fan is the other side (accid and its role). sourceOfAttention becomes the friend
        // category as a string. The selected role and the logged-in account are this side.
        createFriendFromServer(fansDetail.fansId, fansDetail.fansRoleId + "", simpleDateFormat.format(new Date()), sourceOfAttention + "", selectedRoleInfoDS.roleId, FanMiCache.getAccount());
    }

    /**
     * 加陌生人为关注
     *
     * @param strangerDS      陌生人
     */
    public void addStrangerToBeMyAttention(Context context, LoadingDialog loadingDialog, RoleInfoDS roleInfoDS, StrangerDS strangerDS, String sourceOfAttention) {
        // The fields are set before postAttention runs, because its callbacks, the notification
        // and the database step all read them.
        this.selectedRoleInfoDS = roleInfoDS;
        this.mContext = context;
        this.strangerDS = strangerDS;
        this.mLoadingDialog = loadingDialog;
        this.sourceOfAttention = sourceOfAttention;
        loadingDialog.show();
        postAttention(sourceOfAttention);
    }

    public void postAttention(String category) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // In this body userId is the followed stranger and accid the current account. roleId and
        // accidRoleId follow the same split.
        Attention attention = new Attention();
        attention.setUserId(strangerDS.strangerId);
        attention.setAccid(FanMiCache.getAccount());
        attention.setRoleId(strangerDS.strangerRoleId + "");
        attention.setAccidRoleId(selectedRoleInfoDS.roleId);
        // category is the attention source passed in by the caller.
        attention.setCategory(category);
        attention.setCreateDate(simpleDateFormat.format(new Date()));
        String requestJson = gson.toJson(attention);
        LogUtil.d("attention", requestJson);
        PostRequest<String> myPostRequest = OkGo.<String>post("http://www.api-server.example/rice-main-business/frendship/user/concern/create");
        myPostRequest.tag(this);
        myPostRequest.upJson(requestJson);
        myPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(final Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int code = jsonObject.getInt("code");
                    // Code 200 moves on to notifying the stranger, and -1 means the follow already
                    // exists. Any other code changes nothing.
                    if (code == 200) {
                        LogUtil.d("添加关注", "成功");
                        // The stranger is told before the local row is written, and the row is
                        // saved only if that notification is sent.
                        sendAddFriendNotification();
                    } else if (code == -1) {
                        Toast.makeText(mContext, "不可重复关注", Toast.LENGTH_SHORT).show();
                        mLoadingDialog.dismiss();                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or that has no code, lands in this branch.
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

    private void sendAddFriendNotification() {
        // The JSON keys built below form the contract with the receiver. custom_notification_type
        // makes saveNotificationToDB file the notification under type -100, and add_friend_request
        // is not in noAnalysisNotify, so it shows in the receiver's notification center list.
        CustomNotification notification = new CustomNotification();
        //这里设置会话id
        notification.setSessionId(strangerDS.strangerId);
        //这里设置会话类型为点对点
        notification.setSessionType(SessionTypeEnum.P2P);
        //初始化json对象
        JSONObject json = new JSONObject();

        try {
            /**
             * 自定义通知内容
             */
            //通知中心大标识
            json.put("custom_notification_type", "notification_center");
            //通知中心小标识
            json.put("notification_center", "add_friend_request");
            //请求方角色id
            json.put("from_role_id", selectedRoleInfoDS.roleId);
            //被请求方角色id
            json.put("to_role_id", strangerDS.strangerRoleId);
            //验证信息那边显示请求方角色昵称
            json.put("FROM_NICK_NAME", selectedRoleInfoDS.roleNickName);
            //关注来源
            json.put("source_of_attention", sourceOfAttention);
            //json对象赋值给content
            notification.setContent(json.toString());
        } catch (Exception e) {
            // If building the JSON fails, the content stays unset and the notification is still
            // sent.
            e.printStackTrace();
        }
        //离线用户也发送
        notification.setSendToOnlineUserOnly(false);
        //发自定义通知，这样接收方就能收到了
        NIMClient.getService(MsgService.class).sendCustomNotification(notification).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                saveAttentionToDB();
            }

            @Override
            public void onFailed(int code) {
                LogUtil.d("好友请求通知发送失败", "好友请求通知发送失败");
                ((Activity) mContext).finish();
                Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.d("好友请求通知发送异常", "好友请求通知发送异常");
                ((Activity) mContext).finish();
                Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void saveAttentionToDB() {
        // Any earlier follow row for this pair is removed first, so the save below leaves exactly
        // one row.
        DataSupport.deleteAll(AttentionDS.class, "userId=? and attentionId=?", FanMiCache.getAccount(), "" + strangerDS.strangerId);
        // Profile fields are copied from the stranger record. saveAttentionDetailInfoToDb adds the
        // detail fields and performs the only save.
        AttentionDS attentionDS = new AttentionDS();
        attentionDS.userId = FanMiCache.getAccount();
        attentionDS.userRoleId = selectedRoleInfoDS.roleId;
        attentionDS.attentionRoleId = strangerDS.strangerRoleId;
        attentionDS.attentionId = strangerDS.strangerId;
        attentionDS.isDeleted = strangerDS.isDeleted;
        attentionDS.roleName = strangerDS.roleName;
        attentionDS.roleNickName = strangerDS.roleNickName;
        attentionDS.birthDate = strangerDS.birthDate;
        attentionDS.sex = strangerDS.sex;
        attentionDS.findMeNumber = strangerDS.findMeNumber;
        attentionDS.roleCategory = strangerDS.roleCategory;
        attentionDS.roleHeadUrl = strangerDS.roleHeadUrl;
        attentionDS.myText = strangerDS.myText;
        saveAttentionDetailInfoToDb(attentionDS);
        // just_refresh_local asks the friends screen to reload from the database only.
        // follow_succeed is posted afterwards for the relation screens.
        FriendsFragmentEvent friendEvent = new FriendsFragmentEvent();
        friendEvent.type = "just_refresh_local";//仅本地更新
        EventBus.getDefault().post(friendEvent);
        //关注成功
        RelationEvent relationEvent = new RelationEvent();
        relationEvent.eventType = "follow_succeed";
        EventBus.getDefault().post(relationEvent);
        Toast.makeText(mContext, "关注成功", Toast.LENGTH_SHORT).show();
        //删除该用户的其它本地关系记录
        DataSupport.deleteAll(FriendDS.class, "friendId=?", attentionDS.attentionId);
        DataSupport.deleteAll(StrangerDS.class, "strangerId=?", attentionDS.attentionId);
        DataSupport.deleteAll(FansDS.class, "fansId=?", attentionDS.attentionId);
        // Clearing the stranger ends this follow flow. A later follow on the same instance needs
        // addStrangerToBeMyAttention again.
        strangerDS = null;
    }

    private void saveAttentionDetailInfoToDb(AttentionDS attentionDS) {
        // Copies the remaining stranger details and then saves, so it must be called after every
        // other field of attentionDS has been set.
        attentionDS.emotionalState = strangerDS.emotionalState;
        attentionDS.height = strangerDS.height;
        attentionDS.education = strangerDS.education;
        attentionDS.occupation = strangerDS.occupation;
        attentionDS.weight = strangerDS.weight;
        attentionDS.nation = strangerDS.nation;
        attentionDS.orgin = strangerDS.orgin;
        attentionDS.workPlace = strangerDS.workPlace;
        attentionDS.monthlyIncome = strangerDS.monthlyIncome;
        attentionDS.housingSituation = strangerDS.housingSituation;
        attentionDS.buyCar = strangerDS.buyCar;
        attentionDS.isSmoking = strangerDS.isSmoking;
        attentionDS.isDrink = strangerDS.isDrink;
        attentionDS.dateMarry = strangerDS.dateMarry;
        attentionDS.isChildren = strangerDS.isChildren;
        attentionDS.isWantChildren = strangerDS.isWantChildren;
        attentionDS.album = strangerDS.album;
        attentionDS.save();
    }

    /**
     * 服务器创建好友关系
     */
    private void createFriendFromServer(final String adverseAccid, String accidRoleId, String createDate, String frendCategory, String roleId, String userId) {
        // accid and accidRoleId describe the other side, while userId and roleId describe this
        // side. frendCategory is the attention source as a string.
        CreateFriend createFriendBean = new CreateFriend();
        createFriendBean.setAccid(adverseAccid);
        createFriendBean.setAccidRoleId(accidRoleId);
        createFriendBean.setCreateDate(createDate);
        createFriendBean.setFrendCategory(frendCategory);
        createFriendBean.setRoleId(roleId);
        createFriendBean.setUserId(userId);
        String mRequestBody = new Gson().toJson(createFriendBean);

        // Tagged with this instance, like the other instance requests, so pending calls can be
        // cancelled through the instance.
        OkGo.<String>post("http://app-server.example/rice-main-business/frendship/user/create")
                .tag(this)
                .upJson(mRequestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Success comes from the HTTP layer without reading a code. The new friend
                        // is then fetched with a null notification, which sends saveFriendToDb
                        // down the branch that cleans up with fansDS and replies to the fan.
                        LogUtil.d("好友关系", "生成成功");
                        //关系创建成功后，获取单个好友信息并存入本地数据库
                        getSingleFriendInfoFromServer(adverseAccid, null, null);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        mLoadingDialog.dismiss();
                        Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        LogUtil.d("好友关系", "生成失败");
                    }
                });
        // This log runs right after the request is queued, before any reply arrives.
        LogUtil.d("即将生成关系", "我的角色id是" + roleId);
    }

    /**
     * 取关
     */
    private void deleteAttentionRelationByServer() {
        // The other account comes from friendDS when it is set, otherwise from attentionDS. One of
        // the two entry methods sets the matching field first.
        String adverseAccid;
        if (friendDS != null) {
            adverseAccid = friendDS.friendId;
        } else {
            adverseAccid = attentionDS.attentionId;
        }
        // userId is the current account and accid the account being unfollowed.
        OkGo.<String>get("http://app-server.example/rice-main-business/frendship/user/concern/deleted")
                .params("userId", FanMiCache.getAccount())
                .params("accid", adverseAccid)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            // Only code 200 sends the unfollow notification. Other codes end in
                            // this callback.
                            if (json.getInt("code") == 200) {
                                LogUtil.d("删除关注关系", "成功");
                                sendUnFollowNotification();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("删除关注关系", "失败");
                        mLoadingDialog.dismiss();
                    }
                });
    }

    /**
     * 发送解除关注的通知
     */
    private void sendUnFollowNotification() {
        // The notification goes to the friend when friendDS is set, otherwise to the followed
        // account.
        CustomNotification notification = new CustomNotification();
        if (friendDS != null) {
            //解除好友关系对方（好友）
            notification.setSessionId(friendDS.friendId);
        } else {
            //这里设置会话id
            notification.setSessionId(attentionDS.attentionId);
        }
        //这里设置会话类型为点对点
        notification.setSessionType(SessionTypeEnum.P2P);
        //初始化json对象
        JSONObject json = new JSONObject();
        try {
            // The json1 to json4 logs trace the object as each group of keys is added.
            LogUtil.d("json1", json.toString());
            /**
             * 自定义通知内容
             */
            //通知中心大标识
            json.put("custom_notification_type", "notification_center");
            //通知中心小标识
            if (friendDS != null) {
                // Both detail types are in noAnalysisNotify, so the receiver stores them but its
                // notification center list leaves them out.
                json.put("notification_center", "un_follow_from_friend");
            } else {
                json.put("notification_center", "un_follow_from_fans");
            }
            LogUtil.d("json2", json.toString());
            //请求方（本角色）角色id
            json.put("from_role_id", selectedRoleInfoDS.roleId);
            //请求方角色昵称
            json.put("FROM_NICK_NAME", selectedRoleInfoDS.roleNickName);
            LogUtil.d("json3", json.toString());
            //被取关的角色id
            if (friendDS != null) {
                json.put("to_role_id", friendDS.friendRoleId);
            } else {
                json.put("to_role_id", attentionDS.attentionRoleId);
            }
            LogUtil.d("json4", json.toString());
            //json对象赋值给content
            notification.setContent(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //离线用户也发送
        notification.setSendToOnlineUserOnly(false);
        //发自定义通知
        NIMClient.getService(MsgService.class).sendCustomNotification(notification).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // Local rows change only after the notification has been sent.
                if (friendDS != null) {
                    //好友取关后转为粉丝
                    DataSupport.deleteAll(FriendDS.class, "friendId=?", friendDS.friendId);
                    DataSupport.deleteAll(AttentionDS.class, "attentionId=?", friendDS.friendId);
                    DataSupport.deleteAll(StrangerDS.class, "strangerId=?", friendDS.friendId);
                    DataSupport.deleteAll(FansDS.class, "fansId=?", friendDS.friendId);
                    // Unfollowing a friend leaves the other side still following this account. So
                    // after every relation row for that id is deleted, the friend record is saved
                    // again as a fan with the same ids, profile and remarks.
                    FansDS fansDS = new FansDS();
                    fansDS.fansId = friendDS.friendId;
                    fansDS.userId = friendDS.userId;

                    fansDS.fansRoleId = friendDS.friendRoleId;
                    fansDS.userRoleId = friendDS.userRoleId;
                    fansDS.isDeleted = friendDS.isDeleted;
                    fansDS.groupName = friendDS.groupName;
                    fansDS.roleNickName = friendDS.roleNickName;
                    fansDS.birthDate = friendDS.birthDate;
                    fansDS.findMeNumber = friendDS.findMeNumber;
                    fansDS.sex = friendDS.sex;
                    fansDS.roleHeadUrl = friendDS.roleHeadUrl;
                    fansDS.myText = friendDS.myText;
                    fansDS.remarkDesc = friendDS.remarkDesc;
                    fansDS.remarkName = friendDS.remarkName;
                    fansDS.remarkPhone = friendDS.remarkPhone;
                    fansDS.reportTime = friendDS.reportTime;
                    fansDS.emotionalState = friendDS.emotionalState;
                    fansDS.height = friendDS.height;
                    fansDS.education = friendDS.education;
                    fansDS.occupation = friendDS.occupation;
                    fansDS.weight = friendDS.weight;
                    fansDS.nation = friendDS.nation;
                    fansDS.groupName = friendDS.groupName;
                    fansDS.orgin = friendDS.orgin;
                    fansDS.workPlace = friendDS.workPlace;
                    fansDS.album = friendDS.album;
                    fansDS.save();
                } else {
                    LogUtil.d("解除关注", "onSuccess");
                    //清除本地关系记录，关注记录标记为无效后重新保存
                    DataSupport.deleteAll(FansDS.class, "fansId=?", attentionDS.attentionId);
                    DataSupport.deleteAll(FriendDS.class, "friendId=?", attentionDS.attentionId);
                    DataSupport.deleteAll(AttentionDS.class, "attentionId=?", attentionDS.attentionId);
                    DataSupport.deleteAll(StrangerDS.class, "strangerId=?", attentionDS.attentionId);
                    // This local attentionDS shadows the field, so the copied values are read
                    // through User.this.attentionDS.
                    AttentionDS attentionDS = new AttentionDS();
                    attentionDS.attentionId = User.this.attentionDS.attentionId;
                    attentionDS.userId = User.this.attentionDS.userId;

                    attentionDS.attentionRoleId = User.this.attentionDS.attentionRoleId;
                    attentionDS.userRoleId = User.this.attentionDS.userRoleId;
                    attentionDS.isDeleted = User.this.attentionDS.isDeleted;
                    attentionDS.groupName = User.this.attentionDS.groupName;
                    attentionDS.roleNickName = User.this.attentionDS.roleNickName;
                    attentionDS.birthDate = User.this.attentionDS.birthDate;
                    attentionDS.findMeNumber = User.this.attentionDS.findMeNumber;
                    attentionDS.sex = User.this.attentionDS.sex;
                    attentionDS.roleHeadUrl = User.this.attentionDS.roleHeadUrl;
                    attentionDS.myText = User.this.attentionDS.myText;
                    attentionDS.remarkDesc = User.this.attentionDS.remarkDesc;
                    attentionDS.remarkName = User.this.attentionDS.remarkName;
                    attentionDS.remarkPhone = User.this.attentionDS.remarkPhone;
                    attentionDS.reportTime = User.this.attentionDS.reportTime;
                    attentionDS.emotionalState = User.this.attentionDS.emotionalState;
                    attentionDS.height = User.this.attentionDS.height;
                    attentionDS.education = User.this.attentionDS.education;
                    attentionDS.occupation = User.this.attentionDS.occupation;
                    attentionDS.weight = User.this.attentionDS.weight;
                    attentionDS.nation = User.this.attentionDS.nation;
                    attentionDS.groupName = User.this.attentionDS.groupName;
                    attentionDS.orgin = User.this.attentionDS.orgin;
                    attentionDS.workPlace = User.this.attentionDS.workPlace;
                    attentionDS.album = User.this.attentionDS.album;
                    // The follow row is saved again and marked isUseless true, rather than being
                    // left deleted.
                    attentionDS.isUseless = "true";
                    attentionDS.save();
                }
                //单个好友列表update
                FriendsFragmentEvent friendEvent = new FriendsFragmentEvent();
                friendEvent.type = "just_refresh_local";//仅本地更新
                EventBus.getDefault().post(friendEvent);
                //解除关注背后一系列关系更新
                RelationEvent relationEvent = new RelationEvent();
                // un_follow_attention tells the relation screens to refresh after the change.
                relationEvent.eventType = "un_follow_attention";
                EventBus.getDefault().post(relationEvent);
            }

            @Override
            public void onFailed(int code) {
                // Failure finishes the current screen, which must be an Activity, and leaves the
                // local rows as they were.
                LogUtil.d("好友解除通知失败", "好友请求通知发送失败");
                ((Activity) mContext).finish();
                Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.d("好友解除通知异常", "好友请求通知发送异常");
                ((Activity) mContext).finish();
                Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 服务器获取好友信息
     *
     * @param adverseAccid 对方用户id
     * @param notification 触发此次获取的自定义通知，可为null
     * @param context      当前context
     */
    public void getSingleFriendInfoFromServer(final String adverseAccid, final CustomNotification notification, final Context context) {
        // Asks whether the other account is a friend of the current account. The answer decides
        // between saving the friend and asking the server for the actual relation.
        OkGo.<String>get("http://app-server.example/rice-main-business/frendship/user/select/one")
                .params("userId", FanMiCache.getAccount())
                .params("accid", adverseAccid)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only code 200 is handled. A present msg is the friend record, a null msg
                        // means there is no friendship, and other codes do nothing.
                        SingleFriendInfo singleFriendInfo = new Gson().fromJson(response.body(), SingleFriendInfo.class);
                        if (singleFriendInfo.code == 200) {
                            if (singleFriendInfo.msg != null) {
                                //保存单个好友信息到数据库
                                saveFriendToDb(singleFriendInfo, notification);

                            } else {
                                //不是好友时重新获取关系
                                reGetRelationToUpData(adverseAccid, notification, context);

                            }
                        }
                    }


                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("获取好友", "失败");
                    }
                });
    }

    /**
     * 服务器获取单个粉丝资料
     *
     * @param adverseAccid 对方用户的id
     * @param notification 触发此次获取的自定义通知，可为null
     * @param context      当前context
     */
    public void getSingleFansInfo(final String adverseAccid, final CustomNotification notification, final Context context) {
        // userId is the current account and accid the other account, so a non-null msg means the
        // other account follows this one.
        OkGo.<String>get("http://app-server.example/rice-main-business/frendship/user/concern/user/select/one")
                .params("userId", FanMiCache.getAccount())
                .params("accid", adverseAccid)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("获取粉丝资料", "成功");
                        LogUtil.d("获取粉丝资料", response.body());
                        SingleAttentionFansInfo singleFansInfo = new Gson().fromJson(response.body(), SingleAttentionFansInfo.class);
                        if (singleFansInfo.code == 200) {
                            // The notification that triggered the fetch is marked handled, isDeal
                            // 1, before the relation is checked. Rows are matched by notification
                            // time.
                            if (notification != null) {
                                NotificationDS notificationDS = new NotificationDS();
                                notificationDS.isDeal = 1;
                                notificationDS.updateAll("notificationTime=?", notification.getTime() + "");
                            }

                            // A null msg means the other account is not a fan, so the server is
                            // asked which relation does hold.
                            if (singleFansInfo.msg == null) {
                                //不是粉丝时重新获取关系
                                reGetRelationToUpData(adverseAccid, notification, context);
                            } else {
                                // Being a fan replaces any friend or follow row for the same
                                // account, which leaves the fan row as the only relation.
                                saveFansToDb(singleFansInfo);
                                DataSupport.deleteAll(FriendDS.class, "friendId=?", adverseAccid);
                                DataSupport.deleteAll(AttentionDS.class, "attentionId=?", adverseAccid);
                                //关系变化时刷新friends_fragment
                                FriendsFragmentEvent friendEvent = new FriendsFragmentEvent();
                                // Posted without a type, unlike the just_refresh_local events
                                // posted elsewhere.
                                EventBus.getDefault().post(friendEvent);
                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("获取粉丝资料", "onError");
                    }
                });
    }

    /**
     * 服务器获取单个关注资料
     *
     * @param adverseAccid 对方用户的id
     * @param notification 触发此次获取的自定义通知，可为null
     * @param context      当前context
     */
    public void getSingleAttentionInfo(final String adverseAccid, final CustomNotification notification, final Context context) {
        // The parameters are the reverse of getSingleFansInfo: userId is the other account and
        // accid the current one. A non-null msg therefore means this account follows the other.
        OkGo.<String>get("http://app-server.example/rice-main-business/frendship/user/concern/accid/select/one")
                .params("userId", adverseAccid)
                .params("accid", FanMiCache.getAccount())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("获取单个关注资料", "成功");
                        LogUtil.d("获取单个关注资料", response.body());
                        SingleAttentionFansInfo singleAttentionInfo = new Gson().fromJson(response.body(), SingleAttentionFansInfo.class);
                        if (singleAttentionInfo.code == 200) {
                            if (notification != null) {
                                NotificationDS notificationDS = new NotificationDS();
                                notificationDS.isDeal = 1;
                                notificationDS.updateAll("notificationTime=?", notification.getTime() + "");
                            }
                            if (singleAttentionInfo.msg == null) {
                                //不是关注时重新获取关系
                                reGetRelationToUpData(adverseAccid, notification, context);
                            } else {
                                // A follow replaces any friend or fan row for the same account.
                                saveAttentionToDb(singleAttentionInfo);
                                DataSupport.deleteAll(FriendDS.class, "friendId=?", adverseAccid);
                                DataSupport.deleteAll(FansDS.class, "fansId=?", adverseAccid);
                                //关系变化时刷新friends_fragment
                                FriendsFragmentEvent friendEvent = new FriendsFragmentEvent();
                                EventBus.getDefault().post(friendEvent);
                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("获取单个关注资料", "onError");
                    }
                });
    }

    /**
     * 存入已存在或不存在时的关注资料
     */
    private void saveAttentionToDb(SingleAttentionFansInfo singleAttentionInfo) {
        // Builds a follow row from the server bean: accid and accidRoleId are this side, userId
        // and roleId the followed side. The role id is parsed with Integer.parseInt, so a roleId
        // that is not numeric throws.
        AttentionDS attentionDS = new AttentionDS();
        //本角色角色id
        attentionDS.userRoleId = "" + singleAttentionInfo.msg.accidRoleId;
        //本角色用户id
        attentionDS.userId = "" + singleAttentionInfo.msg.accid;
        //被关注角色id
        attentionDS.attentionRoleId = Integer.parseInt(singleAttentionInfo.msg.roleId);
        //被关注用户id
        attentionDS.attentionId = "" + singleAttentionInfo.msg.userId;
        //普通角色信息
        attentionDS.isDeleted = singleAttentionInfo.msg.etcRoleBasicInfoMessage.isDeleted;
        // The display fields come from the role basic info, and roleName is stored in groupName.
        attentionDS.findMeNumber = singleAttentionInfo.msg.etcRoleBasicInfoMessage.roleNumber;
        attentionDS.groupName = singleAttentionInfo.msg.etcRoleBasicInfoMessage.roleName;
        attentionDS.roleNickName = singleAttentionInfo.msg.etcRoleBasicInfoMessage.roleNickName;
        attentionDS.birthDate = singleAttentionInfo.msg.etcRoleBasicInfoMessage.birthDate;
        attentionDS.sex = singleAttentionInfo.msg.etcRoleBasicInfoMessage.sex;
        attentionDS.roleCategory = singleAttentionInfo.msg.etcRoleBasicInfoMessage.roleCategory;
        attentionDS.roleHeadUrl = singleAttentionInfo.msg.etcRoleBasicInfoMessage.roleHeadUrl;
        attentionDS.myText = singleAttentionInfo.msg.etcRoleBasicInfoMessage.myText;

        // A row with the same attentionId is updated in place, otherwise a new row is inserted.
        // The match uses attentionId only.
        if (DataSupport.where("attentionId=?", attentionDS.attentionId).find(AttentionDS.class).size() > 0) {
            attentionDS.updateAll("attentionId=?", attentionDS.attentionId);
        } else {
            attentionDS.save();
        }

    }



    /**
     * Counterpart of saveAttentionToDb for fans. userId and roleId are this side, accid and
     * accidRoleId the fan. The row is updated when one with the same fansId exists and inserted
     * otherwise.
     */
    private void saveFansToDb(SingleAttentionFansInfo singleFansInfo) {
        FansDS fansDS = new FansDS();
        fansDS.userRoleId = singleFansInfo.msg.roleId;
        fansDS.userId = singleFansInfo.msg.userId + "";
        fansDS.fansRoleId = singleFansInfo.msg.accidRoleId;
        fansDS.fansId = singleFansInfo.msg.accid + "";
        fansDS.isDeleted = singleFansInfo.msg.etcRoleBasicInfoMessage.isDeleted;
        fansDS.findMeNumber = singleFansInfo.msg.etcRoleBasicInfoMessage.roleNumber;
        fansDS.groupName = singleFansInfo.msg.etcRoleBasicInfoMessage.roleName;
        fansDS.roleNickName = singleFansInfo.msg.etcRoleBasicInfoMessage.roleNickName;
        fansDS.birthDate = singleFansInfo.msg.etcRoleBasicInfoMessage.birthDate;
        fansDS.sex = singleFansInfo.msg.etcRoleBasicInfoMessage.sex;
        fansDS.roleCategory = singleFansInfo.msg.etcRoleBasicInfoMessage.roleCategory;
        fansDS.roleHeadUrl = singleFansInfo.msg.etcRoleBasicInfoMessage.roleHeadUrl;
        fansDS.myText = singleFansInfo.msg.etcRoleBasicInfoMessage.myText;
        if (DataSupport.where("fansId=?", fansDS.fansId).find(FansDS.class).size() > 0) {
            fansDS.updateAll("fansId=?", fansDS.fansId);
        } else {
            fansDS.save();
        }
    }

    public void reGetRelationToUpData(String adverseAccid, CustomNotification customNotification, Context context) {
        // Asks the server for the current relation to the other account and routes to the matching
        // single-record fetch. The notification and context are passed along so that the
        // triggering notification can be marked handled.
        OkGo.<String>get("http://api.server.example/rice-main-business/nimserver/user/query/user/datas")
                .params("userId", FanMiCache.getAccount())
                .params("accid", adverseAccid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("RelationShipResponse", response.body());
                        RelationShipResponse relationShipResponse = gson.fromJson(response.body(), RelationShipResponse.class);
                        // Code 1 is friend, 2 fan, 3 followed and 4 no relation. Any other code,
                        // and a network error, change nothing.
                        switch (relationShipResponse.code) {
                            case 1:
                                // Codes 1 to 3 call back into the fetch methods, which in turn
                                // call this method again when their record is missing.
                                getSingleFriendInfoFromServer(adverseAccid, customNotification, context);

                                break;
                            case 2:
                                getSingleFansInfo(adverseAccid, customNotification, context);

                                break;
                            case 3:
                                getSingleAttentionInfo(adverseAccid, customNotification, context);
                                break;
                            case 4:
                                // With no relation the notification is marked handled, and every
                                // local friend, follow and fan row for the account is deleted.
                                if (customNotification != null) {
                                    NotificationDS notificationDS = new NotificationDS();
                                    notificationDS.isDeal = 1;
                                    notificationDS.updateAll("notificationTime=?", customNotification.getTime() + "");
                                }

                                DataSupport.deleteAll(FriendDS.class, "friendId=?", adverseAccid);
                                DataSupport.deleteAll(AttentionDS.class, "attentionId=?", adverseAccid);
                                DataSupport.deleteAll(FansDS.class, "fansId=?", adverseAccid);

                                FriendsFragmentEvent friendsFragmentEvent = new FriendsFragmentEvent();
                                EventBus.getDefault().post(friendsFragmentEvent);
                                break;
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {

                    }
                });
    }

    private void saveFriendToDb(SingleFriendInfo singleFriendInfo, CustomNotification notification) {
        // The new record is kept in the friendDS field, replacing any value set by an earlier call
        // on this instance.
        friendDS = new FriendDS();
        // userId and roleId are this side, accid and accidRoleId the friend.
        friendDS.userRoleId = singleFriendInfo.msg.roleId;
        friendDS.userId = singleFriendInfo.msg.userId;
        friendDS.friendRoleId = singleFriendInfo.msg.accidRoleId;
        friendDS.friendId = singleFriendInfo.msg.accid;
        friendDS.isDeleted = singleFriendInfo.msg.isDeleted;
        friendDS.findMeNumber = singleFriendInfo.msg.roleBasicInfoMessage.roleNumber;
        friendDS.groupName = singleFriendInfo.msg.roleBasicInfoMessage.roleName;
        friendDS.roleNickName = singleFriendInfo.msg.roleBasicInfoMessage.roleNickName;
        friendDS.birthDate = singleFriendInfo.msg.roleBasicInfoMessage.birthDate;
        friendDS.sex = singleFriendInfo.msg.roleBasicInfoMessage.sex;
        friendDS.roleCategory = singleFriendInfo.msg.roleBasicInfoMessage.roleCategory;
        friendDS.roleHeadUrl = singleFriendInfo.msg.roleBasicInfoMessage.roleHeadUrl;
        friendDS.myText = singleFriendInfo.msg.roleBasicInfoMessage.myText;
        // The row is updated when one with this friendId exists, and inserted otherwise.
        if (DataSupport.where("friendId=?", friendDS.friendId).find(FriendDS.class).size() > 0) {
            friendDS.updateAll("friendId=?", friendDS.friendId);
        } else {
            friendDS.save();
        }

        // A notification means the friendship came from the other side. Relation rows keyed by the
        // sender are removed, and the notification row is marked handled.
        if (notification != null) {
            DataSupport.deleteAll(AttentionDS.class, "attentionId=?", notification.getFromAccount());
            DataSupport.deleteAll(FansDS.class, "fansId=?", notification.getFromAccount());
            DataSupport.deleteAll(StrangerDS.class, "strangerId=?", notification.getFromAccount());
            NotificationDS notificationDS = new NotificationDS();
            notificationDS.isDeal = 1;
            notificationDS.updateAll("notificationTime=?", notification.getTime() + "");
        } else {
            // Without a notification this is the accept-a-fan flow, so fansDS must still be set by
            // addFansToBeMyFriend. Its relation rows are removed, follow_succeed is posted and the
            // fan is told the request was agreed.
            DataSupport.deleteAll(FansDS.class, "fansId = ?", fansDS.fansId);
            DataSupport.deleteAll(StrangerDS.class, "strangerId = ?", fansDS.fansId);
            DataSupport.deleteAll(AttentionDS.class, "attentionId = ?", fansDS.fansId);
            RelationEvent relationEvent = new RelationEvent();
            relationEvent.eventType = "follow_succeed";
            EventBus.getDefault().post(relationEvent);
            sendAddFriendResult("add_friend_result_is_agree");
        }

        FriendsFragmentEvent friendsFragmentEvent = new FriendsFragmentEvent();
        friendsFragmentEvent.type = "just_refresh_local";
        EventBus.getDefault().post(friendsFragmentEvent);

        // fansDS is cleared after sendAddFriendResult has already copied its id and role into the
        // outgoing notification.
        fansDS = null;
    }

    private void sendAddFriendResult(String resultType) {
        // Sends resultType to the fan as a P2P notification. It carries this role's nickname and
        // id and the fan's role id, and offline users receive it too.
        CustomNotification customNotification = new CustomNotification();
        customNotification.setSessionId(fansDS.fansId);
        customNotification.setSessionType(SessionTypeEnum.P2P);
        JSONObject notificationJsonObject = new JSONObject();
        try {
            notificationJsonObject.put("custom_notification_type", "notification_center");
            notificationJsonObject.put("notification_center", resultType);
            notificationJsonObject.put("FROM_NICK_NAME", selectedRoleInfoDS.roleNickName);
            notificationJsonObject.put("from_role_id", selectedRoleInfoDS.roleId);
            notificationJsonObject.put("to_role_id", fansDS.fansRoleId);
            customNotification.setContent(notificationJsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        customNotification.setSendToOnlineUserOnly(false);
        // Only success and exception show a toast. A failure code is ignored.
        NIMClient.getService(MsgService.class).sendCustomNotification(customNotification).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                Toast.makeText(mContext, "添加好友成功", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void fansUnFollowToBeStranger(final Context context, LoadingDialog loadingDialog, RoleInfoDS roleInfoDS, AttentionDS attentionDS) {
        // Unfollows the account in attentionDS. deleteAttentionRelationByServer checks friendDS
        // first, so this path expects friendDS to be null on this instance.
        mContext = context;
        selectedRoleInfoDS = roleInfoDS;
        mLoadingDialog = loadingDialog;
        this.attentionDS = attentionDS;
        loadingDialog.show();
        deleteAttentionRelationByServer();
    }

    public void friendUnFollowToBeFans(Context context, LoadingDialog loadingDialog, RoleInfoDS roleInfoDS, FriendDS friendDS) {
        // Unfollows a friend. The chain continues in deleteAttentionRelationByServer and ends in
        // sendUnFollowNotification, which saves the friend again as a fan.
        mContext = context;
        mLoadingDialog = loadingDialog;
        this.friendDS = friendDS;
        selectedRoleInfoDS = roleInfoDS;
        loadingDialog.show();
        deleteAttentionRelationByServer();

    }

    public static void changeRoleShowByServer(LoadingDialog loadingDialog, RoleInfoDS roleInfoDS, String accid) {
        // Asks the server to show accid under the given role of the current account. On code 200
        // the role is posted in a change_where_group_in event.
        OkGo.<String>get("http://api.server.example/rice-main-business/nimserver/user/change/user/group")
                .params("userId", FanMiCache.getAccount())
                .params("roleId", roleInfoDS.roleId)
                .params("accid", accid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                RemarkSettingEvent remarkSettingEvent = new RemarkSettingEvent();
                                remarkSettingEvent.eventType = "change_where_group_in";
                                remarkSettingEvent.roleInfoDS = roleInfoDS;
                                EventBus.getDefault().post(remarkSettingEvent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Only this error path dismisses the dialog in this method.
                        loadingDialog.dismiss();
                        LogUtil.d("onError", "修改失败");
                    }
                });
    }

    public static void changeGroupLabel(final Context context, final LoadingDialog loadingDialog, final GroupDS groupDS, final String labelOne, final String labelTwo, final String labelThree) {
        // Each null label is sent as an empty string. The local update after success writes only
        // the labels that were given and leaves the others as stored.
        final CreateNewGroup createNewGroup = new CreateNewGroup();
        // groupId must be a decimal integer, otherwise Integer.parseInt throws before any request
        // is sent.
        createNewGroup.setId(Integer.parseInt(groupDS.groupId));
        if (labelOne != null) {
            createNewGroup.setCrowdKeyF(labelOne);
        } else {
            createNewGroup.setCrowdKeyF("");
        }
        if (labelTwo != null) {
            createNewGroup.setCrowdKeyS(labelTwo);
        } else {
            createNewGroup.setCrowdKeyS("");
        }
        if (labelThree != null) {
            createNewGroup.setCrowdKeyT(labelThree);
        } else {
            createNewGroup.setCrowdKeyT("");
        }
        String createNewGroupJsonString = gson.toJson(createNewGroup);
        OkGo.<String>post("http://api.server.example/rice-main-business/corwd/action")
                .upJson(createNewGroupJsonString)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // updateAll writes only the label columns that were assigned, on rows with
                        // this groupId.
                        GroupDS updatedGroupDS = new GroupDS();
                        if (labelOne != null) {
                            updatedGroupDS.groupKeyF = labelOne;
                        }
                        if (labelTwo != null) {
                            updatedGroupDS.groupKeyS = labelTwo;
                        }
                        if (labelThree != null) {
                            updatedGroupDS.groupKeyT = labelThree;
                        }
                        updatedGroupDS.updateAll("groupId=?", groupDS.groupId);
                        GroupSettingEvent groupSettingEvent = new GroupSettingEvent();
                        groupSettingEvent.eventType = "change_group_label_succeed";
                        EventBus.getDefault().post(groupSettingEvent);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Toast.makeText(context, "修改异常", Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * category selects the kind of recommended group, 1 to 7. pageNo 1 means a fresh refresh, and
     * larger values load more.
     */
    public void requestRecommendGroup(final Context context, LoadingDialog mLoadingDialog, final RefreshLayout smartRefreshLayout, String longitude, String latitude, final int category, final int pageNo) {
        this.mLoadingDialog = mLoadingDialog;
        OkGo.<String>get("http://api.server.example/rice-main-business/corwd/user/send/like")
                .params("longitude", longitude)
                .params("latitude", latitude)
                .params("category", category)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("群推荐", response.body());
                        // Only code 200 posts an event and finishes the refresh layout. The dialog
                        // is dismissed in both cases.
                        RecommendGroup recommendGroup = gson.fromJson(response.body(), RecommendGroup.class);
                        if (recommendGroup.code == 200) {
                            GroupEvent groupEvent = new GroupEvent();
                            groupEvent.recommendGroup = recommendGroup;
                            // A category outside 1 to 7 leaves eventType unset, and the event is
                            // still posted.
                            switch (category) {
                                case 1:
                                    groupEvent.eventType = "request_recommend_emotional_group_succeed";
                                    break;
                                case 2:
                                    groupEvent.eventType = "request_recommend_life_group_succeed";
                                    break;
                                case 3:
                                    groupEvent.eventType = "request_recommend_interesting_group_succeed";
                                    break;
                                case 4:
                                    groupEvent.eventType = "request_recommend_ploy_group_succeed";
                                    break;
                                case 5:
                                    groupEvent.eventType = "request_recommend_sport_group_succeed";
                                    break;
                                case 6:
                                    groupEvent.eventType = "request_recommend_outdoors_group_succeed";
                                    break;
                                case 7:
                                    groupEvent.eventType = "request_recommend_business_group_succeed";
                                    break;
                            }
                            EventBus.getDefault().post(groupEvent);
                            if (smartRefreshLayout != null) {
                                // Page 1 ends a pull-to-refresh, and any other page ends a
                                // load-more.
                                if (pageNo == 1) {
                                    smartRefreshLayout.finishRefresh(true);
                                } else {
                                    smartRefreshLayout.finishLoadMore(true);
                                }
                            }
                        }
                        // The dialog is read through the field, so if another request on this
                        // instance has replaced it, the newer dialog is the one dismissed.
                        if (User.this.mLoadingDialog != null) {
                            User.this.mLoadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (User.this.mLoadingDialog != null) {
                            User.this.mLoadingDialog.dismiss();
                        }
                        if (smartRefreshLayout != null) {
                            if (pageNo == 1) {
                                smartRefreshLayout.finishRefresh(false);
                            } else {
                                smartRefreshLayout.finishLoadMore(false);
                            }
                        }
                        Toast.makeText(context, "网络异常请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Fetches a red packet, stores its status for the current account, and then shows one of two
     * dialogs.
     */
    public static void showRedBadDiaLog(final Context context, final int redBagId, final int showDialogType) {
        LogUtil.d("弹出红包", redBagId + "");
        OkGo.<String>get("http://api.server.example/rice-main-business/user/get/red/query")
                .params("id", redBagId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("getRedBagData", response.body());
                        final QueryRedBag redBag = gson.fromJson(response.body(), QueryRedBag.class);
                        RedBagDS redBagDS = new RedBagDS();
                        redBagDS.accountId = FanMiCache.getAccount();
                        // Status starts at 0, and each later rule overrides the earlier ones: a
                        // packet older than three days gives -2, one with none left gives -1, and
                        // one this account has claimed gives 200. For example, a packet sent four
                        // days ago with none left that this account claimed ends at 200.
                        redBagDS.redBagStatus = 0;
                        // redDate is a millisecond timestamp held as text. Three days is 3 * 3600
                        // * 24 * 1000 = 259,200,000 ms.
                        if ((System.currentTimeMillis() - Long.valueOf(redBag.msg.redDate) > 3 * 3600 * 24 * 1000L)) {
                            redBagDS.redBagStatus = -2;
                        }
                        if (redBag.msg.redLastCount == 0) {
                            redBagDS.redBagStatus = -1;
                        }
                        boolean isReceive = false;
                        // The loop stops at the first receiver whose user id matches the current
                        // account.
                        for (int i = 0; i < redBag.msg.userRedInfos.size(); i++) {
                            if (FanMiCache.getAccount().equals(redBag.msg.userRedInfos.get(i).userId + "")) {
                                redBagDS.redBagStatus = 200;
                                isReceive = true;
                                break;
                            }
                        }
                        redBagDS.redBagSenderId = redBag.msg.userId + "";
                        redBagDS.redText = redBag.msg.redText + "";
                        redBagDS.redBagId = redBag.msg.id;
                        // Amount, category, count, date and receiver are copied only when this
                        // account has claimed the packet.
                        if (isReceive) {
                            redBagDS.redBagMoney = redBag.msg.redAmount + "";
                            redBagDS.redAmountUser = redBag.msg.redAmountUser;
                            redBagDS.redBagCategory = redBag.msg.redCategory + "";
                            redBagDS.redBagCount = redBag.msg.redCount + "";
                            redBagDS.redBagDate = redBag.msg.redDate + "";
                            redBagDS.redBagReceiver = redBag.msg.redUserId + "";
                        }
                        // Upsert keyed by the current account and the requested packet id.
                        if (DataSupport.where("accountId=? and redBagId=? ", FanMiCache.getAccount(), "" + redBagId).find(RedBagDS.class).size() > 0) {
                            redBagDS.updateAll("accountId=? and redBagId=? ", FanMiCache.getAccount(), "" + redBagId);
                        } else {
                            redBagDS.save();
                        }
                        // Type 2 shows the dynamic dialog, and every other value shows the
                        // standard one. A null context skips the dialog after the row has been
                        // saved.
                        switch (showDialogType) {
                            case 2:
                                if (context == null) return;
                                DynamicRedBagDialog dynamicRedBagDialog = new DynamicRedBagDialog(context, redBag, redBagDS);
                                dynamicRedBagDialog.getWindow()
                                        .setBackgroundDrawableResource(android.R.color.transparent);
                                dynamicRedBagDialog.setCancelable(true);
                                dynamicRedBagDialog.show();
                                break;
                            default:
                                if (context == null) return;
                                RedBagDialog redBagDialog = new RedBagDialog(context, redBag, redBagDS);
                                redBagDialog.getWindow()
                                        .setBackgroundDrawableResource(android.R.color.transparent);
                                redBagDialog.setCancelable(true);
                                redBagDialog.show();
                                break;
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("弹出红包", "错误" + response + "      ");
                        Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Same fetch and status rules as showRedBadDiaLog, but it opens the detail screen instead of a
     * dialog.
     */
    public static void showRedBadDetailInfo(final Context context, final int redBagId) {
        OkGo.<String>get("http://api.server.example/rice-main-business/user/get/red/query")
                .params("id", redBagId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("getRedBagData", response.body());
                        QueryRedBag redBag = gson.fromJson(response.body(), QueryRedBag.class);
                        RedBagDS redBagDS = new RedBagDS();
                        redBagDS.accountId = FanMiCache.getAccount();
                        redBagDS.redBagStatus = 0;
                        if ((System.currentTimeMillis() - Long.valueOf(redBag.msg.redDate) > 3 * 3600 * 24 * 1000L)) {
                            redBagDS.redBagStatus = -2;
                        }
                        if (redBag.msg.redLastCount == 0) {
                            redBagDS.redBagStatus = -1;
                        }
                        boolean isReceive = false;
                        for (int i = 0; i < redBag.msg.userRedInfos.size(); i++) {
                            if (FanMiCache.getAccount().equals(redBag.msg.userRedInfos.get(i).userId + "")) {
                                redBagDS.redBagStatus = 200;
                                isReceive = true;
                                break;
                            }
                        }
                        redBagDS.redBagSenderId = redBag.msg.userId + "";
                        redBagDS.redText = redBag.msg.redText + "";
                        redBagDS.redBagId = redBag.msg.id;
                        if (isReceive) {
                            redBagDS.redBagMoney = redBag.msg.redAmount + "";
                            redBagDS.redAmountUser = redBag.msg.redAmountUser;
                            redBagDS.redBagCategory = redBag.msg.redCategory + "";
                            redBagDS.redBagCount = redBag.msg.redCount + "";
                            redBagDS.redBagDate = redBag.msg.redDate + "";
                            redBagDS.redBagReceiver = redBag.msg.redUserId + "";
                        }
                        if (DataSupport.where("accountId=? and redBagId=? ", FanMiCache.getAccount(), "" + redBagId).find(RedBagDS.class).size() > 0) {
                            redBagDS.updateAll("accountId=? and redBagId=? ", FanMiCache.getAccount(), "" + redBagId);
                        } else {
                            redBagDS.save();
                        }
                        // The parsed packet bean is handed to the detail screen.
                        ShowRedBagDataActivity.actionStar(context, redBag);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        // Returns the popup's top-left position on screen. x aligns the popup to the right edge of
        // the screen, and y puts it below the anchor unless there is too little room.
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        // measure(0, 0) measures with no size limit, which gives the view's natural width and
        // height.
        contentView.measure(0,0);
        int popHeight = contentView.getMeasuredHeight();
        int popWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < popHeight);
        // A screen width of 1080 and a popup width of 400 give x = 680.
        windowPos[0] = screenWidth - popWidth;
        if(isNeedShowUp){
            windowPos[1] = anchorLoc[1] - popHeight;
        }else{
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    public void getUserAccountAllInfoFromServer(LoadingDialog loadingDialog, String accid, Context context) {
        // Starts the full sync for accid. Each step runs in the success callback of the one
        // before: account, roles, hidden roles, friends, followed accounts, fans, organizations,
        // remarks, distance alerts, SOS settings, emergency contacts, SOS messages, groups one by
        // one, admins per group, and finally getAllMyDataSucceed. Most error callbacks dismiss the
        // dialog and show a toast. A non-200 code in a step that checks it ends the chain without
        // the final event.
        mLoadingDialog = loadingDialog;
        mContext = context;
        queryAccountInfo(accid);

    }


        //获取用户所有的角色信息
    private void getAllMyRoleInfo(final String accid) {
        // The account id is appended to the URL, and the reply lists every role of that account.
        final String requestUrl = "https://www.server.example/rice-main-business/nimserver/user/select/accid?accid=" + accid;
        OkGo.<String>get(requestUrl)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("我的角色",response.body());
                        QueryRole queryRole = gson.fromJson(response.body(), QueryRole.class);
                        LogUtil.d("json",response.body());
                        List<QueryRole.RoleInfoDtos> roleInfoDtosList = queryRole.getRoleInfoDtos();
                        LogUtil.d("查询到的角色个数为",""+roleInfoDtosList.size());
                        // Reads the first role for logging, so the reply must hold at least one
                        // role.
                        LogUtil.d("roleNickName0",roleInfoDtosList.get(0).getRoleBasicInfoMessage().getRoleNickName());
                        // For each role the basic fields are filled first, then
                        // saveRoleDetailInfoFromServer adds the rest and saves the row. Work,
                        // education and hobby rows are inserted separately.
                        for (int i = 0 ; i < roleInfoDtosList.size() ; i++) {
                            RoleInfoDS roleInfoDS = new RoleInfoDS();
                            saveRoleBasicInfoFromServer(roleInfoDtosList, roleInfoDS, i);
                            saveRoleDetailInfoFromServer(roleInfoDtosList,roleInfoDS,i);
                            saveRoleWorkHistoryFromServer(roleInfoDtosList,roleInfoDS,i);
                            saveRoleEducationHistoryFromServer(roleInfoDtosList,roleInfoDS,i);
                            saveRoleHobbyFromServer(roleInfoDtosList,roleInfoDS,i);
                        }
                        // Hidden-role data is requested only after every role row exists, because
                        // that step reads them back.
                        getHideRoleInfo(accid);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        mLoadingDialog.dismiss();
                        Toast.makeText(mContext,R.string.load_failed,Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void saveRoleHobbyFromServer(List<QueryRole.RoleInfoDtos> roleInfoDtosList, RoleInfoDS roleInfoDS, int i) {
        // Inserts one HobbyDS per hobby of role i, with the numeric ids turned into strings.
        // Existing rows are not looked up first.
        List<QueryRole.RoleInfoDtos.UserHobbiesBean> roleHobbyList = roleInfoDtosList.get(i).userHobbies;
        for (int j = 0 ; j < roleHobbyList.size() ; j++) {
            QueryRole.RoleInfoDtos.UserHobbiesBean userHobbiesBean = roleHobbyList.get(j);
            HobbyDS hobbyDS = new HobbyDS();
            hobbyDS.value = userHobbiesBean.valueName;
            hobbyDS.type = ""+userHobbiesBean.category;
            hobbyDS.hobbyId = ""+userHobbiesBean.id;
            hobbyDS.roleId = ""+userHobbiesBean.roleId;
            hobbyDS.userId = ""+userHobbiesBean.userId;
            hobbyDS.save();
        }
    }

    private void saveRoleEducationHistoryFromServer(List<QueryRole.RoleInfoDtos> roleInfoDtosList, RoleInfoDS roleInfoDS, int i) {
        // Inserts one row per education entry of role i. stopDate goes to endTime, professional to
        // major and education to educationBG.
        List<QueryRole.RoleInfoDtos.UserTeachHistoriesBean> roleEducationHistoryList = roleInfoDtosList.get(i).userTeachHistories;
        for (int j = 0 ; j < roleEducationHistoryList.size() ; j++) {
            QueryRole.RoleInfoDtos.UserTeachHistoriesBean userTeachHistoriesBean = roleEducationHistoryList.get(j);
            EducationalExperienceDS educationalExperienceDS = new EducationalExperienceDS();
            educationalExperienceDS.endTime = userTeachHistoriesBean.stopDate;
            educationalExperienceDS.startTime = userTeachHistoriesBean.startDate;
            educationalExperienceDS.educationExperienceId = ""+userTeachHistoriesBean.id;
            educationalExperienceDS.userId = ""+userTeachHistoriesBean.userId;
            educationalExperienceDS.roleId = ""+userTeachHistoriesBean.roleId;
            educationalExperienceDS.schoolName = userTeachHistoriesBean.schoolName;
            educationalExperienceDS.major = userTeachHistoriesBean.professional;
            educationalExperienceDS.educationBG = userTeachHistoriesBean.education;
            educationalExperienceDS.save();
        }
    }

    private void saveRoleWorkHistoryFromServer(List<QueryRole.RoleInfoDtos> roleInfoDtosList, RoleInfoDS roleInfoDS, int i) {
        // Inserts one row per work entry of role i. unitName becomes companyName and postName
        // becomes positionName.
        List<QueryRole.RoleInfoDtos.UserWorkHistoriesBean> roleWorkHistoryList = roleInfoDtosList.get(i).userWorkHistories;
        for (int j = 0 ; j < roleWorkHistoryList.size() ; j++) {
            QueryRole.RoleInfoDtos.UserWorkHistoriesBean userWorkHistoriesBean = roleWorkHistoryList.get(j);
            WorkExperienceDS workExperienceDS = new WorkExperienceDS();
            workExperienceDS.endTime = userWorkHistoriesBean.stopDate;
            workExperienceDS.startTime = userWorkHistoriesBean.startDate;
            workExperienceDS.workExperienceId = ""+userWorkHistoriesBean.id;
            workExperienceDS.userId = ""+userWorkHistoriesBean.userId;
            workExperienceDS.roleId = ""+userWorkHistoriesBean.roleId;
            workExperienceDS.companyName = userWorkHistoriesBean.unitName;
            workExperienceDS.positionName = userWorkHistoriesBean.postName;
            workExperienceDS.save();
        }
    }

    private void saveRoleBasicInfoFromServer(List<QueryRole.RoleInfoDtos> roleInfoDtosList, RoleInfoDS roleInfoDS, int i) {
        // Fills the basic role fields without saving. saveRoleDetailInfoFromServer saves the same
        // object afterwards.
        QueryRole.RoleInfoDtos.RoleBasicInfoMessageBean roleBasicInfoMessageBean = roleInfoDtosList.get(i).getRoleBasicInfoMessage();
        roleInfoDS.userId = ""+roleBasicInfoMessageBean.getUserId();
        roleInfoDS.isPrivate = roleBasicInfoMessageBean.isPrivate;
        roleInfoDS.roleId = ""+roleBasicInfoMessageBean.getId();
        roleInfoDS.roleName = roleBasicInfoMessageBean.getRoleName();
        roleInfoDS.roleNickName = roleBasicInfoMessageBean.getRoleNickName();
        roleInfoDS.birthDate = roleBasicInfoMessageBean.getBirthDate();
        roleInfoDS.sex = roleBasicInfoMessageBean.getSex();
        roleInfoDS.roleCategory = roleBasicInfoMessageBean.getRoleCategory();
        roleInfoDS.roleHeadUrl = roleBasicInfoMessageBean.getRoleHeadUrl();
        roleInfoDS.findMeNumber = roleBasicInfoMessageBean.roleNumber;
        roleInfoDS.isDeleted = roleBasicInfoMessageBean.getIsDeleted();
    }

    private void saveRoleDetailInfoFromServer(List<QueryRole.RoleInfoDtos> roleInfoDtosList,RoleInfoDS roleInfoDS,int i) {
        // Adds the emotional-friendship details, including infoId, to the same object and saves
        // it.
        QueryRole.RoleInfoDtos.RoleEmotionalFriendShip roleEmotionalFriendShip = roleInfoDtosList.get(i).getRoleEmotionalFriendShip();
        roleInfoDS.album = roleEmotionalFriendShip.getAlbum();
        roleInfoDS.buyCar = roleEmotionalFriendShip.getBuyCar();
        roleInfoDS.dateMarry = roleEmotionalFriendShip.getDateMarry();
        roleInfoDS.education = roleEmotionalFriendShip.getEducation();
        roleInfoDS.infoId = ""+roleEmotionalFriendShip.getId();
        LogUtil.d("roleInfoDS1",gson.toJson(roleInfoDS));
        roleInfoDS.emotionalState = roleEmotionalFriendShip.getEmotionalState();
        roleInfoDS.height = roleEmotionalFriendShip.getHeight();
        roleInfoDS.housingSituation = roleEmotionalFriendShip.getHousingSituation();
        roleInfoDS.isChildren = roleEmotionalFriendShip.getIsChirden();
        roleInfoDS.isDrink = roleEmotionalFriendShip.getIsDrink();
        roleInfoDS.isSmoking = roleEmotionalFriendShip.getIsSmoking();
        roleInfoDS.isWantChildren = roleEmotionalFriendShip.getIsWantChirden();
        roleInfoDS.monthlyIncome = roleEmotionalFriendShip.getMonthlyIncome();
        roleInfoDS.nation = roleEmotionalFriendShip.getNation();
        roleInfoDS.occupation = roleEmotionalFriendShip.getOccupation();
        roleInfoDS.orgin = roleEmotionalFriendShip.getOrgin();
        roleInfoDS.weight = roleEmotionalFriendShip.getWeigth();
        roleInfoDS.workPlace = roleEmotionalFriendShip.getWorkPalce();
        roleInfoDS.myText = roleEmotionalFriendShip.getMyText();
        boolean result = roleInfoDS.save();
        LogUtil.d("save",""+result);
        // Reads the saved row back by roleId for the log.
        List<RoleInfoDS> roleInfoDSList = DataSupport.where("roleId=?",roleInfoDS.roleId).find(RoleInfoDS.class);
        RoleInfoDS savedRoleInfoDS = roleInfoDSList.get(0);
        LogUtil.d("roleInfoDS1",gson.toJson(savedRoleInfoDS));
    }

    private void getHideRoleInfo(final String accid) {
        OkGo.<String>get("http://www.server.example/rice-main-business/nimserver/role/user/show/ps/query")
                .tag(this)
                .params("userId",accid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Each entry updates the matching role saved by getAllMyRoleInfo, so every
                        // listed roleId must already have a local row.
                        HideRole hideRole = gson.fromJson(response.body(), HideRole.class);
                        if (hideRole.code == 200) {
                            for(int i = 0 ; i < hideRole.msg.size() ; i ++) {
                                RoleInfoDS roleInfoDS = DataSupport.where("roleId=?",""+hideRole.msg.get(i).roleId)
                                        .find(RoleInfoDS.class).get(0);
                                roleInfoDS.roleCode = hideRole.msg.get(i).roleCode;
                                // isHige 0 stores isHide as the string false, and any other value
                                // stores true.
                                if (hideRole.msg.get(i).isHige == 0) {
                                    roleInfoDS.isHide = "false";
                                } else {
                                    roleInfoDS.isHide = "true";
                                }
                                roleInfoDS.updateAll("roleId=?",roleInfoDS.roleId);
                            }
                            // The next step runs only on code 200.
                            getAllFriendsFromServer(accid);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("onError","获取角色隐藏信息失败");
                        mLoadingDialog.dismiss();
                        Toast.makeText(mContext,R.string.load_failed,Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void queryAccountInfo(final String accid) {
        OkGo.<String>get("https://www.server.example/rice-main-business/user/get/account")
                .tag(this)
                .params("userId",accid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        QueryAccount queryAccount = gson.fromJson(response.body(), QueryAccount.class);
                        // the body holds the pay password, so only the result code is logged
                        LogUtil.d("QueryAccount",""+queryAccount.code);
                        if (queryAccount.code == 200) {
                            // updateAll on the account's existing row writes the balance, the
                            // linked account ids and the pay password. The linked display name and
                            // head image are written only when that block is present.
                            AccountDS accountDS = new AccountDS();
                            accountDS.acountMoney = queryAccount.msg.userAmount;
                            accountDS.userWechatOpenId = queryAccount.msg.userWechatOpenId;
                            accountDS.userAlibaOpneId = queryAccount.msg.userAlibaOpneId;
                            accountDS.userPayPassWord = queryAccount.msg.userPayWord;
                            if (queryAccount.msg.userWechatBuild != null) {
                                accountDS.weChatNickName = queryAccount.msg.userWechatBuild.nickName;
                                accountDS.weChatHead = queryAccount.msg.userWechatBuild.headimgurl;
                            }
                            accountDS.updateAll("userId=?",accid);
                        }
                        // The chain continues even when the code is not 200.
                        getAllMyRoleInfo(accid);
                        //获取我的角色信息
                    }

                    @Override
                    public void onError(Response<String> response) {
                        mLoadingDialog.dismiss();
                        Toast.makeText(mContext,R.string.load_failed,Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void getAllFriendsFromServer(final String accid) {
        OkGo.<String>get("http://www.server.example/rice-main-business/frendship/user/select/")
                .tag(this)
                .params("userId",accid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // On code 200 each friend is inserted as a new FriendDS, and the chain
                        // moves on to the followed accounts.
                        QueryAllFriends2 queryAllFriends = gson.fromJson(response.body(), QueryAllFriends2.class);
                        LogUtil.d("请求好友列表","成功");
                        LogUtil.d("好友列表json",response.body());
                        if (queryAllFriends.code == 200) {
                            for (int i = 0 ; i < queryAllFriends.msg.size() ; i++) {
                                QueryAllFriends2.MsgBean msgBean = queryAllFriends.msg.get(i);
                                saveFriendToDb(msgBean);
                            }
                            getAllAttentionsFromServer(accid);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        mLoadingDialog.dismiss();
                        Toast.makeText(mContext,R.string.load_failed,Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void saveFriendToDb(QueryAllFriends2.MsgBean msgBean) {
        // Inserts one row per call and keeps it in the friendDS field. userId and roleId are this
        // side, accid and accidRoleId the friend.
        friendDS = new FriendDS();
        friendDS.userRoleId = msgBean.roleId;
        friendDS.userId = msgBean.userId;
        friendDS.friendRoleId = msgBean.accidRoleId;
        friendDS.friendId = msgBean.accid;
        friendDS.isDeleted = msgBean.isDeleted;
        friendDS.findMeNumber = msgBean.roleBasicInfoMessage.roleNumber;
        friendDS.groupName = msgBean.roleBasicInfoMessage.roleName;
        friendDS.roleNickName = msgBean.roleBasicInfoMessage.roleNickName;
        LogUtil.d("在线获取1", friendDS.roleNickName);
        friendDS.birthDate = msgBean.roleBasicInfoMessage.birthDate;
        friendDS.sex = msgBean.roleBasicInfoMessage.sex;
        friendDS.roleCategory = msgBean.roleBasicInfoMessage.roleCategory;
        friendDS.roleHeadUrl = msgBean.roleBasicInfoMessage.roleHeadUrl;
        friendDS.myText = msgBean.roleBasicInfoMessage.myText;
        LogUtil.d("在线获取2", friendDS.roleNickName);
        // save returns false when LitePal cannot insert the row. The result is only logged.
        boolean result = friendDS.save();
        LogUtil.d("在线获取3", friendDS.roleNickName);
        if (result) {
            LogUtil.d("好友保存结果","好友保存成功");
        } else {
            LogUtil.d("好友保存结果","好友保存失败");
        }
    }

    private void saveFriendToDb(QueryDetailFriend queryDetailFriend , String s , String userRoleId) {
        // Saves only entries whose roleId equals s. Here the sides are the reverse of the other
        // overloads: friendId comes from userId, and userId from accid.
        for (int i = 0 ; i < queryDetailFriend.getMsg().size() ; i++) {
            friendDS = new FriendDS();
            if (queryDetailFriend.getMsg().get(i).getRoleId().equals(s)) {
                friendDS.userRoleId = userRoleId;
                friendDS.userId = queryDetailFriend.getMsg().get(i).getAccid();
                // The role id text is parsed to an int for friendRoleId.
                friendDS.friendRoleId = Integer.parseInt(queryDetailFriend.getMsg().get(i).getRoleId());
                friendDS.friendId = queryDetailFriend.getMsg().get(i).getUserId();
                friendDS.isDeleted = queryDetailFriend.getMsg().get(i).getIsDeleted();
                friendDS.findMeNumber = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleBasicInfoMessage().getRoleNumber();
                friendDS.groupName = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleBasicInfoMessage().getRoleName();
                friendDS.roleNickName = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleBasicInfoMessage().getRoleNickName();
                LogUtil.d("在线获取1", friendDS.roleNickName);
                friendDS.birthDate = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleBasicInfoMessage().getBirthDate();
                friendDS.sex = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleBasicInfoMessage().getSex();
                friendDS.roleCategory = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleBasicInfoMessage().getRoleCategory();
                friendDS.roleHeadUrl = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleBasicInfoMessage().getRoleHeadUrl();
                friendDS.myText = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleBasicInfoMessage().getMyText();
                // The detail step writes into the friendDS field, so it must run before the save
                // that follows.
                saveFriendDetailInfoToDb(queryDetailFriend, i);
                LogUtil.d("在线获取2", friendDS.roleNickName);
                boolean result = friendDS.save();
                LogUtil.d("在线获取3", friendDS.roleNickName);
                if (result) {
                    LogUtil.d("好友保存结果","好友保存成功");
                } else {
                    LogUtil.d("好友保存结果","好友保存失败");
                }
            }
        }
    }

    private void saveFriendDetailInfoToDb(QueryDetailFriend queryDetailFriend , int i) {
        // Copies the emotional-friendship details of entry i into the current friendDS field.
        friendDS.emotionalState = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip().getEmotionalState();
        friendDS.height = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip().getHeight();
        friendDS.education = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip().getEducation();
        friendDS.occupation = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip().getOccupation();
        friendDS.weight = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip().getWeigth();
        friendDS.nation = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip().getNation();
        friendDS.orgin = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip().getOrgin();
        friendDS.workPlace = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip().getWorkPalce();
        friendDS.monthlyIncome = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip().getMonthlyIncome();
        friendDS.housingSituation = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip().getHousingSituation();
        friendDS.buyCar = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip().getBuyCar();
        friendDS.isSmoking = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip().getIsSmoking();
        friendDS.isDrink = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip().getIsDrink();
        friendDS.dateMarry = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip().getDateMarry();
        friendDS.isChildren = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip().getIsChirden();
        friendDS.isWantChildren = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip().getIsWantChirden();
        friendDS.album = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip().getAlbum();
    }

    private void getAllAttentionsFromServer(final String userAccid) {
        // accid is the current account, so the reply lists the accounts it follows.
        OkGo.<String>get("http://www.server.example/rice-main-business/frendship/user/concern/accid/select")
                .tag(this)
                .params("accid",userAccid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AttentionFansList attentionList = gson.fromJson(response.body(), AttentionFansList.class);
                        if (attentionList.code == 200) {
                            for (int i = 0 ; i < attentionList.msg.size() ; i++) {
                                AttentionFansList.MsgBean attentionMsgBean = attentionList.msg.get(i);
                                saveAttentionToDB(attentionMsgBean);
                            }
                            getAllFansFromServer(userAccid);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("onError","获取我的关注失败");
                        mLoadingDialog.dismiss();
                        Toast.makeText(mContext,R.string.load_failed,Toast.LENGTH_SHORT).show();
                    }
                });
    }


    private void saveAttentionToDB(AttentionFansList.MsgBean msgBean) {
        AttentionDS attentionDS = new AttentionDS();
        // accid and accidRoleId are this side, userId and roleId the followed account.
        attentionDS.userRoleId = msgBean.accidRoleId + "";
        attentionDS.userId = msgBean.accid + "";
        attentionDS.attentionRoleId = msgBean.roleId;
        attentionDS.attentionId = msgBean.userId + "";
        // Entries without role basic info are skipped and not saved.
        if (msgBean.rtcRoleBasicInfoMessage != null) {
            attentionDS.findMeNumber = msgBean.rtcRoleBasicInfoMessage.roleNumber + "";
            attentionDS.groupName = msgBean.rtcRoleBasicInfoMessage.roleName;
            attentionDS.roleNickName = msgBean.rtcRoleBasicInfoMessage.roleNickName;
            attentionDS.birthDate = msgBean.rtcRoleBasicInfoMessage.birthDate;
            attentionDS.sex = msgBean.rtcRoleBasicInfoMessage.sex;
            attentionDS.roleCategory = msgBean.rtcRoleBasicInfoMessage.roleCategory;
            attentionDS.roleHeadUrl = msgBean.rtcRoleBasicInfoMessage.roleHeadUrl;
            attentionDS.myText = msgBean.rtcRoleBasicInfoMessage.myText;
            attentionDS.save();
        }
    }

    //获取我的粉丝
    private void getAllFansFromServer(final String uid) {
        // userId is the current account, so the reply lists its fans. Code 200 saves them and
        // moves on to organizations.
        OkGo
                .<String>get("http://www.fm-server.example/rice-main-business/frendship/user/concern/user/select")
                .tag(this)
                .params("userId", uid)
                .execute(
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                //解析数据
                                AttentionFansList attentionFansList = gson.fromJson(response.body(),
                                        AttentionFansList.class);
                                LogUtil.d("粉丝列表", response.body());
                                if (attentionFansList.code == 200) {
                                    for (int i = 0; i < attentionFansList.msg.size(); i++) {
                                        saveFansToDB(attentionFansList.msg.get(i));
                                    }
                                    getAllOrganizationInfoFromServer(uid);
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                LogUtil.d("onError", "获取我的粉丝失败");
                                mLoadingDialog.dismiss();
                                Toast.makeText(mContext, R.string.load_failed, Toast.LENGTH_SHORT).show();
                            }
                        }
                );
    }

    private void saveFansToDB(AttentionFansList.MsgBean msgBean) {
        // userId and roleId are this side, accid and accidRoleId the fan. The role basic info must
        // be present, since its fields are read without a null check.
        FansDS fansDS = new FansDS();
        fansDS.userRoleId = msgBean.roleId + "";
        fansDS.userId = msgBean.userId + "";
        fansDS.fansRoleId = msgBean.accidRoleId;
        fansDS.fansId = msgBean.accid + "";
        fansDS.findMeNumber = msgBean.etcRoleBasicInfoMessage.roleNumber + "";
        fansDS.groupName = msgBean.etcRoleBasicInfoMessage.roleName;
        fansDS.roleNickName = msgBean.etcRoleBasicInfoMessage.roleNickName;
        fansDS.birthDate = msgBean.etcRoleBasicInfoMessage.birthDate;
        fansDS.sex = msgBean.etcRoleBasicInfoMessage.sex;
        fansDS.roleCategory = msgBean.etcRoleBasicInfoMessage.roleCategory;
        fansDS.roleHeadUrl = msgBean.etcRoleBasicInfoMessage.roleHeadUrl;
        fansDS.myText = msgBean.etcRoleBasicInfoMessage.myText;
        fansDS.save();
    }


    /**
     * 获取所有组织信息
     * @param userAccid
     */
    private void getAllOrganizationInfoFromServer(final String userAccid) {
        OkGo.<String>get("http://www.fm-server.example/rice-main-business/query/user/institu/frame/work").tag(this).params("userId", userAccid).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                OrganizationListBean bean;
                LogUtil.d("组织信息", response.body());
                bean = gson.fromJson(response.body(), OrganizationListBean.class);
                // On code 200 each organization is inserted, a null list is skipped, and the chain
                // moves on to remarks.
                if (bean.code == 200) {
                    if (bean.msg != null) {
                        for (int i = 0; i < bean.msg.size(); i++) {
                            OrganizationListBean.MsgBean msgBean = bean.msg.get(i);

                            OrganizationDS organizationDS = new OrganizationDS();
                            organizationDS.userId = msgBean.userId + "";
                            // category is stored as nextType, and infoShowImages and infoShowVideo
                            // as the picture and video URLs.
                            organizationDS.nextType = msgBean.category;
                            organizationDS.organizationId = msgBean.id;
                            organizationDS.infoCode = msgBean.infoCode;
                            organizationDS.logoUrl = msgBean.infoLogo;
                            organizationDS.name = msgBean.infoName;
                            organizationDS.headUrl = msgBean.headImage;
                            organizationDS.createDate = msgBean.createDate;
                            organizationDS.pictureUrl = msgBean.infoShowImages;
                            organizationDS.videoUrl = msgBean.infoShowVideo;
                            organizationDS.save();
                        }
                    }
                    getAllReMarkInfoFromServer(userAccid);
                }
            }

            @Override
            public void onError(Response<String> response) {
                mLoadingDialog.dismiss();
                Toast.makeText(mContext, R.string.load_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取用户所有的备注信息
     * @param userAccid
     */
    private void getAllReMarkInfoFromServer(final String userAccid) {
        OkGo.<String>get("http://www.fm-server.example/rice-main-business/nimserver/role/remark/user/by/userid").tag(this).params("userId", userAccid).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                RemarkInfoResponse bean;
                LogUtil.d("remark信息", response.body());
                bean = gson.fromJson(response.body(), RemarkInfoResponse.class);
                if (bean.code == 200) {
                    for (int i = 0; i < bean.msg.size(); i++) {
                        RemarkInfoResponse.MsgBean msgBean = bean.msg.get(i);
                        // Each remark goes to one table only, chosen in the order friend,
                        // followed, fan. An account with none of these rows gets no remark.
                        List<FriendDS> friendDSes = DataSupport.where("friendId=?", bean.msg.get(i)
                                .accid).find(FriendDS.class);
                        List<AttentionDS> attentionDSes = DataSupport.where("attentionId=?", bean.msg
                                .get(i).accid).find(AttentionDS.class);
                        List<FansDS> fansDSes = DataSupport.where("fansId=?", bean.msg.get(i).accid)
                                .find(FansDS.class);
                        if (friendDSes.size() > 0) {
                            FriendDS friendDS = new FriendDS();
                            friendDS.remarkName = msgBean.remarkName;
                            friendDS.remarkPhone = msgBean.remarkPhone;
                            friendDS.remarkDesc = msgBean.remarkText;
                            // noShowMyDynamic is stored in isShowDynamics and noShowItsDynamic in
                            // isNeedFriendDynamics.
                            friendDS.isShowDynamics = msgBean.noShowMyDynamic;
                            friendDS.isNeedFriendDynamics = msgBean.noShowItsDynamic;
                            friendDS.updateAll("friendId=?", msgBean.accid);
                        } else if (attentionDSes.size() > 0) {
                            AttentionDS attentionDS = new AttentionDS();
                            attentionDS.remarkName = msgBean.remarkName;
                            attentionDS.remarkPhone = msgBean.remarkPhone;
                            attentionDS.remarkDesc = msgBean.remarkText;
                            attentionDS.isShowDynamics = msgBean.noShowMyDynamic;
                            attentionDS.isNeedFriendDynamics = msgBean.noShowItsDynamic;
                            attentionDS.updateAll("attentionId=?", msgBean.accid);
                        } else if (fansDSes.size() > 0) {
                            FansDS fansDS = new FansDS();
                            fansDS.remarkName = msgBean.remarkName;
                            fansDS.remarkPhone = msgBean.remarkPhone;
                            fansDS.remarkDesc = msgBean.remarkText;
                            fansDS.isShowDynamics = msgBean.noShowMyDynamic;
                            fansDS.isNeedFriendDynamics = msgBean.noShowItsDynamic;
                            fansDS.updateAll("fansId=?", msgBean.accid);
                        }
                    }
                    // The next step runs only on code 200.
                    getDistanceNoticeSetting(userAccid);
                }
            }

            @Override
            public void onError(Response<String> response) {
                mLoadingDialog.dismiss();
                Toast.makeText(mContext, R.string.load_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 查询该用户关注的好友的自动提醒设定记录
     *
     * @param userAccid
     */
    private void getDistanceNoticeSetting(final String userAccid) {
        OkGo.<String>get("http://www.fm-server.example/rice-main-business/user/inter/action/notice/infos").tag(this).
                params("userId", userAccid).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // No code is checked. Each entry writes the distance and frequency into the friend
                // row with that account id, and the chain continues whatever the reply.
                QueryDistanceNoticeBean bean = gson.fromJson(response.body(), QueryDistanceNoticeBean
                        .class);
                for (int i = 0; i < bean.msg.size(); i++) {
                    FriendDS friendDS = new FriendDS();
                    friendDS.distanceHintDistanceValue = bean.msg.get(i).unitGeo;
                    friendDS.distanceHintFrequencyValue = bean.msg.get(i).unitCount;
                    friendDS.updateAll("friendId=?", bean.msg.get(i).accid + "");
                    //更新两个信息，距离、频率
                }
                getSettingAboutSOS(userAccid);
            }

            @Override
            public void onError(Response<String> response) {
                mLoadingDialog.dismiss();
                Toast.makeText(mContext, R.string.request_failed, Toast.LENGTH_SHORT).show();
                LogUtil.d("近距提示设置", "onFailure");
            }
        });
    }

    /**
     * 有新群时调用
     *
     * @param groupId
     * @param context
     */
    public void upDataMyOneGroup(final CustomNotification customNotification,final String groupId, Context context, final String refreshType) {
        // Refreshes one group from the server, reconciles its member rows, and then reads the
        // group's admins again.
        OkGo.<String>get("http://www.fm-server.example/rice-main-business/corwd/query/by/id")
                .params("userId", FanMiCache.getAccount())
                .params("id", groupId)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("请求群信息", "onSuccess");
                        LogUtil.d("新群", "群id==" + groupId);
                        //解析要更新群的信息
                        SingleGroupInfoRespond singleGroupInfoRespond = new Gson().fromJson
                                (response.body(), SingleGroupInfoRespond.class);
                        if (singleGroupInfoRespond.code == 200 && singleGroupInfoRespond.msg != null) {
                            /**
                             * 将群成员设置为失效，数据更新后再设置有效
                             */
                            GroupMemberDS groupMemberDS = new GroupMemberDS();
                            // All member rows of the group are first marked invalid. Each member
                            // in the reply is written back with isInvalidData false, so members
                            // who are no longer in the group stay invalid.
                            groupMemberDS.isInvalidData = "true";
                            groupMemberDS.updateAll("groupId=?", groupId);
                            final SingleGroupInfoRespond.MsgBean.UserCrowdBean crowdDetail =
                                    singleGroupInfoRespond.msg.userCrowd;
                            List<SingleGroupInfoRespond.MsgBean.RoleBasicInfoMessageBean>
                                    roleBasicInfoMessage = singleGroupInfoRespond.msg
                                    .roleBasicInfoMessage;
                            List<SingleGroupInfoRespond.MsgBean.UsersBean> users =
                                    singleGroupInfoRespond.msg.users;
                            GroupDS groupDS = new GroupDS();
                            groupDS.groupCreatedTime = crowdDetail.createDate;
                            groupDS.groupId = crowdDetail.id + "";
                            // Resets this account's pending-apply flag for the group to false.
                            SharePreferenceUtil.saveBoolean(context,FanMiCache
                                    .getAccount() + "applyJoin" + crowdDetail
                                    .id,false);
                            groupDS.groupCreator = crowdDetail.userId;
                            groupDS.userId = FanMiCache.getAccount();
                            groupDS.verifyMode = crowdDetail.crowdAuth + "";
                            groupDS.groupKeyF = crowdDetail.crowdKeyF;
                            groupDS.isInvalidData = "false";
                            groupDS.groupKeyS = crowdDetail.crowdKeyS;
                            groupDS.groupKeyT = crowdDetail.crowdKeyT;
                            groupDS.groupName = crowdDetail.crowdName;
                            // The member count is the number of role entries returned.
                            groupDS.memberCount = "" + roleBasicInfoMessage.size();
                            groupDS.groupAddress = crowdDetail.crowdAddress;
                            groupDS.groupDesc = crowdDetail.crowdText;
                            groupDS.groupHead = crowdDetail.crowdHeadImage;
                            StringBuilder groupHead = new StringBuilder();
                            StringBuilder groupName = new StringBuilder();
                            for (int i = 0; i < roleBasicInfoMessage.size(); i++) {
                                //获取一下群成员的信息，没有就添加，有就更新--添加/更新
                                GroupMemberDS groupMember = new GroupMemberDS();
                                groupMember.groupId = groupDS.groupId;
                                groupMember.userId = roleBasicInfoMessage.get(i).userId;
                                groupMember.isDeleted = roleBasicInfoMessage.get(i).isDeleted + "";
                                groupMember.accountId = FanMiCache.getAccount();
                                groupMember.groupId = groupId;
                                groupMember.isInvalidData = "false";
                                groupMember.findMeNumber = roleBasicInfoMessage.get
                                        (i).roleNumber;
                                groupMember.birthDate = roleBasicInfoMessage.get
                                        (i).birthDate;
                                groupMember.myText = roleBasicInfoMessage.get
                                        (i).myText;

                                groupMember.roleCategory = roleBasicInfoMessage.get
                                        (i).roleCategory + "";
                                groupMember.roleHeadUrl = roleBasicInfoMessage.get
                                        (i).roleHeadUrl;
                                groupMember.roleName = roleBasicInfoMessage.get
                                        (i).roleName;
                                groupMember.roleNickName = roleBasicInfoMessage.get
                                        (i).roleNickName;
                                // The first five members form the default head and name. Members
                                // A, B and C give the name A、B、C、 and the head h1,h2,h3, with a
                                // separator after every item.
                                if (i < 5) {
                                    groupHead.append(groupMember.roleHeadUrl);
                                    groupHead.append(",");
                                    groupName.append(groupMember.roleNickName);
                                    groupName.append("、");
                                }
                                groupMember.sex = roleBasicInfoMessage.get
                                        (i).sex;
                                groupMember.fDate = roleBasicInfoMessage.get
                                        (i).fDate + "";
                                // The creator gets level 1. Other levels come from
                                // queryAllMyGroupAdmin.
                                if (groupMember.userId.equals(groupDS.groupCreator)) {
                                    groupMember.groupLevel = "1";
                                }
                                // Each member's in-group nickname and join category come from the
                                // matching users entry. The entry of the current account also sets
                                // this account's role and nickname-display flag on the group.
                                for (int j = 0; j < users.size(); j++) {
                                    SingleGroupInfoRespond.MsgBean.UsersBean usersBean = users.get
                                            (j);
                                    if (groupMember.userId.equals(usersBean.userId + "")) {
                                        groupMember.inGroupNickName = usersBean
                                                .selfCrowdName;
                                        groupMember.joinCategory = usersBean
                                                .joinCategory;
                                    }
                                    if (FanMiCache.getAccount().equals(usersBean.userId + "")) {
                                        groupDS.userRoleId = usersBean.roleId;
                                        // isShowCrowdName 0 stores false, and any other value
                                        // stores true.
                                        if (usersBean.isShowCrowdName == 0) {
                                            groupDS.isShowInGroupNickName = "false";
                                        } else {
                                            groupDS.isShowInGroupNickName = "true";
                                        }
                                    }
                                }
                                List<GroupMemberDS> groupMemberDSes = DataSupport.where("groupId=? " +
                                        "and userId=?",
                                        groupDS.groupId, groupMember.userId).find(GroupMemberDS
                                        .class);
                                // Upsert keyed by group and member.
                                if (groupMemberDSes.size() > 0) {
                                    groupMember.updateAll("groupId=? and userId=?", groupId,
                                            groupMember.userId);
                                } else {
                                    groupMember.save();
                                }
                            }
                            groupDS.defaultGroupHead = groupHead.toString();
                            groupDS.defaultGroupName = groupName.toString();
                            List<GroupDS> groupDSes = DataSupport.where("userId=? and groupId=?", FanMiCache.getAccount(), groupDS.groupId).
                                    find(GroupDS.class);
                            // Upsert of the group row for the current account.
                            if (groupDSes.size() > 0) {
                                groupDS.updateAll("userId=? and groupId=?", FanMiCache.getAccount(), groupId);
                            } else {
                                groupDS.save();
                            }
                            // The notification that triggered the refresh, if any, is marked
                            // handled.
                            if(customNotification != null){
                                NotificationDS notificationDS = new NotificationDS();
                                notificationDS.isDeal = 1;
                                notificationDS.updateAll("notificationTime=?",customNotification
                                        .getTime() +"");
                            }

                            List<String> groupList = new ArrayList<>();
                            groupList.add(groupId);
                            // Admins are queried for this one group. Reaching its end posts the
                            // same first-login success event and local refresh as the full sync.
                            queryAllMyGroupAdmin(groupList,0,refreshType,FanMiCache.getAccount());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        LogUtil.d("请求群信息", "onFailure");
                    }
                });

    }

    /**
     * 获取群信息
     *
     * @param userAccid
     */
    private void getAllMyGroupFromServer(final String userAccid) {
        OkGo.<String>get("http://www.fm-server.example/rice-main-business/corwd/user").tag(this)
                .params("userId", userAccid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        //解析数据
                        MyGroupList myGroupList = gson.fromJson(response.body(), MyGroupList
                                .class);
                        // Collects the id of every group the account is in and resets each group's
                        // applyJoin flag. The groups are then fetched one at a time, and an
                        // account with no groups finishes the sync at once.
                        if (myGroupList.code == 200) {
                            List<MyGroupList.MsgBean> myGroups = myGroupList.msg;
                            List<String> groupIdList = new ArrayList<>();
                            for (int m = 0; m < myGroups.size(); m++) {
                                groupIdList.add(myGroups.get(m).crowdId + "");
                                SharePreferenceUtil.saveBoolean(mContext,FanMiCache
                                        .getAccount() + "applyJoin" + myGroups.get(m).crowdId,false
                                        );
                            }
                            if (groupIdList.size() > 0) {
                                getMyOneGroupInfo(userAccid, groupIdList, 0);
                            } else {
                                getAllMyDataSucceed();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("onError", "获取我的关注失败");
                        mLoadingDialog.dismiss();
                        Toast.makeText(mContext, R.string.load_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 获取sos关于自己的一些设置（是否开启，是否包含声音）
     *
     * @param userAccid
     */
    private void getSettingAboutSOS(final String userAccid) {
        OkGo.<String>get("http://www.fm-server.example/rice-main-business/sos/user/info/set/up").params("userId", userAccid).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                SOSSettingBean bean = gson.fromJson(response.body(), SOSSettingBean.class);
                if (bean.code == 200 && bean.msg != null) {
                    LocalSettingDS localSettingDS = new LocalSettingDS();
                    localSettingDS.userId = userAccid;
                    // A value of 1 sets the flag. Otherwise setToDefault is needed, because
                    // updateAll skips fields that hold default values and a plain false would not
                    // be written.
                    if (bean.msg.sosAmbitus == 1) {
                        localSettingDS.isSelectedNearHelp = true;
                    } else {
                        localSettingDS.setToDefault("isSelectedNearHelp");
                    }
                    if (bean.msg.sosVoice == 1) {
                        localSettingDS.isSelectedNearHelpAboutAudio = true;
                    } else {
                        localSettingDS.setToDefault("isSelectedNearHelpAboutAudio");
                    }
                    List<LocalSettingDS> localSettingDSes = DataSupport.where("userId=?", userAccid).find
                            (LocalSettingDS.class);
                    // Existing settings are updated, otherwise a row is inserted.
                    if (localSettingDSes.size() > 0) {
                        localSettingDS.updateAll("userId=?", FanMiCache.getAccount());
                    } else {
                        localSettingDS.save();
                    }
                }
                // The chain continues whatever the code.
                getEmergencyContact(userAccid);
            }

            @Override
            public void onError(Response<String> response) {
                LogUtil.d("onError", "获取sos设置失败");
                mLoadingDialog.dismiss();
                Toast.makeText(mContext, R.string.load_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getEmergencyContact(final String userAccid) {
        OkGo.<String>get("http://www.fm-server.example/rice-main-business/sos/user/info/contacs/set/up")
                .params("userId", userAccid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        /**
                         * 返回数据中包含紧急联系人的绑定状态
                         * */
                        EmergencyContactList bean = gson.fromJson(response.body(),
                                EmergencyContactList.class);
                        if (bean.code == 200 && bean.msg != null) {
                            EmergencyContactDS emergencyContactDS;
                            for (int i = 0; i < bean.msg.size(); i++) {
                                EmergencyContactList.MsgBean msgBean = bean.msg.get(i);
                                emergencyContactDS = new EmergencyContactDS();
                                emergencyContactDS.emergencyContactId = msgBean.id + "";
                                emergencyContactDS.userId = userAccid;
                                emergencyContactDS.adverseId = msgBean.accid + "";
                                emergencyContactDS.adverseName = msgBean.accidName;
                                // Each flag follows the same rule: 1 sets true, and anything else
                                // is reset through setToDefault so that updateAll writes it.
                                if (msgBean.isChoice == 1) {
                                    emergencyContactDS.isOpen = true;
                                } else {
                                    emergencyContactDS.setToDefault("isOpen");
                                }
                                if (msgBean.sosVoice == 1) {
                                    emergencyContactDS.isSelectedAudio = true;
                                } else {
                                    emergencyContactDS.setToDefault("isSelectedAudio");
                                }
                                if (msgBean.sosVideo == 1) {
                                    emergencyContactDS.isSelectedVideo = true;
                                } else {
                                    emergencyContactDS.setToDefault("isSelectedVideo");
                                }
                                // Status 0 resets bindStatue to its default, and any other status
                                // is stored as it is.
                                if (msgBean.status == 0) {
                                    emergencyContactDS.setToDefault("bindStatue");
                                } else {
                                    emergencyContactDS.bindStatue = msgBean.status;
                                }
                                List<EmergencyContactDS> emergencyContactDSes = DataSupport.where("userId=? and " +
                                        "adverseId=?", userAccid, msgBean.accid + "").find
                                        (EmergencyContactDS.class);
                                // Upsert keyed by the account and the contact's account.
                                if (emergencyContactDSes.size() > 0) {
                                    emergencyContactDS.updateAll("userId=? and adverseId=?", userAccid, msgBean.accid + "");
                                } else {
                                    emergencyContactDS.save();
                                }
                            }
                        }
                        // The chain continues whatever the code.
                        getSOSNotifyInfo(userAccid);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("onError", "获取sos紧急联系人失败");
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        Toast.makeText(mContext, R.string.load_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }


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
                                         // Existence is checked by message id alone, while the
                                         // update also filters by the account.
                                         if (DataSupport.where("platformNotifyInfoId=?", msgBean.id+"").find(PlatformNotifyInfoDS.class).size() > 0) {
                                             platformNotifyInfoDS.updateAll("userId=? and platformNotifyInfoId=?", userAccid, msgBean.id+"");
                                         } else {
                                             platformNotifyInfoDS.save();     //存在则更新，不存在则新建
                                         }
                                     }
                                 }
                                 // Groups are the last server step of the chain and run whatever
                                 // this reply was.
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

    /**
     * Fetches group i of groupIdList and then recurses with i + 1, so groups load one after
     * another.
     */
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

                            // The parent organization is copied only when the group belongs to
                            // one.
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
                                // Same first-five default head and name as in upDataMyOneGroup.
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
                                // Member upsert keyed by group and member.
                                if (DataSupport.where("groupId=? and userId=?", groupDS.groupId,groupMemberDS.userId).find(GroupMemberDS.class).size() > 0) {
                                    groupMemberDS.updateAll("groupId=? and userId=?", groupDS.groupId, groupMemberDS.userId);
                                } else {
                                    groupMemberDS.save();
                                }
                            }

                            groupDS.defaultGroupHead = groupHeadSB.toString();
                            groupDS.defaultGroupName = groupNameSB.toString();

                            // Existence is checked by group id alone, while the update also
                            // filters by the account.
                            if (DataSupport.where("groupId=?", groupDS.groupId).find(GroupDS.class).size()
                                    > 0) {
                                groupDS.updateAll("groupId=? and userId=?", groupDS.groupId, userAccid);
                            }else {
                                groupDS.save();
                            }

                            // After the last group, admin levels are loaded, starting again with
                            // the first group.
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
                        // Each manager row writes its level into the matching member row. Levels 1
                        // and 2 are the values that the admin checks elsewhere in this class look
                        // for.
                        QueryAdmin queryAdmin = new Gson().fromJson(response.body(), QueryAdmin.class);
                        if (queryAdmin.code == 200) {
                            for (int j = 0; j < queryAdmin.msg.userCrowdManager.size(); j++) {
                                QueryAdmin.MsgBean.UserCrowdManagerBean managerBean = queryAdmin.msg.userCrowdManager.get(j);
                                GroupMemberDS groupMemberDS = new GroupMemberDS();
                                groupMemberDS.groupLevel = managerBean.managerLevel + "";
                                groupMemberDS.updateAll("groupId=? and userId=?", managerBean.crowdId + "", managerBean.userId + "");
                            }
                            // The last group ends the sync with the first-login event and a local
                            // refresh. Otherwise the next group is queried.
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
        // An advanced team in which invitees join without consent, any member may invite, and
        // applicants need no approval.
        TeamTypeEnum type = TeamTypeEnum.Advanced;
        // 创建群时设置的群属性
        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.BeInviteMode, TeamBeInviteModeEnum.NoAuth);//被邀请模式
        fields.put(TeamFieldEnum.InviteMode, TeamInviteModeEnum.All);//邀请模式
        fields.put(TeamFieldEnum.VerifyType, VerifyTypeEnum.Free);//验证模式
        final List<String> roleIdList=new ArrayList<>();
        // The caller's accountList is cleared and refilled from friendDSList, which keeps the
        // account list and the role id list in the same order.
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
                        // The team creator is stored for getGroupRelationWhenCreate, which gives
                        // that member level 1.
                        teamCreator=team.getCreator();// 创建人

                        // The team id from the SDK becomes the server's group id.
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
        // The creator's role must have a local row. Its nickname and head lead the default name
        // and head.
        RoleInfoDS roleInfoDS = DataSupport.where("roleId = ?", roleId).find(RoleInfoDS.class).get(0);

        StringBuilder headSB = new StringBuilder();
        StringBuilder nickNameSB = new StringBuilder();
        nickNameSB.append(roleInfoDS.roleNickName);
        nickNameSB.append("、");


        headSB.append(roleInfoDS.roleHeadUrl);
        headSB.append(",");

        // At most five friends follow the creator, so the defaults hold up to six entries. Creator
        // M with friends A and B gives M、A、B、.
        for(int headIndex = 0; headIndex < friendDSList.size(); headIndex ++){
            if(headIndex < 5) {
                headSB.append(friendDSList.get(headIndex).roleHeadUrl);
                headSB.append(",");
                nickNameSB.append(friendDSList.get(headIndex).roleNickName);
                nickNameSB.append("、");
            }
        }

        final GroupDS groupDS = new GroupDS();
        // verifyMode 0 is saved locally and sent as crowdAuth.
        groupDS.verifyMode = "0";
        groupDS.groupId = teamId;
        groupDS.userRoleId = roleId;
        groupDS.userId = FanMiCache.getAccount();
        groupDS.groupCreator = FanMiCache.getAccount();
        groupDS.defaultGroupName = nickNameSB.toString();
        // The member count is the invited friends plus the creator.
        groupDS.memberCount = (accountList.size()+1)+"";
        groupDS.defaultGroupHead = headSB.toString();
        groupDS.isShowInGroupNickName = "false";
        groupDS.isChattingToTop = "false";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        groupDS.groupCreatedTime = format.format(System.currentTimeMillis());

        //开始提交数据到服务器
        CreateNewGroup createNewGroup = new CreateNewGroup();
        // The team id must be numeric, since it is parsed as the group id.
        createNewGroup.setId(Integer.parseInt(teamId));
        createNewGroup.userId = FanMiCache.getAccount();
        createNewGroup.setCrowdAuth(groupDS.verifyMode);
        // With isIgnore set, the name, head, labels and description are neither saved nor sent;
        // only the default name and head are.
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
                        // The group is saved locally only after the server accepts it, and the
                        // next steps run only if that save succeeds.
                        boolean result = groupDS.save();
                        LogUtil.d("群保存到本地", result+"");

                        if(result) {
                            FriendsFragmentEvent friendsFragmentEvent = new FriendsFragmentEvent();
                            friendsFragmentEvent.type = "refresh_group";
                            friendsFragmentEvent.groupRefreshType = null;
                            EventBus.getDefault().post(friendsFragmentEvent);

                            // The creator is appended last to both lists, so the join loop enrols
                            // the invited friends first and the creator at the end.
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
        // Enrols accountList[i] with roleIdList[i] as category 0 and then recurses. The two lists
        // must have the same length.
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
                        // After the last member, the creator is recorded as admin.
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
        // Registers the current account as level 1 manager with the current time. The JSON object
        // is built from the map.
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


    private void getGroupRelationWhenCreate(final String groupId, final LoadingDialog loadingDialog,
                                            final Context context){
        // id is sent as an int parsed from the group id.
        OkGo.<String>get("http://www.backend.example/rice-main-business/corwd/user/desc")
                .tag(this)
                .params("userId", FanMiCache.getAccount())//用户id
                .params("id", Integer.parseInt(groupId))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("获取群关系","onSuccess");
                        LogUtil.d("群关系json",response.body());
                        GroupRelationRespond respond = gson.fromJson(response.body(),GroupRelationRespond.class);
                        if(respond.getCode()==200){
                            List<GroupRelationRespond.Msg> msgList = respond.getMsg();
                            for(int i=0;i<msgList.size();i++){
                                GroupRelationRespond.Msg msg = msgList.get(i);
                                // Each returned member is inserted as a new row. String fields use
                                // + "", so a null value is stored as the text null.
                                GroupMemberDS groupMember = new GroupMemberDS();
                                groupMember.groupId = groupId;
                                groupMember.accountId = FanMiCache.getAccount();
                                groupMember.userId = msg.getUserId()+"";
                                // The creator recorded in createOneNewGroup gets level 1 and no
                                // fDate.
                                if(groupMember.userId.equals(teamCreator)){
                                    groupMember.groupLevel="1";
                                }
                                groupMember.birthDate = msg.getBirthDate()+"";
                                groupMember.findMeNumber = msg.roleNumber;
                                groupMember.groupMemberRoleId = msg.getId()+"";
                                groupMember.myText = msg.getMyText()+"";
                                groupMember.roleCategory = msg.getRoleCategory()+"";
                                groupMember.roleHeadUrl = msg.getRoleHeadUrl()+"";
                                groupMember.roleName = msg.getRoleName()+"";
                                groupMember.roleNickName = msg.getRoleNickName()+"";
                                groupMember.sex = msg.getSex()+"";
                                groupMember.inGroupNickName = "";
                                if(!groupMember.userId.equals(teamCreator)){
                                    groupMember.fDate = msg.fDate;
                                }
                                groupMember.save();
                            }
                            sendGroupChattingNotificationToFriendWhenCreate(groupId, loadingDialog, context);
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("获取群关系","onFailure");
                        loadingDialog.dismiss();
                    }
                });
    }

    private void sendGroupChattingNotificationToFriendWhenCreate(final String groupId, final LoadingDialog loadingDialog,
                                                                 final Context context){
        CustomNotification customNotification = new CustomNotification();
        // A team notification reaches every member. invite_friend_to_create_a_group is in
        // noAnalysisNotify, so receivers do not list it in their notification center.
        customNotification.setSessionId(groupId);
        customNotification.setSessionType(SessionTypeEnum.Team);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("custom_notification_type","notification_center");
            jsonObj.put("notification_center","invite_friend_to_create_a_group");
            jsonObj.put("group_id",groupId);
            // The group row saved in postDataToCreateGroup supplies the name. An empty name falls
            // back to the default name built from member nicknames.
            GroupDS groupDS = DataSupport.where("groupId=?",groupId).find(GroupDS.class).get(0);
            if(groupDS.groupName!=null && !groupDS.groupName.equals("")){
                jsonObj.put("group_name",groupDS.groupName);
            }else{
                jsonObj.put("group_name",groupDS.defaultGroupName);
            }
            customNotification.setContent(jsonObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        customNotification.setSendToOnlineUserOnly(false);
        NIMClient.getService(MsgService.class).sendCustomNotification(customNotification).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // On success a tip message naming the creator is added to the chat, so the
                // creator's member row must exist for its nickname. The chat screen then opens,
                // and the creation screen, which must be a CreateGroupSettingActivity, closes.
                IMMessage message = MessageBuilder.createTipMessage(groupId, SessionTypeEnum.Team);
                CustomMessageConfig config = new CustomMessageConfig();
                config.enableUnreadCount = false;
                message.setConfig(config);
                message.setContent("\""+ DataSupport.where("userId=? and groupId=?",FanMiCache.getAccount(),groupId)
                        .find(GroupMemberDS.class).get(0).roleNickName +"\""+"邀请你加入了群聊");
                NIMClient.getService(MsgService.class).sendMessage(message, true);
                LogUtil.d("群聊通知", "onSuccess");
                FriendsFragmentEvent friendsFragmentEvent = new FriendsFragmentEvent();
                friendsFragmentEvent.type = "just_refresh_local";
                EventBus.getDefault().post(friendsFragmentEvent);
                loadingDialog.dismiss();
                TeamChattingActivity.actionStar(context, groupId);
                ((CreateGroupSettingActivity)context).finish();
            }

            @Override
            public void onFailed(int i) {
                loadingDialog.dismiss();
                LogUtil.d("群聊通知", "onFailed");
            }

            @Override
            public void onException(Throwable throwable) {
                loadingDialog.dismiss();
                LogUtil.d("群聊通知", "onException");
            }
        });
    }

    private void saveMyGroupListToDB(List<MyGroupList.MsgBean> msg,int position,String userId){
        // Builds a group row and inserts one member row per entry of the group at position in the
        // list.
        MyGroupList.MsgBean groupBean = msg.get(position);
        GroupDS groupDS = new GroupDS();
        groupDS.groupCreatedTime = groupBean.createDate;
        groupDS.groupId = groupBean.crowdId+"";
        groupDS.groupCreator = groupBean.userCrowd.userId+"";
        groupDS.userId = userId;
        if(groupBean.isShowCrowdName==0){
            groupDS.isShowInGroupNickName = "false";
        }else{
            groupDS.isShowInGroupNickName = "true";
        }
        groupDS.groupKeyF = groupBean.userCrowd.crowdKeyF;
        groupDS.groupKeyS = groupBean.userCrowd.crowdKeyS;
        groupDS.groupKeyT = groupBean.userCrowd.crowdKeyT;
        groupDS.groupName = groupBean.userCrowd.crowdName;
        groupDS.groupAddress = groupBean.userCrowd.crowdAddress;
        groupDS.groupDesc = groupBean.userCrowd.crowdText;
        groupDS.groupHead = groupBean.userCrowd.crowdHeadImage;
        groupDS.verifyMode = groupBean.userCrowd.crowdAuth+"";
        groupDS.memberCount = groupBean.roleBasicInfoMessageDtos.size()+"";
        StringBuilder defaultGroupName = new StringBuilder();
        StringBuilder defaultGroupHead = new StringBuilder();
        for(int j=0;j<groupBean.roleBasicInfoMessageDtos.size();j++){
            GroupMemberDS groupMemberDS = new GroupMemberDS();
            groupMemberDS.groupId = groupDS.groupId;
            groupMemberDS.userId = groupBean.roleBasicInfoMessageDtos.get(j).userId+"";
            groupMemberDS.isDeleted = groupBean.roleBasicInfoMessageDtos.get(j).isDeleted+"";
            groupMemberDS.accountId = userId;
            groupMemberDS.birthDate = groupBean.roleBasicInfoMessageDtos.get(j).birthDate;
            groupMemberDS.myText = groupBean.roleBasicInfoMessageDtos.get(j).myText;
            groupMemberDS.findMeNumber = groupBean.roleBasicInfoMessageDtos.get(j).roleNumber+"";
            if(groupMemberDS.userId.equals(groupDS.groupCreator)){
                groupMemberDS.groupLevel="1";
            }
            groupMemberDS.roleCategory = groupBean.roleBasicInfoMessageDtos.get(j).roleCategory+"";
            groupMemberDS.roleHeadUrl = groupBean.roleBasicInfoMessageDtos.get(j).roleHeadUrl;
            groupMemberDS.roleName = groupBean.roleBasicInfoMessageDtos.get(j).roleName;
            groupMemberDS.roleNickName = groupBean.roleBasicInfoMessageDtos.get(j).roleNickName;
            groupMemberDS.sex = groupBean.roleBasicInfoMessageDtos.get(j).sex+"";
            groupMemberDS.fDate = groupBean.roleBasicInfoMessageDtos.get(j).fDate+"";
            groupMemberDS.save();

            if(j<5){ //保存前5个群用户头像到群聊头像字段
                // For the first five members the display name prefers the non-empty remark name of
                // this account's relation record (friend, followed or fan), else the role
                // nickname. getRelationshipRole needs the matching role rows.
                Object roleObject = getRelationshipRole(groupMemberDS.userId,userId).get(1);
                if(roleObject instanceof FriendDS){
                    FriendDS friendRole = (FriendDS) roleObject;
                    defaultGroupName.append(friendRole.remarkName!=null && !friendRole.remarkName.equals("") ? friendRole.remarkName : groupMemberDS.roleNickName);
                    defaultGroupName.append("、");
                }else if(roleObject instanceof AttentionDS){
                    AttentionDS attentionRole = (AttentionDS) roleObject;
                    defaultGroupName.append(attentionRole.remarkName!=null && !attentionRole.remarkName.equals("") ? attentionRole.remarkName : groupMemberDS.roleNickName);
                    defaultGroupName.append("、");
                }else if(roleObject instanceof FansDS){
                    FansDS fansRole = (FansDS) roleObject;
                    defaultGroupName.append(fansRole.remarkName!=null && !fansRole.remarkName.equals("") ? fansRole.remarkName : groupMemberDS.roleNickName);
                    defaultGroupName.append("、");
                }else{
                    defaultGroupName.append(groupMemberDS.roleNickName);
                    defaultGroupName.append("、");
                }
                defaultGroupHead.append(groupMemberDS.roleHeadUrl);
                defaultGroupHead.append(",");
            }
        }
        groupDS.defaultGroupHead = defaultGroupHead.toString();
        groupDS.defaultGroupName = defaultGroupName.toString();
        groupDS.save();
    }

    private void getAllMyDataSucceed(){
        // Signals the end of the sync with REQUEST_INFO_SUCCEED_WHEN_FIRST. It is also reached
        // after upDataMyOneGroup refreshes a single group.
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.eventType = LoginEvent.REQUEST_INFO_SUCCEED_WHEN_FIRST;
        EventBus.getDefault().post(loginEvent);
    }

    public void applyJoinTeamByNeteaseCloud(final Context context, final LoadingDialog mLoadingDialog, int joinType,
                                            final String groupId, final String accountId, List<String> groupAdminId,
                                            String category, int approvalStatus, String fromRoleName, String senderHeadUrl,
                                            String senderSex, String senderBirthDate, String fromRoleId){
        // Stores the context, group and dialog for the callbacks of sendApplyNotify and
        // requestJoinGroupByServer.
        this.mContext = context;
        this.groupId = groupId;
        this.mLoadingDialog = mLoadingDialog;
        if(joinType==1){ //需要验证
            // The applyJoin flag marks a request waiting for approval. Group refreshes set it back
            // to false.
            SharePreferenceUtil.saveBoolean(mContext,FanMiCache.getAccount()+"applyJoin"+groupId,true);
            sendApplyNotify(groupAdminId, groupId, fromRoleName, senderHeadUrl, senderSex, senderBirthDate, category, fromRoleId);
        }else{ //无需验证
            // Without verification the account joins through the SDK first, announces itself with
            // a local tip message, and then registers the membership on the server.
            NIMClient.getService(TeamService.class).applyJoinTeam(groupId, null).setCallback(new RequestCallback<Team>() {
                @Override
                public void onSuccess(Team team) {
                    IMMessage message = MessageBuilder.createTipMessage(groupId, SessionTypeEnum.Team);
                    CustomMessageConfig config = new CustomMessageConfig();
                    config.enableUnreadCount = false;
                    message.setConfig(config);
                    // The joining role must have a local RoleInfoDS row for the tip text.
                    message.setContent("\""+ DataSupport.where("roleId=?",fromRoleId)
                            .find(RoleInfoDS.class)
                            .get(0)
                            .roleNickName+"\""+"加入了群聊");
                    NIMClient.getService(MsgService.class).sendMessage(message, false);
                    requestJoinGroupByServer(groupId, accountId, category, fromRoleId);
                }
                @Override
                public void onFailed(int code) {
                    String toastStr = "入群失败";
                    // Codes 801 and 803 mean a full group and a missing group, per the toasts.
                    // Other codes show a generic failure.
                    if (code == 801) {
                        toastStr = "该群人数已达上限";
                    }else if(code==803){
                        toastStr = "不存在该群";
                    }
                    Toast.makeText(context,toastStr,Toast.LENGTH_SHORT).show();
                    mLoadingDialog.dismiss();
                }
                @Override
                public void onException(Throwable throwable) {
                    mLoadingDialog.dismiss();
                }
            });
        }
    }

    private void sendApplyNotify(final List<String> groupAdminId,final String groupId,final String fromRoleName,
                                 final String senderHeadUrl, final String senderSex, final String senderBirthDate,
                                 final String category, final String fromRoleId){
        // One timestamp uuid is shared by the notifications to every admin, so
        // saveNotificationToDB stores the same notificationUuid on each admin's copy of this
        // request.
        String notificationUuid = new Date().getTime()+"";
        for(int i=0;i<groupAdminId.size();i++){
            final int index = i;
            CustomNotification customNotification = new CustomNotification();
            // Each admin gets a P2P request carrying the applicant's profile, the apply category
            // and the role.
            customNotification.setSessionId(groupAdminId.get(i));
            customNotification.setSessionType(SessionTypeEnum.P2P);
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("custom_notification_type","notification_center");
                jsonObj.put("notification_center","request_join_a_group");
                jsonObj.put("notification_uuid",notificationUuid);
                jsonObj.put("group_id",groupId);
                jsonObj.put("FROM_NICK_NAME",fromRoleName);
                jsonObj.put("sender_head",senderHeadUrl);
                jsonObj.put("sender_birth_date",senderBirthDate);
                jsonObj.put("sender_sex",senderSex);
                jsonObj.put("group_apply_type",category);
                jsonObj.put("from_role_id",fromRoleId);
                customNotification.setContent(jsonObj.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            customNotification.setSendToOnlineUserOnly(false);
            NIMClient.getService(MsgService.class).sendCustomNotification(customNotification)
                    .setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            LogUtil.d("申请通知", "onSuccess");
                            // The dialog closes and apply_succeed is posted when the callback for
                            // the last admin in the list succeeds.
                            if(index==groupAdminId.size()-1){
                                mLoadingDialog.dismiss();
                                GroupEvent groupEvent = new GroupEvent();
                                groupEvent.groupId = groupId;
                                groupEvent.eventType = "apply_succeed";
                                EventBus.getDefault().post(groupEvent);
                            }
                        }
                        @Override
                        public void onFailed(int i) {
                            mLoadingDialog.dismiss();
                            LogUtil.d("新成员加入通知", "onFailed");
                            Toast.makeText(mContext,"申请失败",Toast.LENGTH_SHORT).show();
                        }
                        @Override
                        public void onException(Throwable throwable) {
                            mLoadingDialog.dismiss();
                            LogUtil.d("新成员加入通知", "onException");
                            Toast.makeText(mContext,"申请异常",Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    private void requestJoinGroupByServer(final String groupId,final String accountId,
                                          final String category,final String ownRoleId){
        // Registers the membership with the given category and role, then tells the group to
        // refresh with new_group_member_coming.
        OkGo.<String>get("http://www.backend.example/rice-main-business/corwd/user/join")
                .tag(this)
                .params("userId", accountId)//用户id
                .params("id", groupId)
                .params("category", category)
                .params("roleId", ownRoleId)
                .execute(new StringCallback(){
                    @Override
                    public void onSuccess(Response<String> response) {
                        sendGroupNotificationToRefresh(groupId, mLoadingDialog, "new_group_member_coming");
                    }
                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("成员入群", "onFailure");
                        mLoadingDialog.dismiss();
                    }
                });
    }

    public void addGroupMemberByNeteaseCloud(String accid,String beInviterNickName){
        // The single applicant is kept in accidList, which the approval refresh later reads as its
        // first item.
        List<String> newMemberAccids = new ArrayList<>();
        newMemberAccids.add(accid);
        this.accidList = newMemberAccids;
        // groupId must already be set by adminAgreeJoinGroup.
        NIMClient.getService(TeamService.class).addMembers(groupId, newMemberAccids).setCallback(new RequestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {
                LogUtil.d("审核入群", "onSuccess");
                adminSendAgrennJoinGroupNotificationTo(beInviterNickName);
            }
            @Override
            public void onFailed(int i) {
                mLoadingDialog.dismiss();
            }
            @Override
            public void onException(Throwable throwable) {
                mLoadingDialog.dismiss();
            }
        });
    }

    private void adminSendAgrennJoinGroupNotificationTo(String applicantNickName){
        // Takes the first member row of the current account across all groups for the handler's
        // name and id.
        GroupMemberDS groupMemberDS = DataSupport.where("userId=?",FanMiCache.getAccount()).find(GroupMemberDS.class).get(0);
        // Marks the request handled, with dealType 1 and this admin as the handler. The row is
        // found by the time of the notification stored by adminAgreeJoinGroup.
        NotificationDS notificationDS = new NotificationDS();
        notificationDS.isDeal=1;
        notificationDS.dealType=1;
        notificationDS.dealName = groupMemberDS.roleNickName;
        notificationDS.dealId = groupMemberDS.userId;
        notificationDS.updateAll("notificationTime=?",customNotification.getTime()+"");
        sendNotifiToOtherAdminAboutDealResult(applicantNickName);
    }

    private void sendNotifiToOtherAdminAboutDealResult(final String applicantNickName){
        // The stored request row supplies the uuid that the other admins' copies share, so they
        // can mark the same request handled.
        NotificationDS notificationDS = DataSupport.where("notificationTime=?",""+customNotification.getTime())
                .find(NotificationDS.class).get(0);
        final List<String> adminList = new ArrayList<>();
        List<GroupMemberDS> groupMembers = DataSupport.where("groupId=?",groupId).find(GroupMemberDS.class);
        // Other admins are members of level 1 or 2, excluding the current account.
        for(int i=0;i<groupMembers.size();i++){
            if(("1".equals(groupMembers.get(i).groupLevel) || "2".equals(groupMembers.get(i).groupLevel))
                    && !groupMembers.get(i).userId.equals(FanMiCache.getAccount())){
                adminList.add(groupMembers.get(i).userId);
            }
        }
        if(adminList.size()>0){
            for(int i=0;i<adminList.size();i++){
                final int index = i;
                CustomNotification customNotification;
                customNotification = new CustomNotification();
                customNotification.setSessionId(adminList.get(i));
                customNotification.setSessionType(SessionTypeEnum.P2P);
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("custom_notification_type","notification_center");
                    jsonObj.put("notification_center","deal_result_about_request_join_group_for_admin");
                    jsonObj.put("notification_uuid",notificationDS.notificationUuid);
                    jsonObj.put("group_id",groupId);
                    // The current account's member row in this group supplies the handler's head
                    // and name.
                    GroupMemberDS groupMemberDS = DataSupport.where("userId=? and groupId=?",FanMiCache.getAccount(),groupId)
                            .find(GroupMemberDS.class).get(0);
                    jsonObj.put("deal_id",FanMiCache.getAccount());
                    jsonObj.put("deal_head",groupMemberDS.roleHeadUrl);
                    jsonObj.put("deal_name",groupMemberDS.roleNickName);
                    customNotification.setContent(jsonObj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                customNotification.setSendToOnlineUserOnly(false);
                NIMClient.getService(MsgService.class).sendCustomNotification(customNotification)
                        .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        LogUtil.d("申请通知", "onSuccess");
                        // The group refresh is sent once the callback for the last admin succeeds.
                        if(index==adminList.size()-1){
                            sendGroupNotificationToRefresh(groupId, mLoadingDialog, "be_passed_apply_to_join_a_group");
                        }
                    }
                    @Override
                    public void onFailed(int i) {
                        mLoadingDialog.dismiss();
                        LogUtil.d("新成员加入通知", "onFailed");
                        Toast.makeText(mContext,"申请失败",Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onException(Throwable throwable) {
                        mLoadingDialog.dismiss();
                        LogUtil.d("新成员加入通知", "onException");
                        Toast.makeText(mContext,"申请异常",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }else{
            // With no other admin, the approval tip is added to the chat directly and the group is
            // refreshed.
            IMMessage message = MessageBuilder.createTipMessage(groupId, SessionTypeEnum.Team);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            message.setConfig(config);
            message.setContent("管理员"+"\""+ DataSupport.where("userId=? and groupId=?",FanMiCache.getAccount(),groupId)
                    .find(GroupMemberDS.class).get(0).roleNickName +"\"" + "同意"+"\""+applicantNickName+"\""+"加入了群聊");
            NIMClient.getService(MsgService.class).sendMessage(message, false);
            sendGroupNotificationToRefresh(groupId, mLoadingDialog, "be_passed_apply_to_join_a_group");
        }
    }


    /**
     * Keeps the group, join type, dialog and notification in fields so later steps can reach them
     * after the request returns.
     */
    public void adminAgreeJoinGroup(final String groupId, final String requestId, String roleId,
                                    final String joinType, final CustomNotification customNotification,
                                    final LoadingDialog loadingDialog, final String beInviterNickName) {
        this.groupId = groupId;
        // joinType is sent to the server as the category of the join.
        this.joinType = joinType;
        this.mLoadingDialog = loadingDialog;
        this.customNotification = customNotification;
        // Tagging with this instance lets OkGo cancel the request by tag.
        OkGo.<String>get("http://www.service-host.example/rice-main-business/corwd/user/join")
                .tag(this)
                .params("userId", requestId)
                .params("id", groupId)
                .params("category", joinType)
                .params("roleId", roleId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("审核入群", "onSuccess");
                        // The member is added through addGroupMemberByNeteaseCloud only after the
                        // server call succeeds.
                        addGroupMemberByNeteaseCloud(requestId, beInviterNickName);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("成员入群", "onFailure");
                        // On failure the loading dialog is closed here, since no later step runs.
                        mLoadingDialog.dismiss();
                    }
                });

    }

    /**
     * add notification to db
     *
     * @param customNotification
     */
    public static void saveNotificationToDB(final CustomNotification customNotification) {
        // Each row keeps the raw content, so the stored JSON can be read without deserializing the
        // notification.
        final NotificationDS notificationDS = new NotificationDS();
        notificationDS.content = customNotification.getContent();
        switch (customNotification.getSessionType()) {

            case P2P:
                // For P2P the sender is stored as adverAccid. For teams the session id is the
                // group.
                notificationDS.sessionType = "P2P";
                notificationDS.adverAccid = customNotification.getFromAccount();
                break;
            case Team:
                notificationDS.sessionType = "Team";
                notificationDS.groupId = customNotification.getSessionId();
                break;
            default:
                break;
        }
        // The notification time is the key that other methods use to mark this row handled through
        // updateAll.
        notificationDS.notificationTime = customNotification.getTime();
        // Every saved notification starts with isDeal set to -1.
        notificationDS.isDeal = -1;
        notificationDS.userId = FanMiCache.getAccount();
        // A content without "custom_notification_type" throws JSONException, and then nothing is
        // saved.
        String json = customNotification.getContent();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String notificationType = jsonObject.getString("custom_notification_type");
            notificationDS.notificationType = notificationType;
            // These type ids are what the read methods query: -100 center, -200 service, -400 pay
            // helper, -500 SOS, -600 organization.
            switch (notificationType) {

                case "notification_center":
                    notificationDS.notificationTypeId = -100;
                    notificationDS.notificationDetailType = jsonObject.getString("notification_center");
                    // For these two detail types the group id comes from the JSON and replaces any
                    // session id set above; readNotifiAboutRequestJoinGroup matches on it.
                    if (notificationDS.notificationDetailType.equals("request_join_a_group") || notificationDS.notificationDetailType.equals("invite_friend_to_join_a_group_by_limit")) {
                        notificationDS.notificationUuid = jsonObject.getString("notification_uuid");
                        notificationDS.groupId = jsonObject.getString("group_id");
                    }
                    break;
                case "service_notification":
                    notificationDS.notificationTypeId = -200;
                    break;
                case "friend_circle_notification":
                    notificationDS.notificationTypeId = -300;
                    break;
                case "pay_helper_notification":
                    notificationDS.notificationTypeId = -400;
                    break;
                case "sos_notify":
                    notificationDS.notificationTypeId = -500;
                    break;
                case "organization_notify":
                    notificationDS.notificationTypeId = -600;
                    break;
                default:
                    break;

            }
            // The whole notification is serialized so the read methods can rebuild it; content
            // alone is not enough for them.
            notificationDS.notificationByte = objectToBytes(customNotification);
            // save returns false if LitePal cannot insert the row. The result is only logged.
            LogUtil.d("通知保存结果", "" + notificationDS.save());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored notification-center entries (type id -100) for the current account, minus
     * the detail types listed in noAnalysisNotify.
     */
    public static List<CustomNotification> readNotificationCenterFromDB(final boolean ensureRecentListRow) {
        final ArrayList<CustomNotification> arrayList = new ArrayList<>();
        try {
            // The id is passed as the string "-100" to match the value saveNotificationToDB
            // writes.
            final List<NotificationDS> notifications = DataSupport.where("notificationTypeId=? and userId=?", "-100", FanMiCache.getAccount())
                    .find(NotificationDS.class);
            for (int i = 0; i < notifications.size(); i++) {
                // Each row is rebuilt from its serialized bytes. The try wraps the whole loop, so
                // one row that fails to decode or lacks notification_center ends the read with the
                // entries collected so far.
                final CustomNotification customNotification = (CustomNotification) bytesToObject(notifications.get(i).notificationByte);
                final JSONObject jsonObject = new JSONObject(customNotification.getContent()
                );
                final String detailType = jsonObject.getString("notification_center");
                // Entries of these detail types are stored but never returned from here.
                if (Arrays.asList(noAnalysisNotify).contains(detailType)) {
                    continue;
                } else {

                    arrayList.add(customNotification);

                }

            }
            // With ensureRecentListRow set, makes sure a recent-list row with accid "-100" exists; an existing
            // row is never changed here.
            if (ensureRecentListRow) {
                final List<NearMessageListDS> nearMessages = DataSupport.where("accid=? and accountId=?", "-100", FanMiCache.getAccount())
                        .find(NearMessageListDS.class);
                // With no notifications, the row is seeded with a generated welcome notification.
                if (arrayList.size() == 0) {
                    if (nearMessages.size() == 0) {
                        final CustomNotification customNotification = new CustomNotification();
                        final JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("custom_notification_type", "notification_center");
                            jsonObject.put("notification_center", "init_notification_center");
                            // The welcome notification exists only in the recent-list row. It is
                            // not saved as a NotificationDS.
                            jsonObject.put("init_notification_center", "欢迎来到饭米万能");
                            customNotification.setContent(jsonObject.toString());
                            final NearMessageListDS nearMessageListDS = new NearMessageListDS();
                            nearMessageListDS.accid = "-100";
                            nearMessageListDS.content = customNotification.getContent();
                            nearMessageListDS.accountId = FanMiCache.getAccount();
                            // The newly created notification's own time is stored.
                            nearMessageListDS.time = customNotification.getTime();
                            nearMessageListDS.notificationByte = objectToBytes(customNotification);
                            nearMessageListDS.save();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                } else {
                    if (nearMessages.size() == 0) {
                        try {
                            final NearMessageListDS nearMessageListDS = new NearMessageListDS();
                            nearMessageListDS.accid = "-100";
                            // Otherwise the row is seeded from the last element of the filtered
                            // list.
                            nearMessageListDS.content = arrayList.get(arrayList.size() - 1).getContent();
                            nearMessageListDS.accountId = FanMiCache.getAccount();
                            nearMessageListDS.time = arrayList.get(arrayList.size() - 1).getTime();
                            nearMessageListDS.notificationByte = objectToBytes(arrayList.get(arrayList.size() - 1));
                            nearMessageListDS.save();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;

    }

    /**
     * Any row that fails to deserialize ends the loop, and the rows read before it are returned.
     */
    public static List<CustomNotification> readPayHelperFromDB() {
        final ArrayList<CustomNotification> arrayList = new ArrayList<>();
        try {
            // Rows with type id -400 for the current account, decoded in stored order.
            final List<NotificationDS> notifications = DataSupport.where("notificationTypeId=? and userId=?", "-400", FanMiCache.getAccount())
                    .find(NotificationDS.class);
            for (int i = 0; i < notifications.size(); i++) {
                arrayList.add((CustomNotification) bytesToObject(notifications.get(i).notificationByte));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;

    }

    public static List<CustomNotification> readSOSNotifyFromDB() {
        final ArrayList<CustomNotification> arrayList = new ArrayList<>();
        try {
            // Rows with type id -500. As in the pay helper list, a row that fails to decode ends
            // the loop.
            final List<NotificationDS> notifications = DataSupport.where("notificationTypeId=? and userId=?", "-500", FanMiCache.getAccount())
                    .find(NotificationDS.class);
            for (int i = 0; i < notifications.size(); i++) {
                arrayList.add((CustomNotification) bytesToObject(notifications.get(i).notificationByte));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;

    }

    public static List<CustomNotification> readOrganizationNotifyFromDB() {
        final ArrayList<CustomNotification> arrayList = new ArrayList<>();
        try {
            // Rows with type id -600, decoded the same way before the sender filter.
            final List<NotificationDS> notifications = DataSupport.where("notificationTypeId=? and userId=?", "-600", FanMiCache.getAccount())
                    .find(NotificationDS.class);
            for (int i = 0; i < notifications.size(); i++) {
                final CustomNotification customNotification = (CustomNotification) bytesToObject(notifications.get(i).notificationByte);
                // Notifications sent by the current account are left out.
                if (customNotification.getFromAccount().equals(FanMiCache.getAccount())) {
                    continue;
                } else {
                    arrayList.add(customNotification);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;

    }

    /**
     * Returns rows of this account and group whose detail type is a join request or a limited
     * invite. Rows whose detail type is unset end the loop through the catch below.
     */
    public static List<NotificationDS> readNotifiAboutRequestJoinGroup(final String groupId) {
        final ArrayList<NotificationDS> arrayList = new ArrayList<>();
        try {
            // Rows are filtered by account and group in the query. The detail type check then
            // keeps the two kinds whose group id saveNotificationToDB took from the JSON.
            final List<NotificationDS> notifications = DataSupport.where("userId=? and groupId=?", FanMiCache.getAccount(), groupId)
                    .find(NotificationDS.class);
            for (int i = 0; i < notifications.size(); i++) {
                if (notifications.get(i).notificationDetailType.equals("invite_friend_to_join_a_group_by_limit") || notifications.get(i).notificationDetailType.equals("request_join_a_group")) {
                    // Checks the group id on the row again after the query filter.
                    if (groupId.equals(notifications.get(i).groupId)) {
                        arrayList.add(notifications.get(i));

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;

    }

    public static List<CustomNotification> readServiceCenterFromDB() {
        final ArrayList<CustomNotification> arrayList = new ArrayList<>();
        try {
            // Rows with type id -200 for the current account.
            final List<NotificationDS> notifications = DataSupport.where("notificationTypeId=? and userId=?", "-200", FanMiCache.getAccount())
                    .find(NotificationDS.class);
            for (int i = 0; i < notifications.size(); i++) {
                arrayList.add((CustomNotification) bytesToObject(notifications.get(i).notificationByte));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;

    }

    /**
     * write Msg to DB unless a message with the same uuid is already stored
     */
    public static void writeAllMsgToDB(final IMMessage message) {
        // The uuid lookup is not filtered by userId, so a message already stored under any account
        // is not stored again.
        final List<MessageDS> uuidMsgs = DataSupport.where("uuid=?", message.getUuid()).find(MessageDS.class);
        if (uuidMsgs.size() == 0) {
            try {
                final MessageDS messageDS = new MessageDS();
                messageDS.userId = FanMiCache.getAccount();
                messageDS.uuid = message.getUuid();
                messageDS.time = message.getTime();

                // The peer key is the other side of the chat: the sender for incoming one-to-one
                // messages, the session id for outgoing ones and for teams. Other session types
                // leave adverseAccid unset, and readMsgFromDB will not find them.
                if (message.getSessionType() == SessionTypeEnum.P2P) {
                    if (message.getDirect() == MsgDirectionEnum.In) {
                        messageDS.adverseAccid = message.getFromAccount();
                    } else {
                        messageDS.adverseAccid = message.getSessionId();
                    }
                } else if (message.getSessionType() == SessionTypeEnum.Team) {
                    messageDS.adverseAccid = message.getSessionId();
                }

                // The whole IMMessage is serialized so that readMsgFromDB can rebuild it. A
                // serialization error is caught, and the message is not stored.
                messageDS.iMMessageByte = objectToBytes(message);
                messageDS.save();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * File storage is not used here; this only forwards to the database.
     */
    public static void writeAllMsgToFile(Context context, IMMessage message) {
        writeAllMsgToDB(message);
    }

    public static void writeAboutHideRoleMsgToFile(Context context, IMMessage message) {


        final SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        final String date = sDateFormat.format(new Date()); // now date
        // Files live in the app's private files directory, one per account and chat peer.
        String path = context.getFilesDir().getPath();
        String msgDir = "";
        // For one-to-one chats the peer is the sender of incoming messages and the session id of
        // outgoing ones, and team messages use the group id. Other session types leave the path
        // empty.
        if (message.getSessionType() == SessionTypeEnum.P2P) {
            if (message.getDirect() == MsgDirectionEnum.In) {
                // This name, account-peer-HideRole.txt, must match the one built in
                // readAboutHideRoleMsgFromFile and deleteAboutHideRoleMsgFile.
                msgDir = path + "/" + FanMiCache.getAccount() + "-" + message.getFromAccount() + "-HideRole" + ".txt";
            } else {
                msgDir = path + "/" + FanMiCache.getAccount() + "-" + message.getSessionId() + "-HideRole" + ".txt";
            }
        } else if (message.getSessionType() == SessionTypeEnum.Team) {
            msgDir = path + "/" + FanMiCache.getAccount() + "-" + message.getSessionId() + "-HideRole" + ".txt";
        }
        LogUtil.d("msgDir", msgDir);
        final File msgFile = new File(msgDir);
        if (!msgFile.exists()) {
            // Files are written and appended with NoHeaderObjectOutputStream and read back with
            // NoHeaderObjectInputStream; the two must stay paired or reading stops at the first
            // object.
            try (NoHeaderObjectOutputStream objectOutputStream = new NoHeaderObjectOutputStream(new FileOutputStream(msgFile))) {
                msgFile.createNewFile();
                objectOutputStream.writeObject(message);
                objectOutputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (msgFile.exists()) {
            // Opened in append mode so earlier messages in the same file are kept.
            try (NoHeaderObjectOutputStream objectOutputStream = new NoHeaderObjectOutputStream(new FileOutputStream(msgFile, true))) {
                objectOutputStream.writeObject(message);
                objectOutputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public List<IMMessage> readMsgFromDB(final String adverseAccid, final int offset) {

        final ArrayList<IMMessage> iMMessages = new ArrayList<>();
        try {
            // Takes the 10 newest stored messages for this peer, skipping the first offset of
            // them: offset 10 gives the 11th to 20th newest.
            final List<MessageDS> messages = DataSupport.where("userId=? and adverseAccid=?", FanMiCache.getAccount(), adverseAccid)
                    .order("time desc")
                    .limit(10)
                    .offset(offset)
                    .find(MessageDS.class);
            for (int i = 0; i < messages.size(); i++) {
                // Each row's bytes are cast back to IMMessage. An exception skips the reverse
                // step, so the messages read so far come back newest first.
                iMMessages.add((IMMessage) bytesToObject(messages.get(i).iMMessageByte));
            }
            // The query runs newest first; reversing returns the page in chronological order.
            Collections.reverse(iMMessages);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iMMessages;
    }

    /**
     * Starts at today's date and walks back day by day; any exception returns null rather than an
     * empty list.
     */
    public List<IMMessage> readMsgFromFile(Context context, String adverseAccid) {
        try {
            final SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            final String date = sDateFormat.format(new Date());
            final ArrayList<IMMessage> iMMessages = new ArrayList<>();
            // readMessageByDays fills the list in place and recurses one day back per call.
            readMessageByDays(adverseAccid, date, iMMessages, context);
            return iMMessages;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


    }

    /**
     * Returns the stored messages once: after reading, the file is deleted, so a second call
     * returns an empty list until new messages are written.
     */
    public static List<IMMessage> readAboutHideRoleMsgFromFile(Context context, String adverseAccid) {
        final ArrayList<IMMessage> iMMessages = new ArrayList<>();
        final String msgDir = context.getFilesDir().getPath() + "/" + FanMiCache.getAccount() + "-" + adverseAccid + "-HideRole.txt";
        File msgFile = new File(msgDir);
        if (msgFile.exists()) {

            // objects are read until the end of the file ends the loop with an exception
            try (FileInputStream fileInputStream = new FileInputStream(msgFile);
                 NoHeaderObjectInputStream objectInputStream = new NoHeaderObjectInputStream(fileInputStream)) {

                while (true) {
                    // An unreadable object also ends the loop, and the messages read before it are
                    // still returned.
                    iMMessages.add((IMMessage) objectInputStream.readObject());
                }
            } catch (Exception ignored) {
            }
            LogUtil.d("消息记录大小", "" + iMMessages.size());
            // Runs after try-with-resources has closed the streams, so the file is no longer open
            // when it is deleted.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //delete file
                    deleteAboutHideRoleMsgFile(context, adverseAccid);
                }
            }).start();

        }
        return iMMessages;


    }

    public static void deleteAboutHideRoleMsgFile(Context context, String adverseAccid) {
        // A missing file is left alone, and the boolean result of delete is ignored.
        final String msgDir = context.getFilesDir().getPath() + "/" + FanMiCache.getAccount() + "-" + adverseAccid + "-HideRole.txt";
        File msgFile = new File(msgDir);
        if (msgFile.exists()) {
            msgFile.delete();
        }

    }

    public void readMessageByDays(String adverseAccid, String date, ArrayList<IMMessage> iMMessages, Context context) throws Exception {
        final ArrayList<IMMessage> dayMessages = new ArrayList<>();
        final SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        final Date nowDate = new Date();
        final Date oldDate = sDateFormat.parse(date);
        // Whole days since midnight of the given date, rounded down: today gives 0, and the date
        // 30 days back gives 30, so today and the 29 days before it are read.
        final Long days = (nowDate.getTime() - oldDate.getTime()) / (1000 * 60 * 60 * 24);
        if (Integer.valueOf(days + "") >= 30) {
            return;
        }
        // Daily files are named account-peer-date.txt, with the date in yyyy-MM-dd form.
        final String msgDir = context.getFilesDir().getPath() + "/" + FanMiCache.getAccount() + "-" + adverseAccid + "-" + date + ".txt";
        File msgFile = new File(msgDir);
        if (msgFile.exists()) {

            // objects are read until the end of the file ends the loop with an exception
            try (FileInputStream fileInputStream = new FileInputStream(msgFile);
                 NoHeaderObjectInputStream objectInputStream = new NoHeaderObjectInputStream(fileInputStream)) {
                while (true) {
                    dayMessages.add((IMMessage) objectInputStream.readObject());
                }
            } catch (Exception ignored) {
            }
            LogUtil.d("消息记录大小", "" + iMMessages.size());

            // Each older day is inserted at the front, so the final list runs from the oldest day
            // to today.
            iMMessages.addAll(0, dayMessages);
            // Recurses one day back per call, so a full walk is about 30 calls deep whether or not
            // any day's file exists.
            readMessageByDays(adverseAccid, subtractionDate(date, 1), iMMessages, context);
        } else {
            readMessageByDays(adverseAccid, subtractionDate(date, 1), iMMessages, context);
        }
    }


    public String subtractionDate(String date, int days) {
        try {
            final SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            final Calendar c = Calendar.getInstance();
            final Date selectDate = sDateFormat.parse(date);
            c.setTime(selectDate);
            int day = c.get(Calendar.DAY_OF_YEAR);
            // Calendar is lenient by default, so a day of year below 1 rolls into the previous
            // year: January 1 is day 1, minus 1 gives 0, which becomes December 31 of the year
            // before.
            c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) - days);
            final Date d = c.getTime();
            // The result uses the same yyyy-MM-dd pattern, so it can be passed straight back in.
            // Subtracting 1 from day 45 of a year gives day 44.
            return sDateFormat.format(d);
        } catch (Exception e) {
            //if error return original date
            return date;
        }
    }



    /**
     * /user/action/request 发布需求
     */
    public void postTaskByServer(Context context, final LoadingDialog loadingDialog, String versionId, String userRoleId, String subType, String beginTime, String stopTime, Number needMoney, Number payMoney, Number startAge, Number endAge, Number sex, String remark, Number needState, String belongDateString, int seeRangeFlag) {
        mContext = context;
        mLoadingDialog = loadingDialog;
        // Values are Objects, so the Number arguments serialize as JSON numbers and the strings as
        // JSON strings. id is included only when versionId is given.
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
                        // On code 200 a NeedDS holding just the returned id is saved and passed in
                        // post_task_succeed. Other codes end in this callback.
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

        // id is sent only when given. Media ids and each price are likewise left out when null,
        // while text, category, time and date are always sent.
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
                            // Code -1 means the role already has a skill of this type, per the
                            // toast. Any other code is parsed as a skill reply, and only 200 saves
                            // a ServiceSkill with the returned id.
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

        // Logs the account and the task's request id before sending.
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

                            // The dialog is closed for every parsed reply, before the code is
                            // examined.
                            mLoadingDialog.dismiss();
                            if (code == 200) {
                                HomeServiceEvent homeServiceEvent = new HomeServiceEvent();
                                homeServiceEvent.eventType = "request_to_accept_one_task_succeed";
                                EventBus.getDefault().post(homeServiceEvent);

                            } else if (code == -1) {
                                // Code -1 shows the server's msg text, and -2 reports that the
                                // invitation was already accepted, per the toast. Other codes only
                                // close the dialog.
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

        // Context and dialog are used directly from the arguments and are not stored in fields.
        OkGo.<String>get("http://www.app-server.example/rice-main-business/server/user/pay/request/order/ack/order/server")
                .tag(this)
                .params("userId", FanMiCache.getAccount())
                .params("orderRequestId", orderRequestId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());

                            // Success posts confirm_to_accept_the_task_succeed, and any other code
                            // shows the server's msg. The dialog closes in both cases once the
                            // JSON parses.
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
                        // An update exists when the installed version code is lower than msg.id.
                        // The helper then starts with the download URL, and context must be an
                        // Activity.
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
                            // A null msg counts as no update.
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
        // The request is built first. initUpDataDialog then attaches the listeners and starts it,
        // and onRequestVersionSuccess decides whether update dialog data is returned.
        initUpDataDialog(context, AllenVersionChecker
                .getInstance()
                .requestVersion()
                .setRequestUrl("http://www.app-server.example/rice-main-business/system/app/query")
                .request(new RequestVersionListener() {
                    @Nullable
                    @Override
                    public UIData onRequestVersionSuccess(String result) {
                        // Stored in the field because the force-update and cancel listeners read
                        // it later.
                        versionInfo = gson.fromJson(result, VersionInfo.class);
                        LogUtil.d("versionInfo", result);
                        LogUtil.d("versionCode", "" + VersionUpdataHelper.getVersionCode(context));
                        if (versionInfo.msg != null) {
                            if (VersionUpdataHelper.getVersionCode(context) < versionInfo.msg.id) {
                                SharePreferenceUtil.saveBoolean(context, "hasNewVersion", true);
                                // The new code is saved so that the cancel listener can key its
                                // ignore flag to it.
                                SharePreferenceUtil.saveInt(context, "newVersionCode", versionInfo.msg.id);
                                // An ignored update still records hasNewVersion but returns null,
                                // so no UIData is built for a dialog.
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
                        // On failure the dialog closes, and a toast appears only when showToast is
                        // set.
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
                // The force listener acts only when msg.isForce is true.
                if (versionInfo.msg.isForce) {
                    Toast.makeText(context, "为保证您的正常使用，请进行更新", Toast.LENGTH_LONG).show();
                    //强制更新时点击后台或者取消更新的操作。这个时候我们应该清除缓存，重回到登录界面
                    LogoutHelper.logout();
                    LoginOrRegisterActivity.start(context);
                }
            }
        });
        // Forces a fresh download and shows progress, a notification and a failure dialog.
        builder.setForceRedownload(true);
        builder.setShowDownloadingDialog(true);
        builder.setShowNotification(true);
        builder.setShowDownloadFailDialog(true);
        builder.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {
                // For an optional update, cancelling stores isIgnoreTheUpdate followed by the
                // version code. Code 12 gives the key isIgnoreTheUpdate12.
                if (!versionInfo.msg.isForce) {
                    int newVersionCode = SharePreferenceUtil.getInt(context, "newVersionCode", 0);
                    SharePreferenceUtil.saveBoolean(context, "isIgnoreTheUpdate" + newVersionCode, true);
                    Toast.makeText(context, "Cancel Hanlde", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The loading dialog closes before the check runs.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        builder.excuteMission(context);
    }

    //UIData 相关设置
    private UIData crateUIData(VersionInfo.MsgBean dataBean) {
        // Title, download URL and release notes come from the version reply.
        UIData uiData = UIData.create();
        uiData.setTitle("新版本突袭");
        uiData.setDownloadUrl(dataBean.appUrl);
        uiData.setContent(dataBean.levelDetail);
        return uiData;
    }

    //强制更新处理：结束当前主界面
    private void forceUpdate() {
        // mContext must be a MainActivity for the finish call.
        Toast.makeText(mContext, "force update handle", Toast.LENGTH_SHORT).show();
        ((MainActivity) mContext).finish();
    }


    /**
     * 清除本地角色、经历、爱好、关系及组织群组数据
     */
    public static void deleteDB() {
        // Clears nine tables. AccountDS, member, notification, message, red packet and setting
        // rows are left as they are.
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
        // The JSON body holds the criteria, and userId goes as a separate parameter.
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
                            // The current account is removed from the matches. The list of beans
                            // is a raw List.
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


        // Checks run friend, followed, fan, stranger, so an id present in both the followed and
        // fan tables reports 3. The codes are therefore not checked in numeric order. The first
        // argument is matched against the other account's id columns.
        if (friendDSList.size() > 0) {
            list.add(0, 1);
            list.add(1, friendDSList.get(0));
            // The relation row's userRoleId must match a local RoleInfoDS, since the first match
            // is read.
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
            // Strangers and unknown accounts use the default role of the AccountDS with userId,
            // which must exist locally. When there is no stranger row, index 1 is null.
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
            // isHide is a string flag, and only the exact text true counts.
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

        // Ids of friends, followed accounts and fans of each hidden role are appended in that
        // order. An id present in several tables appears more than once.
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


    //屏蔽、解除屏蔽所有人
    public static void shieldSomeoneWhenCloseOrOpenRole(String roleId, final boolean toOpen) {
        List<FriendDS> friendDSList = DataSupport.where("userRoleId=?", roleId).find(FriendDS.class);
        List<AttentionDS> attentionDSList = DataSupport.where("userRoleId=?", roleId).find(AttentionDS.class);
        List<FansDS> fansDSList = DataSupport.where("userRoleId=?", roleId).find(FansDS.class);
        final List<String> aboutIdList = new ArrayList<>();
        for (int i = 0; i < friendDSList.size(); i++) {
            aboutIdList.add(friendDSList.get(i).friendId);
        }
        for (int i = 0; i < attentionDSList.size(); i++) {
            aboutIdList.add(attentionDSList.get(i).attentionId);
        }
        for (int i = 0; i < fansDSList.size(); i++) {
            aboutIdList.add(fansDSList.get(i).fansId);
        }
        // Message notification for each related account is set to toOpen through the NIM friend
        // service.
        for (int i = 0; i < aboutIdList.size(); i++) {
            final int finalI = i;
            NIMClient.getService(FriendService.class).
                    setMessageNotify(aboutIdList.get(i), toOpen).
                    setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    // The event is posted when the callback for the last id succeeds. Failures are
                    // ignored, and an empty list posts nothing.
                    if (finalI == aboutIdList.size() - 1) {
                        RoleManagerEvent roleManagerEvent = new RoleManagerEvent();
                        roleManagerEvent.aboutIdList = aboutIdList;
                        roleManagerEvent.toOpen = toOpen;
                        EventBus.getDefault().post(roleManagerEvent);
                    }
                }

                @Override
                public void onFailed(int code) {
                }

                @Override
                public void onException(Throwable exception) {
                }
            });
        }
    }

    //获取当前被屏蔽的角色
    public static List<String> getHideRoleAboutIds() {
        // Same result as getShieldSomeoneWhenCloseRoleAdverseId, with the hidden-role filter done
        // in the query.
        List<RoleInfoDS> userRoleInfos = DataSupport.
                where("userId=? and isHide=?", FanMiCache.getAccount(), "true").
                find(RoleInfoDS.class);
        List<String> aboutIds = new ArrayList<>();
        for (int i = 0; i < userRoleInfos.size(); i++) {
            List<FriendDS> friendDSList = DataSupport.where("userRoleId=?", userRoleInfos.get(i).roleId).find(FriendDS.class);
            List<AttentionDS> attentionDSList = DataSupport.where("userRoleId=?", userRoleInfos.get(i).roleId).find(AttentionDS.class);
            List<FansDS> fansDSList = DataSupport.where("userRoleId=?", userRoleInfos.get(i).roleId).find(FansDS.class);
            for (int j = 0; j < friendDSList.size(); j++) {
                aboutIds.add(friendDSList.get(j).friendId);
            }
            for (int j = 0; j < attentionDSList.size(); j++) {
                aboutIds.add(attentionDSList.get(j).attentionId);
            }
            for (int j = 0; j < fansDSList.size(); j++) {
                aboutIds.add(fansDSList.get(j).fansId);
            }
        }
        return aboutIds;
    }

    /**
     * 第一步：发送通知
     * 第二步：网易云解散群
     * 第三步：解散服务器，更新本地
     *
     * @param groupId
     * @param mLoadingDialog
     * @param context
     */
    public void dismissTeam(final String groupId, LoadingDialog mLoadingDialog, Context context) {
        mContext = context;
        this.mLoadingDialog = mLoadingDialog;
        this.groupId = groupId;
        // group_had_dismiss is not in noAnalysisNotify, so receivers list it in their notification
        // center.
        CustomNotification customNotification = new CustomNotification();
        customNotification.setSessionId(groupId);
        customNotification.setSessionType(SessionTypeEnum.Team);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("custom_notification_type", "notification_center");
            jsonObject.put("notification_center", "group_had_dismiss");
            jsonObject.put("group_id", groupId);
            customNotification.setContent(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        customNotification.setSendToOnlineUserOnly(false);
        NIMClient.getService(MsgService.class).sendCustomNotification(customNotification).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                LogUtil.d("退出通知", "onSuccess");
                // The SDK dismissal runs only after members have been notified, and the server and
                // local steps follow it.
                dismissTeamByNeteaseCloud();
            }

            @Override
            public void onFailed(int code) {
                User.this.mLoadingDialog.dismiss();
                LogUtil.d("群聊通知", "onFailed");
            }

            @Override
            public void onException(Throwable exception) {
                User.this.mLoadingDialog.dismiss();
                LogUtil.d("群聊通知", "onException");
            }
        });
    }

    /**
     * 1、服务器删除该群成员
     * 2、退群消息通知
     * 3、自己从网易云中退群，并设置本地数据无效
     *
     * @param groupId
     * @param mLoadingDialog
     */
    public void quiteTeam(String groupId, LoadingDialog mLoadingDialog, Context context) {
        this.mContext = context;
        this.mLoadingDialog = mLoadingDialog;
        this.groupId = groupId;
        // Leaving runs the server step first, then the quit notice, then the SDK quit.
        LeaveGroupByServer();
    }

    /**
     * 第三步：从网易云中退群
     */
    private void quitTeamByNeteaseCloud() {
        NIMClient.getService(TeamService.class).quitTeam(groupId).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                //群组设为数据无效
                GroupDS groupDS = new GroupDS();
                // Rows are marked invalid instead of deleted, so the group data stays on the
                // device.
                groupDS.isInvalidData = "true";
                groupDS.updateAll("groupId=?", groupId);
                GroupMemberDS groupMemberDS = new GroupMemberDS();
                groupMemberDS.isInvalidData = "true";
                groupMemberDS.updateAll("groupId=?", groupId);
                // Resets the isApply flag of this group to false.
                SharePreferenceUtil.saveBoolean(mContext, FanMiCache.getAccount() + "isApply" + groupId, false);
                GroupEvent groupEvent = new GroupEvent();
                groupEvent.eventType = "dis_miss_or_quite_team_succeed";
                groupEvent.groupId = groupId;
                EventBus.getDefault().post(groupEvent);
                FriendsFragmentEvent friendsFragmentEvent = new FriendsFragmentEvent();
                friendsFragmentEvent.type = "just_refresh_local";
                EventBus.getDefault().post(friendsFragmentEvent);
            }

            @Override
            public void onFailed(int code) {
                LogUtil.d("非群主退群", "onFailed" + code);
                mLoadingDialog.dismiss();
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.d("非群主退群", "onException");
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * 第一步：服务器删除该群成员
     */
    private void LeaveGroupByServer() {
        // category carries the reason for leaving as text.
        OkGo.<String>get("http://server.example/rice-main-business/corwd/user/delete")
                .params("userId", FanMiCache.getAccount())
                .params("id", groupId)
                .params("category", "主动退群")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("服务器退群", "onSuccessresponse");
                        sendQuiteTeamNotify();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        mLoadingDialog.dismiss();
                        LogUtil.d("服务器退群", "onFailureresponse");
                    }
                });
    }

    /**
     * 第二步：发送退群通知
     */
    private void sendQuiteTeamNotify() {
        CustomNotification customNotification = new CustomNotification();
        customNotification.setSessionId(groupId);
        customNotification.setSessionType(SessionTypeEnum.Team);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("custom_notification_type", "notification_center");
            jsonObject.put("notification_center", "old_group_member_quit");
            jsonObject.put("group_id", groupId);
            customNotification.setContent(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        customNotification.setSendToOnlineUserOnly(false);
        NIMClient.getService(MsgService.class).sendCustomNotification(customNotification).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                IMMessage quitTipMessage = MessageBuilder.createTipMessage(groupId, SessionTypeEnum.Team);
                CustomMessageConfig config = new CustomMessageConfig();
                config.enableUnreadCount = false;
                quitTipMessage.setConfig(config);
                // The tip names this account by its member nickname in the group, or by its first
                // role nickname when no member row exists. That fallback needs at least one role
                // row.
                List<GroupMemberDS> groupMemberDSList = DataSupport.where("userId=? and groupId=?", FanMiCache.getAccount(), groupId).find(GroupMemberDS.class);
                if (groupMemberDSList.size() > 0) {
                    quitTipMessage.setContent("\"" + groupMemberDSList.get(0).roleNickName + "\"" + "退出了群聊");
                } else {
                    List<RoleInfoDS> roleInfos = DataSupport.where("userId=?", FanMiCache.getAccount()).find(RoleInfoDS.class);
                    quitTipMessage.setContent("\"" + roleInfos.get(0).roleNickName + "\"" + "退出了群聊");
                }
                NIMClient.getService(MsgService.class).sendMessage(quitTipMessage, false);
                // The SDK quit comes after the tip, so the tip is sent while the account is still
                // a member.
                quitTeamByNeteaseCloud();
            }

            @Override
            public void onFailed(int code) {
                mLoadingDialog.dismiss();
                LogUtil.d("退群提示通知", "onFailed");
            }

            @Override
            public void onException(Throwable exception) {
                mLoadingDialog.dismiss();
                LogUtil.d("退群提示通知", "onException");
            }
        });
    }

    /**
     * 1、删除服务器群和成员
     * 2、本地数据置为无效
     */
    private void dismissTeamByServer() {
        OkGo.<String>get("http://server.example/rice-main-business/corwd/delete")
                .tag(this)
                .params("crowdId", groupId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Marks the group and its member rows invalid, then notifies the group
                        // screens and the friends list.
                        GroupDS groupDS = new GroupDS();
                        groupDS.isInvalidData = "true";
                        groupDS.updateAll("groupId=?", groupId);
                        GroupMemberDS groupMemberDS = new GroupMemberDS();
                        groupMemberDS.isInvalidData = "true";
                        groupMemberDS.updateAll("groupId=?", groupId);
                        GroupEvent groupEvent = new GroupEvent();
                        groupEvent.eventType = "dis_miss_or_quite_team_succeed";
                        groupEvent.groupId = groupId;
                        EventBus.getDefault().post(groupEvent);
                        FriendsFragmentEvent friendsFragmentEvent = new FriendsFragmentEvent();
                        friendsFragmentEvent.type = "just_refresh_local";
                        EventBus.getDefault().post(friendsFragmentEvent);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Toast.makeText(mContext, "解散异常", Toast.LENGTH_SHORT).show();
                        mLoadingDialog.dismiss();
                    }
                });
    }

    private void dismissTeamByNeteaseCloud() {
        NIMClient.getService(TeamService.class).dismissTeam(groupId).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // The server deletion runs only after the SDK has dismissed the team.
                dismissTeamByServer();

            }

            @Override
            public void onFailed(int code) {
                mLoadingDialog.dismiss();
                LogUtil.d("解散群onFailed", code + "");
                Toast.makeText(mContext, "解散失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                mLoadingDialog.dismiss();
                Toast.makeText(mContext, "解散异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void inviteFriendsToJoinOneGroup(String groupId, List<String> accidList, List<String> groupRoleIdList, final LoadingDialog mLoadingDialog, Context mContext) {
        this.mLoadingDialog = mLoadingDialog;
        this.mLoadingDialog.show();
        this.groupId = groupId;
        this.mContext = mContext;
        // The group row and the current account's member row must exist locally.
        GroupDS groupDS = DataSupport.where("groupId=?", groupId).find(GroupDS.class).get(0);
        GroupMemberDS myselfGroupMemberDS = DataSupport.where("groupId=? and userId=?", groupId, FanMiCache.getAccount()).find(GroupMemberDS.class).get(0);
        // In a group with verifyMode 1, a member who is not level 1 or 2 cannot add friends
        // directly, so the admins are asked. Otherwise the friends are enrolled on the server at
        // once.
        if ("1".equals(groupDS.verifyMode) && !"1".equals(myselfGroupMemberDS.groupLevel)
                && !"2".equals(myselfGroupMemberDS.groupLevel)) {
            sendNotifyToAdminWhenInviteFriend(accidList);
        } else {
            joinGroupByServerWhenFriendInvite(accidList, groupRoleIdList, 0);
        }
    }

    private void sendNotifyToAdminWhenInviteFriend(List<String> toReceiveIds) {
        List<GroupMemberDS> groupMemberDSList = DataSupport.where("groupId=?", groupId).find(GroupMemberDS.class);
        List<String> adminIdList = new ArrayList<>();
        // One uuid for every notification of this invite round.
        final String notificationUuid = new Date().getTime() + "";
        for (int i = 0; i < groupMemberDSList.size(); i++) {
            if ("1".equals(groupMemberDSList.get(i).groupLevel) || "2".equals(groupMemberDSList.get(i).groupLevel)) {
                adminIdList.add(groupMemberDSList.get(i).userId);
            }
        }
        // One notification per admin and invitee, so 2 admins and 3 friends give 6 notifications.
        // Each success posts its own send_invite_friend_join_group_to_admin_finish event.
        for (int i = 0; i < adminIdList.size(); i++) {
            for (int j = 0; j < toReceiveIds.size(); j++) {
                CustomNotification customNotification = new CustomNotification();
                customNotification.setSessionId(adminIdList.get(i));
                customNotification.setSessionType(SessionTypeEnum.P2P);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("custom_notification_type", "notification_center");
                    jsonObject.put("notification_center", "invite_friend_to_join_a_group_by_limit");
                    jsonObject.put("group_id", groupId);
                    jsonObject.put("notification_uuid", notificationUuid);
                    jsonObject.put("be_invite_to_join_user_id", toReceiveIds.get(j));
                    // Each invitee must be a local friend. A missing row throws inside the try,
                    // and that notification goes out with no content.
                    FriendDS friendUserDS = DataSupport.where("friendId=?", toReceiveIds.get(j)).find(FriendDS.class).get(0);
                    jsonObject.put("be_inviter_sex", friendUserDS.sex);
                    jsonObject.put("be_inviter_date", friendUserDS.birthDate);
                    jsonObject.put("be_inviter_head", friendUserDS.roleHeadUrl);
                    jsonObject.put("FROM_NICK_NAME", friendUserDS.roleNickName);
                    jsonObject.put("be_invite_to_join_role_id", friendUserDS.friendRoleId);
                    jsonObject.put("inviter_user_id", FanMiCache.getAccount());
                    customNotification.setContent(jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                customNotification.setSendToOnlineUserOnly(false);
                NIMClient.getService(MsgService.class).sendCustomNotification(customNotification).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        LogUtil.d("群聊通知", "onSuccess");
                        GroupEvent groupEvent = new GroupEvent();
                        groupEvent.eventType = "send_invite_friend_join_group_to_admin_finish";
                        groupEvent.groupId = groupId;
                        EventBus.getDefault().post(groupEvent);
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.d("群聊通知", "onFailed");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtil.d("群聊通知", "onException");
                    }
                });
            }
        }
    }

    private void joinGroupByServerWhenFriendInvite(final List<String> toReceiveIds, final List<String> groupRoleIdList, final int i) {
        // Enrols invitee i with its role as category 0 and recurses. The two lists must line up.
        OkGo.<String>get("http://server.example/rice-main-business/corwd/user/join")
                .tag(this)
                .params("userId", toReceiveIds.get(i))
                .params("id", groupId)
                .params("category", "0")
                .params("roleId", groupRoleIdList.get(i))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("成员入群", "onSuccess");
                        // After the last invitee, all of them are added to the team through the
                        // SDK.
                        if (i == toReceiveIds.size() - 1) {
                            addGroupMemberByNeteaseCloud(toReceiveIds);
                        } else {
                            joinGroupByServerWhenFriendInvite(toReceiveIds, groupRoleIdList, i + 1);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        mLoadingDialog.dismiss();
                        Toast.makeText(mContext, com.veltazo.app.fm.R.string.load_failed, Toast.LENGTH_SHORT).show();
                        LogUtil.d("成员入群", "onFailure");
                    }
                });
    }

    private void addGroupMemberByNeteaseCloud(final List<String> toReceiveIds) {
        // accidList is kept for the free-invite refresh, which lists every invitee.
        this.accidList = toReceiveIds;
        NIMClient.getService(TeamService.class).addMembers(groupId, accidList).setCallback(new RequestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> param) {
                IMMessage inviteTipMessage = MessageBuilder.createTipMessage(groupId, SessionTypeEnum.Team);
                CustomMessageConfig config = new CustomMessageConfig();
                config.enableUnreadCount = false;
                inviteTipMessage.setConfig(config);
                GroupMemberDS groupMemberDS = DataSupport.where("userId=? and groupId=?", FanMiCache.getAccount(), groupId).find(GroupMemberDS.class).get(0);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("\"");
                stringBuilder.append(groupMemberDS.roleNickName);
                stringBuilder.append("\"");
                stringBuilder.append("邀请");
                // The tip reads "inviter"邀请"A"，"B"加入了群聊, with 你 in place of the current account's
                // name. Every invitee needs a FriendDS row, even when it is the current account.
                for (int i = 0; i < toReceiveIds.size(); i++) {
                    FriendDS friendUserDS = DataSupport.where("friendId=?", toReceiveIds.get(i)).find(FriendDS.class).get(0);
                    if (i == toReceiveIds.size() - 1) {
                        if (FanMiCache.getAccount().equals(toReceiveIds.get(i))) {
                            stringBuilder.append("\"");
                            stringBuilder.append("你");
                            stringBuilder.append("\"");
                            stringBuilder.append("加入了群聊");
                        } else {
                            stringBuilder.append("\"");
                            stringBuilder.append(friendUserDS.roleNickName);
                            stringBuilder.append("\"");
                            stringBuilder.append("加入了群聊");
                        }
                    } else {
                        if (FanMiCache.getAccount().equals(toReceiveIds.get(i))) {
                            stringBuilder.append("\"");
                            stringBuilder.append("你");
                            stringBuilder.append("\"，");
                        } else {
                            stringBuilder.append("\"");
                            stringBuilder.append(friendUserDS.roleNickName);
                            stringBuilder.append("\"，");
                        }
                    }
                }
                inviteTipMessage.setContent(stringBuilder.toString());
                NIMClient.getService(MsgService.class).sendMessage(inviteTipMessage, false);
                sendGroupNotificationToRefresh(groupId, mLoadingDialog, "invite_friend_to_join_a_group_by_free");
            }

            @Override
            public void onFailed(int code) {
                mLoadingDialog.dismiss();
            }

            @Override
            public void onException(Throwable exception) {
                mLoadingDialog.dismiss();
            }
        });
    }

    public void sendGroupOwnerHadChangeNotification(String groupId, LoadingDialog mLoadingDialog,
                                                    final String notificationType, String groupOwnerId) {
        // The id is stored before sending, because the group_owner_has_change case reads the
        // field.
        this.newGroupOwnerId = groupOwnerId;
        sendGroupNotificationToRefresh(groupId, mLoadingDialog, notificationType);
    }

    public void sendAddOrDeleteAdminNotification(String groupId, LoadingDialog mLoadingDialog,
                                                 final String notificationType, String addOrDeleteAdminId) {
        // The id is stored first, because the add and delete admin cases read the field.
        this.addOrDeleteGroupAdminId = addOrDeleteAdminId;
        sendGroupNotificationToRefresh(groupId, mLoadingDialog, notificationType);
    }

    public void sendDeleteGroupMemberNotification(String groupId, LoadingDialog mLoadingDialog,
                                                  final String notificationType, String deleteMemberId) {
        // The comma-separated ids are stored first, because the delete member case splits the
        // field.
        beDeleteMemberId = deleteMemberId;
        sendGroupNotificationToRefresh(groupId, mLoadingDialog, notificationType);
    }

    //region ======================发送群聊自定义通知======================

    /**
     * Sends a team custom notification so other members' group screens refresh. For owner, admin
     * and member changes it first writes a local tip message into the team chat. A null
     * notificationType sends a plain "to_refresh_group" request; a type matching no case sends
     * only the type and group_id.
     */
    public void sendGroupNotificationToRefresh(final String groupId, LoadingDialog loadingDialog, String notificationType) {
        mLoadingDialog = loadingDialog;
        // A team session sends the notification to every member of groupId.
        CustomNotification customNotification = new CustomNotification();
        customNotification.setSessionId(groupId);
        customNotification.setSessionType(SessionTypeEnum.Team);
        JSONObject jsonObject = new JSONObject();

        try {
            /**用于区分不同的自定义通知。*/
            jsonObject.put("custom_notification_type", "notification_center");

            if (notificationType != null) {
                jsonObject.put("notification_center", notificationType);

                switch (notificationType) {
                    case "invite_friend_to_join_a_group_by_free":                                    // 邀请用户直接加入群聊

                        // Joins accidList with a trailing comma, e.g. ["a","b"] gives "a,b,", so
                        // receivers must tolerate an empty last item. accidList must be filled
                        // before this call.
                        StringBuilder invitedIdsBuilder = new StringBuilder();
                        for (int i = 0; i < accidList.size(); i++) {
                            invitedIdsBuilder.append(accidList.get(i));
                            invitedIdsBuilder.append(",");
                        }
                        jsonObject.put("be_invite_to_join_user_id_list", invitedIdsBuilder.toString());
                        break;

                    case "be_passed_apply_to_join_a_group":                                          //被允许加入群组
                        // Only the first id in accidList is sent for an approved join.
                        jsonObject.put("be_pass_apply_join_id", accidList.get(0));                   //被同意加入的ID
                        break;

                    case "group_owner_has_change":                                                   //转让群主通知
                        //【1】先本地化通知===被改变成了群主
                        IMMessage msgChangedBeGroupOwner = MessageBuilder.createTipMessage(groupId, SessionTypeEnum.Team);

                        CustomMessageConfig changedBeGroupOwnerConfig = new CustomMessageConfig();
                        // Keeps the local tip message from raising the unread count.
                        changedBeGroupOwnerConfig.enableUnreadCount = false;
                        msgChangedBeGroupOwner.setConfig(changedBeGroupOwnerConfig);
                        // The new owner must already have a GroupMemberDS row for this group; its
                        // roleNickName is shown in the tip.
                        GroupMemberDS theRealNewGroupOwnerDs = DataSupport
                                .where("userId=? and groupId=?",this.newGroupOwnerId,groupId)
                                .find(GroupMemberDS.class).get(0);
                        msgChangedBeGroupOwner.setContent("群聊已被转让给"+"\""+ theRealNewGroupOwnerDs.roleNickName+"\"");
                        NIMClient.getService(MsgService.class).sendMessage(msgChangedBeGroupOwner, false);

                        //【2】刷新其他在线群聊界面
                        jsonObject.put("new_group_owner_id", newGroupOwnerId);
                        break;

                    case "add_group_admin":                                                          // 添加群管理员

                        //【1】先本地化通知===添加群管理
                        IMMessage msgSetAddGroupAdmin = MessageBuilder.createTipMessage(groupId, SessionTypeEnum.Team);
                        CustomMessageConfig addGroupAdminConfig = new CustomMessageConfig();
                        addGroupAdminConfig.enableUnreadCount = false;
                        msgSetAddGroupAdmin.setConfig(addGroupAdminConfig);
                        GroupMemberDS theRealAddGroupAdminDs = DataSupport
                                .where("userId=? and groupId=?",this.addOrDeleteGroupAdminId,groupId)
                                .find(GroupMemberDS.class).get(0);
                        msgSetAddGroupAdmin.setContent("\""+theRealAddGroupAdminDs.roleNickName+"\"成为了管理员");
                        NIMClient.getService(MsgService.class).sendMessage(msgSetAddGroupAdmin, false);

                        //【2】刷新其他在线群聊界面
                        jsonObject.put("add_or_delete_group_admin_id", addOrDeleteGroupAdminId);
                        break;

                    case "delete_group_admin":                                                       // 删除群管理员

                        //【1】先本地化通知===删除群管理权限
                        IMMessage msgDeleteGroupAdmin = MessageBuilder.createTipMessage(groupId, SessionTypeEnum.Team);

                        CustomMessageConfig deleteGroupAdminConfig = new CustomMessageConfig();
                        deleteGroupAdminConfig.enableUnreadCount = false;
                        msgDeleteGroupAdmin.setConfig(deleteGroupAdminConfig);
                        GroupMemberDS theRealDeleteGroupAdminDs = DataSupport
                                .where("userId=? and groupId=?",this.addOrDeleteGroupAdminId,groupId)
                                .find(GroupMemberDS.class).get(0);
                        msgDeleteGroupAdmin.setContent("\""+theRealDeleteGroupAdminDs.roleNickName+"\"被撤销了管理员权限");
                        NIMClient.getService(MsgService.class).sendMessage(msgDeleteGroupAdmin, false);

                        //【2】刷新其他在线群聊界面
                        jsonObject.put("add_or_delete_group_admin_id", addOrDeleteGroupAdminId);
                        break;

                    case "delete_group_member_by_admin":                                             // 删除群成员
                        // beDeleteMemberId is a comma-separated id list. Each id is sent back
                        // unchanged under be_delete_group_member_id.
                        String[] beDeleteIdArray = beDeleteMemberId.split(",");
                        StringBuilder reminderContent = new StringBuilder();

                        for (int i = 0; i < beDeleteIdArray.length; i++) {

                            // Each removed member is looked up by account id across all groups, so
                            // any member row of that account supplies the nickname.
                            GroupMemberDS theRealDeleteGroupMemberDs =
                                    DataSupport.where("userId=?", beDeleteIdArray[i]).find(GroupMemberDS.class).get(0);

                            // Items are separated by "，" and only the last one gets the closing
                            // text. For ids "u1,u2", where u2 is the current account and u1's
                            // nickname is A, the tip reads "A"，"你"被移出了群聊.
                            if (i == beDeleteIdArray.length - 1) {                      //多个被删则，最后一个ID后面不追逗号

                                // The current account is shown as "你" instead of its nickname.
                                if (FanMiCache.getAccount().equals(beDeleteIdArray[i])) {
                                    reminderContent.append("\"");
                                    reminderContent.append("你");
                                    reminderContent.append("\"");
                                    reminderContent.append("被移出了群聊");
                                } else {
                                    reminderContent.append("\"");
                                    reminderContent.append(theRealDeleteGroupMemberDs.roleNickName);
                                    reminderContent.append("\"");
                                    reminderContent.append("被移出了群聊");
                                }

                            } else {
                                if (FanMiCache.getAccount().equals(beDeleteIdArray[i])) {
                                    reminderContent.append("\"");
                                    reminderContent.append("你");
                                    reminderContent.append("\"，");
                                } else {
                                    reminderContent.append("\"");
                                    reminderContent.append(theRealDeleteGroupMemberDs.roleNickName);
                                    reminderContent.append("\"，");
                                }
                            }

                        }

                        //【1】先本地化通知===移出群成员
                        IMMessage msgBeDeletedFromGroup = MessageBuilder.createTipMessage(groupId, SessionTypeEnum.Team);

                        CustomMessageConfig deletedFromGroupConfig = new CustomMessageConfig();
                        deletedFromGroupConfig.enableUnreadCount = false;
                        msgBeDeletedFromGroup.setConfig(deletedFromGroupConfig);

                        msgBeDeletedFromGroup.setContent(reminderContent.toString());
                        NIMClient.getService(MsgService.class).sendMessage(msgBeDeletedFromGroup, false);

                        //【2】刷新其他在线群聊界面
                        jsonObject.put("be_delete_group_member_id", beDeleteMemberId);
                        break;

                }

            } else {
                jsonObject.put("notification_center", "to_refresh_group");                       // 直接要求刷新
            }

            // group_id is added for every notification type, including the plain refresh.
            jsonObject.put("group_id", groupId);                                                //被发送通知的群聊ID
            customNotification.setContent(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Delivery is not limited to online members; offline members also get the notification.
        customNotification.setSendToOnlineUserOnly(false);
        NIMClient.getService(MsgService.class).sendCustomNotification(customNotification)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        LogUtil.d("群聊通知", "onSuccess");
                        // The same loading dialog is closed on success, failure and exception. It
                        // is stored in a field, so a newer call replaces the dialog an earlier
                        // callback closes.
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        //通知刷新群聊界面
                        GroupEvent groupEvent = new GroupEvent();
                        groupEvent.eventType = "send_refresh_group_notify_finish";
                        groupEvent.groupId = groupId;
                        EventBus.getDefault().post(groupEvent);
                    }

                    @Override
                    public void onFailed(int code) {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        LogUtil.d("群聊通知", "onFailed");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        LogUtil.d("群聊通知", "onException");
                    }
                });
    }

    //endregion

    //region ======================对象序列化相关=========================

    /**
     * 对象转数组
     */
    public static byte[] objectToBytes(Object obj) throws Exception {
        // obj and everything it references must be Serializable, otherwise writeObject throws
        // NotSerializableException.
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ObjectOutputStream oo = new ObjectOutputStream(bo);
        oo.writeObject(obj);
        // Flushes the object stream's internal buffer so toByteArray returns the complete
        // serialized data.
        oo.flush();
        return bo.toByteArray();
    }

    /**
     * 数组转对象
     */
    public static Object bytesToObject(byte[] bytes) throws Exception {
        // Expects bytes produced by objectToBytes. The stored class must be present and
        // compatible, or readObject throws.
        ByteArrayInputStream bi = new ByteArrayInputStream(bytes);
        ObjectInputStream oi = new ObjectInputStream(bi);
        return oi.readObject();
    }
    //endregion
    //region =================网络图片下载和通知系统更新=================

    /**
     * Shows a share/save sheet for an image. userIconUrl may be a local file path or a remote URL;
     * an existing local file is used as is, otherwise the image is downloaded by its URL.
     */
    public void showMoreChooseAboutPic(String userIconUrl, final Context context, final LoadingDialog loadingDialog) {
        mContext = context;
        final String finalUserIconUrl = userIconUrl;

        final QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(mContext);
        // Each item's tag equals its label, and the switches below match on the tag. The cancel
        // item matches no case and only closes the sheet.
        builder.addItem("分享到", "分享到")
                .addItem("保存到手机", "保存到手机")
                .addItem("取消", "取消");

        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {

                File sdCardWhereToPhotoDir = new File(finalUserIconUrl);
                // A path that already exists on the device needs no download, so "保存到手机" here only
                // reports that the file is saved.
                if (sdCardWhereToPhotoDir.exists())//如果是之前已经保存为文件的？
                {
                    switch (tag) {
                        case "分享到":
                            ShareDialogFragment.newInstance("", null, 2, sdCardWhereToPhotoDir.getAbsolutePath(), null)
                                    .show(((FragmentActivity) context).getSupportFragmentManager(), "");
                            break;

                        case "保存到手机":
                            Toast.makeText(context, "文件已保存", Toast.LENGTH_SHORT).show();
                            break;
                    }

                } else {
                    // The file name is the text after the last slash of the URL. It is used both
                    // for the existence check and as the download name.
                    String fileName = finalUserIconUrl.substring(finalUserIconUrl.lastIndexOf("/") + 1);
                    // A file of this name already in sdcard/download counts as downloaded, so it
                    // is shared or reported as saved without fetching again.
                    final File fileInDownload = new File("sdcard/download/" + fileName);
                    switch (tag) {

                        case "分享到":
                            //如果已经下载直接读取
                            if (fileInDownload.exists()) {
                                ShareDialogFragment.newInstance("", null, 2, fileInDownload.getAbsolutePath(), null)
                                        .show(((FragmentActivity) context).getSupportFragmentManager(), "");
                            } else {
                                loadingDialog.show();
                                // Inside the listener, this is the listener object, so the
                                // download is tagged with it rather than with this User.
                                OkGo.<File>get(finalUserIconUrl)
                                        .tag(this)
                                        .execute(new FileCallback(fileName) {
                                            @Override
                                            public void onSuccess(Response<File> response) {
                                                // Asks the media scanner to index the new file
                                                // before it is shared, so gallery apps can list it.
                                                notifyPhoneUpdatesAboutPic(context, response.body());
                                                loadingDialog.dismiss();

                                                ShareDialogFragment.newInstance("", null, 2, response.body().getAbsolutePath(), null)
                                                        .show(((FragmentActivity) context).getSupportFragmentManager(), "");
                                            }

                                            @Override
                                            public void onError(Response<File> response) {
                                                loadingDialog.dismiss();
                                                Toast.makeText(mContext, "文件下载失败，无法发送", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            }
                            break;

                        case "保存到手机":
                            if (fileInDownload.exists()) {
                                Toast.makeText(mContext, "文件已保存", Toast.LENGTH_SHORT).show();
                            } else {
                                loadingDialog.show();
                                OkGo.<File>get(finalUserIconUrl)
                                        .tag(this)
                                        .execute(new FileCallback(fileName) {
                                            @Override
                                            public void onSuccess(Response<File> response) {
                                                notifyPhoneUpdatesAboutPic(context, response.body());
                                                loadingDialog.dismiss();
                                                Toast.makeText(mContext, "下载成功", Toast.LENGTH_SHORT).show();
                                            }

                                            @Override
                                            public void onError(Response<File> response) {
                                                loadingDialog.dismiss();
                                                LogUtil.d("下载失败", response.toString());
                                            }
                                        });
                            }
                            break;
                    }
                }
                // The sheet closes right after the click; download callbacks keep working through
                // the captured context and dialog.
                dialog.dismiss();
            }
        });
        builder.build().show();
    }

    /**
     * 通知更新图片保存到系统里
     */
    public static void notifyPhoneUpdatesAboutPic(Context context, File fileInDownload) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fileInDownload.getAbsolutePath())));
    }

    /**
     * 通知更新视频保存到系统里
     */
    public static ContentValues getVideoContentValues(Context paramContext, File videoFile, long dateMillis) {
        // Keys are MediaStore column names. Title and display name both take the file name, the
        // three date columns share dateMillis, and the MIME type is always video/3gp whatever the
        // file's extension.
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", videoFile.getName());
        contentValues.put("_display_name", videoFile.getName());
        contentValues.put("mime_type", "video/3gp");
        contentValues.put("datetaken", Long.valueOf(dateMillis));
        contentValues.put("date_modified", Long.valueOf(dateMillis));
        contentValues.put("date_added", Long.valueOf(dateMillis));
        contentValues.put("_data", videoFile.getAbsolutePath());
        contentValues.put("_size", Long.valueOf(videoFile.length()));
        return contentValues;
    }

    public static void notifyPhoneUpdatesAboutVideo(Context context, File videoFile) {
        ContentResolver contentResolver = context.getContentResolver();
        // Uses the current time as the date for the new MediaStore row.
        ContentValues contentValues = getVideoContentValues(context, videoFile, System.currentTimeMillis());
        contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    //endregion

    //region ====================停止闪配相关========================
    public void stopMatchByServer(Context context, boolean toClose, AccountDS accountDS, FlowWindowEvent flowWindowEvent) {
        //通知服务器，结束匹配
        Map<String, Object> params = new HashMap<>();                              //放参数
        // Tells the server to stop matching and sends the last known position. "log" holds
        // longitude, "lat" holds latitude.
        params.put("userId", FanMiCache.getAccount());                             //用户ID
        // accountDS must not be null, since its stored coordinates are read here.
        params.put("log", accountDS.longitude);                                           //用户上一次经度
        params.put("lat", accountDS.latitude);                                            //用户上一次纬度

        String json = gson.toJson(params);                                         //生成json字符串
        LogUtil.d("退出闪配", json);
        OkGo.<String>post("http://www.api.example/rice-main-business/user/inter/query/flicker/infos/close")
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Success and error are handled the same way, so local matching state is
                        // cleared even when the server cannot be reached. With toClose false,
                        // nothing changes locally.
                        if (toClose) {
                            // Changes the caller's event object before posting it, hiding the
                            // floating window and storing isMatching as false.
                            flowWindowEvent.toSHow = false;
                            SharePreferenceUtil.saveBoolean(context, "isMatching", false);
                            EventBus.getDefault().post(flowWindowEvent);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (toClose) {
                            flowWindowEvent.toSHow = false;
                            SharePreferenceUtil.saveBoolean(context, "isMatching", false);
                            EventBus.getDefault().post(flowWindowEvent);
                        }
                    }
                });
    }

    //endregion

    //region ==================多层树复杂查询相关====================

    //获取某一个级别的组织架构树下的所有子结点
    public static List<InstituFrameWorkInfo> getChildrensInfos(InstituFrameWorkInfo node, List<InstituFrameWorkInfo> list) {
        // Passing null starts a new list; passing a list appends to it, and that same list is
        // returned.
        if (list == null) {
            list = new ArrayList<>();
        }
        List<InstituFrameWorkInfo> childs = node.getInstituFrameWorkInfos();
        if (childs != null) {
            // The node itself is left out. Each node's direct children are added before their own
            // children are visited: children [A,B], where A has A1 and B has B1, give A, B, A1,
            // B1.
            list.addAll(childs);
            for (int i = 0; i < childs.size(); i++) {
                getChildrensInfos(childs.get(i), list);
            }
        }
        return list;
    }

    //获取某一个级别的组织架构树下的所有无分类群聊
    public static List<UserCrowd> getChildrensCrowds(InstituFrameWorkInfo node, List<UserCrowd> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Unlike getChildrensInfos, this includes the start node's own crowds. Crowds [c0] on the
        // start node and [c1] on child A give c0, c1.
        if (node.getUserCrowds() != null) {
            list.addAll(node.getUserCrowds());
        }

        List<InstituFrameWorkInfo> childs = node.getInstituFrameWorkInfos();
        if (childs != null) {
            // Children's crowds are added depth first, after the crowds of the node itself.
            for (int i = 0; i < childs.size(); i++) {
                getChildrensCrowds(childs.get(i), list);
            }
        }
        return list;
    }

    //endregion

}
