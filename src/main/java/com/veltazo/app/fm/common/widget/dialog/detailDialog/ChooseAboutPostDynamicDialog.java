/*
 * A full-screen chooser that offers three ways to start a post: shooting, picking from the album,
 * or plain text, plus a close button. onCreate sets up the window with no title, a transparent
 * background and full size, and applies the immersion bar. It then finds the four views and
 * registers this dialog as their click listener. Each option starts the matching activity and
 * dismisses the dialog, while the close button only dismisses.
 */
package com.veltazo.app.fm.common.widget.dialog.detailDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.gyf.barlibrary.ImmersionBar;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.album.ShootActivity;
import com.veltazo.app.fm.common.album.ShowAlbumActivity;
import com.veltazo.app.fm.ui.activity.main.dynamic.CreateDynamicActivity;

public class ChooseAboutPostDynamicDialog extends Dialog implements View.OnClickListener {
    private View iv_close_dialog;
    private View rl_shoot;
    private View rl_text;
    private View rl_album;
    private Context context;

    public ChooseAboutPostDynamicDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The themeResId argument is ignored, and this dialog always uses the ChooseDynamicTypeDialog
     * style.
     */
    public ChooseAboutPostDynamicDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.ChooseDynamicTypeDialog);
        this.context = context;
    }

    protected ChooseAboutPostDynamicDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only accepts requestFeature before content is added, so this call must stay
        // ahead of setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE); // 很重要
        // The cast means the context passed in must be an Activity, or a ClassCastException is
        // thrown here.
        ImmersionBar.with((Activity) context, this, "chooseDynamicTypeDialog").init();
        setContentView(R.layout.layout_choose_about_dynamic_dialog); // 很重要

        //设置Dialog没有title默认占的高度或者宽度
        Window win = this.getWindow();
        // A colour of 0 is fully transparent, so only the layout's own background is visible
        // behind the content.
        win.setBackgroundDrawable(new ColorDrawable(0));
        win.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        // initUI must run before initEvent, because initEvent calls methods on the views that
        // initUI looks up.
        initData();
        initUI();
        initEvent();
    }

    private void initEvent() {
        rl_shoot.setOnClickListener(this);
        rl_album.setOnClickListener(this);
        rl_text.setOnClickListener(this);
        iv_close_dialog.setOnClickListener(this);
    }

    private void initUI() {
        rl_shoot = findViewById(R.id.rl_shoot);
        rl_album = findViewById(R.id.rl_album);
        rl_text = findViewById(R.id.rl_text);
        iv_close_dialog = findViewById(R.id.iv_close_dialog);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rl_shoot://拍摄
                Intent intent = new Intent(context, ShootActivity.class);
                // The extra tells ShootActivity which screen opened it.
                intent.putExtra("from_activity", "ChooseAboutPostDynamicDialog");
                context.startActivity(intent);
                dismiss();
                break;

            case R.id.rl_album://从相册选择图片和视频
                // The key string tells the album screen what the selected media will be used for.
                ShowAlbumActivity.actionStar(context, "open_album_to_create_dynamic_from_choose_about_post_dynamic_dialog");
                dismiss();
                break;

            case R.id.rl_text://文字

                dismiss();
                // The text option opens the create screen with no extras.
                context.startActivity(new Intent(context, CreateDynamicActivity.class));

                break;

            case R.id.iv_close_dialog:
                dismiss();
                break;

            default:
                break;
        }
    }

    private void initData() {

    }

}
