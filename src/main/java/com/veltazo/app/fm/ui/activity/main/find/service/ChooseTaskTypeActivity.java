package com.veltazo.app.fm.ui.activity.main.find.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.ServiceTypeBean;
import com.veltazo.app.fm.bean.service.Service;
import com.veltazo.app.fm.eventBus.HomeServiceEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.find.service.myNeed.PostTaskActivity;
import com.veltazo.app.fm.ui.activity.main.find.service.mySkill.PostSkillActivity;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 选择服务类型：toDoWhat 1 发布需求，2 发布技能，3 作为查找条件返回
 */
public class ChooseTaskTypeActivity extends BaseActivity {

    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.rcvGameServiceType)
    RecyclerView rcvGameServiceType;
    @BindView(R.id.rcvMajorServiceType)
    RecyclerView rcvMajorServiceType;
    @BindView(R.id.rcvJobServiceType)
    RecyclerView rcvJobServiceType;
    @BindView(R.id.rcvOtherServiceType)
    RecyclerView rcvOtherServiceType;

    private int toDoWhat;

    /**
     * Starts the picker in the given mode; any value other than 1 or 2 makes a tap post an event
     * instead of opening a posting screen.
     */
    public static void actionStar(Context context, int toDoWhat) {
        Intent intent = new Intent(context, ChooseTaskTypeActivity.class);
        intent.putExtra("toDoWhat", toDoWhat);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_task_type);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void initData() {
        // A missing extra defaults to 1, so the screen then acts as the need-posting picker.
        toDoWhat = getIntent().getIntExtra("toDoWhat", 1);
    }

    @Override
    protected void initUI() {
        // Views are bound here, after setContentView in onCreate, because the four RecyclerViews
        // are used right after.
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("选择服务类型");
        showType(rcvGameServiceType, Service.entertainmentTypeName, Service.entertainmentTypeIcon);
        showType(rcvMajorServiceType, Service.specializedGuidanceTypeName, Service.specializedGuidanceTypeIcon);
        showType(rcvJobServiceType, Service.workplaceLearningTypeName, Service.workplaceLearningTypeIcon);
        showType(rcvOtherServiceType, Service.otherServiceTypeName, Service.otherServiceTypeIcon);
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //一组类型，typeId 为在全部类型中从1开始的序号
    private void showType(RecyclerView recyclerView, String[] names, int[] icons) {
        List<ServiceTypeBean> list = new ArrayList<>();
        // names and icons are parallel arrays, so icons needs at least as many entries as names or
        // icons[i] throws.
        for (int i = 0; i < names.length; i++) {
            ServiceTypeBean bean = new ServiceTypeBean();
            bean.typeName = names[i];
            bean.typeIcon = icons[i];
            // The ID is found by name, not taken from i, so it stays the global position. For
            // example, a name at index 4 of allServiceTypeName gets typeId 5, a name absent from
            // it gets 0, and a repeated name gets its first position.
            bean.typeId = Arrays.asList(Service.allServiceTypeName).indexOf(names[i]) + 1;
            list.add(bean);
        }
        TypeAdapter adapter = new TypeAdapter();
        // Four columns per row, so six types take two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
        // Each group gets its own adapter and listener, so the four grids are independent lists
        // sharing one tap handler.
        adapter.replace(list);
        adapter.setListener(new RecyclerAdapter.AdapterListenerImpl<ServiceTypeBean>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, ServiceTypeBean bean) {
                choose(bean);
            }
        });
    }

    private void choose(ServiceTypeBean bean) {
        if (toDoWhat == 1) {
            PostTaskActivity.actionStar(this, bean, null);
        } else if (toDoWhat == 2) {
            PostSkillActivity.actionStar(this, bean, null);
        } else {
            // Any mode other than 1 or 2, including 3, sends the chosen type through EventBus
            // tagged SELECT_SERVICE_TYPE.
            HomeServiceEvent event = new HomeServiceEvent();
            event.eventType = HomeServiceEvent.SELECT_SERVICE_TYPE;
            event.serviceTypeBean = bean;
            EventBus.getDefault().post(event);
        }
        // Finishing in every branch means the picker is gone once the next screen opens or the
        // event is posted, so back does not return here.
        finish();
    }

    private class TypeAdapter extends RecyclerAdapter<ServiceTypeBean> {
        @Override
        protected ViewHolder<ServiceTypeBean> onCreateViewHolder(View root, int viewType) {
            return new TypeHolder(root);
        }

        @Override
        protected int getItemViewType(int position, ServiceTypeBean bean) {
            // All items share one layout, whose ID is returned as the view type.
            return R.layout.item_for_detail_skill_h;
        }
    }

    class TypeHolder extends RecyclerAdapter.ViewHolder<ServiceTypeBean> {
        TextView tvServiceType;
        ImageView ivServiceType;

        TypeHolder(View itemView) {
            super(itemView);
            tvServiceType = itemView.findViewById(R.id.tvServiceType);
            ivServiceType = itemView.findViewById(R.id.ivServiceType);
        }

        @Override
        protected void onBind(ServiceTypeBean bean) {
            tvServiceType.setText(bean.typeName);
            // typeIcon holds a drawable resource ID taken from the icon array.
            ivServiceType.setImageResource(bean.typeIcon);
        }
    }
}
