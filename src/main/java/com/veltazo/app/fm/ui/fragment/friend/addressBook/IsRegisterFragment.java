/*
 * Lists the address-book contacts that the host activity reports as registered, in an indexed
 * sticky list, and lets the user follow those not yet added. onAttach takes the list from
 * AddFriendFromAddressBookActivity, and onCreateView builds the adapter and registers for
 * EventBus. Binding each row looks up the local relationship to decide whether the add hint shows.
 * Tapping an unadded row stores the target in currentStrangerDS and currentFriendFromAddressBook,
 * then either shows AddFriendDialog to pick a role or adds the contact directly with the only
 * role. Later events read that shared state: a RelationEvent carries the chosen role to the add
 * call, and a FriendsFragmentEvent posts the contact's name and phone as a remark.
 */
package com.veltazo.app.fm.ui.fragment.friend.addressBook;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ittiger.indexlist.adapter.IndexStickyViewAdapter;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.veltazo.app.fm.Constant;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.FriendFromAddressBook;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.util.db.entity.ds.StrangerDS;
import com.veltazo.app.fm.common.util.glide.GlideCircleTransform;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.common.widget.contactIndexView.MyIndexStickView;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.AddFriendDialog;
import com.veltazo.app.fm.eventBus.FriendsFragmentEvent;
import com.veltazo.app.fm.eventBus.RelationEvent;
import com.veltazo.app.fm.eventBus.RoleDetailInfoEvent;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.AddFriendFromAddressBookActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;
import com.veltazo.app.fm.ui.fragment.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class IsRegisterFragment extends BaseFragment {


    @BindView(R.id.tvInviteHint)
    TextView tvInviteHint;
    @BindView(R.id.indexStickyView)
    MyIndexStickView indexStickyView;


    /**
     * Set in onAttach and read in initUI, where it sizes the hint text and backs the adapter.
     */
    private List<FriendFromAddressBook> registerList;//开通了饭米万能的通讯录朋友

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The cast throws ClassCastException for any other host. Because onAttach runs before
        // onCreateView, registerList is in place when initUI reads it.
        registerList = ((AddFriendFromAddressBookActivity) context).getRegisterList();
    }


    @Override
    protected void initData() {

    }

    private ContactsAdapter contactsAdapter;

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The init steps run in this order because initUI needs the inflated root to bind views,
        // and the event handlers registered by initEvent call contactsAdapter, which initUI
        // creates.
        View mRootView = inflater.inflate(R.layout.fragment_is_register, container, false);
        initData();
        initUI(mRootView);
        initEvent();
        return mRootView;
    }


    /**
     * Reset to 0 on every RelationEvent, then set to 2 for the friend event type and 1 for the
     * attention type. Any other type leaves it at 0.
     */
    private int changeType;//1:加为关注   2:加为好友

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RelationEvent event) {
        // The event type selects the add call, and the row tapped earlier supplies the target
        // through currentFansDS or currentStrangerDS. When the matching field is still null,
        // nothing is sent.
        changeType = 0;
        RoleInfoDS roleInfoDS = event.roleInfoDS;
        String type = event.eventType;
        switch (type) {
            case "add_to_be_my_friend_from_address_book":
                changeType = 2;
                if (currentFansDS != null)
                    new User().addFansToBeMyFriend(getActivity(), mLoadingDialog, roleInfoDS, currentFansDS, Constant.KeyOfTransferData.ADD_ATTENTION_FROM_ADDRESS_BOOK);
                break;
            case "add_to_be_my_attention_from_address_book":
                changeType = 1;
                if (currentStrangerDS != null)
                    new User().addStrangerToBeMyAttention(getActivity(), mLoadingDialog, roleInfoDS, currentStrangerDS, "10");
                break;
        }
    }


    /**
     * @Desciption: 监听本地刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendsFragmentEvent event) {
        // Only the just_refresh_local type starts the remark upload; other FriendsFragmentEvent
        // types are ignored here.
        if (event.type.equals("just_refresh_local")) {
            postChangeDataToServer();
        }
    }

    /**
     * @Desciption: 把修改的数据写到服务器
     */
    private void postChangeDataToServer() {
        // The remark is the address-book name and phone of the contact last tapped, taken from
        // currentFriendFromAddressBook, which the row click listener sets. It is sent with the
        // account and the contact's accid as one JSON object.
        Map<String, String> params = new HashMap<>();
        params.put("userId", FanMiCache.getAccount());
        params.put("accid", currentFriendFromAddressBook.accid);
        params.put("remarkName", currentFriendFromAddressBook.contactName);
        params.put("remarkPhone", currentFriendFromAddressBook.phone);

        Gson gson = new Gson();
        String json = gson.toJson(params);

        // The fragment is the request tag, which OkGo uses to cancel requests by tag. upJson sends
        // the map as a JSON request body.
        OkGo.<String>post("https://api.app.example/rice-main-business/user/remark/create")
                .tag(IsRegisterFragment.this)
                .upJson(json)
                .execute(new StringCallback() {

                    // Each path below (code 200, another code, an unparseable body, and onError)
                    // refreshes the list and dismisses the loading dialog.
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // The body must be a JSON object with an integer code. Only 200 writes
                            // the local copy.
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                AttentionDS attentionDS = new AttentionDS();
                                attentionDS.remarkName = currentFriendFromAddressBook.contactName;
                                attentionDS.remarkPhone = currentFriendFromAddressBook.phone;
                                // LitePal's updateAll writes only the fields set on this fresh
                                // AttentionDS, remarkName and remarkPhone, to every row matching
                                // the account and the stranger's role id. The role id is turned
                                // into a string to fill the placeholder.
                                attentionDS.updateAll("userId=? and attentionRoleId=?", FanMiCache.getAccount(), currentStrangerDS.strangerRoleId + "");//修改本地
                                contactsAdapter.notifyDataSetChanged();
                                mLoadingDialog.dismiss();
                            } else {
                                contactsAdapter.notifyDataSetChanged();
                                mLoadingDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            contactsAdapter.notifyDataSetChanged();
                            mLoadingDialog.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        contactsAdapter.notifyDataSetChanged();
                        mLoadingDialog.dismiss();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoleDetailInfoEvent event) {
        // Any role detail change redraws all rows, so each row's relationship lookup and add hint
        // are recomputed.
        contactsAdapter.notifyDataSetChanged();
    }


    @Override
    protected void initUI(View rootView) {
        // The bound fields tvInviteHint and indexStickyView stay null until this bind runs. The
        // hint text then starts with the list size; for example, 12 entries give "12…".
        ButterKnife.bind(this, rootView);
        tvInviteHint.setText(registerList.size() + "位联系人已开通饭米万能");
        contactsAdapter = new ContactsAdapter(registerList);
        indexStickyView.setAdapter(contactsAdapter);

        initDiaLog();
    }

    @Override
    protected void initEvent() {
        // The check lets initEvent run on every onCreateView, since EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in initEvent; after this, none of the event handlers runs for
        // this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private FansDS currentFansDS;
    /**
     * currentStrangerDS and currentFriendFromAddressBook are written together by a row click and
     * read by the later RelationEvent and remark upload. Each click overwrites the previous
     * target.
     */
    private StrangerDS currentStrangerDS;   //要添加的陌生人
    private FriendFromAddressBook currentFriendFromAddressBook;  //要添加数据的陌生人


    /**
     * Holder for the index headers between contact groups; onBindIndexViewHolder puts the index
     * title into mTextView.
     */
    class IndexViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public IndexViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    /**
     * Holds one contact row. The constructor finds each view by id itself, so the fields are
     * filled without a ButterKnife bind call on the holder.
     */
    class ContactViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civHead)
        ImageView civHead;
        @BindView(R.id.ivAddHint)
        ImageView ivAddHint;
        @BindView(R.id.tvNickName)
        TextView tvNickName;
        @BindView(R.id.tv_name_from_address_book)
        TextView tv_name_from_address_book;

        @BindView(R.id.rlInfo)
        View rlInfo;

        public ContactViewHolder(View itemView) {
            super(itemView);
            ivAddHint = (ImageView) itemView.findViewById(R.id.ivAddHint);
            civHead = (ImageView) itemView.findViewById(R.id.civHead);
            tvNickName = (TextView) itemView.findViewById(R.id.tvNickName);
            tv_name_from_address_book = (TextView) itemView.findViewById(R.id.tv_name_from_address_book);

            rlInfo = itemView.findViewById(R.id.rlInfo);
        }
    }

    /**
     * Gives the index sticky view two row kinds, index headers from indexsticky_item_index and
     * contact rows from item_for_open_address_book. The contact list goes to
     * IndexStickyViewAdapter.
     */
    private class ContactsAdapter extends IndexStickyViewAdapter<FriendFromAddressBook> {


        public ContactsAdapter(List<FriendFromAddressBook> list) {
            super(list);
        }

        @Override
        public RecyclerView.ViewHolder onCreateIndexViewHolder(ViewGroup viewGroup) {
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.indexsticky_item_index, viewGroup, false);
            return new IndexViewHolder(itemView);
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup) {
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_for_open_address_book, viewGroup, false);
            return new ContactViewHolder(itemView);
        }

        @Override
        public void onBindIndexViewHolder(RecyclerView.ViewHolder viewHolder, int index, String indexTitle) {
            IndexViewHolder indexViewHolder = (IndexViewHolder) viewHolder;
            indexViewHolder.mTextView.setText(indexTitle);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int i, final FriendFromAddressBook itemData) {
            final ContactViewHolder contactViewHolder = (ContactViewHolder) viewHolder;
            // getRelationshipRole returns a two-item list: the relation type as an Integer at
            // index 0 and the matching record at index 1. The casts below rely on that layout.
            final List<Object> data = User.getRelationshipRole(itemData.accid, FanMiCache.getAccount());
            Object bean = data.get(1);
            int relationType = (Integer) data.get(0);
            if (bean instanceof AttentionDS) {
                // A follow record whose isUseless is the string "true" counts as not added, so the
                // type is forced to 4, the same as a stranger.
                if ("true".equals(((AttentionDS) bean).isUseless)) {
                    relationType = 4;//等于4，则表示未添加进联系人
                }
            }

            // Only type 4 shows the add hint and every other type hides it, which also resets the
            // hint on a recycled row.
            switch (relationType) {
                case 4://陌生人
                    contactViewHolder.ivAddHint.setVisibility(View.VISIBLE);
                    break;
                default:
                    contactViewHolder.ivAddHint.setVisibility(View.GONE);
                    break;
            }

            contactViewHolder.tvNickName.setText(itemData.contactName);
            contactViewHolder.tv_name_from_address_book.setText("饭米万能：" + itemData.nickName);

            // The avatar is center-cropped first and then drawn as a circle, in the order the
            // transforms are given.
            GlideUtil.load(getActivity(), itemData.contactHead, contactViewHolder.civHead, new RequestOptions().transforms(new CenterCrop(), new GlideCircleTransform()));

            contactViewHolder.civHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RoleDetailInfoActivity.actionStar(getActivity(), itemData.accid);
                }
            });

            // relationType is reassigned above, so a final copy is needed for the click listener
            // to read it after binding ends.
            final int finalRelationType = relationType;
            contactViewHolder.rlInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (finalRelationType == 4) {//等于4，则表示未添加进联系人
                        // For a contact not yet added, the click builds a StrangerDS from the
                        // contact's default role id and accid and stores it with the contact for
                        // the later events.
                        final StrangerDS item = new StrangerDS();
                        item.strangerRoleId = itemData.adverseDefaultRoleId;
                        item.strangerId = itemData.accid;
                        currentStrangerDS = item;
                        currentFriendFromAddressBook = itemData;
                        // The user's own roles decide the flow. More than one opens
                        // AddFriendDialog with the attention event type that
                        // onEvent(RelationEvent) matches, exactly one adds directly, and none does
                        // nothing.
                        List<RoleInfoDS> roleInfoDSList = DataSupport.where("userId=?", FanMiCache.getAccount()).find(RoleInfoDS.class);
                        if (roleInfoDSList.size() > 1) {
                            AddFriendDialog addFriendDialog = new AddFriendDialog(getActivity(), "add_to_be_my_attention_from_address_book", roleInfoDSList);
                            addFriendDialog.setCancelable(true);
                            addFriendDialog.show();
                        } else if (roleInfoDSList.size() == 1) {
                            new User().addStrangerToBeMyAttention(getActivity(), mLoadingDialog, roleInfoDSList.get(0), item, "10");
                        }

                    } else {
                            /*加入了联系人后，点击对方 ， 跳转到对方详情页*/
                        RoleDetailInfoActivity.actionStar(getActivity(), itemData.accid);
                    }

                }
            });
        }

    }


}
