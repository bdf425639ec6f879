/*
 * Stand-in for the offerwall SDK (not served): started for an application key and a user, it
 * shows the offerwall as a dialog over the activity and answers a credits request with the
 * credits the offer provider's server kept for the user since the last one; offline, the answer
 * is an error.
 */
package b.f.c;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import b.f.c.e.Q;

import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.HashMap;

public final class S {
    public enum a_2 {
        OFFERWALL
    }

    /** The offer provider's server: credits not yet requested, and all credits, by user. */
    private static final HashMap<String, Integer> earned = new HashMap<String, Integer>();
    private static final HashMap<String, Integer> totals = new HashMap<String, Integer>();

    private static boolean option;
    private static Q listener;
    private static String userId;
    private static Activity activity;
    private static boolean offerwall;

    private S() {
    }

    /** Test hook: the offer provider's server credits the user, as after a completed offer. */
    public static synchronized void credit(String userId, int credits) {
        earned.merge(userId, credits, Integer::sum);
    }

    /** A setting the project turns on before the start; kept. */
    public static void a(boolean enabled) {
        option = enabled;
    }

    public static void a(Q offerwallListener) {
        listener = offerwallListener;
    }

    public static void a(String user) {
        userId = user;
    }

    /** Starts the SDK for the application key with the given ad unit. */
    public static void a(Activity startActivity, String applicationKey, a_2 adUnit) {
        activity = startActivity;
        offerwall = adUnit == a_2.OFFERWALL;
    }

    /** The activity resumed. */
    public static void a(Activity resumed) {
        activity = resumed;
    }

    /** The activity paused: nothing runs in the background to pause. */
    public static void b(Activity paused) {
    }

    /** Whether the offerwall can be shown. */
    public static boolean b() {
        return offerwall && activity != null;
    }

    /** Shows the offerwall, whose offers come from the server; closing it (back or dismiss) tells the listener. */
    public static void c() {
        final Q shown = listener;
        if (!b() || !online()) {
            shown.onOfferwallShowFailed(new IronSourceError(1, "Offerwall is not available"));
            return;
        }
        Dialog wall = new Dialog(activity);
        wall.setTitle("Offerwall");
        wall.setOnDismissListener(dialog -> shown.onOfferwallClosed());
        wall.show();
        shown.onOfferwallOpened();
    }

    private static boolean online() {
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** Requests the credits earned since the last request. */
    public static void a() {
        if (!online()) {
            listener.onGetOfferwallCreditsFailed(new IronSourceError(2, "No internet connection"));
            return;
        }
        int credits;
        int total;
        synchronized (S.class) {
            Integer pending = earned.remove(userId);
            credits = pending == null ? 0 : pending;
            total = totals.merge(userId, credits, Integer::sum);
        }
        listener.onOfferwallAdCredited(credits, total, false);
    }
}
