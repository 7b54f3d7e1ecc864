/*
 * Stand-in for the OneSignal push SDK (3.x API), which no registry serves. It holds only the calls
 * GarvaniaLDFAPP makes; it keeps the settings it is given and connects to no push service, so no
 * notification ever arrives.
 */
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private OSInFocusDisplayOption displayOption = OSInFocusDisplayOption.InAppAlert;
        private boolean unsubscribeWhenDisabled;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * Only stored; OneSignal applies it to notifications arriving in the foreground.
         */
        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            this.displayOption = displayOption;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            this.unsubscribeWhenDisabled = unsubscribe;
            return this;
        }

        /**
         * Ends the set-up. There is no push service to register with here.
         */
        public void init() {
        }
    }
}
