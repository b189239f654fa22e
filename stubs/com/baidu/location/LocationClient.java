// Stand-in for the Baidu location SDK (a positioning service, not rebuilt): it never gets a fix, so no location reaches the listeners and the app keeps its stored or fallback area.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static boolean agreePrivacy;

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    /** Like the SDK, refuses to be created before the user agreed to the privacy policy. */
    public LocationClient(Context context) throws Exception {
        if (!agreePrivacy) throw new IllegalStateException("LocationClient: privacy policy not agreed");
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Starts locating; without a positioning service no fix ever arrives. */
    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }
}
