package eu.garvania.mobile;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import eu.garvania.mobile.activity.MainActivity;
import eu.garvania.mobile.adapter.CompaniesAdapter;
import eu.garvania.mobile.adapter.DocumentsAdapter;
import eu.garvania.mobile.adapter.FeedAdapter;
import eu.garvania.mobile.adapter.FilterAreaAdapter;
import eu.garvania.mobile.adapter.MeetingSectionsAdapter;
import eu.garvania.mobile.adapter.MeetingsAdapter;
import eu.garvania.mobile.adapter.NetworkAdapter;
import eu.garvania.mobile.adapter.ParticipationsAdapter;
import eu.garvania.mobile.adapter.SubscriptionAdapter;
import eu.garvania.mobile.adapter.VideosAdapter;
import eu.garvania.mobile.fragment.BaseMeetingContainerFragment;
import eu.garvania.mobile.model.User;
import eu.garvania.mobile.net.RequestHandler;
import eu.garvania.mobile.net.VolleyCallback;
import eu.garvania.mobile.standin.StandInServer;
import eu.garvania.mobile.utils.Preferences;
import eu.garvania.mobile.utils.VolleyRequest;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * Does for the tests what a device does for the app, and waits as a user would: Robolectric leaves
 * the manifest's content providers (here lifecycle-process's initializer) unstarted, so they are
 * started here; the stand-in server starts from its seed data; the main looper, on which Volley
 * delivers, is run until what a test waits for shows up.
 */
public final class AppHost {

    /**
     * Static helpers only.
     */
    private AppHost() {
    }

