/*
 * Shows one group's profile and, for members, its chat and privacy settings, and carries out
 * joining, leaving, dismissing and editing for it. Loading runs as a fixed chain: initData reads
 * the stored group and members from the local database, queryTheGroupIsExist checks membership,
 * requestGroupInfoByServer rebuilds the group and member records from the server,
 * getGroupAdminInfo marks admins, and only then do initUI and initEvent build the screen and
 * attach listeners. Fields such as groupDS, groupMemberDSList, currentGroupMemberDS, isInTeam and
 * teamIsExsist are shared by these steps and by the click handlers, so initUI depends on every
 * earlier step having run. Most edits go to a server first, are then copied into local rows with
 * updateAll, and EventBus events tell other screens to refresh.
 */
package com.veltazo.app.fm.ui.activity.main.friend.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadOptions;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.veltazo.app.fm.Constant;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.CreateNewGroup;
import com.veltazo.app.fm.bean.MyGroupList;
import com.veltazo.app.fm.bean.QueryAdmin;
import com.veltazo.app.fm.bean.SingleGroupInfoRespond;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.SharePreferenceUtil;
import com.veltazo.app.fm.common.util.SingletonUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupMemberDS;
import com.veltazo.app.fm.common.util.db.entity.ds.LabelDS;
import com.veltazo.app.fm.common.util.db.entity.ds.MessageDS;
import com.veltazo.app.fm.common.util.db.entity.ds.NotificationDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.SwitchRoleToDialog;
import com.veltazo.app.fm.eventBus.ChattingSettingEvent;
import com.veltazo.app.fm.eventBus.EditRoleEvent;
import com.veltazo.app.fm.eventBus.FriendsFragmentEvent;
import com.veltazo.app.fm.eventBus.GroupEvent;
import com.veltazo.app.fm.eventBus.GroupSettingEvent;
import com.veltazo.app.fm.eventBus.LocationEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.MyQRCodeActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.CurrentChattingBackgroundSettingActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.UsersToReportActivity;
import com.veltazo.app.fm.ui.activity.main.info.WatchChattingRecordsActivity;
import com.veltazo.app.fm.ui.activity.main.organization.OrganizationNoticeHistoryActivity;
import com.veltazo.app.fm.ui.activity.main.organization.OrganizationWebPreviewActivity;
import com.veltazo.app.fm.ui.activity.main.role.info.EditRoleInfoActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

//群数据
public class GroupDataActivity extends BaseActivity implements View.OnClickListener {
    //初始化组件
    @BindView(R.id.civ_group_head)
    ImageView civ_group_head;
    @BindView(R.id.tv_create_time)
    TextView tv_create_time;
    @BindView(R.id.tv_location_number)
    TextView tv_location_number;
    @BindView(R.id.tv_boy_number)
    TextView tv_boy_number;
    @BindView(R.id.tv_girl_number)
    TextView tv_girl_number;

    @BindView(R.id.tv_group_name)
    TextView tv_group_name;
    @BindView(R.id.tv_group_label_one)
    TextView tv_group_label_one;
    @BindView(R.id.tv_group_label_two)
    TextView tv_group_label_two;
    @BindView(R.id.tv_group_label_three)
    TextView tv_group_label_three;
    @BindView(R.id.tv_group_desc)
    TextView tv_group_desc;
    @BindView(R.id.tv_member_nick_name)
    TextView tv_member_nick_name;

    @BindView(R.id.btn_quit_group)
    Button btn_quit_group;
    @BindView(R.id.tv_really_members_number)
    TextView tv_really_members_number;
    @BindView(R.id.rcv_group_show)
    RecyclerView rcv_group_show;
    /**
     * Opens the group QR code screen; its listener is attached for members and non-members alike.
     */
    @BindView(R.id.rlGroupCode)
    View rlGroupCode;
    @BindView(R.id.rlDimLocation)
    View rlDimLocation;
    @BindView(R.id.rlPreciseLocation)
    View rlPreciseLocation;
    @BindView(R.id.rlCloseLocation)
    View rlCloseLocation;
    @BindView(R.id.ivPreciseLocation)
    ImageView ivPreciseLocation;
    @BindView(R.id.ivCloseLocationIcon)
    ImageView ivCloseLocationIcon;
    @BindView(R.id.ivDimLocation)
    ImageView ivDimLocation;
    /**
     * Title-bar end icon; initUI makes it visible only for the owner (groupLevel "1"), and its
     * click opens the group settings screen with the current group and member.
     */
    @BindView(R.id.ivTitleEndIcon)
    View btn_setting;
    @BindView(R.id.rcv_member_head)
    RecyclerView rcv_member_head;
    @BindView(R.id.rlTitleBack)
    View rl_title_back;
    @BindView(R.id.llLocationRoot)
    View llLocationRoot;
    @BindView(R.id.rlGroupOrganization)
    View rlGroupOrganization;
    @BindView(R.id.rlGroupOrganization2)
    View rlGroupOrganization2;
    @BindView(R.id.tvOrganizationName)
    TextView tvOrganizationName;
    @BindView(R.id.rl_group_label)
    View rl_group_label;
    @BindView(R.id.rl_watch_chatting_records)
    View rl_watch_chatting_records;
    @BindView(R.id.rl_current_chatting_bg_setting)
    View rl_current_chatting_bg_setting;
    @BindView(R.id.rl_show_member_nick_name)
    View rl_show_member_nick_name;
    @BindView(R.id.rl_chatting_to_top)
    View rl_chatting_to_top;
    @BindView(R.id.rl_message_reminding)
    View rl_message_reminding;
    @BindView(R.id.iv_show_member_nick_name)
    ImageView iv_show_member_nick_name;
    @BindView(R.id.iv_chatting_to_top)
    ImageView iv_chatting_to_top;
    @BindView(R.id.iv_message_reminding)
    ImageView iv_message_reminding;
    @BindView(R.id.ll_watch_more_group_member)
    View ll_watch_more_group_member;
    @BindView(R.id.rl_group_desc)
    View rl_group_desc;
    @BindView(R.id.rl_group_name)
    View rl_group_name;
    @BindView(R.id.rl_group_head)
    View rl_group_head;
    @BindView(R.id.rl_member_nick_name)
    View rl_member_nick_name;
    @BindView(R.id.llAboutUserSetting)
    View llAboutUserSetting;
    @BindView(R.id.rlClean)
    View rlClean;
    @BindView(R.id.rl_report)
    View rl_report;
    @BindView(R.id.rlApplyList)
    View rlApplyList;
    /**
     * Shows how many join requests are still unprocessed; filled from unProcessedNotificationList.
     */
    @BindView(R.id.tvApplyCount)
    TextView tvApplyCount;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    /**
     * Container of the request count; hidden once the count is zero.
     */
    @BindView(R.id.rlApplyCount)
    View rlApplyCount;

    /**
     * Join requests for this group whose isDeal is -1; rebuilt by initApplyDate on create, on
     * every resume and after a refresh event, and its size feeds tvApplyCount.
     */
    private List<NotificationDS> unProcessedNotificationList;
    /**
     * All roles of the current account, read from the local database in initUI; they are the rows
     * of the role picker.
     */
    private List<RoleInfoDS> roleInfoDSList;
    private RoleAdapter roleAdapter;
    /**
     * Starts empty, is replaced by the stored row in initLocalData and again by a new object built
     * from the server reply; the click handlers read ids, labels, verify mode and location mode
     * from whichever instance is current at that time.
     */
    private GroupDS groupDS = new GroupDS();
    private String groupId;
    /**
     * Members shown in the grid; on initUI's member path the "add" and "delete" placeholder
     * entries can be appended to it, so after that point its size includes them.
     */
    private List<GroupMemberDS> groupMemberDSList = new ArrayList<>();
    private MemberAdapter memberAdapter;
    /**
     * Request code matched in onActivityResult to recognise the result of the image picker.
     */
    private static final int PICK_AVATAR_REQUEST = 14;
    /**
     * Holds a running age sum while members are scanned and the integer average afterwards, e.g.
     * ages 20 and 25 sum to 45 and divide to 22.
     */
    private int averageAge = 0;
    private int boyNumber;
    private int girlNumber;
    /**
     * Null until initLocalData finds a stored row or requestGroupInfoByServer reaches the current
     * account; initUI, initEvent and the leave dialog dereference it on the member path.
     * groupLevel "1" is the owner and "2" an admin.
     */
    private GroupMemberDS currentGroupMemberDS;//记录当前用户在群中的身份，群主管理员还是普通成员
    /**
     * Replaced by getGroupAdminInfo when managers come back; listed alone for non-members who did
     * not come from an organization, and its user ids go along with a join request.
     */
    private List<GroupMemberDS> adminList = new ArrayList<>();//群里包含的管理员集合
    private boolean isShowMemberNickName;//是否显示群成员昵称
    private boolean isMessageReminding;//是否开启消息提醒
    private boolean isChattingToTop;//是否开启聊天置顶
    private List<TextView> textViewList;
    /**
     * From the intent extra; true lets non-members see up to 18 members and the more link, false
     * shows them only the admins.
     */
    private boolean isFromOrganization;
    /**
     * Set when the stored group row is flagged "true"; stored members are then shown unfiltered,
     * no add or delete tiles are appended, and the leave dialog asks to delete data instead.
     */
    private boolean isInvalidData = false;
    /**
     * Set only by requestGroupInfoByServer: true on a 200 reply with a body, false for any other
     * reply.
     */
    private boolean teamIsExsist = false;//记录该群是否仍存在
    /**
     * Becomes true only when queryTheGroupIsExist finds groupId among the account's groups; it
     * gates saving of server data, the member settings and most listeners.
     */
    private boolean isInTeam = false;//我是否在该群中
    /**
     * When the server no longer returns the group, true keeps the screen open in delete-only mode
     * and false closes it.
     */
    private boolean hadLocalData = false;

