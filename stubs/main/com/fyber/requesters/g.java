/*
 * Stand-in for the offer SDK's virtual currency callback (not served): the server's currency
 * answer, its currency error, or a request that could not be made.
 */
package com.fyber.requesters;

public interface g {
    void a(b.c.d.a_2 currencyError);

    void a(b.c.d.b_2 currencyResponse);

    void onRequestError(RequestError requestError);
}
