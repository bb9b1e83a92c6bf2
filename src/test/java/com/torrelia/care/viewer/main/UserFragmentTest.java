/*
 * Robolectric tests for UserFragment, the Me tab. show() mounts the fragment in a bare
 * AppCompatActivity, and helpers read labels and catch the intent each tap starts. Each test signs
 * in a different account through UserPagesTest.signIn and seeds static maps on NativeEngine,
 * WebApiServer or the preferences before showing the tab. The tests then tap entries, answer
 * dialogs and post EventBus messages. After each step whose effect arrives later, they call
 * TestSdk.answered() and then check labels, files, preferences and started intents.
 */
package com.torrelia.care.viewer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evlevio.smarthome.viewer.business.impl.NativeEngine;
import com.google.gson.JsonObject;
import com.evlevio.smarthome.viewer.bean.config.UserVCardBean;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.cloud.OtherWebPageActivity;
import com.torrelia.care.viewer.login.BindPhoneNumberActivity;
import com.torrelia.care.viewer.login.LoginMainActivity;
import com.torrelia.care.viewer.login.LoginMainActivityTest;
import com.torrelia.care.viewer.user.AboutActivity;
import com.torrelia.care.viewer.user.HelpActivity;
import com.torrelia.care.viewer.user.LocalAlbumActivity;
import com.torrelia.care.viewer.user.SMSBuyActivity;
import com.torrelia.care.viewer.user.UserInfoActivity;
import com.torrelia.care.viewer.user.UserPagesTest;
import com.torrelia.framwork.manager.AdManagerTest;
import com.torrelia.care.viewer.webview.QueryFlowActivity;
import com.torrelia.framwork.utiles.PreferenceHelper;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import app.constants.WebUrls;
import app.viewer.TestSdk;
import webapi.WebApiServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import eventbus.EventMessage;

