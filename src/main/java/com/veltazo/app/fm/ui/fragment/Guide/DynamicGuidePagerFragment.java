/*
 * Builds the last guide page, the one that leaves the guide. Like the other pages it inflates the
 * shared layout and runs initData, initUI and initEvent in that order. Here initUI also shows the
 * open button and hides the host activity's pager indicator, and initEvent sends button clicks to
 * onClick. A click stores needGuide as false, starts the login-or-register screen and finishes the
 * guide activity.
 */
package com.veltazo.app.fm.ui.fragment.Guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.util.SharePreferenceUtil;
import com.veltazo.app.fm.ui.activity.guide.GuideActivity;
import com.veltazo.app.fm.ui.activity.splash.LoginOrRegisterActivity;
import com.veltazo.app.fm.ui.fragment.BaseFragment;

public class DynamicGuidePagerFragment extends BaseFragment {

    @BindView(R.id.ivPic)
    ImageView ivPic;

    @BindView(R.id.tvGuideTopic)
    TextView tvGuideTopic;

    @BindView(R.id.tvGuideHint)
    TextView tvGuideHint;

    /**
     * 打开
     */
    @BindView(R.id.btnOpen)
    Button btnOpen;

    /**
     * Host activity, cached in initUI so that onClick can finish it later; it stays null until the
     * view has been created.
     */
    private GuideActivity guideActivity;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_first_guide,null);
        initData();
        initUI(view);
        initEvent();
        return view;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initUI(View view) {
        ButterKnife.bind(this,view);
        tvGuideTopic.setText("热点动态");

        tvGuideHint.setText("让生活更绚丽缤纷");

        // The shared layout serves every page, and this is the only page that sets the button
        // visible.
        btnOpen.setVisibility(View.VISIBLE);

        ivPic.setBackgroundResource(R.drawable.dynamic_guide);

        // The cast expects a GuideActivity host; under any other activity this line throws
        // ClassCastException.
        guideActivity = ((GuideActivity)getActivity());
        guideActivity.showPagerIndicator(false);
    }

    @Override
    protected void initEvent() {
        // The fragment itself is the listener, so taps reach the onClick method below.
        btnOpen.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == btnOpen) {
            // The flag is written before the next screen starts, so it is already stored when the
            // guide activity finishes.
            SharePreferenceUtil.saveBoolean(getActivity(),"needGuide",false);
            LoginOrRegisterActivity.start(getActivity());
            // Finishing the host takes the guide off the back stack, so Back from the login screen
            // does not return here.
            guideActivity.finish();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
