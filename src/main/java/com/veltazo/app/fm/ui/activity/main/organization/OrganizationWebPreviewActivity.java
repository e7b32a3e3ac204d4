/*
 * Shows an organization's structure tree in a WebView and lets that page call back into the app
 * through a JavaScript bridge. initData binds views and reads the id; initUI loads the page,
 * registers the bridge and both clients, and sets WebView options; initEvent subscribes to
 * EventBus. The WebViewClient records each started page URL in currentPageUrl, and the two bridge
 * methods act only while that URL is an https page on the app server host. A RoleDetailInfoEvent
 * reloads the page, and onDestroy unregisters and destroys the WebView.
 */
package com.veltazo.app.fm.ui.activity.main.organization;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.eventBus.RoleDetailInfoEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.friend.group.GroupDataActivity;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 这个Activity的功能及效果:组织显示的界面
 * 以及点击某个组织时显示该组织对应的详情
 */
public class OrganizationWebPreviewActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.wb)
    WebView wb;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    private String organizationId;

    private static final String APP_SERVER_HOST = "www.app-server.example";
    /**
     * Written on the UI thread when a page starts and read by the bridge methods, which WebView
     * calls on another thread; volatile makes the latest write visible there.
     */
    private volatile String currentPageUrl;

    private boolean isAppServerPage() {
        String url = currentPageUrl;
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme()) && APP_SERVER_HOST.equalsIgnoreCase(uri.getHost());
    }

    public static void actionStar(Context context, String organizationId) {
        Intent intent = new Intent(context, OrganizationWebPreviewActivity.class);
        intent.putExtra("organizationId", organizationId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_organization_web_preview);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        // An id of 0 loads a fixed outside address instead of the tree; a null or non-numeric id
        // throws NumberFormatException here.
        if (Integer.valueOf(organizationId) != 0) {
            wb.loadUrl("https://www.app-server.example/rice-main-business/view/institu/frame/work/tree?id=" + organizationId);
        } else {
            wb.loadUrl("http://www.4399.com/");
        }
        // Exposes this activity to page scripts as window.android; only methods marked
        // @JavascriptInterface can be called.
        wb.addJavascriptInterface(this, "android");
        wb.setWebChromeClient(webChromeClient);
        wb.setWebViewClient(webViewClient);
        WebSettings settings = wb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
    }

    @Override
    protected void initEvent() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        ButterKnife.bind(this);
        organizationId = getIntent().getStringExtra("organizationId");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's history first and only leaves the activity when there
        // is no history left.
        if (wb.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            wb.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Recorded as each page starts, so the bridge gate follows the page the WebView is now
            // loading.
            currentPageUrl = url;
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.d("webTag", "拦截url:" + url);
            // Returning true cancels navigation to this one exact URL and shows a toast; every
            // other URL falls back to the default handling.
            if (url.equals("http://www.google.com/")) {
                Toast.makeText(OrganizationWebPreviewActivity.this, "国内不能访问google", Toast.LENGTH_LONG).show();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtil.d("webTag", "网页标题:" + title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setMessage(message).setPositiveButton("确定", null);
            b.setCancelable(false);
            b.create().show();
            // Confirms the alert right away rather than on the button press, so page script
            // resumes while the dialog is still shown.
            result.confirm();
            return true;
        }

    };

    /**
     * @param type 进入编辑组织的状态或者是查看组织的详情
     */
    @JavascriptInterface
    public void showOrganizationInfo(int type, int organizationId) {
        // Ignores the call unless the current page passes isAppServerPage; type 1 opens the
        // organization editor in mode 3, and any other type opens group data for the id.
        if (!isAppServerPage()) {
            return;
        }
        LogUtil.d("organizationId", type + "");
        LogUtil.d("organizationId", organizationId + "");
        if (type == 1) {
            EditOrganizationActivity.actionStar(OrganizationWebPreviewActivity.this, 3, organizationId, null);
        } else {
            GroupDataActivity.actionStart(this, organizationId+"");
        }
    }

    /**
     * 下载文件到手机的相册中
     *
     * @param organizationUrl url
     */
    @JavascriptInterface
    public void downLoadOrganization(String organizationUrl) {
        // Same host gate as showOrganizationInfo; the URL comes from page script and is fetched as
        // given.
        if (!isAppServerPage()) {
            return;
        }
        LogUtil.d("organizationUrl", organizationUrl);
        OkGo.<File>get(organizationUrl)//
                .tag(this)//
                .execute(new FileCallback() {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        // The downloaded file is handed to User.notifyPhoneUpdatesAboutPic before
                        // the success toast.
                        User.notifyPhoneUpdatesAboutPic(OrganizationWebPreviewActivity.this, response.body());
                        Toast.makeText(OrganizationWebPreviewActivity.this, "下载成功，可到相册中进行查看", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Response<File> response) {
                        Toast.makeText(OrganizationWebPreviewActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCacheSuccess(Response<File> response) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so no RoleDetailInfoEvent reaches onEvent, which uses wb, after wb is
        // destroyed and set to null.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        wb.destroy();
        wb = null;

    }

    /**
     * Delivered on the main thread, as WebView calls require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoleDetailInfoEvent event) {
        wb.reload();
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    public void onClick(View v) {

    }
}
