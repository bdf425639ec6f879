/*
 * Stand-in for the offer SDK's virtual currency answer (not served): the coins earned since the
 * last request.
 */
package b.c.d;

public class b_2 {
    private final double deltaOfCoins;

    public b_2(double deltaOfCoins) {
        this.deltaOfCoins = deltaOfCoins;
    }

    public double c() {
        return deltaOfCoins;
    }
}
