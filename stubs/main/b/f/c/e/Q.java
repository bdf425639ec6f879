/*
 * Stand-in for the offerwall SDK's offerwall listener (not served).
 */
package b.f.c.e;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface Q {
    void onOfferwallAvailable(boolean available);

    void onOfferwallOpened();

    void onOfferwallShowFailed(IronSourceError error);

    /** Returns whether the app took the credits. */
    boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag);

    void onGetOfferwallCreditsFailed(IronSourceError error);

    void onOfferwallClosed();
}
