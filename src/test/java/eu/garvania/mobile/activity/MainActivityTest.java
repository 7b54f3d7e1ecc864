/*
 * Drives MainActivity and LoginActivity under Robolectric against the app's server replies. The
 * tests cover a guest's tabs, login from the menu, profile replies whose data carries no fields,
 * and a stored member's first start with privacy acceptance and meeting subscriptions. Each test
 * begins from AppHost.freshApp, so seed data, the request queue and lifecycle state do not carry
 * over between tests. Activities opened by a click are not launched on their own: a test takes the
 * intent the previous activity started and builds the next activity from it.
 */
package eu.garvania.mobile.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import eu.garvania.mobile.AppHost;
import eu.garvania.mobile.R;
import eu.garvania.mobile.fragment.FutureMeetingsFragment;
import eu.garvania.mobile.utils.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * AppHost.answer matches with startsWith, so any query after this prefix is covered too.
     */
    private static final String PROFILE = "https://api-user.garvania.eu/v1/user/get-profile";

    @Before
    public void freshApp() throws Exception {
        // Runs before every test, giving it seed data and a new request queue as a new process
        // would.
        AppHost.freshApp();
    }

    @Test
    public void aGuestGetsFiveTabsAndTheNetworkTabLeadsToLogin() throws Exception {
        MainActivity activity = AppHost.launch(MainActivity.class);
        // Five tabs is the guest layout; waitFor runs the looper until the tabs have been built.
        AppHost.waitFor("tabs", () -> activity.tabLayout.getTabCount() == 5);

        // The fifth tab, which for a guest shows a login button instead of content.
        activity.tabLayout.getTabAt(4).select();
        AppHost.settle();
        activity.findViewById(R.id.btn_not_logged_login).performClick();

        // Robolectric records started intents instead of launching them, so reading the next one
        // shows where the click led.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Back on the main screen finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aGuestBackOnTheHomeTabAfterAFilterTabHasNoAddButton() throws Exception {
        MainActivity activity = AppHost.launch(MainActivity.class);
        AppHost.waitFor("tabs", () -> activity.tabLayout.getTabCount() == 5);

        activity.tabLayout.getTabAt(1).select();
        // Tab 1 shows the toolbar's add-or-filter icon; returning to tab 0 must hide it again for
        // a guest.
        assertEquals(View.VISIBLE, activity.imgToolbarAddOrFilter.getVisibility());
        activity.tabLayout.getTabAt(0).select();
        assertEquals(View.GONE, activity.imgToolbarAddOrFilter.getVisibility());
    }

    @Test
    public void aMemberLogsInFromTheMenu() throws Exception {
        MainActivity main = AppHost.launch(MainActivity.class);
        main.img3Points.performClick();
        // Built from the intent that the three-dots click started; the login screen below is built
        // the same way from the menu's intent.
        MenuDetailActivity menu = Robolectric.buildActivity(MenuDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppHost.settle();
        menu.findViewById(R.id.tv_menu_login).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();

        login.editTextUsername.setText("mario.rossi");
        // With only the username filled in, the login shows the error dialog, whose message view
        // holds the text.
        login.btnLogin.performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(login.getString(R.string.error), message.getText().toString());

        login.editTextPassword.setText("Garvania2026!");
        login.btnLogin.performClick();
        // After a successful login the next activity is started; the stored user is then real and
        // the username saved.
        AppHost.waitFor("the main screen", () -> shadowOf(login).getNextStartedActivity() != null);
        assertTrue(Preferences.getUserData(login).isReal());
        assertEquals("mario.rossi", Preferences.getUserUsername(login));
    }

    @Test
    public void aProfileReplyThatCannotBeReadEndsTheLoginWithAMessage() throws Exception {
        // A success reply whose data object is empty lacks every profile field.
        AppHost.answer(PROFILE, "{\"error\":false,\"data\":{}}");
        LoginActivity login = AppHost.launch(LoginActivity.class);
        login.editTextUsername.setText("mario.rossi");
        login.editTextPassword.setText("Garvania2026!");
        login.btnLogin.performClick();

        // The button comes back enabled once the failed login ends, so by then the dialog is up.
        AppHost.waitFor("the login button back", () -> login.btnLogin.isEnabled());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(login.getString(R.string.general_error), message.getText().toString());
    }

    @Test
    public void aStoredMemberWhoseProfileCannotBeReadStartsAsAGuest() throws Exception {
        AppHost.storeLoggedUser("mario.rossi");
        // The user is stored from the real profile first; only afterwards is the profile reply
        // broken, so the start's revalidation gets empty data.
        AppHost.answer(PROFILE, "{\"error\":false,\"data\":{}}");
        MainActivity activity = AppHost.launch(MainActivity.class);

        AppHost.waitFor("the guest's tabs", () -> activity.tabLayout.getTabCount() == 5);
        // The start falls back to the guest's tabs and leaves the real flag false.
        assertFalse(Preferences.getIsReal(activity));
    }

    @Test
    public void aMemberAcceptsThePrivacyAtStartAndMayOnlyUnsubscribeWithoutTheRole() throws Exception {
        AppHost.storeLoggedUser("laura.bianchi");
        MainActivity activity = AppHost.launch(MainActivity.class);
        AppHost.waitFor("the privacy dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.privacy_agree) != null);
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) privacy.findViewById(R.id.privacy_agree)).setChecked(true);
        privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Agreeing to the privacy alone keeps the dialog open; the terms must be accepted too
        // before the positive button closes it.
        assertTrue("the terms are required too", privacy.isShowing());
        ((RadioButton) privacy.findViewById(R.id.radio_terms_accept)).setChecked(true);
        privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.waitFor("the member's tabs", () -> !privacy.isShowing() && Preferences.getIsReal(activity));

        activity.tabLayout.getTabAt(1).select();
        // The wait needs both the upcoming-meetings fragment in tab 1 and its four rows, counted
        // by binding each row through rowTexts.
        AppHost.waitFor("the upcoming meetings", () -> AppHost.shownChild(activity, 1) instanceof FutureMeetingsFragment
                && AppHost.rowTexts(upcomingList(activity), R.id.tv_meeting_title).size() == 4);
        RecyclerView meetings = upcomingList(activity);
        List<String> titles = AppHost.rowTexts(meetings, R.id.tv_meeting_title);

        // Rows are looked up by title rather than by position, so the list's order does not
        // matter; this meeting refuses the subscription with a message dialog.
        AppHost.row(meetings, titles.indexOf("Welfare aziendale")).findViewById(R.id.btn_subscribe_meeting).performClick();

        TextView refusal = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.subscription_message), refusal.getText().toString());
        // Lets the refusal's pending work run before the next tap.
        AppHost.settle();

        int webinar = titles.indexOf("Innovazione digitale in pratica");
        Button unsubscribe = AppHost.row(meetings, webinar).findViewById(R.id.btn_subscribe_meeting);
        // The member is already subscribed to this meeting, so its button offers unsubscribe;
        // after the tap the same row's button must turn to subscribe.
        assertEquals(activity.getString(R.string.unsubscribe), unsubscribe.getText().toString());
        unsubscribe.performClick();
        AppHost.waitFor("the unsubscription", () -> ((Button) meetings.findViewHolderForAdapterPosition(webinar).itemView
                .findViewById(R.id.btn_subscribe_meeting)).getText().toString().equals(activity.getString(R.string.subscribe)));
    }

    /**
     * Looked up again on each call, since the child shown in tab 1 can change while a test waits.
     */
    private static RecyclerView upcomingList(MainActivity activity) {
        return AppHost.shownChild(activity, 1).getView().findViewById(R.id.rv_upcoming_meetings);
    }
}
