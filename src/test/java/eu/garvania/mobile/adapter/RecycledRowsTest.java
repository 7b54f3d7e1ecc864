/*
 * Checks list adapters for state left over when a row holder is bound to one row and then rebound
 * to another. The recycled helper creates a holder for row 0's view type, binds it to row 0 and
 * then to row 1, and returns the holder's view. Each test therefore builds a first row rich in
 * data and a second row without that data, and checks that nothing of the first remains. Taps in
 * nested lists go through tapFirstItem, and tap callbacks append to the shared clicked list.
 * Adapters are driven directly through createViewHolder and bindViewHolder, so no layout pass runs
 * except in the photo test.
 */
package eu.garvania.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.garvania.mobile.R;
import eu.garvania.mobile.model.AreaFilterModel;
import eu.garvania.mobile.model.DocumentAuthorModel;
import eu.garvania.mobile.model.DocumentModel;
import eu.garvania.mobile.model.FeedModel;
import eu.garvania.mobile.model.FilterModel;
import eu.garvania.mobile.model.MeetingModel;
import eu.garvania.mobile.model.Photo;
import eu.garvania.mobile.model.QuestionFeedbackModel;
import eu.garvania.mobile.model.SpeakerModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A list's row holder bound to one row and then, recycled, to another shows and reports only the
 * row it was bound to last.
 */
@RunWith(RobolectricTestRunner.class)
public class RecycledRowsTest {

    /**
     * Rows are inflated through a wrapper carrying the app theme, so layouts that use theme
     * attributes inflate as they do in the app.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    /**
     * Parent for every created holder, and in the photo test the list that is actually measured
     * and laid out.
     */
    private final RecyclerView list = new RecyclerView(context);
    /**
     * Row positions reported by tap callbacks, in the order the taps happened.
     */
    private final List<Integer> clicked = new ArrayList<>();

    {
        // Runs after the field initializers, so context is already set; the layout manager lets
        // the photo test lay out children.
        list.setLayoutManager(new LinearLayoutManager(context));
    }

    @Test
    public void aRowWithoutAuthorsTagsOrDatesShowsNoneOfTheRowBefore() {
        // Only the first document has an author, so after the rebind the author name view must be
        // empty.
        DocumentModel written = document(), unsigned = document();
        DocumentAuthorModel author = new DocumentAuthorModel();
        author.setAuthor_full_name("Anna Rossi");
        written.getDocumentAuthorModels().add(author);
        assertEquals("", text(recycled(new DocumentsAdapter(context, list(written, unsigned), null, null, null, false)), R.id.tv_doc_author_full_name));

        // The speaker name goes to tv_video_author_full_name for redirect 3 and to
        // tv_doc_author_full_name for redirect 2; both layouts are checked.
        for (String redirect : new String[]{"3", "2"}) {
            FeedModel spoken = feed(redirect, null), silent = feed(redirect, null);
            spoken.getSpeakerModelArrayList().add(new SpeakerModel());
            spoken.getSpeakerModelArrayList().get(0).setFull_name("Anna Rossi");
            assertEquals("", text(recycled(feeds(spoken, silent)), redirect.equals("3") ? R.id.tv_video_author_full_name : R.id.tv_doc_author_full_name));
        }

        // Only the first feed carries the three tags, for both webinar values; after the rebind
        // every tag label must be GONE.
        for (String webinar : new String[]{"1", "0"}) {
            FeedModel tagged = feed("1", webinar), plain = feed("1", webinar);
            tagged.getSons_Array().addAll(Arrays.asList("dal vivo", "webinar", "videoconferenza"));
            View row = recycled(feeds(tagged, plain));
            for (int tag : new int[]{R.id.tv_live, R.id.tv_webinar, R.id.tv_videoconf}) {
                assertEquals(View.GONE, row.findViewById(tag).getVisibility());
            }
        }

        // Only the first meeting has dates, so the start date text must be empty for the second.
        MeetingModel dated = meeting(false), undated = meeting(false);
        dated.setStart_date(new Date());
        dated.setEnd_date(new Date());
        assertEquals("", text(recycled(new ParticipationsAdapter(context, list(dated, undated), null, null)), R.id.tv_start_date_time));
    }

    @Test
    public void aRecycledRowShowsItsOwnCountFilterAndUnsubscribe() {
        // Counts 0 and then 3: after the rebind to 3, the number view must be visible again.
        View section = recycled(new MeetingSectionsAdapter(context, list(0, 3), list(R.string.webinar, R.string.live), null));
        assertEquals(View.VISIBLE, section.findViewById(R.id.tv_section_number).getVisibility());

        // A non-webinar meeting followed by a webinar one; the unsubscribe button must show on the
        // webinar row.
        View webinar = recycled(new SubscriptionAdapter(context, list(meeting(false), meeting(true)), null, null, null, null));
        assertEquals(View.VISIBLE, webinar.findViewById(R.id.btn_sub_unsubscribe_meeting).getVisibility());

        // A named, selected filter followed by an unnamed, unselected one, so the checkbox must
        // end up with no text and unchecked.
        FilterModel named = new FilterModel(), unnamed = new FilterModel();
        named.setName("Finanza");
        named.setSelected(true);
        CheckBox filter = recycled(new FilterCheckboxAdapter(context, list(named, unnamed), null, 0)).findViewById(R.id.checkbox_filter_item);
        assertEquals("", filter.getText().toString());
        assertFalse(filter.isChecked());
    }

