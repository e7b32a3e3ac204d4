/*
 * Shows a single-choice RecyclerView of roles. isClicks holds one selected flag per role, and the
 * constructor fills it with false. A tap marks only that row and adds its role to the
 * group-setting adapter from ShowRoleSettingWhenAddFriendActivity unless a role with the same
 * roleId is already there. It then saves the role's roleId in shared preferences under a key built
 * from roleCategory and adverseDefaultRoleId, and redraws the list.
 */
package com.veltazo.app.fm.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltazo.app.fm.FanMiApplication;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.SharePreferenceUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.ShowRoleSettingWhenAddFriendActivity;

import java.util.ArrayList;
import java.util.List;

public class ShowRoleSettingWhenAddFriendAdapter extends
        RecyclerView.Adapter<ShowRoleSettingWhenAddFriendAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<RoleInfoDS> mDatas;
    /**
     * A scratch field overwritten on every bind; the click handler reads from mDatas instead.
     */
    private RoleInfoDS mRoleInfoDS;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Index-aligned with mDatas and sized only in the constructor, so any list passed to setDatas
     * must have the same length.
     */
    private List<Boolean> isClicks;
    /**
     * Appended to the preference key so each value of this id keeps its own stored choice.
     */
    private String adverseDefaultRoleId;
    /**
     * Receives the roles the user picks; its items are read and appended to on each tap.
     */
    private ShowRoleSettingWhenAddFriendActivity.ShowGroupSettingWhenAddFriendAdapter showGroupSettingWhenAddFriendAdapter;

    public ShowRoleSettingWhenAddFriendAdapter(Context context, List<RoleInfoDS> datats, String adverseDefaultRoleId, ShowRoleSettingWhenAddFriendActivity.ShowGroupSettingWhenAddFriendAdapter showGroupSettingWhenAddFriendAdapter) {
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
        this.adverseDefaultRoleId = adverseDefaultRoleId;
        this.showGroupSettingWhenAddFriendAdapter = showGroupSettingWhenAddFriendAdapter;
        isClicks = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            isClicks.add(false);
        }
    }

    /**
     * Replaces the list without notifying, so the caller must call notifyDataSetChanged itself.
     */
    public void setDatas(List<RoleInfoDS> datats) {
        mDatas = datats;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, net.qiujuer.genius.ui.widget.TextView data, int position);
    }

    public void setOnItemClickLitener(OnItemClickListener onItemClickLitener) {
        this.mOnItemClickListener = onItemClickLitener;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_show_role_setting_add_friend_dialog, parent, false);
        ViewHolder mViewHolder = new ViewHolder(view);

        mViewHolder.rl_root = view.findViewById(R.id.rl_root);
        mViewHolder.tv_nick_name = (TextView) view.findViewById(R.id.tvNickName);
        // Captures the layout's original text colours once per holder, so an unselected row can be
        // reset after a recycled row showed the highlight colour.
        mViewHolder.defaultTextColors = mViewHolder.tv_nick_name.getTextColors();
        mViewHolder.iv_show_role = (ImageView) view.findViewById(R.id.iv_show_role);
        return mViewHolder;
        }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        mRoleInfoDS = mDatas.get(position);

        holder.rl_root.setBackgroundResource(R.drawable.shape_select_show_role);
        holder.tv_nick_name.setText(mRoleInfoDS.roleNickName);
        holder.itemView.setTag(holder.rl_root);

        // Both branches set colour, icon visibility and background, so a recycled holder never
        // keeps the previous row's look.
        if(isClicks.get(position)){
            holder.tv_nick_name.setTextColor(FanMiApplication.getContext().getResources().getColor(R.color.color8352d9));
            holder.iv_show_role.setVisibility(View.VISIBLE);
            holder.rl_root.setBackgroundResource(R.drawable.shape_select_show_role);
        }else{
            holder.tv_nick_name.setTextColor(holder.defaultTextColors);
            // INVISIBLE rather than GONE keeps the icon's space, so the name does not shift
            // between states.
            holder.iv_show_role.setVisibility(View.INVISIBLE);
            holder.rl_root.setBackgroundResource(R.drawable.shape_un_select_show_role);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 单选：只保留当前点击项为选中状态
                for (int i = 0; i < isClicks.size(); i++) {
                    isClicks.set(i, false);
                }
                // For example, flags [true, false, false] become [false, false, true] after
                // tapping position 2; position is the one captured at bind time, and every tap
                // rebinds all rows.
                isClicks.set(position,true);

                // Whether getItems returns the live list or a copy, the role is added only once
                // when the list starts empty: a live list already holds the role at the second
                // check, and a copy stays at size 0.
                List<RoleInfoDS> roleInfoDSList = showGroupSettingWhenAddFriendAdapter.getItems();
                if(roleInfoDSList.size() == 0){
                    showGroupSettingWhenAddFriendAdapter.add(mDatas.get(position));
                    showGroupSettingWhenAddFriendAdapter.notifyDataSetChanged();
                }

                if(roleInfoDSList.size() > 0){
                    String roleId = mDatas.get(position).roleId;
                    //判断已经选中的角色列表中，是否已经已经存在当前要添加的角色了,
                    // 如果该角色已经添加，则不添加，如果没有添加就添加到角色列表中
                    boolean alreadyAdded = false;
                    for(int i = 0; i < roleInfoDSList.size(); i++){
                        // Matches by roleId, so a different RoleInfoDS object for the same role
                        // still counts as added; roleId must not be null here.
                        if(roleId.equals(roleInfoDSList.get(i).roleId)) {
                            alreadyAdded = true;
                            break;
                        }
                    }
                    if(!alreadyAdded){
                        showGroupSettingWhenAddFriendAdapter.add(mDatas.get(position));
                        showGroupSettingWhenAddFriendAdapter.notifyDataSetChanged();
                    }
                }

                // For example, roleCategory 2 and adverseDefaultRoleId 77 give the key
                // show_role_type277; one roleId is kept per key, so a later pick in the same
                // category overwrites the earlier one.
                String key = "show_role_type" + mDatas.get(position).roleCategory + adverseDefaultRoleId;
                SharePreferenceUtil.saveString(FanMiApplication.getContext(), key, mDatas.get(position).roleId);

                LogUtil.d("选择的时候,key=", key);
                LogUtil.d("选择的时候,value=", mDatas.get(position).roleId);
                // Rebinds all rows so the previously selected row loses its highlight.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Its fields are filled by onCreateViewHolder, not by this constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_nick_name;
        ColorStateList defaultTextColors;
        ImageView iv_show_role;
        View rl_root;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
