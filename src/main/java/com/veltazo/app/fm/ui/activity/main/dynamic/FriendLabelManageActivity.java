/*
 * Shows the current account's friend label groups from the local LitePal table and lets the user
 * mark groups and delete them, first on the server and then locally. onCreate loads the list, then
 * binds views and builds the adapter from it, then attaches listeners and registers for EventBus.
 * The title icons switch an edit mode held in isEdit, which every row reads when it is bound to
 * decide whether a tap toggles its selection or opens the group editor. Deletion sends one request
 * per selected group, strictly in sequence. Only after the last one succeeds are the local rows
 * removed and a FriendLabelEvent posted, which this activity receives itself to reload the list.
 */
package com.veltazo.app.fm.ui.activity.main.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendLabelDS;
import com.veltazo.app.fm.eventBus.FriendLabelEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

// 好友标签组管理界面
public class FriendLabelManageActivity extends BaseActivity implements View.OnClickListener {
    private FriendLabelGroupAdapter friendLabelGroupAdapter;
    /**
     * Holds the rows last loaded for the current account; deleteFriendLabelData scans the
     * isSelected flags of these items.
     */
    private List<FriendLabelDS> friendLabelDSList;
    /**
     * Read by every row in onBind, so a change only shows once the adapter is notified, as onClick
     * does after each switch.
     */
    private boolean isEdit = false;
    @BindView(R.id.btn_delete_label)
    View btn_delete_label;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.ivSecondEndIcon)
    ImageView ivSecondEndIcon;
    @BindView(R.id.ivTitleEndIcon)
    ImageView ivEndIcon;
    @BindView(R.id.rcv_friend_label_group)
    RecyclerView rcv_friend_label_group;
    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleEndTxt)
    TextView tvTitleEndTxt;

    private boolean isClickFinish = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_label_manage);
        // initData must run before initUI, which hands friendLabelDSList to the adapter, and
        // initUI before initEvent, which sets listeners on the views bound in initUI.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        // Every field annotated with BindView is null until this call, so no view may be touched
        // before it.
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("分组管理");
        tvTitleEndTxt.setText("完成");

        // Starts in browse mode: the finish text and delete button are hidden, and the edit and
        // add icons are shown.
        tvTitleEndTxt.setVisibility(View.GONE);
        ivSecondEndIcon.setVisibility(View.VISIBLE);
        ivSecondEndIcon.setBackgroundResource(R.drawable.title_edit);
        ivEndIcon.setVisibility(View.VISIBLE);
        ivEndIcon.setBackgroundResource(R.drawable.title_add);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rcv_friend_label_group.setLayoutManager(layoutManager);
        friendLabelGroupAdapter = new FriendLabelGroupAdapter();
        friendLabelGroupAdapter.add(friendLabelDSList);
        rcv_friend_label_group.setAdapter(friendLabelGroupAdapter);
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        ivSecondEndIcon.setOnClickListener(this);
        ivEndIcon.setOnClickListener(this);
        btn_delete_label.setOnClickListener(this);
        tvTitleEndTxt.setOnClickListener(this);
        // Paired with the unregister in onDestroy; registration also lets this screen receive the
        // FriendLabelEvent it posts itself after a deletion.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // Only rows whose userId equals the current account are loaded.
        friendLabelDSList = DataSupport.where("userId=?", FanMiCache.getAccount()).find(FriendLabelDS.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent( FriendLabelEvent event) {
        // Re-querying replaces the list reference, so later selection and deletion work on the
        // freshly loaded objects; an empty result clears the adapter instead of replacing its
        // items.
        friendLabelDSList = DataSupport.where("userId=?", FanMiCache.getAccount()).find(FriendLabelDS.class);
        if (friendLabelDSList.size() > 0) {
            friendLabelGroupAdapter.replace(friendLabelDSList);
        } else {
            friendLabelGroupAdapter.clear();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.btn_delete_label:
                deleteFriendLabelData();
                break;
            case R.id.ivSecondEndIcon:
                // Entering edit mode first clears every isSelected flag, so no earlier marks carry
                // over, then redraws the rows so they show their selection icons.
                isEdit = true;
                for (FriendLabelDS friendLabelDS : friendLabelDSList) {
                    friendLabelDS.isSelected = false;
                }
                friendLabelGroupAdapter.notifyDataSetChanged();
                tvTitleEndTxt.setVisibility(View.VISIBLE);
                btn_delete_label.setVisibility(View.VISIBLE);
                ivSecondEndIcon.setVisibility(View.GONE);
                ivEndIcon.setVisibility(View.GONE);
                break;
            case R.id.tvTitleEndTxt:
                // Leaving edit mode keeps the isSelected flags, so the deleteFriendLabelData call
                // at the end still finds the marked groups and deletes them as well.
                isEdit = false;
                friendLabelGroupAdapter.notifyDataSetChanged();
                tvTitleEndTxt.setVisibility(View.GONE);
                btn_delete_label.setVisibility(View.GONE);
                ivSecondEndIcon.setVisibility(View.VISIBLE);
                ivEndIcon.setVisibility(View.VISIBLE);
                deleteFriendLabelData();
                break;
            case R.id.ivTitleEndIcon:
                // The add icon opens the editor with no group passed in.
                startActivity(new Intent(this, EditFriendLabelGroupActivity.class));
                break;
        }
    }

    /**
     * Gathers the marked groups in list order; with none marked, no dialog is shown and no request
     * is sent.
     */
    private void deleteFriendLabelData() {
        List<FriendLabelDS> hadSelectedLabelGroupList = new ArrayList<FriendLabelDS>();
        for (int i = 0; i < friendLabelDSList.size(); i++) {
            if (friendLabelDSList.get(i).isSelected) {
                hadSelectedLabelGroupList.add(friendLabelDSList.get(i));
            }
        }
        if (hadSelectedLabelGroupList.size() > 0) {
            loadingDialog.show();
            deleteLabelDataByServer(hadSelectedLabelGroupList,0);//开始递归，服务器全部删除成功后再更新本地数据库
        }
    }
    // 只有在服务器上删除成功的时候才继续执行递归操作，直到最后一个执行完毕
    private void deleteLabelDataByServer(List<FriendLabelDS> hadSelectedLabelGroupList, int i) {
        OkGo.<String>get("http://api.example/rice-main-business/user/circle/lable/delete")
                .tag(this)
                .params("id", hadSelectedLabelGroupList.get(i).friendLabelId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject jsonObject = null;
                        try {
                            // The body must be a JSON object with an integer code; any other code
                            // counts as failure.
                            jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 200) {//服务器删除
                                // Only the last index does the local cleanup, so it runs once per
                                // chain.
                                if (i == hadSelectedLabelGroupList.size() - 1) {//执行循环结束操作
                                    for (int j = 0; j < hadSelectedLabelGroupList.size(); j++) {
                                        // Removes every local row carrying each deleted group's
                                        // friendLabelId.
                                        DataSupport.deleteAll(FriendLabelDS.class, "friendLabelId=?", hadSelectedLabelGroupList.get(j).friendLabelId);
                                    }
                                    FriendLabelEvent event = new FriendLabelEvent();
                                    // The posted event reaches onEvent on the main thread, which
                                    // reloads the list and refreshes the adapter.
                                    org.greenrobot.eventbus.EventBus.getDefault().post(event);
                                    loadingDialog.dismiss();
                                } else {
                                    deleteLabelDataByServer(hadSelectedLabelGroupList, i + 1);//执行递归操作
                                }
                            } else {
                                loadingDialog.dismiss();
                                Toast.makeText(FriendLabelManageActivity.this,"删除失败，请稍后重试",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON closes the dialog without showing any
                            // message.
                            loadingDialog.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request ends the chain the same way as a non-200 code.
                        loadingDialog.dismiss();
                        Toast.makeText(FriendLabelManageActivity.this,"删除失败，请稍后重试",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    /**
     * An inner class, so that each row can read the activity's isEdit and reach its adapter.
     */
    class FriendLabelGroupHolder extends RecyclerAdapter.ViewHolder<FriendLabelDS> {
        @BindView(R.id.civHead)
        View civ_head;
        @BindView(R.id.tvNickName)
        TextView tv_nick_name;
        @BindView(R.id.iv_select_friend)
        ImageView iv_select_friend;
        @BindView(R.id.tvLabelMemberCount)
        TextView tvLabelMemberCount;
        @BindView(R.id.llMemberCountRoot)
        View llMemberCountRoot;

        public FriendLabelGroupHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final FriendLabelDS friendLabelDS) {
            // Label rows hide the avatar and show the member count instead.
            civ_head.setVisibility(View.GONE);
            llMemberCountRoot.setVisibility(View.VISIBLE);
            // The count is the number of comma-separated entries in userIds; for example "a,b,c"
            // splits into 3 and shows "3".
            String[] split = friendLabelDS.userIds.split(",");
            tvLabelMemberCount.setText("" + split.length);
            tv_nick_name.setText(friendLabelDS.name);
            if (friendLabelDS.isSelected) {
                iv_select_friend.setBackgroundResource(R.drawable.selected);
            } else {
                iv_select_friend.setBackgroundResource(R.drawable.un_selected);
            }
            // The click listener is set again on every bind because rows are reused, so a tap
            // always follows the current isEdit value.
            if (isEdit) {
                iv_select_friend.setVisibility(View.VISIBLE);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        friendLabelDS.isSelected = !friendLabelDS.isSelected;
                        // The whole list is redrawn so the toggled row picks up its new selected
                        // or unselected icon.
                        friendLabelGroupAdapter.notifyDataSetChanged();
                    }
                });

            } else {
                iv_select_friend.setVisibility(View.GONE);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditFriendLabelGroupActivity.actionStar(FriendLabelManageActivity.this,friendLabelDS);
                    }
                });
            }
        }
    }

    /**
     * Has a single row type; every position returns the same layout resource, and each root view
     * it receives becomes a FriendLabelGroupHolder.
     */
    private class FriendLabelGroupAdapter extends RecyclerAdapter<FriendLabelDS> {

        @Override
        protected ViewHolder<FriendLabelDS> onCreateViewHolder(View root, int viewType) {
            return new FriendLabelGroupHolder(root);
        }

        @Override
        protected int getItemViewType(int position, FriendLabelDS friendLabelDS) {
            return R.layout.item_elv_children_layout_to_create_group;
        }
    }
}
