/*
 * Shows a paged, pull-to-refresh list of skill postings fetched from the backend, with a sort
 * panel, a filter dialog and a per-row button to book the poster. onCreate builds the lists, binds
 * views and adapters, then registers for EventBus events and loads page one. getSkillByServer is
 * the single loader, used by refresh, load-more, the sort choice and a service-type event, and it
 * shares currentPage, totalPage and taskBeanList with those callers. Each SkillHolder row renders
 * user data, up to five thumbnails and prices. Its book button fetches the user's own requests
 * through requestMyNeedByServer before opening a dialog to pick one.
 */
package com.veltazo.app.fm.ui.activity.main.find.service;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.AllSkill;
import com.veltazo.app.fm.bean.ServiceTypeBean;
import com.veltazo.app.fm.bean.TaskBean;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.bean.perfect.AccurateSearchCondition;
import com.veltazo.app.fm.bean.service.MyNeedInfo;
import com.veltazo.app.fm.bean.service.Service;
import com.veltazo.app.fm.common.album.ShowBigPictureActivity;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.glide.GlideRoundTransform;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.ChooseOrderToAcceptOneSkillDialog;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.TaskLimitDialog;
import com.veltazo.app.fm.eventBus.HomeServiceEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity handles clicks on the back, sort, limit and type bars itself; row, thumbnail and
 * popup clicks use their own listeners.
 */
