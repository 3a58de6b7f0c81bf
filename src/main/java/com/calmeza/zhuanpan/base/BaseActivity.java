/*
 * Base of the app's screens: onCreate runs a fixed sequence that subclasses plug into. The three
 * tip methods differ only in the icon that the shared showTip puts on a QMUI tip dialog.
 */
package com.calmeza.zhuanpan.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Sets the content view of getContentViewId, binds the ButterKnife fields, then calls init.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Activity activity;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        mContext = this;
        setContentView(getContentViewId());
        // Binding must follow setContentView, because ButterKnife looks the views up in the layout
        // just set. init comes last so that subclasses can use the bound fields.
        ButterKnife.bind(this);
        init();
    }

    protected abstract int getContentViewId();

    protected abstract void init();

    public void showErrorTip(View view, String msg) {
        showTip(view, msg, QMUITipDialog.Builder.ICON_TYPE_FAIL);
    }

    public void showSuccessTip(View view, String msg) {
        showTip(view, msg, QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
    }

    public void showNoIconTip(View view, String msg) {
        showTip(view, msg, QMUITipDialog.Builder.ICON_TYPE_NOTHING);
    }

    /**
     * The tip closes by itself after 1.5 s, through a post on the given view.
     */
    private void showTip(View view, String msg, int iconType) {
        QMUITipDialog dialog = new QMUITipDialog.Builder(this).setIconType(iconType).setTipWord(msg).create();
        dialog.show();
        view.postDelayed(() -> {
            // The activity may be gone by the time this runs, so the dismiss is skipped for a
            // destroyed activity.
            if (!isDestroyed()) dialog.dismiss();
        }, 1500);
    }
}
