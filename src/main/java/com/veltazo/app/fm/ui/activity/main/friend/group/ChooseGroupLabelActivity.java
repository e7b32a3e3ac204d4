/*
 * Screen where the user picks at most three group labels from seven categories. Each category
 * holds built-in labels plus the account's own labels stored locally with LitePal. initData builds
 * the per-category lists and restores earlier choices. An outer RecyclerView shows one row per
 * category, and each row holds an inner adapter over that category's list. Taps update the shared
 * selectedLabelDSList and per-category edit flags, and custom labels are created or deleted
 * through editLabelByServer. On Done the choice is either sent for the group and returned after
 * two EventBus events, or returned at once with result code 110.
 */
package com.veltazo.app.fm.ui.activity.main.friend.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.veltazo.app.fm.bean.PostGroupLabelResponse;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.common.util.db.entity.ds.LabelDS;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.InputNewGroupLabelDialog;
import com.veltazo.app.fm.common.widget.recyclerView.AutoLineFeedLayoutManager;
import com.veltazo.app.fm.eventBus.GroupEvent;
import com.veltazo.app.fm.eventBus.GroupSettingEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * Callers read the result under the key "selectedLabelDSList" with result code 110. The list holds
 * the same LabelDS objects shown in the grid, in the order they were picked.
 */
