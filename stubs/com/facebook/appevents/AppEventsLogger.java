// Stand-in for the analytics service (not rebuilt here): the screens' activate and deactivate calls
// record nothing.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    public static void activateApp(Context context) {
    }

    public static void deactivateApp(Context context) {
    }
}
