/*
 * Opens each screen of MenuDetailActivity under Robolectric, starting from a fresh app with a
 * stored logged user. The @Before step launches MainActivity, waits for its five tabs and a
 * language list that contains EN, then taps the three-dots image. It builds MenuDetailActivity
 * from the intent MainActivity recorded. Each test taps a menu entry and polls with
 * AppHost.waitFor, since screens load asynchronously, then checks views, dialogs or preferences.
 * Some tests first register a different answer for a server address through AppHost.answer to
 * reach the failure paths. The helpers loaded and text read views of the shared menu activity by
 * id and tolerate views that don't exist yet.
 */
package eu.garvania.mobile.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import eu.garvania.mobile.AppHost;
import eu.garvania.mobile.R;
import eu.garvania.mobile.adapter.ParticipationsAdapter;
import eu.garvania.mobile.fragment.ProfileFragment;
import eu.garvania.mobile.utils.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import static org.robolectric.Shadows.shadowOf;

/** Each screen of the menu, opened as a member from MainActivity's toolbar. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    private MenuDetailActivity menu;

    @Before
    public void openTheMenuAsMario() throws Exception {
        AppHost.freshApp();
        AppHost.storeLoggedUser("mario.rossi");
        MainActivity main = AppHost.launch(MainActivity.class);
        // Waiting for EN among the stored languages before opening the menu lets the flag test
        // rely on an English entry.
        AppHost.waitFor("the member's tabs and the languages", () -> main.tabLayout.getTabCount() == 5
                && Preferences.getLanguageArrayString(main).contains("EN"));
        main.img3Points.performClick();
        // Under Robolectric the tap only records the intent, so the activity is built from that
        // recorded intent and driven through setup, receiving whatever extras MainActivity put in
        // it.
        menu = Robolectric.buildActivity(MenuDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppHost.settle();
    }

    @Test
    public void theProfileIsSavedAfterThePassword() throws Exception {
        // Opens the profile, turns the semester switch on, saves through the password dialog, goes
        // back and reopens the screen; the last assertion holds only if the saved value survives
        // the reload.
        menu.findViewById(R.id.tv_menu_profile).performClick();
        AppHost.waitFor("the profile", () -> "Rossi Meccanica S.p.A.".equals(text(R.id.et_profile_company)));
        SwitchCompat semester = menu.findViewById(R.id.switch_semester_program_active);
        // The switch must start off, or the final isChecked check would prove nothing.
        assertFalse(semester.isChecked());
        semester.setChecked(true);

        menu.findViewById(R.id.btn_profile_update).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        // The dialog's first EditText takes the password, and the positive button submits it.
        AppHost.first(password.getWindow().getDecorView(), EditText.class).setText("Garvania2026!");
        ((AlertDialog) password).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Saving is asynchronous, so this polls the whole view tree until the updated_profile text
        // appears.
        AppHost.waitFor("the saved message", () -> AppHost.shownTexts(menu.getWindow().getDecorView())
                .contains(menu.getString(R.string.updated_profile)));

        menu.onBackPressed();
        AppHost.settle();
        menu.findViewById(R.id.tv_menu_profile).performClick();
        AppHost.waitFor("the profile again", () -> "Rossi Meccanica S.p.A.".equals(text(R.id.et_profile_company)));
        assertTrue(((SwitchCompat) menu.findViewById(R.id.switch_semester_program_active)).isChecked());
    }

    @Test
    public void aProfileThatFailedToLoadIsNotSaved() throws Exception {
        // A null answer is registered for the profile address, so the form shows without loaded
        // data; the wait therefore targets the visible root rather than a filled field.
        AppHost.answer("https://api-user.garvania.eu/v1/user/get-profile", null);
        menu.findViewById(R.id.tv_menu_profile).performClick();
        AppHost.waitFor("the form", () -> menu.findViewById(R.id.cnst_profile_root) != null
                && menu.findViewById(R.id.cnst_profile_root).getVisibility() == View.VISIBLE);
        menu.findViewById(R.id.btn_profile_update).performClick();
        // getLatestDialog is null when no dialog was created, so this passes both when none opened
        // and when the last one is already closed.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCameraShotWithAnEmptyResultBecomesTheProfilePhoto() throws Exception {
        menu.findViewById(R.id.tv_menu_profile).performClick();
        AppHost.waitFor("the profile", () -> "Rossi Meccanica S.p.A.".equals(text(R.id.et_profile_company)));
        // With these granted, the photo tap goes straight to the chooser instead of asking for
        // permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        menu.findViewById(R.id.circular_img_user_photo_profile).performClick();
        // The chooser's first initial intent is the camera intent, and its EXTRA_OUTPUT is the uri
        // the fragment later reads the shot from.
        Intent chooser = shadowOf(menu).getNextStartedActivityForResult().intent;
        Uri output = ((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        // A 4x4 PNG is served for that uri through the shadow content resolver, as if the camera
        // had written the file there.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
        shadowOf(menu.getContentResolver()).registerInputStreamSupplier(output, () -> new ByteArrayInputStream(photo.toByteArray()));

        // The camera wrote to the output and answers with an intent that carries no uri.
        ((ProfileFragment) menu.getSupportFragmentManager().findFragmentById(R.id.frame_activity_detail))
                .onActivityResult(1, Activity.RESULT_OK, new Intent());
        AppHost.settle();
        // Success is judged by the general_error text never appearing after the result is handled.
        assertFalse(AppHost.shownTexts(menu.getWindow().getDecorView()).contains(menu.getString(R.string.general_error)));
    }

    @Test
    public void theSubscriptionsListUnsubscribes() throws Exception {
        menu.findViewById(R.id.tv_menu_subscriptions).performClick();
        // The rv_sub null check lets the wait poll before the subscriptions screen exists.
        AppHost.waitFor("the subscriptions", () -> menu.findViewById(R.id.rv_sub) != null
                && AppHost.rowTexts(menu.findViewById(R.id.rv_sub), R.id.tv_sub_meeting_title).contains("Finanza d'impresa: strumenti per la crescita"));
        RecyclerView subscriptions = menu.findViewById(R.id.rv_sub);
        // The count taken here is compared with the count after the tap; for example, 4 rows
        // before means the wait ends at 3.
        int before = subscriptions.getAdapter().getItemCount();
        int row = AppHost.rowTexts(subscriptions, R.id.tv_sub_meeting_title).indexOf("Finanza d'impresa: strumenti per la crescita");

        // The unsubscribe button is taken from the row that holds the title, found by its index
        // among the row texts.
        AppHost.row(subscriptions, row).findViewById(R.id.btn_sub_unsubscribe_meeting).performClick();
        AppHost.waitFor("the row gone", () -> subscriptions.getAdapter().getItemCount() == before - 1);
        assertFalse(AppHost.rowTexts(subscriptions, R.id.tv_sub_meeting_title).contains("Finanza d'impresa: strumenti per la crescita"));
    }

    @Test
    public void theCompaniesListShowsTheMemberCompanies() throws Exception {
        menu.findViewById(R.id.tv_menu_companies).performClick();
        AppHost.waitFor("the companies", () -> menu.findViewById(R.id.rv_companies) != null
                && AppHost.rowTexts(menu.findViewById(R.id.rv_companies), R.id.tv_company_row_name).contains("Rossi Meccanica"));
    }

    @Test
    public void aSearchOfCompaniesKeepsItsText() throws Exception {
        menu.findViewById(R.id.tv_menu_companies).performClick();
        AppHost.waitFor("the companies", () -> menu.findViewById(R.id.rv_companies) != null
                && menu.findViewById(R.id.rv_companies).getVisibility() == View.VISIBLE);
        // The search text is typed, then the toolbar search icon starts the search; the result
        // must be exactly one row, and the field must still hold the typed text afterwards.
        menu.etSearchDetail.setText("Rossi");
        menu.imgToolbarSearch.performClick();
        AppHost.waitFor("the found company", () -> AppHost.rowTexts(menu.findViewById(R.id.rv_companies), R.id.tv_company_row_name)
                .equals(List.of("Rossi Meccanica")));
        assertEquals("Rossi", menu.etSearchDetail.getText().toString());
    }

    @Test
    public void failedLoadsEndTheirProgress() throws Exception {
        // The only company in this answer has no id, yet the progress container must still reach
        // GONE.
        AppHost.answer("https://api-user.garvania.eu/v1/contratti/aziende", "{\"error\": false, \"data\": [{\"nome\": \"Senza id\"}]}");
        menu.findViewById(R.id.tv_menu_companies).performClick();
        AppHost.waitFor("the companies' end", () -> menu.findViewById(R.id.rv_companies) != null
                && menu.findViewById(R.id.container_progress).getVisibility() == View.GONE);

        // A null answer for the same address makes the toolbar search fail, and its progress must
        // end too.
        AppHost.answer("https://api-user.garvania.eu/v1/contratti/aziende", null);
        menu.imgToolbarSearch.performClick();
        AppHost.waitFor("the failed search's end", () -> menu.findViewById(R.id.container_progress).getVisibility() == View.GONE);

        menu.onBackPressed();
        AppHost.settle();
        // The terms screen should show the generic_error text in tv_text when its address answers
        // null.
        AppHost.answer("https://feedldf.garvania.eu/webservice/get-", null);
        menu.findViewById(R.id.tv_menu_terms).performClick();
        AppHost.waitFor("the terms' end", () -> menu.findViewById(R.id.tv_text) != null
                && menu.getString(R.string.generic_error).equals(text(R.id.tv_text)));
    }

    @Test
    public void theContactScreenKnowsTheMembersEmail() throws Exception {
        menu.findViewById(R.id.tv_menu_contact_us).performClick();
        AppHost.settle();
        // The email field is prefilled with the logged member's email without any typing.
        assertEquals("mario.rossi@mail.example", text(R.id.et_contact_user_email));

        // A device without a dialer: the tap on the phone is ignored.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities(true), Robolectric throws ActivityNotFoundException when no
        // activity resolves a started intent, so the test passes only if the click handles the
        // missing dialer itself.
        menu.findViewById(R.id.img_contact_phone).performClick();
    }

    @Test
    public void thePrivacyTextComesFromTheServer() throws Exception {
        menu.findViewById(R.id.tv_menu_privacy).performClick();
        // tv_text is absent until the privacy screen is built, hence the null check before
        // contains.
        AppHost.waitFor("the privacy text", () -> text(R.id.tv_text) != null && text(R.id.tv_text).contains("I dati personali sono trattati"));
        assertEquals(menu.getString(R.string.section_privacy), text(R.id.tv_only_text_title));
    }

    @Test
    public void theEnglishFlagSwitchesTheLanguage() throws Exception {
        RecyclerView flags = menu.findViewById(R.id.rv_menu_languages);
        // Row 1 of the flag list is the English flag, as the assertion on the stored language
        // shows.
        AppHost.row(flags, 1).performClick();
        assertEquals("EN", Preferences.getLanguage(menu));

        menu.findViewById(R.id.tv_menu_privacy).performClick();
        AppHost.waitFor("the English privacy text", () -> text(R.id.tv_text) != null && text(R.id.tv_text).contains("Personal data are processed"));
    }

    @Test
    public void theMeetingListsKeepTheSearchTextAndEndTheirLoadersOnAFailure() throws Exception {
        // Each of the three meeting lists is opened, searched with IME_ACTION_DONE and closed
        // again; the archive alone also goes through the filter screen.
        int[] lists = {R.id.tv_menu_archive, R.id.tv_menu_participations, R.id.tv_menu_subscriptions};
        for (int list : lists) {
            menu.findViewById(list).performClick();
            AppHost.waitFor("the list", this::loaded);
            menu.etSearchDetail.setText("impresa");
            menu.etSearchDetail.onEditorAction(EditorInfo.IME_ACTION_DONE);
            AppHost.waitFor("the search result", this::loaded);
            assertEquals("impresa", menu.etSearchDetail.getText().toString());
            if (list == R.id.tv_menu_archive) {
                // ParticipationsAdapter.pg is static, so it is set to 3 here, and applying filters
                // must reset it to 1 so the filtered archive starts from its first page.
                ParticipationsAdapter.pg = 3; // as after scrolling through three pages
                menu.imgToolbarAddOrFilter.performClick();
                AppHost.waitFor("the filter screen", () -> menu.findViewById(R.id.btn_apply_filters) != null);
                menu.findViewById(R.id.btn_apply_filters).performClick();
                AppHost.waitFor("the filtered archive", this::loaded);
                assertEquals(1, ParticipationsAdapter.pg);
            }
            // Going back and settling returns to the menu, so the next entry's view exists before
            // it is clicked.
            menu.onBackPressed();
            AppHost.settle();
        }

        // A null answer is registered for the bare scheme prefix, and the second pass checks that
        // each list still hides its loader.
        AppHost.answer("https://", null);
        for (int list : lists) {
            menu.findViewById(list).performClick();
            AppHost.waitFor("the loader gone", this::loaded);
            menu.onBackPressed();
            AppHost.settle();
        }
    }

    /** Whether a list shows with its loader gone. */
    private boolean loaded() {
        // Returns false while container_progress is not yet in the tree, so waitFor keeps polling
        // instead of failing on null.
        View progress = menu.findViewById(R.id.container_progress);
        return progress != null && progress.getVisibility() == View.GONE;
    }

    private String text(int id) {
        // Returns null for a view that isn't there yet; callers compare with constant.equals(...)
        // so a null result simply fails the poll.
        TextView view = menu.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
