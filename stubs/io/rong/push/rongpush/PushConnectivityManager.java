// Stand-in for RongCloud push's PushConnectivityManager (a push server that can't be had here): connecting does nothing.
package io.rong.push.rongpush;

public class PushConnectivityManager {
    private static final PushConnectivityManager INSTANCE = new PushConnectivityManager();

    public static PushConnectivityManager getInstance() {
        return INSTANCE;
    }

    public void connect() {
    }
}
