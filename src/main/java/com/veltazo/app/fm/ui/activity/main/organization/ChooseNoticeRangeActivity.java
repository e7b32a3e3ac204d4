/*
 * Lets the user pick which organizations or crowds a notice goes to, starting from an organization
 * id and a list of ids chosen earlier, both passed in the launching Intent. initData reads the
 * extras and requests the organization's structure. On success, initDetailData flattens that
 * structure into NoticeRangeBean rows, marks rows whose id was chosen earlier, then calls initUI
 * and initEvent to build the list and wire the title bar. Tapping a row toggles its flag; tapping
 * the end text drops the unselected beans, posts the rest on EventBus as a CHOOSE_NOTICE_RANGE
 * event, and finishes.
 */
package com.veltazo.app.fm.ui.activity.main.organization;

import android.content.Context;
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
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.InstituFrameWorkInfo;
import com.veltazo.app.fm.bean.NoticeRangeBean;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.bean.UserCrowd;
import com.veltazo.app.fm.eventBus.OrganizationEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.szysky.customize.siv.SImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 *  选择发布通知范围
 */
public class ChooseNoticeRangeActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.tvTitleEndTxt)
    TextView tvTitleEndTxt;

    @BindView(R.id.rcvShow)
    RecyclerView rcvShow;
    private String organizationId;
    /**
     * 1 builds rows from child organization infos as type 1; any other value, including the
     * default 0, builds them from crowds as type 2.
     */
    private int toDoWhat;
    private OrganizationAdapter organizationAdapter;
    /**
     * Filled in initDetailData, shown through the adapter, and pruned in place when the user taps
     * the end text.
     */
    private List<NoticeRangeBean> noticeRangeBeans;
    /**
     * Ids chosen earlier, compared as strings against each bean's id; initDetailData calls
     * contains on it without a null check, so the launcher must pass a list.
     */
    private List<String> hadSelectedIdList;

    /**
     * The list is stored as a Serializable extra, so its runtime class must be serializable, such
     * as ArrayList; initData reads it back under the same key.
     */
    public static void actionStar(Context context, String organizationId,int toDoWhat, List<String>list){
        Intent intent = new Intent(context,ChooseNoticeRangeActivity.class);
        intent.putExtra("organizationId",organizationId);
        intent.putExtra("toDoWhat",toDoWhat);
        intent.putExtra("noticeRangeBeanList",(Serializable) list);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_notice_range);
        // Only binding and the request start here; initUI and initEvent wait for the server
        // response.
        initData();

    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void initUI() {
        tvTitleBackTxt.setText("发布范围");
        tvTitleEndTxt.setText("完成");
        rcvShow.setLayoutManager(new LinearLayoutManager(this));
        organizationAdapter = new OrganizationAdapter();
        // Called from initDetailData after the list has been filled, so the adapter receives every
        // row at once.
        organizationAdapter.add(noticeRangeBeans);
        rcvShow.setAdapter( organizationAdapter);
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        tvTitleEndTxt.setOnClickListener(this);
        // Closes the loading dialog inherited from BaseActivity; both request callbacks dismiss it
        // as well.
        loadingDialog.dismiss();

    }

    @Override
    protected void initData() {
        // Binding comes before the request because the success path reaches initUI, which uses the
        // bound views.
        ButterKnife.bind(this);
        organizationId = getIntent().getStringExtra("organizationId");
        toDoWhat = getIntent().getIntExtra("toDoWhat",0);
        noticeRangeBeans = new ArrayList<>();
        hadSelectedIdList = (List<String>)getIntent().getSerializableExtra("noticeRangeBeanList");
        getOrganizationInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rlTitleBack:
                finish();
                break;

            case R.id.tvTitleEndTxt:
                // The Iterator removes unselected beans from the list in place, which a for-each
                // loop with List.remove could not do without a ConcurrentModificationException.
                // For example, three rows with only the second selected leave a one-element list.
                Iterator<NoticeRangeBean> iterator = noticeRangeBeans.iterator();
                while (iterator.hasNext()){
                    NoticeRangeBean bean = iterator.next();
                    if (!bean.isselecte){
                        iterator.remove();
                    }
                }
                OrganizationEvent organizationEvent = new OrganizationEvent();
                organizationEvent.eventType = OrganizationEvent.CHOOSE_NOTICE_RANGE;
                // The event carries the activity's own pruned list, not a copy.
                organizationEvent.noticeBeans = noticeRangeBeans;
                EventBus.getDefault().post(organizationEvent);
                finish();
                break;
        }
    }

    private void getOrganizationInfo() {
        // The request sends the organization id as the id parameter and is tagged with this
        // activity.
        OkGo.<String>get("http://www.app-host.example/rice-main-business/view/institu/frame/work/info")
                .params("id",organizationId)
                .tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // An absent or null msg is read as the organization no longer existing, and
                    // the screen closes without building the list; otherwise msg holds a JSON
                    // string that gson parses again.
                    String mess = jsonObject.isNull("msg") ? null : jsonObject.getString("msg");
                    if (mess ==null){
                        Toast.makeText(ChooseNoticeRangeActivity.this, "该组织已不存在", Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                    //服务器返回的组织信息
                    InstituFrameWorkInfo instituFrameWorkInfo = gson.fromJson(mess, InstituFrameWorkInfo.class);
                    initDetailData(instituFrameWorkInfo);

                } catch (Exception e) {
                    // Any exception lands here, including one thrown while initDetailData builds
                    // rows or the UI; the screen then stays open with only a toast.
                    e.printStackTrace();
                    Toast.makeText(ChooseNoticeRangeActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // On a network or HTTP error initDetailData is not reached, so the screen stays
                // open with no rows.
                loadingDialog.dismiss();
                Toast.makeText(ChooseNoticeRangeActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initDetailData(InstituFrameWorkInfo root) {

        // Type 1 marks organization rows and type 2 marks crowd rows; onBind reads the type to
        // choose how to draw the head.
        if (toDoWhat==1){
            // 封装成集合，若已经添加的也需要添加，设置为已选中状态
            List<InstituFrameWorkInfo> childrenInfos = User.getChildrensInfos(root, null);
            for (InstituFrameWorkInfo info: childrenInfos){
                NoticeRangeBean bean = new NoticeRangeBean();
                // Appending an empty string turns the id into a String so that contains can match
                // it; for example, id 42 becomes "42".
                bean.id = info.getId() +"";
                bean.type = 1;
                if (hadSelectedIdList.contains(bean.id)){
                    bean.isselecte =true;
                }
                bean.name = info.getInfoName();
                bean.headUrl = info.getHeadImage();
                noticeRangeBeans.add(bean);
            }
        }else {
            // 封装成集合，若已经添加的也需要添加，设置为已选中状态
            List<UserCrowd> crowds = User.getChildrensCrowds(root, null);
            for (UserCrowd crowd:crowds){
                NoticeRangeBean bean = new NoticeRangeBean();
                bean.id = crowd.getId() +"";
                bean.type = 2;
                if (hadSelectedIdList.contains(bean.id)){
                    bean.isselecte =true;
                }
                // A null or empty crowd name falls back to the nickname; for example, name "" with
                // nickname "Team" gives "Team".
                if (crowd.getCrowdName()!=null&& !crowd.getCrowdName().equals("")){
                    bean.name = crowd.getCrowdName();
                }else {
                    bean.name = crowd.getCrowdNickName();
                }
                // Without a single head image the crowd uses its images path and is flagged
                // isMoreHead; onBind splits that value on commas to draw a head made of several
                // images.
                if (crowd.getCrowdHeadImage()!=null&& !crowd.getCrowdHeadImage().equals("")){
                    bean.headUrl = crowd.getCrowdHeadImage();
                }else {
                    bean.isMoreHead = true;
                    bean.headUrl = crowd.getCrowdImagesPath();
                }
                noticeRangeBeans.add(bean);
            }
        }

        // The list and the click listeners exist only after a successful response has filled the
        // beans.
        initUI();
        initEvent();
    }

    /**
     * Every position uses the same row layout, and that layout id doubles as the view type passed
     * to onCreateViewHolder.
     */
    public class OrganizationAdapter extends RecyclerAdapter<NoticeRangeBean> {
        @Override
        protected int getItemViewType(int position, NoticeRangeBean organizationBean) {
            return R.layout.item_notice_range_show;
        }

        @Override
        protected ViewHolder<NoticeRangeBean> onCreateViewHolder(View root, int viewType) {
            return new GroupHolder(root);
        }
    }

     /**
      * The three view fields are assigned by the generated GroupHolder binding class.
      */
     class GroupHolder extends RecyclerAdapter.ViewHolder<NoticeRangeBean>{
        @BindView(R.id.ivOrganizationHead)
        SImageView ivOrganizationHead;

        @BindView(R.id.tvOrganizationName)
        TextView tvOrganizationName;

        @BindView(R.id.ivSelectedHint)
        ImageView ivSelectedHint;

        public GroupHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(NoticeRangeBean bean) {
            if (bean.type ==2){
                if (bean.isMoreHead){
                    // The number of pieces picks a setImageUrls overload; five or more pieces pass
                    // only the first five, so "a,b,c,d,e,f" shows a to e.
                    String[] heads = bean.headUrl.split(",");
                    switch (heads.length){
                        case 1:
                            ivOrganizationHead.setImageUrls(heads[0]);
                            break;
                        case 2:
                            ivOrganizationHead.setImageUrls(heads[0], heads[1]);
                            break;
                        case 3:
                            ivOrganizationHead.setImageUrls(heads[0], heads[1], heads[2]);
                            break;
                        case 4:
                            ivOrganizationHead.setImageUrls(heads[0], heads[1], heads[2], heads[3]);
                            break;
                        default:
                            ivOrganizationHead.setImageUrls(heads[0], heads[1], heads[2], heads[3], heads[4]);

                    }
                }else {
                    ivOrganizationHead.setImageUrls(bean.headUrl);
                }
            }else {
                // Organization rows always hold a single head URL.
                ivOrganizationHead.setImageUrls(bean.headUrl);
            }
            tvOrganizationName.setText(bean.name);
            if (bean.isselecte){
                ivSelectedHint.setBackgroundResource(R.drawable.selected);
            }else {
                ivSelectedHint.setBackgroundResource(R.drawable.un_selected);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle changes the bean itself, so the state survives rebinding and is
                    // what the end handler reads; notifyDataSetChanged then redraws every row to
                    // update the hint icon.
                    bean.isselecte = !bean.isselecte;
                    organizationAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
