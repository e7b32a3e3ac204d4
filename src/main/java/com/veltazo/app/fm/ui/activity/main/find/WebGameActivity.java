/*
 * Shows a web game page in a WebView, with a progress bar that tracks each page load. onCreate
 * binds the views, then configures the WebView and loads the game address, then registers with the
 * default EventBus. onDestroy undoes that registration before releasing the WebView. The two
 * clients share progressBar: one shows and hides it around each load, and the other feeds it the
 * load percentage and turns page alerts into native dialogs.
 */
package com.veltazo.app.fm.ui.activity.main.find;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.eventBus.RoleDetailInfoEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebGameActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.wb)
    WebView wb;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;


    /**
     * These callbacks only fire after loadUrl in initUI, and by then initData has already bound
     * progressBar.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.d("webgame", "拦截url:" + url);
            // Only this exact string matches. Returning true tells the WebView the load is
            // handled, so it does not navigate and a toast is shown instead. Any other URL falls
            // through to the default behaviour.
            if (url.equals("http://www.google.com/")) {
                Toast.makeText(WebGameActivity.this, "国内不能访问google", Toast.LENGTH_LONG).show();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message);
            builder.setPositiveButton("确定", null);
            builder.setCancelable(false);
            builder.create().show();
            // The result is confirmed at once, before the user dismisses the dialog, so page
            // script carries on immediately. Returning true stops the WebView from showing its own
            // alert.
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtil.d("webgame", "网页标题:" + title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_web_preview);

        // The order matters: initData binds the views that initUI and both clients use, so it must
        // run first.
        initData();
        initUI();
        initEvent();
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initUI() {
        wb.loadUrl("http://www.game-portal.example/game");
        // The bridge exposes this activity to page script under the name android, and only on API
        // 17 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wb.addJavascriptInterface(this, "android");
        }
        wb.setWebChromeClient(webChromeClient);
        wb.setWebViewClient(webViewClient);

        WebSettings webSettings = wb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
    }

    @Override
    protected void initEvent() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        ButterKnife.bind(this);
    }

    //通过onKeyDown(int keyCoder,KeyEvent event) 给返回键设置监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's own history. Only when there is no earlier page does the
        // key reach the activity's default handling.
        if (wb.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            wb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // Unregistering first keeps EventBus from delivering to an activity whose WebView is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        wb.destroy();
        wb = null;
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoleDetailInfoEvent event) {
    }

    @Override
    public void onClick(View view) {
    }
}