    /**
     * A fresh app: the stand-in's seed data, a new request queue for this test's Application, and
     * the manifest's providers.
     */
    public static void freshApp() throws Exception {
        // Back to seed data, so a test never sees what an earlier one wrote.
        StandInServer.reset();
        // The queue of an earlier test is stopped, so it delivers nothing into this one. With the
        // field cleared, getInstance makes a new one for this test's Application.
        Field instance = RequestHandler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        RequestHandler old = (RequestHandler) instance.get(null);
        if (old != null) {
            old.getRequestQueue(RuntimeEnvironment.getApplication()).stop();
            instance.set(null, null);
        }
        // As in a new process, no activity of an earlier test counts as started or resumed.
        LifecycleOwner process = ProcessLifecycleOwner.get();
        // ProcessLifecycleOwner is one object for the whole JVM, so counts from earlier tests
        // would carry over.
        for (String counter : new String[]{"mStartedCounter", "mResumedCounter"}) {
            Field field = ProcessLifecycleOwner.class.getDeclaredField(counter);
            field.setAccessible(true);
            field.setInt(process, 0);
        }
        // With both set, the first activity started and resumed sends ON_START and ON_RESUME
        // again, as on a first launch.
        for (String sent : new String[]{"mPauseSent", "mStopSent"}) {
            Field field = ProcessLifecycleOwner.class.getDeclaredField(sent);
            field.setAccessible(true);
            field.setBoolean(process, true);
        }
        // Each test gets a new Application, so the providers are set up again for it.
        installManifestProviders();
        // As in a new process on a device that has been up a while: the lists' static tap
        // debounce starts over, and the first tap is not within 500 ms of the clock's start.
        for (Class<?> adapter : new Class<?>[]{FeedAdapter.class, MeetingsAdapter.class, VideosAdapter.class,
                DocumentsAdapter.class, SubscriptionAdapter.class, ParticipationsAdapter.class,
                MeetingSectionsAdapter.class, FilterAreaAdapter.class, NetworkAdapter.class, CompaniesAdapter.class}) {
            // A static field, kept across tests in the same JVM.
            Field lastClick = adapter.getDeclaredField("mLastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0);
        }
        // With the last tap at 0, a tap counts only once uptime is past 500 ms. One minute ahead
        // gives 60000 ms.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
    }

    @SuppressWarnings("unchecked")
    public static void installManifestProviders() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // Without GET_PROVIDERS the package info lists no providers.
        ProviderInfo[] providers = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            // Registered under the manifest's authority, so lookups by authority reach it.
            Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(provider.name), provider.authority);
        }
    }

    /**
     * Stores a seed user as a previous login would have (its ids from the stand-in's profile), so
     * that the app's start revalidates it with the server.
     */
    public static void storeLoggedUser(String username) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array, so the callback can store into it.
        JSONObject[] profile = new JSONObject[1];
        VolleyRequest.getUserData(app, username, false, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject result) {
                // An error leaves it null, so waitFor fails and names the user.
                profile[0] = result.optJSONObject("data");
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        waitFor("the profile of " + username, () -> profile[0] != null);
        User user = new User();
        // optString gives "" for a field the profile lacks.
        user.setId(profile[0].optString("persona_id"));
        user.setIdIncarico(profile[0].optString("incarico_id_fk"));
        user.setContrattoId(profile[0].optString("contratto_id_fk"));
        user.setUsername(username);
        user.setReal(true);
        Preferences.setUserData(app, user);
        Preferences.setUserUsername(app, username);
    }

    /**
     * From now on a request whose URL starts with the prefix gets the body as the server's answer,
     * or, for a null body, fails as with no connection; the other requests still reach the
     * stand-in.
     */
    public static void answer(String urlPrefix, String body) throws Exception {
        // Requests outside the prefix go over HTTP as before.
        Network server = new BasicNetwork(new HurlStack());
        // NoCache, so no stored answer comes before either path.
        RequestQueue queue = new RequestQueue(new NoCache(), request -> {
            if (!request.getUrl().startsWith(urlPrefix)) {
                return server.performRequest(request);
            }
            if (body == null) {
                // Reaches the caller's onErrorResponse, as a missing connection would.
                throw new NoConnectionError();
            }
            // Volley makes this a 200 response with no headers.
            return new NetworkResponse(body.getBytes(StandardCharsets.UTF_8));
        });
        // A queue dispatches nothing until started.
        queue.start();
        RequestHandler handler = RequestHandler.getInstance(RuntimeEnvironment.getApplication());
        // Requests already in the old queue are not carried over, so call this before the requests
        // it should answer.
        handler.getRequestQueue(RuntimeEnvironment.getApplication()).stop();
        // A later call replaces this queue, so only one prefix is answered at a time.
        Field field = RequestHandler.class.getDeclaredField("requestQueue");
        field.setAccessible(true);
        field.set(handler, queue);
    }

    public static <T extends Activity> T launch(Class<T> activityClass) {
        // setup runs create, start, resume and makes the activity visible.
        return Robolectric.buildActivity(activityClass).setup().get();
    }

    /**
     * Runs the main looper, its clock going with real time, until the condition holds; fails after
     * about ten seconds.
     */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Each round runs 50 ms of looper time, then sleeps 50 ms so Volley's threads can answer
        // in real time. 200 rounds are about ten seconds.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        // Checks once more, so a change in the last sleep still passes. The message names what
        // never came.
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /**
     * Runs the main looper for a while, for what has no visible end (a request whose answer
     * changes nothing on screen).
     */
    public static void settle() throws InterruptedException {
        // 20 rounds of 50 ms, about one second.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    /**
     * The texts of the shown TextViews under the view, in layout order.
     */
    public static List<String> shownTexts(View view) {
        return shownTexts(view, View.NO_ID);
    }

    /**
     * The texts of the shown TextViews with the id (any id for View.NO_ID) under the view, in
     * layout order.
     */
    public static List<String> shownTexts(View view, int id) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, id, texts);
        return texts;
    }

    private static void collectTexts(View view, int id, List<String> texts) {
        // A hidden view hides its whole subtree, so its children are skipped too.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && (id == View.NO_ID || view.getId() == id)) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }

    /**
     * The text that the view with the id shows in each row of the list, whether or not the row is
     * on screen: each row is bound as the list would bind it.
     */
    @SuppressWarnings("unchecked")
    public static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // No adapter gives an empty list.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Holders made apart from the list's own, so rows off screen are read without
            // scrolling.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView text = holder.itemView.findViewById(id);
            // Null where that row's type has no view with the id.
            texts.add(text == null ? null : text.getText().toString());
        }
        return texts;
    }

    /**
     * The screen that the tab of MainActivity shows.
     */
    public static Fragment shownChild(MainActivity activity, int tab) {
        // Null until the tab's container has put a screen in frame_meeting_container.
        return ((BaseMeetingContainerFragment) activity.sectionPagerAdapter.getItem(tab)).getChildFragmentManager()
                .findFragmentById(R.id.frame_meeting_container);
    }

    /**
     * The row at the position, scrolled into view.
     */
    public static View row(RecyclerView list, int position) throws InterruptedException {
        // The scroll is laid out on the looper, so the holder appears only after waiting.
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        // Only rows that have been laid out have a holder here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Whether the image is tinted with the colour, as the lists tint a liked heart.
     */
    public static boolean isTinted(ImageView image, int colorId) {
        // Equal only for the same colour in SRC_ATOP mode.
        return new PorterDuffColorFilter(ContextCompat.getColor(image.getContext(), colorId), PorterDuff.Mode.SRC_ATOP)
                .equals(image.getColorFilter());
    }

    /**
     * The first view of the type under the root, depth first.
     */
    public static <T extends View> T first(View root, Class<T> type) {
        // The root itself counts.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Taps the first view under the root whose text contains the given text.
     */
    public static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Android matches the text as contained, ignoring case.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no view shows " + text, !found.isEmpty());
        // Only the first match is tapped.
        found.get(0).performClick();
    }
}
