package eu.garvania.mobile;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eu.garvania.mobile.adapter.FeedAdapter;
import eu.garvania.mobile.model.User;
import eu.garvania.mobile.net.RequestHandler;
import eu.garvania.mobile.standin.StandInServer;
import eu.garvania.mobile.utils.Preferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * Does for the tests what a device does for the app, and waits as a user would: Robolectric leaves
 * the manifest's content providers (here lifecycle-process's initializer) unstarted, so they are
 * started here; the stand-in server starts from its seed data; the main looper, on which Volley
 * delivers, is run until what a test waits for shows up.
 */
public final class AppHost {

    private AppHost() {
    }

    /**
     * A fresh app: the stand-in's seed data, a new request queue for this test's Application, and
     * the manifest's providers.
     */
    public static void freshApp() throws Exception {
        StandInServer.reset();
        Field instance = RequestHandler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        RequestHandler old = (RequestHandler) instance.get(null);
        if (old != null) {
            old.getRequestQueue(RuntimeEnvironment.getApplication()).stop();
            instance.set(null, null);
        }
        installManifestProviders();
        // As in a new process on a device that has been up a while: the feed rows' tap debounce
        // starts over, and the first tap is not within 500 ms of the clock's start.
        Field lastClick = FeedAdapter.class.getDeclaredField("mLastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
    }

    @SuppressWarnings("unchecked")
    public static void installManifestProviders() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        ProviderInfo[] providers = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(provider.name), provider.authority);
        }
    }

    /**
     * Stores a seed user as a previous login would have, so that the app's start revalidates it
     * with the server.
     */
    public static void storeLoggedUser(String username) {
        User user = new User();
        user.setUsername(username);
        user.setReal(true);
        Preferences.setUserData(RuntimeEnvironment.getApplication(), user);
        Preferences.setUserUsername(RuntimeEnvironment.getApplication(), username);
    }

    public static <T extends Activity> T launch(Class<T> activityClass) {
        return Robolectric.buildActivity(activityClass).setup().get();
    }

    /**
     * Runs the main looper until the condition holds; fails after about ten seconds.
     */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /**
     * Runs the main looper for a while, for what has no visible end (a request whose answer
     * changes nothing on screen).
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /**
     * The texts of the shown TextViews under the view, in layout order.
     */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
