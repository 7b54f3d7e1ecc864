package eu.garvania.mobile.activity;

import android.content.Intent;
import android.widget.TextView;

import eu.garvania.mobile.AppHost;
import eu.garvania.mobile.R;
import eu.garvania.mobile.utils.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void freshApp() throws Exception {
        AppHost.freshApp();
    }

    @Test
    public void aGuestGetsFiveTabsAndTheNetworkTabLeadsToLogin() throws Exception {
        MainActivity activity = AppHost.launch(MainActivity.class);
        AppHost.waitFor("tabs", () -> activity.tabLayout.getTabCount() == 5);

        activity.tabLayout.getTabAt(4).select();
        AppHost.settle();
        activity.findViewById(R.id.btn_not_logged_login).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMemberLogsInFromTheMenu() throws Exception {
        MainActivity main = AppHost.launch(MainActivity.class);
        main.img3Points.performClick();
        MenuDetailActivity menu = Robolectric.buildActivity(MenuDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppHost.settle();
        menu.findViewById(R.id.tv_menu_login).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();

        login.editTextUsername.setText("mario.rossi");
        login.btnLogin.performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(login.getString(R.string.error), message.getText().toString());

        login.editTextPassword.setText("Garvania2026!");
        login.btnLogin.performClick();
        AppHost.waitFor("the main screen", () -> shadowOf(login).getNextStartedActivity() != null);
        assertTrue(Preferences.getUserData(login).isReal());
        assertEquals("mario.rossi", Preferences.getUserUsername(login));
    }
}
