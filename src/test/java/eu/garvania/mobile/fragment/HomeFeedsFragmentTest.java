/*
 * Drives the feed tab of MainActivity as a logged user. Each test launches the activity and waits
 * in loadedFeeds until the first tab's child in frame_meeting_container is a HomeFeedsFragment
 * with models and laid-out rows. It then taps rows, toolbar buttons or fields of the
 * InsertFeedFragment that replaces the list in that container. Waits check isResumed to know the
 * list is back after the form closes. Some tests call VolleyRequest directly to read server state
 * the list doesn't show, such as a feed's English version or a delete result.
 */
package eu.garvania.mobile.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import eu.garvania.mobile.AppHost;
import eu.garvania.mobile.R;
import eu.garvania.mobile.activity.MainActivity;
import eu.garvania.mobile.model.FeedModel;
import eu.garvania.mobile.net.VolleyCallback;
import eu.garvania.mobile.utils.Preferences;
import eu.garvania.mobile.utils.VolleyRequest;

import com.android.volley.VolleyError;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The feed tab through MainActivity as a logged user sees it, against the stand-in's feeds.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedsFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh app with the stored user and launches its own activity.
        AppHost.freshApp();
        AppHost.storeLoggedUser("mario.rossi");
    }

    @Test
    public void listShowsTheStandInFeedsOfTheUserLanguage() throws Exception {
        MainActivity activity = AppHost.launch(MainActivity.class);
        HomeFeedsFragment feeds = loadedFeeds(activity);

        // Newest first, the Italian ones only (the English translation of 901 is left out).
        assertEquals(List.of("Benvenuti nella nuova app", "Bilanci: le novità dell'anno", "Webinar: innovazione digitale",
                "Forum annuale delle imprese", "Le slide dell'ultimo incontro", "Rivedi l'intervento", "Programma del forum"),
                titles(feeds));
        // Checks that the first title is rendered in the rows, not only present in the model list.
        assertTrue(AppHost.shownTexts(feeds.rvFeed).contains("Benvenuti nella nuova app"));
    }

    @Test
    public void heartLikesTheFeedOnTheStandIn() throws Exception {
        MainActivity activity = AppHost.launch(MainActivity.class);
        HomeFeedsFragment feeds = loadedFeeds(activity);
        // The first feed starts unliked, so the later "1" shows the heart tap took effect.
        assertEquals("0", feeds.feedModelArrayList.get(0).getLike());

        row(feeds, 0).findViewById(R.id.img_like_video).performClick();
        AppHost.waitFor("the like", () -> "1".equals(feeds.feedModelArrayList.get(0).getLike()));

        // Searching with no text loads the list again from the server.
        FeedModel before = feeds.feedModelArrayList.get(0);
        activity.imgToolbarSearch.performClick();
        // 7 is the same count as the first load, and like "1" on the new object shows the like
        // came back from the server.
        AppHost.waitFor("the reloaded list", () -> feeds.feedModelArrayList.size() == 7 && feeds.feedModelArrayList.get(0) != before);
        assertEquals("1", feeds.feedModelArrayList.get(0).getLike());
    }

    @Test
    public void publishedFeedShowsInTheList() throws Exception {
        MainActivity activity = AppHost.launch(MainActivity.class);
        HomeFeedsFragment feeds = loadedFeeds(activity);
        InsertFeedFragment form = openForm(activity);

        ((EditText) form.getView().findViewById(R.id.et_feed_title)).setText("Bando per le startup");
        // The form needs a date and time as well as a title before it can be sent.
        fillDateAndTime(form);
        form.getView().findViewById(R.id.btn_insert_feed).performClick();

        AlertDialog alert = waitForAlert(activity.getString(R.string.feed_inserted_success));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the success alert, the list is resumed with 8 feeds, the new one first.
        AppHost.waitFor("the new feed on top", () -> feeds.isResumed() && feeds.feedModelArrayList.size() == 8);
        assertEquals("Bando per le startup", feeds.feedModelArrayList.get(0).getTitle());
    }

    @Test
    public void publishWithoutTitleShowsItsError() throws Exception {
        MainActivity activity = AppHost.launch(MainActivity.class);
        loadedFeeds(activity);
        InsertFeedFragment form = openForm(activity);

        // The title is left empty while date and time are filled, so the only missing field is the
        // title.
        fillDateAndTime(form);
        form.getView().findViewById(R.id.btn_insert_feed).performClick();

        String error = activity.getString(R.string.title_required);
        // The title_required text is looked for anywhere under coordinatorRoot.
        AppHost.waitFor("the error", () -> AppHost.shownTexts(activity.coordinatorRoot).contains(error));
    }

    @Test
    public void aPickFromTheNarrowedSuggestionsLinksThatMeeting() throws Exception {
        MainActivity activity = AppHost.launch(MainActivity.class);
        HomeFeedsFragment feeds = loadedFeeds(activity);
        InsertFeedFragment form = openForm(activity);
        // Entry 2 of the redirect spinner is selected before typing in the search field.
        form.spinnerRedirect.setSelection(2);
        AppHost.settle();

        // The stand-in suggests 503 ("...delle imprese") and 601 ("...presentarsi"); the dropdown
        // keeps the titles with a word that starts with the text, 601 alone.
        form.autoCompleteSearch.setText("prese");
        // The adapter first holds both suggestions the server returned.
        AppHost.waitFor("the suggestions", () -> form.autoCompleteSearch.getAdapter().getCount() == 2);
        ArrayAdapter<?> suggestions = (ArrayAdapter<?>) form.autoCompleteSearch.getAdapter();
        // No dropdown runs in the test, so the filter is called directly to narrow the list to the
        // one matching title.
        suggestions.getFilter().filter("prese");
        AppHost.waitFor("the narrowed suggestions", () -> suggestions.getCount() == 1);
        // A throwaway ListView carrying the narrowed adapter is passed as the parent, so position
        // 0 refers to the narrowed list.
        ListView dropdown = new ListView(activity);
        dropdown.setAdapter(suggestions);
        form.autoCompleteSearch.getOnItemClickListener().onItemClick(dropdown, null, 0, 0);

        ((EditText) form.getView().findViewById(R.id.et_feed_title)).setText("Come presentarsi in banca");
        fillDateAndTime(form);
        form.getView().findViewById(R.id.btn_insert_feed).performClick();
        waitForAlert(activity.getString(R.string.feed_inserted_success)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor("the new feed on top", () -> feeds.isResumed() && feeds.feedModelArrayList.size() == 8);
        // Event id 601 proves that position 0 of the narrowed list was linked, not 503, the first
        // of the unfiltered suggestions.
        assertEquals("601", feeds.feedModelArrayList.get(0).getEventid());
    }

    @Test
    public void aCameraShotWithAnEmptyResultIsAdded() throws Exception {
        MainActivity activity = AppHost.launch(MainActivity.class);
        loadedFeeds(activity);
        InsertFeedFragment form = openForm(activity);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        form.btnUploadGallery.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = ((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(output, () -> new ByteArrayInputStream(photo.toByteArray()));

        // The camera wrote to the output and answers with an intent that carries no uri.
        form.onActivityResult(1, Activity.RESULT_OK, new Intent());
        // The count is checked without waiting, so the shot must be added while onActivityResult
        // runs.
        assertEquals(1, form.rvPhotoes.getAdapter().getItemCount());
    }

    @Test
    public void unreadableAnswersEndTheEditFormsWaits() throws Exception {
        MainActivity activity = AppHost.launch(MainActivity.class);
        HomeFeedsFragment feeds = loadedFeeds(activity);

        // The linked meeting's answer has no data, then the linked video's no titles.
        AppHost.answer("https://api-user.garvania.eu/v1/incontri/502", "{\"error\": false}");
        // Row 2 is the feed linked to meeting 502, whose answer now has no data.
        AppHost.row(feeds.rvFeed, 2).findViewById(R.id.img_edit_feed).performClick();
        AppHost.waitFor("the edit form", () -> homeChild(activity) instanceof InsertFeedFragment && homeChild(activity).isResumed());
        // The progress dialog must close even though the answer has nothing to show.
        AppHost.waitFor("the meeting's wait", () -> !ShadowDialog.getLatestDialog().isShowing());
        homeChild(activity).getView().findViewById(R.id.img_feed_back).performClick();

        AppHost.answer("https://api-user.garvania.eu/v1/videos/701", "{}");
        // Settling after the list resumes lets rows lay out, so row 5 has a holder to tap.
        AppHost.waitFor("the list", () -> feeds.isResumed());
        AppHost.settle();
        AppHost.row(feeds.rvFeed, 5).findViewById(R.id.img_edit_feed).performClick();
        AppHost.waitFor("the edit form", () -> homeChild(activity) instanceof InsertFeedFragment && homeChild(activity).isResumed());
        AppHost.waitFor("the video's wait", () -> !ShadowDialog.getLatestDialog().isShowing());

        // A language the feed has no version in: the form keeps what it shows.
        homeChild(activity).getView().findViewById(R.id.img_feed_back).performClick();
        AppHost.answer("https://feedldf.garvania.eu/webservice/return-feed", "{\"success\": false}");
        AppHost.waitFor("the list", () -> feeds.isResumed());
        AppHost.settle();
        AppHost.row(feeds.rvFeed, 0).findViewById(R.id.img_edit_feed).performClick();
        AppHost.waitFor("the edit form", () -> homeChild(activity) instanceof InsertFeedFragment && homeChild(activity).isResumed());
        InsertFeedFragment form = (InsertFeedFragment) homeChild(activity);
        ((Spinner) form.getView().findViewById(R.id.spinner_feed_lang)).setSelection(2);
        AppHost.waitFor("the translation's wait", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The title shown before the language switch must stay in the field.
        assertEquals("Benvenuti nella nuova app", ((EditText) form.getView().findViewById(R.id.et_feed_title)).getText().toString());
    }

    @Test
    public void adminEditsAFeed() throws Exception {
        MainActivity activity = AppHost.launch(MainActivity.class);
        HomeFeedsFragment feeds = loadedFeeds(activity);

        View edit = row(feeds, 0).findViewById(R.id.img_edit_feed);
        // The edit icon must be visible on the first row for this user.
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        AppHost.waitFor("the edit form", () -> homeChild(activity) instanceof InsertFeedFragment && homeChild(activity).isResumed());
        InsertFeedFragment form = (InsertFeedFragment) homeChild(activity);
        EditText title = form.getView().findViewById(R.id.et_feed_title);
        assertEquals("Benvenuti nella nuova app", title.getText().toString());

        // Only the title changes; after saving, the list must still hold 7 feeds, with the new
        // title first.
        title.setText("Benvenuti nell'app");
        form.getView().findViewById(R.id.btn_insert_feed).performClick();

        AlertDialog alert = waitForAlert(activity.getString(R.string.feed_modify_success));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor("the changed feed", () -> feeds.isResumed() && feeds.feedModelArrayList.size() == 7
                && "Benvenuti nell'app".equals(feeds.feedModelArrayList.get(0).getTitle()));
    }

    @Test
    public void editAfterSwitchingLanguageChangesThatLanguageVersion() throws Exception {
        MainActivity activity = AppHost.launch(MainActivity.class);
        HomeFeedsFragment feeds = loadedFeeds(activity);
        FeedModel before = feeds.feedModelArrayList.get(0);

        row(feeds, 0).findViewById(R.id.img_edit_feed).performClick();
        AppHost.waitFor("the edit form", () -> homeChild(activity) instanceof InsertFeedFragment && homeChild(activity).isResumed());
        InsertFeedFragment form = (InsertFeedFragment) homeChild(activity);
        EditText title = form.getView().findViewById(R.id.et_feed_title);
        ((Spinner) form.getView().findViewById(R.id.spinner_feed_lang)).setSelection(2);
        AppHost.waitFor("the English version", () -> "Welcome to the new app".equals(title.getText().toString()));

        title.setText("Welcome to the renewed app");
        form.getView().findViewById(R.id.btn_insert_feed).performClick();
        waitForAlert(activity.getString(R.string.feed_modify_success)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor("the reloaded list", () -> feeds.isResumed() && !feeds.feedModelArrayList.isEmpty()
                && feeds.feedModelArrayList.get(0) != before);
        // The Italian title is unchanged, so the edit went only to the English version.
        assertEquals("Benvenuti nella nuova app", feeds.feedModelArrayList.get(0).getTitle());

        AtomicReference<JSONObject> english = new AtomicReference<>();
        // Language "2" is asked for directly, since the list shows only the user's language.
        VolleyRequest.getFeedTraslated(activity, feeds.feedModelArrayList.get(0).getId(), "2", new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                english.set(response.optJSONObject("feed"));
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        AppHost.waitFor("the English version", () -> english.get() != null);
        // Both the English version's own id and its new title are checked.
        assertEquals("908", english.get().optString("id"));
        assertEquals("Welcome to the renewed app", english.get().optString("title"));
    }

    @Test
    public void deleteFeedRemovesItFromTheStandInList() throws Exception {
        MainActivity activity = AppHost.launch(MainActivity.class);
        HomeFeedsFragment feeds = loadedFeeds(activity);

        AtomicReference<JSONObject> answer = new AtomicReference<>();
        // The feed at index 1 is deleted through a direct request, bypassing the row's UI.
        VolleyRequest.deleteFeed(activity, feeds.feedModelArrayList.get(1).getId(), new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                answer.set(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        AppHost.waitFor("the answer", () -> answer.get() != null);
        assertTrue(answer.get().optBoolean("success"));

        activity.imgToolbarSearch.performClick();
        // A search with empty text reloads the list, now 6 feeds without the deleted one.
        AppHost.waitFor("the reloaded list", () -> feeds.feedModelArrayList.size() == 6);
        assertFalse(titles(feeds).contains("Bilanci: le novità dell'anno"));
    }

    private static Fragment homeChild(MainActivity activity) {
        // Reads the fragment in frame_meeting_container under the child fragment manager of the
        // first page.
        return activity.sectionPagerAdapter.getItem(0).getChildFragmentManager().findFragmentById(R.id.frame_meeting_container);
    }

    private static HomeFeedsFragment loadedFeeds(MainActivity activity) throws InterruptedException {
        // Requiring laid-out children matters because row() reads holders, and a list that never
        // laid out returns none.
        AppHost.waitFor("the feed list", () -> Preferences.getIsReal(activity) && homeChild(activity) instanceof HomeFeedsFragment
                && ((HomeFeedsFragment) homeChild(activity)).feedModelArrayList.size() > 0
                && ((HomeFeedsFragment) homeChild(activity)).rvFeed.getChildCount() > 0);
        return (HomeFeedsFragment) homeChild(activity);
    }

    private static View row(HomeFeedsFragment feeds, int position) {
        // Only rows on screen have holders; a position outside them gives null and fails here.
        return feeds.rvFeed.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> titles(HomeFeedsFragment feeds) {
        List<String> titles = new ArrayList<>();
        for (FeedModel feed : feeds.feedModelArrayList) {
            titles.add(feed.getTitle());
        }
        return titles;
    }

    /** The tab's add button, once MainActivity has stored the server's languages the form lists. */
    private static InsertFeedFragment openForm(MainActivity activity) throws InterruptedException {
        AppHost.waitFor("the languages", () -> !Preferences.getLanguageArrayString(activity).equals("[]"));
        assertEquals(View.VISIBLE, activity.imgToolbarAddOrFilter.getVisibility());
        activity.imgToolbarAddOrFilter.performClick();
        AppHost.waitFor("the form", () -> homeChild(activity) instanceof InsertFeedFragment && homeChild(activity).isResumed());
        InsertFeedFragment form = (InsertFeedFragment) homeChild(activity);
        ((Spinner) form.getView().findViewById(R.id.spinner_feed_redirect)).setSelection(6);
        AppHost.settle();
        return form;
    }

    private static void fillDateAndTime(InsertFeedFragment form) {
        ((EditText) form.getView().findViewById(R.id.et_feed_date)).setText(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date()));
        ((EditText) form.getView().findViewById(R.id.et_feed_time)).setText("18:30");
    }

    private static AlertDialog waitForAlert(String message) throws InterruptedException {
        // Requires a showing AlertDialog whose window contains the message, so an earlier progress
        // or other dialog doesn't end the wait.
        AppHost.waitFor("the alert", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && AppHost.shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(message));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
