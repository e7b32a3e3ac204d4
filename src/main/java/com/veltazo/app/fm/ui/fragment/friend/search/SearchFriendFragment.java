/*
 * Shows a list of ways to find new friends and opens the matching screen when one is tapped.
 * onCreateView inflates the layout, binds the six row views through ButterKnife, then registers
 * this fragment as the click listener on every row. onClick switches on the tapped view's id to
 * start a search, QR-code, address-book or matching activity. The address-book entry first asks
 * for contact-reading permission and goes on only if it is granted.
 */
package com.veltazo.app.fm.ui.fragment.friend.search;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.AddFriendFromAddressBookActivity;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.QRCodeActivity;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.SearchFriendActivity;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.perfectMatch.PerfectMatchingActivity;
import com.veltazo.app.fm.ui.fragment.BaseFragment;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class SearchFriendFragment extends BaseFragment {

    /**
     * Filled in by the generated binding class during ButterKnife.bind in initUI; every bound
     * field is null before that call.
     */
    @BindView(R.id.rlPerfectMatching)
    View rlPerfectMatching;
    @BindView(R.id.rl_search)
    View rlSearch;
    @BindView(R.id.rl_qrcode)
    View rlQrCode;
    @BindView(R.id.rl_phone)
    View rlPhone;
    @BindView(R.id.rl_wechat)
    View rlWeChat;
    @BindView(R.id.rl_qq)
    View rlQQ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root is not attached here; the framework attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.layout_fragment_search_friend, null);
        // initUI has to run before initEvent, because initEvent sets listeners on the bound fields
        // and would throw a NullPointerException if they were still null.
        initUI(view);
        initEvent();
        return view;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initUI(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initEvent() {
        // All six rows share one listener, this fragment, and onClick tells them apart by view id.
        rlQrCode.setOnClickListener(this);
        rlPhone.setOnClickListener(this);
        rlWeChat.setOnClickListener(this);
        rlQQ.setOnClickListener(this);
        rlSearch.setOnClickListener(this);
        rlPerfectMatching.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search:
                // Passes 1 as the mode; SearchOrganizationFragment opens the same activity with 2.
                SearchFriendActivity.actionStar(getActivity(), 1);
                break;
            case R.id.rl_qq:
                Toast.makeText(getActivity(), "todo", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rl_wechat:
                break;
            case R.id.rl_phone:
                // The permission request is asynchronous and runs on every tap. Its result arrives
                // later in call(): granted opens the address-book screen, and denied shows a short
                // toast.
                RxPermissions.getInstance(getActivity())
                        .request(Manifest.permission.READ_CONTACTS)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    startActivity(new Intent(getActivity(), AddFriendFromAddressBookActivity.class));
                                } else {
                                    Toast.makeText(getActivity(), "无相关权限", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
            case R.id.rl_qrcode:
                startActivity(new Intent(getActivity(), QRCodeActivity.class));
                break;
            case R.id.rlPerfectMatching:
                startActivity(new Intent(getActivity(), PerfectMatchingActivity.class));
                break;
        }
    }
}
