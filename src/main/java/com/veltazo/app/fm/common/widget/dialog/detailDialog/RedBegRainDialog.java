/*
 * Shows a full-screen, transparent red-packet rain on MeteorShowerSurface: 100 packets over 10
 * seconds, starting half a second after setup. The dialog closes itself when the surface reports
 * the end of the game, and on every dismissal it saves a RedBagDS row that carries the packet id
 * given to the constructor.
 */
package com.veltazo.app.fm.common.widget.dialog.detailDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.util.db.entity.ds.RedBagDS;
import com.veltazo.app.fm.common.widget.redBagRain.meteorshower.MeteorShowerSurface;

public class RedBegRainDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private MeteorShowerSurface meteor_surface;
    private String redBagId;//为了把红包存在本地

    public RedBegRainDialog(@NonNull Context context, String id) {
        super(context);
        this.context = context;
        this.redBagId = id;
    }

    /**
     * Applies the fixed R.style.ChooseDynamicTypeDialog style, and redBagId stays null with this
     * constructor.
     */
    public RedBegRainDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.ChooseDynamicTypeDialog);
        this.context = context;
    }

    protected RedBegRainDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must be called before setContentView; calling it after the content is set
        // throws AndroidRuntimeException.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);//设置不显示标题栏
        // The cast requires the dialog to be created from an Activity context.
        ImmersionBar.with((Activity) context, this, "RedBegRainDialog").init();
        setContentView(R.layout.layout_red_bag_rain_dialog);
        // A fully transparent background, together with the MATCH_PARENT layout on the next line,
        // lets the rain cover the whole screen over the activity.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initData();
        initUI();
        initEvent();
    }

    private void initEvent() {
        meteor_surface.setmGameListener(new MeteorShowerSurface.GameListener() {
            @Override
            public void preGame() {

            }

            @Override
            public void inGameInterval() {

            }

            @Override
            public void postGame(int score) {
                // Closes the dialog whatever the score is, which also triggers the save in the
                // dismiss listener below.
                dismiss();

            }
        });
        // Posting to the surface with a delay means the game starts after the view has been
        // attached and laid out.
        meteor_surface.postDelayed(new Runnable() {
            @Override
            public void run() {
                meteor_surface.setDuration(10000).setRedCount(100).start();

            }
        }, 500);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                RedBagDS redBagDS = new RedBagDS();
                // redBagId must be a decimal integer string; Integer.valueOf throws
                // NumberFormatException on any other text.
                redBagDS.redBagId = Integer.valueOf(redBagId);
                redBagDS.save();
            }
        });
    }

    private void initData() {


    }

    private void initUI() {
        meteor_surface = (MeteorShowerSurface) findViewById(R.id.meteor_surface);

    }

    @Override
    public void onClick(View v) {
    }
}
