/*
 * Application class that starts push notifications when the process is created, offers a static
 * connectivity check used by screens, and observes whole-process lifecycle events. Because it
 * registers itself with ProcessLifecycleOwner, ON_START and ON_STOP fire for the app as a whole
 * rather than for each activity, so moving to the background stores the current time in
 * Preferences once.
 */
package eu.garvania.mobile;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.onesignal.OneSignal;

import eu.garvania.mobile.utils.Preferences;

public class GarvaniaLDFAPP extends Application implements LifecycleObserver {
    public static final int UPDATE_ID = 11;

    @Override
    public void onCreate() {
        super.onCreate();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // OneSignal is set to show incoming pushes as system notifications even while the app is
        // in the foreground, and to unsubscribe the device when the user turns notifications off.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }

    /**
     * A null context or a missing ConnectivityManager gives false. From Android Q the active
     * network's capabilities must report a cellular, Wi-Fi or ethernet transport, and null
     * capabilities fall through to false. On older versions the legacy NetworkInfo decides, and
     * any exception there also counts as offline.
     */
    public static boolean isOnline(Context context) {
        if (context == null) return false;
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
                if (capabilities != null) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return true;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return true;
                    } else return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                }
            } else {
                try {
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    if (activeNetwork != null) {
                        return activeNetwork.isConnected();
                    }
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        // App in foreground
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        //Save the time the app went to background
        Preferences.setGarvaniaTimestamp(this, System.currentTimeMillis());
    }
}
