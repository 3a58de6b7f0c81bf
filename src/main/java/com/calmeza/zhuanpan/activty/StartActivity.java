/*
 * Gates the first screen behind the privacy dialog. When showPrivacy returns false, the app goes
 * straight to LauncherActivity. When it returns true, accepting opens LauncherActivity and
 * declining only closes this screen.
 */
package com.calmeza.zhuanpan.activty;

import android.content.Intent;

import com.calmeza.zhuanpan.R;
import com.calmeza.zhuanpan.base.BaseActivity;
import com.calmeza.zhuanpan.view.PrivacyDialog;

public class StartActivity extends BaseActivity {
    @Override
    protected void init() {
        if(!PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                startActivity(new Intent(StartActivity.this,LauncherActivity.class));
                // Finishing after the launch drops this gate from the back stack.
                finish();
            }

            @Override
            public void onNegativeClick() {
                finish();
            }
        })){
            startActivity(new Intent(this,LauncherActivity.class));
            finish();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_start_ui;
    }
}
