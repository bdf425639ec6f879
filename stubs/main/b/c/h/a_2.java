/*
 * Stand-in for an offer SDK setting made before its start (not served): a flag kept for the
 * application's context.
 */
package b.c.h;

import android.content.Context;

public final class a_2 {
    private static boolean enabled;
    private static Context context;

    private a_2() {
    }

    public static void a(boolean flag, Context applicationContext) {
        enabled = flag;
        context = applicationContext;
    }
}
