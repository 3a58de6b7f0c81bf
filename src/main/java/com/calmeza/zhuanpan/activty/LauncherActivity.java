/*
 * Runs the launch screen: it seeds the default wheel themes on first run, fetches the remote ad
 * configuration, then either shows a full-screen splash ad or goes straight to MainActivity.
 * Control runs init → initAdConfig (up to three attempts, counted by loadCount) → showMain, which
 * waits one second, reads AdConfig.adDisable, starts analytics and the ad SDK when ads are on, and
 * calls loadSplashAd. The response handlers write static AdConfig fields, and showMain and the ad
 * callbacks read them later. The ad error, timeout, skip and time-over callbacks all end in
 * goToMainActivity.
 */
package com.calmeza.zhuanpan.activty;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.calmeza.zhuanpan.App;
import com.calmeza.zhuanpan.BuildConfig;
import com.calmeza.zhuanpan.MainActivity;
import com.calmeza.zhuanpan.R;
import com.calmeza.zhuanpan.ad.AdConfig;
import com.calmeza.zhuanpan.ad.TTAdManagerHolder;
import com.calmeza.zhuanpan.base.BaseActivity;
import com.calmeza.zhuanpan.entity.AdConfigModel;
import com.calmeza.zhuanpan.entity.ZhutiContent;
import com.calmeza.zhuanpan.entity.ZhutiEntity;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.observers.ResourceObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 开屏广告类型页面
 */
public class LauncherActivity extends BaseActivity {

    /**
     * 广告加载超时时间（毫秒）
     */
    private static final int AD_TIME_OUT = 3000;
    /**
     * Holds the ad's splash view. It is null-checked before use, both when the ad arrives and in
     * onDestroy.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    /**
     * Created anew by each loadSplashAd call from the SDK manager held in TTAdManagerHolder.
     */
    private TTAdNative mTTAdNative;
    /**
     * Counts config request attempts, starting at 1. A failed attempt retries while the count is
     * at most 2, so the third failure falls through to showMain with whatever AdConfig already
     * holds.
     */
    private int loadCount=1;


