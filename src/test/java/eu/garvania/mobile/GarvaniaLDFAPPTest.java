package eu.garvania.mobile;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import eu.garvania.mobile.utils.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GarvaniaLDFAPPTest {

    @Test
    public void theProcessGoingToTheBackgroundStoresTheTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GarvaniaLDFAPP);
        AppHost.installManifestProviders();

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, Preferences.getTimestamp(app));

        long before = System.currentTimeMillis();
        controller.pause().stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(Preferences.getTimestamp(app) >= before);
    }
}
