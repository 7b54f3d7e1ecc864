/*
 * Exercises the upcoming-meetings list on tab 1 of MainActivity after a fresh app start with no
 * stored user. Setup waits for five tabs and then selects tab 1. Tests read the shown titles
 * through titles(), which returns an empty list until FutureMeetingsFragment is the shown child
 * and its list is visible, so waits can poll from the start. One test searches, clears the search
 * and applies a webinar filter; the other makes every load fail and checks that both loaders end
 * and the static page counter returns to 1.
 */
package eu.garvania.mobile.fragment;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;

import eu.garvania.mobile.AppHost;
import eu.garvania.mobile.R;
import eu.garvania.mobile.activity.MainActivity;
import eu.garvania.mobile.adapter.MeetingsAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FutureMeetingsFragmentTest {

    private MainActivity activity;

    @Before
    public void openUpcomingTab() throws Exception {
        AppHost.freshApp();
        activity = AppHost.launch(MainActivity.class);
        AppHost.waitFor("tabs", () -> activity.tabLayout.getTabCount() == 5);
        // Tabs are selected only after all five exist, so index 1 is the upcoming tab.
        activity.tabLayout.getTabAt(1).select();
    }

    @Test
    public void theUpcomingMeetingsListSearchesAndFilters() throws Exception {
        AppHost.waitFor("the upcoming meetings", () -> titles().size() == 4);
        // The other tabs' lists load first.
        AppHost.waitFor("the other lists", () -> AppHost.shownChild(activity, 2) instanceof VideoFragment
                && ((VideoFragment) AppHost.shownChild(activity, 2)).rvVideos.getAdapter().getItemCount() > 0
                && AppHost.shownChild(activity, 3) instanceof DocumentsFragment
                && ((DocumentsFragment) AppHost.shownChild(activity, 3)).rvDocs.getAdapter().getItemCount() > 0);
        assertTrue(titles().contains("Welfare aziendale"));

        // IME_ACTION_DONE starts the search; the field must keep its text afterwards.
        activity.etSearch.setText("welfare");
        activity.etSearch.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppHost.waitFor("the search result", () -> titles().size() == 1);
        assertEquals("Welfare aziendale", titles().get(0));
        assertEquals("welfare", activity.etSearch.getText().toString());

        // Cancelling the search must bring back all 4 meetings before filtering.
        activity.imgCancelSearch.performClick();
        AppHost.waitFor("the whole list again", () -> titles().size() == 4);
        activity.imgToolbarAddOrFilter.performClick();
        AppHost.waitFor("the filter screen", () -> shownChild() instanceof FilterFragment);
        View filter = shownChild().getView();
        AppHost.clickText(filter, "WEBINAR");
        // MeetingsAdapter.pg is static; set to 3 before applying, it must read 1 afterwards, so
        // the filtered list starts from its first page.
        MeetingsAdapter.pg = 3; // as after scrolling through three pages
        filter.findViewById(R.id.btn_apply_filters).performClick();
        AppHost.waitFor("the webinars", () -> shownChild() instanceof FutureMeetingsFragment && titles().size() == 1);
        assertEquals("Innovazione digitale in pratica", titles().get(0));
        assertEquals(1, MeetingsAdapter.pg);
    }

    @Test
    public void aFailedLoadEndsTheLoadersAndKeepsThePage() throws Exception {
        AppHost.waitFor("the upcoming meetings", () -> titles().size() == 4);
        FutureMeetingsFragment meetings = (FutureMeetingsFragment) shownChild();
        // A null answer for the bare scheme prefix makes the following search fail.
        AppHost.answer("https://", null);

        activity.etSearch.setText("welfare");
        activity.etSearch.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppHost.waitFor("the loader gone", () -> meetings.progressLoading.getVisibility() == View.GONE);
        // After a failed search the list stays shown rather than hidden.
        assertTrue(meetings.rvUpcomingMeetings.isShown());

        // This simulates a pending next-page load at page 2; after the failed call the bottom bar
        // must be GONE and pg back to 1.
        meetings.bottomProgressBar.setVisibility(View.VISIBLE);
        MeetingsAdapter.pg = 2;
        meetings.getFutureEvents(2, true);
        AppHost.waitFor("the bottom bar gone", () -> meetings.bottomProgressBar.getVisibility() == View.GONE);
        assertEquals(1, MeetingsAdapter.pg);
    }

    private Fragment shownChild() {
        // The shown child of tab 1 is the list or the filter screen, depending on the step.
        return AppHost.shownChild(activity, 1);
    }

    /** The titles of the meeting cards shown. */
    private List<String> titles() {
        Fragment list = shownChild();
        if (!(list instanceof FutureMeetingsFragment)) {
            return new ArrayList<>();
        }
        FutureMeetingsFragment meetings = (FutureMeetingsFragment) list;
        // isShown is false when the list or any parent is hidden, and then no titles are reported.
        return meetings.rvUpcomingMeetings.isShown() ? AppHost.rowTexts(meetings.rvUpcomingMeetings, R.id.tv_meeting_title) : new ArrayList<>();
    }
}
