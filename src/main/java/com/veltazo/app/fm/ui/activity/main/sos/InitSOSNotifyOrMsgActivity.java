/*
 * Shows two lists of help texts for the current account and keeps a chosen default for each.
 * Notify entries come from a local LitePal table, with a sentinel add row kept last. They can be
 * selected, edited, added and deleted, and the changes go to the local database and to the server
 * through upDataPlatNotifyInfoByServer and deleteTheNotifyInfoByServer. Fixed messages come from a
 * built-in array, and only their default can change, locally. Holders share the entry list and the
 * in-memory settings object. They write the changed default with an update matched by account,
 * then redraw through their adapter.
 */
package com.veltazo.app.fm.ui.activity.main.sos;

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
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.SOSNotifyInfoResponse;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.util.db.entity.ds.LocalSettingDS;
import com.veltazo.app.fm.common.util.db.entity.ds.PlatformNotifyInfoDS;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.litepal.crud.DataSupport;

public class InitSOSNotifyOrMsgActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The adapter is rebuilt with replace after the server adds or deletes an entry, and refreshed
     * with notifyDataSetChanged after changes made only on the device.
     */
    private NotifyInfoAdapter notifyNotifyInfoAdapter;
    private MsgInfoAdapter msgNotifyInfoAdapter;

    /**
     * Holds the account's notify entries followed by the notifyInfoAdd sentinel, which stays last.
     * Holders number their rows by index in this list.
     */
    private List<PlatformNotifyInfoDS> platformNotifyInfoDSList;
    private List<String> msgList;
    /**
     * Keeps the account's settings row in memory. Every bind compares against its default fields,
     * and each change is written to the database as well.
     */
    private LocalSettingDS localSettingDS;
    /**
     * NotifyInfoAdapter recognises this sentinel by identity. Its content is never shown, because
     * AddHolder ignores the item it is bound to.
     */
    private PlatformNotifyInfoDS notifyInfoAdd;

    @BindView(R.id.rlTitleBack)
    View rlTitleBack;

    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;

    @BindView(R.id.rcvNotifyInfo)
    RecyclerView rcvNotifyInfo;

    @BindView(R.id.rcvMsgInfo)
    RecyclerView rcvMsgInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_sosnotify_or_msg);

        // initData must run first, because initUI hands the lists it builds to the adapters.
        // initEvent needs the views that initUI binds.
        initData();

        initUI();

        initEvent();
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);

        tvTitleBackTxt.setText("求助信息管理");

        notifyNotifyInfoAdapter = new NotifyInfoAdapter();
        notifyNotifyInfoAdapter.add(platformNotifyInfoDSList);
        rcvNotifyInfo.setLayoutManager(new LinearLayoutManager(this));
        rcvNotifyInfo.setAdapter(notifyNotifyInfoAdapter);

        msgNotifyInfoAdapter = new MsgInfoAdapter();
        msgNotifyInfoAdapter.add(msgList);
        rcvMsgInfo.setLayoutManager(new LinearLayoutManager(this));
        rcvMsgInfo.setAdapter(msgNotifyInfoAdapter);

    }

    @Override
    protected void initEvent() {

        rlTitleBack.setOnClickListener(this);

    }

    @Override
    protected void initData() {

        // A settings row must already exist for the account. get(0) throws
        // IndexOutOfBoundsException when the query finds none.
        localSettingDS = DataSupport.where("userId=?", FanMiCache.getAccount()).find(LocalSettingDS.class).get(0);
        platformNotifyInfoDSList = DataSupport.where("userId=?", FanMiCache.getAccount()).find(PlatformNotifyInfoDS.class);

        // The sentinel is appended after the loaded rows, so the add row is drawn last.
        notifyInfoAdd = new PlatformNotifyInfoDS();
        notifyInfoAdd.content = "add";
        platformNotifyInfoDSList.add(notifyInfoAdd);

        // The array is copied into a new ArrayList, so the list can be used on its own without the
        // fixed-size view that Arrays.asList returns.
        msgList = new ArrayList<>();
        msgList.addAll(Arrays.asList(User.defaultNMsgInfo));

        // With no stored default, the first built-in message becomes the default both in memory
        // and in the settings row. The update uses a fresh instance that carries only this field
        // and is matched by account.
        if (localSettingDS.defaultMsgInfo == null) {
            localSettingDS.defaultMsgInfo = User.defaultNMsgInfo[0];

            LocalSettingDS ds = new LocalSettingDS();
            ds.defaultMsgInfo = User.defaultNMsgInfo[0];
            ds.updateAll("userId=?", FanMiCache.getAccount());
        }
    }

    @Override
    public void onClick(View view) {
        if (view == rlTitleBack) {
            finish();
        }
    }


    /**
     * This row stands for a real notify entry. It shows the entry's number and text, marks it when
     * it equals the stored default, and wires tap-to-select, edit and delete.
     */
    class NormalHolder extends RecyclerAdapter.ViewHolder<PlatformNotifyInfoDS> {

        @BindView(R.id.tvInfo)
        TextView tvInfo;

        @BindView(R.id.ivEdit)
        ImageView ivEdit;

        @BindView(R.id.ivDelete)
        ImageView ivDelete;

        @BindView(R.id.ivDefaultHint)
        ImageView ivDefaultHint;

        public NormalHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(PlatformNotifyInfoDS s) {

            // The number is the entry's index plus one, so the first entry reads "1.".
            tvInfo.setText(platformNotifyInfoDSList.indexOf(s) + 1 + "." + s.content);
            tvInfo.setSelected(true);

            // Matching is by text, so two entries with the same content would both show the
            // default marker.
            if (s.content.equals(localSettingDS.defaultNotifyInfo)) {
                // 默认选择
                ivDefaultHint.setVisibility(View.VISIBLE);
            } else {
                ivDefaultHint.setVisibility(View.INVISIBLE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 单击修改默认选择
                    localSettingDS.defaultNotifyInfo = s.content;
                    // The new default is set in memory, then in the settings row, then the list is
                    // redrawn so the marker moves to this row. The server post includes isSelect
                    // because postDefault is true. If s already has an id, a successful response
                    // changes nothing locally.
                    LocalSettingDS ds = new LocalSettingDS();
                    ds.defaultNotifyInfo = localSettingDS.defaultNotifyInfo;
                    ds.updateAll("userId=?", FanMiCache.getAccount());
                    notifyNotifyInfoAdapter.notifyDataSetChanged();
                    upDataPlatNotifyInfoByServer(s, true);
                }
            });

            ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final QMUIDialog.EditTextDialogBuilder editTextDialogBuilder =
                            new QMUIDialog.EditTextDialogBuilder(InitSOSNotifyOrMsgActivity.this);
                    editTextDialogBuilder.setDefaultText(s.content);
                    editTextDialogBuilder.setTitle("编辑平台消息");
                    editTextDialogBuilder.addAction("取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    });

                    editTextDialogBuilder.addAction(0, "确定", 2,
                            new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {

                                    // The input is trimmed, so text made only of whitespace counts
                                    // as empty and is rejected with a toast.
                                    String newText = editTextDialogBuilder.getEditText().getText().toString().trim();

                                    if (newText.length() > 0) {

                                        // This check must use the old content, before s.content is
                                        // overwritten, so that a renamed default stays the
                                        // default.
                                        if (s.content.equals(localSettingDS.defaultNotifyInfo)) {

                                            localSettingDS.defaultNotifyInfo = newText;

                                        }

                                        s.content = newText;

                                        LocalSettingDS ds = new LocalSettingDS();
                                        ds.defaultNotifyInfo = localSettingDS.defaultNotifyInfo;
                                        ds.updateAll("userId=?", FanMiCache.getAccount());
                                        notifyNotifyInfoAdapter.notifyDataSetChanged();
                                        dialog.dismiss();

                                        // The local row is updated by account and entry id with
                                        // only the content set. The new text then goes to the
                                        // server without isSelect.
                                        PlatformNotifyInfoDS infoDS = new PlatformNotifyInfoDS();
                                        infoDS.content = newText;
                                        infoDS.updateAll("userId=? and platformNotifyInfoId=?",
                                                FanMiCache.getAccount(), s.platformNotifyInfoId);

                                        upDataPlatNotifyInfoByServer(s, false);

                                    } else {
                                        Toast.makeText(InitSOSNotifyOrMsgActivity.this, "信息不能为空", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                    editTextDialogBuilder.show();


                }
            });

            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Nothing changes locally until the server confirms the delete.
                    deleteTheNotifyInfoByServer(s);

                }
            });
        }
    }

    /**
     * This row is bound to the sentinel and ignores the bound item. A tap opens a dialog that
     * creates a new entry.
     */
    class AddHolder extends RecyclerAdapter.ViewHolder<PlatformNotifyInfoDS> {

        public AddHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(PlatformNotifyInfoDS platformNotifyInfoDS) {

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final QMUIDialog.EditTextDialogBuilder editTextDialogBuilder =
                            new QMUIDialog.EditTextDialogBuilder(InitSOSNotifyOrMsgActivity.this);
                    editTextDialogBuilder.setDefaultText("");
                    editTextDialogBuilder.setTitle("添加平台消息");
                    editTextDialogBuilder.addAction("取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    });

                    editTextDialogBuilder.addAction(0, "确定", 2,
                            new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {

                                    String editText = editTextDialogBuilder.getEditText().getText().toString().trim();
                                    // The new entry has no platformNotifyInfoId yet.
                                    // upDataPlatNotifyInfoByServer therefore takes the id from the
                                    // response, saves the entry and inserts it before the
                                    // sentinel.
                                    PlatformNotifyInfoDS infoDS = new PlatformNotifyInfoDS();
                                    infoDS.content = editText;
                                    infoDS.userId = FanMiCache.getAccount();

                                    if (editText.length() > 0) {
                                        dialog.dismiss();
                                        // A size above one means at least one real entry exists
                                        // besides the sentinel. When the list holds only the
                                        // sentinel (size 1), the first entry added becomes the
                                        // default locally and is posted with isSelect.
                                        if (platformNotifyInfoDSList.size() > 1) {
                                            upDataPlatNotifyInfoByServer(infoDS, false);
                                        } else {
                                            LocalSettingDS ds = new LocalSettingDS();
                                            localSettingDS.defaultNotifyInfo = editText;
                                            ds.defaultNotifyInfo = editText;
                                            ds.updateAll("userId=?", FanMiCache.getAccount());
                                            upDataPlatNotifyInfoByServer(infoDS, true);

                                        }


                                    } else {
                                        Toast.makeText(InitSOSNotifyOrMsgActivity.this, "信息不能为空", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });
                    editTextDialogBuilder.show();


                }
            });

        }
    }


    /**
     * Lists the fixed messages. Every item uses the info layout and a MsgHolder.
     */
    private class MsgInfoAdapter extends RecyclerAdapter<String> {

        @Override
        protected RecyclerAdapter.ViewHolder<String> onCreateViewHolder(View root, int viewType) {

            return new MsgHolder(root);
        }

        @Override
        protected int getItemViewType(int position, String s) {

            // The layout id is also used as the view type.
            return R.layout.item_sos_info;
        }

    }


    /**
     * In this row the edit and delete icons are hidden, so a tap that selects the default is its
     * only action.
     */
    class MsgHolder extends RecyclerAdapter.ViewHolder<String> {

        @BindView(R.id.tvInfo)
        TextView tvInfo;

        @BindView(R.id.ivEdit)
        ImageView ivEdit;

        @BindView(R.id.ivDelete)
        ImageView ivDelete;

        @BindView(R.id.ivDefaultHint)
        ImageView ivDefaultHint;

        public MsgHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final String s) {

            tvInfo.setText(msgList.indexOf(s) + 1 + "." + s);
            tvInfo.setSelected(true);

            if (s.equals(localSettingDS.defaultMsgInfo)) {
                // 默认选择
                ivDefaultHint.setVisibility(View.VISIBLE);
            } else {
                ivDefaultHint.setVisibility(View.INVISIBLE);
            }

            ivEdit.setVisibility(View.GONE);
            ivDelete.setVisibility(View.GONE);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 单击修改默认选择
                    localSettingDS.defaultMsgInfo = s;
                    // Choosing a message as default only updates the settings row and redraws the
                    // list. No server request is made.
                    LocalSettingDS ds = new LocalSettingDS();
                    ds.defaultMsgInfo = localSettingDS.defaultMsgInfo;
                    ds.updateAll("userId=?", FanMiCache.getAccount());

                    msgNotifyInfoAdapter.notifyDataSetChanged();

                }
            });

        }
    }


    /**
     * The row type is chosen by identity with the sentinel, not by content, so a real entry whose
     * text is "add" still gets a normal row.
     */
    private class NotifyInfoAdapter extends RecyclerAdapter<PlatformNotifyInfoDS> {

        @Override
        protected int getItemViewType(int position, PlatformNotifyInfoDS notifyInfoDS) {

            if (notifyInfoDS == notifyInfoAdd) {
                return R.layout.item_add_sos;
            }

            return R.layout.item_sos_info;
        }

        @Override
        protected ViewHolder<PlatformNotifyInfoDS> onCreateViewHolder(View root, int viewType) {

            // Any view type other than the info layout yields an AddHolder.
            if (viewType == R.layout.item_sos_info) {
                return new NormalHolder(root);
            }

            return new AddHolder(root);
        }
    }


    /**
     * Removes an entry on the server and repeats the removal locally on success. On failure the
     * list and the settings stay as they were and only a toast is shown.
     */
    private void deleteTheNotifyInfoByServer(final PlatformNotifyInfoDS s) {

        loadingDialog.show();
        OkGo.<String>get("http://api.fm-service.example/rice-main-business/sos/user/info/msg/delete")
                .tag(this)
                .params("id", s.platformNotifyInfoId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        platformNotifyInfoDSList.remove(s);

                        // The size counts the sentinel. With [A, B, add], deleting the default A
                        // leaves size 2 and B becomes the default. With [A, add], deleting A
                        // leaves only the sentinel and the default is cleared.
                        if (platformNotifyInfoDSList.size() > 1) {
                            if (s.content.equals(localSettingDS.defaultNotifyInfo)) {
                                localSettingDS.defaultNotifyInfo = platformNotifyInfoDSList.get(0).content;
                            }
                        } else {
                            localSettingDS.defaultNotifyInfo = "";
                        }

                        // The default is written whether or not it changed. The local row is then
                        // deleted and the adapter is rebuilt from the list.
                        LocalSettingDS ds = new LocalSettingDS();
                        ds.defaultNotifyInfo = localSettingDS.defaultNotifyInfo;
                        ds.updateAll("userId=?", FanMiCache.getAccount());

                        DataSupport.deleteAll(PlatformNotifyInfoDS.class, "userId=? and platformNotifyInfoId=?",
                                FanMiCache.getAccount(), s.platformNotifyInfoId);

                        notifyNotifyInfoAdapter.replace(platformNotifyInfoDSList);

                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {

                        loadingDialog.dismiss();
                        Toast.makeText(InitSOSNotifyOrMsgActivity.this,
                                R.string.request_failed, Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Creates or updates an entry on the server by posting JSON. When postDefault is true,
     * isSelect is added to mark the entry as the default.
     */
    private void upDataPlatNotifyInfoByServer(final PlatformNotifyInfoDS s, boolean postDefault) {

        loadingDialog.show();
        Map<String, Object> params = new HashMap();
        params.put("userId", FanMiCache.getAccount());

        // The id is sent only for entries that already have one, so a new entry is posted without
        // it.
        if (s.platformNotifyInfoId != null) {
            params.put("id", s.platformNotifyInfoId);
        }

        params.put("msgText", s.content);

        if (postDefault) {
            params.put("isSelect", 1);
        }

        OkGo.<String>post("http://api.fm-service.example/rice-main-business/sos/user/info/msg/set/up")
                .tag(this)
                .upJson(gson.toJson(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        loadingDialog.dismiss();
                        SOSNotifyInfoResponse notifyInfoResponse = gson.fromJson(response.body(),
                                SOSNotifyInfoResponse.class);

                        // Only a new entry is added to the list. Its id comes from the response as
                        // a string, the row is saved locally, and it is inserted at size() - 1 to
                        // stay before the sentinel, so [A, add] becomes [A, new, add]. Changes to
                        // existing entries were already applied before the call.
                        if (s.platformNotifyInfoId == null) {

                            s.platformNotifyInfoId = notifyInfoResponse.msg.id + "";
                            s.save();

                            platformNotifyInfoDSList.add(platformNotifyInfoDSList.size() - 1, s);
                            notifyNotifyInfoAdapter.replace(platformNotifyInfoDSList);

                        }

                    }

                    @Override
                    public void onError(Response<String> response) {

                        // On failure a new entry is neither saved nor shown. Changes already made
                        // locally by edit or select stay in place.
                        loadingDialog.dismiss();
                        Toast.makeText(InitSOSNotifyOrMsgActivity.this,
                                R.string.request_failed, Toast.LENGTH_SHORT).show();

                    }
                });

    }

}
