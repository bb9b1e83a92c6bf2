package com.torrelia.framwork.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.torrelia.framwork.DialogOptions;
import com.torrelia.framwork.R;
import com.torrelia.framwork.bean.TitleStatus;

/**
 * A screen's fragment under its own title bar: back, the title and a right-hand text button, as
 * getTitleStatus() says. Back calls onBackPressed() and the right button loadSoundList(), unless a
 * title listener is set to take those clicks.
 */
public abstract class BaseTitleFragment extends Fragment {
    private View.OnClickListener titleListener;
    private ProgressDialog loading;
    private AlertDialog dialog;

    /** The screen's content, put under the title bar. */
    protected abstract View onCreateView(ViewGroup container);

    public abstract TitleStatus getTitleStatus();

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.base_title_fragment, container, false);
        TitleStatus status = getTitleStatus();
        TextView back = root.findViewById(R.id.title_back);
        TextView right = root.findViewById(R.id.title_right);
        ((TextView) root.findViewById(R.id.title_text)).setText(status.getTitle());
        back.setVisibility(status.isBackVisible() ? View.VISIBLE : View.GONE);
        right.setVisibility(status.isNextStepVisible() ? View.VISIBLE : View.GONE);
        right.setText(status.getRightText());
        right.setTextColor(status.getRightTextColor());
        View.OnClickListener click = v -> {
            if (titleListener != null) {
                titleListener.onClick(v);
            } else if (v == back) {
                onBackPressed();
            } else {
                loadSoundList();
            }
        };
        back.setOnClickListener(click);
        right.setOnClickListener(click);
        bindTitleView(right);
        ViewGroup content = root.findViewById(R.id.title_content);
        content.addView(onCreateView(content));
        return root;
    }

    /** Hands over the right-hand button, e.g. to enable it later. */
    public void bindTitleView(TextView view) {
    }

    /** The title's back button. */
    public void onBackPressed() {
        hideLoading();
    }

    /** The title's right-hand button. */
    public void loadSoundList() {
    }

    public View.OnClickListener getTitleListener() {
        return titleListener;
    }

    public void setTitleListener(View.OnClickListener titleListener) {
        this.titleListener = titleListener;
    }

    /** Shows the fragment in the host's container in place of this one; back returns to this one. */
    public void addFragment(int containerId, Fragment fragment) {
        getParentFragmentManager().beginTransaction().replace(containerId, fragment).addToBackStack(null).commit();
    }

    public void showLoading(boolean cancelable) {
        hideLoading();
        loading = ProgressDialog.show(requireContext(), null, getString(R.string.loading_label), true, cancelable);
    }

    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    /** A notice; its confirm button has the id ok_btn. */
    public void showDialog(Activity activity, DialogOptions options) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(options.getContent())
                .setPositiveButton(options.getConfirmText(), null);
        if (options.isTitleVisible()) {
            builder.setTitle(options.getTitle());
        }
        if (!options.isSingleButton()) {
            builder.setNegativeButton(R.string.cancel_btn, null);
        }
        dialog = builder.show();
        Button confirm = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        confirm.setId(R.id.ok_btn);
        confirm.setTextColor(options.getConfirmTextColor());
        confirm.setOnClickListener(options.getOnConfirmListener());
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
