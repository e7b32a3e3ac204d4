/*
 * Lists address-book contacts who have not joined the app in an indexed sticky list, lets the user
 * tick them, and opens an SMS composer addressed to every ticked number with a preset invitation
 * text. Both the contact list and the selection callback come from the host activity in onAttach,
 * so the host must be an AddFriendFromAddressBookActivity that also implements
 * CallBackSelectedList. Each row click flips the contact's isSelected flag, keeps selectedList in
 * step with it, refreshes the invite button and passes the list to the host.
 */
package com.veltazo.app.fm.ui.fragment.friend.addressBook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.FriendFromAddressBook;
import com.veltazo.app.fm.common.widget.contactIndexView.MyIndexStickView;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.AddFriendFromAddressBookActivity;
import com.veltazo.app.fm.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 未开通饭米万能的通讯录朋友：勾选后以短信邀请
 */
public class UnRegisterFragment extends BaseFragment {

    @BindView(R.id.tvInviteHint)
    TextView tvInviteHint;
    @BindView(R.id.indexStickyView)
    MyIndexStickView indexStickyView;
    @BindView(R.id.btnInvite)
    TextView btnInvite;

    /**
     * Taken from the host activity in onAttach and handed to the adapter in initUI, so it must be
     * non-null before onCreateView runs.
     */
    private List<FriendFromAddressBook> unRegisterList;//未开通饭米万能的通讯录朋友
    /**
     * Contacts currently ticked, in the order they were ticked; the invite button's visibility and
     * count follow its size.
     */
    private List<FriendFromAddressBook> selectedList = new ArrayList<>();
    /**
     * The host activity, told after every tick or untick.
     */
    private CallBackSelectedList callBackSelectedList;

    /**
     * Receives selectedList after each change; the same list object is passed every time, so the
     * host's reference sees later ticks as well.
     */
    public interface CallBackSelectedList {
        void showButton(List<FriendFromAddressBook> selectedList);
    }

    /**
     * Both casts throw ClassCastException if the fragment is attached to any other activity.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        unRegisterList = ((AddFriendFromAddressBookActivity) context).getUnRegisterList();
        callBackSelectedList = (CallBackSelectedList) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_un_register, container, false);
        // initData runs before initUI, and initUI before initEvent, because initEvent sets the
        // listener on btnInvite, which is only bound inside initUI.
        initData();
        initUI(mRootView);
        initEvent();
        return mRootView;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initUI(View rootView) {
        ButterKnife.bind(this, rootView);
        // For a list of 12 contacts the hint starts with "12".
        tvInviteHint.setText(unRegisterList.size() + "位联系人未开通饭米万能");
        indexStickyView.setAdapter(new ContactsAdapter(unRegisterList));
        // A view created again on the same fragment instance keeps the earlier selection, so the
        // button mirrors it: hidden at 0 ticks, shown as "邀请(2)" for two.
        btnInvite.setVisibility(selectedList.size() > 0 ? View.VISIBLE : View.GONE);
        btnInvite.setText("邀请(" + selectedList.size() + ")");
        initDiaLog();
    }

    @Override
    protected void initEvent() {
        btnInvite.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The size check means a click with nothing ticked opens nothing.
        if (view.getId() == R.id.btnInvite && selectedList.size() > 0) {
            StringBuilder phones = new StringBuilder();
            for (FriendFromAddressBook friend : selectedList) {
                // Numbers are joined with ';', trailing one included: phones 111 and 222 give
                // "smsto:111;222;", so one composer is addressed to all ticked contacts.
                phones.append(friend.phone).append(";");
            }
            // ACTION_SENDTO with an smsto URI opens a message composer; the user still sends the
            // message there.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phones));
            // "sms_body" is the extra SMS apps read as prefilled text.
            intent.putExtra("sms_body", getString(R.string.invite_sms_body));
            startActivity(intent);
        }
    }

    /**
     * Holder for the letter header rows the indexed list shows above each group of contacts.
     */
    class IndexViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public IndexViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    /**
     * Holder for one contact row: tick icon, name and phone number.
     */
    class ContactViewHolder extends RecyclerView.ViewHolder {
        ImageView ivSelect;
        TextView tvNickName;
        TextView tvPhone;

        public ContactViewHolder(View itemView) {
            super(itemView);
            ivSelect = (ImageView) itemView.findViewById(R.id.iv_select);
            tvNickName = (TextView) itemView.findViewById(R.id.tvNickName);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
        }
    }

    /**
     * Adapter for the sticky index list; the library groups the contacts by index title and calls
     * one create/bind pair for header rows and another for contact rows.
     */
    private class ContactsAdapter extends IndexStickyViewAdapter<FriendFromAddressBook> {

        public ContactsAdapter(List<FriendFromAddressBook> list) {
            super(list);
        }

        @Override
        public RecyclerView.ViewHolder onCreateIndexViewHolder(ViewGroup viewGroup) {
            return new IndexViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.indexsticky_item_index, viewGroup, false));
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup) {
            return new ContactViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_for_un_open_address_book, viewGroup, false));
        }

        @Override
        public void onBindIndexViewHolder(RecyclerView.ViewHolder viewHolder, int index, String indexTitle) {
            ((IndexViewHolder) viewHolder).mTextView.setText(indexTitle);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int i, final FriendFromAddressBook itemData) {
            // The tick icon is set from itemData.isSelected on every bind, because holders are
            // reused and would otherwise keep another contact's state.
            final ContactViewHolder holder = (ContactViewHolder) viewHolder;
            holder.tvNickName.setText(itemData.contactName);
            holder.tvPhone.setText(itemData.phone);
            holder.ivSelect.setImageResource(itemData.isSelected ? R.drawable.selected : R.drawable.un_selected);
            // A new listener is set on each bind so a click acts on the contact now shown in this
            // holder, not the one it first showed.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is toggled first and the list follows the new value, so two clicks
                    // on the same contact leave selectedList as it was.
                    itemData.isSelected = !itemData.isSelected;
                    if (itemData.isSelected) {
                        selectedList.add(itemData);
                    } else {
                        selectedList.remove(itemData);
                    }
                    holder.ivSelect.setImageResource(itemData.isSelected ? R.drawable.selected : R.drawable.un_selected);
                    // The button is updated the same way as in initUI, and the host is told last
                    // so it sees the updated list.
                    btnInvite.setVisibility(selectedList.size() > 0 ? View.VISIBLE : View.GONE);
                    btnInvite.setText("邀请(" + selectedList.size() + ")");
                    callBackSelectedList.showButton(selectedList);
                }
            });
        }
    }
}
