package eu.garvania.mobile.fragment;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import eu.garvania.mobile.AppHost;
import eu.garvania.mobile.R;
import eu.garvania.mobile.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class VideoAndDocumentListsTest {

    private MainActivity activity;

    @Before
    public void startAsMario() throws Exception {
        AppHost.freshApp();
        AppHost.storeLoggedUser("mario.rossi");
        activity = AppHost.launch(MainActivity.class);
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

    /** The heart turns orange once the server has taken the like. */
    private static void likeRow(RecyclerView list, int position) throws InterruptedException {
        ImageView heart = AppHost.row(list, position).findViewById(R.id.img_like_video);
        assertFalse(AppHost.isTinted(heart, R.color.colorOrange));
        heart.performClick();
        AppHost.waitFor("the liked heart", () -> AppHost.isTinted(
                list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_like_video), R.color.colorOrange));
    }
}
