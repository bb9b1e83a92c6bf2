/*
 * Shows toasts through one shared static Toast, so new messages reuse it. Static fields record the
 * last text or resource id, the last show time and whether the latest request was short, and
 * together they stop an identical message from being shown again inside its duration window.
 * Context-based calls also record the caller's class name, so cancelToast acts only for that
 * class. The top and bottom variants use the application context and set gravity only when they
 * create the shared toast; showCenterRes and showCustomLayout build separate one-off toasts
 * outside this state.
 */
package com.torrelia.framwork.utiles;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.torrelia.framwork.R;
import com.torrelia.framwork.base.BaseApplication;

/**
 * 吐司工具类
 */
public class ToastUtils {

    /** toast 持续时间 */
    private static final int SHORT_DURATION_MS = 2 * 1000;
    /**
     * Used only as the duplicate-suppression windows in isRecentlyShown, picked by shortDuration.
     */
    private static final int LONG_DURATION_MS = 3500;

    /** 上一次显示吐司的资源id */
    private static int lastResId = 0;

    /** 上一次显示吐司的文本 */
    private static String lastText = "";

    /** 显示吐司的时间 */
    private static long lastShowTime = 0;

    /** 是否短持续时间 */
    private static boolean shortDuration = true;

    /** toast */
    private static Toast toast;

    /** 上一次显示toast的 上下文类名 */
    private static String lastContextClass = "";

