/*
 * Feeds hand-written server JSON to the factory methods of the meeting, document and video models
 * and checks the fields they derive: speaker names and photos, the venue, multiple dates, the
 * session type, the signed document link, sessions and dates. Each test builds one item and calls
 * its model's factory once; the video test also calls it on an item holding only an id and expects
 * a JSONException. The document test stores a username in Preferences first, because the signed
 * link includes it.
 */
package eu.garvania.mobile.model;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Locale;

import eu.garvania.mobile.utils.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Items as the server sends them, read by the models the list and detail screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerItemParsingTest {

    /**
     * Turns a parsed Date back into yyyy-MM-dd text, so each date assertion compares a plain day
     * string.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.ITALY);

    @Test
    public void aMeetingKeepsItsSpeakersTextsAndItsVenue() throws Exception {
        JSONObject item = new JSONObject("{\"id\":\"7\",\"event_id\":\"7\",\"like\":\"0\",\"is_webinar\":false,"
                + "\"title\":\"Budget\",\"note_titolo\":\"\",\"start_date\":\"2030-03-01\",\"end_date\":\"2030-03-02\","
                + "\"sede\":{\"nome\":\"Sala A\",\"indirizzo\":\"Via Roma 1\",\"cap\":\"20100\",\"citta\":\"Milano\"},"
                + "\"relatori\":[{\"foto\":\"a.jpg\",\"cognome\":\"Rossi\",\"event_speaker_id\":\"3\",\"persona_id\":\"9\","
                + "\"stato_relatore\":\"1\",\"nome\":\"Anna\",\"IT\":{\"role\":\"CFO\",\"description\":\"Esperta\",\"short_desc\":\"E\"},"
                + "\"EN\":{\"role\":\"CFO\",\"description\":\"Expert\",\"short_desc\":\"X\"}}],"
                + "\"tipo_evento\":[{\"event_type_id\":\"1\"}]}");

        MeetingModel meeting = MeetingModel.createMeeting(item, false);

        SpeakerModel speaker = meeting.getArray_speakers().get(0);
        // First and last name are joined with a newline, which is how the detail screen shows them
        // on two lines.
        assertEquals("Anna\nRossi", speaker.getFull_name());
        assertEquals("Esperta", speaker.getDescription_IT());
        assertEquals("Expert", speaker.getDescription_EN());
        // The relative photo name comes back prefixed with a media base address.
        assertEquals("https://media.events.example/a.jpg", speaker.getPhoto());
        MeetingLocationModel venue = meeting.getMeetingLocationModel();
        // Joining the four venue fields with a separator checks them all in one assertion.
        assertEquals("Sala A|Via Roma 1|20100|Milano",
                venue.getName() + "|" + venue.getAddress() + "|" + venue.getCAP() + "|" + venue.getCity());
        // start_date and end_date differ by one day here, and the model reports multiple dates.
        assertTrue(meeting.isIs_multiple_dates());
        // The item carries no visibility key, yet the model reports it visible.
        assertTrue(meeting.getVisible());
    }

    @Test
    public void aMeetingWithoutTitleNotesKeepsItsTitleAndLaterFields() throws Exception {
        // This item omits note_titolo, like, sede and relatori, so the factory has to tolerate
        // those missing keys.
        JSONObject item = new JSONObject("{\"id\":\"8\",\"event_id\":\"8\",\"is_webinar\":false,\"title\":\"Budget\","
                + "\"start_date\":\"2030-03-01\",\"end_date\":\"2030-03-01\",\"padre\":true,\"tipo_evento\":[{\"event_type_id\":\"1\"},{\"event_type_id\":\"2\"}]}");

        MeetingModel meeting = MeetingModel.createMeeting(item, false);

        assertEquals("Budget", meeting.getTitle());
        assertTrue(meeting.isFather());
        // With two tipo_evento entries, the session type comes out as the second entry's id, 2.
        assertEquals("2", meeting.getMeeting_session_type());
    }

    @Test
    public void aDocumentLinksItsSessionAuthorsAndSignedFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The username goes into the signed link, so it is stored before parsing.
        Preferences.setUserUsername(context, "mario.rossi");
        JSONObject item = new JSONObject("{\"doc_id\":\"12\",\"title\":\"Report\",\"documento\":\"r.pdf\",\"preview\":\"r.png\","
                + "\"like\":\"1\",\"hits\":\"4\",\"item_date\":\"2024-05-10\",\"is_external_url\":false,\"url_pdf_encodato\":\"abc\","
                + "\"docs_sessioni\":[{\"title\":\"Session\",\"event_id\":\"7\"}],"
                + "\"autori\":[{\"nome\":\"Anna\",\"cognome\":\"Rossi\",\"docs_author_id\":\"5\"}]}");

        DocumentModel document = DocumentModel.createModel(context, item);

        // The session event id comes from the docs_sessioni entry.
        assertEquals("7", document.getSession_event_id());
        // Author names are joined with a space, not the newline used for meeting speakers.
        assertEquals("Anna Rossi", document.getDocumentAuthorModels().get(0).getAuthor_full_name());
        assertEquals("2024-05-10", DAY.format(document.getDate()));
        // The encoded pdf value, the doc id and the stored username appear as query parameters, in
        // that order.
        assertTrue(document.getSigned_url().contains("doc=abc&id=12&username=mario.rossi"));
    }

    @Test
    public void aVideoTakesItsFirstSessionDateAndSpeakers() throws Exception {
        // id is a JSON number here, and getId returns it as the text "21".
        JSONObject item = new JSONObject("{\"id\":21,\"id_for_like\":\"210\",\"title\":\"Keynote\",\"image\":\"https://img.example/v.jpg\","
                + "\"like\":\"0\",\"hits\":\"3\",\"item_date\":\"2024-05-10\","
                + "\"videos_sessioni\":[{\"title\":\"Opening\",\"event_id\":\"7\"},{\"title\":\"Other\",\"event_id\":\"8\"}],"
                + "\"relatori\":[{\"nome\":\"Anna\",\"cognome\":\"Rossi\"},{\"nome\":\"Luca\",\"cognome\":\"Bianchi\"}]}");

        VideoModel video = VideoModel.createModel(item);

        assertEquals("21", video.getId());
        // Of the two sessions, the first supplies both the title and the event id.
        assertEquals("Opening|7", video.getSession_title() + "|" + video.getSession_event_id());
        assertEquals("2024-05-10", DAY.format(video.getDate()));
        assertEquals("Luca Bianchi", video.getSpeakers().get(1).getFull_name());
        // An absolute image address is kept exactly as sent, with no prefix added.
        assertEquals("https://img.example/v.jpg", video.getImage());
        try {
            // Parsing stops with a JSONException on an item holding only an id.
            VideoModel.createModel(new JSONObject("{\"id\":22}"));
            fail("a video without a title is refused");
        } catch (JSONException expected) {
        }
    }
}
