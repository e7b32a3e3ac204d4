/*
 * Lists the current account's visible roles from the local database and lets the user add, hide,
 * reveal, delete, make default, switch privacy or set the code of a role. Row menu choices are
 * posted as EditRoleEvent objects on the EventBus. The activity subscribes to those events itself,
 * calls the server, then updates the stored rows, the in-memory roleList and the adapter. After
 * hide, open, delete or privacy changes it posts a FriendsFragmentEvent of type
 * "hide_or_open_role", which it also receives to rebuild roleList from the database. initData must
 * run before initUI, because initUI hands roleList to the adapter.
 */
package com.veltazo.app.fm.ui.activity.main.role.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cjt2325.cameralibrary.util.ScreenUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.bean.role.DefaultRole;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.RoleCodeSettingDialog;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.RoleManageDialog;
import com.veltazo.app.fm.eventBus.EditRoleEvent;
import com.veltazo.app.fm.eventBus.FriendsFragmentEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.role.info.AddNewRoleActivity;
import com.veltazo.app.fm.ui.activity.main.role.info.EditRoleInfoActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class RoleManagementActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.ivTitleEndIcon)
    ImageView ivEndIcon;
    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.rcv_first_type)
    RecyclerView rcv_first_type;
    @BindView(R.id.btnGetHideRole)
    View btnGetHideRole;
    /**
     * Roles shown in the list: the entries of allRoleInfoDSList whose isHide is not the string
     * "true". Delete and hide both require more than one entry here.
     */
    private List<RoleInfoDS> roleList;
    /**
     * Every role row stored for the current account, hidden or not.
     */
    private List<RoleInfoDS> allRoleInfoDSList;
    private RoleManageDialog roleManageDialog;
    private RoleAdapter roleAdapter;
    /**
     * Display height in pixels, captured in initData. A row's menu is positioned by
     * calculatePopWindowPos when its icon lies below half of this value.
     */
    private int windowHeight;
    /**
     * Popup for the most recently tapped row menu. Each option's click handler dismisses it before
     * acting.
     */
    private PopupWindow moreSettingPopupWindow;
    /**
     * Content view of the latest popup, measured by calculatePopWindowPos to place it.
     */
    private View moreSettingView;
    /**
     * Account row of the current user. Its defalutRoleId decides which row shows the default badge
     * and which popup options are hidden.
     */
    private AccountDS accountDS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_management);
        // initData fills roleList before initUI gives it to the adapter, and initUI binds the
        // views before initEvent attaches listeners to them.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initData() {
        // Takes the first stored AccountDS row for the account; get(0) expects at least one such
        // row to exist.
        accountDS = DataSupport.where("userId =?", FanMiCache.getAccount()).find(AccountDS.class).get(0);
        allRoleInfoDSList = DataSupport.where("userId=?", FanMiCache.getAccount()).find(RoleInfoDS.class);
        LogUtil.d("角色管理实例化个数", "" + allRoleInfoDSList.size());
        if (allRoleInfoDSList.size() > 0) {
            //角色列表
            roleList = new ArrayList<>();
            for (int i = 0; i < allRoleInfoDSList.size(); i++) {
                // isHide is stored as a string, so only an exact "true" skips the role; null or
                // any other value keeps it visible.
                if ("true".equals(allRoleInfoDSList.get(i).isHide)) {
                    continue;
                }
                roleList.add(allRoleInfoDSList.get(i));
            }
        }
        windowHeight = getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("角色管理");
        ivEndIcon.setVisibility(View.VISIBLE);
        // The end icon of the title bar becomes the add-role button, handled by the ivTitleEndIcon
        // case in onClick.
        ivEndIcon.setBackgroundResource(R.drawable.add_role);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rcv_first_type.setLayoutManager(linearLayoutManager);
        roleAdapter = new RoleAdapter();
        roleAdapter.add(roleList);
        rcv_first_type.setAdapter(roleAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initEvent() {
        ivEndIcon.setOnClickListener(this);
        rlTitleBack.setOnClickListener(this);
        btnGetHideRole.setOnClickListener(this);
        // Registration pairs with unregister in onDestroy. Without it, neither @Subscribe method
        // below receives events.
        EventBus.getDefault().register(this);
        OverScrollDecoratorHelper.setUpOverScroll(rcv_first_type, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
    }

    @Override
    protected void onDestroy() {

        // Unregisters before super.onDestroy so no event is delivered while the activity is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.ivTitleEndIcon:
                startActivityForResult(new Intent(this, AddNewRoleActivity.class), 110);
                break;
            case R.id.btnGetHideRole:
                // Opens RoleManageDialog with no role and mode 1, then focuses its password field
                // and raises the keyboard so the user can type straight away.
                roleManageDialog = new RoleManageDialog(RoleManagementActivity.this, null, 1);
                roleManageDialog.setCancelable(true);
                roleManageDialog.show();
                roleManageDialog.etPassword.requestFocus();
                KeyboardUtil.openKeyboard(roleManageDialog.etPassword, RoleManagementActivity.this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        List<RoleInfoDS> roleInfoDSList;
        if (resultCode == 200) {

            int roleType = data.getIntExtra("RoleType", 0);
            List<RoleInfoDS> userRoleInfoDSList = DataSupport.where("userId=?", FanMiCache.getAccount()).find(RoleInfoDS.class);
            roleInfoDSList = new ArrayList<>();
            for (int i = 0; i < userRoleInfoDSList.size(); i++) {
                LogUtil.d("角色类型为", "" + userRoleInfoDSList.get(i).roleCategory);
                if (userRoleInfoDSList.get(i).roleCategory == 1) {
                    roleInfoDSList.add(userRoleInfoDSList.get(i));
                }
            }
        }
    }


    /**
     * Row holder for one role; its fields are filled by the matching _ViewBinding class. onBind
     * shows the role's data and wires the row tap and the more-settings menu.
     */
    class RoleHolder extends RecyclerAdapter.ViewHolder<RoleInfoDS> {
        @BindView(R.id.ll_root)
        View ll_root;
        @BindView(R.id.head)
        CircleImageView head;
        @BindView(R.id.tvNickName)
        TextView nickName;
        @BindView(R.id.tvRoleName)
        TextView roleEffect;
        @BindView(R.id.tvFriendsCount)
        TextView tv_friends_number;
        @BindView(R.id.tvAttentionCount)
        TextView tv_attention_number;
        @BindView(R.id.tvFansCount)
        TextView tv_fans_number;
        @BindView(R.id.ivMoreSetting)
        View ivMoreSetting;
        @BindView(R.id.ivDefaultRoleHint)
        View ivDefaultRoleHint;
        @BindView(R.id.tvRoleState)
        TextView tvRoleState;

        /**
         * 构造函数，会在控件绑定的时候触发
         *
         * @param itemView ItemView
         */
        public RoleHolder(View itemView) {

            super(itemView);
        }

        @Override
        protected void onBind(final RoleInfoDS roleInfoDS) {
            // Boolean.TRUE.equals treats a null isPrivate as public.
            if (Boolean.TRUE.equals(roleInfoDS.isPrivate)) {
                tvRoleState.setText("资料隐藏");
            } else {
                tvRoleState.setText("资料公开");
            }
            // The default badge shows only on the row whose roleId equals the account's
            // defalutRoleId.
            if (roleInfoDS.roleId.equals(accountDS.defalutRoleId)) {
                ivDefaultRoleHint.setVisibility(View.VISIBLE);
            } else {
                ivDefaultRoleHint.setVisibility(View.GONE);
            }
            Glide.with(RoleManagementActivity.this).load(roleInfoDS.roleHeadUrl).into(head);
            nickName.setText(roleInfoDS.roleNickName);
            // Shows the role name in square brackets, for example "[Reader]".
            roleEffect.setText("[" + roleInfoDS.roleName + "]");

            // Counts the role's friends, follows, fans and groups from the local tables on every
            // bind. The counts are written back to the role as strings, and the delete option
            // later requires all four to be "0".
            List<FriendDS> friendDSList = DataSupport.where("userId=?  and userRoleId=?", FanMiCache.getAccount(), roleInfoDS.roleId).find(FriendDS.class);
            List<AttentionDS> attentionDSList = DataSupport.where("userId=? and userRoleId=?", FanMiCache.getAccount(), roleInfoDS.roleId).find(AttentionDS.class);
            List<FansDS> fansDSList = DataSupport.where("userId=?  and userRoleId=?", FanMiCache.getAccount(), roleInfoDS.roleId).find(FansDS.class);
            List<GroupDS> groupDSList = DataSupport.where("userId=? and userRoleId =?", FanMiCache.getAccount(), roleInfoDS.roleId).find(GroupDS.class);
            roleInfoDS.friendCount = "" + friendDSList.size();
            roleInfoDS.attentionCount = "" + attentionDSList.size();
            roleInfoDS.fansCount = "" + fansDSList.size();
            roleInfoDS.groupCount = "" + groupDSList.size();
            // updateAll with the roleId condition saves the counts to every stored row carrying
            // this roleId.
            roleInfoDS.updateAll("roleId=?", roleInfoDS.roleId);
            tv_friends_number.setText("好友：" + friendDSList.size());
            tv_attention_number.setText("关注：" + attentionDSList.size());
            tv_fans_number.setText("粉丝：" + fansDSList.size());
            ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditRoleInfoActivity.actionStar(RoleManagementActivity.this, roleInfoDS);
                }
            });

            ivMoreSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new popup is built on each tap, so its options match this row's role and
                    // whether that role is the default.
                    moreSettingPopupWindow = initMoreSettingPopupWindow(roleInfoDS);
                    int[] location = new int[2];
                    // location receives the icon's top-left screen coordinates; only y decides the
                    // placement.
                    ivMoreSetting.getLocationOnScreen(location);
                    int x = location[0];// 获得的是该元素左上角的坐标
                    int y = location[1];
                    // An icon in the lower half is placed using calculatePopWindowPos, shifted 20
                    // pixels left; otherwise the popup drops down directly under the icon. For
                    // example, with a 1920-pixel window height, an icon at y 1200 exceeds 960 and
                    // takes the computed position.
                    if (y > windowHeight / 2) {
                        int[] pos = calculatePopWindowPos(ivMoreSetting, moreSettingView);
                        pos[0] = pos[0] - 20;
                        moreSettingPopupWindow.showAtLocation(v, Gravity.START | Gravity.TOP, pos[0], pos[1]);
                    } else {
                        moreSettingPopupWindow.showAsDropDown(ivMoreSetting, 0, 0);
                    }
                    // Dims the activity to 30% opacity while the popup is open; the popup's
                    // dismiss listener restores it to 1.
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 0.3f;
                    getWindow().setAttributes(params);
                }
            });
        }
    }

    /**
     * Adapter with a single view type: it returns the row layout id as the type for every item and
     * creates a RoleHolder for each row.
     */
    private class RoleAdapter extends RecyclerAdapter<RoleInfoDS> {

        @Override
        protected ViewHolder<RoleInfoDS> onCreateViewHolder(View root, int viewType) {
            return new RoleHolder(root);
        }

        @Override
        protected int getItemViewType(int position, RoleInfoDS roleInfoDS) {
            return R.layout.management_role_item;
        }
    }

    /**
     * Returns the screen x and y of the popup's top-left corner. x puts the popup's right edge at
     * the screen's right edge. y places the popup right below the anchor when the space under the
     * anchor fits its height, otherwise right above. Example: screen height 1920, anchor top 1700,
     * anchor height 60 and popup height 400 leave 160 pixels below, less than 400, so y = 1700 -
     * 400 = 1300.
     */
    private static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        // measure(0, 0) passes UNSPECIFIED specs, so the measured size is the content's natural
        // size before the popup is shown.
        contentView.measure(0, 0);
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    /**
     * Builds the options popup for one role. It is sized to its content, focusable, closed by
     * outside taps and has no background. Every option routes to one MoreSettingPopupWindowClick
     * holding that role.
     */
    private PopupWindow initMoreSettingPopupWindow(final RoleInfoDS roleInfoDS) {
        //设置contentView
        moreSettingView = LayoutInflater.from(this).inflate(R.layout.layout_more_setting_dialog, null);
        PopupWindow mPopWindow = new PopupWindow(this);
        mPopWindow.setContentView(moreSettingView);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(null);
        // Restores full window opacity after the dimming applied when the popup opened.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        View deleteRole = moreSettingView.findViewById(R.id.llDeleteRole);
        View hideRole = moreSettingView.findViewById(R.id.llHideRole);
        View changeDefaultRole = moreSettingView.findViewById(R.id.llChangeDefaultRole);
        View modifyResumeState = moreSettingView.findViewById(R.id.llChangeRoleState);
        View modifyRoleCode = moreSettingView.findViewById(R.id.llChangeRoleCode);
        View vDelete= moreSettingView.findViewById(R.id.vDelete);
        // For the default role, the delete, hide, change-default and privacy options are hidden
        // together with vDelete, while the role-code option stays.
        if (accountDS.defalutRoleId.equals(roleInfoDS.roleId)) {
            deleteRole.setVisibility(View.GONE);
            hideRole.setVisibility(View.GONE);
            changeDefaultRole.setVisibility(View.GONE);
            modifyResumeState.setVisibility(View.GONE);
            vDelete.setVisibility(View.GONE);
        }
        MoreSettingPopupWindowClick moreSettingPopupWindowClick = new MoreSettingPopupWindowClick(roleInfoDS);
        deleteRole.setOnClickListener(moreSettingPopupWindowClick);
        hideRole.setOnClickListener(moreSettingPopupWindowClick);
        changeDefaultRole.setOnClickListener(moreSettingPopupWindowClick);
        modifyRoleCode.setOnClickListener(moreSettingPopupWindowClick);
        modifyResumeState.setOnClickListener(moreSettingPopupWindowClick);
        return mPopWindow;
    }

    /**
     * Handles one popup option for the role it was created with. Every branch first dismisses the
     * popup, then posts an EditRoleEvent carrying that role, opens a dialog or shows a toast.
     */
    private class MoreSettingPopupWindowClick implements View.OnClickListener {
        public RoleInfoDS roleInfoDS;

        public MoreSettingPopupWindowClick(RoleInfoDS roleInfoDS) {
            this.roleInfoDS = roleInfoDS;
        }

        @Override
        public void onClick(View v) {
            EditRoleEvent editRoleEvent = new EditRoleEvent();
            editRoleEvent.roleInfoDS = roleInfoDS;
            switch (v.getId()) {
                case R.id.llDeleteRole:
                    moreSettingPopupWindow.dismiss();
                    // Delete needs at least two visible roles and all four counts saved by onBind
                    // equal to "0"; otherwise a toast explains why it is refused.
                    if (roleList.size() > 1) {
                        if ("0".equals(roleInfoDS.friendCount) && "0".equals(roleInfoDS.attentionCount) && "0".equals(roleInfoDS.fansCount) && "0".equals(roleInfoDS.groupCount)) {
                            // 删除角色
                            editRoleEvent.editType = EditRoleEvent.DELETE_THE_ROLE;
                            EventBus.getDefault().post(editRoleEvent);
                        } else {
                            Toast.makeText(getApplicationContext(), "须先解除与该角色相关的关系方可删除", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "必须显示一个角色", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.llHideRole:
                    moreSettingPopupWindow.dismiss();
                    if (roleList.size() > 1) {
                        // A role without a code (null or empty) must get one before hiding, so the
                        // code dialog opens in set-code-then-hide mode. A role that already has a
                        // code is hidden directly.
                        if (roleInfoDS.roleCode == null || roleInfoDS.roleCode.equals("")) {
                            RoleCodeSettingDialog roleCodeSettingDialog = new RoleCodeSettingDialog(RoleManagementActivity.this, roleInfoDS, RoleCodeSettingDialog.INIT_ROLE_COLD_TO_HIDE_THE_ROLE);
                            roleCodeSettingDialog.show();
                            KeyboardUtil.openKeyboard(roleCodeSettingDialog.etFirstPassWord, RoleManagementActivity.this);
                        } else {
                            // 隐藏角色
                            editRoleEvent.editType = EditRoleEvent.HIDE_THE_ROLE;
                            EventBus.getDefault().post(editRoleEvent);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "必须显示一个角色", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.llChangeDefaultRole:
                    moreSettingPopupWindow.dismiss();
                    // 修改默认角色
                    editRoleEvent.editType = EditRoleEvent.CHANGE_DEFAULT_ROLE;
                    EventBus.getDefault().post(editRoleEvent);
                    break;
                case R.id.llChangeRoleCode:
                    moreSettingPopupWindow.dismiss();
                    // An existing code is reset through RoleManageDialog, whose password field
                    // gets the keyboard. With no code yet, RoleCodeSettingDialog sets a first one.
                    if (roleInfoDS.roleCode != null && (!roleInfoDS.roleCode.equals(""))) {
                        RoleManageDialog roleManageDialog = new RoleManageDialog(RoleManagementActivity.this, roleInfoDS, RoleManageDialog.RESET_THE_ROLE_CODE);
                        roleManageDialog.show();
                        KeyboardUtil.openKeyboard(roleManageDialog.etPassword, RoleManagementActivity.this);
                    } else {
                        RoleCodeSettingDialog roleCodeSettingDialog = new RoleCodeSettingDialog(RoleManagementActivity.this, roleInfoDS, RoleCodeSettingDialog.INIT_ROLE_COLD);
                        roleCodeSettingDialog.show();
                    }
                    break;
                case R.id.llChangeRoleState:
                    moreSettingPopupWindow.dismiss();
                    // 修改资料公开状态
                    editRoleEvent.editType = EditRoleEvent.CHANGE_ROLE_STATE;
                    EventBus.getDefault().post(editRoleEvent);
                    break;
            }
        }
    }


    /**
     * Runs on the main thread. Rebuilds roleList from the database with the same isHide filter as
     * initData and replaces the adapter contents. Other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendsFragmentEvent friendsFragmentEvent) {
        switch (friendsFragmentEvent.type) {
            case "hide_or_open_role":
                allRoleInfoDSList = DataSupport.where("userId=?", FanMiCache.getAccount()).find(RoleInfoDS.class);
                LogUtil.d("角色管理实例化个数", "" + allRoleInfoDSList.size());
                roleList.clear();
                for (int i = 0; i < allRoleInfoDSList.size(); i++) {
                    if ("true".equals(allRoleInfoDSList.get(i).isHide)) {
                        continue;
                    }
                    roleList.add(allRoleInfoDSList.get(i));
                }
                roleAdapter.replace(roleList);
                break;
        }
    }

    /**
     * Runs on the main thread and dispatches each role edit to the matching local or server
     * method. The popup posts delete, hide, change-default and privacy; the set-code and open
     * cases serve events from other senders.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditRoleEvent editRoleEvent) {
        switch (editRoleEvent.editType) {
            case EditRoleEvent.DELETE_THE_ROLE: // 删除角色
                LogUtil.d("deleterole", "DELETE_THE_ROLE");
                LogUtil.d("deleterole", editRoleEvent.roleInfoDS.roleId);
                // Delete first runs the local hide steps, which take the role out of roleList and
                // the adapter and post one refresh event. The row is then deleted and a second
                // refresh is posted so the rebuild reads the table without it.
                hideTheRoleByLocal(editRoleEvent.roleInfoDS);
                DataSupport.deleteAll(RoleInfoDS.class, "roleId=?", editRoleEvent.roleInfoDS.roleId);
                FriendsFragmentEvent friendsFragmentEvent = new FriendsFragmentEvent();
                friendsFragmentEvent.type = "hide_or_open_role";
                EventBus.getDefault().post(friendsFragmentEvent);
                break;

            case EditRoleEvent.HIDE_THE_ROLE: // 隐藏角色
                hideTheRoleByServer(editRoleEvent.roleInfoDS);
                break;
            case EditRoleEvent.INIT_ROLE_COLD_TO_HIDE_THE_ROLE: // 设置角色代码后隐藏角色
                initRoleCodeByServer(editRoleEvent.roleInfoDS, EditRoleEvent.INIT_ROLE_COLD_TO_HIDE_THE_ROLE);
                // The main screen refresh is called as soon as the request starts, not after the
                // server replies; the same holds for the open case below.
                MainActivity.getMainActivity().refreshFragment();
                break;
            case EditRoleEvent.INIT_ROLE_CODE: // 设置角色代码
                initRoleCodeByServer(editRoleEvent.roleInfoDS, EditRoleEvent.INIT_ROLE_CODE);
                break;
            case EditRoleEvent.CHANGE_DEFAULT_ROLE: // 修改默认角色
                changeDefaultRole(editRoleEvent.roleInfoDS);

                break;
            case EditRoleEvent.OPEN_A_ROLE: // 开启角色
                LogUtil.d("EditRoleEvent", "OPEN_A_ROLE");
                openTheRoleByServer(editRoleEvent.roleInfoDS);
                MainActivity.getMainActivity().refreshFragment();
                break;
            case EditRoleEvent.CHANGE_ROLE_STATE: // 修改资料公开状态
                changeRoleState(editRoleEvent.roleInfoDS);
                break;

        }
    }

    /**
     * Sends the role id and the inverted isPrivate flag to the server. On code 200 the new flag is
     * written to the stored rows with this roleId and a refresh event rebuilds the list. Any other
     * code shows the server error toast.
     */
    private void changeRoleState(final RoleInfoDS roleInfoDS) {
        loadingDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("id", roleInfoDS.roleId);
        // The negation is what gets sent: a public role (false) is sent as true, asking for it to
        // become private.
        params.put("isPrivate", !roleInfoDS.isPrivate);
        LogUtil.d("资料状态", gson.toJson(params));
        OkGo.<String>post("http://www.service-host.example/" + "rice-main-business/nimserver/role/user/set/private")
                .tag(this)
                .upJson(gson.toJson(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        int code;
                        // A body that is not JSON with an integer "code" maps to -1 and so takes
                        // the error path.
                        try {
                            code = new JSONObject(response.body()).getInt("code");
                        } catch (JSONException e) {
                            code = -1;
                        }
                        if (code != 200) {
                            loadingDialog.dismiss();
                            Toast.makeText(RoleManagementActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The role object passed in is not changed. The new flag goes only to the
                        // database and reaches the list through the reload triggered by the
                        // refresh event.
                        RoleInfoDS privacyUpdate = new RoleInfoDS();
                        if (!roleInfoDS.isPrivate) {
                            privacyUpdate.isPrivate = true;
                        } else {
                            privacyUpdate.isPrivate = false;
                        }
                        privacyUpdate.updateAll("roleId=?", roleInfoDS.roleId);
                        loadingDialog.dismiss();
                        FriendsFragmentEvent friendsFragmentEvent=new FriendsFragmentEvent();
                        friendsFragmentEvent.type="hide_or_open_role";
                        EventBus.getDefault().post(friendsFragmentEvent);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                    }
                });
    }


    /**
     * Asks the server to reveal a hidden role using the role's userId and roleCode. Code 200 makes
     * the role visible locally and code -1 shows a wrong-code toast. The loading dialog is
     * dismissed on every outcome, including parse errors and failed requests.
     */
    private void openTheRoleByServer(final RoleInfoDS roleInfoDS) {
        loadingDialog.show();
        LogUtil.d("roleInfoDS", "openTheRoleByServer");
        LogUtil.d("roleInfoDS", roleInfoDS.userId);
        LogUtil.d("roleInfoDS", roleInfoDS.roleId);
        OkGo.<String>get("https://www.service-host.example/" + "rice-main-business/nimserver/role/user/show/ps")
                .tag(this)
                .params("userId", roleInfoDS.userId)
                .params("roleCode", roleInfoDS.roleCode)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 200) {
                                LogUtil.d("onSuccess", "开启角色成功");
                                openTheRoleByLocal(roleInfoDS);
                            } else if (jsonObject.getInt("code") == -1) {
                                Toast.makeText(RoleManagementActivity.this, "角色代码错误", Toast.LENGTH_SHORT).show();
                            }
                            loadingDialog.dismiss();
                        } catch (JSONException e) {
                            loadingDialog.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        LogUtil.d("onError", "开启角色失败");
                    }
                });


    }

    /**
     * Marks the role visible, saves it, appends it to roleList and refreshes the adapter. It then
     * posts the refresh event, so roleList is rebuilt from the database in stored order.
     */
    private void openTheRoleByLocal(RoleInfoDS roleInfoDS) {
        roleInfoDS.isHide = "false";
        User.shieldSomeoneWhenCloseOrOpenRole(roleInfoDS.roleId,true);
        roleInfoDS.updateAll("roleId=?", roleInfoDS.roleId);
        roleList.add(roleInfoDS);
        roleAdapter.replace(roleList);
        FriendsFragmentEvent friendsFragmentEvent = new FriendsFragmentEvent();
        friendsFragmentEvent.type = "hide_or_open_role";
        EventBus.getDefault().post(friendsFragmentEvent);
    }

    /**
     * Sends the role's new code to the server. On 200, hide mode hides the role locally; any other
     * type saves the role with its new code. On a duplicate (-1), an unparsable body or a failed
     * request, the in-memory role gets back the code it had in storage.
     */
    private void initRoleCodeByServer(final RoleInfoDS roleInfoDS, final int type) {
        // Reads the stored row before the request so its earlier code is available for the
        // restore; get(0) expects the role to exist in the database.
        RoleInfoDS storedRoleInfoDS = DataSupport.where("roleId=?", roleInfoDS.roleId).find(RoleInfoDS.class).get(0);
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("roleId", roleInfoDS.roleId);
        params.put("roleCode", roleInfoDS.roleCode);
        params.put("userId", roleInfoDS.userId);
        String json = gson.toJson(params);
        OkGo.<String>post("https://www.service-host.example/" + "rice-main-business/nimserver/role/user/show/ps")
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 200) {
                                LogUtil.d("onSuccess", "修改成功");
                                if (type == EditRoleEvent.INIT_ROLE_COLD_TO_HIDE_THE_ROLE) {
                                    hideTheRoleByLocal(roleInfoDS);
                                } else {
                                    roleInfoDS.updateAll("roleId=?", roleInfoDS.roleId);
                                }
                                loadingDialog.dismiss();
                            } else if (jsonObject.getInt("code") == -1) {
                                Toast.makeText(RoleManagementActivity.this, "角色代码重复，请重新设置", Toast.LENGTH_SHORT).show();
                                roleInfoDS.roleCode = storedRoleInfoDS.roleCode;
                                loadingDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            loadingDialog.dismiss();
                            roleInfoDS.roleCode = storedRoleInfoDS.roleCode;
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        roleInfoDS.roleCode = storedRoleInfoDS.roleCode;
                        LogUtil.d("onError", "修改失败");
                    }
                });

    }

    /**
     * Finds the role in roleList by roleId, marks it hidden, saves it and removes it from the list
     * and the adapter. The refresh event is posted even when no entry matched.
     */
    private void hideTheRoleByLocal(RoleInfoDS roleInfoDS) {
        User.shieldSomeoneWhenCloseOrOpenRole(roleInfoDS.roleId,false);
        for (int i = 0; i < roleList.size(); i++) {
            if (roleList.get(i).roleId.equals(roleInfoDS.roleId)) {
                roleInfoDS.isHide = "true";
                roleInfoDS.updateAll("roleId=?", roleInfoDS.roleId);
                // The break right after removal stops the loop, so indexes shifted by the removal
                // are never visited.
                roleList.remove(roleList.get(i));
                roleAdapter.replace(roleList);
                break;
            }
        }
        FriendsFragmentEvent fansFragmentEvent = new FriendsFragmentEvent();
        fansFragmentEvent.type = "hide_or_open_role";
        EventBus.getDefault().post(fansFragmentEvent);
    }

    /**
     * Requests hiding by roleId. Only code 200 leads to the local hide; other codes and failures
     * only close the loading dialog.
     */
    private void hideTheRoleByServer(final RoleInfoDS roleInfoDS) {
        loadingDialog.show();
        OkGo.<String>get("http://www.service-host.example/" + "rice-main-business/nimserver/role/user/hide/ps")
                .tag(this)
                .params("roleId", roleInfoDS.roleId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 200) {
                                LogUtil.d("onSuccess", "隐藏角色成功");
                                hideTheRoleByLocal(roleInfoDS);
                            }
                            loadingDialog.dismiss();
                        } catch (JSONException e) {
                            loadingDialog.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        LogUtil.d("onError", "隐藏角色失败");
                    }
                });
    }

    /**
     * Sends the account id and the chosen role id as integers. Both are parsed with
     * Integer.parseInt, so non-numeric ids throw NumberFormatException before any request is made.
     */
    private void changeDefaultRole(final RoleInfoDS roleInfoDS) {
        loadingDialog.show();
        DefaultRole defaultRole = new DefaultRole();
        defaultRole.setUserId(Integer.parseInt(FanMiCache.getAccount()));
        defaultRole.setDefalutRoleId(Integer.parseInt(roleInfoDS.roleId));
        String changeDefaultRole = gson.toJson(defaultRole);
        LogUtil.d("修改默认json", changeDefaultRole);
        OkGo.<String>post("http://www.service-host.example/" + "rice-main-business/nimserver/role/user/defalut")
                .tag(this)
                .upJson(changeDefaultRole)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 200) {
                                LogUtil.d("更新默认角色", "成功");
                                // Saves the new default on the account row, so later onBind badges
                                // and popup option checks use it.
                                accountDS.defalutRoleId = roleInfoDS.roleId;
                                accountDS.updateAll("userId=?", accountDS.userId);
                                // The new default role is set to public both in roleList and in
                                // storage. notifyDataSetChanged then rebinds the rows, moving the
                                // badge and showing the public state.
                                for (int i = 0; i < roleList.size(); i++) {
                                    if (roleList.get(i).roleId.equals(roleInfoDS.roleId)) {
                                        roleList.get(i).isPrivate = false;
                                        break;
                                    }
                                }
                                RoleInfoDS privacyUpdate = new RoleInfoDS();
                                privacyUpdate.isPrivate = false;
                                privacyUpdate.updateAll("roleId=?", roleInfoDS.roleId);
                                roleAdapter.notifyDataSetChanged();
                                loadingDialog.dismiss();
                                MainActivity.getMainActivity().refreshFragment();
                            } else {
                                // Any code other than 200 shows the server error toast and leaves
                                // the account's default unchanged.
                                loadingDialog.dismiss();
                                Toast.makeText(RoleManagementActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            loadingDialog.dismiss();
                            LogUtil.d("更新默认角色", "失败");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("更新默认角色", "失败");
                        loadingDialog.dismiss();
                    }
                });
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }
}
