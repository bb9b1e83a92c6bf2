package com.torrelia.framwork.utiles;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Text with one part set off in colour.
 */
public class SpanUtils {
    /**
     * The text with [start, end) in the colour, at textSize sp when that is above 0, and in bold
     * when bold is set.
     */
    public static CharSequence highlight(String text, int start, int end, int color, int textSize, boolean bold) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (textSize > 0) {
            span.setSpan(new AbsoluteSizeSpan(textSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (bold) {
            span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** Shows the format filled with arg, with arg in the colour of the resource colorRes. */
    public static void setColoredText(TextView textView, int colorRes, String format, String arg) {
        if (textView == null) {
            return;
        }
        String text = String.format(format, arg);
        int start = text.indexOf(arg);
        textView.setText(highlight(text, start, start + arg.length(),
                ContextCompat.getColor(textView.getContext(), colorRes), 0, false));
    }
}