/** The Me tab in its activity, for users signed in on the engine stand-in, with the web API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {
    /**
     * Shared application context used for preferences, string resources and file-size formatting.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * commitNow attaches the fragment synchronously, so requireView() works as soon as this
     * returns. TestSdk.answered() runs before the fragment is handed back, the same step the tests
     * take after every action whose outcome comes later.
     */
    public static UserFragment show() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UserFragment fragment = new UserFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestSdk.answered();
        return fragment;
    }

    /**
     * Casts the found view to TextView; an id of any other kind of view fails with
     * ClassCastException.
     */
    static String text(UserFragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    /** The page a tap on the entry opens. */
    public static Intent open(UserFragment fragment, int id) {
        fragment.requireView().findViewById(id).performClick();
        return shadowOf(fragment.requireActivity()).getNextStartedActivity();
    }

    /**
     * Only the nickname and photo address are set; every other field keeps the bean's defaults.
     */
    static UserVCardBean vCard(String nickName, String photo) {
        UserVCardBean vCard = new UserVCardBean();
        vCard.setNickName(nickName);
        vCard.setPhotoProfile(photo);
        return vCard;
    }

    /**
     * The vCard is stored under the signed-in user id before the password sign-in on
     * LoginMainActivity, so the tab finds it when it shows.
     */
    @Test
    public void theNicknameAndAvatarComeFromTheAccount() throws Exception {
        UserPagesTest.signIn("me-profile@example.com");
        NativeEngine.vCards.put(NativeEngine.userId, vCard("Ada", "http://img.example/ada.png"));
        LoginMainActivity signIn = LoginMainActivityTest.lookUp("me-profile@example.com");
        LoginMainActivityTest.type(signIn, R.id.password_edit, "secret1");
        LoginMainActivityTest.click(signIn, R.id.login_btn);
        UserFragment fragment = show();
        assertEquals("Ada", text(fragment, R.id.nickname_tv));
        // Glide keeps its request target on the view under glide_custom_view_target_tag. The
        // target's private "model" field, read by reflection, holds the address Glide was asked to
        // load.
        Object avatar = fragment.requireView().findViewById(R.id.profile_photo_iv).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = avatar.getClass().getDeclaredField("model");
        model.setAccessible(true);
        // The vCard gave an http address but https is expected, so the tab loads the photo with
        // its scheme changed to https.
        assertEquals("https://img.example/ada.png", model.get(avatar));

        // Code 1045 on the default EventBus, with a name as payload, updates the nickname label on
        // the tab that is already showing.
        EventBus.getDefault().post(new EventMessage<>(1045, "Grace"));
        assertEquals("Grace", text(fragment, R.id.nickname_tv));
    }

    /**
     * The vCard starts with no nickname. Showing the tab must copy the "nickname" preference into
     * the vCard kept in NativeEngine.vCards.
     */
    @Test
    public void aMissingVCardNicknameIsFilledFromTheLocalStore() {
        UserPagesTest.signIn("me-vcard@example.com");
        PreferenceHelper.getInstance(app).putString("nickname", "Linus");
        show();
        assertEquals("Linus", NativeEngine.vCards.get(NativeEngine.userId).getNickName());
    }

    /**
     * ROUTES is static and shared, so the real route is saved and the finally block puts it back,
     * even when the assertion fails.
     */
    @Test
    public void pointsComeFromTheWebApiAndAFailedQueryIsTriedAgain() throws Exception {
        UserPagesTest.signIn("me-points@example.com");
        WebApiServer.points.put(NativeEngine.userId, 120);
        String path = "/userpointsmall/UsePoints/PointsQuery";
        WebApiServer.Route route = WebApiServer.ROUTES.get(path);
        AtomicInteger tries = new AtomicInteger();
        WebApiServer.ROUTES.put(path, request -> {
            // Twice an answer that is no points answer: the query fails and is tried again.
            if (tries.incrementAndGet() <= 2) {
                return "the web API is down";
            }
            return route.answer(request);
        });
        try {
            UserFragment fragment = show();
            String shown = fragment.getString(R.string.heart_drill_list, "120");
            // The supplier returns null until the label shows the expected text. The assertion
            // holds only once a retried query has filled the label in.
            assertEquals(shown, TestSdk.answeredByWeb(() -> shown.equals(text(fragment, R.id.sign_integral_tv)) ? shown : null));
        } finally {
            WebApiServer.ROUTES.put(path, route);
        }
    }

    /**
     * setLength gives the file its size without writing any data, so a 3 GB file costs little to
     * make. The modification time is set back by age milliseconds, which makes the file that much
     * older for the age-based clear.
     */
    static File cached(String name, long bytes, long age) throws Exception {
        File file = new File(NativeEngine.cachePath, name);
        try (RandomAccessFile sparse = new RandomAccessFile(file, "rw")) {
            sparse.setLength(bytes);
        }
        file.setLastModified(System.currentTimeMillis() - age);
        return file;
    }

    @Test
    public void theCacheSizeShowsPast2GbAndEachClearRefreshesIt() throws Exception {
        UserPagesTest.signIn("me-cache@example.com");
        // One day in milliseconds: 24 × 3600 × 1000 = 86,400,000. The files are 5 days and 0 days
        // old.
        long day = 24L * 3600 * 1000;
        // 3L << 30 is 3,221,225,472 bytes. That is above Integer.MAX_VALUE (2,147,483,647), so any
        // int arithmetic in the tab's size sum would overflow.
        File old = cached("old.bin", 3L << 30, 5 * day);
        File recent = cached("recent.bin", 2048, 0);
        UserFragment fragment = show();
        // The total 3,221,227,520 is divided by 1024 and multiplied back, which rounds it down to
        // whole kilobytes. Here it is already a multiple of 1024, so it is unchanged.
        assertEquals(Formatter.formatFileSize(app, ((3L << 30) + 2048) / 1024 * 1024), text(fragment, R.id.cache_size_tv));

        fragment.requireView().findViewById(R.id.clear_cache_rl).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The three-day clear must delete the five-day-old file, keep the fresh one, show only its
        // 2048 bytes and close the sheet.
        sheet.findViewById(R.id.clear_three_day_catch).performClick();
        TestSdk.answered();
        assertFalse(old.exists());
        assertTrue(recent.exists());
        assertEquals(Formatter.formatFileSize(app, 2048), text(fragment, R.id.cache_size_tv));
        assertFalse(sheet.isShowing());

        fragment.requireView().findViewById(R.id.clear_cache_rl).performClick();
        // The clear-all entry removes the remaining file, and the label reads "0 KB".
        ShadowDialog.getLatestDialog().findViewById(R.id.clear_all_catch).performClick();
        TestSdk.answered();
        assertEquals("0 KB", text(fragment, R.id.cache_size_tv));
    }

    /**
     * The activity is held before signing out because the last assertions need it after it is told
     * to finish.
     */
    @Test
    public void logoutAsksThenSignsOutClearsTheStateAndOpensSignIn() {
        UserPagesTest.signIn("me-logout@example.com");
        PreferenceHelper.getInstance(app).putString("nickname", "Ada").putString("userIcon", "http://img.example/a.png");
        UserFragment fragment = show();
        Activity activity = fragment.requireActivity();
        fragment.requireView().findViewById(R.id.logout_btn).performClick();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.is_out_login), shadowOf(question).getMessage().toString());
        // The negative button must leave the user signed in; userId stays set after the answers
        // are delivered.
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSdk.answered();
        assertTrue(NativeEngine.userId != null);

        fragment.requireView().findViewById(R.id.logout_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSdk.answered();
        assertNull(NativeEngine.userId);
        assertEquals("", PreferenceHelper.getInstance(app).getString("nickname"));
        assertEquals("", PreferenceHelper.getInstance(app).getString("userIcon"));
        assertEquals(LoginMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theMeBannerShowsAndItsCloseHidesIt() {
        UserPagesTest.signIn("me-banner@example.com");
        // The placement is built for the Me slot with every day and every weekday allowed. skip
        // and skip_type are then set to 1.
        JsonObject me = AdManagerTest.placement("pro_Android_cn_Me", "zzy", AdManagerTest.EVERY_DAY, AdManagerTest.EVERY_WEEKDAY, "me.png");
        me.addProperty("skip", 1);
        me.addProperty("skip_type", 1);
        // The placement is fetched through a throwaway activity. The server list is then cleared,
        // so the banner can only come from what this fetch kept.
        AdManagerTest.fetch(Robolectric.buildActivity(Activity.class).setup().get(), "pro_Android_cn_Me", me);
        WebApiServer.adPlacements.clear();
        ViewGroup banner = show().requireView().findViewById(R.id.other_ad_layout2);
        assertEquals(1, banner.getChildCount());
        ((ViewGroup) banner.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(View.GONE, banner.getVisibility());
    }

    /**
     * With webUrl null, the started intent must carry no "web_url" extra at all.
     */
    static void assertPage(Intent started, Class<?> page, String webUrl) {
        assertEquals(page.getName(), started.getComponent().getClassName());
        assertEquals(webUrl, started.getStringExtra("web_url"));
    }

    @Test
    public void eachEntryOpensItsPage() {
        UserPagesTest.signIn("me-entries@example.com");
        // The user id is read before show() because the cloud and ad addresses are built from it.
        String userId = NativeEngine.userId;
        UserFragment fragment = show();
        assertPage(open(fragment, R.id.user_setting_iv), UserInfoActivity.class, null);
        assertPage(open(fragment, R.id.profile_photo_iv), UserInfoActivity.class, null);
        assertPage(open(fragment, R.id.loacal_album_layout), LocalAlbumActivity.class, null);
        Intent cloud = open(fragment, R.id.user_cloud_layout);
        // The cloud entry gets a purchase address built from the user id and "1.1.5", plus a
        // purchase_page_type extra checked on the next line.
        assertPage(cloud, OtherWebPageActivity.class, WebUrls.userCloudPurchaseUrl(userId, "1.1.5"));
        assertEquals("purchase_page_type_cloud", cloud.getStringExtra("purchase_page_type"));
        assertPage(open(fragment, R.id.user_store_ll), OtherWebPageActivity.class, WebUrls.orderListUrl());
        assertPage(open(fragment, R.id.data_recharge_layout), QueryFlowActivity.class, WebUrls.userCharge4GUrl());
        // The ad entry's address is the base domain, the advert path, fixed query parameters and
        // the user's id.
        assertPage(open(fragment, R.id.other_ad_layout), OtherWebPageActivity.class,
                WebUrls.baseDomain() + "/wap/advert/index.html?language=2&uid=" + userId);
        assertPage(open(fragment, R.id.help_layout), HelpActivity.class, null);
        assertPage(open(fragment, R.id.about_layout), AboutActivity.class, null);
        assertPage(open(fragment, R.id.follow_weixin_layout), OtherWebPageActivity.class, WebUrls.attentionWechatUrl());
    }

    @Test
    public void smsAlarmsAskForABoundPhoneFirst() {
        UserPagesTest.signIn("me-sms@example.com");
        UserFragment fragment = show();
        // With no phone bound to the account, the tap starts no page and shows a dialog instead.
        assertNull(open(fragment, R.id.sms_buy_layout));
        Dialog bindPhone = ShadowDialog.getLatestDialog();
        TestSdk.answered();
        // The binding button in that dialog opens BindPhoneNumberActivity and closes the dialog.
        bindPhone.findViewById(R.id.to_binding).performClick();
        assertPage(shadowOf(fragment.requireActivity()).getNextStartedActivity(), BindPhoneNumberActivity.class, null);
        assertFalse(bindPhone.isShowing());

        // Once a number is stored for the user, the same tap starts SMSBuyActivity for a result
        // rather than showing the dialog.
        NativeEngine.mobiles.put(NativeEngine.userId, "13900000099");
        fragment.requireView().findViewById(R.id.sms_buy_layout).performClick();
        ShadowActivity.IntentForResult sms = shadowOf(fragment.requireActivity()).getNextStartedActivityForResult();
        assertPage(sms.intent, SMSBuyActivity.class, null);
    }

    @Test
    public void theSmsCountIsReadAgainAfterAPurchase() {
        UserPagesTest.signIn("me-sms-bought@example.com");
        NativeEngine.mobiles.put(NativeEngine.userId, "13900000098");
        UserFragment fragment = show();
        fragment.requireView().findViewById(R.id.sms_buy_layout).performClick();
        ShadowActivity.IntentForResult purchase = shadowOf(fragment.requireActivity()).getNextStartedActivityForResult();
        // Before any purchase the intent carries sms_num 0. The -1 default would show the extra
        // was missing.
        assertEquals(0, purchase.intent.getIntExtra("sms_num", -1));

        // Bought on the purchase page: the test gives the package its messages.
        NativeEngine.smsPackages.put(NativeEngine.userId, new int[]{0, 50});
        // receiveResult matches the stored for-result request, so the tab's result handling runs
        // with RESULT_OK. After it, the count must be read again and reach 50, the array's second
        // element.
        shadowOf(fragment.requireActivity()).receiveResult(purchase.intent, Activity.RESULT_OK, null);
        TestSdk.answered();
        assertEquals(50, open(fragment, R.id.sms_buy_layout).getIntExtra("sms_num", -1));
    }
}
