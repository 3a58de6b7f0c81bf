/*
 * Builds the main screen: three bottom tabs tied to three fragment pages in a pager that cannot be
 * swiped, plus banner, dialog and full-video ads. init creates the tabs before the pages, so the
 * segment already holds its tabs when it is linked to the pager. It then starts creating the image
 * folder on a worker thread and, unless ads are disabled, requests ads. onDestroy releases the
 * shared ad manager.
 */
package com.calmeza.zhuanpan;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.calmeza.zhuanpan.ad.AdActivity;
import com.calmeza.zhuanpan.ad.AdConfig;
import com.calmeza.zhuanpan.ad.AdManager;
import com.calmeza.zhuanpan.adapter.FragmentAdapter;
import com.calmeza.zhuanpan.base.BaseFragment;
import com.calmeza.zhuanpan.fragment.HomeFragment;
import com.calmeza.zhuanpan.fragment.MeFragment;
import com.calmeza.zhuanpan.fragment.Tab2Fragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends AdActivity {

    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    /**
     * Page order must match the tab order in initTabs, because the tab at index i selects the page
     * at index i.
     */
    private ArrayList<BaseFragment> mPages;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        initTabs();
        initPages();
        initDir();
        showDialogAd();
    }

    private void showDialogAd(){
        // When ads are disabled, none of the ad calls below run, including the banner.
        if(AdConfig.adDisable){
            return;
        }
        // The shared ad manager is pointed at this activity before anything loads, and the same
        // singleton is torn down in onDestroy.
        AdManager.getInstance().setActivity(MainActivity.this).loadFullVideoAd(false);
        showBannerAd(bannerView);
        loadDialogAd();
    }


    private void initDir() {
        // Runs on a plain background thread, so the folder check and creation do not block the UI
        // thread during startup.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // mkdirs also creates missing parent folders; its return value is ignored, so
                // nothing here reports whether the folder was made.
                File file = new File(App.getContext().getImgPath());
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
        }).start();
    }

    private QMUITab getTab(String title, int drawableNormal, int drawableSelected) {
        QMUITabBuilder builder = tabSegment.tabBuilder();
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);

        // An icon scale of 1 keeps the selected icon the same size, equal 13sp sizes keep the text
        // size steady on selection, and a fixed icon colour shows the drawables as supplied.
        builder.setSelectedIconScale(1f)
                .setTextSize(QMUIDisplayHelper.sp2px(activity, 13),
                        QMUIDisplayHelper.sp2px(activity, 13))
                .setDynamicChangeIconColor(false);

        return builder.setNormalDrawable(ContextCompat.getDrawable(this, drawableNormal))
                .setSelectedDrawable(ContextCompat.getDrawable(this, drawableSelected))
                .setText(title)
                .setColor(Color.parseColor("#f4f4f4"), Color.parseColor("#FFFFFF"))
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)

                .build(activity);
    }

    private void initTabs() {
        // Swiping is turned off, so pages change only through the tab segment.
        viewPager.setSwipeable(false);
        tabSegment.addTab(getTab("选择主题", R.mipmap.tab1_nor, R.mipmap.tab1_sel));
        tabSegment.addTab(getTab("聚会游戏", R.mipmap.tab2_nor, R.mipmap.tab2_sel));
        tabSegment.addTab(getTab("我的", R.mipmap.tab3_nor, R.mipmap.tab3_sel));
        tabSegment.notifyDataChanged();
    }

    private void initPages() {
        mPages = new ArrayList<>();
        mPages.add(new HomeFragment());
        mPages.add(new Tab2Fragment());
        mPages.add(new MeFragment());


        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), mPages));
        // Passing false keeps the tabs built in initTabs instead of rebuilding them from adapter
        // titles.
        tabSegment.setupWithViewPager(viewPager, false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the ad singleton is released each time this screen is
        // destroyed.
        AdManager.getInstance().destory();
    }
}
