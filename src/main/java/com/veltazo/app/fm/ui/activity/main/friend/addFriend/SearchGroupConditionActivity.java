/*
 * Shows seven fixed categories of group labels as wrapping lists, plus a numeric search box, and
 * opens SearchGroupResultActivity with either a tapped label or the typed text. onCreate sets the
 * layout and then calls three steps in order. initData turns each string array into a list of
 * LabelDS, initUI binds the views and feeds each list to its own adapter, and initEvent wires the
 * title button, the clear button and the keyboard search action. initData must run before initUI
 * because the adapters read the lists, and initUI must run before initEvent because binding fills
 * the view fields that initEvent uses.
 */
package com.veltazo.app.fm.ui.activity.main.friend.addFriend;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.LabelDS;
import com.veltazo.app.fm.common.widget.recyclerView.AutoLineFeedLayoutManager;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

public class SearchGroupConditionActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tvTitleEndTxt)
    TextView tvTitleEndTxt;

    @BindView(R.id.etContent)
    EditText searchContent;

    @BindView(R.id.ivCleanContent)
    View cancelSearch;

    //显示数据
    @BindView(R.id.svRoot)
    View sv_label_show;

    @BindView(R.id.rcv_emotional_label)
    RecyclerView rcv_emotional_label;//情感
    @BindView(R.id.rcv_interesting_label)
    RecyclerView rcv_interesting_label;//兴趣爱好
    @BindView(R.id.rcv_life_label)
    RecyclerView rcv_life_label;//生活品味
    @BindView(R.id.rcv_playing_label)
    RecyclerView rcv_playing_label;//休闲娱乐
    @BindView(R.id.rcv_exercise_label)
    RecyclerView rcv_exercise_label;//体育运动
    @BindView(R.id.rcv_outdoors_label)
    RecyclerView rcv_outdoors_label;//户外
    @BindView(R.id.rcv_vocation_label)
    RecyclerView rcv_vocation_label;//职业发展


    /**
     * Filled by initData with one LabelDS per array entry, in array order, and handed to the
     * matching adapter in initUI.
     */
    private List<LabelDS> emotionalLabelDSList;//情感
    private List<LabelDS> interestingLabelDSList;//兴趣爱好
    private List<LabelDS> lifeLabelDSList;//生活品味
    private List<LabelDS> playingLabelDSList;//休闲娱乐
    private List<LabelDS> exerciseLabelDSList;//体育运动
    private List<LabelDS> outDoorsLabelDSList;//户外活动
    private List<LabelDS> vocationLabelDSList;//职业发展


    /**
     * Created in initUI; each adapter serves exactly one RecyclerView.
     */
    private GroupLabelAdapter emotionalLabelAdapter;//情感
    private GroupLabelAdapter interestingLabelAdapter;//兴趣爱好
    private GroupLabelAdapter lifeLabelAdapter;//生活品味
    private GroupLabelAdapter playingLabelAdapter;//休闲娱乐
    private GroupLabelAdapter exerciseLabelAdapter;//体育运动
    private GroupLabelAdapter outdoorsLabelAdapter;//户外活动
    private GroupLabelAdapter vocationLabelAdapter;//职业发展



    /**
     * Array order is display order. A name found in two arrays, as playingArray and exerciseArray
     * share one entry, becomes two separate LabelDS objects, one per category.
     */
    String[] emotionalArray = {"70后", "80后", "90后", "聚会", "交友", "同城同乡", "情感", "00后"};
    String[] interestingArray = {"纹身", "收藏", "文学", "摄影", "音乐", "动漫", "舞蹈", "数码", "游戏", "粉丝"};
    String[] lifeArray = {"狗", "花草", "宗教", "宠物", "茶文化", "家居", "健康养生", "心理学", "母婴", "时尚", "购物交易", "美容", "车友"};
    String[] playingArray = {"麻将", "棋牌", "游泳", "星座", "K歌", "泡吧", "美食"};
    String[] exerciseArray = {"羽毛球", "跑步", "健身", "游泳", "台球", "篮球", "足球"};
    String[] outDoorsArray = {"垂钓", "徒步", "登山", "露营", "自驾", "骑行"};
    String[] vocationArray = {"建筑工程", "投资理财", "创业", "公益", "娱乐", "军事", "法律", "卫生", "互联网", "教育"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI, since ButterKnife.bind looks the views up in it.
        setContentView(R.layout.activity_search_group_condition);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        // Fills every @BindView field; before this line all the view fields are null.
        ButterKnife.bind(this);

        // One stateless decoration is shared by all seven lists. With 15 on every side, two
        // neighbouring labels end up 15 + 15 = 30 pixels apart.
        SpaceBaseItemDecoration space = new SpaceBaseItemDecoration(15);

        //情感
        AutoLineFeedLayoutManager emotionalLabelLayout = new AutoLineFeedLayoutManager();
        // Lets the RecyclerView size itself from its content, so each category list takes the
        // height its wrapped rows need.
        emotionalLabelLayout.setAutoMeasureEnabled(true);
        rcv_emotional_label.setLayoutManager(emotionalLabelLayout);
        emotionalLabelAdapter = new GroupLabelAdapter();
        // Passes the list built in initData; if initData had not run first, this would still be
        // null.
        emotionalLabelAdapter.add(emotionalLabelDSList);
        rcv_emotional_label.addItemDecoration(space);
        rcv_emotional_label.setAdapter(emotionalLabelAdapter);

        //兴趣爱好
        AutoLineFeedLayoutManager interestingLabelLayout = new AutoLineFeedLayoutManager();
        interestingLabelLayout.setAutoMeasureEnabled(true);
        rcv_interesting_label.setLayoutManager(interestingLabelLayout);
        interestingLabelAdapter = new GroupLabelAdapter();
        interestingLabelAdapter.add(interestingLabelDSList);
        rcv_interesting_label.addItemDecoration(space);
        rcv_interesting_label.setAdapter(interestingLabelAdapter);

        //生活品质
        AutoLineFeedLayoutManager lifeLabelLayout = new AutoLineFeedLayoutManager();
        lifeLabelLayout.setAutoMeasureEnabled(true);
        rcv_life_label.setLayoutManager(lifeLabelLayout);
        lifeLabelAdapter = new GroupLabelAdapter();
        lifeLabelAdapter.add(lifeLabelDSList);
        rcv_life_label.addItemDecoration(space);
        rcv_life_label.setAdapter(lifeLabelAdapter);

        //休闲娱乐
        AutoLineFeedLayoutManager playingLabelLayout = new AutoLineFeedLayoutManager();
        playingLabelLayout.setAutoMeasureEnabled(true);
        rcv_playing_label.setLayoutManager(playingLabelLayout);
        playingLabelAdapter = new GroupLabelAdapter();
        playingLabelAdapter.add(playingLabelDSList);
        rcv_playing_label.addItemDecoration(space);
        rcv_playing_label.setAdapter(playingLabelAdapter);

        //体育运动
        AutoLineFeedLayoutManager exerciseLabelLayout = new AutoLineFeedLayoutManager();
        exerciseLabelLayout.setAutoMeasureEnabled(true);
        rcv_exercise_label.setLayoutManager(exerciseLabelLayout);
        exerciseLabelAdapter = new GroupLabelAdapter();
        exerciseLabelAdapter.add(exerciseLabelDSList);
        rcv_exercise_label.addItemDecoration(space);
        rcv_exercise_label.setAdapter(exerciseLabelAdapter);

        //户外活动
        AutoLineFeedLayoutManager outdoorsLabelLayout = new AutoLineFeedLayoutManager();
        outdoorsLabelLayout.setAutoMeasureEnabled(true);
        rcv_outdoors_label.setLayoutManager(outdoorsLabelLayout);
        outdoorsLabelAdapter = new GroupLabelAdapter();
        outdoorsLabelAdapter.add(outDoorsLabelDSList);
        rcv_outdoors_label.addItemDecoration(space);
        rcv_outdoors_label.setAdapter(outdoorsLabelAdapter);

        //职业发展
        AutoLineFeedLayoutManager vocationLabelLayout = new AutoLineFeedLayoutManager();
        vocationLabelLayout.setAutoMeasureEnabled(true);
        rcv_vocation_label.setLayoutManager(vocationLabelLayout);
        vocationLabelAdapter = new GroupLabelAdapter();
        vocationLabelAdapter.add(vocationLabelDSList);
        rcv_vocation_label.addItemDecoration(space);
        rcv_vocation_label.setAdapter(vocationLabelAdapter);


    }

    @Override
    protected void initEvent() {
        tvTitleEndTxt.setOnClickListener(this);
        cancelSearch.setOnClickListener(this);
        searchContent.setHint("请输入群号");
        // TYPE_CLASS_NUMBER switches the box to numeric input, overriding whatever input type the
        // layout set.
        searchContent.setInputType(InputType.TYPE_CLASS_NUMBER);
        searchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear button only while the box holds text: typing "1" makes it
                // visible, and deleting back to "" hides it. The watcher runs only when the text
                // changes.
                if (searchContent.getText().toString().length() <= 0) {
                    cancelSearch.setVisibility(View.GONE);
                } else {
                    cancelSearch.setVisibility(View.VISIBLE);
                }
            }
        });
        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; other editor actions do
                // nothing here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 进入搜索结果页面
                    SearchGroupResultActivity.actionStar(SearchGroupConditionActivity.this
                            , null, searchContent.getText().toString());
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // also runs.
                return false;
            }
        });
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void initData() {

        //情感
        emotionalLabelDSList = new ArrayList<>();
        for (String name :
                emotionalArray) {
            LabelDS labelDS = new LabelDS();
            // Only valName is set; every other LabelDS field keeps its default value.
            labelDS.valName = name;
            emotionalLabelDSList.add(labelDS);
        }

        //兴趣爱好
        interestingLabelDSList = new ArrayList<>();
        for (String name :
                interestingArray) {
            LabelDS labelDS = new LabelDS();
            labelDS.valName = name;
            interestingLabelDSList.add(labelDS);
        }

        //生活品味
        lifeLabelDSList = new ArrayList<>();
        for (String name :
                lifeArray) {
            LabelDS labelDS = new LabelDS();
            labelDS.valName = name;
            lifeLabelDSList.add(labelDS);
        }

        //休闲娱乐
        playingLabelDSList = new ArrayList<>();
        for (String name :
                playingArray) {
            LabelDS labelDS = new LabelDS();
            labelDS.valName = name;
            playingLabelDSList.add(labelDS);
        }

        //体育运动
        exerciseLabelDSList = new ArrayList<>();
        for (String name :
                exerciseArray) {
            LabelDS labelDS = new LabelDS();
            labelDS.valName = name;
            exerciseLabelDSList.add(labelDS);
        }

        //户外活动
        outDoorsLabelDSList = new ArrayList<>();
        for (String name :
                outDoorsArray) {
            LabelDS labelDS = new LabelDS();
            labelDS.valName = name;
            outDoorsLabelDSList.add(labelDS);
        }

        //职业发展
        vocationLabelDSList = new ArrayList<>();
        for (String name :
                vocationArray) {
            LabelDS labelDS = new LabelDS();
            labelDS.valName = name;
            vocationLabelDSList.add(labelDS);
        }
    }

    @Override
    public void onClick(View v) {
        cancelSearch.setVisibility(View.VISIBLE);
        switch (v.getId()) {
            case R.id.tvTitleEndTxt:
                // Hides the keyboard tied to the search box while it is still attached, then
                // closes the screen.
                KeyboardUtil.closeKeyboard(searchContent, this);
                finish();
                break;
            case R.id.ivCleanContent:
                // setText("") fires the TextWatcher, whose length check of 0 hides the clear
                // button again.
                searchContent.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Gives each item the same margin on all four sides, in pixels, which is the unit of the
     * offsets set in getItemOffsets.
     */
    public class SpaceBaseItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceBaseItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            // Both axes get the margin, so a wrapped row also sits 30 pixels below the one above
            // it.
            outRect.top = space;
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;

        }
    }

    public class GroupLabelAdapter extends RecyclerAdapter<LabelDS> {

        @Override
        protected int getItemViewType(int position, LabelDS labelDS) {
            // Every position returns this one layout id as its view type, so all labels share one
            // layout and one holder class.
            return R.layout.item_group_label_when_create_group;
        }

        @Override
        protected ViewHolder<LabelDS> onCreateViewHolder(View root, int viewType) {
            return new GroupLabelHolder(root);
        }

    }


    /**
     * Declared as an inner class, not static, so a click can start the result screen from the
     * enclosing activity.
     */
    class GroupLabelHolder extends RecyclerAdapter.ViewHolder<LabelDS> {

        @BindView(R.id.rl_root)
        View rl_root;
        @BindView(R.id.tv_label_name)
        TextView tv_label_name;
        @BindView(R.id.iv_select_label)
        View iv_select_label;

        public GroupLabelHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(LabelDS labelDS) {
            tv_label_name.setText(labelDS.valName);

            rl_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Label search: the tapped LabelDS is passed with null text, the opposite of
                    // the keyboard path.
                    SearchGroupResultActivity.actionStar(SearchGroupConditionActivity.this
                            , labelDS, null);
                }
            });
        }

    }


}
