/*
 * Lets the user rename a friend label group and add or remove its members, then saves the result.
 * initData resolves the label's comma-separated user ids to local FriendDS or FansDS rows and
 * appends two placeholder entries, '-' and '+', which the grid draws as delete-mode and add
 * buttons. Contacts picked after tapping '+' arrive as a SelectContactEvent and are inserted ahead
 * of the placeholders. On confirm, a new label is created on the server and stored locally, while
 * an existing one is updated only in the local database; both paths post refresh events and finish
 * the screen.
 */
package com.veltazo.app.fm.ui.activity.main.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.CreateFriendLabel;
import com.veltazo.app.fm.bean.db.Fans;
import com.veltazo.app.fm.bean.db.Friend;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendLabelDS;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.InputGroupNameDialog;
import com.veltazo.app.fm.eventBus.FriendLabelEvent;
import com.veltazo.app.fm.eventBus.FriendsFragmentEvent;
import com.veltazo.app.fm.eventBus.SelectContactEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class EditFriendLabelGroupActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleEndTxt)
    TextView tvTitleEndTxt;
    @BindView(R.id.rl_label_name)
    View rl_label_name;
    @BindView(R.id.tv_label_name)
    TextView tv_label_name;
    @BindView(R.id.tv_already_have_people)
    TextView tv_already_have_people;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.rcv_show_label_friend)
    RecyclerView rcv_show_label_friend;
    /**
     * Created anew on each tap of the label-name row; onClick also handles its btnYes and btnNo
     * ids, so it must exist before those cases run.
     */
    private InputGroupNameDialog inputGroupNameDialog;

    /**
     * Label being edited, read from the intent; null selects the server-create path on save
     * instead of the local update.
     */
    private FriendLabelDS friendLabelDS;
    private MemberAdapter memberAdapter;
    /**
     * Delete mode for member cells; only the '-' cell sets it, to true, and nothing resets it
     * while the screen is open, so once on, every rebinding member shows its delete icon.
     */
    private boolean isWantRemove = false;
    /**
     * Grid contents in display order: members of mixed types (FriendDS, FansDS, Friend, Fans)
     * followed by the '-' and '+' placeholder FriendDS entries, which is why the member count is
     * size minus 2.
     */
    private List<Serializable> serializableList;





    /**
     * Passes the label as a Serializable extra under the key initData reads; a null label opens
     * the screen for creating a new one.
     */
    public static void actionStar(Context context, FriendLabelDS friendLabelDS) {
        Intent intent = new Intent(context, EditFriendLabelGroupActivity.class);
        intent.putExtra("friend_label_group", friendLabelDS);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_friend_label_group);
        // initData must run before initUI, which reads friendLabelDS and serializableList;
        // initEvent comes last because its listeners attach to views bound in initUI.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        // Fills the @BindView fields; every view access below depends on this running first.
        ButterKnife.bind(this);
        tvTitleEndTxt.setVisibility(View.VISIBLE);
        tvTitleEndTxt.setText("完成");
        tvTitleBackTxt.setText("编辑分组");
        if(friendLabelDS!=null) {
            tv_label_name.setText(friendLabelDS.name);
            // Subtracts the two placeholders: a label with 3 stored members gives a list of 5 and
            // shows 3.
            tv_already_have_people.setText(""+(serializableList.size()-2));
            tvTitleBackTxt.setText("编辑分组");
        }
        // Five cells per row, with the '-' and '+' placeholders taking up cells like members.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        rcv_show_label_friend.setLayoutManager(gridLayoutManager);
        memberAdapter = new MemberAdapter();
        memberAdapter.add(serializableList);
        rcv_show_label_friend.setAdapter(memberAdapter);
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        tvTitleEndTxt.setOnClickListener(this);
        rl_label_name.setOnClickListener(this);
        // Registered here and unregistered in onDestroy, so SelectContactEvent reaches onEvent
        // only while this screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        friendLabelDS = (FriendLabelDS) getIntent().getSerializableExtra("friend_label_group");
        serializableList = new ArrayList<>();
        if(friendLabelDS!=null) {
            // An empty id string loads no members, leaving only the two placeholders.
            if (!"".equals(friendLabelDS.userIds)) {
                // A single id with no comma is looked up directly; otherwise the string is split,
                // so '12,34' gives ids 12 and 34, each resolved the same way.
                if (!friendLabelDS.userIds.contains(",")) {
                    // Each id is tried first as a friend of the current account, then as a fan; an
                    // id found in neither table is dropped from the list.
                    List<FriendDS> friendDSList = DataSupport.where("userId = ? and friendId =? ",
                            FanMiCache.getAccount(), friendLabelDS.userIds).find(FriendDS.class);
                    if (friendDSList.size() > 0) {
                        serializableList.add(friendDSList.get(0));
                    } else {
                        List<FansDS> fansDSList = DataSupport.where("userId = ? and fansId =? ",
                                FanMiCache.getAccount(), friendLabelDS.userIds).find(FansDS.class);
                        if (fansDSList.size() > 0) {
                            serializableList.add(fansDSList.get(0));
                        }
                    }
                } else {
                    String[] ids = friendLabelDS.userIds.split(",");
                    for (int i = 0; i < ids.length; i++) {
                        List<FriendDS> friendDSList = DataSupport.where("userId = ? and friendId =? ",
                                FanMiCache.getAccount(), ids[i]).find(FriendDS.class);
                        if (friendDSList.size() > 0) {
                            serializableList.add(friendDSList.get(0));
                        } else {
                            List<FansDS> fansDSList = DataSupport.where("userId = ? and fansId =? ",
                                    FanMiCache.getAccount(), ids[i]).find(FansDS.class);
                            if (fansDSList.size() > 0) {
                                serializableList.add(fansDSList.get(0));
                            }
                        }
                    }
                }
            }
        }
        // Placeholders go last and are marked only by roleNickName: '-' becomes the delete-mode
        // toggle and '+' the add button in MemberHolder.onBind, and the save code skips them by
        // the same marks.
        FriendDS friendDS1 = new FriendDS();
        friendDS1.roleNickName = "-";
        serializableList.add(friendDS1);
        FriendDS friendDS2 = new FriendDS();
        friendDS2.roleNickName = "+";
        serializableList.add(friendDS2);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.tvTitleEndTxt:
                // A size of 2 means only the placeholders remain, so saving with no members is
                // refused first; an empty name is refused next.
                if (serializableList.size()==2) {
                    Toast.makeText(this, "该分组尚未添加联系人", Toast.LENGTH_SHORT).show();
                } else if (tv_label_name.getText().toString().equals("")) {
                    Toast.makeText(this, "该分组尚未命名", Toast.LENGTH_SHORT).show();
                } else {
                    createOrUpDateLabelNameToServer();
                }
                break;
            case R.id.rl_label_name:
                // Its btnYes and btnNo clicks arrive back in this same method through the cases
                // below.
                inputGroupNameDialog = new InputGroupNameDialog(this,
                        0, this);
                inputGroupNameDialog.show();
                inputGroupNameDialog.inoutContent.requestFocus();
                break;
            case R.id.btnYes:
                String name = inputGroupNameDialog.inoutContent.getText().toString();
                // A blank entry keeps the current name instead of clearing it.
                if (!name.equals("")) {
                    tv_label_name.setText(name);
                }
                inputGroupNameDialog.dismiss();
                inputGroupNameDialog.inoutContent.setText("");
                KeyboardUtil.closeKeyboard(inputGroupNameDialog.inoutContent, this);
                break;
            case R.id.btnNo:
                inputGroupNameDialog.dismiss();
                break;

        }
    }

    private void createOrUpDateLabelNameToServer() {
        // Shown before any work; failure paths dismiss it, while success paths finish the
        // activity.
        loadingDialog.show();
        // Requires an AccountDS row for the current account, since get(0) throws on an empty
        // result.
        AccountDS accountDS = DataSupport.where("userId=?", FanMiCache.getAccount()).find(AccountDS.class).get(0);
        Map<String, Object> map = new HashMap<>();
        map.put("lableName", tv_label_name.getText().toString());
        map.put("roleId", accountDS.defalutRoleId);
        map.put("userId", FanMiCache.getAccount());
        if (friendLabelDS != null) {
            //代表编辑之前的分组
            map.put("id", friendLabelDS.friendLabelId);
        }
        // Joins member ids, each followed by a comma: a FriendDS with friendId 12 and a FansDS
        // with fansId 34 give '12,34,'. Placeholders are skipped by their roleNickName, and each
        // of the four member types supplies its own id field.
        StringBuilder userIdList = new StringBuilder();
        for (int i = 0; i < serializableList.size(); i++) {
            if (serializableList.get(i) instanceof FriendDS) {
                FriendDS friendDS = (FriendDS) serializableList.get(i);
                if (!friendDS.roleNickName.equals("-") && !friendDS.roleNickName.equals("+")) {
                    userIdList.append(friendDS.friendId).append(",");
                }
            } else if (serializableList.get(i) instanceof FansDS) {
                FansDS fansDS = (FansDS) serializableList.get(i);
                userIdList.append(fansDS.fansId).append(",");
            } else if (serializableList.get(i) instanceof Friend) {
                Friend friend = (Friend) serializableList.get(i);
                userIdList.append(friend.adverseAccid).append(",");
            } else if (serializableList.get(i) instanceof Fans) {
                Fans fansDS = (Fans) serializableList.get(i);
                userIdList.append(fansDS.adverseAccid).append(",");
            }
        }

        map.put("userIds", userIdList.toString());
        String json = gson.toJson(map);
        // Creation goes to the server; an existing label is changed only in the local database in
        // the else branch.
        if (friendLabelDS == null) {
            OkGo.<String>post("http://server.example/rice-main-business/user/circle/lable/create")
                    .tag(this)
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            //创建成功后保存到本地数据库 并通知界面更新
                            CreateFriendLabel createFriendLabel = gson.fromJson(response.body(), CreateFriendLabel.class);
                            // Only code 200 counts as success; msg carries the server-assigned id,
                            // name, member ids and role, which are copied into a new local row
                            // before the refresh events are posted.
                            if (createFriendLabel.code == 200) {
                                FriendLabelDS friendLabelDS1 = new FriendLabelDS();
                                friendLabelDS1.userId = FanMiCache.getAccount();
                                friendLabelDS1.friendLabelId = ""+createFriendLabel.msg.id;
                                friendLabelDS1.name = createFriendLabel.msg.lableName;
                                friendLabelDS1.userIds = createFriendLabel.msg.userIds;
                                friendLabelDS1.roleId = ""+createFriendLabel.msg.roleId;
                                friendLabelDS1.save();
                                FriendLabelEvent event = new FriendLabelEvent();
                                event.eventType = FriendLabelEvent.NEW_LABEL;
                                event.friendLabelDS = friendLabelDS1;
                                EventBus.getDefault().post(event);
                                FriendsFragmentEvent friendsFragmentEvent = new FriendsFragmentEvent();
                                EventBus.getDefault().post(friendsFragmentEvent);
                                finish();
                            } else {
                                loadingDialog.dismiss();
                                Toast.makeText(EditFriendLabelGroupActivity.this, "创建失败,请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            loadingDialog.dismiss();
                            Toast.makeText(EditFriendLabelGroupActivity.this, "创建失败,请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            //编辑已有分组 只更新本地数据库
            FriendLabelDS friendLabelDS1 = new FriendLabelDS();
            // Only name and userIds are set, so updateAll writes just these columns in rows whose
            // friendLabelId matches.
            friendLabelDS1.name = tv_label_name.getText().toString();
            friendLabelDS1.userIds = userIdList.toString();
            friendLabelDS1.updateAll("friendLabelId=?", friendLabelDS.friendLabelId);
            //需要通知进行界面的更新
            FriendLabelEvent event = new FriendLabelEvent();
            event.eventType = FriendLabelEvent.NEW_LABEL;
            event.friendLabelDS = friendLabelDS;
            EventBus.getDefault().post(event);
            FriendsFragmentEvent friendsFragmentEvent = new FriendsFragmentEvent();
            EventBus.getDefault().post(friendsFragmentEvent);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectContactEvent event) {
        // Only the picker's 'select_finish' event changes the list; picks are inserted at index 0
        // so the placeholders stay last, and the count again leaves out those two.
        if (event.eventType.equals("select_finish")) {
            serializableList.addAll(0, event.selectedList);
            memberAdapter.replace(serializableList);
            tv_already_have_people.setText(""+(serializableList.size()-2));
        }
    }

    /**
     * Serves serializableList to the grid; getItemViewType returns the same layout id for every
     * entry, so all cells, placeholders included, use MemberHolder.
     */
    public class MemberAdapter extends RecyclerAdapter<Serializable> {

        @Override
        protected ViewHolder<Serializable> onCreateViewHolder(View root, int viewType) {
            return new MemberHolder(root);
        }

        @Override
        protected int getItemViewType(int position, Serializable serializable) {
            return R.layout.item_group_data_head_show;
        }
    }

    /**
     * Draws one grid cell, choosing its look by the entry's class and, for FriendDS, by the '-'
     * and '+' markers.
     */
    class MemberHolder extends RecyclerAdapter.ViewHolder<Serializable> {

        @BindView(R.id.civHead)
        CircleImageView civ_head;
        @BindView(R.id.tv_member_name)
        TextView tv_member_name;
        @BindView(R.id.iv_delete_label_icon)
        View iv_delete_label_icon;


        public MemberHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final Serializable serializable) {
            // The name visibility and the cell click listener are reset first because holders are
            // reused: a cell that last showed a placeholder must not keep its hidden name or its
            // click action.
            tv_member_name.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(null);
            if (serializable instanceof FriendDS) {
                FriendDS friendInChildrenDS = (FriendDS) serializable;
                if (friendInChildrenDS.roleNickName.equals("-")) {
                    //这个是删除按钮
                    tv_member_name.setVisibility(View.GONE);
                    iv_delete_label_icon.setVisibility(View.GONE);
                    Glide.with(EditFriendLabelGroupActivity.this)
                            .load(R.drawable.dynamic_delete_member)
                            .into(civ_head);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Rebinding every cell after turning on delete mode makes each member
                            // cell show its delete icon.
                            isWantRemove = true;//到这里编辑状态就打开了
                            memberAdapter.notifyDataSetChanged();
                        }
                    });
                } else if (friendInChildrenDS.roleNickName.equals("+")) {
                    iv_delete_label_icon.setVisibility(View.GONE);
                    //这个是添加按钮  点击后跳转到选择联系人界面
                    tv_member_name.setVisibility(View.GONE);
                    Glide.with(EditFriendLabelGroupActivity.this)
                            .load(R.drawable.dynamic_add_label)
                            .into(civ_head);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The chosen contacts come back as a SelectContactEvent, handled in
                            // onEvent.
                            SelectSomebodyToDoSomethingActivity.actionStart(EditFriendLabelGroupActivity.this,
                                    "to_do_about_label_group", true, false, true, -1000);
                        }
                    });
                } else {
                    if (isWantRemove) {
                        tv_member_name.setVisibility(View.VISIBLE);
                        iv_delete_label_icon.setVisibility(View.VISIBLE);
                    }
                    // Removes this entry from the shared list by object, rebinds the grid and
                    // recounts without the placeholders, e.g. 5 entries drop to 4 and the count
                    // shows 2.
                    iv_delete_label_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //执行从集合中删除该目标的操作
                            serializableList.remove(serializable);
                            memberAdapter.replace(serializableList);
                            tv_already_have_people.setText(""+(serializableList.size()-2));
                        }
                    });
                    Glide.with(EditFriendLabelGroupActivity.this)
                            .load(friendInChildrenDS.roleHeadUrl)
                            .into(civ_head);
                    // FriendDS members show roleNickName, while the other three member types show
                    // remarkName.
                    tv_member_name.setText(friendInChildrenDS.roleNickName);
                }
            } else if (serializable instanceof FansDS) {
                FansDS fansDS = (FansDS) serializable;
                Glide.with(EditFriendLabelGroupActivity.this)
                        .load(fansDS.roleHeadUrl)
                        .into(civ_head);
                tv_member_name.setText(fansDS.remarkName);
                if (isWantRemove) {
                    tv_member_name.setVisibility(View.VISIBLE);
                    iv_delete_label_icon.setVisibility(View.VISIBLE);
                }
                iv_delete_label_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //执行从集合中删除该目标的操作
                        serializableList.remove(serializable);
                        memberAdapter.replace(serializableList);
                        tv_already_have_people.setText(""+(serializableList.size()-2));
                    }
                });
            }else if (serializable instanceof Friend){
                Friend friend = (Friend) serializable;
                Glide.with(EditFriendLabelGroupActivity.this)
                        .load(friend.roleHeadUrl)
                        .into(civ_head);
                tv_member_name.setText(friend.remarkName);
                if (isWantRemove) {
                    tv_member_name.setVisibility(View.VISIBLE);
                    iv_delete_label_icon.setVisibility(View.VISIBLE);
                }
                iv_delete_label_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //执行从集合中删除该目标的操作
                        serializableList.remove(serializable);
                        memberAdapter.replace(serializableList);
                        tv_already_have_people.setText(""+(serializableList.size()-2));
                    }
                });
            }else if (serializable instanceof Fans){
                Fans fansDS = (Fans) serializable;
                Glide.with(EditFriendLabelGroupActivity.this)
                        .load(fansDS.roleHeadUrl)
                        .into(civ_head);
                tv_member_name.setText(fansDS.remarkName);
                if (isWantRemove) {
                    tv_member_name.setVisibility(View.VISIBLE);
                    iv_delete_label_icon.setVisibility(View.VISIBLE);
                }
                iv_delete_label_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //执行从集合中删除该目标的操作
                        serializableList.remove(serializable);
                        memberAdapter.replace(serializableList);
                        tv_already_have_people.setText(""+(serializableList.size()-2));
                    }
                });
            }
        }
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }
}
