/*
 * Covers the videos and documents tabs: each lists three items for the logged user, a like tints
 * the heart once the server accepts it, a search keeps its text, applying filters restarts paging
 * at page one, and a failed request removes the loader while the list stays shown. The tests work
 * on tabs 2 and 3 of the main activity and reach each tab's current child through
 * AppHost.shownChild. The adapters keep their page counters in static pg fields, which the tests
 * set directly to stand for pages already scrolled.
 */
package eu.garvania.mobile.fragment;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import eu.garvania.mobile.AppHost;
import eu.garvania.mobile.R;
import eu.garvania.mobile.activity.MainActivity;
import eu.garvania.mobile.adapter.DocumentsAdapter;
import eu.garvania.mobile.adapter.VideosAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoAndDocumentListsTest {

    /**
     * Rebuilt for each test in startAsMario.
     */
    private MainActivity activity;

    @Before
    public void startAsMario() throws Exception {
        AppHost.freshApp();
        AppHost.storeLoggedUser("mario.rossi");
        activity = AppHost.launch(MainActivity.class);
        // Five tabs mean the logged user's tabs are built.
        AppHost.waitFor("the tabs", () -> activity.tabLayout.getTabCount() == 5);
    }

    @Test
    public void theVideosListShowsTheVideosAndLikesOne() throws Exception {
        activity.tabLayout.getTabAt(2).select();
        AppHost.waitFor("the videos", () -> AppHost.shownChild(activity, 2) instanceof VideoFragment
                && AppHost.rowTexts(((VideoFragment) AppHost.shownChild(activity, 2)).rvVideos, R.id.tv_video_title).size() == 3);
        RecyclerView videos = ((VideoFragment) AppHost.shownChild(activity, 2)).rvVideos;
        assertEquals(Arrays.asList("Welfare aziendale in cinque minuti", "Bilanci e banche: l'intervento", "Hybrid work: the webinar"),
                AppHost.rowTexts(videos, R.id.tv_video_title));

        // Index 2 is the third video; the like helper first checks that its heart is not yet
        // tinted.
        likeRow(videos, 2);
    }

    @Test
    public void theDocumentsListShowsTheDocumentsAndLikesOne() throws Exception {
        activity.tabLayout.getTabAt(3).select();
        AppHost.waitFor("the documents", () -> AppHost.shownChild(activity, 3) instanceof DocumentsFragment
                && AppHost.rowTexts(((DocumentsFragment) AppHost.shownChild(activity, 3)).rvDocs, R.id.tv_doc_title).size() == 3);
        RecyclerView documents = ((DocumentsFragment) AppHost.shownChild(activity, 3)).rvDocs;
        assertEquals(Arrays.asList("Guida al welfare aziendale", "Slide: bilanci e banche", "Hybrid work report"),
                AppHost.rowTexts(documents, R.id.tv_doc_title));

        likeRow(documents, 1);
    }

    @Test
    public void theVideosSearchKeepsItsTextFiltersFromPageOneAndEndsItsLoadersOnAFailure() throws Exception {
        activity.tabLayout.getTabAt(2).select();
        // rows returns -1 until the list is shown, so waiting on the count also waits for the
        // screen and its load.
        AppHost.waitFor("the videos", () -> rows(2) == 3);
        search("welfare");
        // One of the three videos matches the query, so the count drops from 3 to 1.
        AppHost.waitFor("the found video", () -> rows(2) == 1);
        assertEquals("welfare", activity.etSearch.getText().toString());

        // pg is static on the adapter and survives between loads, so setting it to 3 gives the
        // reset something to undo.
        VideosAdapter.pg = 3; // as after scrolling through three pages
        applyFilters(2);
        AppHost.waitFor("the videos again", () -> rows(2) == 3);
        // The reload that follows the applied filters sets the counter back to 1.
        assertEquals(1, VideosAdapter.pg);

        // From here every request whose address starts with the https prefix gets a null answer,
        // so the next search fails.
        AppHost.answer("https://", null);
        search("bilanci");
        VideoFragment videos = (VideoFragment) AppHost.shownChild(activity, 2);
        AppHost.waitFor("the loader gone", () -> videos.progressLoading.getVisibility() == View.GONE);
        // The list view stays shown once the failed load has ended.
        assertTrue(videos.rvVideos.isShown());
    }

    @Test
    public void theDocumentsSearchKeepsItsTextFiltersFromPageOneAndEndsItsLoadersOnAFailure() throws Exception {
        activity.tabLayout.getTabAt(3).select();
        AppHost.waitFor("the documents", () -> rows(3) == 3);
        search("welfare");
        AppHost.waitFor("the found document", () -> rows(3) == 1);
        assertEquals("welfare", activity.etSearch.getText().toString());

        // Same setup as for the videos, on the documents adapter's own static counter.
        DocumentsAdapter.pg = 3; // as after scrolling through three pages
        applyFilters(3);
        AppHost.waitFor("the documents again", () -> rows(3) == 3);
        assertEquals(1, DocumentsAdapter.pg);

        // The null answer makes the documents search fail the same way.
        AppHost.answer("https://", null);
        search("bilanci");
        DocumentsFragment documents = (DocumentsFragment) AppHost.shownChild(activity, 3);
        AppHost.waitFor("the loader gone", () -> documents.progressLoading.getVisibility() == View.GONE);
        assertTrue(documents.rvDocs.isShown());
    }

    private void search(String text) {
        activity.etSearch.setText(text);
        // The done action runs the search field's editor listener, which starts the search.
        activity.etSearch.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Applies the filter screen of the tab as it opens, which reloads the list. */
    private void applyFilters(int tab) throws InterruptedException {
        // The same toolbar image opens the filter screen inside the current tab.
        activity.imgToolbarAddOrFilter.performClick();
        AppHost.waitFor("the filter screen", () -> AppHost.shownChild(activity, tab) instanceof FilterFragment);
        // The click returns at once; the caller waits for the reload that follows.
        AppHost.shownChild(activity, tab).getView().findViewById(R.id.btn_apply_filters).performClick();
    }

    /** The rows of the tab's list, -1 while another screen shows. */
    private int rows(int tab) {
        Fragment shown = AppHost.shownChild(activity, tab);
        RecyclerView list = shown instanceof VideoFragment ? ((VideoFragment) shown).rvVideos
                : shown instanceof DocumentsFragment ? ((DocumentsFragment) shown).rvDocs : null;
        // isShown is false while the list or a parent is hidden, so the adapter count is read only
        // from a visible list.
        return list == null || !list.isShown() ? -1 : list.getAdapter().getItemCount();
    }

    /** The heart turns orange once the server has taken the like. */
    private static void likeRow(RecyclerView list, int position) throws InterruptedException {
        ImageView heart = AppHost.row(list, position).findViewById(R.id.img_like_video);
        // The heart starts untinted, so the orange seen later comes from this tap.
        assertFalse(AppHost.isTinted(heart, R.color.colorOrange));
        heart.performClick();
        // The holder is looked up again on each poll because the row can be rebound after the
        // server answers, giving a different view.
        AppHost.waitFor("the liked heart", () -> AppHost.isTinted(
                list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_like_video), R.color.colorOrange));
    }
}
