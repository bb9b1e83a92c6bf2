/*
 * Keeps the attached context, registers with the default EventBus when the subclass carries the
 * EventBusSubscribe annotation, and offers shared progress-dialog and toast helpers. Registration
 * happens in onAttach and unregistration in onDestroy, so an annotated subclass is subscribed from
 * attach until destroy. The show methods create one progressDialog lazily and reuse it until
 * hideLoading dismisses it and clears the field.
 */
package com.torrelia.care.viewer.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.torrelia.care.viewer.R;

import org.greenrobot.eventbus.EventBus;

import w4.EventBusSubscribe;

public class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach. The dialog and toast helpers read it, so they only work once the fragment
     * has been attached.
     */
    protected Context context;
    protected ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (getClass().isAnnotationPresent(EventBusSubscribe.class)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getClass().isAnnotationPresent(EventBusSubscribe.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Uses requireActivity, so a detached fragment gets an IllegalStateException rather than a
     * true result.
     */
    protected boolean isActivityGone(){
        return requireActivity().isFinishing() || requireActivity().isDestroyed();
    }


    public void hideLoading() {
        // Dismisses only when a dialog exists, is showing and the activity is not finishing.
        // Otherwise the field keeps its dialog, and the next show call reuses it.
        if (progressDialog != null && progressDialog.isShowing() && !((Activity) context).isFinishing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Shows a progress dialog with the given message.
     */
    public void showProgress(final int stringResID) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(getString(stringResID));
        progressDialog.show();
    }

    public void showLoading() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(getString(R.string.loading_label));
        progressDialog.show();
    }

    public void showCenterToast(int resId) {
        Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showLongToast(String showText) {
        Toast.makeText(context, showText, Toast.LENGTH_LONG).show();
    }

    public void showToast(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToastText(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {

    }
}
