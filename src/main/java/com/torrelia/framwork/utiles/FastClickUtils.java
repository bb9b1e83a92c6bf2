/*
 * Debounces clicks app-wide with one static timestamp: a call counts as fast when it comes within
 * interval ms of the previous call.
 */
package com.torrelia.framwork.utiles;

public class FastClickUtils {
    //记录上次点击时间的变量.
    private static long lastClickTime;
    /**
     * 判断是否快速点击
     * @return true:快速点击
     */
    public static synchronized boolean checkInterval(int interval) {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastClickTime; //两次点击的间隔时间.
        // Stamped on every call, so taps rejected as fast still move the window forward.
        lastClickTime = currentTime; //记录当前时间.
        return timeInterval >0 && timeInterval< interval;
    }
    private FastClickUtils() {

    }
    public static boolean isFastClick() {
        return checkInterval(1000);
    }
}
