/*
 * Lets the user pick one group from a two-column grid and, on confirm, posts an EditRoleEvent of
 * type SELECT_ONE_GROUP through the default EventBus. The list given to the constructor is loaded
 * into a RoleAdapter in onCreate. Each RoleHolder binds one GroupDS and, on click, stores it in
 * the dialog's shared selectedGroupDS field and refreshes every row so that only the match shows
 * its selection mark. onClick reads that same field when the confirm button is pressed.
 */
package com.veltazo.app.fm.common.widget.dialog.detailDialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.common.widget.recyclerView.SpaceItemDecoration;
import com.veltazo.app.fm.eventBus.EditRoleEvent;
import com.szysky.customize.siv.SImageView;

import java.util.List;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;

public class SwitchGroupToDialog extends Dialog implements View.OnClickListener {

    private View tvCancel, tvConfirm;
    private RecyclerView rcvShowRole;
    private RoleAdapter roleAdapter;
    private List<GroupDS> groupDSList;
    /**
     * Only the constructors that take a list set this field and groupDSList, and onCreate uses
     * both, so those are the constructors that produce a working dialog.
     */
    Activity context;
    private GroupDS selectedGroupDS;//点中的群组信息
    /**
     * Left at 0 unless the three-argument constructor is used; it is copied unchanged into the
     * posted event.
     */
    private int toDoWhat;

    public SwitchGroupToDialog(@NonNull Activity context, List<GroupDS> groupDSList) {
        super(context);
        this.context = context;
        this.groupDSList = groupDSList;
    }

    public SwitchGroupToDialog(@NonNull Activity context, List<GroupDS> groupDSList, int toDoWhat) {
        super(context);
        this.context = context;
        this.groupDSList = groupDSList;
        this.toDoWhat = toDoWhat;
    }

    public SwitchGroupToDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
    }

    public SwitchGroupToDialog(Activity context, int themeResId, View.OnClickListener listener) {
        super(context, themeResId);
        this.context = context;
    }

    protected SwitchGroupToDialog(@NonNull Activity context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_switch_role_dialog);

        // An empty placeholder that keeps onBind's comparison and onClick's read from failing
        // before any row is tapped. If the user confirms without tapping a row, the event carries
        // whatever groupId a fresh GroupDS holds.
        selectedGroupDS = new GroupDS();

        TextView tvTitle = findViewById(R.id.title);
        tvTitle.setText("选择群组");

        rcvShowRole = (RecyclerView) findViewById(R.id.rcvShowRole);

        tvCancel = findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(this);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(this);

        // Two items per row.
        rcvShowRole.setLayoutManager(new GridLayoutManager(context,2));
        rcvShowRole.addItemDecoration(new SpaceItemDecoration(0,60,60,0));

        roleAdapter = new RoleAdapter();
        roleAdapter.add(groupDSList);

        rcvShowRole.setAdapter(roleAdapter);
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog first; only confirm goes on to post an event.
        dismiss();
        if (v == tvConfirm) {//点击了确定之后就开始执行事件,使用EventBus来通知
            EditRoleEvent editRoleEvent = new EditRoleEvent();
            editRoleEvent.editType = EditRoleEvent.SELECT_ONE_GROUP;
            editRoleEvent.groupId = selectedGroupDS.groupId;
            editRoleEvent.toDoWhat = toDoWhat;
            // Any subscriber registered on the default bus receives this; the dialog keeps no
            // reference to the receiver.
            EventBus.getDefault().post(editRoleEvent);
        }
    }

    //群组列表的适配器
    private class RoleAdapter extends RecyclerAdapter<GroupDS> {

        @Override
        protected ViewHolder<GroupDS> onCreateViewHolder(View root, int viewType) {
            return new RoleHolder(root);
        }

        @Override
        protected int getItemViewType(int position, GroupDS groupDS) {//此方法刻意没有判断，肯定是一个类型的
            // Every item reports the same layout id as its view type, so onCreateViewHolder always
            // builds a RoleHolder.
            return R.layout.item_switch_group_dialog;
        }
    }

    /**
     * Non-static so that clicks can write the dialog's selectedGroupDS and call roleAdapter; its
     * view fields are filled by the matching ViewBinding class.
     */
    class RoleHolder extends RecyclerAdapter.ViewHolder<GroupDS> {
        @BindView(R.id.tvNickName)
        TextView tvNickName;
        @BindView(R.id.civHead)
        SImageView civHead;
        @BindView(R.id.tvFINDMENumber)
        TextView tvFINDMENumber;
        @BindView(R.id.ivSelectedHint)
        View ivSelectedHint;

        public RoleHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final GroupDS groupDS) {

            if (groupDS.groupHead != null && !groupDS.groupHead.equals("")) {//有自定义头像就用它，否则拼接默认头像
                civHead.setImageUrls(groupDS.groupHead);
            } else {
                // With no custom head, the comma-separated default list is used. For example,
                // "u1,u2,u3" passes three URLs, while six entries fall to default and pass only
                // the first. A null defaultGroupHead would throw here.
                String[] heads = groupDS.defaultGroupHead.split(",");
                switch (heads.length) {
                    case 1:
                        civHead.setImageUrls(heads[0]);
                        break;
                    case 2:
                        civHead.setImageUrls(heads[0], heads[1]);
                        break;
                    case 3:
                        civHead.setImageUrls(heads[0], heads[1], heads[2]);
                        break;
                    case 4:
                        civHead.setImageUrls(heads[0], heads[1], heads[2], heads[3]);
                        break;
                    case 5:
                        civHead.setImageUrls(heads[0], heads[1], heads[2], heads[3], heads[4]);
                        break;
                    default:
                        civHead.setImageUrls(heads[0]);
                        break;
                }
            }

            // groupDS.groupId must be non-null because equals is called on it. While the
            // placeholder's groupId is null, equals returns false, so no row is marked.
            if (groupDS.groupId.equals(selectedGroupDS.groupId)) {//判断是不是选中的
                ivSelectedHint.setVisibility(View.VISIBLE);
            } else {
                ivSelectedHint.setVisibility(View.GONE);
            }

            if (groupDS.groupName != null && !groupDS.groupName.equals("")) {//如果有昵称就显示
                tvNickName.setText(groupDS.groupName);
            } else {
                tvNickName.setText(groupDS.defaultGroupName);
            }
            tvFINDMENumber.setText("群号：" + groupDS.groupId);

            // A new listener replaces the previous one on every bind, so a recycled view always
            // selects the group it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击整行即选中该群组
                    selectedGroupDS = groupDS;
                    // A full refresh rebinds all rows, which hides the mark on the previously
                    // chosen row and shows it on this one; nothing is posted until confirm.
                    roleAdapter.notifyDataSetChanged();
                }
            });

        }
    }
}