public class FindSkillActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.flRoot)
    FrameLayout flRoot;
    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.rlSort)
    View rlSort;
    /**
     * rcvSort and flRoot are shown and hidden together as the sort panel.
     */
    @BindView(R.id.rcvSort)
    RecyclerView rcvSort;
    @BindView(R.id.rlLimit)
    View rlLimit;
    @BindView(R.id.rlType)
    View rlType;
    @BindView(R.id.rcvShowTask)
    RecyclerView rcvShowTask;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private SortAdapter sortAdapter;
    private TaskLimitDialog taskLimitDialog;
    private SkillAdapter taskAdapter;
    /**
     * typeId of the chosen sort row, from 0 to 3 as built in initUI. SortHolder draws the check
     * mark on the row whose id matches.
     */
    private int selectedSortId = 0;
    /**
     * Backing list for taskAdapter. getSkillByServer empties it on page-one loads and appends each
     * page's results before handing it to the adapter.
     */
    private List<TaskBean> taskBeanList;
    private List<String> hadAcceptTaskIdList;


    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    //下拉刷新上拉加载代码
    private int defaultPage = 1;        //初始化要请求的页码数
    private int currentPage = 1;        //当前已经请求的页码数
    /**
     * Stays 0 until the first successful response, so a load-more before then stops at once
     * without a request.
     */
    private int totalPage;             //服务器返回的最多有多少页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_skill);
        // initData must run before initUI, which hands taskBeanList to the new adapter. initEvent
        // comes last because it starts the first request, whose callback uses that adapter.
        initData();
        initUI();
        initEvent();
    }

    private View moreSettingView;
    private PopupWindow moreSettingPopupWindow;

    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("查找服务");

         // Built once and reused for every tap on the limit bar, starting from an empty search
         // condition.
         taskLimitDialog = new TaskLimitDialog(this, new AccurateSearchCondition(),1);
        taskLimitDialog.setCancelable(true);

        rcvSort.setLayoutManager(new LinearLayoutManager(this));
        sortAdapter = new SortAdapter();
        String[] sortNames = {"综合", "热度", "距离", "发布时间"};
        List<ServiceTypeBean> sortTypeList = new ArrayList<>();
        // Each sort row's typeId is its index in sortNames, so the row at index 0 matches the
        // initial selectedSortId and starts checked.
        for (int i = 0; i < sortNames.length; i++) {
            ServiceTypeBean sortType = new ServiceTypeBean();
            sortType.typeId = i;
            sortType.typeName = sortNames[i];
            sortTypeList.add(sortType);
        }
        sortAdapter.add(sortTypeList);
        rcvSort.setAdapter(sortAdapter);

        rcvShowTask.setLayoutManager(new LinearLayoutManager(this));
        taskAdapter = new SkillAdapter();
        taskAdapter.add(taskBeanList);
        rcvShowTask.setAdapter(taskAdapter);
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        rlLimit.setOnClickListener(this);
        rlType.setOnClickListener(this);
        rlSort.setOnClickListener(this);


        // Registered here and unregistered in onDestroy; onEvent receives HomeServiceEvent posts
        // only while registered.
        EventBus.getDefault().register(this);
        //刷新事件
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = defaultPage;//重置为初始页码
                getSkillByServer(defaultPage, refreshLayout);
                LogUtil.d("currentPage", "" + currentPage);
            }
        });
        //加载更多事件
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the check and undone when it passes totalPage. For
                // example, with totalPage 3 and currentPage 3 it becomes 4, the load-more spinner
                // stops, and currentPage goes back to 3 with no request sent.
                currentPage++;
                LogUtil.d("currentPage", "" + currentPage);
                if (currentPage > totalPage) {
                    refreshLayout.finishLoadMore();
                    currentPage--;//本地页码还原一下
                    return;
                }
                getSkillByServer(currentPage, refreshLayout);
            }
        });
        loadingDialog.show();
        // The first load passes no refresh layout, so its callbacks only close the loading dialog.
        getSkillByServer(defaultPage, null);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before the base teardown keeps events from reaching an activity that is
        // being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        taskBeanList = new ArrayList<>();
        hadAcceptTaskIdList = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTitleBack: {
                finish();
                break;
            }
            case R.id.rlSort: {
                // The sort bar toggles the panel: flRoot follows rcvSort, so both are visible or
                // both are hidden.
                if (rcvSort.getVisibility() == View.VISIBLE) {
                    flRoot.setVisibility(View.GONE);
                    rcvSort.setVisibility(View.GONE);
                } else {
                    flRoot.setVisibility(View.VISIBLE);
                    rcvSort.setVisibility(View.VISIBLE);
                }
                break;
            }
            case R.id.rlLimit: {
                 taskLimitDialog.show();
                break;
            }
            case R.id.rlType: {
                ChooseTaskTypeActivity.actionStar(this,3);
                break;
            }
        }
    }

    //接收选择服务类型及约TA结果的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeServiceEvent homeServiceEvent) {
        // A service-type choice reloads from page one, resetting currentPage first so the callback
        // treats it as a refresh. A successful booking only redraws the existing rows and shows a
        // toast, with no new request.
        switch (homeServiceEvent.eventType) {
            case "select_service_type": {
                currentPage = defaultPage;
                loadingDialog.show();
                getSkillByServer(defaultPage, null);
               break;
            }
            case  "accept_task_succeed":{
                //刷新列表显示
                taskAdapter.notifyDataSetChanged();
                Toast.makeText(this,"约TA成功",Toast.LENGTH_SHORT).show();
                taskAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Requests one page for the current account and merges it into taskBeanList. A page equal to
     * defaultPage replaces the list; any other page is appended. totalPage is updated from each
     * successful body. When a refresh layout is passed, whether to finish a refresh or a load-more
     * is decided by currentPage, which callers set before calling, not by page.
     */
    public void getSkillByServer( final int page, final RefreshLayout refreshLayout) {
        OkGo.<String>get("http://www.backend.example/rice-main-business/server/user/action/art/order/query")
                .tag(this)
                .params("userId", FanMiCache.getAccount())
                .params("pageNo",page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AllSkill allSkill=gson.fromJson(response.body(),AllSkill.class);
                        // Cleared for page one before the code is checked. The adapter is handed
                        // the list again only when the code is 200 and msg is present.
                        if(page==defaultPage){
                            taskBeanList.clear();
                        }
                        if(allSkill.code==200){
                            if(allSkill.msg !=null){
                                totalPage = allSkill.msg.totalPage;
                                // Each result is wrapped in a new TaskBean so the adapter works
                                // with TaskBean rows; the server's order is kept.
                                for(int i=0;i<allSkill.msg.results.size();i++){
                                    TaskBean taskBean = new TaskBean();
                                    taskBean.skillResultsBean=allSkill.msg.results.get(i);
                                    taskBeanList.add(taskBean);
                                }

                                // replace hands the adapter the whole accumulated list, so later
                                // pages appear below earlier ones.
                                taskAdapter.replace(taskBeanList);
                            }
                        }
                        loadingDialog.dismiss();
                        if(refreshLayout!=null){
                            if(currentPage==defaultPage){
                                refreshLayout.finishRefresh(true);
                            }else {
                                refreshLayout.finishLoadMore(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        if(refreshLayout!=null){
                            if(currentPage==defaultPage){
                                refreshLayout.finishRefresh(false);
                            }else {
                                refreshLayout.finishLoadMore(false);
                            }
                        }
                        // Undoes the increment made in onLoadMore so the next load-more retries
                        // the same page. Page one needs no undo because refresh and reload set
                        // currentPage directly.
                        if(page!=defaultPage){
                            currentPage--;//本地页码还原一下
                        }
                        Toast.makeText(FindSkillActivity.this.getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Fetches the account's own requests and keeps only those whose requestType equals the
     * posting's artCategory, then opens ChooseOrderToAcceptOneSkillDialog with that subset, which
     * may be empty. The dialog opens only on a 200 code. The loading dialog shown by the caller is
     * dismissed on both the success and error paths.
     */
    private void requestMyNeedByServer(final TaskBean taskBean){
        OkGo.<String>get("http://www.backend.example/rice-main-business/server/user/action/request")
                .tag(this)
                .params("userId",FanMiCache.getAccount())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("我的需求",response.body());
                        MyNeedInfo myNeedInfo=gson.fromJson(response.body(),MyNeedInfo.class);
                        if(myNeedInfo.code==200){
                            List needList=new ArrayList<>();
                            if(myNeedInfo.msg.size()>0){
                                for(int i=0;i<myNeedInfo.msg.size();i++){
                                    if(myNeedInfo.msg.get(i).requestType==taskBean.skillResultsBean.artCategory){
                                        needList.add(myNeedInfo.msg.get(i));
                                    }
                                }
                            }
                            ChooseOrderToAcceptOneSkillDialog chooseOrderToAcceptOneSkillDialog=
                                    new ChooseOrderToAcceptOneSkillDialog(FindSkillActivity.this,taskBean,needList);
                            chooseOrderToAcceptOneSkillDialog.setCancelable(true);
                            chooseOrderToAcceptOneSkillDialog.show();
                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(FindSkillActivity.this,R.string.request_failed,Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Single-layout adapter for the sort panel: every position uses item_for_sort_find_task, and
     * that layout id also serves as the view type.
     */
    private class SortAdapter extends RecyclerAdapter<ServiceTypeBean> {

        @Override
        protected ViewHolder<ServiceTypeBean> onCreateViewHolder(View root, int viewType) {
            return new SortHolder(root);
        }

        @Override
        protected int getItemViewType(int position, ServiceTypeBean serviceTypeBean) {
            return R.layout.item_for_sort_find_task;
        }
    }

    class SortHolder extends RecyclerAdapter.ViewHolder<ServiceTypeBean> {
        @BindView(R.id.tvSortName)
        TextView tvSortName;
        @BindView(R.id.ivSelectedHint)
        ImageView ivSelectedHint;

        public SortHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final ServiceTypeBean serviceTypeBean) {
            tvSortName.setText(serviceTypeBean.typeName);
            // Holders are reused, so visibility is set on both branches; only the row whose typeId
            // equals selectedSortId shows the mark.
            if (selectedSortId == serviceTypeBean.typeId) {
                ivSelectedHint.setVisibility(View.VISIBLE);
            } else {
                ivSelectedHint.setVisibility(View.GONE);
            }

            // Clicking a row records its sort id and redraws every row to move the mark. It then
            // closes the panel and reloads from page one behind the loading dialog. No refresh
            // layout is passed, so no spinner is finished.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //影响数据
                    selectedSortId = serviceTypeBean.typeId;
                    //影响adapter刷新
                    sortAdapter.notifyDataSetChanged();
                    //影响列表显示不显示
                    flRoot.setVisibility(View.GONE);
                    rcvSort.setVisibility(View.GONE);
                    //请求对应排序方式的服务端数据
                    currentPage = defaultPage;
                    loadingDialog.show();
                    getSkillByServer(defaultPage, null);

                }
            });

        }
    }
    /**
     * Every posting row uses item_for_find_skill, whose layout id is also its view type.
     */
    private class SkillAdapter extends RecyclerAdapter<TaskBean> {

        @Override
        protected ViewHolder<TaskBean> onCreateViewHolder(View root, int viewType) {
            return new SkillHolder(root);
        }

        @Override
        protected int getItemViewType(int position, TaskBean taskBean) {
            return R.layout.item_for_find_skill;
        }

    }
    /**
     * Row holder for one posting. FindSkillActivity$SkillHolder_ViewBinding fills its fields, and
     * onBind rewrites the content it shows so a reused row takes this posting's data.
     */
    class SkillHolder extends RecyclerAdapter.ViewHolder<TaskBean> {
        @BindView(R.id.civHead)
         CircleImageView civHead;
        @BindView(R.id.tvName)
         TextView tvName;
        @BindView(R.id.tvPostTime)
         TextView tvPostTime;
        @BindView(R.id.tvDistance)
         TextView tvDistance;
        @BindView(R.id.ivMoreChoose)
         ImageView ivMoreChoose;
        @BindView(R.id.llSexBg)
         View llSexBg;
        @BindView(R.id.ivSexIcon)
         ImageView ivSexIcon;
        @BindView(R.id.tvAge)
         TextView tvAge;
        @BindView(R.id.tvTaskType)
         TextView tvTaskType;
        @BindView(R.id.tvSkillDesc)
         TextView tvSkillDesc;
        @BindView(R.id.iv1)
         ImageView iv1;
        @BindView(R.id.iv2)
         ImageView iv2;
        @BindView(R.id.iv3)
         ImageView iv3;
        @BindView(R.id.iv4)
         ImageView iv4;
        @BindView(R.id.iv5)
         ImageView iv5;
        @BindView(R.id.tvMorePicHint)
         TextView tvMorePicHint;
        @BindView(R.id.tvReadCount)
         TextView tvReadCount;
        @BindView(R.id.tvzanCount)
         TextView tvzanCount;
        @BindView(R.id.tv_commentNum)
         TextView tv_commentNum;
        @BindView(R.id.btnAcceptSkill)
         Button btnAcceptSkill;
        @BindView(R.id.rlPictureRoot)
         View rlPictureRoot;
        @BindView(R.id.tvFirstMoneyType)
        TextView tvFirstMoneyType;
        @BindView(R.id.tvSecondMoneyType)
        TextView tvSecondMoneyType;
        @BindView(R.id.tvThirdMoneyType)
        TextView tvThirdMoneyType;
        @BindView(R.id.tvStarNumber)
        TextView tvStarNumber;
        @BindView(R.id.serviceStar)
        MaterialRatingBar serviceStar;

        public SkillHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final TaskBean taskBean) {
            // All row data comes from taskBean.skillResultsBean and its roleBasicInfoMessage. The
            // head image loads through GlideUtil with no extra options.
            GlideUtil.load(FindSkillActivity.this,taskBean.skillResultsBean.roleBasicInfoMessage.roleHeadUrl,civHead,null);
            //普通信息显示;
            tvName.setText(taskBean.skillResultsBean.roleBasicInfoMessage.roleNickName);
            // sex 1 selects the boy background and icon; any other value, 0 included, selects the
            // girl ones.
            if (taskBean.skillResultsBean.roleBasicInfoMessage.sex == 1) {
                llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                ivSexIcon.setBackgroundResource(R.drawable.man_sex);
            } else {
                llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                ivSexIcon.setBackgroundResource(R.drawable.female_sex);
            }
            // artGreat is cast to float for the rating bar and also shown as text with a score
            // suffix; a value of 4.5 fills four and a half stars.
            serviceStar.setRating((float)taskBean.skillResultsBean.artGreat);
            tvStarNumber.setText(taskBean.skillResultsBean.artGreat+"分");
            tvPostTime.setText(taskBean.skillResultsBean.issueDate);
            tvDistance.setText("");
            tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(taskBean.skillResultsBean.roleBasicInfoMessage.birthDate));
            // artCategory is 1-based: category 1 reads allServiceTypeName[0], and category 3 reads
            // index 2.
            tvTaskType.setText(Service.allServiceTypeName[taskBean.skillResultsBean.artCategory-1]);
            tvSkillDesc.setText(taskBean.skillResultsBean.artText);

            //处理图片显示
            if (taskBean.skillResultsBean.artImage!= null && !taskBean.skillResultsBean.artImage.equals("")) {//如果含有图片
                // A non-null, non-empty artImage is a comma-separated list of image URLs, so
                // splitting "a,b,c" gives three URLs.
                LogUtil.d("artImage",taskBean.skillResultsBean.artImage);
                rlPictureRoot.setVisibility(View.VISIBLE);
                String[] imagePartUrls=taskBean.skillResultsBean.artImage.split(",");
                tvMorePicHint.setVisibility(View.GONE);
                List<ImageView> imageViews = new ArrayList<>();
                List<String> urlList = new ArrayList<>();
                // A recycled row may still hold the previous posting's images and click listeners,
                // so all five thumbnails are cleared and unhooked before any are reused.
                for (ImageView iv : new ImageView[]{iv1, iv2, iv3, iv4, iv5}) {
                    Glide.with(FindSkillActivity.this).clear(iv);
                    iv.setOnClickListener(null);
                }
                // For n from 1 to 5 URLs, the first n thumbnails are taken in order. More than
                // five URLs match no case and are handled below.
                switch (imagePartUrls.length){
                    case 1:{
                        imageViews.add(iv1);
                        break;
                    }
                    case 2:{
                        imageViews.add(iv1);
                        imageViews.add(iv2);
                        break;
                    }
                    case 3:{
                        imageViews.add(iv1);
                        imageViews.add(iv2);
                        imageViews.add(iv3);
                        break;
                    }
                    case 4:{
                        imageViews.add(iv1);
                        imageViews.add(iv2);
                        imageViews.add(iv3);
                        imageViews.add(iv4);
                        break;
                    }
                    case 5:{
                        imageViews.add(iv1);
                        imageViews.add(iv2);
                        imageViews.add(iv3);
                        imageViews.add(iv4);
                        imageViews.add(iv5);
                        break;
                    }
                }
                // With more than five URLs, all five thumbnails are used and the hint shows the
                // remainder; 8 URLs gives +3.
                if(imagePartUrls.length>5){
                    imageViews.add(iv1);
                    imageViews.add(iv2);
                    imageViews.add(iv3);
                    imageViews.add(iv4);
                    imageViews.add(iv5);
                    tvMorePicHint.setVisibility(View.VISIBLE);
                    tvMorePicHint.setText("+" + (imagePartUrls.length-5));
                }
                // Every URL goes into urlList for the full-size viewer, but only indices 0 to 4
                // are loaded into thumbnails, center-cropped and rounded. imageViews holds
                // min(count, 5) thumbnails, so get(i) stays within it.
                for (int i = 0; i < imagePartUrls.length; i++) {
                    urlList.add(imagePartUrls[i]);
                    if(i<=4){
                        GlideUtil.load(FindSkillActivity.this,imagePartUrls[i],imageViews.get(i),new RequestOptions()
                                .transforms(new CenterCrop(), new GlideRoundTransform()));
                    }
                }
                //设置图片点击事件
                for (ImageView imageView : imageViews) {
                    // Each listener gets the same shared lists plus its own view, so the viewer
                    // opens at that thumbnail's position.
                    imageView.setOnClickListener(new FindSkillActivity.FivePictureOnClickListener(null, imageViews, imageView, urlList));
                }
            } else {
                rlPictureRoot.setVisibility(View.GONE);
            }
            //价格显示
            tvThirdMoneyType.setVisibility(View.VISIBLE);
            // The three price slots are filled in order by whichever of artSortMoney,
            // artVideoMoney and artAudioMoney are non-null, each with its own label. The third
            // slot is hidden when fewer than three are set, and it is made visible first because a
            // reused row may have hidden it. For example, with only artSortMoney and artAudioMoney
            // set, the first goes in slot one, the audio price in slot two, and slot three is
            // hidden.
            if(taskBean.skillResultsBean.artSortMoney!=null){
                tvFirstMoneyType.setText("线下："+taskBean.skillResultsBean.artSortMoney);
                if(taskBean.skillResultsBean.artVideoMoney!=null){
                    tvSecondMoneyType.setText("视频："+taskBean.skillResultsBean.artVideoMoney);
                    if(taskBean.skillResultsBean.artAudioMoney!=null){
                        tvThirdMoneyType.setText("语音："+taskBean.skillResultsBean.artAudioMoney);
                    }else {
                        tvThirdMoneyType.setVisibility(View.GONE);
                    }
                }else {
                    tvThirdMoneyType.setVisibility(View.GONE);
                    if(taskBean.skillResultsBean.artAudioMoney!=null){
                        tvSecondMoneyType.setText("语音："+taskBean.skillResultsBean.artAudioMoney);
                    }else {
                        tvSecondMoneyType.setText("");
                    }
                }
            }else {
                if(taskBean.skillResultsBean.artVideoMoney!=null){
                    tvThirdMoneyType.setVisibility(View.GONE);
                    tvFirstMoneyType.setText("视频："+taskBean.skillResultsBean.artVideoMoney);
                    if(taskBean.skillResultsBean.artAudioMoney!=null){
                        tvSecondMoneyType.setText("语音："+taskBean.skillResultsBean.artAudioMoney);
                    }
                }else {
                    tvThirdMoneyType.setVisibility(View.GONE);
                    tvFirstMoneyType.setText(taskBean.skillResultsBean.artAudioMoney!=null ? "语音："+taskBean.skillResultsBean.artAudioMoney : "");
                }
            }

            ivMoreChoose.setVisibility(View.GONE);
            ivMoreChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup opens only for postings by another account; the check compares the
                    // cached account id with userId turned to text.
                    if (!FanMiCache.getAccount().equals(taskBean.skillResultsBean.userId + "")) {
                        // A fresh popup is built on each tap. This also replaces moreSettingView,
                        // the view that calculatePopWindowPos measures next.
                        moreSettingPopupWindow = initMoreSettingPopupWindow(null, null);
                        int[] location = new int[2];
                        ivMoreChoose.getLocationOnScreen(location);
                        int x = location[0];
                        int y = location[1];

                        int windowHeight = getWindowManager().getDefaultDisplay().getHeight();
                        // An icon whose top lies below the middle of the screen gets a position
                        // from calculatePopWindowPos, moved 20 pixels left; otherwise the popup
                        // drops down below the icon. On a 1920-pixel-high display, an icon at y
                        // 1000 counts as lower half and one at y 900 does not.
                        boolean atNearBottom = (y > (windowHeight / 2));

                        if (atNearBottom) {//条目位于屏幕下半部分
                            int[] popupLocation = User.calculatePopWindowPos(ivMoreChoose, moreSettingView);
                            popupLocation[0] = popupLocation[0] - 20;
                            moreSettingPopupWindow.showAtLocation(v, Gravity.TOP | Gravity.START,
                                    popupLocation[0], popupLocation[1]);
                        } else {//条目位于屏幕上半部分
                            moreSettingPopupWindow.showAsDropDown(ivMoreChoose, 0, 0);
                        }

                        // The window is dimmed to 30% opacity while the popup shows; the popup's
                        // dismiss listener restores full opacity.
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 0.3f;
                        getWindow().setAttributes(lp);
                    }
                }
            });

            //点击条目跳转到详情页
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   DetailSkillInfoActivity.actionStar(FindSkillActivity.this,taskBean);
                }
            });
            //自己发表服务不能约的前提下，这里需要判断一下，是否是自己发的服务
            if (FanMiCache.getAccount().equals(taskBean.skillResultsBean.userId + "")) {
                // Own postings get no book button. Other postings get a visible button whose click
                // checks ownership again, shows the loading dialog and lets requestMyNeedByServer
                // open the request-picker dialog.
                btnAcceptSkill.setVisibility(View.GONE);
            } else {
                btnAcceptSkill.setVisibility(View.VISIBLE);
                btnAcceptSkill.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (FanMiCache.getAccount().equals(taskBean.skillResultsBean.userId + "")) {
                            Toast.makeText(FindSkillActivity.this, "只能约他人", Toast.LENGTH_SHORT).show();
                        } else {
                            loadingDialog.show();
                            requestMyNeedByServer(taskBean);
                        }
                    }
                });
            }
        }
    }
    /**
     * Inflates a new popup on each call and stores its content in moreSettingView. The popup wraps
     * its content, closes on an outside touch and restores the window alpha when dismissed. All
     * three option rows share one MoreSettingPopupWindowClick built from the given friend and
     * attention objects.
     */
    private PopupWindow initMoreSettingPopupWindow(FriendDS friendDS, AttentionDS attentionDS) {
        moreSettingView = LayoutInflater.from(this).inflate(R.layout.layout_find_skill_more_setting_dialog, null);
        PopupWindow mPopWindow = new PopupWindow(this);
        mPopWindow.setContentView(moreSettingView);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        mPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置可以获取焦点,点击弹窗之外的地方可关闭
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);

        mPopWindow.setBackgroundDrawable(null);

        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        View ll_to_qun_liao = moreSettingView.findViewById(R.id.ll_to_qun_liao);
        View ll_to_add_friend = moreSettingView.findViewById(R.id.ll_to_add_friend);
        View ll_to_sao_yi_sao = moreSettingView.findViewById(R.id.ll_to_sao_yi_sao);
        MoreSettingPopupWindowClick moreSettingPopupWindowClick = new MoreSettingPopupWindowClick(friendDS, attentionDS);
        ll_to_qun_liao.setOnClickListener(moreSettingPopupWindowClick);
        ll_to_add_friend.setOnClickListener(moreSettingPopupWindowClick);
        ll_to_sao_yi_sao.setOnClickListener(moreSettingPopupWindowClick);
        return mPopWindow;
    }
    /**
     * Click handler for the popup's three rows; whichever row is tapped, the popup held in
     * moreSettingPopupWindow is dismissed afterward.
     */
    private class MoreSettingPopupWindowClick implements View.OnClickListener {
        FriendDS friendDS;
        AttentionDS attentionDS;

        public MoreSettingPopupWindowClick(FriendDS friendDS, AttentionDS attentionDS) {
            this.attentionDS = attentionDS;
            this.friendDS = friendDS;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_to_qun_liao: {

                    break;
                }
                case R.id.ll_to_add_friend: {
                    break;
                }
                case R.id.ll_to_sao_yi_sao: {
                    break;
                }
            }
            moreSettingPopupWindow.dismiss();
        }
    }
    /**
     * Opens the full-size picture viewer for a row's images, starting at the tapped thumbnail.
     */
    public class FivePictureOnClickListener implements View.OnClickListener {
        private ImageWatcher imageWatcher;
        private List<ImageView> imageViews;
        private List<String> urlList;
        private ImageView selectedImageView;

        public FivePictureOnClickListener(ImageWatcher imageWatcher, List<ImageView> imageViews, ImageView selectedImageView, List<String> urlList) {
            this.imageWatcher = imageWatcher;
            this.imageViews = imageViews;
            this.urlList = urlList;
            this.selectedImageView = selectedImageView;
        }
        @Override
        public void onClick(View v) {
            // The start index is the tapped view's position in imageViews, matched by identity, or
            // 0 if it is not found. With more than five URLs, tapping the fifth thumbnail opens
            // index 4 of the full list.
            int currentPosition=0;
            for (int i = 0; i < imageViews.size(); i++) {
                if(selectedImageView==imageViews.get(i)){
                    currentPosition=i;
                }
            }
            ShowBigPictureActivity.actionStarUrl(FindSkillActivity.this,currentPosition,urlList);
        }
    }

}
