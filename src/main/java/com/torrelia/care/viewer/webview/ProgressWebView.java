/*
 * Adds a horizontal progress bar, full width and 3dp high, at the web view's top-left corner.
 */
package com.torrelia.care.viewer.webview;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/** A web view with a thin loading bar along its top. */
public class ProgressWebView extends WebView {
    /**
     * Public so pages can set its progress; nothing here updates it.
     */
    public ProgressBar progressbar;

    public ProgressWebView(Context context) {
        super(context);
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Truncated to whole pixels: density 2.75 gives 8 px.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        addView(progressbar);
    }
}
