package eu.garvania.mobile.utils;

/**
 * Flags that screens set for one another while the app runs.
 */
public class Constants {

    /**
     * Set when the user comes back from a meeting detail, so the list reloads the row it opened.
     */
    public static boolean BACK_FROM_DETAIL = false;

    /**
     * Set when a feed was inserted or edited, so the feed reloads.
     */
    public static boolean feed_changed = false;

    /**
     * Set when a subscription changed, so the upcoming meetings reload.
     */
    public static boolean reload_future_events = false;

    /**
     * Set when a subscribe or unsubscribe request was sent.
     */
    public static boolean subscriptions_changed = false;
}
