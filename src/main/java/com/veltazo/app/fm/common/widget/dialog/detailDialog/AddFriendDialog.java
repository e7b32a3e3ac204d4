/*
 * Lets the user pick one role to show and then posts a RelationEvent on the default EventBus
 * carrying the action string and the chosen role. The preselected role comes from the id passed to
 * the constructor. Without one, it is the default role of the currently cached account, read
 * through LitePal. Tapping a row makes it the only selected role, or deselects it if it was
 * already selected. Confirm posts the event only while a role is selected; otherwise it shows a
 * toast.
 */
package com.veltazo.app.fm.common.widget.dialog.detailDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.widget.recyclerView.AutoLineFeedLayoutManager;
import com.veltazo.app.fm.eventBus.RelationEvent;

import java.util.List;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class AddFriendDialog extends Dialog implements View.OnClickListener {

    Activity context;
    private RecyclerView rcvShowRole;
    private View tvCancel;
    private View tvConfirm;
    private RoleAdapter roleAdapter;
    /**
     * The isSelect flags of these items are set in place, so the caller's RoleInfoDS objects keep
     * the selection state after the dialog closes.
     */
    private List<RoleInfoDS> roleInfoDSList;
    private String toDoWhat = "";//该成员要做什么
    private String userRoleId;                      //默认选择的角色Id
    private RoleInfoDS selectedRoleInfoDS;          //最终选择角色
    private RelationEvent relationEvent;                    //关系event

    public AddFriendDialog(@NonNull Activity context, String toDoWhat, List<RoleInfoDS> roleInfoDSList) {
        super(context);
        this.context = context;
        this.toDoWhat = toDoWhat;
        this.roleInfoDSList = roleInfoDSList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_add_friend_dialog);
        rcvShowRole = findViewById(R.id.rcvShowRole);
        tvCancel = findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(this);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(this);

        AutoLineFeedLayoutManager autoLineFeedLayoutManager = new AutoLineFeedLayoutManager();
        autoLineFeedLayoutManager.setAutoMeasureEnabled(true);
        rcvShowRole.setLayoutManager(autoLineFeedLayoutManager);
        roleAdapter = new RoleAdapter();
        // Only the three-argument constructor leaves this null. The query expects at least one
        // account row, because get(0) throws on an empty result.
        if (userRoleId == null) {
            List<AccountDS> accountDSList = DataSupport.where("userId=?", FanMiCache.getAccount()).find(AccountDS.class);
            userRoleId = accountDSList.get(0).defalutRoleId;
        }
        // The loop does not stop at the first match, so if several entries share the id, all are
        // flagged and the last one becomes the selection.
        for (int i = 0; i < roleInfoDSList.size(); i++) {
            if (roleInfoDSList.get(i).roleId.equals(userRoleId)) {
                roleInfoDSList.get(i).isSelect = true;
                selectedRoleInfoDS = roleInfoDSList.get(i);
            }
        }

        roleAdapter.add(roleInfoDSList);
        rcvShowRole.setAdapter(roleAdapter);
        // The event is built once here, and the confirm click later refreshes its role before
        // posting.
        relationEvent = new RelationEvent();
        relationEvent.eventType = toDoWhat;
        relationEvent.roleInfoDS = selectedRoleInfoDS;
    }

    /**
     * Passing a role id here skips the account lookup in onCreate.
     */
    public AddFriendDialog(@NonNull Activity context, String toDoWhat, List<RoleInfoDS> roleInfoDSList, String userRoleId) {
        super(context);
        this.context = context;
        this.toDoWhat = toDoWhat;
        this.roleInfoDSList = roleInfoDSList;
        this.userRoleId = userRoleId;
    }

    protected AddFriendDialog(@NonNull Activity context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public AddFriendDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
    }


    public AddFriendDialog(Activity context, int themeResId, View.OnClickListener mClickListener) {
        super(context, themeResId);
        this.context = context;

    }

    @Override
    public void onClick(View view) {
        // Only the cancel and confirm views register this listener, so any other view reaching
        // here is the confirm button.
        if (view == tvCancel) {
            dismiss();
        } else {
            if (selectedRoleInfoDS != null) {
                // The selection may have changed since onCreate, so the event's role is set again
                // right before posting.
                relationEvent.roleInfoDS = selectedRoleInfoDS;
                EventBus.getDefault().post(relationEvent);
                dismiss();
            } else {
                Toast.makeText(context, "请选择要展示的角色", Toast.LENGTH_SHORT).show();
            }


        }
    }

    private class RoleAdapter extends RecyclerAdapter<RoleInfoDS> {
        @Override
        protected ViewHolder<RoleInfoDS> onCreateViewHolder(View root, int viewType) {
            return new RoleHolder(root);
        }

        @Override
        protected int getItemViewType(int position, RoleInfoDS roleInfoDS) {
            // There is only one row type, and the row layout id itself is returned as the view
            // type.
            return R.layout.item_show_role_setting_add_friend_dialog;
        }
    }

    /**
     * tvNickName is filled in by the generated binding class for this holder.
     */
    class RoleHolder extends RecyclerAdapter.ViewHolder<RoleInfoDS> {

        @BindView(R.id.tvNickName)
        TextView tvNickName;

        public RoleHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(RoleInfoDS roleInfo) {
            // A null or false flag both count as unselected, so the row is drawn grey.
            if (Boolean.TRUE.equals(roleInfo.isSelect)) {
                tvNickName.setTextColor(context.getResources().getColor(R.color.color8352d9));
                tvNickName.setBackgroundResource(R.drawable.shape_4_ffffff_8352d9);

            } else {
                tvNickName.setTextColor(context.getResources().getColor(R.color.color999999));
                tvNickName.setBackgroundResource(R.drawable.shape_4_ffffff_999999);
            }
            tvNickName.setText(roleInfo.roleName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: tapping an unselected row sets its flag to true, clears the flag on
                    // every other entry, and keeps it as the selection. Tapping the selected row
                    // again sets its flag to false, and the selection becomes null.
                    selectedRoleInfoDS = roleInfo;
                    for (int i = 0; i < roleInfoDSList.size(); i++) {
                        if (roleInfoDSList.get(i).roleId.equals(roleInfo.roleId)) {
                            roleInfoDSList.get(i).isSelect = !Boolean.TRUE.equals(roleInfo.isSelect);
                            if (!roleInfoDSList.get(i).isSelect) {
                                selectedRoleInfoDS = null;
                            }
                        } else {
                            roleInfoDSList.get(i).isSelect = false;
                        }
                    }
                    // Replacing the data redraws every row, so all the colours follow the new
                    // flags, and each row gets a fresh click listener.
                    roleAdapter.replace(roleInfoDSList);

                }
            });
        }
    }
}
