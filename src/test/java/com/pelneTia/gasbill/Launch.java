package com.pelneTia.gasbill;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.EditText;

import com.pelneTia.gasbill.sites.BillSites;
import com.pelneTia.gasbill.suigasbillschecker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start, with Robolectric as its host: opens each launcher entry as a phone's home screen
 * does and, given -Dconsumer=ID, submits that ID and prints what follows. Run by README's start
 * command; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        BillSites.start();
        String id = System.getProperty("consumer");
        for (Activity screen : launcherScreens()) {
            System.out.println("== " + screen.getTitle());
            if (id != null) {
                Activity bill = submit(screen, id);
                // Null means a toast ended the wait, or time ran out.
                System.out.println(bill == null ? ShadowToast.getTextOfLatestToast()
                        : "== " + bill.getTitle() + "\n" + html(bill));
            }
        }
    }

    /** Each MAIN/LAUNCHER activity that the package manager gives for this package, started. */
    static List<Activity> launcherScreens() throws Exception {
        // setPackage keeps other apps' launcher entries out.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<Activity> screens = new ArrayList<>();
        for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(home, 0)) {
            // Home's action and category plus the entry's class, as the home screen would send it.
            Intent intent = new Intent(home).setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
            // setup runs create, start and resume, so the views exist before submit looks them up.
            screens.add(Robolectric.buildActivity(Class.forName(entry.activityInfo.name).asSubclass(Activity.class), intent).setup().get());
        }
        return screens;
    }

    /**
     * Types the ID, taps submit and runs the main looper until a toast shows or the next screen
     * starts; gives that screen, opened with the intent the app sent, or null.
     */
    static Activity submit(Activity screen, String id) throws Exception {
        ((EditText) screen.findViewById(R.id.rb_consumerID)).setText(id);
        // Counted before the click, so only a toast caused by this submit ends the wait.
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.btn_submit).performClick();
        // At most 200 rounds of 50 ms, about ten seconds for the app to answer; then null.
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == toasts; i++) {
            // Runs what the app posted to the main thread, so its toast or next screen can appear.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                // Built from the app's own intent, so the bill screen gets what the app put in it.
                return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * The HTML that a bill screen's WebView loaded, read as WebView reads loadData: base64, or else
     * as a data: URL, where '#' starts a fragment and '%' an escape.
     */
    static String html(Activity bill) {
        ShadowWebView.LoadData loaded = shadowOf((WebView) bill.findViewById(R.id.webView)).getLastLoadData();
        return "base64".equals(loaded.encoding) ? new String(Base64.decode(loaded.data, Base64.DEFAULT), StandardCharsets.UTF_8)
                : Uri.parse("data:" + loaded.mimeType + "," + loaded.data).getSchemeSpecificPart();
    }
}
