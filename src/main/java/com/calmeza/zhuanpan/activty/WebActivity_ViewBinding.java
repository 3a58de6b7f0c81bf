/*
 * Binds WebActivity's top bar and web view fields using the ButterKnife helpers. The one-argument
 * constructor searches the window's decor view, and findRequiredViewAsType throws if an id is
 * missing or has the wrong type. unbind sets both fields back to null.
 */
package com.calmeza.zhuanpan.activty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeza.zhuanpan.R;
import com.calmeza.zhuanpan.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // unbind works once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.webView = null;
  }
}
