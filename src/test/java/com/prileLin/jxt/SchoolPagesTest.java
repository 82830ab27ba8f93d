package com.prileLin.jxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchoolPagesTest extends AppTestBase {

    /**
     * Set fresh before each test, so a tile click in one test never carries over to another.
     */
    private MainmiActivity home;

    @Before
    public void loggedInAtHome() {
        login();
        // login() runs first, so the home activity is built only after it.
        home = Robolectric.buildActivity(MainmiActivity.class).setup().get();
    }

    /** Taps a home tile and opens the screen it starts; gives back the URL its web view was given. */
    private String webTile(int tile, Class<? extends Activity> screen) {
        ((RelativeLayout) home.findViewById(R.id.layoutHomeButtns)).findViewById(tile).performClick();
        // Robolectric records the started intent instead of opening the screen, so the screen is
        // built by hand from that same intent.
        Intent open = shadowOf(home).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(screen, open).setup().get();
        // The shadow only remembers the last URL passed to the web view; no page content exists in
        // the view.
        return shadowOf((WebView) page.findViewById(R.id.webview_view)).getLastLoadedUrl();
    }

    private static String fetch(String url) throws Exception {
        // A plain HTTP read outside the app, decoded as UTF-8 so the Chinese text in the asserts
        // can match.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void todaysMenuShowsTheSchoolsMealsPage() throws Exception {
        String url = webTile(R.string.hb_food, FoodActivity.class);
        // The URL has to carry the school code S01; the page content checked next depends on it.
        assertEquals("http://127.0.0.1:8099/api/Meals?SchoolNO=S01", url);
        assertTrue(fetch(url).contains("午餐：米饭、红烧鸡块、清炒青菜、紫菜汤"));
        // An unknown school code, asked for directly, gives the not-found page rather than an
        // error status.
        assertTrue(fetch("http://127.0.0.1:8099/api/Meals?SchoolNO=S99").contains("没有找到该学校"));
    }

    @Test
    public void schoolIntroductionShowsTheSchoolsPage() throws Exception {
        String url = webTile(R.string.hb_schoolintro, SchoolIntroActivity.class);
        assertEquals("http://127.0.0.1:8099/Wap/NewsIndex?SchoolNO=S01", url);
        assertTrue(fetch(url).contains("实验小学创办于1952年"));
    }

    @Test
    public void contactUsShowsPhoneAddressAndMarker() {
        ((RelativeLayout) home.findViewById(R.id.layoutHomeButtns)).findViewById(R.string.hb_contactUs).performClick();
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The phone, address and marker are only asserted after waitForEvent for the map-info
        // event; the values below are the ones that reply is expected to fill in.
        waitForEvent("GETMAPINF_SUCCESS");
        assertEquals("联系电话:0571-88880001", ((TextView) contact.findViewById(R.id.txtNum)).getText().toString());
        assertEquals("地址：杭州市西湖区文三路100号", ((TextView) contact.findViewById(R.id.txtAddress)).getText().toString());
        // Index 0 is read as the one marker expected on the map.
        MarkerOptions marker = (MarkerOptions) ((MapView) contact.findViewById(R.id.bmapsView)).getMap().overlays.get(0);
        // The delta of 1e-9 asks for the coordinates exactly as received, not just close to them.
        assertEquals(30.2741, marker.position.latitude, 1e-9);
        assertEquals(120.1551, marker.position.longitude, 1e-9);
        assertEquals(R.drawable.icon_marka, marker.icon.resourceId);
    }

    @Test
    public void schoolWithoutMapInfoSaysSo() {
        // Built straight from an intent with school S02, which skips the home tile, to reach a
        // school that has no location data.
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class,
                new Intent().putExtra("SchoolCode", "S02")).setup().get();
        waitForEvent("GETMAPINF_SUCCESS");
        assertEquals(contact.getString(R.string.string_NoLocationInfo), ((TextView) contact.findViewById(R.id.txtNum)).getText().toString());
        // With no location the screen must add no overlay at all, and it shows the no-location
        // string in the phone field instead.
        assertTrue(((MapView) contact.findViewById(R.id.bmapsView)).getMap().overlays.isEmpty());
    }
}
