/*
 * Checks how AdManager copies the web API's ad placements into the LitePal database and picks
 * today's ads from them. placement builds one placement in the JSON form that WebApiServer serves.
 * fetch replaces the server's placements and calls requestAd with the IO scheduler swapped for
 * trampoline. The request and the database writes then finish on the calling thread before fetch
 * returns, and the hook is reset in finally so no other test inherits it. The tests then read the
 * ListBean and Imglist tables, or ask getImageTitles for one code's ads for today.
 */
package com.torrelia.framwork.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torrelia.carepro.model.ImageTitleBean;
import com.torrelia.framwork.network.model.Imglist;
import com.torrelia.framwork.network.model.ListBean;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import webapi.WebApiServer;

/** The ad configuration from the web API stand-in, cached in the database, and today's ads from it. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Day-of-month range and weekday list that match any date. Weekdays run from 1 to 7, as
     * DayOfWeek.getValue gives them.
     */
    public static final String EVERY_DAY = "1-31";
    public static final String EVERY_WEEKDAY = "1,2,3,4,5,6,7";

    /** A placement as the web API keeps it; images only for the app's own ads ("zzy"). */
    public static JsonObject placement(String code, String source, String days, String weekdays, String... images) {
        JsonObject placement = new JsonObject();
        placement.addProperty("adcode", code);
        placement.addProperty("adsource", source);
        // The source and the code joined by a hyphen. getImageTitles returns this value for
        // network ads.
        placement.addProperty("adsourcecode", source + "-" + code);
        placement.addProperty("adtype", 1);
        placement.addProperty("click", 1);
        placement.addProperty("rate_times", days);
        placement.addProperty("rate_week", weekdays);
        // Each image gets its own address plus .html as the jump address, and the own-ad check
        // below expects exactly that pair.
        JsonArray imglist = new JsonArray();
        for (String image : images) {
            JsonObject entry = new JsonObject();
            entry.addProperty("img_url", image);
            entry.addProperty("jump_url", image + ".html");
            entry.addProperty("jump_type", "1");
            imglist.add(entry);
        }
        placement.add("imglist", imglist);
        return placement;
    }

    /** The web API keeps these placements only; the app asks it for codes, its answer is cached before this returns. */
    public static void fetch(Activity activity, String codes, JsonObject... placements) {
        // Clearing first leaves only the placements passed in, so a call with none makes the
        // server answer with nothing.
        WebApiServer.adPlacements.clear();
        for (JsonObject placement : placements) {
            WebApiServer.adPlacements.put(placement.get("adcode").getAsString(), placement);
        }
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            AdManager.Companion.getInstance().requestAd(activity, "", codes, "YOUR_AD_APP_ID", "YOUR_AD_SLOT_ID");
        } finally {
            RxJavaPlugins.reset();
        }
    }

    private static List<String> images() {
        // Image URLs of every cached Imglist row, in the order LitePal returns them.
        return LitePal.findAll(Imglist.class).stream().map(Imglist::getImg_url).collect(Collectors.toList());
    }

    @Test
    public void theCachedConfigurationFollowsEachAnswerRowsInsertedUpdatedAndDeleted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String codes = AdManager.ME + "," + AdManager.NATIVE_ONE;
        // The first answer caches two rows: the own ad with two images and the network ad with
        // none.
        fetch(activity, codes, placement(AdManager.ME, "zzy", EVERY_DAY, EVERY_WEEKDAY, "a.png", "b.png"),
            placement(AdManager.NATIVE_ONE, "tencent", EVERY_DAY, EVERY_WEEKDAY));
        assertEquals(2, LitePal.findAll(ListBean.class).size());
        assertEquals(List.of("a.png", "b.png"), images());

        // The second answer drops NATIVE_ONE and narrows the own ad's days. One row remains, it
        // carries the new range, and its images are replaced.
        fetch(activity, codes, placement(AdManager.ME, "zzy", "1-15", EVERY_WEEKDAY, "c.png"));
        List<ListBean> rows = LitePal.findAll(ListBean.class);
        assertEquals(1, rows.size());
        assertEquals("1-15", rows.get(0).getRate_times());
        assertEquals(List.of("c.png"), images());

        // An answer with no placements empties both tables.
        fetch(activity, codes);
        assertTrue(LitePal.findAll(ListBean.class).isEmpty());
        assertTrue(images().isEmpty());

        // A placement with no imglist field at all is still cached next to the other one.
        JsonObject withoutImages = placement(AdManager.ME, "zzy", EVERY_DAY, EVERY_WEEKDAY);
        withoutImages.remove("imglist");
        fetch(activity, codes, withoutImages, placement(AdManager.NATIVE_ONE, "tencent", EVERY_DAY, EVERY_WEEKDAY));
        assertEquals(2, LitePal.findAll(ListBean.class).size());
    }

    @Test
    public void todaysAdsForACodeFollowTheDayOfTheMonthAndTheWeekday() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Example: on the 9th of a month day is 9-9 and otherDays is 1-8, and on the 1st otherDays
        // becomes 2-31. otherWeekday is 1 unless today is a Monday, in which case it is 2.
        LocalDate today = LocalDate.now();
        String day = today.getDayOfMonth() + "-" + today.getDayOfMonth();
        String otherDays = today.getDayOfMonth() == 1 ? "2-31" : "1-" + (today.getDayOfMonth() - 1);
        String weekday = String.valueOf(today.getDayOfWeek().getValue());
        String otherWeekday = weekday.equals("1") ? "2" : "1";
        // ME runs only today, on weekday 3 or today's weekday. JILI runs every day, QIANDAO only
        // on other days of the month, and JIGUANG only on another weekday.
        fetch(activity, AdManager.ME + "," + AdManager.JILI + "," + AdManager.QIANDAO + "," + AdManager.JIGUANG,
            placement(AdManager.ME, "zzy", day, "3," + weekday, "a.png", "b.png"),
            placement(AdManager.JILI, "csj", EVERY_DAY, EVERY_WEEKDAY),
            placement(AdManager.QIANDAO, "csj", otherDays, EVERY_WEEKDAY),
            placement(AdManager.JIGUANG, "csj", EVERY_DAY, otherWeekday));
        AdManager ads = AdManager.Companion.getInstance();

        // The own ad gives one entry per image, in order, each with its image URL and jump URL.
        ArrayList<ImageTitleBean> own = ads.getImageTitles(activity, AdManager.ME);
        assertEquals(List.of("a.png a.png.html", "b.png b.png.html"), own.stream()
            .map(ad -> ad.getImageUrl() + " " + ad.getClickUrl()).collect(Collectors.toList()));
        // A network ad without images gives a single entry carrying its source code.
        ArrayList<ImageTitleBean> network = ads.getImageTitles(activity, AdManager.JILI);
        assertEquals("csj-" + AdManager.JILI, network.get(0).getAdsourcecode());
        assertEquals(1, network.size());
        // Both the day range and the weekday must match, and failing either one leaves the code
        // with no ads.
        assertTrue(ads.getImageTitles(activity, AdManager.QIANDAO).isEmpty());
        assertTrue(ads.getImageTitles(activity, AdManager.JIGUANG).isEmpty());
    }
}
