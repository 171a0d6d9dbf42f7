/*
 * Holds the native SDK version name, version code and release date as constants. The two getters
 * expose the name and the code; the date has no getter.
 */
package com.garrezo.ads;

public final class BuildVersion {

    /**
     * 原生SDK版本名
     */
    public static final String VERSION_NAME = "1.1.0";
    /**
     * 原生SDK版本号
     */
    public static final int VERSION_CODE = 110;
    /**
     * 发布日期
     */
    public static final String RELEASE_DATE = "2019-10-31";

    /**
     * 返回原生SDK的版本名
     */
    public static String getVersionName() {
        return VERSION_NAME;
    }

    /**
     * 返回原生SDK的版本号
     */
    public static int getVersionCode() {
        return VERSION_CODE;
    }

}
