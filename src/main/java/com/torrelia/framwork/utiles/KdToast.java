/*
 * Shows short toasts through the application context, so no activity is needed. The
 * string-resource overload resolves its text and hands it to the plain-text one. The icon overload
 * inflates its own layout and centres it on screen.
 */
package com.torrelia.framwork.utiles;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torrelia.framwork.R;
import com.torrelia.framwork.base.BaseApplication;

/** Short toasts from anywhere: a text, or a text under an icon in the middle of the screen. */
public class KdToast {

    public static void showToast(int msgRes) {
        showToast(BaseApplication.getInstance().getString(msgRes));
    }

    public static void showToast(String msg) {
        Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int msgRes, int iconRes) {
        Context context = BaseApplication.getInstance();
        // The layout must hold a TextView with id layout_toast_tv. The icon is drawn above that
        // text as its top compound drawable.
        View view = View.inflate(context, R.layout.layout_toast, null);
        TextView text = view.findViewById(R.id.layout_toast_tv);
        text.setText(msgRes);
        text.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Unlike the other overloads, this one takes the caller's context and centres a plain text
     * toast.
     */
    public static void showToastCenter(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
