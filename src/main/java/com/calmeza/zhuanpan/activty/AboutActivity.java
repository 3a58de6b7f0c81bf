/*
 * Shows the about screen, with a titled top bar whose back button just finishes the activity, and
 * the app's version label.
 */
package com.calmeza.zhuanpan.activty;

import android.widget.TextView;

import butterknife.BindView;

import com.calmeza.zhuanpan.BuildConfig;
import com.calmeza.zhuanpan.R;
import com.calmeza.zhuanpan.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AboutActivity extends BaseActivity {


    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.tvVersion)
    TextView tvVersion;

    @Override
    protected int getContentViewId() {
        return R.layout.about_ui;
    }

    @Override
    protected void init() {
        topBar.setTitle("关于我们");
        topBar.addLeftBackImageButton().setOnClickListener(view -> finish());
        // With VERSION_NAME 1.2, the label reads V1.2.
        tvVersion.setText("V"+BuildConfig.VERSION_NAME);
    }
}
