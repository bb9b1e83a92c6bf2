package com.torrelia.care.viewer.alibc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.torrelia.care.viewer.webview.ProgressWebView;
import com.torrelia.framwork.base.StoreChromeClient;
import com.torrelia.framwork.bean.ProductDetailsEntity;
import com.torrelia.framwork.tools.AppUtils;

/**
 * Stand-in for the shop's trade SDK, which opened a product in the shop app or in the store's web
 * view: the shop app is outside this app. The product page goes to the shop app (Taobao, else
 * Tmall) when one is installed, and to the browser when none is.
 */
public class AlibcOpenHelper {
    private static final String[] SHOP_APPS = {"com.taobao.taobao", "com.tmall.wireless"};

    /** The store's web view and its chrome are the SDK's; the stand-in shows nothing in them. */
    public AlibcOpenHelper(Activity activity, ProgressWebView webView, StoreChromeClient chromeClient) {
    }

    public void openProduct(Activity activity, ProductDetailsEntity product) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(product.getUrl()));
        for (String shop : SHOP_APPS) {
            if (AppUtils.isAppInstalled(shop)) {
                intent.setPackage(shop);
                break;
            }
        }
        activity.startActivity(intent);
    }
}
