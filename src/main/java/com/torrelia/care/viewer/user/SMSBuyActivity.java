package com.torrelia.care.viewer.user;

import android.os.Bundle;

import com.torrelia.care.viewer.R;
import com.torrelia.framwork.base.BasicActivity;

import app.constants.WebUrls;

/**
 * The SMS alarm packages page: the messages left ("sms_num") over the purchase web page, where a
 * package is bought and paid. The caller reads the package again when this page closes.
 */
public class SMSBuyActivity extends BasicActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getString(R.string.sms_remain_label, getIntent().getIntExtra("sms_num", 0));
        HelpActivity.showPage(this, title, WebUrls.smsPurchaseUrl());
    }
}
