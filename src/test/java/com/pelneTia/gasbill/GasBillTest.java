/*
 * Drives the app's launcher activities through the Launch helpers against the local BillSites
 * HTTPS server. Each test opens screens, submits consumer IDs, then checks either the bill
 * screen's loaded HTML or the latest toast. BillSites.start returns early while a server runs, so
 * starting the sites before every test is harmless. The one test that stops the sites restarts
 * them in a finally block, so later loop passes and tests still have them.
 */
package com.pelneTia.gasbill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelneTia.gasbill.sites.BillSites;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The app's jobs, through its screens as the manifest joins them, against the bill sites' stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GasBillTest {

    @Before
    public void startSites() throws Exception {
        BillSites.start();
    }

    @Test
    public void eachLauncherEntryOpensItsScreenAndRefusesAShortId() throws Exception {
        List<Activity> screens = Launch.launcherScreens();
        // Exactly two MAIN/LAUNCHER activities must resolve for this package; an extra or missing
        // entry fails here.
        assertEquals(2, screens.size());
        for (Activity screen : screens) {
            // A screen that is neither activity class makes the expression false.
            assertTrue(screen instanceof SSGCActivity ? "SSGC Bill".contentEquals(screen.getTitle())
                    : screen instanceof SngplActivity && "SNGPL Bill".contentEquals(screen.getTitle()));
            // Nine digits is one short of the ten required, so a toast appears before any activity
            // starts and submit returns null.
            assertNull(Launch.submit(screen, "123456789"));
            assertEquals("Please enter a valid ID. Should be atleast 10 digits", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void ssgcBillShowsWithPathsOnItsOwnHost() throws Exception {
        assertBill(SSGCActivity.class, "1234567890", SsgcWebActivity.class, "https://viewbill.ssgc.com.pk/", "https://www.sngpl.com.pk/");
    }

    @Test
    public void sngplBillShowsWithPathsOnItsOwnHost() throws Exception {
        assertBill(SngplActivity.class, "1122334455", SngplWebActivity.class, "https://www.sngpl.com.pk/", "https://viewbill.ssgc.com.pk/");
    }

    private static void assertBill(Class<?> entry, String id, Class<?> billScreen, String host, String otherHost) throws Exception {
        Activity bill = Launch.submit(screen(entry), id);
        assertTrue(billScreen.isInstance(bill));
        String html = Launch.html(bill);
        assertTrue(html, html.contains("<td>" + id + "</td>"));
        assertTrue(html, html.contains("src=\"" + host + "images/logo.png\""));
        assertTrue(html, html.contains("image:url('" + host + "web/images/bill-bg.png')"));
        assertFalse(html, html.contains(otherHost));
    }

    @Test
    public void eachEntryReportsNoNetworkAnUnknownIdAndASiteNotAnswering() throws Exception {
        for (Activity screen : Launch.launcherScreens()) {
            ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = connectivity.getActiveNetworkInfo();
            shadowOf(connectivity).setActiveNetworkInfo(null);
            assertNull(Launch.submit(screen, "5555555555"));
            assertEquals("No Network Available", ShadowToast.getTextOfLatestToast());
            shadowOf(connectivity).setActiveNetworkInfo(network);

            // The sites answer 404 when the company has no row for the ID in stubs/consumers.csv,
            // and the expected toast is that bare status code.
            assertNull(Launch.submit(screen, "5555555555"));
            assertEquals("404", ShadowToast.getTextOfLatestToast());

            BillSites.stop();
            try {
                assertNull(Launch.submit(screen, "5555555555"));
                assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
            } finally {
                BillSites.start();
            }
        }
    }

    @Test
    public void backClosesTheBillScreen() throws Exception {
        Activity bill = Launch.submit(screen(SSGCActivity.class), "4455667788");
        bill.onBackPressed();
        assertTrue(bill.isFinishing());
    }

    private static Activity screen(Class<?> entry) throws Exception {
        for (Activity screen : Launch.launcherScreens()) {
            if (entry.isInstance(screen)) {
                return screen;
            }
        }
        // Reached when no launcher activity is an instance of the requested class.
        throw new AssertionError("no launcher entry " + entry.getName());
    }
}
