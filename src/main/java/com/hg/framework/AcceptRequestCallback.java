/*
 * Receives the Play games result of accepting the one request whose ID was captured at
 * construction. With debug logging on, it logs the status code and thread first, then either has
 * GooglePlayRequests remove the request or fires the failed-to-accept event.
 */
package com.hg.framework;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.request.Requests;
import com.hg.framework.manager.SocialGamingManager;

/**
 * Callback that is invoked when a request was accepted. An accepted request leaves the inbox, so
 * success is reported as the request's removal.
 */
class AcceptRequestCallback implements ResultCallback<Requests.UpdateRequestsResult>
{
	/**
	 * Supplies the debug flag, the removal, and the backend whose module identifier tags the
	 * failure event.
	 */
	final GooglePlayRequests requestsHandler;
	final String requestId;
	
	AcceptRequestCallback(GooglePlayRequests requestsHandler, String requestId)
	{
		this.requestsHandler = requestsHandler;
		this.requestId = requestId;
	}
	
	@Override
	public void onResult(Requests.UpdateRequestsResult result)
	{
		if (requestsHandler.debugLogging)
		{
			StringBuilder log = new StringBuilder();
			log.append("SocialGamingBackendGooglePlay(): onRequestAccepted()\n");
			log.append("    RequestID: ").append(requestId).append("\n");
			log.append("    StatusCode: ").append(result.getStatus().getStatusCode()).append("\n");
			log.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(log.toString());
		}
		
		// Only STATUS_OK counts as accepted. Any other status code fires the failure event with
		// the same request ID, and the request stays listed.
		if (result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK)
		{
			requestsHandler.removeRequest(requestId);
		}
		else
		{
			SocialGamingManager.fireOnFailedToAcceptRequest(requestsHandler.backend.getModuleIdentifier(), requestId);
		}
	}
}