public class ChooseGroupLabelActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleEndTxt)
    TextView tvTitleEndTxt;
    @BindView(R.id.rcvGroupLabel)
    RecyclerView rcvGroupLabel;
    /**
     * Set only when started with a group. Whether it is null decides in onClick if Done sends the
     * labels for the group or just returns them.
     */
    private GroupDS groupDS;
    /**
     * Labels currently picked, in pick order. LabelClickListener keeps it at three or fewer, and
     * the order fixes which label fills the first, second and third slot sent on Done.
     */
    private List<LabelDS> selectedLabelDSList;
    /**
     * Seven placeholder rows whose labelId is the category index "0" to "6". The outer adapter
     * uses that index to look up the icon, the name and the detail list.
     */
    private List<LabelDS> systemLabelTypeList;
    private InputNewGroupLabelDialog inputNewEmotionalLabelDialog;
    /**
     * One edit-mode flag per category, picked in the switches by category number 0 to 6. While a
     * category's flag is set, taps on its labels remove them instead of toggling.
     */
    private boolean toEditEmotional = false;
    private boolean toEditInteresting = false;
    private boolean toEditLife = false;
    private boolean toEditPlaying = false;
    private boolean toEditExercise = false;
    private boolean toEditOutDoors = false;
    private boolean toEditVocation = false;
    /**
     * Parallel to systemLabelTypeName: index i gives the icon and display name of category i. The
     * name is also the key into detailLabelMap and detailLabelAdapterMap.
     */
    int[] systemLabelTypeIcon = {R.drawable.emotional_label,
            R.drawable.interesting_label, R.drawable.life_label, R.drawable.playing_label,
            R.drawable.exercise_label, R.drawable.outdoors_label, R.drawable.vocation_label};
    String[] systemLabelTypeName = {"交友", "爱好", "生活", "玩乐", "运动", "户外", "行业"};

    /**
     * Maps a category name to that category's full label list, built-in first and custom after.
     * These lists are shared with the inner adapters and changed in place.
     */
    private Map<String, List<LabelDS>> detailLabelMap;
    /**
     * Maps a category name to the inner adapter created by the latest bind of that category's row.
     * It is used to redraw a category after a tap or a server change.
     */
    private Map<String, DetailLabelAdapter> detailLabelAdapterMap;
    private List<LabelDS> emotionalLabelDSList;
    private List<LabelDS> interestingLabelDSList;
    private List<LabelDS> lifeLabelDSList;
    private List<LabelDS> playingLabelDSList;
    private List<LabelDS> exerciseLabelDSList;
    private List<LabelDS> outDoorsLabelDSList;
    private List<LabelDS> vocationLabelDSList;
    /**
     * Built-in label names per category. The order of these arrays in initData sets each one's
     * category string, from emotionalArray as "0" to vocationArray as "6".
     */
    String[] emotionalArray = {"70后", "80后", "90后", "00后", "情感", "聚会", "同城同乡", "交友"};
    String[] interestingArray = {"纹身", "收藏", "文学", "摄影", "音乐", "动漫", "舞蹈", "数码", "游戏", "粉丝"};
    String[] lifeArray = {"狗", "花草", "宗教", "宠物", "茶文化", "家居", "健康养生", "心理学", "母婴", "时尚", "购物交易", "美容", "车友"};
    String[] playingArray = {"麻将", "棋牌", "游泳", "星座", "K歌", "泡吧", "美食"};
    String[] exerciseArray = {"羽毛球", "跑步", "健身", "游泳", "台球", "篮球", "足球"};
    String[] outDoorsArray = {"垂钓", "徒步", "登山", "露营", "自驾", "骑行"};
    String[] vocationArray = {"建筑工程", "投资理财", "创业", "公益", "娱乐", "军事", "法律", "卫生", "互联网", "教育"};
    /**
     * addWhat is the category whose "new label" button opened the input dialog. editWhat is the
     * category whose edit button was tapped last.
     */
    private int addWhat = 0;
    private int editWhat = 0;

    /**
     * Starts the screen for an existing group. Done then sends the picked labels for that group
     * before returning them.
     */
    public static void actionStar(Context context, GroupDS groupDS) {
        Intent intent = new Intent(context, ChooseGroupLabelActivity.class);
        intent.putExtra("group_ds", groupDS);
        context.startActivity(intent);
    }

    /**
     * Starts the screen with labels picked earlier and no group, so Done returns the choice
     * directly. The list goes into the Intent as Serializable, so its runtime class has to be
     * serializable.
     */
    public static void actionStar(Context context, List<LabelDS> selectedLabelDSList) {
        Intent intent = new Intent(context, ChooseGroupLabelActivity.class);
        intent.putExtra("List<LabelDS>", (Serializable) selectedLabelDSList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_group_label);
        // initData must run before initUI, because the outer adapter is filled from
        // systemLabelTypeList and row binding reads detailLabelMap. initEvent runs last because it
        // uses views that ButterKnife.bind assigns in initUI.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        // Binds the @BindView fields. Every view access below and in initEvent depends on this
        // running first.
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("群标签");
        tvTitleEndTxt.setVisibility(View.VISIBLE);
        tvTitleEndTxt.setText("完成");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rcvGroupLabel.setLayoutManager(linearLayoutManager);
        GroupLabelRootAdapter groupLabelRootAdapter = new GroupLabelRootAdapter();
        groupLabelRootAdapter.add(systemLabelTypeList);
        rcvGroupLabel.setAdapter(groupLabelRootAdapter);
        // One dialog instance is shared by all seven categories. addWhat records which category
        // opened it.
        inputNewEmotionalLabelDialog = new InputNewGroupLabelDialog(this);
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        tvTitleEndTxt.setOnClickListener(this);
        // Registered here and unregistered in onDestroy, so the two onEvent handlers only fire
        // while this screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupSettingEvent event) {
        switch (event.eventType) {                                // 更改群标签成功
            case "change_group_label_succeed":
                // Runs after a group label change succeeds. It starts the refresh notification for
                // the group, and that finishes as the GroupEvent handled below.
                new User().sendGroupNotificationToRefresh(groupDS.groupId, loadingDialog, null);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupEvent event) {
        switch (event.eventType) {                                // 刷新通知结束
            case "send_refresh_group_notify_finish":
                // Last step of the group path: returns the picked labels with result code 110 and
                // closes the loading dialog before finishing.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("selectedLabelDSList", (Serializable) selectedLabelDSList);
                LogUtil.d("selectedLabelList2", gson.toJson(selectedLabelDSList));
                setResult(110, resultIntent);
                loadingDialog.dismiss();
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        // The lists are created fresh here, so selection state comes only from the extras read
        // below.
        selectedLabelDSList = new ArrayList<>();
        emotionalLabelDSList = new ArrayList<>();
        systemLabelTypeList = new ArrayList<>();
        // Either extra may be absent. When the screen is started by the other actionStar overload,
        // groupDS or passedLabels stays null.
        groupDS = (GroupDS) getIntent().getSerializableExtra("group_ds");
        List<LabelDS> passedLabels = (List<LabelDS>) getIntent().getSerializableExtra("List<LabelDS>");

        // One root entry per category. Its labelId string is the index later parsed in
        // GroupLabelRootHolder.onBind; for example "3" selects the fourth icon, name and list.
        for (int i = 0; i < systemLabelTypeIcon.length; i++) {
            LabelDS rootLabel = new LabelDS();
            rootLabel.labelId = "" + i;
            systemLabelTypeList.add(rootLabel);
        }

        detailLabelMap = new HashMap<>();
        detailLabelAdapterMap = new HashMap<>();
        // Each category follows the same pattern. Built-in labels are marked isSystem and given
        // the category number as a string, and the account's custom labels of that category are
        // then appended from the local database.
        for (String emotionalLabel : emotionalArray) {
            LabelDS labelDS = new LabelDS();
            labelDS.valName = emotionalLabel;
            labelDS.isSystem = true;
            labelDS.category = "0";
            emotionalLabelDSList.add(labelDS);
        }
        // The query matches both the current account and the category, so custom labels stored on
        // the device for another account are not shown.
        List<LabelDS> customEmotionalLabels = DataSupport.where("userId=? and category=?",
                FanMiCache.getAccount(), "0").find(LabelDS.class);
        emotionalLabelDSList.addAll(customEmotionalLabels);
        detailLabelMap.put(systemLabelTypeName[0], emotionalLabelDSList);

        interestingLabelDSList = new ArrayList<>();
        for (String interestingLabel : interestingArray) {
            LabelDS labelDS = new LabelDS();
            labelDS.isSystem = true;
            labelDS.valName = interestingLabel;
            labelDS.category = "1";
            interestingLabelDSList.add(labelDS);
        }
        List<LabelDS> customInterestingLabels = DataSupport.where("userId=? and category=?",
                FanMiCache.getAccount(), "1").find(LabelDS.class);
        interestingLabelDSList.addAll(customInterestingLabels);
        detailLabelMap.put(systemLabelTypeName[1], interestingLabelDSList);

        lifeLabelDSList = new ArrayList<>();
        for (String lifeLabel : lifeArray) {
            LabelDS labelDS = new LabelDS();
            labelDS.isSystem = true;
            labelDS.valName = lifeLabel;
            labelDS.category = "2";
            lifeLabelDSList.add(labelDS);
        }
        List<LabelDS> customLifeLabels = DataSupport.where("userId=? and category=?",
                FanMiCache.getAccount(), "2").find(LabelDS.class);
        lifeLabelDSList.addAll(customLifeLabels);
        detailLabelMap.put(systemLabelTypeName[2], lifeLabelDSList);

        playingLabelDSList = new ArrayList<>();
        for (String playingLabel : playingArray) {
            LabelDS labelDS = new LabelDS();
            labelDS.valName = playingLabel;
            labelDS.isSystem = true;
            labelDS.category = "3";
            playingLabelDSList.add(labelDS);
        }
        List<LabelDS> customPlayingLabels = DataSupport.where("userId=? and category=?",
                FanMiCache.getAccount(), "3").find(LabelDS.class);
        playingLabelDSList.addAll(customPlayingLabels);
        detailLabelMap.put(systemLabelTypeName[3], playingLabelDSList);

        exerciseLabelDSList = new ArrayList<>();
        for (String exerciseLabel : exerciseArray) {
            LabelDS labelDS = new LabelDS();
            labelDS.valName = exerciseLabel;
            labelDS.isSystem = true;
            labelDS.category = "4";
            exerciseLabelDSList.add(labelDS);
        }
        List<LabelDS> customExerciseLabels = DataSupport.where("userId=? and category=?",
                FanMiCache.getAccount(), "4").find(LabelDS.class);
        exerciseLabelDSList.addAll(customExerciseLabels);
        detailLabelMap.put(systemLabelTypeName[4], exerciseLabelDSList);

        outDoorsLabelDSList = new ArrayList<>();
        for (String outDoorsLabel : outDoorsArray) {
            LabelDS labelDS = new LabelDS();
            labelDS.valName = outDoorsLabel;
            labelDS.category = "5";
            labelDS.isSystem = true;
            outDoorsLabelDSList.add(labelDS);
        }
        List<LabelDS> customOutDoorsLabels = DataSupport.where("userId=? and category=?",
                FanMiCache.getAccount(), "5").find(LabelDS.class);
        outDoorsLabelDSList.addAll(customOutDoorsLabels);
        detailLabelMap.put(systemLabelTypeName[5], outDoorsLabelDSList);

        vocationLabelDSList = new ArrayList<>();
        for (String vocationLabel : vocationArray) {
            LabelDS labelDS = new LabelDS();
            labelDS.valName = vocationLabel;
            labelDS.isSystem = true;
            labelDS.category = "6";
            vocationLabelDSList.add(labelDS);
        }
        List<LabelDS> customVocationLabels = DataSupport.where("userId=? and category=?",
                FanMiCache.getAccount(), "6").find(LabelDS.class);
        vocationLabelDSList.addAll(customVocationLabels);
        detailLabelMap.put(systemLabelTypeName[6], vocationLabelDSList);
        // Restores earlier choices by matching name and category, because the passed objects are
        // not the ones shown. The isSelect check stops two passed entries from claiming the same
        // label. continue selected moves on to the next passed entry after its first match. Two
        // labels with the same name in different categories stay apart here because the category
        // must match too.
        if (passedLabels != null && passedLabels.size() > 0) {
            selected:
            for (LabelDS selectedLabelDS : passedLabels) {
                for (String typeName : systemLabelTypeName) {
                    for (LabelDS labelDS : detailLabelMap.get(typeName)) {
                        if (!labelDS.isSelect && TextUtils.equals(labelDS.valName, selectedLabelDS.valName)
                                && TextUtils.equals(labelDS.category, selectedLabelDS.category)) {
                            labelDS.isSelect = true;
                            selectedLabelDSList.add(labelDS);
                            continue selected;
                        }
                    }
                }
            }
        }
        // 群资料页传来的群标签：依次勾选第一个同名且未选中的标签
        labels:
        for (String valName : new String[]{getIntent().getStringExtra("group_label_f"),
                getIntent().getStringExtra("group_label_s"), getIntent().getStringExtra("group_label_t")}) {
            // Only the name is compared here, and categories are scanned from 0 to 6. A name that
            // appears in both the playing and exercise arrays is therefore picked in the playing
            // category. An absent extra gives null, which equals no label name, so nothing is
            // picked for it.
            for (String typeName : systemLabelTypeName) {
                for (LabelDS labelDS : detailLabelMap.get(typeName)) {
                    if (!labelDS.isSelect && labelDS.valName.equals(valName)) {
                        labelDS.isSelect = true;
                        selectedLabelDSList.add(labelDS);
                        continue labels;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTitleEndTxt:                // 完成
                // Done. With a group, the picked names go to User.changeGroupLabel in pick order,
                // and the screen closes later in onEvent(GroupEvent). Without a group, the list is
                // returned at once.
                if (groupDS != null) {
                    // Each empty slot is passed as null. For example, two picks send the first two
                    // names and null as the third.
                    switch (selectedLabelDSList.size()) {
                        case 3:
                            User.changeGroupLabel(this, loadingDialog, groupDS, selectedLabelDSList.get(0).valName,
                                    selectedLabelDSList.get(1).valName, selectedLabelDSList.get(2).valName);
                            break;
                        case 2:
                            User.changeGroupLabel(this, loadingDialog, groupDS, selectedLabelDSList.get(0).valName,
                                    selectedLabelDSList.get(1).valName, null);
                            break;
                        case 1:
                            User.changeGroupLabel(this, loadingDialog, groupDS, selectedLabelDSList.get(0).valName,
                                    null, null);
                            break;
                        case 0:
                            User.changeGroupLabel(this, loadingDialog, groupDS, null,
                                    null, null);
                            break;
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("selectedLabelDSList", (Serializable) selectedLabelDSList);
                    setResult(110, intent);
                    finish();
                }

                break;
            case R.id.rlTitleBack:                  // 返回
                finish();
                break;
            // Confirm button of the new-label dialog. An empty entry only shows a toast and leaves
            // the dialog open with its state unchanged.
            case R.id.btnYes:                       // 确定
                String labelContent = inputNewEmotionalLabelDialog.inoutContent.getText().toString();
                if (labelContent.equals("")) {
                    Toast.makeText(this, "请输入有效标签", Toast.LENGTH_SHORT).show();
                } else {
                    // The text is cleared before dismissing, so the dialog opens empty next time.
                    inputNewEmotionalLabelDialog.inoutContent.setText("");
                    KeyboardUtil.closeKeyboard(inputNewEmotionalLabelDialog.inoutContent, this);
                    inputNewEmotionalLabelDialog.dismiss();
                    // A new label has no labelId yet, and editLabelByServer reads a null labelId
                    // as a create request, setting the id from the response. The category comes
                    // from addWhat, the row whose new-label button opened the dialog; for example
                    // the row with labelId "2" gives category "2".
                    LabelDS newLabel = new LabelDS();
                    newLabel.valName = labelContent;
                    newLabel.isSelect = false;
                    newLabel.userId = FanMiCache.getAccount();
                    newLabel.isSystem = false;
                    newLabel.category = "" + addWhat;
                    editLabelByServer(newLabel);
                }
                break;
            case R.id.btnNo:                        // 取消
                // Cancel keeps any typed text, because only the confirm path clears the input.
                KeyboardUtil.closeKeyboard(inputNewEmotionalLabelDialog.inoutContent, this);
                inputNewEmotionalLabelDialog.dismiss();
                break;
        }
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        // Returns false to BaseActivity's keyboard hook for this screen.
        return false;
    }

    /**
     * One row per category: a header icon and name, an edit toggle, a new-label button and an
     * inner RecyclerView listing that category's labels.
     */
    class GroupLabelRootHolder extends RecyclerAdapter.ViewHolder<LabelDS> {
        @BindView(R.id.ivLabelTypHint)
        ImageView ivLabelTypHint;
        @BindView(R.id.tvLabelTye)
        TextView tvLabelTye;
        @BindView(R.id.tvEdit)
        TextView tvEdit;
        @BindView(R.id.tvNewLabel)
        TextView tvNewLabel;
        @BindView(R.id.rcvDetailValue)
        RecyclerView rcvDetailValue;

        public GroupLabelRootHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final LabelDS labelDS) {
            // Each bind makes a new inner adapter and puts it in place of the category's entry in
            // detailLabelAdapterMap. Later redraws therefore reach the adapter of the latest bind.
            // The adapter is filled from the shared list in detailLabelMap.
            AutoLineFeedLayoutManager autoLineFeedLayoutManager = new AutoLineFeedLayoutManager();
            autoLineFeedLayoutManager.setAutoMeasureEnabled(true);
            rcvDetailValue.setLayoutManager(autoLineFeedLayoutManager);
            DetailLabelAdapter detailLabelAdapter = new DetailLabelAdapter();
            detailLabelAdapterMap.put(systemLabelTypeName[Integer.parseInt(labelDS.labelId)], detailLabelAdapter);
            detailLabelAdapter.add(detailLabelMap.get(systemLabelTypeName[Integer.parseInt(labelDS.labelId)]));
            rcvDetailValue.setAdapter(detailLabelAdapter);
            // labelId is the category index set in initData, 0 to 6, and indexes the parallel icon
            // and name arrays.
            ivLabelTypHint.setBackgroundResource(systemLabelTypeIcon[Integer.parseInt(labelDS.labelId)]);
            tvLabelTye.setText(systemLabelTypeName[Integer.parseInt(labelDS.labelId)]);
            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter is looked up again at click time instead of using the local one,
                    // so the redraw goes to whichever adapter is current for this category.
                    DetailLabelAdapter detailLabelAdapter = detailLabelAdapterMap
                            .get(systemLabelTypeName[Integer.valueOf(labelDS.labelId)]);
                    // The rebind this asks for runs in a later RecyclerView layout pass, after the
                    // flag below has been flipped, so the labels redraw in the new mode.
                    detailLabelAdapter.notifyDataSetChanged();
                    editWhat = Integer.valueOf(labelDS.labelId);
                    // Each category flips only its own flag and switches its button caption
                    // between the two states. Other categories keep their mode.
                    switch (editWhat) {
                        case 0:
                            toEditEmotional = !toEditEmotional;
                            if (toEditEmotional) {
                                tvEdit.setText("完成");
                            } else {
                                tvEdit.setText("编辑");
                            }
                            break;
                        case 1:
                            toEditInteresting = !toEditInteresting;
                            if (toEditInteresting) {
                                tvEdit.setText("完成");
                            } else {
                                tvEdit.setText("编辑");
                            }
                            break;
                        case 2:
                            toEditLife = !toEditLife;
                            if (toEditLife) {
                                tvEdit.setText("完成");
                            } else {
                                tvEdit.setText("编辑");
                            }
                            break;
                        case 3:
                            toEditPlaying = !toEditPlaying;
                            if (toEditPlaying) {
                                tvEdit.setText("完成");
                            } else {
                                tvEdit.setText("编辑");
                            }
                            break;
                        case 4:
                            toEditExercise = !toEditExercise;
                            if (toEditExercise) {
                                tvEdit.setText("完成");
                            } else {
                                tvEdit.setText("编辑");
                            }
                            break;
                        case 5:
                            toEditOutDoors = !toEditOutDoors;
                            if (toEditOutDoors) {
                                tvEdit.setText("完成");
                            } else {
                                tvEdit.setText("编辑");
                            }
                            break;
                        case 6:
                            toEditVocation = !toEditVocation;
                            if (toEditVocation) {
                                tvEdit.setText("完成");
                            } else {
                                tvEdit.setText("编辑");
                            }
                            break;
                    }
                }
            });
            tvNewLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the category so that the dialog's confirm path and editLabelByServer
                    // know where the new label belongs. The edit button is then shown so the label
                    // can be removed later.
                    addWhat = Integer.parseInt(labelDS.labelId);
                    inputNewEmotionalLabelDialog.show();
                    tvEdit.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Click handler for one label in an inner list. It holds that label and reads the edit flag of
     * the label's category at click time to choose between removing and toggling.
     */
    public class LabelClickListener implements View.OnClickListener {
        Context context;
        LabelDS labelDS;
        /**
         * A field, not a local: if category is null the switch is skipped and the value from this
         * listener's previous click is used, false at first.
         */
        boolean isEdit;

        public LabelClickListener(Context context, LabelDS labelDS) {
            this.context = context;
            this.labelDS = labelDS;
        }

        @Override
        public void onClick(View v) {
            if (labelDS.category != null) {
                switch (Integer.parseInt(labelDS.category)) {
                    case 0:
                        isEdit = toEditEmotional;
                        break;
                    case 1:
                        isEdit = toEditInteresting;
                        break;
                    case 2:
                        isEdit = toEditLife;
                        break;
                    case 3:
                        isEdit = toEditPlaying;
                        break;
                    case 4:
                        isEdit = toEditExercise;
                        break;
                    case 5:
                        isEdit = toEditOutDoors;
                        break;
                    case 6:
                        isEdit = toEditVocation;
                        break;
                }
            }
            // Edit mode: the label is unselected and dropped from the picks. Only a custom label
            // is then deleted on the server, and built-in labels stay in the list.
            if (isEdit) {
                labelDS.isSelect = false;
                if (selectedLabelDSList.contains(labelDS)) {
                    selectedLabelDSList.remove(labelDS);
                }
                if (!labelDS.isSystem) {
                    editLabelByServer(labelDS);
                }
            } else {
                // Normal mode toggles the pick with a cap of three. With three picked, tapping a
                // fourth sets isSelect to true, finds size 3, shows a toast and sets it back, so
                // the list is unchanged.
                labelDS.isSelect = !labelDS.isSelect;
                if (labelDS.isSelect) {
                    if (selectedLabelDSList.size() == 3) {
                        Toast.makeText(ChooseGroupLabelActivity.this, "最多只能选择3个标签", Toast.LENGTH_SHORT).show();
                        labelDS.isSelect = !labelDS.isSelect;
                    } else {
                        selectedLabelDSList.add(labelDS);
                    }
                } else {
                    // contains and remove rely on LabelDS.equals to find the same label.
                    if (selectedLabelDSList.contains(labelDS)) {
                        selectedLabelDSList.remove(labelDS);
                    }
                }
            }
            // Only the tapped label's category is redrawn, which updates its tick or delete icon.
            detailLabelAdapterMap.get(systemLabelTypeName[Integer.parseInt(labelDS.category)]).notifyDataSetChanged();
        }
    }

    /**
     * Gives every item the same space on all four sides, so two neighbouring items end up twice
     * that space apart.
     */
    public class SpaceBaseItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceBaseItemDecoration(int space) {
            this.space = space;
        }

        /**
         * 父控件设置间隔
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            outRect.top = space;
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
        }
    }

    /**
     * Inner adapter for one category's labels. Every item uses the same layout and a
     * DetailLabelHolder.
     */
    public class DetailLabelAdapter extends RecyclerAdapter<LabelDS> {
        @Override
        protected int getItemViewType(int position, LabelDS labelDS) {
            return R.layout.item_group_label_when_create_group;
        }

        @Override
        protected ViewHolder<LabelDS> onCreateViewHolder(View view, int viewType) {
            return new DetailLabelHolder(view);
        }
    }

    /**
     * Outer adapter with one GroupLabelRootHolder row for each entry of systemLabelTypeList.
     */
    public class GroupLabelRootAdapter extends RecyclerAdapter<LabelDS> {
        @Override
        protected int getItemViewType(int position, LabelDS labelDS) {
            return R.layout.item_group_label_show;
        }

        @Override
        protected ViewHolder<LabelDS> onCreateViewHolder(View view, int viewType) {
            return new GroupLabelRootHolder(view);
        }
    }

    /**
     * Shows one label with its name, a tick when picked and a delete icon when it can be removed.
     */
    class DetailLabelHolder extends RecyclerAdapter.ViewHolder<LabelDS> {

        @BindView(R.id.rl_root)
        View rl_root;
        @BindView(R.id.iv_delete_label_icon)
        View iv_delete_label_icon;
        @BindView(R.id.tv_label_name)
        TextView tv_label_name;
        @BindView(R.id.iv_select_label)
        View iv_select_label;

        public DetailLabelHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(LabelDS labelDS) {
            tv_label_name.setText(labelDS.valName);
            if (selectedLabelDSList.contains(labelDS)) {
                iv_delete_label_icon.setVisibility(View.INVISIBLE);
            } else {
                iv_delete_label_icon.setVisibility(View.INVISIBLE);
            }
            // A new listener is set on each bind, so a recycled item view always acts on the label
            // it currently shows.
            itemView.setOnClickListener(new LabelClickListener(ChooseGroupLabelActivity.this, labelDS));
            // The category is parsed as an index from 0 to 6. In edit mode the tick is hidden and
            // the delete icon shows only for custom labels, matching LabelClickListener, which
            // deletes only those. Otherwise the delete icon is hidden and the tick follows
            // isSelect.
            switch (Integer.parseInt(labelDS.category)) {
                case 0:
                    if (toEditEmotional) {
                        iv_select_label.setVisibility(View.INVISIBLE);
                        if (labelDS.isSystem) {
                            iv_delete_label_icon.setVisibility(View.INVISIBLE);
                        } else {
                            iv_delete_label_icon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        iv_delete_label_icon.setVisibility(View.INVISIBLE);
                        if (labelDS.isSelect) {
                            iv_select_label.setVisibility(View.VISIBLE);
                        } else {
                            iv_select_label.setVisibility(View.INVISIBLE);
                        }
                    }
                    break;
                case 1:
                    if (toEditInteresting) {
                        iv_select_label.setVisibility(View.INVISIBLE);
                        if (labelDS.isSystem) {
                            iv_delete_label_icon.setVisibility(View.INVISIBLE);
                        } else {
                            iv_delete_label_icon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        iv_delete_label_icon.setVisibility(View.INVISIBLE);
                        if (labelDS.isSelect) {
                            iv_select_label.setVisibility(View.VISIBLE);
                        } else {
                            iv_select_label.setVisibility(View.INVISIBLE);
                        }
                    }
                    break;
                case 2:
                    if (toEditLife) {
                        iv_select_label.setVisibility(View.INVISIBLE);
                        if (labelDS.isSystem) {
                            iv_delete_label_icon.setVisibility(View.INVISIBLE);
                        } else {
                            iv_delete_label_icon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        iv_delete_label_icon.setVisibility(View.INVISIBLE);
                        if (labelDS.isSelect) {
                            iv_select_label.setVisibility(View.VISIBLE);
                        } else {
                            iv_select_label.setVisibility(View.INVISIBLE);
                        }
                    }
                    break;
                case 3:
                    if (toEditPlaying) {
                        iv_select_label.setVisibility(View.INVISIBLE);
                        if (labelDS.isSystem) {
                            iv_delete_label_icon.setVisibility(View.INVISIBLE);
                        } else {
                            iv_delete_label_icon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        iv_delete_label_icon.setVisibility(View.INVISIBLE);
                        if (labelDS.isSelect) {
                            iv_select_label.setVisibility(View.VISIBLE);
                        } else {
                            iv_select_label.setVisibility(View.INVISIBLE);
                        }
                    }
                    break;
                case 4:
                    if (toEditExercise) {
                        iv_select_label.setVisibility(View.INVISIBLE);
                        if (labelDS.isSystem) {
                            iv_delete_label_icon.setVisibility(View.INVISIBLE);
                        } else {
                            iv_delete_label_icon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        iv_delete_label_icon.setVisibility(View.INVISIBLE);
                        if (labelDS.isSelect) {
                            iv_select_label.setVisibility(View.VISIBLE);
                        } else {
                            iv_select_label.setVisibility(View.INVISIBLE);
                        }
                    }
                    break;
                case 5:
                    if (toEditOutDoors) {
                        iv_select_label.setVisibility(View.INVISIBLE);
                        if (labelDS.isSystem) {
                            iv_delete_label_icon.setVisibility(View.INVISIBLE);
                        } else {
                            iv_delete_label_icon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        iv_delete_label_icon.setVisibility(View.INVISIBLE);
                        if (labelDS.isSelect) {
                            iv_select_label.setVisibility(View.VISIBLE);
                        } else {
                            iv_select_label.setVisibility(View.INVISIBLE);
                        }
                    }
                    break;
                case 6:
                    if (toEditVocation) {
                        iv_select_label.setVisibility(View.INVISIBLE);
                        if (labelDS.isSystem) {
                            iv_delete_label_icon.setVisibility(View.INVISIBLE);
                        } else {
                            iv_delete_label_icon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        iv_delete_label_icon.setVisibility(View.INVISIBLE);
                        if (labelDS.isSelect) {
                            iv_select_label.setVisibility(View.VISIBLE);
                        } else {
                            iv_select_label.setVisibility(View.INVISIBLE);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Creates or deletes one custom label on the server, chosen by labelId: null means create, and
     * any other value means delete that id. The same JSON body is sent either way, with userId,
     * category, valName, the current local time as yyyy-MM-dd HH:mm:ss and isUserCreate 0. The
     * loading dialog shown here is closed in both callbacks.
     */
    private void editLabelByServer(final LabelDS labelDS) {
        loadingDialog.show();
        Map<String, Object> hashMap = new HashMap<>();
        String url;
        if (labelDS.labelId != null) {
            url = "http://www.app-server.example/rice-main-business/corwd/user/lable/delete";
            hashMap.put("id", labelDS.labelId);
        } else {
            url = "http://www.app-server.example/rice-main-business/corwd/user/lable/create";
        }
        hashMap.put("userId", FanMiCache.getAccount());
        hashMap.put("category", labelDS.category);
        hashMap.put("valName", labelDS.valName);
        hashMap.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        hashMap.put("isUserCreate", 0);
        String jsonStr = gson.toJson(hashMap);
        OkGo.<String>post(url).tag(this)
                .upJson(jsonStr)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("responselabel", response.body());
                        // Only code 200 changes local state. Any other code just closes the
                        // loading dialog and leaves the lists as they were.
                        PostGroupLabelResponse postGroupLabelResponse = gson.fromJson(response.body(), PostGroupLabelResponse.class);
                        if (postGroupLabelResponse.code == 200) {
                            if (labelDS.labelId != null) {
                                // Delete path: removes the row from the local database, then from
                                // its category's list, and passes the updated list to that
                                // category's adapter through replace.
                                labelDS.delete();
                                // 删除的标签属于其自身分类，而不是最近一次新增的分类
                                String typeName = systemLabelTypeName[Integer.parseInt(labelDS.category)];
                                detailLabelMap.get(typeName).remove(labelDS);
                                detailLabelAdapterMap.get(typeName).replace(detailLabelMap.get(typeName));
                            } else {
                                // Create path: the server's id becomes the labelId, so a later tap
                                // in edit mode sends this label for deletion. Saving it locally
                                // makes initData load it again next time. For example, a label
                                // created from row "2" with returned id 57 gets labelId "57" and
                                // is appended to the third list.
                                labelDS.labelId = "" + postGroupLabelResponse.msg.id;
                                LogUtil.d("labelDS", gson.toJson(labelDS));
                                labelDS.save();
                                // This query's result is only logged.
                                List<LabelDS> categoryLabels = DataSupport.where("userId=? and category=?",
                                        FanMiCache.getAccount(), labelDS.category).find(LabelDS.class);
                                LogUtil.d("labelDS1", gson.toJson(categoryLabels));
                                detailLabelMap.get(systemLabelTypeName[addWhat]).add(labelDS);
                                detailLabelAdapterMap.get(systemLabelTypeName[addWhat]).replace(detailLabelMap.get(systemLabelTypeName[addWhat]));
                            }
                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a failed request nothing local changes, and a toast reports the
                        // failure.
                        loadingDialog.dismiss();
                        Toast.makeText(ChooseGroupLabelActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
