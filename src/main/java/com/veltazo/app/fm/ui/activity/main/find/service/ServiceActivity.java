/*
 * Serves as a menu screen whose tiles each open another screen: finding skills or tasks, the
 * user's own needs, skills and tasks, or ChooseTaskTypeActivity for posting a task (argument 1) or
 * a skill (argument 2). onCreate runs initData, initUI and initEvent in that order. initUI binds
 * the annotated views through ButterKnife and sets the title. initEvent then makes this activity
 * the click listener of all eight views, which works only because the binding has already run.
 */
package com.veltazo.app.fm.ui.activity.main.find.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.find.service.myNeed.MyNeedActivity;
import com.veltazo.app.fm.ui.activity.main.find.service.mySkill.MySkillActivity;
import com.veltazo.app.fm.ui.activity.main.find.service.myTask.MyTaskActivity;

public class ServiceActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.rlFindSkill)
    View rlFindSkill;
    @BindView(R.id.rlFindTask)
    View rlFindTask;
    @BindView(R.id.rlMySkills)
    View rlMySkills;
    @BindView(R.id.rlMyNeed)
    View rlMyNeed;
    @BindView(R.id.rlMyTak)
    View rlMyTak;
    @BindView(R.id.rlPostTaskRoot)
    View rlPostTaskRoot;
    @BindView(R.id.rlPostSkillsRoot)
    View rlPostSkillsRoot;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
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
    }

    @Override
    protected void initUI() {
        // Fills every @BindView field from the content view, so setContentView in onCreate must
        // run before this.
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("技能服务");
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        rlFindSkill.setOnClickListener(this);
        rlFindTask.setOnClickListener(this);
        rlMySkills.setOnClickListener(this);
        rlMyNeed.setOnClickListener(this);
        rlMyTak.setOnClickListener(this);
        rlPostTaskRoot.setOnClickListener(this);
        rlPostSkillsRoot.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One listener serves every tile, so the branch is picked by view id, and any id not
        // listed here is ignored.
        switch (view.getId()){
            case R.id.rlFindSkill :
                startActivity(new Intent(this,FindSkillActivity.class));
                break;
            case R.id.rlFindTask :
                startActivity(new Intent(this,FindTaskActivity.class));
                break;
            case R.id.rlMyNeed :
                startActivity(new Intent(this,MyNeedActivity.class));
                break;
            case R.id.rlMySkills :
                startActivity(new Intent(this,MySkillActivity.class));
                break;
            case R.id.rlTitleBack :
                finish();
                break;
            case R.id.rlMyTak :
                startActivity(new Intent(this,MyTaskActivity.class));
                break;
            // Both posting flows open the same chooser screen; only the integer passed tells them
            // apart.
            case R.id.rlPostTaskRoot :
                ChooseTaskTypeActivity.actionStar(this,1);
                break;
            case R.id.rlPostSkillsRoot :
                ChooseTaskTypeActivity.actionStar(this,2);
                break;
        }
    }
}
