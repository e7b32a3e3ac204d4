package com.veltazo.app.fm.adapter.dynamic;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.db.Fans;
import com.veltazo.app.fm.bean.db.Friend;
import com.veltazo.app.fm.eventBus.CircleOfFriendsDynamicEvent;
import com.veltazo.app.fm.eventBus.SelectContactEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 可伸缩的选择联系人列表的Adapter
 */
public class ExpandableSelectFriendItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * 分组条目所用类型
     */
    public static final int TYPE_LEVEL_0 = 0;
    /**
     * 单个好友、关注 or 粉丝数据所用类型
     */
    public static final int TYPE_LEVEL_1 = 1;
    /**
     * 单个标签成员时所用类型
     */
    public static final int TYPE_PERSON = 2;

    /**
     * Mode string from the caller that decides which event a member tap posts. It must not be
     * null, because a switch on a null String throws NullPointerException. An unrecognised value
     * still toggles selection but posts nothing.
     */
    private String toDoWhat;
    /**
     * Used as the Glide load scope for avatar images.
     */
    private Context context;




    /**
     * Registers a layout for the header type and for the member type, then hands the data list to
     * the base adapter, which reads each item's type to pick the layout.
     */
    public ExpandableSelectFriendItemAdapter(List<MultiItemEntity> data, Context context, String toDoWhat) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_elv_groups_layout_to_create_group_chat);
        addItemType(TYPE_LEVEL_1, R.layout.item_elv_children_layout_to_create_group);
        this.toDoWhat = toDoWhat;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity multiItemEntity) {


        // The view type comes from each entity's item type as registered in the constructor, so
        // the casts below assume headers are Level0Item and members are Friend or Fans.
        switch (holder.getItemViewType()) {

            case TYPE_LEVEL_0:

                final Level0Item level0Item = (Level0Item) multiItemEntity;
                TextView tvGroupName = holder.itemView.findViewById(R.id.tv_group_name);

                tvGroupName.setText(level0Item.title);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Read at click time rather than captured at bind time, since expanding or
                        // collapsing a group above shifts this row's position.
                        int pos = holder.getAdapterPosition();


                        // Checked on every tap, so the same listener alternates between collapsing
                        // and expanding. The arrow icon is changed before the list itself changes.
                        if (level0Item.isExpanded()) {
                            //改变箭头图标
                            holder.setBackgroundRes(R.id.iv_group_state, R.drawable.friend_down_icon);
                            // collapse removes the header's child rows from the adapter list and
                            // expand reinserts them after the header. Both take the header's
                            // current adapter position.
                            collapse(pos);

                        } else {
                            //改变箭头图标
                            holder.setBackgroundRes(R.id.iv_group_state, R.drawable.right_icon);
                            expand(pos);

                        }
                    }
                });

                break;

            case TYPE_LEVEL_1:
                // Any member item that is not a Friend is cast to Fans, so an item of some third
                // type would fail with ClassCastException.
                if (multiItemEntity instanceof Friend) {
                    //如果是好友数据

                    final Friend friend = (Friend) multiItemEntity;

                    ImageView civHead = holder.getView(R.id.civHead);
                    // Glide loads the avatar asynchronously, so the image can appear after the row
                    // is already shown.
                    Glide.with(context).load(friend.roleHeadUrl).into(civHead);

                    holder.setText(R.id.tvNickName, friend.roleNickName);
                    // The mark is set from the flag on every bind, since a recycled row would
                    // otherwise keep the icon of the member it showed before.
                    if (friend.isSelect) {
                        holder.setBackgroundRes(R.id.iv_select_friend, R.drawable.selected);
                    } else {
                        holder.setBackgroundRes(R.id.iv_select_friend, R.drawable.un_selected);
                    }


                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Flipped before the event is posted, so subscribers already see the
                            // new state on the friend object they receive.
                            friend.isSelect = !friend.isSelect;
                            switch (toDoWhat) {
                                // Four of the five modes post the same kind of SelectContactEvent
                                // carrying the friend with eventType select_somebody. Only the
                                // dynamic-limit mode posts a CircleOfFriendsDynamicEvent instead.
                                case "to_do_about_label_group":

                                    SelectContactEvent selectFriendEvent = new SelectContactEvent();
                                    selectFriendEvent.friend = friend;
                                    selectFriendEvent.eventType = "select_somebody";
                                    EventBus.getDefault().post(selectFriendEvent);//发送posting事件
                                    break;

                                case "to_do_about_dynamic_limit_setting":

                                    CircleOfFriendsDynamicEvent event = new CircleOfFriendsDynamicEvent();
                                    // Subscribers tell this event apart from others of the same
                                    // class by this eventType constant.
                                    event.eventType = CircleOfFriendsDynamicEvent.SINGLE_SELECT_TO_CHANGE_FRIEND_LABEL_DATA;
                                    event.friend = friend;
                                    EventBus.getDefault().post(event);//发送posting事件

                                    break;
                                case "to_do_about_share":


                                    SelectContactEvent shareSelectEvent = new SelectContactEvent();
                                    shareSelectEvent.friend = friend;
                                    shareSelectEvent.eventType = "select_somebody";
                                    EventBus.getDefault().post(shareSelectEvent);//发送posting事件
                                    break;
                                case "to_init_share_one_card":
                                    //分享单个名片

                                    SelectContactEvent oneCardSelectEvent = new SelectContactEvent();
                                    oneCardSelectEvent.friend = friend;
                                    oneCardSelectEvent.eventType = "select_somebody";
                                    EventBus.getDefault().post(oneCardSelectEvent);//发送posting事件

                                    break;
                                case "to_init_share_some_card":
                                    SelectContactEvent someCardSelectEvent = new SelectContactEvent();
                                    someCardSelectEvent.friend = friend;
                                    someCardSelectEvent.eventType = "select_somebody";
                                    EventBus.getDefault().post(someCardSelectEvent);//发送posting事件

                                    break;


                            }
                            // Rebinds every row, not only this one, so the selection icon is
                            // redrawn from the flipped flag.
                            notifyDataSetChanged();
                        }
                    });



                }else {
                    //否则就是关注或者粉丝数据

                    final Fans fans = (Fans) multiItemEntity;

                    ImageView civHead = holder.getView(R.id.civHead);
                    Glide.with(context).load(fans.roleHeadUrl).into(civHead);

                    holder.setText(R.id.tvNickName, fans.roleNickName);
                    if (fans.isSelect) {
                        holder.setBackgroundRes(R.id.iv_select_friend, R.drawable.selected);
                    } else {
                        holder.setBackgroundRes(R.id.iv_select_friend, R.drawable.un_selected);
                    }


                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same flow as the friend branch, except the entry travels in the
                            // event's fans field rather than its friend field.
                            fans.isSelect = !fans.isSelect;
                            switch (toDoWhat) {
                                case "to_do_about_label_group":

                                    SelectContactEvent selectFriendEvent = new SelectContactEvent();
                                    selectFriendEvent.fans = fans;
                                    selectFriendEvent.eventType = "select_somebody";
                                    EventBus.getDefault().post(selectFriendEvent);//发送posting事件
                                    break;

                                case "to_do_about_dynamic_limit_setting":

                                    CircleOfFriendsDynamicEvent event = new CircleOfFriendsDynamicEvent();
                                    event.eventType = CircleOfFriendsDynamicEvent.SINGLE_SELECT_TO_CHANGE_FRIEND_LABEL_DATA;
                                    event.fans = fans;
                                    EventBus.getDefault().post(event);//发送posting事件

                                    break;
                                case "to_do_about_share":

                                    SelectContactEvent shareSelectEvent = new SelectContactEvent();
                                    shareSelectEvent.fans = fans;
                                    shareSelectEvent.eventType = "select_somebody";
                                    EventBus.getDefault().post(shareSelectEvent);//发送posting事件

                                    break;
                                case "to_init_share_one_card":
                                    //分享单个名片
                                    SelectContactEvent oneCardSelectEvent = new SelectContactEvent();
                                    oneCardSelectEvent.fans = fans;
                                    oneCardSelectEvent.eventType = "select_somebody";
                                    EventBus.getDefault().post(oneCardSelectEvent);//发送posting事件
                                    break;
                                case "to_init_share_some_card":

                                    SelectContactEvent someCardSelectEvent = new SelectContactEvent();
                                    someCardSelectEvent.fans = fans;
                                    someCardSelectEvent.eventType = "select_somebody";
                                    EventBus.getDefault().post(someCardSelectEvent);//发送posting事件

                                    break;


                            }

                            // Rebinds all rows so the new selection mark for this entry shows.
                            notifyDataSetChanged();
                        }
                    });
                }

                break;
        }

    }
}
