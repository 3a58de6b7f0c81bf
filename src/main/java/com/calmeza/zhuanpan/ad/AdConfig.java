package com.calmeza.zhuanpan.ad;

/**
 * Ad settings of this session. The ids stay empty unless the config server gives them, and
 * LauncherActivity turns ads off while the splash code id is empty.
 */
public class AdConfig {
    /**
     * Every ad loader checks this first; while it is true no request reaches the SDK.
     */
    public static boolean adDisable = false;
    /** Full-screen videos and dialog ads shown in this session, capped by the two amounts. */
    public static int showVideoCount = 0;
    public static int showDialogAdCount = 0;
    /**
     * Both caps are compared with >=, so an amount of 0 turns that kind of ad off.
     */
    public static int rewardAmount = 1;
    public static int dialogAdAmount = 3;
    public static String UmengId = "";

    /**
     * Empty until the config server sets them; nothing else here fills them.
     */
    private static String adAppId = "";
    private static String splashCodeId = "";
    private static String videoCodeId = "";
    private static String dialogCodeId = "";
    private static String bannerCodeId = "";

    public static String getAdAppId() {
        return adAppId;
    }

    public static void setAdAppId(String adAppId) {
        AdConfig.adAppId = adAppId;
    }

    public static String getSplashCodeId() {
        return splashCodeId;
    }

    public static void setSplashCodeId(String splashCodeId) {
        AdConfig.splashCodeId = splashCodeId;
    }

    public static String getVideoCodeId() {
        return videoCodeId;
    }

    public static void setVideoCodeId(String videoCodeId) {
        AdConfig.videoCodeId = videoCodeId;
    }

    public static String getDialogCodeId() {
        return dialogCodeId;
    }

    public static void setDialogCodeId(String dialogCodeId) {
        AdConfig.dialogCodeId = dialogCodeId;
    }

    public static String getBannerCodeId() {
        return bannerCodeId;
    }

    public static void setBannerCodeId(String bannerCodeId) {
        AdConfig.bannerCodeId = bannerCodeId;
    }
}
