/*
 * Stand-in for the offer SDK's start (not served): the builder that starts it for an application
 * and a user. The started SDK shows the offer wall as a dialog over the activity and answers a
 * currency request with the coins the offer provider's server kept for the user since the last
 * one; offline, the request fails.
 */
package b.c;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fyber.requesters.RequestError;
import com.fyber.requesters.g;

import java.util.HashMap;

public class c_2 {
    /** The offer provider's server: coins not yet requested, by user. */
    private static final HashMap<String, Double> earned = new HashMap<String, Double>();
    private static c_2 started;

    private final String applicationId;
    private final Activity activity;
    private String userId;
    private String securityToken;

    private c_2(String applicationId, Activity activity) {
        this.applicationId = applicationId;
        this.activity = activity;
    }

    /** The settings of the started SDK. */
    public static class a_2 {
        private boolean a;
        private boolean b;
        private boolean c;

        public void a(boolean value) {
            a = value;
        }

        public void b(boolean value) {
            b = value;
        }

        public void c(boolean value) {
            c = value;
        }
    }

    /** Test hook: the offer provider's server credits the user, as after a completed offer. */
    public static synchronized void credit(String userId, double coins) {
        earned.merge(userId, coins, Double::sum);
    }

    public static c_2 a(String applicationId, Activity activity) {
        return new c_2(applicationId, activity);
    }

    public void a(String user) {
        userId = user;
    }

    public void b(String token) {
        securityToken = token;
    }

    /** Starts the SDK. */
    public a_2 c() {
        started = this;
        return new a_2();
    }

    /** Shows the offer wall of the started SDK; onClosed runs when it is closed (back or dismiss). */
    public static void showOfferWall(Activity activity, Runnable onClosed) {
        Dialog wall = new Dialog(activity);
        wall.setTitle("Offer wall " + started.applicationId);
        wall.setOnDismissListener(dialog -> onClosed.run());
        wall.show();
    }

    /** Requests the coins the user earned since the last request. */
    public static void requestCurrency(g callback) {
        NetworkInfo network = ((ConnectivityManager) started.activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            callback.onRequestError(new RequestError("No internet connection"));
            return;
        }
        Double coins;
        synchronized (c_2.class) {
            coins = earned.remove(started.userId);
        }
        callback.a(new b.c.d.b_2(coins == null ? 0 : coins));
    }
}
