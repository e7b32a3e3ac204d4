/*
 * Shows a non-cancelable panel with finish and minimize actions and reports the choice as a
 * LightingDiaLogEvent on the default EventBus. Finish posts and dismisses. Minimize first checks
 * whether the app may draw overlay windows and posts only if it may; otherwise it sends the user
 * to the overlay-permission settings screen and dismisses. The permission check picks its method
 * by API level and uses reflection on AppOps for API 19 to 22.
 */
package com.veltazo.app.fm.common.widget.dialog.detailDialog;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.Toast;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.eventBus.LightingDiaLogEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

public class LightingMatchingDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private View llLightingMinimized;
    private View llLightingFinish;

    public LightingMatchingDialog(@NonNull Context mContext) {
        super(mContext);
        this.context = mContext;
    }

    /**
     * The themeResId argument is not used; this constructor always applies
     * R.style.MoreChooseDialog.
     */
    public LightingMatchingDialog(@NonNull Context mContext, int themeResId) {
        super(mContext, R.style.MoreChooseDialog);
        this.context = mContext;
    }

    protected LightingMatchingDialog(@NonNull Context mContext, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(mContext, cancelable, cancelListener);
        this.context = mContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_lighting_mathing_dialog);

        // Back press and outside touches cannot close the dialog, so the only exits this class
        // offers are the two actions handled in onClick.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initData();
        initUI();
        initEvent();
    }

    private void initData()
    {

    }

    private void initUI()
    {
        llLightingMinimized = findViewById(R.id.llLightingMinimized);
        llLightingFinish = findViewById(R.id.llLightingFinish);
    }

    private void initEvent()
    {
        llLightingMinimized.setOnClickListener(this);
        llLightingFinish.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        LightingDiaLogEvent lightingDiaLogEvent = new LightingDiaLogEvent();
        // Any view other than llLightingFinish takes the minimize branch; only llLightingMinimized
        // also has this listener.
        if (v == llLightingFinish)
        {
            lightingDiaLogEvent.eventType = "lighting_finish";
            EventBus.getDefault().post(lightingDiaLogEvent);
            this.dismiss();
        }
        else
        {
            if(checkFloatWindowPermission()) {
                // With permission granted, only the event is posted and the dialog stays showing.
                lightingDiaLogEvent.eventType = "lighting_minimized";
                EventBus.getDefault().post(lightingDiaLogEvent);
            }else {
                Toast.makeText(context, "请允许获取悬浮窗权限", Toast.LENGTH_SHORT).show();
                applyCommonPermission(context);
                this.dismiss();
            }
        }

    }

    private static void applyCommonPermission(Context mContext) {
        try {
            Class clazz = Settings.class;
            // The action constant is looked up by reflection. Where the field does not exist,
            // getDeclaredField throws and the catch shows the manual-settings toast instead.
            Field field = clazz.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");

            Intent intent = new Intent(field.get(null).toString());
            // NEW_TASK is required because mContext may be a non-Activity context, and starting an
            // activity from one needs this flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The package URI opens the overlay setting for this app rather than the list of all
            // apps.
            intent.setData(Uri.parse("package:" + mContext.getPackageName()));
            mContext.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(mContext,"进入设置页面失败，请手动设置",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 检查应用支持显示悬浮窗
     *
     * @return boolean 当前应用是否拥有悬浮窗权限
     */
    public boolean checkFloatWindowPermission() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        // For example, API 23 and above use canDrawOverlays, API 19 to 22 fall through to
        // checkOps, and anything older returns true unconditionally.
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        } else if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
            return checkOps();
        }
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private boolean checkOps() {
        try {
            Object appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsManager == null) {
                return false;
            }
            // checkOp is called through reflection with an (int, int, String) signature. Any
            // failure, including a missing method, lands in the catch and counts as not allowed.
            Class localClass = appOpsManager.getClass();
            Class[] arrayOfClass = new Class[3];
            arrayOfClass[0] = Integer.TYPE;
            arrayOfClass[1] = Integer.TYPE;
            arrayOfClass[2] = String.class;
            Method method = localClass.getMethod("checkOp", arrayOfClass);
            if (method == null) {
                return false;
            }
            // 24 is the system-alert-window op code
            Object[] arrayOfObject = new Object[3];
            arrayOfObject[0] = 24;
            // Outside an incoming binder call this returns the app's own uid, which is checked
            // together with the package name.
            arrayOfObject[1] = Binder.getCallingUid();
            arrayOfObject[2] = context.getPackageName();
            int mode = (int) method.invoke(appOpsManager, arrayOfObject);
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception ex) {
        }
        return false;
    }
}
