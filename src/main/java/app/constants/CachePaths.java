/*
 * Defines relative directory paths for app files and caches; each public path joins one of two
 * private roots with a subpath, and cloudDir alone uses neither root.
 */
package app.constants;

public class CachePaths {
    //APP内部缓存根目录
    private static final String appCacheDir = "Care/app_cache";
    //APP内部文件根目录
    private static final String appFilesDir = "Care/app_files";

    public static final String imageDir = appFilesDir + "/image";

    /**
     * Built by constant concatenation, so this is "Care/app_cache/local/video"; none of these
     * paths begins with a slash or names a base directory.
     */
    public static final String localVideoDir = appCacheDir + "/local/video";
    public static final String localPictureDir = appCacheDir + "/local/picture";
    public static final String cloudDownloadDir = appCacheDir + "/download/cloud";
    public static final String recordDownloadDir = appCacheDir + "/download/record";
    public static final String apkDownloadDir = appCacheDir + "/downLoad/apk";

    public static final String recordIconDir = appCacheDir + "/icon/record";
    public static final String cloudIconDir = appCacheDir + "/icon/cloud";
    public static final String cloudDir = "Care/cloud";

    public static final String localTestDir = appCacheDir + "/local/test";
}
