/*
 * Drives the meeting detail screen through the main activity's tabs under Robolectric, checking
 * its texts, subscribing from it, its participants section and its feedback form. Each test starts
 * a fresh app with a stored logged user and waits for the tab fragments before acting.
 * openUpcoming and openFromVideoLink reach the detail from tab index 1 or 2, and shown reads
 * whatever fragment currently sits in that tab's frame container, so every check goes through what
 * the tab displays. tap and passTime advance the main looper, so delayed loads and tap guards
 * finish before each click.
 */
package eu.garvania.mobile.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import eu.garvania.mobile.AppHost;
import eu.garvania.mobile.R;
import eu.garvania.mobile.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The meeting detail as mario.rossi reaches it through the app's tabs, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MeetingDetailFragmentTest {

    private MainActivity activity;

    @Before
    public void startAsMario() throws Exception {
        AppHost.freshApp();
        AppHost.storeLoggedUser("mario.rossi");
        activity = AppHost.launch(MainActivity.class);
        // The tests read tabs 1 and 2 through this adapter, so they wait until it exists and its
        // item at index 4, the last tab, is attached.
        AppHost.waitFor("the tabs of a logged user", () -> activity.sectionPagerAdapter != null
                && activity.sectionPagerAdapter.getItem(4).isAdded());
    }

    @Test
    public void aMeetingOpenedFromTheUpcomingListShowsItsData() throws Exception {
        // card matches the title by its start, so the full title shown in the detail can be longer
        // than this argument.
        View detail = openUpcoming("Finanza d'impresa");

        // Joining every shown text with a separator lets one contains check each expected string,
        // and puts the whole screen into the failure message.
        String texts = String.join("|", AppHost.shownTexts(detail));
        // The speaker's first and last name are expected on two lines, split by a newline.
        for (String shown : new String[]{"Dal vivo", "Finanza d'impresa: strumenti per la crescita", "Incontro con gli esperti",
                "Credito, garanzie e mercati dei capitali per le imprese che crescono.", "Elena\nFerri",
                "Palazzo delle Stelline", "Corso Magenta 61 20123 Milano", "Annulla iscrizione"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        // The detail hides the tab strip; the subscription test checks that it comes back after
        // the return.
        assertEquals(View.GONE, activity.tabLayout.getVisibility());
        // Mario is the one subscriber of this meeting.
        AppHost.waitFor("the subscribers' count", () -> AppHost.shownTexts(detail).contains("1"));
    }

    @Test
    public void subscribingFromTheDetailReachesTheListOnReturn() throws Exception {
        View detail = openUpcoming("Innovazione digitale");
        Button subscribe = detail.findViewById(R.id.btn_subscribe_meeting_detail);
        // This meeting starts without a subscription, so the button first reads the subscribe
        // label.
        assertEquals("Iscriviti", subscribe.getText().toString());

        tap(subscribe);
        // The label changes only after the server answers, hence a wait rather than a direct
        // assertion.
        AppHost.waitFor("the subscription", () -> subscribe.getText().toString().equals("Annulla iscrizione"));

        tap(detail.findViewById(R.id.img_meeting_detail_back));
        // The back tap returns to the list, whose reload is delayed on the main looper until
        // passTime lets it run.
        passTime();
        // The card is looked up again on each poll because the list rebinds its rows on reload, so
        // an earlier View may no longer be the shown one.
        AppHost.waitFor("the card refreshed from the server", () -> {
            View card = card(tabList(1, R.id.rv_upcoming_meetings), "Innovazione digitale");
            return card != null && AppHost.shownTexts(card).contains("Annulla iscrizione");
        });
        assertEquals(View.VISIBLE, activity.tabLayout.getVisibility());
    }

    @Test
    public void theParticipantsSectionListsThoseWhoTookPart() throws Exception {
        View detail = openFromVideoLink();
        RecyclerView sections = detail.findViewById(R.id.rv_meeting_sections);
        // Child 1 of the sections list is the one whose tap opens the participants; its count is
        // filled in asynchronously.
        AppHost.waitFor("the participants' count", () -> AppHost.shownTexts(sections.getChildAt(1)).contains("4"));

        tap(sections.getChildAt(1));
        AppHost.waitFor("the participants", () -> shown(2) instanceof ParticipantsSectionFragment);
        List<String> texts = AppHost.shownTexts(shown(2).getView());
        assertTrue(texts.toString(), texts.contains("4 partecipanti"));
        assertTrue(texts.toString(), texts.contains("Neri Impianti S.r.l."));

        // A tablet has no dialer: the phone tap leaves the list as it is.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        RecyclerView people = shown(2).getView().findViewById(R.id.rv_sub_section);
        // Not every row shows a phone button, so the loop scans to the first row whose button is
        // shown; it has no upper bound and needs one such row to exist.
        int row = 0;
        while (!AppHost.row(people, row).findViewById(R.id.btn_img_phone).isShown()) {
            row++;
        }
        tap(AppHost.row(people, row).findViewById(R.id.btn_img_phone));
        // The screen stays on the participants list, so the missing dialer neither navigates away
        // nor ends the test with an exception.
        assertTrue(shown(2) instanceof ParticipantsSectionFragment);
    }

    @Test
    public void feedbackAnswersAreSentOnce() throws Exception {
        View detail = openFromVideoLink();
        tap(detail.findViewById(R.id.relative_feedback_layout));
        // All three questions must be laid out before ratings are set; only the first two get a
        // rating.
        AppHost.waitFor("the questions", () -> shown(2) instanceof FeedbackFragment
                && ((RecyclerView) shown(2).getView().findViewById(R.id.rv_area_feedback)).getChildCount() == 3);
        RecyclerView questions = shown(2).getView().findViewById(R.id.rv_area_feedback);
        ((RatingBar) questions.getChildAt(0).findViewById(R.id.ratingbar)).setRating(4);
        ((RatingBar) questions.getChildAt(1).findViewById(R.id.ratingbar)).setRating(5);

        tap(shown(2).getView().findViewById(R.id.btn_apply_feedback));
        // The thanks arrive as an AlertDialog, and its message text must equal the confirmation
        // string exactly.
        AppHost.waitFor("the thanks", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "Le tue risposte sono state inviate.".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the dialog brings the detail back into the same container.
        AppHost.waitFor("the detail again", () -> shown(2) instanceof MeetingDetailFragment);

        // Reopening the feedback after sending shows the already-sent notice and hides the send
        // button, which is what keeps answers to one send.
        tap(shown(2).getView().findViewById(R.id.relative_feedback_layout));
        AppHost.waitFor("the answers sent", () -> shown(2) instanceof FeedbackFragment
                && AppHost.shownTexts(shown(2).getView()).contains("Hai già inviato il tuo feedback"));
        assertEquals(View.GONE, shown(2).getView().findViewById(R.id.btn_apply_feedback).getVisibility());
    }

    @Test
    public void feedbackCannotBeSentWithoutItsQuestions() throws Exception {
        View detail = openFromVideoLink();
        // From here requests whose address starts with the https prefix get a null answer, which
        // the next wait treats as the questions failing to load.
        AppHost.answer("https://", null);
        tap(detail.findViewById(R.id.relative_feedback_layout));
        AppHost.waitFor("the failed questions", () -> shown(2) instanceof FeedbackFragment
                && shown(2).getView().findViewById(R.id.container_progress).getVisibility() == View.GONE);

        tap(shown(2).getView().findViewById(R.id.btn_apply_feedback));
        // With no questions loaded, the apply tap leaves the feedback screen in place.
        assertTrue(shown(2) instanceof FeedbackFragment);
    }

    /** Taps the upcoming meeting whose title starts so and returns the detail's view. */
    private View openUpcoming(String title) throws Exception {
        // Tab index 1 holds the upcoming meetings list.
        activity.tabLayout.getTabAt(1).select();
        passTime();
        AppHost.waitFor("the upcoming list", () -> card(tabList(1, R.id.rv_upcoming_meetings), title) != null);
        tap(card(tabList(1, R.id.rv_upcoming_meetings), title));
        // The detail replaces the list in the same tab's frame container, so shown(1) changes type
        // once it opens.
        AppHost.waitFor("the detail", () -> shown(1) instanceof MeetingDetailFragment);
        return shown(1).getView();
    }

    /** Opens the past meeting 601 through the "from" link of its video, as the detail loads it by id. */
    private View openFromVideoLink() throws Exception {
        // Tab index 2 holds the videos; the from link on a video card opens the meeting the video
        // came from.
        activity.tabLayout.getTabAt(2).select();
        passTime();
        AppHost.waitFor("the videos", () -> card(tabList(2, R.id.rv_upcoming_videos), "Bilanci e banche") != null);
        tap(card(tabList(2, R.id.rv_upcoming_videos), "Bilanci e banche").findViewById(R.id.tv_from_link));
        // The title check waits for the detail's load by id, not only for the fragment to be
        // attached.
        AppHost.waitFor("the meeting of the video", () -> shown(2) instanceof MeetingDetailFragment
                && AppHost.shownTexts(shown(2).getView()).contains("Bilanci e banche: come presentarsi"));
        return shown(2).getView();
    }

    private Fragment shown(int tab) {
        // A tab's screens are swapped inside its frame_meeting_container, so the fragment found
        // there is whatever the tab shows at this moment.
        return activity.sectionPagerAdapter.getItem(tab).getChildFragmentManager().findFragmentById(R.id.frame_meeting_container);
    }

    private RecyclerView tabList(int tab, int listId) {
        return shown(tab).getView().findViewById(listId);
    }

    /** The row of the list showing a text that starts with the given one, or null. */
    private static View card(RecyclerView list, String start) {
        // Only laid-out children are scanned, so a row scrolled out of view is not found and the
        // result is null.
        for (int i = 0; i < list.getChildCount(); i++) {
            for (String text : AppHost.shownTexts(list.getChildAt(i))) {
                if (text.startsWith(start)) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** Lets the screens' delayed loads run and their half-second tap guards pass. */
    private static void passTime() {
        // One second of main-looper time is more than the half-second guard, so a single call is
        // enough before any tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void tap(View view) {
        // Passing time first keeps this tap from landing inside the guard left by the previous
        // one.
        passTime();
        view.performClick();
        // Idling afterwards runs the work the click posted, without moving the clock forward.
        ShadowLooper.idleMainLooper();
    }
}
