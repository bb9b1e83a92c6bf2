package com.torrelia.care.viewer.user;

import android.os.Bundle;

import com.evlevio.smarthome.viewer.util.ZJUtil;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.base.BasicActivity;

import app.constants.WebUrls;

/**
 * The about page: the web page for this version of the app.
 */
public class AboutActivity extends BasicActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HelpActivity.showPage(this, getString(R.string.about_label), WebUrls.aboutUrl(ZJUtil.getVersionName(this)));
    }
}
