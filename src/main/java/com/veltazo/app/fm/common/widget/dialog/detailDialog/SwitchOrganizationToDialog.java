/*
 * Works like the group picker but for organizations: it shows a two-column grid of OrganizationDS
 * items and records the tapped one in the shared selectedOrganizationDS field. On confirm it posts
 * an EditRoleEvent of type SELECT_ONE_ORGANIZATION to the default EventBus. Rows compare their own
 * organizationId with the selected one to decide whether to show the selection mark, and each tap
 * refreshes all rows.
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
import com.veltazo.app.fm.common.util.db.entity.ds.OrganizationDS;
import com.veltazo.app.fm.common.widget.recyclerView.SpaceItemDecoration;
import com.veltazo.app.fm.eventBus.EditRoleEvent;
import com.szysky.customize.siv.SImageView;

import java.util.List;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;

/**选择组织的弹框，点击确定之后通过EventBus发送选中的组织
 */
public class SwitchOrganizationToDialog extends Dialog implements View.OnClickListener {

    private View tvCancel, tvConfirm;
    private RecyclerView rcvShowRole;
    private RoleAdapter roleAdapter;
    private List<OrganizationDS> organizationDSList;
    /**
     * Like organizationDSList, this is set only by the constructors that take a list or a
     * listener, and onCreate passes it to the GridLayoutManager.
     */
    Activity context;
    private OrganizationDS selectedOrganizationDS;//点中的组织信息
    /**
     * Stays 0 unless the three-argument list constructor is used, and is forwarded unchanged.
     */
    private int toDoWhat;

    public SwitchOrganizationToDialog(@NonNull Activity context, List<OrganizationDS> organizationDSList) {
        super(context);
        this.context = context;
        this.organizationDSList = organizationDSList;
    }

    public SwitchOrganizationToDialog(@NonNull Activity context, List<OrganizationDS> organizationDSList, int toDoWhat) {
        super(context);
        this.context = context;
        this.organizationDSList = organizationDSList;
        this.toDoWhat = toDoWhat;
    }

    public SwitchOrganizationToDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
    }

    public SwitchOrganizationToDialog(Activity context, int themeResId, View.OnClickListener listener) {
        super(context, themeResId);
        this.context = context;
    }

    protected SwitchOrganizationToDialog(@NonNull Activity context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_switch_role_dialog);

        // A placeholder so that onBind and onClick can read organizationId before any row is
        // tapped. Confirming without a tap sends the id held by a fresh OrganizationDS.
        selectedOrganizationDS = new OrganizationDS();

        TextView tvTitle = findViewById(R.id.title);
        tvTitle.setText("选择组织");

        rcvShowRole = (RecyclerView) findViewById(R.id.rcvShowRole);

        tvCancel = findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(this);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(this);

        rcvShowRole.setLayoutManager(new GridLayoutManager(context,2));
        rcvShowRole.addItemDecoration(new SpaceItemDecoration(0,60,60,0));

        roleAdapter = new RoleAdapter();
        roleAdapter.add(organizationDSList);

        rcvShowRole.setAdapter(roleAdapter);
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog; only confirm continues.
        dismiss();
        if (v == tvConfirm) {//点击了确定之后就开始执行事件,使用EventBus来通知
            EditRoleEvent editRoleEvent = new EditRoleEvent();
            editRoleEvent.editType = EditRoleEvent.SELECT_ONE_ORGANIZATION;
            editRoleEvent.toDoWhat = toDoWhat;
            // The event's groupId field carries the organization id converted to a string, for
            // example 42 becomes "42". Receivers tell it apart from a group by editType.
            editRoleEvent.groupId = "" + selectedOrganizationDS.organizationId;
            EventBus.getDefault().post(editRoleEvent);
        }
    }

    //组织列表的适配器
    private class RoleAdapter extends RecyclerAdapter<OrganizationDS> {

        @Override
        protected ViewHolder<OrganizationDS> onCreateViewHolder(View root, int viewType) {
            return new RoleHolder(root);
        }

        @Override
        protected int getItemViewType(int position, OrganizationDS organizationDS) {//此方法刻意没有判断，肯定是一个类型的
            // A single layout id is used as the view type for every item, so each holder is a
            // RoleHolder.
            return R.layout.item_switch_group_dialog;
        }
    }

    class RoleHolder extends RecyclerAdapter.ViewHolder<OrganizationDS> {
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
        protected void onBind(final OrganizationDS organizationDS) {

            // Unlike the group list, only one head URL is ever passed.
            civHead.setImageUrls(organizationDS.headUrl);

            // The ids are compared with ==, so exactly the row whose id equals the stored
            // selection shows the mark.
            if (organizationDS.organizationId == selectedOrganizationDS.organizationId) {//判断是不是选中的
                ivSelectedHint.setVisibility(View.VISIBLE);
            } else {
                ivSelectedHint.setVisibility(View.GONE);
            }

            tvNickName.setText(organizationDS.name);
            // The second line shows infoCode rather than the id that confirm sends.
            tvFINDMENumber.setText("机构代码：" + organizationDS.infoCode);

            // Rebinding installs a fresh listener, so a recycled row selects the organization it
            // currently displays.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击整行即选中该组织
                    selectedOrganizationDS = organizationDS;
                    // Rebinding every row moves the mark to the new selection; no event is posted
                    // until confirm.
                    roleAdapter.notifyDataSetChanged();
                }
            });

        }
    }
}
