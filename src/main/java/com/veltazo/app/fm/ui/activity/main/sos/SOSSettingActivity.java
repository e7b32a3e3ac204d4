/*
 * Manages SOS options for the current account: its emergency contacts, the people who chose this
 * account as their contact, and three nearby-help switches. Data comes from LitePal tables keyed
 * by userId. initData reads the local settings row, and refreshList reloads both lists at start
 * and on every SOSEvent. Server calls add a contact, toggle a contact's notification and save the
 * switches; each success is mirrored into the local tables, and each failure shows a toast. The
 * done action saves the switches to the server, then locally, then closes.
 */
package com.veltazo.app.fm.ui.activity.main.sos;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.EmergencyContact;
import com.veltazo.app.fm.common.util.db.entity.ds.EmergencyContactDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.LocalSettingDS;
import com.veltazo.app.fm.common.util.db.entity.ds.NeedHelpDS;
import com.veltazo.app.fm.eventBus.SOSEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SOS设置：我的紧急联系人（添加、开关、进入管理）、我是谁的紧急联系人、求助信息管理入口和周边求助选项
 */
public class SOSSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled by ButterKnife.bind in initUI; these fields are null before that call.
     */
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.tvTitleEndTxt)
    TextView tvTitleEndTxt;
    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    /**
     * These fields back the section listing people who have this account as their emergency
     * contact.
     */
    @BindView(R.id.rlSOSBeContactRoot)
    View rlNeedSOSContactRoot;
    @BindView(R.id.ivBeContactHint)
    ImageView ivNeedContactHint;
    @BindView(R.id.rcvShowBeSOS)
    RecyclerView rcvShowNeedSOS;
    @BindView(R.id.rlSOSContactRoot)
    View rlSOSContactRoot;
    @BindView(R.id.ivContactHint)
    ImageView ivContactHint;
    @BindView(R.id.rcvShowSOS)
    RecyclerView rcvShowSOS;
    @BindView(R.id.rlInitInfo)
    View rlInitInfo;
    @BindView(R.id.cbNearHelp)
    CheckBox cbNearHelp;
    @BindView(R.id.cbNearHelpAboutVideo)
    CheckBox cbNearHelpAboutVideo;
    @BindView(R.id.cbNearHelpAboutAudio)
    CheckBox cbNearHelpAboutAudio;

    /**
     * Null means no settings row exists yet for this account; saveLocalSetting uses this to choose
     * between insert and update.
     */
    private ContactAdapter contactAdapter;
    private NeedHelpAdapter needHelpAdapter;
    private LocalSettingDS localSettingDS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sos_setting);
        // Paired with the unregister in onDestroy, which runs before super.onDestroy.
        EventBus.getDefault().register(this);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void initData() {
        // Takes the first matching row. With none, the checkboxes keep their layout defaults.
        List<LocalSettingDS> settings = DataSupport.where("userId=?", FanMiCache.getAccount()).find(LocalSettingDS.class);
        localSettingDS = settings.size() > 0 ? settings.get(0) : null;
    }

    @Override
    protected void initUI() {
        // Must run before any of the annotated fields are used below.
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("SOS设置");
        tvTitleEndTxt.setText("完成");
        if (localSettingDS != null) {
            cbNearHelp.setChecked(localSettingDS.isSelectedNearHelp);
            cbNearHelpAboutVideo.setChecked(localSettingDS.isSelectedNearHelpAboutVideo);
            cbNearHelpAboutAudio.setChecked(localSettingDS.isSelectedNearHelpAboutAudio);
        }
        contactAdapter = new ContactAdapter();
        rcvShowSOS.setLayoutManager(new LinearLayoutManager(this));
        rcvShowSOS.setAdapter(contactAdapter);
        needHelpAdapter = new NeedHelpAdapter();
        rcvShowNeedSOS.setLayoutManager(new LinearLayoutManager(this));
        rcvShowNeedSOS.setAdapter(needHelpAdapter);
        // Both adapters must exist before refreshList fills them.
        refreshList();
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        tvTitleEndTxt.setOnClickListener(this);
        rlNeedSOSContactRoot.setOnClickListener(this);
        rlSOSContactRoot.setOnClickListener(this);
        rlInitInfo.setOnClickListener(this);
    }

    private void refreshList() {
        List<EmergencyContactDS> contacts = DataSupport.where("userId=?", FanMiCache.getAccount()).find(EmergencyContactDS.class);
        // The sentinel row has a null adverseId, which ContactAdapter and ContactHolder use to
        // tell it apart from real contacts; two stored contacts give three rows.
        contacts.add(new EmergencyContactDS());//末尾的添加按钮
        contactAdapter.replace(contacts);
        // The need-help list gets no sentinel row.
        needHelpAdapter.replace(DataSupport.where("userId=?", FanMiCache.getAccount()).find(NeedHelpDS.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SOSEvent sosEvent) {
        // Any SOSEvent, whatever its content, reloads both lists from the database.
        refreshList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.tvTitleEndTxt:
                saveSettingByServer();
                break;
            case R.id.rlSOSBeContactRoot:
                toggle(rcvShowNeedSOS, ivNeedContactHint);
                break;
            case R.id.rlSOSContactRoot:
                toggle(rcvShowSOS, ivContactHint);
                break;
            case R.id.rlInitInfo:
                if (localSettingDS == null) {
                    // When no settings row exists yet, one is first created from the current
                    // checkboxes; then the notification setup screen opens either way.
                    saveLocalSetting();
                }
                startActivity(new Intent(this, InitSOSNotifyOrMsgActivity.class));
                break;
        }
    }

    private void toggle(View list, ImageView hint) {
        // A visible list collapses and its arrow returns to 0 degrees. A list that is gone or
        // invisible expands, and its arrow turns 90 degrees.
        boolean show = list.getVisibility() != View.VISIBLE;
        list.setVisibility(show ? View.VISIBLE : View.GONE);
        hint.setRotation(show ? 90 : 0);
    }

    private void saveLocalSetting() {
        LocalSettingDS ds = new LocalSettingDS();
        ds.userId = FanMiCache.getAccount();
        ds.isSelectedNearHelp = cbNearHelp.isChecked();
        ds.isSelectedNearHelpAboutVideo = cbNearHelpAboutVideo.isChecked();
        ds.isSelectedNearHelpAboutAudio = cbNearHelpAboutAudio.isChecked();
        if (localSettingDS == null) {
            // First save: inserts a new row from the checkbox states.
            ds.save();
        } else {
            // LitePal's updateAll skips fields that hold their type's default value, so an
            // unchecked flag would otherwise stay true in the table. setToDefault forces those
            // columns to be written as false.
            if (!ds.isSelectedNearHelp) ds.setToDefault("isSelectedNearHelp");
            if (!ds.isSelectedNearHelpAboutVideo) ds.setToDefault("isSelectedNearHelpAboutVideo");
            if (!ds.isSelectedNearHelpAboutAudio) ds.setToDefault("isSelectedNearHelpAboutAudio");
            // Updates every settings row of the account.
            ds.updateAll("userId=?", FanMiCache.getAccount());
        }
        // Re-reads the row so that localSettingDS is non-null after the first save, and later
        // saves update rather than insert.
        initData();
    }

    private void saveSettingByServer() {
        loadingDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FanMiCache.getAccount());
        // Each checkbox is sent as 1 when checked and 0 otherwise.
        params.put("sosAmbitus", cbNearHelp.isChecked() ? 1 : 0);
        params.put("sosVideo", cbNearHelpAboutVideo.isChecked() ? 1 : 0);
        params.put("sosVoice", cbNearHelpAboutAudio.isChecked() ? 1 : 0);
        OkGo.<String>post("http://www.app-server.example/rice-main-business/sos/user/info/set/up")
                .tag(this)
                .upJson(gson.toJson(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingDialog.dismiss();
                        // Any successful HTTP response counts as saved; the body is not inspected.
                        // The local copy is written only here, so an error leaves the table
                        // untouched and the screen open.
                        saveLocalSetting();
                        Toast.makeText(SOSSettingActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(SOSSettingActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 从好友中选择一位添加为紧急联系人，添加后进入管理页面绑定
     */
    private void chooseFriendToAdd() {
        // Offers every local friend of the account; with none, a toast shows and no sheet opens.
        final List<FriendDS> friends = DataSupport.where("userId=?", FanMiCache.getAccount()).find(FriendDS.class);
        if (friends.size() == 0) {
            Toast.makeText(this, "暂无好友可添加", Toast.LENGTH_SHORT).show();
            return;
        }
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
        for (int i = 0; i < friends.size(); i++) {
            // The tag carries the friend's index, which the click handler parses back to pick from
            // the same list.
            builder.addItem(friendName(friends.get(i)), "" + i);
        }
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                dialog.dismiss();
                FriendDS friendDS = friends.get(Integer.parseInt(tag));
                // A friend already stored as an emergency contact of this account is not added
                // again.
                if (DataSupport.where("userId=? and adverseId=?", FanMiCache.getAccount(), friendDS.friendId)
                        .find(EmergencyContactDS.class).size() > 0) {
                    Toast.makeText(SOSSettingActivity.this, "已是紧急联系人", Toast.LENGTH_SHORT).show();
                } else {
                    addContactByServer(friendDS);
                }
            }
        });
        builder.build().show();
    }

    private String friendName(FriendDS friendDS) {
        // Uses the remark when it is non-empty, otherwise the nickname.
        return friendDS.remarkName != null && friendDS.remarkName.length() > 0 ? friendDS.remarkName : friendDS.roleNickName;
    }

    private void addContactByServer(final FriendDS friendDS) {
        loadingDialog.show();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", FanMiCache.getAccount());
        map.put("accid", friendDS.friendId);
        map.put("accidName", friendName(friendDS));
        // New contacts start with both options set to 0.
        map.put("sosPhoneMsg", 0);
        map.put("sosVoice", 0);
        OkGo.<String>post("http://www.app-server.example/rice-main-business/sos/user/info/contacs/set/up")
                .tag(this)
                .upJson(gson.toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingDialog.dismiss();
                        EmergencyContact bean = gson.fromJson(response.body(), EmergencyContact.class);
                        // Only code 200 with a msg body stores the contact, and the returned id
                        // becomes emergencyContactId; any other reply shows the failure toast.
                        if (bean.code == 200 && bean.msg != null) {
                            EmergencyContactDS ds = new EmergencyContactDS();
                            ds.emergencyContactId = bean.msg.id + "";
                            ds.userId = FanMiCache.getAccount();
                            ds.adverseId = friendDS.friendId;
                            ds.adverseName = friendName(friendDS);
                            ds.save();
                            refreshList();
                            // Right after saving, opens the management screen for the new row so
                            // binding can continue there.
                            DetailSOSContactManageActivity.actionStar(SOSSettingActivity.this, ds);
                        } else {
                            Toast.makeText(SOSSettingActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(SOSSettingActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 打开或关闭某个紧急联系人的求助通知
     */
    private void openContactByServer(final EmergencyContactDS contactDS, final boolean isOpen) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", contactDS.userId);
        map.put("id", contactDS.emergencyContactId);
        map.put("accid", contactDS.adverseId);
        map.put("accidName", contactDS.adverseName);
        // The contact's identity comes from its stored row; isChoice carries the new switch state
        // as 1 or 0.
        map.put("isChoice", isOpen ? 1 : 0);
        OkGo.<String>post("http://www.app-server.example/rice-main-business/sos/user/info/contacs/set/up")
                .tag(this)
                .upJson(gson.toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // code stays 0 when the body is not JSON or has no code field, so that
                        // case counts as failure too.
                        int code = 0;
                        try {
                            code = new JSONObject(response.body()).getInt("code");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code != 200) {
                            Toast.makeText(SOSSettingActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                            // contactDS.isOpen still holds the old value, so rebinding resets the
                            // checkbox and undoes the user's tap.
                            contactAdapter.notifyDataSetChanged();
                            return;
                        }
                        // A fresh entity writes only isOpen; setToDefault makes the false case be
                        // written, for the same reason as in saveLocalSetting.
                        EmergencyContactDS ds = new EmergencyContactDS();
                        if (isOpen) {
                            ds.isOpen = true;
                        } else {
                            ds.setToDefault("isOpen");
                        }
                        ds.updateAll("userId=? and adverseId=?", FanMiCache.getAccount(), contactDS.adverseId);
                        // Updates the in-memory item so later binds show the new state.
                        contactDS.isOpen = isOpen;
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Toast.makeText(SOSSettingActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                        contactAdapter.notifyDataSetChanged();
                    }
                });
    }

    private class ContactAdapter extends RecyclerAdapter<EmergencyContactDS> {
        @Override
        protected int getItemViewType(int position, EmergencyContactDS contactDS) {
            // The sentinel row gets the add-button layout; real contacts get the contact layout.
            return contactDS.adverseId == null ? R.layout.item_add_sos : R.layout.item_sos_contact;
        }

        @Override
        protected ViewHolder<EmergencyContactDS> onCreateViewHolder(View root, int viewType) {
            return new ContactHolder(root);
        }
    }

    class ContactHolder extends RecyclerAdapter.ViewHolder<EmergencyContactDS> {
        public ContactHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final EmergencyContactDS contactDS) {
            if (contactDS.adverseId == null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseFriendToAdd();
                    }
                });
                return;
            }
            ((TextView) itemView.findViewById(R.id.tvName)).setText(contactDS.adverseName);
            // bindStatue 0, 1 and 2 map to unbound, awaiting confirmation and bound; any other
            // value shows blank text. For example, 1 shows the awaiting label.
            String[] states = {"未绑定", "待确认", "已绑定"};
            ((TextView) itemView.findViewById(R.id.tvBindState)).setText(
                    contactDS.bindStatue >= 0 && contactDS.bindStatue < states.length ? states[contactDS.bindStatue] : "");
            CheckBox cbOpen = (CheckBox) itemView.findViewById(R.id.cbOpen);
            // The old listener is removed before setChecked, so restoring a recycled row's state
            // does not fire a server call; the new listener then catches only user taps.
            cbOpen.setOnCheckedChangeListener(null);
            cbOpen.setChecked(contactDS.isOpen);
            cbOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    openContactByServer(contactDS, isChecked);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DetailSOSContactManageActivity.actionStar(SOSSettingActivity.this, contactDS);
                }
            });
        }
    }

    private class NeedHelpAdapter extends RecyclerAdapter<NeedHelpDS> {
        @Override
        protected int getItemViewType(int position, NeedHelpDS needHelpDS) {
            return R.layout.item_sos_need_help;
        }

        @Override
        protected ViewHolder<NeedHelpDS> onCreateViewHolder(View root, int viewType) {
            return new NeedHelpHolder(root);
        }
    }

    class NeedHelpHolder extends RecyclerAdapter.ViewHolder<NeedHelpDS> {
        public NeedHelpHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(NeedHelpDS needHelpDS) {
            // Queries the friend table on every bind. A match shows the friend's display name;
            // otherwise the row shows the raw adverseId.
            List<FriendDS> friends = DataSupport.where("userId=? and friendId=?", FanMiCache.getAccount(), needHelpDS.adverseId).find(FriendDS.class);
            ((TextView) itemView.findViewById(R.id.tvName)).setText(friends.size() > 0 ? friendName(friends.get(0)) : needHelpDS.adverseId);
        }
    }
}
