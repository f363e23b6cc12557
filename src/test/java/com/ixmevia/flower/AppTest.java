/*
 * Robolectric tests of the application's Checkout setup, link opening, the launcher entry, the
 * help and partners text views and the SKU row model. Two helpers start an activity with one
 * string extra and read the first link back out of its text, so each text test checks both what is
 * shown and where it points.
 */
package com.ixmevia.flower;

import static org.junit.Assert.*;
import static org.solovyev.android.checkout.CheckoutAccess.*;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Runs the activity through its full create, start and resume setup; the assertion makes every
     * caller also check that links in the view are clickable.
     */
    private static TextView open(Class<? extends Activity> type, String extra, String value, int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(extra, value);
        TextView text = Robolectric.buildActivity(type, intent).setup().get().findViewById(id);
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        return text;
    }

    private static String link(TextView text) {
        // Reads only the first URL span; with no span the array is empty and indexing it throws.
        return ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class)[0].getURL();
    }

    @Test
    public void startCreatesTheApplicationWithItsCheckout() {
        KabanApplication app = (KabanApplication) RuntimeEnvironment.getApplication();
        assertSame(app, KabanApplication.get());
        // assertEquals on lists compares element by element, so the SKUs must be registered under
        // "subs" in exactly this order.
        assertEquals(Arrays.asList("1month", "3monthes", "6monthes", "1year", "lifetime"),
                products(app.getCheckout()).getSkuIds("subs"));
        assertTrue(verifier(app.getCheckout()) instanceof MyVerifier);
    }

    @Test
    public void openUriStartsAViewIntentOrReportsThatNoAppCanOpenIt() {
        Activity activity = Robolectric.setupActivity(ServerSelectActivity.class);
        assertTrue(KabanApplication.openUri(activity, "https://localhost/"));
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://localhost/"), started.getData());
        // With activity checking on, no installed activity resolves the view intent, so openUri
        // must now report false rather than throw.
        Shadows.shadowOf(activity.getApplication()).checkActivities(true);
        assertFalse(KabanApplication.openUri(activity, "https://localhost/"));
    }

    @Test
    public void launcherOpensServerSelect() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ixmevia.flower");
        Activity activity = Robolectric.buildActivity(ServerSelectActivity.class, launcher).setup().get();
        assertEquals(ServerSelectActivity.class.getName(), launcher.getComponent().getClassName());
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void helpShowsTheDeviceIdInBothPlaces() {
        TextView text = open(HelpActivity.class, HelpActivity.EXTRA_DEVICE_ID, "dev42", R.id.textView);
        assertTrue(text.getText().toString().contains("dev42"));
        assertEquals("mailto:?subject=dev42", link(text));
        // Without the extra the shown text contains "null", which the test pins down.
        text = open(HelpActivity.class, "none", null, R.id.textView);
        assertTrue(text.getText().toString().contains("null"));
    }

    @Test
    public void partnersShowsTheHtml() {
        TextView text = open(ParntersActivity.class, ParntersActivity.EXTRA_CONTENT,
                "<a href=\"https://localhost/\">Partner</a>", R.id.link1);
        assertEquals("Partner", text.getText().toString());
        assertEquals("https://localhost/", link(text));
    }

    @Test
    public void skuRowCutsTheBracketedAppNameAndIsPurchasedOnlyWithAToken() throws Exception {
        assertEquals("Month", SkuUi.getTitle(sku("Month (App)")));
        assertEquals("Month", SkuUi.getTitle(sku("Month(App)")));
        // A title made only of the bracketed part is left whole rather than cut to nothing.
        assertEquals("(App)", SkuUi.getTitle(sku("(App)")));
        assertEquals("Month", SkuUi.getTitle(sku("Month")));
        assertTrue(SkuUi.create(sku("Month"), "token").isPurchased());
        assertFalse(SkuUi.create(sku("Month"), null).isPurchased());
    }
}
