package com.torrelia.framwork.utiles;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.torrelia.framwork.R;
import com.torrelia.framwork.bean.DialogContentBean;

import callback.DialogCallback;

/**
 * A question over a screen: a title, a text and two buttons. Confirm leaves it up, so that it can
 * show progress while the answer comes; it closes on dismiss().
 */
public class PromptDialog {
    private final Activity activity;
    private AlertDialog dialog;
    private ProgressBar progress;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(Context context, DialogContentBean bean, DialogCallback callback) {
        progress = new ProgressBar(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(bean.getTitle())
                .setMessage(bean.getContent())
                .setView(progress)
                .setNegativeButton(bean.getLeftBtnText(), null)
                .setPositiveButton(bean.getRightBtnText(), null)
                .setCancelable(false);
        if (bean.isTitleImageVisible()) {
            builder.setIcon(R.mipmap.success_icon);
        }
        dialog = builder.show();
        setProgressVisible(false);
        Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        cancel.setTextColor(bean.getLeftBtnTextColor());
        cancel.setOnClickListener(v -> callback.onCancel());
        Button confirm = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        confirm.setTextColor(bean.getRightBtnTextColor());
        confirm.setOnClickListener(v -> callback.onConfirm(null));
    }

    /** Shows or hides the progress bar with the dialog's view panel, which keeps its room even when empty. */
    public void setProgressVisible(boolean visible) {
        ((View) progress.getParent().getParent()).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Closes it, unless its screen is already gone. */
    public void dismiss() {
        if (dialog != null && !activity.isDestroyed()) {
            dialog.dismiss();
        }
    }
}
