/*
 * Hands a picked time on with the text that shows it.
 */
package callback;

import android.text.SpannableString;

import com.torrelia.framwork.bean.TimeSelectBean;

public interface TimeSelectCallback {
    void onTimeSelected(TimeSelectBean time, SpannableString text);
}
