/*
 * Uploads the signed-in account's SOS position as JSON to UP_LOAD_SOS_INFO once on creation and
 * then every 30 seconds on a Handler. Each round re-reads the local AccountDS row, and when the
 * row is missing or SOS is off the service stops itself. onDestroy removes the pending task so the
 * loop ends.
 */
package com.veltazo.app.fm.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.veltazo.app.fm.Constant;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;

import org.litepal.crud.DataSupport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SOS开启期间运行：每30秒把当前位置上传为一条求助信号（/sos/user/singal），求助人和联系人据此查看
 */
public class SOSTaskService extends Service {
    /**
     * Delay between rounds in milliseconds: 30 × 1000 = 30000.
     */
    private static final long UPLOAD_INTERVAL = 30 * 1000;
    private Handler handler;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created in onCreate, so the Handler uses the main thread's looper and each round's
        // database read runs there.
        handler = new Handler();
        handler.post(uploadTask);
    }

    private final Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            upLoadSOSInfo();
            // Reposting itself after each round keeps the cycle going; the delay counts from the
            // end of this run, not from the network response.
            handler.postDelayed(this, UPLOAD_INTERVAL);
        }
    };

    private void upLoadSOSInfo() {
        List<AccountDS> accountDSList = DataSupport.where("userId=?", FanMiCache.getAccount()).find(AccountDS.class);
        if (accountDSList.size() == 0 || !accountDSList.get(0).isOpenSOS) {
            stopSelf();
            return;
        }
        AccountDS accountDS = accountDSList.get(0);
        if (accountDS.latitude == null || accountDS.longitude == null) {
            // Without stored coordinates this round is skipped but the loop continues, so the next
            // round tries again.
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FanMiCache.getAccount());
        params.put("sosCode", accountDS.openSoSCode);
        // The stored strings are parsed into numbers; the keys sosIat and sosLog carry latitude
        // and longitude.
        params.put("sosIat", Double.parseDouble(accountDS.latitude));
        params.put("sosLog", Double.parseDouble(accountDS.longitude));
        OkGo.<String>post(Constant.BackendInterface.UP_LOAD_SOS_INFO)
                .tag(this)
                .upJson(new Gson().toJson(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("SOSTaskService", "上传求助位置成功");
                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("SOSTaskService", "上传求助位置失败");
                    }
                });
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(uploadTask);
        super.onDestroy();
    }
}
