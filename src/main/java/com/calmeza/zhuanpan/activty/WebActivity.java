/*
 * Opens a web page in a ProgressWebView under a top bar. The URL and an optional title arrive as
 * intent extras set by showUrl.
 */
package com.calmeza.zhuanpan.activty;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import butterknife.BindView;

import com.calmeza.zhuanpan.R;
import com.calmeza.zhuanpan.base.BaseActivity;
import com.calmeza.zhuanpan.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class WebActivity extends BaseActivity {
    @BindView(R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    /**
     * Sets no title extra, so init shows the default title.
     */
    public static void showUrl(Context context,String Url){
        Intent intent = new Intent(context,WebActivity.class);
        intent.putExtra("url",Url);
        context.startActivity(intent);
    }
    public static void showUrl(Context context,String Url,String title){
        Intent intent = new Intent(context,WebActivity.class);
        intent.putExtra("url",Url);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }
    @Override
    protected void init() {
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // A missing or empty URL closes the screen at once. The return keeps init from going on to
        // set up the bar or load the page.
        if(TextUtils.isEmpty(url)){
            finish();
            return;
        }
        // A missing or empty title falls back to a fixed default.
        if(TextUtils.isEmpty(title)){
            title = "详情";
        }

        topBar.setTitle(title);
        // The back button uses the app's own icon, given the top bar's left-back item id, and only
        // closes this screen.
        topBar.addLeftImageButton(R.mipmap.back_icon,R.id.qmui_topbar_item_left_back).setOnClickListener(v->{
            finish();
        });
        webView.loadUrl(url);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.web_ui;
    }
}
