package com.calmeza.zhuanpan;

import android.app.Application;

import org.litepal.LitePal;

import java.io.File;

import rxhttp.wrapper.param.RxHttp;

/**
 * Holds the running Application in a static field, so any class can reach it through getContext.
 */
public class App extends Application {
    private static App context;

    public static App getContext() {
        return context;
    }

    /**
     * Folder for the app's images under its files; MainActivity.initDir makes it.
     */
    public String getImgPath() {
        return getFilesDir().getAbsolutePath() + File.separator + "img";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so that code started below can already reach App.getContext.
        context = this;
        LitePal.initialize(this);
        // The config server's address is a setting: the string resource base_url.
        RxHttp.setBaseUrl(getString(R.string.base_url));
    }
}
