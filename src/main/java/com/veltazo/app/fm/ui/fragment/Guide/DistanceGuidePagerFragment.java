/*
 * Builds one page of the guide pager. onCreateView inflates the shared guide layout, then calls
 * initData, initUI and initEvent in that order, so the views are bound before anything touches
 * them. initUI fills the page with a fixed topic, a fixed hint line and the distance picture. The
 * page has no controls, so its data, event and click hooks are empty.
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

public class DistanceGuidePagerFragment extends BaseFragment {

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
        // Binding has to come first: until it runs, the three view fields are null and the setText
        // calls below would throw.
        ButterKnife.bind(this,view);

        tvGuideTopic.setText("近距提示");

        tvGuideHint.setText("让生活更绚丽缤纷");

        // The picture is set as the view's background, not as its image content.
        ivPic.setBackgroundResource(R.drawable.distance_guide);

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        // Only the base cleanup runs; the page holds no state of its own to release.
        super.onDestroy();

    }
}
