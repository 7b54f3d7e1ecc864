/*
 * Checks Util.isEmpty on null, empty and blank text. It also checks that Util.requestPermissions
 * asks, through a fragment, only for the permissions still missing, returning true once all are
 * granted. Finally it checks that checkPermissions refuses both denied and empty result arrays.
 */
package eu.garvania.mobile.utils;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void nullCountsAsEmpty() {
        assertTrue(Util.isEmpty(null));
        assertTrue(Util.isEmpty(""));
        // A single space is not empty, so isEmpty does no trimming.
        assertFalse(Util.isEmpty(" "));
    }

    @Test
    public void permissionsAreAskedThroughTheFragmentUntilGranted() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment at once, so it can issue a permission request on the
        // very next lines.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "picker").commitNow();
        // Only storage is granted, leaving the camera as the one missing permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Util util = new Util(activity);
        List<String> perms = Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);

        // Returns false because the camera is still missing, and a request is sent for it.
        assertFalse(util.requestPermissions(perms, 2, fragment));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The low 16 bits hold the code passed in (2). The mask drops whatever higher bits the
        // fragment routing adds to the request code.
        assertEquals(2, request.requestCode & 0xffff);
        // Storage is already granted, so it is filtered out and only the camera is asked for.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        assertFalse(util.checkPermissions(new int[]{PackageManager.PERMISSION_DENIED}));
        // An empty results array, as Android gives when the permission dialog is interrupted,
        // counts as not granted.
        assertFalse(util.checkPermissions(new int[0]));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With both permissions now granted, the same call returns true.
        assertTrue(util.requestPermissions(perms, 2, fragment));
        assertTrue(util.checkPermissions(new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}));
    }
}
