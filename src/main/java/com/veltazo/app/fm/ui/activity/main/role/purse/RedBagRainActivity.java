/*
 * Shows a red-packet rain game on a MeteorShowerSurface and closes itself when the game ends.
 * initUI installs a listener whose postGame callback calls finish, then starts the game with a set
 * duration and packet count.
 */
package com.veltazo.app.fm.ui.activity.main.role.purse;

import android.os.Bundle;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.widget.redBagRain.meteorshower.MeteorShowerSurface;
import com.veltazo.app.fm.ui.activity.BaseActivity;

/**
 * 红包雨页面
 */

public class RedBagRainActivity extends BaseActivity {


    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_bag_rain);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        final MeteorShowerSurface msv = (MeteorShowerSurface) findViewById(R.id.meteor_surface);
        // Set before the deferred start runs, so the end-of-game callback is already in place.
        msv.setmGameListener(new MeteorShowerSurface.GameListener() {
            @Override
            public void preGame() {

            }

            @Override
            public void inGameInterval() {

            }

            @Override
            public void postGame(int result) {
                finish();

            }
        });
        // post puts the start on the view's message queue, so the game starts after onCreate has
        // returned rather than inside it.
        msv.post(new Runnable() {
            @Override
            public void run() {
                msv.setDuration(10000).setRedCount(100).start();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onStart() {
        super.onStart();

    }

}
