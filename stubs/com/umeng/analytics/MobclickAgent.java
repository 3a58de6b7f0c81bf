/*
 * Plain stand-in for Umeng's analytics SDK (com.umeng.analytics), an outside service: it does
 * nothing.
 */
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode {AUTO}

    public static void setPageCollectionMode(PageMode mode) {
    }
}
