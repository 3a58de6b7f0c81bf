/*
 * Shows one of three bundled HTML pages in a WebView, chosen by the "type" extra that showRule
 * puts on the intent. JavaScript is turned on so that, after each page finishes loading, two
 * functions defined in the page can receive the company name and the app name.
 */
package com.calmeza.zhuanpan.activty;

import android.content.Context;
import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.calmeza.zhuanpan.R;
import com.calmeza.zhuanpan.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class PrivacyActivity extends BaseActivity {
    /**
     * Values for the "type" extra. A missing extra reads as 0 and shows the privacy policy.
     * VIPRULE shows the purchase notes, and any other value, ShowUserAgreement included, shows the
     * user agreement.
     */
    public static final int ShowPolicy=0;
    public static final int ShowUserAgreement=1;
    public static final int VIPRULE=2;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    WebView webView;
    public static void showRule(Context context,int type){
        Intent intent = new Intent(context,PrivacyActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
    @Override
    protected void init() {
        int type = getIntent().getIntExtra("type",0);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.evaluateJavascript("setCompany('"+getString(R.string.companyname)+"')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });

                webView.evaluateJavascript("textModify('"+getString(R.string.app_name)+"')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });

            }
        });
        if(type==ShowPolicy){
            topBar.setTitle("隐私政策");
            webView.loadUrl("file:///android_asset/privacy_policy.html");
        }else if(type==VIPRULE){
            topBar.setTitle("购买须知");
            webView.loadUrl("file:///android_asset/vip.html");
        } else{
            topBar.setTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        }
        // The back button only closes this screen.
        topBar.addLeftBackImageButton().setOnClickListener(v->finish());

    }

    @Override
    protected int getContentViewId() {
        return R.layout.privacy_ui;
    }
}
