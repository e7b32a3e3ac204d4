/*
 * Shows a hot-topics screen: a header for one featured topic, a list of eleven topic rows built
 * locally, and a search box that swaps the scrolling content for a results list. onCreate runs
 * initData, initUI and initEvent in that order. initUI binds the views and fills the header and
 * list, and initEvent then hangs click listeners and a text watcher on those bound views. Three
 * parallel eleven-entry arrays map a topic type index to its icon, name and colour, and the header
 * and every row read them by that same index. Tapping a row or the header opens
 * DetailHotTalkingInfoActivity with a HotTalkingBean.
 */
package com.veltazo.app.fm.ui.activity.main.find.hot;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.service.HotTalkingBean;
import com.veltazo.app.fm.common.util.AndroidDateFormate;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.common.util.glide.GlideRoundTransform;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

/**
 * 热门话题
 * **/
public class HotTalkingActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.ivTitleBackIcon)
    View ivTitleBackIcon;

    @BindView(R.id.ivHint)
    View ivHint;

    @BindView(R.id.ivCleanContent)
    View ivCleanContent;

    @BindView(R.id.etContent)
    EditText etContent;

    @BindView(R.id.tvSearch)
    View tvSearch;


    @BindView(R.id.btnCollect)
    Button btnCollect;

    @BindView(R.id.btnAttention)
    Button btnAttention;


    @BindView(R.id.rlTodayHot)
    View rlTodayHot;

    @BindView(R.id.tvTodayTitle)
    TextView tvTodayTitle;

    @BindView(R.id.ivTodayHotType)
    ImageView ivTodayHotType;


    @BindView(R.id.tvTodayContent)
    TextView tvTodayContent;

    @BindView(R.id.tvTodayType)
    TextView tvTodayType;

    @BindView(R.id.tvCommentCount)
    TextView tvCommentCount;


    @BindView(R.id.rcvHotShow)
    RecyclerView rcvHotShow;


    @BindView(R.id.rcvSearchResult)
    RecyclerView rcvSearchResult;

    @BindView(R.id.svRoot)
    View svRoot;



    /**
     * Icons per topic type. This array, talkingTypeName and talkingTypeColor are indexed together
     * and each holds 11 entries, so a talkingType must be 0 to 10 or the lookup throws
     * ArrayIndexOutOfBoundsException. For example, type 5 gives hot_talking_history, "历史" and
     * talkingHistoryColor.
     */
    private int[] talkingTypeIcon=new int[]{R.drawable.hot_talking_animal,R.drawable.hot_talking_culture,
                                            R.drawable.hot_talking_emotion,R.drawable.hot_talking_fashion,
                                            R.drawable.hot_talking_health,R.drawable.hot_talking_history,
                                            R.drawable.hot_talking_infant,R.drawable.hot_talking_literature,
                                            R.drawable.hot_talking_person,R.drawable.hot_talking_sciense,
                                            R.drawable.hot_talking_travel};


    /**
     * Display names in the same order as the icons; rows put "#" in front of the chosen name.
     */
    private String[] talkingTypeName=new String[]{"宠物","文化","情感","时尚","健康","历史",
                                                 "母婴","文学","人物", "科技","旅游"};

    /**
     * Colour resource ids, not colour values; they are resolved through getResources().getColor
     * before being set as text colour.
     */
    private int[] talkingTypeColor={R.color.talkingAnimalColor,R.color.talkingCultureColor,
                                    R.color.talkingEmotionalColor,R.color.talkingFashionColor,
                                    R.color.talkingHealthColor,R.color.talkingHistoryColor,
                                    R.color.talkingInfantColor,R.color.talkingLiteratureColor,
                                    R.color.talkingPersonColor,R.color.talkingScienceColor,
                                    R.color.talkingTravelColor
                                    };

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come first because binding reads from the window's decor view, and
        // initUI must run before initEvent because ButterKnife.bind inside initUI assigns the
        // fields initEvent attaches listeners to; in the other order those fields would still be
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_talking);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);

        //今日热点的初始化信息
        GlideUtil.load(this,talkingTypeIcon[0],ivTodayHotType,new RequestOptions().transforms(new GlideRoundTransform()));
        // The header always shows type 0, taking its icon, colour and name from index 0 of the
        // three arrays.
        tvTodayType.setTextColor(getResources().getColor(talkingTypeColor[0]));
        tvTodayType.setText(talkingTypeName[0]);

        //热门内容区域初始化
        rcvHotShow.setHasFixedSize(true);
        rcvHotShow.setNestedScrollingEnabled(false);
        rcvHotShow.setLayoutManager(new LinearLayoutManager(this));
        List<HotTalkingBean> demoList=new ArrayList<>();
        // Builds eleven beans whose talkingType runs 0 to 10, exactly the range the type arrays
        // cover; commentCount equals the index, so row 7 shows "7条互动".
        for(int i=0;i<11;i++){
            HotTalkingBean hotTalkingBean=new HotTalkingBean();
            hotTalkingBean.talkingType=i;
            hotTalkingBean.commentCount=i;
            hotTalkingBean.content=i+"     啊圣诞节哦我安排讲道理看菜son等着您猜是单号is好多年了可能Casio带回来卡萨诺从我爱仕达历史课";
            hotTalkingBean.title=i+"爱仕达侧脑室阿萨德迷你跑的";
            demoList.add(hotTalkingBean);
        }
        // The adapter is filled before it is attached, so the list has all eleven rows from its
        // first layout.
        HotTalkingAdapter hotTalkingAdapter=new HotTalkingAdapter();
        hotTalkingAdapter.add(demoList);
        rcvHotShow.setAdapter(hotTalkingAdapter);



    }

    @Override
    protected void initEvent() {
        ivTitleBackIcon.setOnClickListener(this);
        ivCleanContent.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        btnCollect.setOnClickListener(this);
        btnAttention.setOnClickListener(this);
        rlTodayHot.setOnClickListener(this);
        // Keeps the search and clear controls in step with the input: shown while any text is
        // present, hidden when it is empty.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing "a" gives length 1 and shows both; setText("") from the clear or back
                // actions re-enters here with length 0 and hides them.
                if(etContent.getText().toString().length()>0){
                    tvSearch.setVisibility(View.VISIBLE);
                    ivCleanContent.setVisibility(View.VISIBLE);
                }else{
                    tvSearch.setVisibility(View.GONE);
                    ivCleanContent.setVisibility(View.GONE);
                }
            }
        });



        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; returning false in every case
                // leaves the event to the editor's default handling.
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    //触发搜索热点内容事件
                    toSearchHotTalkingContent();
                }
                return false;
            }
        });
    }


    /**
     * 执行搜索操作
     * */
    private void toSearchHotTalkingContent() {
        // Search only swaps which area is visible, hiding the main scroll content and showing the
        // result list; the typed text is not read here.
        svRoot.setVisibility(View.GONE);
        rcvSearchResult.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id; an id not listed matches no case and does nothing.
        switch (v.getId()){
            case R.id.tvSearch:
                //触发搜索热点内容事件
                toSearchHotTalkingContent();
                break;
            case R.id.ivTitleBackIcon:
                // The keyboard is closed in both branches. While results are visible, back returns
                // to the main content and clears the query instead of leaving; otherwise it
                // finishes the activity.
                KeyboardUtil.closeKeyboard(etContent,HotTalkingActivity.this);
                if (rcvSearchResult.getVisibility()==View.VISIBLE){
                    rcvSearchResult.setVisibility(View.GONE);
                    svRoot.setVisibility(View.VISIBLE);
                    // Clearing the text also runs afterTextChanged, which hides the search and
                    // clear controls.
                    etContent.setText("");
                }else{
                    finish();
                }
                break;
            case R.id.ivCleanContent:
                // Emptying the field hides this clear icon and the search button through the text
                // watcher.
                etContent.setText("");
                break;

            case R.id.btnCollect:
                Intent intent=new Intent(this,MyTalkingFavoriteActivity.class);
                startActivity(intent);
            break;

            case R.id.btnAttention:
                Intent attentionIntent=new Intent(this,MyTalkingAttentionActivity.class);
                startActivity(attentionIntent);
                break;

            // The detail screen gets a bean built here with talkingType 5 and a comment count of
            // 999, independent of what the header views show.
            case R.id.rlTodayHot://今日热点中
                //触发跳转事件
                HotTalkingBean hotTalkingBean=new HotTalkingBean();
                hotTalkingBean.title="as电话卡山东矿机哈萨克接电话卡机是";
                hotTalkingBean.talkingType=5;
                hotTalkingBean.commentCount=999;
                hotTalkingBean.content="sadjaslkjdlkasdlkhnahslkndlansdknasdkb啊可接受的科技阿巴斯的空间吧科技部";
                DetailHotTalkingInfoActivity.actionStar(this,hotTalkingBean);
                break;
        }
    }



    /**
     * Row holder for item_hot_talking; onBind fills every field from one bean, so that bean's
     * talkingType must lie in 0 to 10.
     */
    class HotTalkingHolder extends RecyclerAdapter.ViewHolder<HotTalkingBean>{

        @BindView(R.id.ivTalkingType)
        ImageView ivTalkingType;

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.tvContent)
        TextView tvContent;

        @BindView(R.id.tvTime)
        TextView tvTime;

        @BindView(R.id.tvTalkingType)
        TextView tvTalkingType;

        @BindView(R.id.tvContentCount)
        TextView tvContentCount;




        public HotTalkingHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final HotTalkingBean hotTalkingBean) {
            //确定热点的类型的图标
            GlideUtil.load(HotTalkingActivity.this,talkingTypeIcon[hotTalkingBean.talkingType],ivTalkingType,new RequestOptions().transforms(new GlideRoundTransform()));
            //确定标题内容
            tvTitle.setText(hotTalkingBean.title);

            //确定热点的部分内容信息
            tvContent.setText(hotTalkingBean.content);
            //确定占位时间位置
            Date nowDate=new Date();
            // The time shown is taken at bind time, not from the bean, so every bind shows the
            // current minute.
            tvTime.setText(AndroidDateFormate.JudgMentShowFormate(GeneralUtil.dataToStringForLineTypeForMinute(nowDate)));
            tvTalkingType.setText("#"+talkingTypeName[hotTalkingBean.talkingType]);
            // Type 3, for example, gives "#时尚" in talkingFashionColor.
            tvTalkingType.setTextColor(getResources().getColor(talkingTypeColor[hotTalkingBean.talkingType]));
            tvContentCount.setText(hotTalkingBean.commentCount+"条互动");

            // A fresh listener is set on each bind so a click opens the detail screen for the bean
            // this row now shows, not one from an earlier bind.
            itemView.setOnClickListener(new  View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击其中项目跳转到单个热点数据
                    DetailHotTalkingInfoActivity.actionStar(HotTalkingActivity.this,hotTalkingBean);
                }
            });

        }
    }


    /**
     * Adapter for the hot list; every item gets the same layout and a HotTalkingHolder.
     */
    public class HotTalkingAdapter extends RecyclerAdapter<HotTalkingBean> {

        @Override
        protected ViewHolder<HotTalkingBean> onCreateViewHolder(View root, int viewType) {
            return new HotTalkingHolder(root);
        }

        @Override
        protected int getItemViewType(int position, HotTalkingBean hotTalkingBean) {
            // The layout id is used as the view type, and every position returns the same one.
            return R.layout.item_hot_talking;
        }


    }
}