    /**
     * Opens the screen for one group; with this overload isFromOrganization reads as false.
     */
    public static void actionStart(Context context, String groupId) {
        Intent intent = new Intent(context, GroupDataActivity.class);
        intent.putExtra("group_id", groupId);
        context.startActivity(intent);
    }

    /**
     * Passing isFromOrganization true lets a non-member see up to 18 members and the more link
     * instead of only the admins.
     */
    public static void actionStart(Context context, String groupId, boolean isFromOrganization) {
        Intent intent = new Intent(context, GroupDataActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("isFromOrganization", isFromOrganization);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initData, because ButterKnife.bind inside it looks up the
        // views of this layout.
        setContentView(R.layout.activity_group_data);
        initData();
    }

    @Override
    protected void initUI() {
        tvTitleBackTxt.setText("群资料");

        //三个群标签控件
        textViewList.add(tv_group_label_one);
        // The order of this list maps label positions 0, 1 and 2, which onActivityResult fills by
        // index.
        textViewList.add(tv_group_label_two);
        textViewList.add(tv_group_label_three);

        if (teamIsExsist) {//群存在就走这个流程，否则只显示删除
            if (isInTeam) {//如果用户在群里
                //配置角色的RecyclerView
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                rcv_group_show.setLayoutManager(linearLayoutManager);
                // Each RoleHolder marks the role whose id is saved as userRoleId on the stored
                // group row.
                roleInfoDSList = DataSupport.where("userId = ?", FanMiCache.getAccount()).find(RoleInfoDS.class);
                roleAdapter = new RoleAdapter();
                roleAdapter.add(roleInfoDSList);
                rcv_group_show.setAdapter(roleAdapter);

                // Without an in-group nickname the placeholder text for "not set" is shown.
                if (currentGroupMemberDS.inGroupNickName != null) {
                    tv_member_nick_name.setText(currentGroupMemberDS.inGroupNickName);
                } else {
                    tv_member_nick_name.setText("未设置");
                }

                // A missing or 0 location mode counts as unset: the precise mode is sent to the
                // server, and that request's success handler saves and highlights it; any other
                // stored value is only highlighted.
                if (groupDS.locationMode == null || groupDS.locationMode == 0) {
                    changeLocationModeToFriendByServer(LocationEvent.SELECTED_PRECISE_LOCATION_MODE);
                } else {
                    locationModeBgSetting(groupDS.locationMode);
                }

                // Only the owner gets the settings icon in the title bar.
                if ("1".equals(currentGroupMemberDS.groupLevel)) {//群主
                    btn_setting.setVisibility(View.VISIBLE);
                    btn_setting.setBackgroundResource(R.drawable.black_setting);
                }

                btn_quit_group.setClickable(true);

                // The owner sees the dismiss label and the pending request count, whose row hides
                // when there are none; other members see the quit label.
                if ("1".equals(currentGroupMemberDS.groupLevel)) {//群主
                    btn_quit_group.setText("解散并退出");
                    if (unProcessedNotificationList.size() > 0) {
                        tvApplyCount.setText(unProcessedNotificationList.size() + "");
                    } else {
                        rlApplyCount.setVisibility(View.GONE);
                    }
                } else {
                    btn_quit_group.setText("删除并退出");
                }

                // Set before the placeholder tiles are appended below, so the number counts only
                // real members.
                tv_really_members_number.setText(groupMemberDSList.size() + "");

                // The grid shows at most 18 members, so with 18 or fewer there is nothing more to
                // open.
                if (groupMemberDSList.size() <= 18) {
                    ll_watch_more_group_member.setVisibility(View.GONE);
                }

                // Only a non-empty head URL is loaded; otherwise the layout's default image stays.
                if (groupDS.groupHead != null && !"".equals(groupDS.groupHead)) {
                    Glide.with(this).load(groupDS.groupHead).into(civ_group_head);
                }

                // On this path averageAge, boyNumber and girlNumber come from initLocalData's pass
                // over stored members, so they stay 0 when the group had no stored row.
                tv_location_number.setText(averageAge + "岁");
                tv_boy_number.setText(boyNumber + getString(R.string.people));
                tv_girl_number.setText(girlNumber + getString(R.string.people));

                // An unnamed group shows the default name built from member nicknames, followed by
                // the id in parentheses, e.g. "A、B、(42)".
                if (groupDS.groupName == null || groupDS.groupName.equals("")) {
                    tv_group_name.setText(groupDS.defaultGroupName + "(" + groupDS.groupId + ")");
                } else {
                    tv_group_name.setText(groupDS.groupName + "(" + groupDS.groupId + ")");
                }

                if (groupDS.groupKeyF != null) {
                    tv_group_label_one.setText(groupDS.groupKeyF);
                }
                if (groupDS.groupKeyS != null) {
                    tv_group_label_two.setText(groupDS.groupKeyS);
                }
                if (groupDS.groupKeyT != null) {
                    tv_group_label_three.setText(groupDS.groupKeyT);
                }
                if (groupDS.groupDesc != null) {
                    tv_group_desc.setVisibility(View.VISIBLE);
                    tv_group_desc.setText(groupDS.groupDesc);
                }
                if (groupDS.groupCreatedTime != null) {
                    tv_create_time.setText(getString(R.string.group_create_time) + ":" + groupDS.groupCreatedTime);
                }

                // The stored flags are strings; only the exact text "true" switches a toggle on,
                // and null or any other value leaves it off.
                if ("true".equals(groupDS.isShowInGroupNickName)) {
                    isShowMemberNickName = true;
                    iv_show_member_nick_name.setBackgroundResource(R.drawable.open);
                } else {
                    isShowMemberNickName = false;
                    iv_show_member_nick_name.setBackgroundResource(R.drawable.close);
                }

                // The message-reminding state is read from groupDS.isDeleted; the
                // rl_message_reminding click case writes that same field.
                if ("true".equals(groupDS.isDeleted)) {
                    isMessageReminding = true;
                    iv_message_reminding.setBackgroundResource(R.drawable.open);
                } else {
                    isMessageReminding = false;
                    iv_message_reminding.setBackgroundResource(R.drawable.close);
                }

                if ("true".equals(groupDS.isChattingToTop)) {
                    isChattingToTop = true;
                    iv_chatting_to_top.setBackgroundResource(R.drawable.open);
                } else {
                    isChattingToTop = false;
                    iv_chatting_to_top.setBackgroundResource(R.drawable.close);
                }

                // Five-column grid of member heads.
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
                rcv_member_head.setLayoutManager(staggeredGridLayoutManager);
                memberAdapter = new MemberAdapter();
                // Placeholder members have no userId; MemberHolder.onBind tells them apart only by
                // roleCategory "add" or "delete".
                GroupMemberDS groupMemberDSDelete = new GroupMemberDS();
                groupMemberDSDelete.roleCategory = "delete";
                GroupMemberDS groupMemberDSAdd = new GroupMemberDS();
                groupMemberDSAdd.roleCategory = "add";
                // Sorting uses GroupMemberDS's own ordering, so that ordering decides which 18
                // members are shown.
                Collections.sort(groupMemberDSList);
                // Invalid data gets neither tile. Otherwise, e.g. with 25 members, the first 18
                // plus "add", and for an owner or admin also "delete", give 20 tiles in 4 rows;
                // with 10 members there are 11 or 12 tiles.
                if (!isInvalidData) {
                    if (groupMemberDSList.size() > 18) {
                        List<GroupMemberDS> shownMembers = groupMemberDSList.subList(0, 18);
                        shownMembers.add(groupMemberDSAdd);
                        // Only the owner ("1") or an admin ("2") gets the remove tile.
                        if ("1".equals(currentGroupMemberDS.groupLevel) || "2".equals(currentGroupMemberDS.groupLevel)) {
                            shownMembers.add(groupMemberDSDelete);
                        }
                        memberAdapter.add(shownMembers);
                    } else {
                        groupMemberDSList.add(groupMemberDSAdd);
                        if ("1".equals(currentGroupMemberDS.groupLevel) || "2".equals(currentGroupMemberDS.groupLevel)) {
                            groupMemberDSList.add(groupMemberDSDelete);
                        }
                        memberAdapter.add(groupMemberDSList);
                    }
                } else {
                    memberAdapter.add(groupMemberDSList);
                }

                rcv_member_head.setAdapter(memberAdapter);
            } else {
                // Non-member path: the member count is shown, but the personal settings block is
                // hidden.
                tv_really_members_number.setText(groupMemberDSList.size() + "");

                llAboutUserSetting.setVisibility(View.GONE);

                // A pending join is a stored boolean keyed by account, "applyJoin" and group id,
                // e.g. account u1 and group 42 give "u1applyJoin42"; while it is set the button
                // shows the pending label and is made unclickable.
                if (SharePreferenceUtil.getBoolean(GroupDataActivity.this, FanMiCache.getAccount() + "applyJoin" + groupId, false)) {
                    btn_quit_group.setText("审核中");
                    btn_quit_group.setClickable(false);
                } else {
                    btn_quit_group.setText("申请加入");
                    btn_quit_group.setClickable(true);
                }

                // Coming from an organization, a non-member sees the first 18 members and, above
                // that count, the more link.
                if (isFromOrganization) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
                    rcv_member_head.setLayoutManager(staggeredGridLayoutManager);
                    memberAdapter = new MemberAdapter();
                    rcv_member_head.setAdapter(memberAdapter);
                    if (groupMemberDSList.size() > 18) {
                        List<GroupMemberDS> shownMembers = groupMemberDSList.subList(0, 18);
                        memberAdapter.add(shownMembers);
                        ll_watch_more_group_member.setVisibility(View.VISIBLE);
                    } else {
                        memberAdapter.add(groupMemberDSList);
                    }
                } else {//非组织进入只显示管理员，不允许查看更多
                    StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
                    rcv_member_head.setLayoutManager(staggeredGridLayoutManager);
                    memberAdapter = new MemberAdapter();
                    // Only the sorted admins are listed here, and the more link stays hidden.
                    Collections.sort(adminList);
                    memberAdapter.add(adminList);
                    rcv_member_head.setAdapter(memberAdapter);

                    ll_watch_more_group_member.setVisibility(View.GONE);
                }

                // The name is shown only when present; this path has no default-name fallback.
                if (groupDS.groupName != null) {
                    tv_group_name.setText(groupDS.groupName + "(" + groupDS.groupId + ")");
                }

                Glide.with(this).load(groupDS.groupHead).into(civ_group_head);

                if (groupDS.groupKeyF != null) {
                    tv_group_label_one.setText(groupDS.groupKeyF);
                }
                if (groupDS.groupKeyS != null) {
                    tv_group_label_two.setText(groupDS.groupKeyS);
                }
                if (groupDS.groupKeyT != null) {
                    tv_group_label_three.setText(groupDS.groupKeyT);
                }
                if (groupDS.groupDesc != null) {
                    tv_group_desc.setVisibility(View.VISIBLE);
                    tv_group_desc.setText(groupDS.groupDesc);
                }
                if (groupDS.groupCreatedTime != null) {
                    tv_create_time.setText(getString(R.string.group_create_time) + ":" + groupDS.groupCreatedTime);
                }
                //来自网络请求的群成员数据算出平均年龄，男女数等等群数据
                averageAge = 0;
                boyNumber = 0;
                girlNumber = 0;
                // The counters were reset just above, so these figures reflect only the member
                // list from the server, not initLocalData's earlier pass. An empty birth date or
                // age is left out of the sum while the divisor is the full list size, e.g. ages 20
                // and 30 with one blank give 50 / 3 = 16; any sex other than "1" counts as a girl.
                for (int i = 0; i < groupMemberDSList.size(); i++) {
                    //1.年龄
                    if (!"".equals(groupMemberDSList.get(i).birthDate)) {
                        String year = GeneralUtil.getPersonAgeByBirthDate(groupMemberDSList.get(i).birthDate);
                        if (!"".equals(year)) {
                            averageAge += Integer.parseInt(year);
                        }
                    }
                    //2.性别
                    if ("1".equals(groupMemberDSList.get(i).sex)) {
                        boyNumber++;
                    } else {
                        girlNumber++;
                    }
                }
                //3.平均年龄
                averageAge = averageAge / groupMemberDSList.size();
                tv_location_number.setText(averageAge + "岁");
                tv_boy_number.setText(boyNumber + getString(R.string.people));
                tv_girl_number.setText(girlNumber + getString(R.string.people));
            }

            // A group tied to an organization shows its name; the second organization row, which
            // opens the notice history, is shown only to members.
            if (groupDS.higherName != null) {
                rlGroupOrganization.setVisibility(View.VISIBLE);
                tvOrganizationName.setText(groupDS.higherName);
                rlGroupOrganization.setOnClickListener(this);
                if (isInTeam) {
                    rlGroupOrganization2.setVisibility(View.VISIBLE);
                    rlGroupOrganization2.setOnClickListener(this);
                }
            }
        } else {
            // The group is gone: only the delete action remains, and it reaches the default branch
            // of the button's click case.
            btn_quit_group.setText("删除");
            btn_quit_group.setClickable(true);
        }

        // Listeners and the EventBus registration are attached only after the views are filled.
        initEvent();
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in initEvent.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initEvent() {
        rl_title_back.setOnClickListener(this);
        ll_watch_more_group_member.setOnClickListener(this);
        rlClean.setOnClickListener(this);
        btn_quit_group.setOnClickListener(this);
        rlGroupCode.setOnClickListener(this);

        if (isInTeam) {
            if ("1".equals(currentGroupMemberDS.groupLevel) || "2".equals(currentGroupMemberDS.groupLevel)) {//群主和管理员才能编辑
                rl_group_name.setOnClickListener(this);
                rl_group_head.setOnClickListener(this);
                rl_group_desc.setOnClickListener(this);
                rl_group_label.setOnClickListener(this);

                rlApplyList.setVisibility(View.VISIBLE);
                rlApplyList.setOnClickListener(this);
            } else {
                rlApplyList.setVisibility(View.GONE);
            }

            btn_setting.setOnClickListener(this);
            ll_watch_more_group_member.setOnClickListener(this);
            rl_watch_chatting_records.setOnClickListener(this);
            rl_member_nick_name.setOnClickListener(this);
            rl_chatting_to_top.setOnClickListener(this);
            rl_show_member_nick_name.setOnClickListener(this);
            rl_message_reminding.setOnClickListener(this);
            rl_current_chatting_bg_setting.setOnClickListener(this);
            rl_report.setOnClickListener(this);
            rlPreciseLocation.setOnClickListener(this);
            rlDimLocation.setOnClickListener(this);
            rlCloseLocation.setOnClickListener(this);
        } else {
            rlApplyList.setVisibility(View.GONE);
        }

        EventBus.getDefault().register(this);

        loadingDialog.dismiss();
    }

    /**
     * Fetches the account's group list and sets isInTeam when any crowdId, turned into text,
     * equals groupId, e.g. crowdId 42 matches "42". Only a 200 code continues to
     * requestGroupInfoByServer; a network error shows a failure toast and closes the screen.
     */
    private void queryTheGroupIsExist() {//查过该用户是否在该群中，再请求群信息
        OkGo.<String>get("http://www.backend.example/rice-main-business/corwd/user")
                .tag(this)
                .params("userId", FanMiCache.getAccount())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        MyGroupList myGroupList = gson.fromJson(response.body(), MyGroupList.class);
                        if (myGroupList.code == 200) {
                            List<MyGroupList.MsgBean> myGroups = myGroupList.msg;
                            for (int i = 0; i < myGroups.size(); i++) {
                                if (("" + myGroups.get(i).crowdId).equals(groupId)) {
                                    isInTeam = true;
                                    break;
                                }
                            }
                            requestGroupInfoByServer();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Toast.makeText(GroupDataActivity.this, R.string.request_failed, Toast.LENGTH_LONG).show();
                        loadingDialog.dismiss();
                        finish();
                    }
                });
    }

    /**
     * Loads the first stored row for groupId and fills the member list, adding ages and sex counts
     * to the counters that initData reset to 0 just before. Its hadLocalData result decides
     * whether a group the server no longer returns still opens.
     */
    private void initLocalData() {
        hadLocalData = false;
        List<GroupDS> groupDSList = DataSupport.where("groupId = ?", groupId).find(GroupDS.class);
        if (groupDSList.size() > 0) {
            groupDS = groupDSList.get(0);
            hadLocalData = true;
            // A row flagged as invalid means the user has left; the toast says so, and
            // isInvalidData changes how the members are filtered and what the leave dialog asks.
            if ("true".equals(groupDS.isInvalidData)) {
                isInvalidData = true;
                Toast.makeText(this, "你已不在该群中", Toast.LENGTH_LONG).show();
            }

            // Expects a stored member row for the current account in this group; get(0) throws
            // IndexOutOfBoundsException when none exists.
            currentGroupMemberDS = DataSupport.where("userId=? and groupId=?", FanMiCache.getAccount(), groupId).find(GroupMemberDS.class).get(0);

            List<GroupMemberDS> storedMembers = DataSupport.where("groupId = ?", groupId).find(GroupMemberDS.class);
            // For an invalid group all stored members are kept; otherwise members flagged invalid
            // are dropped, e.g. 12 stored with 2 flagged leaves 10.
            if (isInvalidData) {
                groupMemberDSList = storedMembers;
            } else {
                groupMemberDSList = new ArrayList<>();
                for (GroupMemberDS ds : storedMembers) {
                    if (!"true".equals(ds.isInvalidData)) {
                        groupMemberDSList.add(ds);
                    }
                }
            }
            LogUtil.d("groupMemberDSList", gson.toJson(groupMemberDSList));
            // Same age and sex rules as in initUI's non-member path: blanks are left out of the
            // sum while the division uses the whole list size.
            for (int i = 0; i < groupMemberDSList.size(); i++) {
                //1.年龄
                if (!"".equals(groupMemberDSList.get(i).birthDate)) {
                    String year = GeneralUtil.getPersonAgeByBirthDate(groupMemberDSList.get(i).birthDate);
                    if (!"".equals(year)) {
                        averageAge += Integer.parseInt(year);
                    }
                }
                //2.性别
                if ("1".equals(groupMemberDSList.get(i).sex)) {
                    boyNumber++;
                } else {
                    girlNumber++;
                }
            }
            //3.平均年龄
            averageAge = averageAge / groupMemberDSList.size();
        } else {
            hadLocalData = false;
        }
    }

    /**
     * Rebuilds groupDS and the member list from the server reply for this group. A 200 reply with
     * a body sets teamIsExsist, turns each role entry into a GroupMemberDS, stores the group only
     * when the user is a member, and hands the list to getGroupAdminInfo; any other reply treats
     * the group as gone.
     */
    private void requestGroupInfoByServer() {
        OkGo.<String>get("http://www.backend.example/rice-main-business/corwd/query/by/id")
                .tag(this)
                .params("userId", FanMiCache.getAccount())
                .params("id", groupId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        SingleGroupInfoRespond groupInfoRespond = gson.fromJson(response.body(), SingleGroupInfoRespond.class);
                        if (groupInfoRespond.code == 200 && groupInfoRespond.msg != null) {
                            // Members loaded from the local database are dropped, so the list
                            // holds only server members from here on.
                            groupMemberDSList.clear();
                            teamIsExsist = true;
                            SingleGroupInfoRespond.MsgBean.UserCrowdBean userCrowd = groupInfoRespond.msg.userCrowd;
                            List<SingleGroupInfoRespond.MsgBean.RoleBasicInfoMessageBean> roleBasicInfoMessageBeanList = groupInfoRespond.msg.roleBasicInfoMessage;
                            List<SingleGroupInfoRespond.MsgBean.UsersBean> usersBeanList = groupInfoRespond.msg.users;
                            // Fields below are copied from the server's group record; the
                            // organization fields are set only when the group belongs to one.
                            groupDS = new GroupDS();
                            groupDS.isInvalidData = "false";

                            if (userCrowd.instituFrameWorkInfo != null) {
                                groupDS.higherId = userCrowd.instituFrameWorkInfo.getId();
                                groupDS.higherLogo = userCrowd.instituFrameWorkInfo.getInfoLogo();
                                groupDS.higherName = userCrowd.instituFrameWorkInfo.getInfoName();
                                groupDS.higherHead = userCrowd.instituFrameWorkInfo.getHeadImage();
                            }

                            groupDS.groupCreatedTime = userCrowd.createDate;
                            groupDS.groupId = userCrowd.id + "";
                            groupDS.groupCreator = userCrowd.userId;
                            groupDS.verifyMode = userCrowd.crowdAuth + "";
                            groupDS.groupKeyF = userCrowd.crowdKeyF;
                            groupDS.groupKeyS = userCrowd.crowdKeyS;
                            groupDS.groupKeyT = userCrowd.crowdKeyT;
                            groupDS.groupName = userCrowd.crowdName;
                            // The member count is the number of role entries in the reply.
                            groupDS.memberCount = roleBasicInfoMessageBeanList.size() + "";
                            groupDS.groupAddress = userCrowd.crowdAddress;
                            groupDS.groupDesc = userCrowd.crowdText;
                            groupDS.groupHead = userCrowd.crowdHeadImage;

                            // Nicknames and heads of the first five members are joined into
                            // default values, each followed by its separator, e.g. "u1,u2,u3," and
                            // "A、B、C、" for three members.
                            StringBuilder headImageBuilder = new StringBuilder();
                            StringBuilder defaultNameBuilder = new StringBuilder();

                            for (int i = 0; i < roleBasicInfoMessageBeanList.size(); i++) {
                                GroupMemberDS groupMemberDS = new GroupMemberDS();
                                groupMemberDS.groupId = groupDS.groupId;
                                groupMemberDS.userId = roleBasicInfoMessageBeanList.get(i).userId;
                                groupMemberDS.isDeleted = roleBasicInfoMessageBeanList.get(i).isDeleted + "";
                                groupMemberDS.accountId = FanMiCache.getAccount();
                                groupMemberDS.groupId = groupId;
                                groupMemberDS.isInvalidData = "false";
                                groupMemberDS.birthDate = roleBasicInfoMessageBeanList.get(i).birthDate;
                                groupMemberDS.myText = roleBasicInfoMessageBeanList.get(i).myText;
                                groupMemberDS.roleCategory = roleBasicInfoMessageBeanList.get(i).roleCategory + "";
                                groupMemberDS.roleHeadUrl = roleBasicInfoMessageBeanList.get(i).roleHeadUrl;
                                groupMemberDS.roleName = roleBasicInfoMessageBeanList.get(i).roleName;
                                groupMemberDS.roleNickName = roleBasicInfoMessageBeanList.get(i).roleNickName;
                                if (i < 5) {//取前五个人的头像和昵称用于存入默认群头像数据值和群昵称。
                                    headImageBuilder.append(groupMemberDS.roleHeadUrl);
                                    headImageBuilder.append(",");
                                    defaultNameBuilder.append(groupMemberDS.roleNickName);
                                    defaultNameBuilder.append("、");
                                }
                                groupMemberDS.sex = roleBasicInfoMessageBeanList.get(i).sex;
                                groupMemberDS.fDate = roleBasicInfoMessageBeanList.get(i).fDate + "";
                                // The creator gets level "1" here; admin levels are added later by
                                // getGroupAdminInfo.
                                if (groupMemberDS.userId.equals(groupDS.groupCreator)) {
                                    groupMemberDS.groupLevel = "1";//群主
                                }
                                //遍历群用户的selfCrowdName字段，存入数据组
                                for (int j = 0; j < usersBeanList.size(); j++) {
                                    SingleGroupInfoRespond.MsgBean.UsersBean usersBean = usersBeanList.get(j);
                                    // Matching is by userId text against the server user id; when
                                    // several entries match, the last one wins.
                                    if (groupMemberDS.userId.equals(usersBean.userId + "")) {
                                        groupMemberDS.inGroupNickName = usersBean.selfCrowdName;
                                        groupMemberDS.joinCategory = usersBean.joinCategory;
                                    }
                                }
                                // An identity already loaded from the local database is kept; the
                                // server entry is used only when none was stored.
                                if (currentGroupMemberDS == null && FanMiCache.getAccount().equals(groupMemberDS.userId)) {
                                    currentGroupMemberDS = groupMemberDS;
                                }
                                groupMemberDSList.add(groupMemberDS);
                            }

                            groupDS.defaultGroupHead = headImageBuilder.toString();
                            groupDS.defaultGroupName = defaultNameBuilder.toString();

                            if (isInTeam) {//用户在群里就保存该群数据
                                // An existing row for this account and group is updated in place,
                                // otherwise a new one is saved, so this step adds at most one row
                                // per account and group.
                                groupDS.userId = FanMiCache.getAccount();
                                List<GroupDS> groupDSArrayList = DataSupport.where("userId=? and groupId=?", FanMiCache.getAccount(), groupId).find(GroupDS.class);
                                if (groupDSArrayList.size() > 0) {
                                    groupDS.updateAll("userId=? and groupId=?", FanMiCache.getAccount(), groupId);
                                } else {
                                    groupDS.save();
                                }
                            }

                            // The UI is built only after admin levels are known, through
                            // getGroupAdminInfo.
                            getGroupAdminInfo(groupMemberDSList);
                        } else {
                            // Group not returned: with stored data the screen opens in delete-only
                            // mode, otherwise it reports the group as dismissed and closes.
                            teamIsExsist = false;
                            if (hadLocalData) {
                                initUI();
                            } else {
                                Toast.makeText(GroupDataActivity.this, "该群已被解散", Toast.LENGTH_LONG).show();
                                loadingDialog.dismiss();
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network error closes the screen after a failure toast.
                        loadingDialog.dismiss();
                        LogUtil.d("请求群信息", "onFailure");
                        Toast.makeText(GroupDataActivity.this, R.string.request_failed, Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
    }

    /**
     * Marks admins by setting each matching member's groupLevel to the server's managerLevel and
     * collecting them into adminList; when the user is a member, every member is also saved or
     * updated locally. initUI runs after a success of any code and after an error, so the screen
     * is built even without admin data.
     */
    private void getGroupAdminInfo(List<GroupMemberDS> initGroupMemberDsList) {
        OkGo.<String>get("http://www.backend.example/rice-main-business/corwd/user/mamager/select")
                .tag(this)
                .params("userId", FanMiCache.getAccount())
                .params("crowdId", groupId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("queryAdmin", response.body());
                        QueryAdmin queryAdmin = gson.fromJson(response.body(), QueryAdmin.class);
                        if (queryAdmin.code == 200) {
                            // adminList is replaced only when at least one manager comes back; an
                            // empty result or an error leaves its previous content.
                            if (queryAdmin.msg.userCrowdManager.size() > 0) {
                                adminList = new ArrayList<>();
                                for (int i = 0; i < queryAdmin.msg.userCrowdManager.size(); i++) {
                                    QueryAdmin.MsgBean.UserCrowdManagerBean userCrowdManagerBean = queryAdmin.msg.userCrowdManager.get(i);
                                    for (int j = 0; j < initGroupMemberDsList.size(); j++) {
                                        GroupMemberDS groupMemberDS = initGroupMemberDsList.get(j);
                                        if (groupMemberDS.userId.equals(userCrowdManagerBean.userId + "")) {
                                            // The manager level overwrites any level set earlier,
                                            // including the creator's "1".
                                            groupMemberDS.groupLevel = userCrowdManagerBean.managerLevel + "";
                                            adminList.add(groupMemberDS);
                                        }
                                        if (isInTeam) {//在群里就更新群成员数据
                                            // Update when a row for this user and group exists,
                                            // otherwise save a new one, so repeated runs do not
                                            // duplicate member rows.
                                            List<GroupMemberDS> preSetData = DataSupport.where("userId=? and groupId=?", groupMemberDS.userId, groupMemberDS.groupId).find(GroupMemberDS.class);
                                            if (preSetData.size() > 0) {
                                                groupMemberDS.updateAll("userId=? and groupId=?", groupMemberDS.userId, groupMemberDS.groupId);
                                            } else {
                                                groupMemberDS.save();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        initUI();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        initUI();
                    }
                });
    }

    @Override
    protected void initData() {
        ButterKnife.bind(this);
        // Shown for the whole load chain; initEvent and the error handlers dismiss it.
        loadingDialog.show();

        Intent intent = getIntent();
        groupId = intent.getStringExtra("group_id");
        isFromOrganization = intent.getBooleanExtra("isFromOrganization", false);
        // Created here because initUI appends the three label views to it.
        textViewList = new ArrayList<>();

        boyNumber = 0;
        girlNumber = 0;
        averageAge = 0;
        initLocalData();
        initApplyDate();
        // Starts the asynchronous chain; the rest of the screen is built from its callbacks.
        queryTheGroupIsExist();
    }

    private void initApplyDate() {
        // Keeps only join requests whose isDeal is -1, e.g. three requests flagged -1, 0 and -1
        // leave two.
        unProcessedNotificationList = new ArrayList<>();
        List<NotificationDS> requestNotifications = User.readNotifiAboutRequestJoinGroup(groupId);
        for (int i = 0; i < requestNotifications.size(); i++) {
            if (requestNotifications.get(i).isDeal.intValue() == -1) {
                unProcessedNotificationList.add(requestNotifications.get(i));
            }
        }
    }

    @Override
    public void onClick(View view) {
        GroupDS upDataGroupDS = new GroupDS();
        switch (view.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.ivTitleEndIcon:
                GroupSettingActivity.actionStart(this, groupDS, currentGroupMemberDS);
                break;
            case R.id.rlApplyList:
                GroupApplyListActivity.actionStar(this, groupId);
                break;
            // Asks for confirmation before deleting this group's local chat messages.
            case R.id.rlClean:
                new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle("清除记录")
                        .setMessage("确定要清除本地聊天记录吗？")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();

                                loadingDialog.show();
                                ToDeleteLocalMsg();
                            }
                        })
                        .show();

                break;
            case R.id.ll_watch_more_group_member:
                // Opens the full member list for this group.
                GroupAdministratorActivity.actionStart(this, groupId);
                break;
            case R.id.btn_quit_group:
                // The action follows the button's current label, which initUI set: the join label
                // sends an application, and every other label leads to the confirmation dialog.
                String buttonString = btn_quit_group.getText().toString();
                switch (buttonString) {
                    case "申请加入"://申请加群
                        loadingDialog.show();
                        // The admin ids go along with the join request.
                        List<String> adminIdList = new ArrayList<>();
                        for (int i = 0; i < this.adminList.size(); i++) {
                            adminIdList.add(this.adminList.get(i).userId);
                        }
                        //先获取首要角色
                        AccountDS accountDS = DataSupport.where("userId=?", FanMiCache.getAccount()).find(AccountDS.class).get(0);
                        RoleInfoDS mainRoleInfoDS = DataSupport.where("roleId=?", accountDS.defalutRoleId).find(RoleInfoDS.class).get(0);
                        List<RoleInfoDS> roleInfoDSList = DataSupport.where("userId=?", FanMiCache.getAccount()).find(RoleInfoDS.class);
                        if (roleInfoDSList.size() > 1) {
                            SwitchRoleToDialog switchRoleToDialog = new SwitchRoleToDialog(GroupDataActivity.this, mainRoleInfoDS, roleInfoDSList, 1, groupDS.verifyMode, groupId, adminIdList, "1");
                            switchRoleToDialog.setCancelable(true);
                            switchRoleToDialog.show();
                        } else {
                            // verifyMode must hold integer text, because it is parsed here.
                            new User().applyJoinTeamByNeteaseCloud(GroupDataActivity.this, loadingDialog, Integer.parseInt(groupDS.verifyMode),
                                    groupId, FanMiCache.getAccount(), adminIdList, "1", 1, mainRoleInfoDS.roleNickName, mainRoleInfoDS.roleHeadUrl, mainRoleInfoDS.sex + "", mainRoleInfoDS.birthDate, mainRoleInfoDS.roleId);
                        }
                        break;
                    default:
                        // The prompt depends on state: invalid data asks about deleting data, an
                        // owner ("1") about dismissing, anyone else about quitting.
                        String tip = isInvalidData ? "您确定要删除相关数据吗？"
                                : "1".equals(currentGroupMemberDS.groupLevel) ? "您确定要解散该群吗？"
                                : "您确定要退出该群吗？";
                        new QMUIDialog.MessageDialogBuilder(this)
                                .setTitle("请注意")
                                .setMessage(tip)
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                        // Only a member asks the server to leave or dismiss; the
                                        // local cleanup below runs in every case, including the
                                        // delete-only mode of a vanished group.
                                        if (isInTeam) {
                                            dismissOrLeaveGroup();
                                        }

                                        GroupEvent event = new GroupEvent();
                                        event.groupId = groupId;
                                        event.eventType = "delete_the_invalid_group_data";
                                        EventBus.getDefault().post(event);

                                        ChattingSettingEvent chattingSettingEvent = new ChattingSettingEvent();
                                        chattingSettingEvent.eventType = "clean_local_msg";
                                        chattingSettingEvent.cleanId = groupId;
                                        EventBus.getDefault().post(chattingSettingEvent);

                                        // Deletes this account's group row, every stored member
                                        // row of the group, and messages whose counterpart id is
                                        // the group.
                                        DataSupport.deleteAll(GroupDS.class, "groupId=? and userId=?", groupId, FanMiCache.getAccount());
                                        DataSupport.deleteAll(GroupMemberDS.class, "groupId=?", groupId);
                                        DataSupport.deleteAll(MessageDS.class, "adverseAccid=?", groupId);

                                    }
                                })
                                .show();
                        break;
                }

                break;
            // Each location option sets the mode on groupDS first, because
            // changeLocationModeToFriendByServer saves groupDS with updateAll once the server
            // accepts it.
            case R.id.rlDimLocation:
                loadingDialog.show();
                groupDS.locationMode = LocationEvent.SELECTED_DIM_LOCATION_MODE;
                changeLocationModeToFriendByServer(groupDS.locationMode);
                break;
            case R.id.rlPreciseLocation:
                loadingDialog.show();
                groupDS.locationMode = LocationEvent.SELECTED_PRECISE_LOCATION_MODE;
                changeLocationModeToFriendByServer(groupDS.locationMode);
                break;
            case R.id.rlCloseLocation:
                loadingDialog.show();
                groupDS.locationMode = LocationEvent.SELECTED_CLOSE_LOCATION_MODE;
                changeLocationModeToFriendByServer(groupDS.locationMode);
                break;
            case R.id.rl_group_name://群名称设置
                // The edited text comes back in onActivityResult with result code 200 and this
                // request code.
                Intent groupNameIntent = new Intent(this, ChangeGroupDataActivity.class);
                groupNameIntent.putExtra("change_group_type", "change_group_name");
                groupNameIntent.putExtra("group_ds", groupDS);
                startActivityForResult(groupNameIntent, Constant.RequestCodeAboutIntent.CHANGE_GROUP_NAME);
                break;
            case R.id.rl_group_head://群头像设置
                // Picks one image cropped to 720 by 720; its path returns in onActivityResult
                // under PICK_AVATAR_REQUEST.
                PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
                option.titleResId = R.string.set_head_image;
                option.crop = true;
                option.multiSelect = false;
                option.cropOutputImageWidth = 720;
                option.cropOutputImageHeight = 720;
                PickImageHelper.pickImage(this, PICK_AVATAR_REQUEST, option);
                break;
            case R.id.rl_group_desc://群简介设置
                Intent groupDescIntent = new Intent(this, ChangeGroupDataActivity.class);
                groupDescIntent.putExtra("change_group_type", "change_group_desc");
                groupDescIntent.putExtra("group_ds", groupDS);
                startActivityForResult(groupDescIntent, Constant.RequestCodeAboutIntent.CHANGE_GROUP_DESC);
                break;
            case R.id.rl_group_label://群标签设置
                // Non-empty labels are passed as the starting selection, and null also passes this
                // test; the chosen labels return with result code 110.
                Intent groupLabelIntent = new Intent(this, ChooseGroupLabelActivity.class);
                groupLabelIntent.putExtra("group_ds", groupDS);//群实体
                if (!"".equals(groupDS.groupKeyF)) {//初始化选择的群标签字段
                    groupLabelIntent.putExtra("group_label_f", groupDS.groupKeyF);
                }
                if (!"".equals(groupDS.groupKeyS)) {
                    groupLabelIntent.putExtra("group_label_s", groupDS.groupKeyS);
                }
                if (!"".equals(groupDS.groupKeyT)) {
                    groupLabelIntent.putExtra("group_label_t", groupDS.groupKeyT);
                }
                startActivityForResult(groupLabelIntent, 110);
                break;
            case R.id.rl_watch_chatting_records:
                startActivity(new Intent(this, WatchChattingRecordsActivity.class));
                break;
            case R.id.rl_current_chatting_bg_setting:
                CurrentChattingBackgroundSettingActivity.actionStar(this, groupId);
                break;
            case R.id.rlGroupCode:
                // Opens the QR code screen for this group with type 1.
                MyQRCodeActivity.actionStar(this, 1, groupDS);
                break;
            case R.id.rl_member_nick_name://我在本群的昵称
                // The new nickname returns in onActivityResult with result code 200.
                Intent nickNameIntent = new Intent(this, ChangeGroupDataActivity.class);
                nickNameIntent.putExtra("change_group_type", "change_group_member_nick_name");
                nickNameIntent.putExtra("group_ds", groupDS);
                startActivityForResult(nickNameIntent, Constant.RequestCodeAboutIntent.CHANGE_GROUP_MEMBER_NICK_NAME);
                break;
            case R.id.rl_show_member_nick_name://显示群成员昵称
                // Flipped before the request; postSettingDataAboutNickName flips it back when the
                // request fails.
                isShowMemberNickName = !isShowMemberNickName;
                postSettingDataAboutNickName(upDataGroupDS);
                break;
            case R.id.rl_chatting_to_top://聊天置顶
                // Chat-to-top is a local setting: the stored row is updated and an event asks
                // other screens to refresh, with no server call.
                loadingDialog.show();
                isChattingToTop = !isChattingToTop;
                if (isChattingToTop) {
                    upDataGroupDS.isChattingToTop = "true";
                    iv_chatting_to_top.setBackgroundResource(R.drawable.open);
                } else {
                    iv_chatting_to_top.setBackgroundResource(R.drawable.close);
                    upDataGroupDS.isChattingToTop = "false";
                }
                upDataGroupDS.updateAll("userId = ? and groupId = ?", groupDS.userId, groupDS.groupId);
                ChattingSettingEvent event = new ChattingSettingEvent();
                event.eventType = "chat_to_top_or_msg_disturing";
                EventBus.getDefault().post(event);
                loadingDialog.dismiss();
                break;
            case R.id.rl_message_reminding://消息提醒
                // The flag flips before the call and is flipped back on failure or exception, so
                // it returns to the value the icon still shows. With the flag on the team is set
                // to Mute, otherwise to All, and the flag is stored in isDeleted.
                loadingDialog.show();
                isMessageReminding = !isMessageReminding;
                TeamMessageNotifyTypeEnum type = isMessageReminding ? TeamMessageNotifyTypeEnum.Mute : TeamMessageNotifyTypeEnum.All;
                NIMClient.getService(TeamService.class).muteTeam(groupId, type).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (isMessageReminding) {
                            upDataGroupDS.isDeleted = "true";
                            iv_message_reminding.setBackgroundResource(R.drawable.open);
                        } else {
                            iv_message_reminding.setBackgroundResource(R.drawable.close);
                            upDataGroupDS.isDeleted = "false";
                        }
                        upDataGroupDS.updateAll("userId = ? and groupId = ?", groupDS.userId, groupDS.groupId);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onFailed(int i) {
                        isMessageReminding = !isMessageReminding;
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        isMessageReminding = !isMessageReminding;
                        loadingDialog.dismiss();
                    }
                });
                break;
            case R.id.rl_report:
                startActivity(new Intent(this, UsersToReportActivity.class));
                break;
            case R.id.rlGroupOrganization:
                //跳转到组织里的H5
                OrganizationWebPreviewActivity.actionStar(this, String.valueOf(groupDS.higherId));
                break;
            case R.id.rlGroupOrganization2:
                // Opens the organization notice history; this row is attached only for members.
                OrganizationNoticeHistoryActivity.actionStar(this, groupDS.higherId + "", true);
                break;
        }
    }

    private void ToDeleteLocalMsg() {
        // Deletes this account's messages with the group from the local database and posts a
        // clean_local_msg event carrying the group id for its subscribers; no group settings are
        // touched.
        loadingDialog.show();

        DataSupport.deleteAll(MessageDS.class, "userId=? and adverseAccid=?", FanMiCache.getAccount(), groupId);
        ChattingSettingEvent chattingSettingEvent = new ChattingSettingEvent();
        chattingSettingEvent.eventType = "clean_local_msg";
        chattingSettingEvent.cleanId = groupId;
        EventBus.getDefault().post(chattingSettingEvent);
        loadingDialog.dismiss();
        Toast.makeText(this, "清除完成", Toast.LENGTH_SHORT).show();
    }

    private void dismissOrLeaveGroup() {
        // Owner status is decided by comparing the account with groupCreator, not by groupLevel;
        // onEvent closes the screen on a dis_miss_or_quite_team_succeed event.
        loadingDialog.show();

        if (FanMiCache.getAccount().equals(groupDS.groupCreator)) {
            new User().dismissTeam(groupId, loadingDialog, GroupDataActivity.this);
        } else {
            new User().quiteTeam(groupId, loadingDialog, GroupDataActivity.this);
        }
    }

    private void changeLocationModeToFriendByServer(final Integer locationMode) {
        // Posts the mode as isBlur together with the user and group ids. On code 200 it saves
        // groupDS, to which callers have already given the new mode, and updates the icons; any
        // other code, unreadable JSON or a network error only hides the dialog, so the icons keep
        // the old mode.
        Map<String, String> map = new HashMap<>();
        map.put("isBlur", locationMode.toString());
        map.put("userId", FanMiCache.getAccount());
        map.put("crowdId", groupDS.groupId);
        String json = gson.toJson(map);
        LogUtil.d("locationMode", json);
        OkGo.<String>post("http://www.backend.example/rice-main-business/user/set/crowd/location")
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 200) {
                                groupDS.updateAll("groupId=? and userId =?", groupDS.groupId, FanMiCache.getAccount());
                                locationModeBgSetting(locationMode);
                            }
                            loadingDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                    }
                });
    }

    private void locationModeBgSetting(Integer locationMode) {
        // Resets all three icons to off, then turns on the one for the given mode; a value
        // matching no case leaves all three off. The switch unboxes the mode, so callers pass a
        // non-null value.
        ivPreciseLocation.setBackgroundResource(R.drawable.close);
        ivDimLocation.setBackgroundResource(R.drawable.close);
        ivCloseLocationIcon.setBackgroundResource(R.drawable.close);
        switch (locationMode) {
            case LocationEvent.SELECTED_PRECISE_LOCATION_MODE:
                ivPreciseLocation.setBackgroundResource(R.drawable.open);
                break;
            case LocationEvent.SELECTED_DIM_LOCATION_MODE:
                ivDimLocation.setBackgroundResource(R.drawable.open);
                break;
            case LocationEvent.SELECTED_CLOSE_LOCATION_MODE:
                ivCloseLocationIcon.setBackgroundResource(R.drawable.open);
                break;
        }
    }

    //更新群中个人昵称数据库和本地服务数据
    private void postSettingDataAboutNickName(final GroupDS upDataGroupDS) {
        // Sends the show-nickname flag as "1" or "0" together with the member's current in-group
        // nickname, which is sent again unchanged. On success the icon and the stored
        // isShowInGroupNickName ("true" or "false") follow the flag and an event asks other
        // screens to refresh; on error the flag is flipped back.
        loadingDialog.show();

        String isShowNickName;
        if (isShowMemberNickName) {
            isShowNickName = "1";
        } else {
            isShowNickName = "0";
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", FanMiCache.getAccount());
        map.put("crowdId", groupId);
        map.put("selfCrowdName", currentGroupMemberDS.inGroupNickName);
        map.put("isShowCrowdName", isShowNickName);
        String json = gson.toJson(map);
        OkGo.<String>post("http://www.backend.example/rice-main-business/corwd/user/self/name")
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("修改群设置", "onSuccess");
                        if (isShowMemberNickName) {
                            iv_show_member_nick_name.setBackgroundResource(R.drawable.open);
                        } else {
                            iv_show_member_nick_name.setBackgroundResource(R.drawable.close);
                        }
                        upDataGroupDS.isShowInGroupNickName = isShowMemberNickName + "";
                        upDataGroupDS.updateAll("userId = ? and groupId = ?", FanMiCache.getAccount(), groupDS.groupId);
                        GroupSettingEvent groupSettingEvent = new GroupSettingEvent();
                        groupSettingEvent.eventType = "change_group_member_nick_name_setting";
                        EventBus.getDefault().post(groupSettingEvent);

                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("修改群设置", "onFailure");
                        Toast.makeText(GroupDataActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                        isShowMemberNickName = !isShowMemberNickName;
                        loadingDialog.dismiss();
                    }
                });
    }

    private void headPortraitSetting(String path) {
        // An empty path does nothing; otherwise the picked file is shown as a preview at once,
        // before the upload chain runs.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        final File file = new File(path);
        String name = file.getName();
        final String bitmapPath = file.getAbsolutePath();
        final Bitmap bitmap = BitmapFactory.decodeFile(bitmapPath);
        civ_group_head.setImageBitmap(bitmap);

        loadingDialog.show();

        requestQiNiuYunTokenFromServer(bitmapPath);
    }

    private void requestQiNiuYunTokenFromServer(final String bitmapPath) {
        // Gets an upload token, uploads the file and turns the stored key into the public file URL
        // that is sent on; a failed upload or an unreadable token reply shows an error and hides
        // the dialog.
        OkGo.<String>get("http://www.backend.example/rice-main-business/qiniu/uptoken")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String uptoken = jsonObject.getString("uptoken");

                            File file = new File(bitmapPath);
                            // System.nanoTime in the key keeps two uploads of files with the same
                            // name apart, e.g. fanmi/groupHead/<time>/crop.jpg.
                            String key = "fanmi/groupHead/" + System.nanoTime() + "/" + file.getName();
                            SingletonUtil.getInstance().uploadManager.put(file, key, uptoken,
                                    new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject res) {
                                            if (info.isOK()) {
                                                final String changeContent = "http://file.backend.example/" + key;
                                                changeGroupHeadByServer(changeContent);
                                            } else {
                                                Toast.makeText(GroupDataActivity.this, "修改异常", Toast.LENGTH_SHORT).show();
                                                loadingDialog.dismiss();
                                            }
                                        }
                                    }, new UploadOptions(null, null, true, null, null));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(GroupDataActivity.this, "修改异常", Toast.LENGTH_SHORT).show();
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                    }
                });
    }

    private void changeGroupHeadByServer(final String changeContent) {
        // Saves the new head URL on the server, then in the local row, then asks User to notify
        // the group; the send_refresh_group_notify_finish event later rebuilds the member grid.
        // groupDS.groupId must hold integer text, and an error closes the screen.
        CreateNewGroup createNewGroup = new CreateNewGroup();
        createNewGroup.setId(Integer.parseInt(groupDS.groupId));
        createNewGroup.setCrowdHeadImage(changeContent);
        String json = gson.toJson(createNewGroup);
        OkGo.<String>post("http://www.backend.example/rice-main-business/corwd/action")
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        GroupDS upData = new GroupDS();
                        upData.groupHead = changeContent;
                        upData.updateAll("userId = ? and groupId = ?", groupDS.userId, groupDS.groupId);
                        new User().sendGroupNotificationToRefresh(groupDS.groupId, loadingDialog, null);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Toast.makeText(GroupDataActivity.this, "修改异常", Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                        finish();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupEvent event) {
        loadingDialog.dismiss();
        switch (event.eventType) {
            case "apply_succeed":
                Toast.makeText(this, "申请发送成功", Toast.LENGTH_SHORT).show();
                break;
            case "dis_miss_or_quite_team_succeed":
                finish();
                break;
            case "send_refresh_group_notify_finish":
                // After a refresh notice the member grid is rebuilt from the database, the friends
                // list is told to refresh its groups, and the pending requests are counted again.
                initChangeUI();
                FriendsFragmentEvent friendsFragmentEvent = new FriendsFragmentEvent();
                friendsFragmentEvent.type = "refresh_group";
                friendsFragmentEvent.groupRefreshType = null;
                EventBus.getDefault().post(friendsFragmentEvent);
                //加载申请列表
                initApplyDate();
                if (unProcessedNotificationList.size() > 0) {
                    tvApplyCount.setText(unProcessedNotificationList.size() + "");
                } else {
                    rlApplyCount.setVisibility(View.GONE);
                }
                loadingDialog.dismiss();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditRoleEvent editRoleEvent) {
        if (editRoleEvent.fromWhere == 1) {//申请加入
            new User().applyJoinTeamByNeteaseCloud(GroupDataActivity.this, loadingDialog, Integer.parseInt(editRoleEvent.auth)
                    , editRoleEvent.groupId, FanMiCache.getAccount(), editRoleEvent.adminList, editRoleEvent.joinType, 1, editRoleEvent.roleInfoDS.roleNickName, editRoleEvent.roleInfoDS.roleHeadUrl, editRoleEvent.roleInfoDS.sex + "", editRoleEvent.roleInfoDS.birthDate, editRoleEvent.roleInfoDS.roleId);
        }
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void onResume() {
        initApplyDate();
        if (isInTeam) {
            if (unProcessedNotificationList.size() > 0) {
                tvApplyCount.setText(unProcessedNotificationList.size() + "");
            } else {
                rlApplyCount.setVisibility(View.GONE);
            }
        }
        loadingDialog.dismiss();
        super.onResume();
    }

    /**
     * Reloads the member list from the database and puts it into memberAdapter with the same
     * 18-member cap and add or delete tiles as initUI. It relies on memberAdapter already existing
     * and on a stored row for the current account, which get(0) requires.
     */
    private void initChangeUI() {
        GroupMemberDS groupMemberDSDelete = new GroupMemberDS();
        groupMemberDSDelete.roleCategory = "delete";
        GroupMemberDS groupMemberDSAdd = new GroupMemberDS();
        groupMemberDSAdd.roleCategory = "add";

        currentGroupMemberDS = DataSupport.where("userId=? and groupId=?", FanMiCache.getAccount(), groupId).find(GroupMemberDS.class).get(0);

        List<GroupMemberDS> storedMembers = DataSupport.where("groupId = ?", groupId).find(GroupMemberDS.class);
        if (isInvalidData) {
            groupMemberDSList = storedMembers;
            Collections.sort(groupMemberDSList);
            memberAdapter.replace(groupMemberDSList);
        } else {
            groupMemberDSList = new ArrayList<>();
            for (GroupMemberDS ds : storedMembers) {
                if (!"true".equals(ds.isInvalidData)) {
                    groupMemberDSList.add(ds);
                }
            }
            Collections.sort(groupMemberDSList);
            if (groupMemberDSList.size() > 18) {
                List<GroupMemberDS> shownMembers = groupMemberDSList.subList(0, 18);
                shownMembers.add(groupMemberDSAdd);
                if ("1".equals(currentGroupMemberDS.groupLevel) || "2".equals(currentGroupMemberDS.groupLevel)) {
                    shownMembers.add(groupMemberDSDelete);
                }
                memberAdapter.replace(shownMembers);
            } else {
                groupMemberDSList.add(groupMemberDSAdd);
                if ("1".equals(currentGroupMemberDS.groupLevel) || "2".equals(currentGroupMemberDS.groupLevel)) {
                    groupMemberDSList.add(groupMemberDSDelete);
                }
                memberAdapter.replace(groupMemberDSList);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == PICK_AVATAR_REQUEST) {
            // data must be non-null here, because the picked path is read from it.
            String imgPath = data.getStringExtra("file_path");
            headPortraitSetting(imgPath);
        }
        if (resultCode == 200) {
            String newContent = data.getStringExtra("new_group_content");
            switch (requestCode) {
                case Constant.RequestCodeAboutIntent.CHANGE_GROUP_NAME:
                    tv_group_name.setText(newContent);
                    break;
                case Constant.RequestCodeAboutIntent.CHANGE_GROUP_MEMBER_NICK_NAME:
                    tv_member_nick_name.setVisibility(View.VISIBLE);
                    tv_member_nick_name.setText(newContent);
                    break;
                case Constant.RequestCodeAboutIntent.CHANGE_GROUP_DESC:
                    tv_group_desc.setVisibility(View.VISIBLE);
                    tv_group_desc.setText(newContent);
                    break;
            }
        } else if (resultCode == 110 && data != null) {
            // The views are cleared first so that fewer selected labels leave the rest empty, e.g.
            // two labels fill the first two views and the third becomes empty; groupDS then takes
            // the texts, so the next label edit starts from them.
            List<LabelDS> selectedLabels = (List<LabelDS>) data.getSerializableExtra("selectedLabelDSList");

            for (int i = 0; i < textViewList.size(); i++) {
                textViewList.get(i).setText("");
            }
            for (int i = 0; i < selectedLabels.size(); i++) {
                textViewList.get(i).setText(selectedLabels.get(i).valName);
            }
            groupDS.groupKeyF = tv_group_label_one.getText().toString();
            groupDS.groupKeyS = tv_group_label_two.getText().toString();
            groupDS.groupKeyT = tv_group_label_three.getText().toString();
        }
    }

    /**
     * Sets which of the user's roles stands for them in this group. On code 200 it stores the role
     * id as userRoleId on the local group row and redraws the role list, whose rows read that
     * field to show the tick; other codes, unreadable JSON and network errors only show a toast.
     */
    private void postGroupingDataToServer(final RoleInfoDS roleInfoDS) {
        loadingDialog.show();
        Map<String, String> setData = new HashMap<>();
        setData.put("id", groupId);
        setData.put("userId", FanMiCache.getAccount());
        setData.put("roleId", roleInfoDS.roleId);
        String json = gson.toJson(setData);
        OkGo.<String>post("http://www.backend.example/rice-main-business/corwd/user/update/role")
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                // A blank local GroupDS that shadows the field, so updateAll
                                // writes only userRoleId.
                                GroupDS groupDS = new GroupDS();
                                groupDS.userRoleId = roleInfoDS.roleId;
                                groupDS.updateAll("groupId=? and userId=?", groupId, FanMiCache.getAccount());
                                //更新后刷新好友界面
                                FriendsFragmentEvent friendsFragmentEvent = new FriendsFragmentEvent();
                                EventBus.getDefault().post(friendsFragmentEvent);

                                loadingDialog.dismiss();
                                roleAdapter.notifyDataSetChanged();
                            } else {
                                loadingDialog.dismiss();
                                Toast.makeText(GroupDataActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadingDialog.dismiss();
                            Toast.makeText(GroupDataActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(GroupDataActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                        LogUtil.d("onError", "修改失败");
                    }
                });
    }

    /**
     * Adapter for the role picker; every row uses the same layout.
     */
    private class RoleAdapter extends RecyclerAdapter<RoleInfoDS> {

        @Override
        protected ViewHolder<RoleInfoDS> onCreateViewHolder(View view, int type) {
            return new RoleHolder(view);
        }

        @Override
        protected int getItemViewType(int position, RoleInfoDS role) {
            return R.layout.item_show_role_to_friend_setting;
        }
    }

    /**
     * Role row; its fields are assigned by GroupDataActivity$RoleHolder_ViewBinding.
     */
    class RoleHolder extends RecyclerAdapter.ViewHolder<RoleInfoDS> {
        @BindView(R.id.tv_role_name)
        TextView tv_role_name;
        @BindView(R.id.iv_select)
        ImageView iv_select;
        @BindView(R.id.rl_root)
        View rl_root;

        public RoleHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final RoleInfoDS roleInfoDS) {
            tv_role_name.setText(roleInfoDS.roleName);
            List<GroupDS> groupList = DataSupport.where("userId=? and groupId=?", FanMiCache.getAccount(), groupId).find(GroupDS.class);
            GroupDS groupDS = groupList.get(0);
            if (roleInfoDS.roleId.equals(groupDS.userRoleId)) {
                iv_select.setBackgroundResource(R.drawable.selected);
            } else {
                iv_select.setBackgroundResource(R.drawable.un_selected);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postGroupingDataToServer(roleInfoDS);
                }
            });
        }
    }

    /**
     * Adapter for the member grid; real members and placeholder tiles share one layout.
     */
    public class MemberAdapter extends RecyclerAdapter<GroupMemberDS> {
        @Override
        protected ViewHolder<GroupMemberDS> onCreateViewHolder(View view, int type) {
            return new MemberHolder(view);
        }

        @Override
        protected int getItemViewType(int position, GroupMemberDS groupMemberDS) {
            return R.layout.item_group_data_head_show;
        }
    }

    /**
     * Member tile; its fields are assigned by GroupDataActivity$MemberHolder_ViewBinding.
     */
    class MemberHolder extends RecyclerAdapter.ViewHolder<GroupMemberDS> {
        @BindView(R.id.civHead)
        CircleImageView civ_head;
        @BindView(R.id.tvLevel)
        TextView tvLevel;
        @BindView(R.id.tv_member_name)
        TextView tv_member_name;

        public MemberHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final GroupMemberDS groupMemberDS) {
            String roleHeadUrl = groupMemberDS.roleHeadUrl;
            if ("add".equals(groupMemberDS.roleCategory)) {
                Glide.with(GroupDataActivity.this).load(R.drawable.dynamic_add_label).into(civ_head);
                tv_member_name.setText(Html.fromHtml("<font color='#8352d9'>邀请</font>"));
                civ_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChooseGroupMemberToChatActivity.actionStar(GroupDataActivity.this, "invite_friend_to_join_a_group", groupId);
                    }
                });
            } else if ("delete".equals(groupMemberDS.roleCategory)) {
                Glide.with(GroupDataActivity.this).load(R.drawable.dynamic_delete_member).into(civ_head);
                tv_member_name.setText(Html.fromHtml("<font color='#e51c23'>移除</font>"));
                civ_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeleteGroupMemberActivity.actionStar(GroupDataActivity.this, groupId);
                    }
                });
            } else {
                tv_member_name.setVisibility(View.VISIBLE);
                // Index 0 holds the relation code and index 1 the matching record; per the case
                // labels 1 is friend, 2 fan, 3 followed and 4 none.
                List<Object> roleData = User.getRelationshipRole(groupMemberDS.userId, FanMiCache.getAccount());
                int relationship = (int) roleData.get(0);
                Object roleInfo = roleData.get(1);
                switch (relationship) {
                    case 1://好友
                        FriendDS friendDS = (FriendDS) roleInfo;
                        roleHeadUrl = friendDS.roleHeadUrl;
                        if (friendDS.remarkName != null && !"".equals(friendDS.remarkName)) {
                            tv_member_name.setText(friendDS.remarkName);
                        } else if (groupMemberDS.inGroupNickName != null && !"".equals(groupMemberDS.inGroupNickName)) {
                            tv_member_name.setText(groupMemberDS.inGroupNickName);
                        } else {
                            tv_member_name.setText(friendDS.roleNickName);
                        }
                        break;
                    case 2://粉丝
                        FansDS fansDS = (FansDS) roleInfo;
                        roleHeadUrl = fansDS.roleHeadUrl;
                        if (fansDS.remarkName != null && !"".equals(fansDS.remarkName)) {
                            tv_member_name.setText(fansDS.remarkName);
                        } else if (groupMemberDS.inGroupNickName != null && !"".equals(groupMemberDS.inGroupNickName)) {
                            tv_member_name.setText(groupMemberDS.inGroupNickName);
                        } else {
                            tv_member_name.setText(fansDS.roleNickName);
                        }
                        break;
                    case 3://关注
                        AttentionDS attentionDS = (AttentionDS) roleInfo;
                        roleHeadUrl = attentionDS.roleHeadUrl;
                        if (attentionDS.remarkName != null && !"".equals(attentionDS.remarkName)) {
                            tv_member_name.setText(attentionDS.remarkName);
                        } else if (groupMemberDS.inGroupNickName != null && !"".equals(groupMemberDS.inGroupNickName)) {
                            tv_member_name.setText(groupMemberDS.inGroupNickName);
                        } else {
                            tv_member_name.setText(attentionDS.roleNickName);
                        }
                        break;
                    case 4://不是好友就显示默认角色的昵称、头像
                        if (groupMemberDS.inGroupNickName != null && !"".equals(groupMemberDS.inGroupNickName)) {
                            tv_member_name.setText(groupMemberDS.inGroupNickName);
                        } else {
                            tv_member_name.setText(groupMemberDS.roleNickName);
                        }
                        break;
                }
                // Loads the head chosen above; for relation 4 it stays the member's own
                // roleHeadUrl.
                Glide.with(GroupDataActivity.this).load(roleHeadUrl).into(civ_head);

                // Badge for the owner ("1") or an admin ("2"); any other level hides it.
                if ("1".equals(groupMemberDS.groupLevel)) {
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setBackgroundResource(R.drawable.team_creater_bg);
                    tvLevel.setText("群主");
                } else if ("2".equals(groupMemberDS.groupLevel)) {
                    tvLevel.setText("管理员");
                    tvLevel.setBackgroundResource(R.drawable.team_admin_bg);
                    tvLevel.setVisibility(View.VISIBLE);
                } else {
                    tvLevel.setVisibility(View.GONE);
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping another member opens that user's profile; tapping oneself opens
                        // the editor for the default role, which needs stored account and role
                        // rows.
                        if (!groupMemberDS.userId.equals(FanMiCache.getAccount())) {
                            RoleDetailInfoActivity.actionStar(GroupDataActivity.this, groupMemberDS.userId);
                        } else {
                            AccountDS accountDS = DataSupport.where("userId=?", FanMiCache.getAccount()).find(AccountDS.class).get(0);
                            RoleInfoDS roleInfoDS = DataSupport.where("roleId=?", accountDS.defalutRoleId).find(RoleInfoDS.class).get(0);
                            EditRoleInfoActivity.actionStar(GroupDataActivity.this, roleInfoDS);
                        }
                    }
                });

            }
        }
    }
}
