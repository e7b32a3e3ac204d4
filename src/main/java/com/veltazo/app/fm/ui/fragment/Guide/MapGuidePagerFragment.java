/*
 * Builds the map page of the guide pager. onCreateView inflates the shared guide layout and runs
 * initData, initUI and initEvent in order, and binding the views inside initUI must come before
 * they are filled. The page shows a fixed topic, a fixed hint and the map picture, and it has no
 * controls, so its event and click hooks are empty.
 */
package com.veltazo.app.fm.ui.fragment.Guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.ui.fragment.BaseFragment;

public class MapGuidePagerFragment extends BaseFragment {

    @BindView(R.id.ivPic)
    ImageView ivPic;

    @BindView(R.id.tvGuideTopic)
    TextView tvGuideTopic;

    @BindView(R.id.tvGuideHint)
    TextView tvGuideHint;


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
        // Without this call the view fields stay null and the setText calls below throw.
        ButterKnife.bind(this,view);

        tvGuideTopic.setText("地图标识");
        tvGuideHint.setText("让生活更绚丽缤纷");

        // The picture is applied as the view's background drawable.
        ivPic.setBackgroundResource(R.drawable.map_guide);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        // The base cleanup is all that is needed, because the page keeps no extra state.
        super.onDestroy();

    }
}