    public static void cancelToast(Context context) {
        try {
            // Only a context of the same class as the last context-based call cancels. A null
            // context throws, and the catch then cancels without the check. The top and bottom
            // variants never update lastContextClass.
            if (lastContextClass.equals(context.getClass().getName())) {
                if (toast != null) {
                    toast.cancel();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            if (toast != null) {
                toast.cancel();
            }
        }
    }
    /**
     * 判断上一次显示的吐司是否仍在持续时间内
     */
    private static boolean isRecentlyShown() {
        int duration = shortDuration ? SHORT_DURATION_MS : LONG_DURATION_MS;
        // shortDuration is set from the new request before this runs, so the window follows that
        // request: a long toast shown at t=0 and the same text requested short at t=2500 ms gives
        // 2500 ≥ 2000, so it shows again.
        return System.currentTimeMillis() - lastShowTime < duration;
    }

    /**
     * 根据资源id显示吐司
     * @param context 上下文
     * @param resId 资源id
     * @param duration 持续时间
     */
    private static void showWithResId(Context context, int resId, int duration) {
        if (context != null && resId != 0) {
            lastContextClass = context.getClass().getName();
            shortDuration = duration == Toast.LENGTH_SHORT;
            if (toast != null) {
                toast.setText(resId);
                // For the same id inside the window, the text is refreshed but show is not called
                // again. This path never updates lastText, so text and resource duplicates are
                // tracked apart.
                if (lastResId != resId) {
                    /** 显示的不是同一个资源id，直接显示 */
                    toast.setDuration(duration);
                    toast.show();
                } else if (!isRecentlyShown()) {
                    /** 实现的是同一个资源id , 页面时间已经过时，则可以直接显示了 */
                    toast.show();
                }
            } else {
                // The first caller's context creates the shared toast, and later calls reuse it
                // whatever context they pass.
                toast = Toast.makeText(context, resId, duration);
                toast.show();
            }
            lastResId = resId;
            // Stamped even when show was skipped, so repeated identical calls keep pushing the
            // window forward.
            lastShowTime = System.currentTimeMillis();
        }
    }

    /**
     * 根据字符串显示吐司
     * @param context 上下文
     * @param text 文本
     * @param duration 持续时间
     */
    private static void showWithText(Context context, String text, int duration) {
        if (context != null && !TextUtils.isEmpty(text)) {
            lastContextClass = context.getClass().getName();
            shortDuration = duration == Toast.LENGTH_SHORT;
            if (toast != null) {
                toast.setText(text);

                // Compared only with lastText, which the resource-id path does not set, so text
                // matching an earlier resource toast still shows.
                if (!lastText.equals(text)) {
                    toast.setDuration(duration);
                    toast.show();
                } else if (!isRecentlyShown()) {
                    toast.show();
                }
            } else {
                toast = Toast.makeText(context, text, duration);
                toast.show();
            }

            lastText = text;
            lastShowTime = System.currentTimeMillis();
        }
    }

    /**
     * 显示处于Activity顶端的吐司，内容为资源id的文本
     */
    private static void showTopText(int resId, int duration) {
        if (BaseApplication.getInstance().getContext() == null) {
            return;
        }
        // An unknown resId makes getString throw Resources.NotFoundException.
        String text = BaseApplication.getInstance().getContext().getString(resId);

        /**   如果文本为空则不显示  */
        if (TextUtils.isEmpty(text)) {
            return;
        }

        shortDuration = duration == Toast.LENGTH_SHORT;

        if (toast != null) {
            toast.setText(text);

            if (!lastText.equals(text)) {
                toast.setDuration(duration);
                toast.show();
            } else if (!isRecentlyShown()) {
                toast.show();
            }

        } else {
            toast = Toast.makeText(BaseApplication.getInstance().getContext(),
                text, duration);
            // Gravity and offset apply only when this method creates the toast; if another path
            // created it first, the top position is never applied.
            toast.setGravity(Gravity.TOP, 0, StorageHelper.dp2px(BaseApplication.getInstance().getContext(), 12.0F));
            toast.show();
        }
        lastResId = resId;
        lastText = text;
        lastShowTime = System.currentTimeMillis();
    }


    /**
     * 显示处于Activity最低端的吐司
     */
    private static void showBottomText(String msg, int duration) {
        /** 如果上下文为空不显示 */
        if (BaseApplication.getInstance().getContext() == null) {
            return;
        }
        /**   如果文本为空则不显示  */
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        shortDuration = duration == Toast.LENGTH_SHORT;

        if (toast != null) {
            toast.setText(msg);
            if (!lastText.equals(msg)) {
                toast.setDuration(duration);
                toast.show();
            } else if (!isRecentlyShown()) {
                toast.show();
            }
        } else {
            toast =
                Toast.makeText(BaseApplication.getInstance().getContext(), msg, duration);
            // Likewise, bottom gravity applies only when this method creates the shared toast.
            toast.setGravity(Gravity.BOTTOM, 0, StorageHelper.dp2px(BaseApplication.getInstance().getContext(), 12.0F));
            toast.show();
        }

        lastText = msg;
        lastShowTime = System.currentTimeMillis();
    }

    /**
     * 显示居中的短toast
     */
    public static void showCenterRes(int resId) {
        // A local Toast, so no duplicate check applies and each call shows a new one; the y offset
        // of 70 is passed to setGravity as pixels.
        Toast toast = Toast.makeText(BaseApplication.getInstance(), resId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 70);
        toast.show();
    }

    /**
     * 显示自定义布局的toast
     */
    public static void showCustomLayout(Context context ,int resId) {
        Toast toast = Toast.makeText(BaseApplication.getInstance(), resId, Toast.LENGTH_SHORT);
        // context is used only to inflate the layout, which must contain layout_toast_tv; the
        // inflated view replaces the default one built by makeText.
        View toastView = View.inflate(context, R.layout.layout_toast, null);
        AppCompatTextView toastTitle = toastView.findViewById(R.id.layout_toast_tv);
        toastTitle.setText(resId);
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    /**
     * 显示资源短toast
     */
    public static void showShortRes(int resId) {
        // Resource toasts go to the top and plain text toasts to the bottom.
        showTopText(resId, Toast.LENGTH_SHORT);
    }

    /**
     * 显示短文本toast
     */
    public static void showShortText(String msg) {
        showBottomText(msg, Toast.LENGTH_SHORT);
    }



    /**
     * 显示长资源toast
     */
    public static void showLongRes(int resId) {
        showTopText(resId, Toast.LENGTH_LONG);
    }

    /**
     * 显示长文本toast
     */
    public static void showLongText(String msg) {
        showBottomText(msg, Toast.LENGTH_LONG);
    }


    public static void showLongTextWithContext(Context context, String text) {

        showWithText(context, text, Toast.LENGTH_LONG);
    }


    public static void showShortResWithContext(Context context, int resId) {
        showWithResId(context, resId, Toast.LENGTH_SHORT);
    }


    public static void showShortTextWithContext(Context context, String text) {
        showWithText(context, text, Toast.LENGTH_SHORT);
    }
}
