/*
 * Shows the user's roles in a two-column grid, lets a tap mark one as selected, and on confirm
 * posts an EditRoleEvent on the default EventBus asking to show that role's QR code. onCreate
 * drops roles whose id is in User.getHideRoleIdList from the passed-in list itself, then hands the
 * rest to the adapter. The selection lives in selectedRoleInfoDS, which each row reads when bound
 * and writes when clicked, followed by a rebind of every row. Group fields travel with the event
 * only when the longer constructor supplied a fromWhere other than -1.
 */
package com.veltazo.app.fm.common.widget.dialog.detailDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.widget.recyclerView.SpaceItemDecoration;
import com.veltazo.app.fm.eventBus.EditRoleEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;

public class SwitchRoleToDialog extends Dialog implements View.OnClickListener {


    Activity context;
    private RoleAdapter roleAdapter;
    private RecyclerView rcvShowRole;
    private View tvCancel;
    private View tvConfirm;
    private RoleInfoDS selectedRoleInfoDS;
    private List<RoleInfoDS> roleInfoDSList = new ArrayList<>();
    /**
     * -1 means no source was given, and onClick then leaves the event's group fields unset.
     */
    private int fromWhere = -1;
    private List<String> adminList;
    private String joinType;
    private String auth;
    private String groupId;


    /**
     * roleInfoDSList must be non-null and modifiable, since onCreate removes hidden roles from it;
     * selectedRoleInfoDS must be non-null, as every bound row reads its roleId.
     */
    public SwitchRoleToDialog(@NonNull Activity context, RoleInfoDS selectedRoleInfoDS, List<RoleInfoDS> roleInfoDSList) {
        super(context);
        this.context = context;
        this.roleInfoDSList = roleInfoDSList;
        this.selectedRoleInfoDS = selectedRoleInfoDS;
    }

    public SwitchRoleToDialog(@NonNull Activity context, RoleInfoDS selectedRoleInfoDS, List<RoleInfoDS> roleInfoDSList, int fromWhere, String auth, String groupId, List<String> adminList, String joinType) {
        super(context);
        this.context = context;
        this.roleInfoDSList = roleInfoDSList;
        this.selectedRoleInfoDS = selectedRoleInfoDS;
        this.fromWhere = fromWhere;
        this.auth = auth;
        this.groupId = groupId;
        this.adminList = adminList;
        this.joinType = joinType;
    }

    protected SwitchRoleToDialog(@NonNull Activity context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public SwitchRoleToDialog(Activity context, int themeResId, View.OnClickListener listener) {
        super(context, themeResId);
        this.context = context;
    }

    public SwitchRoleToDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_switch_role_dialog);
        rcvShowRole = findViewById(R.id.rcvShowRole);
        tvCancel = findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(this);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(this);
        rcvShowRole.setLayoutManager(new GridLayoutManager(context, 2));
        rcvShowRole.addItemDecoration(new SpaceItemDecoration(0, 60, 60, 0));
        roleAdapter = new RoleAdapter();
        List<String> hideRoleIdList = User.getHideRoleIdList();
        // The iterator's own remove lets entries be dropped while walking the list, where
        // List.remove inside the loop would throw ConcurrentModificationException; the caller's
        // list shrinks too.
        for (Iterator<RoleInfoDS> iterator = roleInfoDSList.iterator(); iterator.hasNext();) {
            RoleInfoDS roleInfoDS = iterator.next();
            if (hideRoleIdList.contains(roleInfoDS.roleId)) {
                iterator.remove();
            }
        }
        roleAdapter.add(roleInfoDSList);
        rcvShowRole.setAdapter(roleAdapter);
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog; only Confirm goes on to build and post the event.
        dismiss();
        if (v == tvConfirm) {
            EditRoleEvent editRoleEvent = new EditRoleEvent();
            editRoleEvent.editType = EditRoleEvent.SHOW_THE_ROLE_QRCCODE;
            editRoleEvent.roleInfoDS = selectedRoleInfoDS;
            if (fromWhere != -1) {
                editRoleEvent.fromWhere = fromWhere;
                editRoleEvent.auth = auth;
                editRoleEvent.groupId = groupId;
                editRoleEvent.adminList = adminList;
                editRoleEvent.joinType = joinType;
            }
            // Subscribers get the role last chosen, which is the constructor's selection unless a
            // row was tapped.
            EventBus.getDefault().post(editRoleEvent);
        }
    }

    /**
     * Non-static so each row can read and change the dialog's selectedRoleInfoDS and reach
     * roleAdapter and context.
     */
    class RoleHolder extends RecyclerAdapter.ViewHolder<RoleInfoDS> {

        @BindView(R.id.tvNickName)
        TextView tvNickName;
        @BindView(R.id.civHead)
        CircleImageView civHead;
        @BindView(R.id.llSexBg)
        View ll_sex_bg;
        @BindView(R.id.ivSexIcon )
        ImageView iv_sex_picture;
        @BindView(R.id.tvAge)
        TextView tvaAge;
        @BindView(R.id.tvRoleName)
        TextView tvRoleName;
        @BindView(R.id.tvFINDMENumber)
        TextView tvFINDMENumber;
        @BindView(R.id.ivSelectedHint)
        View ivSelectedHint;

        public RoleHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(RoleInfoDS roleInfoDS) {
            Glide.with(context).load(roleInfoDS.roleHeadUrl).into(civHead);
            // Rows match by roleId rather than by object, so the hint shows even when the selected
            // role is not one of the list's own instances.
            if (roleInfoDS.roleId.equals(selectedRoleInfoDS.roleId)) {
                ivSelectedHint.setVisibility(View.VISIBLE);
            } else {
                ivSelectedHint.setVisibility(View.GONE);
            }
            tvRoleName.setText(roleInfoDS.roleName);

            tvaAge.setText(GeneralUtil.getPersonAgeByBirthDate(roleInfoDS.birthDate));
            // roleName is shown by default and replaced by roleNickName for rows whose sex is 1.
            tvNickName.setText(roleInfoDS.roleName);
            if (roleInfoDS.sex == 1) {
                tvNickName.setText(roleInfoDS.roleNickName);
            }
            // sex 1 picks the boy drawables; any other value, 0 included, falls to the girl ones.
            if (roleInfoDS.sex == 1) {
                ll_sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                iv_sex_picture.setBackgroundResource(R.drawable.man_sex);

            } else {
                iv_sex_picture.setBackgroundResource(R.drawable.female_sex);
                ll_sex_bg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
            }
            tvFINDMENumber.setText(context.getString(R.string.FanMiID)+":" + roleInfoDS.findMeNumber);

            // A fresh listener is set on each bind; a tap records this row's role and rebinds
            // every row, so only that row shows the hint.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedRoleInfoDS = roleInfoDS;
                    roleAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    private class RoleAdapter extends RecyclerAdapter<RoleInfoDS> {


        @Override
        protected ViewHolder<RoleInfoDS> onCreateViewHolder(View root, int viewType) {
            return new RoleHolder(root);
        }

        @Override
        protected int getItemViewType(int position, RoleInfoDS roleInfoDS) {
            // Every row gets the same view type, the item layout id.
            return R.layout.item_switch_role_dialog;
        }
    }
}
