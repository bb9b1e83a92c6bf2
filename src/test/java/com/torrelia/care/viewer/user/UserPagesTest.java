/*
 * Signs a new account in through the viewer SDK and then checks the profile, local album, help,
 * about and SMS pages under Robolectric. signIn is public because other test classes call it
 * before pages that need a user id. It registers and then logs in with the same password, and
 * calls TestSdk.answered() after both requests. loaded reads the address that a page's web view
 * was last told to load. The tests check what each page shows from SDK data, files on disk or
 * intent extras, and what the profile page writes back.
 */
package com.torrelia.care.viewer.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evlevio.smarthome.viewer.api.IZJViewerUser;
import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.bean.config.UserVCardBean;
import com.evlevio.smarthome.viewer.business.impl.NativeEngine;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.utiles.FileUtils;
import com.torrelia.framwork.utiles.PreferenceHelper;

import java.io.File;
import java.util.ArrayList;

import app.constants.CachePaths;
import app.viewer.TestSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pages the Me tab opens, for a user signed in on the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserPagesTest {
    /** A new account of its own, signed in. */
    public static void signIn(String email) {
        IZJViewerUser user = ZJViewerSdk.getInstance().getUserInstance();
        // Registration comes first so the login that follows is for an account that exists. Each
        // call gets a TestSdk.result over its own empty list, tagged with its step.
        user.registerByEmail(email, "secret1", TestSdk.result(new ArrayList<>(), "register"));
        user.loginByEmail(email, "secret1", TestSdk.result(new ArrayList<>(), "login"));
        TestSdk.answered();
    }

    /**
     * The cast needs the page's layout to hold a WebView with the id webview. The address comes
     * from Robolectric's WebView shadow and is only what loadUrl was given, since nothing is
     * fetched.
     */
    static String loaded(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void theProfileShowsTheVCardNicknameAndSavesANewOne() {
        signIn("profile@example.com");
        UserVCardBean vCard = new UserVCardBean();
        vCard.setNickName("Ada");
        // The vCard is put into the engine's map under the signed-in user's id before the page is
        // built, so the page already finds it when it starts.
        NativeEngine.vCards.put(NativeEngine.userId, vCard);
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        EditText nickname = activity.findViewById(R.id.nickname_edit);
        assertEquals("Ada", nickname.getText().toString());

        nickname.setText("Grace");
        // A save must reach two places, the engine's vCard and the local nickname preference, and
        // must also close the page.
        activity.findViewById(R.id.save_btn).performClick();
        assertEquals("Grace", NativeEngine.vCards.get(NativeEngine.userId).getNickName());
        assertEquals("Grace", PreferenceHelper.getInstance(activity).getString("nickname"));
        // Robolectric does not destroy the activity, so closing shows up only as isFinishing.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAlbumListsTheSavedSnapshotsAndRecordingsNewestFirst() throws Exception {
        File snapshot = new File(FileUtils.getCareSubDir(CachePaths.localPictureDir), "snap.jpg");
        File recording = new File(FileUtils.getCareSubDir(CachePaths.localVideoDir), "rec.mp4");
        assertTrue(snapshot.createNewFile() && recording.createNewFile());
        // The snapshot's modification time is set to 1,000,000 ms after the epoch, while the
        // recording keeps the current time. The recording is therefore newer and must come first
        // in the list.
        snapshot.setLastModified(1_000_000L);
        ListView list = Robolectric.buildActivity(LocalAlbumActivity.class).setup().get().findViewById(R.id.album_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("rec.mp4", list.getAdapter().getItem(0));
        // The list has an empty view, and it stays hidden while there are rows.
        assertEquals(View.GONE, list.getEmptyView().getVisibility());
    }

    @Test
    public void helpAboutAndSmsPagesLoadTheirWebPages() {
        // Only the prefix is compared, because each page appends a query string to its address.
        assertTrue(loaded(Robolectric.buildActivity(HelpActivity.class).setup().get()).startsWith("http://127.0.0.1:8080/faq?"));
        assertTrue(loaded(Robolectric.buildActivity(AboutActivity.class).setup().get()).startsWith("http://127.0.0.1:8080/about?"));
        // The remaining count travels in the sms_num extra and is formatted into the title through
        // the sms_remain_label string.
        Intent smsNum = new Intent(RuntimeEnvironment.getApplication(), SMSBuyActivity.class).putExtra("sms_num", 7);
        SMSBuyActivity sms = Robolectric.buildActivity(SMSBuyActivity.class, smsNum).setup().get();
        assertTrue(loaded(sms).startsWith("http://127.0.0.1:8080/sms/purchase?"));
        assertEquals(sms.getString(R.string.sms_remain_label, 7), ((TextView) sms.findViewById(R.id.title_text)).getText().toString());
    }
}
