/*
 * Shows the current account's fans and friends as one list and marks those found in the phone's
 * contacts. A background thread reads the contacts into a number-to-name map and loads the stored
 * fan and friend rows from the local database, then posts message 1 to a main-thread Handler.
 * Message 1 sends one server lookup per fan to get its phone number; once every fan lookup has
 * answered, message 2 does the same for friends, and message 3 builds the list and hides the
 * loading view. Each step starts only after the previous one, so the shared lists and counters
 * fill in that order.
 */
package com.veltazo.app.fm.ui.activity.main.friend;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.FriendFromAddressBook;
import com.veltazo.app.fm.bean.friend.QueryRole;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.SearchFriendActivity;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.ShowRoleSettingWhenAddFriendActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.litepal.crud.DataSupport;

public class NewFriendActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_back)
    View title_back;
    @BindView(R.id.rl_search)
    View rl_search;
    @BindView(R.id.rcv_new_attention)
    RecyclerView rcv_new_attention;
    @BindView(R.id.ll_has_attention)
    View ll_has_attention;
    @BindView(R.id.iv_no_fans)
    View iv_no_fans;
    @BindView(R.id.iv_loading)
    ImageView iv_loading;
    @BindView(R.id.rl_loading)
    View rl_loading;
    /**
     * Items given to the adapter: fans first, then friends, typed as Serializable so one row type
     * can hold both kinds.
     */
    private List<Serializable> serializableList;
    /**
     * Friends whose phone lookup succeeded, in the order the responses arrived; failed lookups are
     * left out.
     */
    private List<FriendDS> friendDSList;
    /**
     * Same as friendDSList, but for fans.
     */
    private List<FansDS> fansDSList;
    /**
     * Maps each contact phone number to its display name, keyed by the number exactly as the
     * contacts provider returns it.
     */
    private HashMap<String, String> contactInfoHashMap;
    /**
     * All fan rows for the account from the local database; its size is the number of fan
     * callbacks to wait for.
     */
    private List<FansDS> storedFansList;
    private List<FriendDS> storedFriendList;
    private Handler handler;
    /**
     * Counts finished fan lookups, successes and failures alike; reaching storedFansList.size()
     * triggers message 2. It is only ever incremented, so the chain runs once per activity
     * instance.
     */
    private int fansDone;
    private int friendsDone;

    /**
     * setContentView has to come before initData, which binds the views from this layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend);
        initData();
    }

    /**
     * Runs on the main thread from message 3, after both lookup rounds, and reads the lists they
     * filled.
     */
    @Override
    protected void initUI() {
        initEvent();
        LogUtil.d("initUI  fansDSList", "" + fansDSList.size());
        LogUtil.d("initUI   friendDSList", "" + friendDSList.size());
        // The header is shown if either list has entries; when both are empty it is hidden and the
        // empty-state view is shown instead. Example: 0 fans and 2 friends give two friend rows
        // with the header visible.
        if (fansDSList.size() > 0) {
            serializableList.addAll(fansDSList);
            ll_has_attention.setVisibility(View.VISIBLE);
        }
        if (friendDSList.size() > 0) {
            serializableList.addAll(friendDSList);
            ll_has_attention.setVisibility(View.VISIBLE);
        }
        if (fansDSList.size() == 0 && friendDSList.size() == 0) {
            ll_has_attention.setVisibility(View.GONE);
            iv_no_fans.setVisibility(View.VISIBLE);
        }
        LogUtil.d("serializableList", "" + serializableList.size());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rcv_new_attention.setLayoutManager(layoutManager);
        NewAttentionAdapter newAttentionAdapter = new NewAttentionAdapter();
        newAttentionAdapter.add(serializableList);
        rcv_new_attention.setAdapter(newAttentionAdapter);

    }

    @Override
    protected void initEvent() {
        title_back.setOnClickListener(this);
        rl_search.setOnClickListener(this);

    }

    /**
     * Column order matters here: getSystemContactInfo reads index 0 as the display name and index
     * 1 as the number.
     */
    private final static String[] PHONES_PROJECTION = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Photo.PHOTO_ID, ContactsContract.CommonDataKinds.Phone.CONTACT_ID};

    /**
     * Binds the views, starts the loading animation and starts the load chain, which ends in
     * initUI.
     */
    @Override
    protected void initData() {
        ButterKnife.bind(this);
        Glide.with(this).load(R.drawable.loading).into(iv_loading);
        // Built in onCreate on the main thread, so the handler uses the main Looper and every
        // message below runs where views may be touched.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // 1 starts the fan lookups, 2 starts the friend lookups and 3 shows the list;
                // other codes are ignored.
                switch (msg.what) {
                    case 1:
                        queryFansPhoneFromServer();
                        break;
                    case 2:
                        queryFriendsPhoneFromServer();
                        break;
                    case 3:
                        initUI();
                        rl_loading.setVisibility(View.GONE);
                        break;

                    default: {
                        break;
                    }
                }
                return true;

            }
        });

        // Contacts and database reads run off the main thread. The lists are created here, before
        // message 1 is posted, so the later main-thread steps find them non-null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //查询本地通讯录
                getSystemContactInfo();
                serializableList = new ArrayList<>();
                fansDSList=new ArrayList<>();
                friendDSList=new ArrayList<>();
                //在粉丝表里查询到所有是当前角色粉丝的角色
                storedFansList = DataSupport.where("userId=? ", FanMiCache.getAccount()).find(FansDS.class);
                //在好友表里查询当前账号的所有好友
                storedFriendList = DataSupport.where("userId=? ", FanMiCache.getAccount()).find(FriendDS.class);
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }

        }).start();

    }

    /**
     * With no stored fans no callback would ever fire, so message 2 is posted at once. Otherwise
     * one request goes out per fan, and the callback that completes the count posts message 2.
     */
    private void queryFansPhoneFromServer() {
        if (storedFansList.size() == 0) {
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        } else {
            for (int i = 0; i < storedFansList.size(); i++) {
                FansDS fansDS = storedFansList.get(i);
                queryFansFromAccid(fansDS, i);
            }
        }

    }

    /**
     * Works like queryFansPhoneFromServer but for friends, and ends by posting message 3.
     */
    private void queryFriendsPhoneFromServer() {
        if (storedFriendList.size() == 0) {
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        } else {
            for (int i = 0; i < storedFriendList.size(); i++) {
                FriendDS friendDS = storedFriendList.get(i);
                queryFriendDSFromAccid(friendDS, i);

            }
        }


    }


    /**
     * Requests the role record for the fan's accid and copies its phone into fansDS.accountPhone,
     * so onBind can match it against the contacts map. The request is tagged with this activity,
     * so OkGo can cancel it by that tag.
     */
    private void queryFansFromAccid(FansDS fansDS, int i) {
        //  通过accid查询角色信息，取得手机号
        OkGo.<String>get("https://www.app-server.example/rice-main-business/nimserver/user/select/accid?accid=" + fansDS.fansId).tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        QueryRole queryRole = gson.fromJson(response.body(), QueryRole.class);
                        fansDS.accountPhone = queryRole.getPhone();
                        fansDSList.add(fansDS);
                        LogUtil.d("fansDSList", "" + fansDSList.size());
                        // Example: with 3 stored fans and one failed request, the third callback
                        // brings fansDone to 3 and posts message 2, and fansDSList then holds 2
                        // fans.
                        if (++fansDone == storedFansList.size()) {
                            Message message = new Message();
                            message.what = 2;
                            handler.sendMessage(message);
                        }


                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("查询到的角色个数为", "查询失败");
                        // A failure still counts toward fansDone; without this, message 2 would
                        // never be sent after any failure and loading would not end.
                        if (++fansDone == storedFansList.size()) {
                            Message message = new Message();
                            message.what = 2;
                            handler.sendMessage(message);
                        }
                    }
                });
    }

    /**
     * Makes the same lookup as queryFansFromAccid, keyed by friendId, and counts toward
     * friendsDone.
     */
    private void queryFriendDSFromAccid(FriendDS friendDS, int i) {
        OkGo.<String>get("https://www.app-server.example/rice-main-business/nimserver/user/select/accid?accid=" + friendDS.friendId).tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        QueryRole queryRole = gson.fromJson(response.body(), QueryRole.class);
                        friendDS.accountPhone = queryRole.getPhone();
                        friendDSList.add(friendDS);
                        // Whichever callback brings friendsDone up to the stored friend count,
                        // success or error, posts message 3.
                        if (++friendsDone == storedFriendList.size()) {
                            Message message = new Message();
                            message.what = 3;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("查询到的角色个数为", "查询失败");
                        if (++friendsDone == storedFriendList.size()) {
                            Message message = new Message();
                            message.what = 3;
                            handler.sendMessage(message);
                        }
                    }
                });

    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    /**
     * Back closes this screen; the search bar opens SearchFriendActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.rl_search:
                startActivity(new Intent(this, SearchFriendActivity.class));
                break;
        }

    }

    /**
     * Fills contactInfoHashMap from every phone row in the contacts provider and runs on the
     * background thread. A contact with several numbers adds one entry per number, and a number
     * shared by two contacts keeps the name read last.
     */
    public List<FriendFromAddressBook> getSystemContactInfo() {
        List<FriendFromAddressBook> contactList = new ArrayList<>();
        contactInfoHashMap = new HashMap<>();
        // 得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        // A null cursor leaves the fresh map empty, so no row shows a contacts name.
        Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
        //查询联系人电话信息
        if (cursor != null) {
            while (cursor.moveToNext()) {
                FriendFromAddressBook friendBean = new FriendFromAddressBook();
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                friendBean.phone = number;
                friendBean.contactName = name;
                contactInfoHashMap.put(number, name);
            }
            cursor.close();
        }
        return contactList;
    }

    /**
     * One list row, showing either a fan with an add button or a friend with an already-friend
     * label.
     */
    class NewAttentionHolder extends RecyclerAdapter.ViewHolder<Serializable> {
        @BindView(R.id.civHead)
        CircleImageView head;
        @BindView(R.id.tvNickName)
        TextView nickName;
        @BindView(R.id.tv_name_from_address_book)
        TextView addressBookName;
        @BindView(R.id.tv_distance)
        TextView distance;
        @BindView(R.id.tv_had_to_be_friend)
        TextView tv_had_to_be_friend;
        @BindView(R.id.iv_to_be_friend)
        ImageView iv_to_be_friend;

        public NewAttentionHolder(View itemView) {
            super(itemView);
        }

        /**
         * Both branches set the visibility of every toggled view, because a recycled holder keeps
         * whatever the previous item set. Any item that is not a FansDS is cast to FriendDS.
         */
        @Override
        protected void onBind(Serializable item) {
            if (item instanceof FansDS) {
                tv_had_to_be_friend.setVisibility(View.GONE);
                iv_to_be_friend.setVisibility(View.VISIBLE);
                FansDS fansDS = (FansDS) item;
                nickName.setText(fansDS.roleNickName);
                Glide.with(NewFriendActivity.this).load(fansDS.roleHeadUrl).into(head);
                // Matches only when the phone from the server equals a contacts number string
                // exactly; an absent or empty name hides the contacts line.
                String contactName = contactInfoHashMap.get(fansDS.accountPhone);
                if (contactName != null && !"".equals(contactName)) {
                    addressBookName.setVisibility(View.VISIBLE);
                    addressBookName.setText("通讯录好友：" + contactName);
                } else {
                    addressBookName.setVisibility(View.GONE);
                }
                // Starts ShowRoleSettingWhenAddFriendActivity with the tag fromNewFriend and this
                // fan's ids. The listener is replaced on every bind, so it uses the current item.
                iv_to_be_friend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowRoleSettingWhenAddFriendActivity.actionStart(NewFriendActivity.this, "fromNewFriend", fansDS.userRoleId, fansDS.fansId, "" + fansDS.fansRoleId);
                    }
                });
            } else {
                iv_to_be_friend.setVisibility(View.GONE);
                tv_had_to_be_friend.setVisibility(View.VISIBLE);
                FriendDS friendDS = (FriendDS) item;
                nickName.setText(friendDS.roleNickName);
                Glide.with(NewFriendActivity.this).load(friendDS.roleHeadUrl).into(head);
                String contactName = contactInfoHashMap.get(friendDS.accountPhone);
                if (contactName != null && !"".equals(contactName)) {
                    addressBookName.setVisibility(View.VISIBLE);
                    addressBookName.setText("通讯录好友：" + contactName);
                } else {
                    addressBookName.setVisibility(View.GONE);
                }
            }

        }
    }

    private class NewAttentionAdapter extends RecyclerAdapter<Serializable> {
        @Override
        protected int getItemViewType(int position, Serializable role) {
            // Every item uses the same row layout, and its id serves as the view type.
            return R.layout.item_for_new_friend;
        }

        @Override
        protected ViewHolder<Serializable> onCreateViewHolder(View root, int viewType) {
            return new NewAttentionHolder(root);
        }
    }
}
