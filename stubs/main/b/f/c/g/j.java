/*
 * Stand-in for the offerwall SDK's version information (not served).
 */
package b.f.c.g;

public final class j {
    private j() {
    }

    /** The SDK's version. */
    public static String b() {
        return "stand-in";
    }
}
