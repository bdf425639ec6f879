/*
 * Stand-in for the offer SDK's virtual currency error answer (not served).
 */
package b.c.d;

public interface a_2 {
    /** The server's error message. */
    String a();
}