    /**
     * requestWindowFeature throws once content has been added to the window, so the no-title and
     * fullscreen settings are applied before super.onCreate runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }
    protected void init(){
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was brought forward. This launcher
        // then closes at once instead of running the startup sequence again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Seeding runs on its own thread and is not awaited, so it overlaps the config request
        // below.
        initZhuti();
        // Both per-session ad display counters start from zero before any ad is shown.
        AdConfig.showVideoCount = 0;
        AdConfig.showDialogAdCount = 0;
        initAdConfig();
    }
    /**
     * On first run, while the "ZhutiFisrt" flag is missing or true, this writes four ZhutiEntity
     * rows. Each gets its own ZhutiContent rows, linked by setting ztSysId to the parent's sysId.
     */
    private void initZhuti(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sharedPreferences = App.getContext().getSharedPreferences("Zhuti", Activity.MODE_PRIVATE);
                if(sharedPreferences.getBoolean("ZhutiFisrt", true)){
                    ZhutiEntity zhutiEntity = new ZhutiEntity();
                    zhutiEntity.setTitle("晚上吃什么");
                    zhutiEntity.setSysId(System.currentTimeMillis());
                    zhutiEntity.save();
                    String[] contents = {"水煮肉片","、鱼香肉丝","、毛血旺","辣炒","芥末鱿鱼"};
                    for (String content : contents) {
                        ZhutiContent content1 = new ZhutiContent();
                        content1.setZtSysId(zhutiEntity.getSysId());
                        content1.setContent(content);
                        content1.save();
                    }
                    // The sysId comes from the current millisecond. The 10 ms pause keeps the next
                    // entity's id distinct; two entities saved in the same millisecond would share
                    // an id, and their content rows could not be told apart.
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ZhutiEntity zhutiEntity1 = new ZhutiEntity();
                    zhutiEntity1.setTitle("去哪里玩");
                    zhutiEntity1.setSysId(System.currentTimeMillis());
                    zhutiEntity1.save();
                    String[] contents1 = {"北京","上海","广州","深圳","西藏","西安","长沙"};
                    for (String content : contents1) {
                        ZhutiContent content1 = new ZhutiContent();
                        content1.setZtSysId(zhutiEntity1.getSysId());
                        content1.setContent(content);
                        content1.save();
                    }
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ZhutiEntity zhutiEntity2 = new ZhutiEntity();
                    zhutiEntity2.setTitle("大冒险");
                    zhutiEntity2.setSysId(System.currentTimeMillis());
                    zhutiEntity2.save();
                    String[] contents2 = {"交杯酒","男女互换衣服","找陌生人搭讪","跟室友表白"};
                    for (String content : contents2) {
                        ZhutiContent content2 = new ZhutiContent();
                        content2.setZtSysId(zhutiEntity2.getSysId());
                        content2.setContent(content);
                        content2.save();
                    }
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ZhutiEntity zhutiEntity3 = new ZhutiEntity();
                    zhutiEntity3.setTitle("真心话");
                    zhutiEntity3.setSysId(System.currentTimeMillis());
                    zhutiEntity3.save();
                    String[] contents3 = {"初吻几岁","做过最刺激的事","谈过几个对象","做过最后悔的事情是什么"};
                    for (String content : contents3) {
                        ZhutiContent content3 = new ZhutiContent();
                        content3.setZtSysId(zhutiEntity3.getSysId());
                        content3.setContent(content);
                        content3.save();
                    }
                    // The flag is cleared only after all rows are written, so an interrupted seed
                    // is retried on the next start.
                    sharedPreferences.edit().putBoolean("ZhutiFisrt",false).apply();
                }
            }
        }).start();
    }
    /**
     * Starts analytics with the app key from AdConfig and the channel string resource, and turns
     * on automatic page collection. It is called only on the ads-enabled path of showMain.
     */
    private void initUmeng(){
        UMConfigure.init(this, AdConfig.UmengId, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

    }
    @Override
    public void finish() {
        // The zero transition after super.finish removes the exit animation. It applies to every
        // finish in this class, including the one in goToMainActivity.
        super.finish();
        //去除转场动画
        overridePendingTransition(0, 0);
    }
    private void showMain(){
        // An empty splash code id forces ads off, so the ad SDK is never started when there is no
        // slot to load.
        if(TextUtils.isEmpty(AdConfig.getSplashCodeId()))AdConfig.adDisable = true;

        // The Handler binds to the calling thread's looper. Here that is the main thread, because
        // the config observers deliver on main through RxLife.toMain, so the one-second callback
        // runs on the UI thread.
        new Handler().postDelayed(()->{
            if(AdConfig.adDisable){
                goToMainActivity();
            }else{
                initUmeng();
                Log.i("广告TAG","开始初始化");
                // When the SDK already reports success, the ad loads directly. Otherwise
                // TTAdManagerHolder initializes it first, and the ad loads from the success
                // callback.
                if(TTAdSdk.isInitSuccess()){
                    Log.i("广告TAG","初始化成功1");
                    loadSplashAd();
                }else{
                    TTAdManagerHolder.init(new TTAdSdk.InitCallback() {
                        @Override
                        public void success() {
                            Log.i("广告TAG","初始化成功");
                            loadSplashAd();
                        }

                        @Override
                        public void fail(int i, String s) {
                            Log.i("广告TAG","初始化失败");
                            // Marking ads off here also changes the shared AdConfig value that
                            // later screens read.
                            AdConfig.adDisable = true;
                            goToMainActivity();
                        }
                    });

                }
            }

        }, 1000);

    }
    /**
     * Same request and decision rules as initAdConfig, but keyed by the application id. It also
     * copies the ad app id and the four ad code ids out of the response map into AdConfig. It
     * shares loadCount with initAdConfig.
     */
    private void queryAdMethod(){
        RxHttp.postForm("api/queryConfigByKey")
                .add("key", BuildConfig.APPLICATION_ID)
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>(){
                    @Override
                    public void onNext(@NonNull AdConfigModel adConfig) {
                        // Only a 200 response with a non-null map goes through the key-by-key
                        // mapping. Any other response decides adDisable from closeAd == 1 alone.
                        if(adConfig.getCode()==200){
                            Map<String,String> map = adConfig.getObj();
                            if(map!=null){
                                AdConfig.setAdAppId(map.get("appName"));
                                AdConfig.setSplashCodeId(map.get("huawei"));
                                AdConfig.setVideoCodeId(map.get("vivo"));
                                AdConfig.setDialogCodeId(map.get("xiaomi"));
                                AdConfig.setBannerCodeId(map.get("oppo"));
                                String channel=getString(R.string.channel);
                                // closeAd == -1 means decide by the channel's map value: ads are
                                // off when it equals the app's version name. The huawei and vivo
                                // channels instead follow closeAd == 1 directly.
                                if(adConfig .getCloseAd()==-1){
                                    AdConfig.adDisable =BuildConfig.VERSION_NAME.equalsIgnoreCase(map.get(getString(R.string.channel)));
                                }else if("huawei".equals(channel) ||"vivo".equals(channel)){
                                    AdConfig.adDisable = adConfig .getCloseAd()==1;
                                }else{
                                    AdConfig.adDisable =BuildConfig.VERSION_NAME.equalsIgnoreCase(map.get(getString(R.string.channel)));
                                }
                                // Each amount is stored only if it parses as an int. For example,
                                // "5" sets 5, while "5x" is logged and leaves the earlier value in
                                // place.
                                String amount = map.get("meizu");
                                if(!TextUtils.isEmpty(amount)){
                                    try{

                                        AdConfig.rewardAmount = Integer.parseInt(amount);
                                    }catch (NumberFormatException e){
                                        e.printStackTrace();
                                    }
                                }
                                amount = map.get("baidu");
                                if(!TextUtils.isEmpty(amount)){
                                    try{

                                        AdConfig.dialogAdAmount = Integer.parseInt(amount);
                                    }catch (NumberFormatException e){
                                        e.printStackTrace();
                                    }
                                }
                            }else{
                                AdConfig.adDisable = adConfig .getCloseAd()==1;
                            }
                        }else{
                            AdConfig.adDisable = adConfig .getCloseAd()==1;
                        }
                        showMain();



                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(loadCount>2){
                            showMain();
                        }else{
                            loadCount++;
                            queryAdMethod();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Requests the config keyed by the ad app id already in AdConfig. It sets only adDisable and
     * the two amounts. The ad code ids stay as they were, and showMain later checks the splash
     * code id.
     */
    private void initAdConfig(){
        RxHttp.postForm("api/queryConfigByKey")
                .add("key", AdConfig.getAdAppId())
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>(){
                    @Override
                    public void onNext(@NonNull AdConfigModel adConfig) {
                        // A non-200 code, or a 200 with a null map, disables ads exactly when
                        // closeAd is 1.
                        if(adConfig.getCode()==200){
                            Map<String,String> map = adConfig.getObj();
                            if(map!=null){
                                // When status is "0", only the channel's version check applies and
                                // closeAd is ignored.
                                if("0".equals(map.get("status"))){
                                    AdConfig.adDisable = BuildConfig.VERSION_NAME.equalsIgnoreCase(map.get(getString(R.string.channel)));
                                }else{
                                    String channel=getString(R.string.channel);
                                    // When status is anything but "0", closeAd == -1 decides by
                                    // comparing the channel's map value with the version name.
                                    // Otherwise the two channels named in the condition follow
                                    // closeAd == 1, and all other channels use the version
                                    // comparison.
                                    if(adConfig .getCloseAd()==-1){
                                        AdConfig.adDisable =BuildConfig.VERSION_NAME.equalsIgnoreCase(map.get(getString(R.string.channel)));
                                    }else if("huawei".equals(channel) ||"vivo".equals(channel)){
                                        AdConfig.adDisable = adConfig .getCloseAd()==1;
                                    }else{
                                        AdConfig.adDisable =BuildConfig.VERSION_NAME.equalsIgnoreCase(map.get(getString(R.string.channel)));
                                    }
                                }

                                // Amounts parse the same way as in queryAdMethod. Text that does
                                // not parse keeps the previous value.
                                String amount = map.get("meizu");
                                if(!TextUtils.isEmpty(amount)){
                                    try{

                                        AdConfig.rewardAmount = Integer.parseInt(amount);
                                    }catch (NumberFormatException e){
                                        e.printStackTrace();
                                    }
                                }
                                amount = map.get("baidu");
                                if(!TextUtils.isEmpty(amount)){
                                    try{

                                        AdConfig.dialogAdAmount = Integer.parseInt(amount);
                                    }catch (NumberFormatException e){
                                        e.printStackTrace();
                                    }
                                }
                            }else{
                                AdConfig.adDisable = adConfig .getCloseAd()==1;
                            }
                        }else{
                            AdConfig.adDisable = adConfig .getCloseAd()==1;
                        }
                        // Reached after every delivered response, whatever branch set adDisable,
                        // so startup always continues once a response arrives.
                        showMain();


                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Failures before the third attempt retry with the same key. The third
                        // failure proceeds without changing adDisable.
                        if(loadCount>2){
                            showMain();
                        }else{
                            loadCount++;
                            initAdConfig();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Requests one splash ad for the configured code id at a 1080×1920 image size. AD_TIME_OUT
     * gives the SDK 3000 ms before onTimeout fires and the app moves on to MainActivity.
     */
    final void loadSplashAd(){
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setImageAcceptedSize(1080, 1920)
                .build();

        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", String.valueOf(message));
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("广告TAG","开屏广告请求成功");
                // A null ad returns without navigating, so no callback from this listener moves
                // the app on.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The ad view is attached only when it exists, the container is bound and this
                // screen is not finishing. In any other case the app goes straight to
                // MainActivity.
                if (view != null && mSplashContainer != null && !LauncherActivity.this.isFinishing()) {
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);
                    // adDisable can still be true here, because it may have changed after showMain
                    // checked it. The ad then stays visible, but both the container and the ad
                    // view stop taking clicks.
                    if(AdConfig.adDisable){
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                    }
                } else {
                    goToMainActivity();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("广告TAG","onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("广告TAG","onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("广告TAG","onAdSkip");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("广告TAG","onAdTimeOver");
                        goToMainActivity();
                    }
                });
                // The download listener is attached only to ads whose interaction type is an app
                // download.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }
        }, AD_TIME_OUT);
    }

    /**
     * 跳转到主页面
     */
    final void goToMainActivity() {
        // Several callbacks can reach this method; once the launcher is finishing (left with back,
        // or already gone on), it starts nothing.
        if (isFinishing()) return;
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }



    @Override
    protected void onDestroy() {
        // Detaches the SDK's view before teardown, so the container no longer holds it when the
        // activity is destroyed.
        if (mSplashContainer!=null) mSplashContainer.removeAllViews();
        super.onDestroy();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_launcher;
    }
}