    @Test
    public void aTapInARecycledRowReportsThatRow() {
        // Both feeds have one speaker each; tapping the first speaker of the recycled row must
        // report row 1, the row bound last.
        for (String webinar : new String[]{"1", "0"}) {
            ArrayList<FeedModel> rows = list(feed("1", webinar), feed("1", webinar));
            for (FeedModel row : rows) {
                row.getSpeakerModelArrayList().add(new SpeakerModel());
            }
            tapFirstItem(recycled(new FeedAdapter(context, rows, null, null, null, (row, speaker) -> clicked.add(row), null, null))
                    .findViewById(R.id.rv_speakers_meeting));
        }

        // Each area holds one filter, so the nested list has an item to tap.
        AreaFilterModel first = new AreaFilterModel(), second = new AreaFilterModel();
        first.getFilterModelArrayList().add(new FilterModel());
        second.getFilterModelArrayList().add(new FilterModel());
        tapFirstItem(recycled(new FilterAreaAdapter(context, list(first, second), (area, filter) -> clicked.add(area)))
                .findViewById(R.id.recycler_filters));

        // Two feed taps (webinar "1" and "0") and one area tap, all expected to report row 1.
        assertEquals(Arrays.asList(1, 1, 1), clicked);
    }

    @Test
    public void anAnswerTypedInARecycledRowIsKeptOnlyForItsQuestion() throws Exception {
        List<QuestionFeedbackModel> questions = new ArrayList<>();
        // Two Text questions, 31 and 32; the holder ends bound to 32, so the typed answer must map
        // to 32 alone, and 31 has no entry at all.
        for (String id : new String[]{"31", "32"}) {
            questions.add(QuestionFeedbackModel.createFeedbackQuestion(new JSONObject()
                    .put("id", id).put("type", "Text").put("title", "Cosa migliorare?").put("answer", "null")));
        }
        FeedbackAdapter feedback = new FeedbackAdapter(context, questions, 0);
        ((EditText) recycled(feedback).findViewById(R.id.answer_feedback)).setText("Più pause");

        assertEquals(Map.of("32", "Più pause"), feedback.retrieveAnswers());
    }

    @Test
    public void aSecondQuickTapOnRemoveRemovesNoOtherPhoto() {
        List<Photo> photos = list(new Photo(), new Photo());
        list.setAdapter(new PhotoAdapter(context, photos));
        // findViewHolderForAdapterPosition returns null for a list that never laid out children,
        // hence the explicit 400x800 measure and layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        View remove = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_remove);

        remove.performClick();
        // The second click comes from the same view after its row was removed; a size of 1 shows
        // that only one photo went.
        remove.performClick();

        assertEquals(1, photos.size());
    }

    /** The row of a holder made for row 0, bound to row 0 and then, recycled, to row 1. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private View recycled(RecyclerView.Adapter adapter) {
        // bindViewHolder records the new position on each call, so the holder ends at position 1
        // and any callback reading it sees row 1.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        return holder.itemView;
    }

    /** Taps the first item of a row's nested list, as bound by that list's adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void tapFirstItem(RecyclerView nested) {
        RecyclerView.Adapter adapter = nested.getAdapter();
        // View type 0 is used without asking the adapter, and item 0 is bound and clicked through
        // its root view.
        RecyclerView.ViewHolder item = adapter.createViewHolder(nested, 0);
        adapter.bindViewHolder(item, 0);
        item.itemView.performClick();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @SafeVarargs
    private static <T> ArrayList<T> list(T... items) {
        // Arrays.asList is fixed-size, so items are copied into an ArrayList that adapters can add
        // to and remove from.
        return new ArrayList<>(Arrays.asList(items));
    }

    private FeedAdapter feeds(FeedModel... rows) {
        // All callbacks are null, so this is used only where no row is tapped.
        return new FeedAdapter(context, list(rows), null, null, null, null, null, null);
    }

    private static FeedModel feed(String redirect, String isWebinar) {
        FeedModel feed = new FeedModel();
        feed.setRedirect(redirect);
        feed.setIs_webinar(isWebinar);
        feed.setTitle("Forum");
        feed.setLike("0");
        return feed;
    }

    private static DocumentModel document() {
        DocumentModel document = new DocumentModel();
        document.setTitle("Report");
        document.setLike("0");
        return document;
    }

    private static MeetingModel meeting(boolean webinar) {
        MeetingModel meeting = new MeetingModel();
        meeting.setIs_webinar(webinar);
        // The session type follows the webinar flag: "2" for a webinar, "1" otherwise.
        meeting.setMeeting_session_type(webinar ? "2" : "1");
        meeting.setSubscribed("0");
        meeting.setLike("0");
        meeting.setTitle("Forum");
        meeting.setTitle_notes("");
        return meeting;
    }
}
