/*
 * Stand-in for the ad SDK's mediation adapter base (not served): the request it works on and the
 * listener that its outcome (result R or error E) is reported to.
 */
package sdk.core.mediation;

import android.content.Context;

import sdk.core.mediation.requests.RequestInfo;

public abstract class MediationAdapter<R, E> {

    public interface RequestListener<R, E> {
        void onRequestSuccess(R result, RequestInfo requestInfo);

        void onRequestError(E error, RequestInfo requestInfo);
    }

    protected RequestInfo requestInfo;
    protected RequestListener<R, E> requestListener;

    public abstract void request(Context context, RequestInfo requestInfo);
}
