/*
 * Checks that stopping the app's only activity makes the application store, through Preferences,
 * the time the process went to the background.
 */
package eu.garvania.mobile;

import android.app.Application;

import eu.garvania.mobile.activity.MainActivity;
import eu.garvania.mobile.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GarvaniaLDFAPPTest {

    @Test
    public void theProcessGoingToTheBackgroundStoresTheTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The check relies on the manifest's application class being the one Robolectric created.
        assertTrue(app instanceof GarvaniaLDFAPP);
        AppHost.freshApp();

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.settle();
        // Taken once startup has settled, so a value written by the later stop must be at least
        // this.
        long before = System.currentTimeMillis();
        assertTrue(Preferences.getTimestamp(app) < before);

        // settle idles the main looper for about a second, past the delay with which
        // ProcessLifecycleOwner posts its stop event.
        controller.pause().stop();
        AppHost.settle();
        assertTrue(Preferences.getTimestamp(app) >= before);
    }
}
