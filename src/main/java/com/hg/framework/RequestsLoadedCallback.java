/*
 * Receives the result of a request load. A non-OK status fires a receive failure. Otherwise gift
 * requests, then wish requests, are converted with GooglePlayRequests.toSocialRequest and reported
 * together in one list. giftsOnly is passed through to both events unchanged and filters nothing
 * here.
 */
package com.hg.framework;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.request.GameRequest;
import com.google.android.gms.games.request.GameRequestBuffer;
import com.google.android.gms.games.request.Requests;
import com.hg.framework.manager.SocialGamingManager;
import com.hg.framework.manager.SocialGamingRequest;

import java.util.ArrayList;

class RequestsLoadedCallback implements ResultCallback<Requests.LoadRequestsResult>
{
	final GooglePlayRequests requestsHandler;
	final boolean giftsOnly;
	
	RequestsLoadedCallback(GooglePlayRequests requestsHandler, boolean giftsOnly)
	{
		this.requestsHandler = requestsHandler;
		this.giftsOnly = giftsOnly;
	}
	
	@Override
	public void onResult(Requests.LoadRequestsResult result)
	{
		// The builder is always created but only filled and logged when debug logging is on.
		StringBuilder log = new StringBuilder();
		if (requestsHandler.debugLogging)
		{
			log.append("SocialGamingBackendGooglePlay(): onRequestsLoaded()\n");
			log.append("    StatusCode: ").append(result.getStatus().getStatusCode()).append("\n");
			log.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
		}
		
		// On any non-OK status no buffers are read; the failure event carries the same giftsOnly
		// flag.
		if (result.getStatus().getStatusCode() != GamesStatusCodes.STATUS_OK)
		{
			SocialGamingManager.fireOnFailedToReceiveRequests(requestsHandler.backend.getModuleIdentifier(), giftsOnly);
			if (requestsHandler.debugLogging)
			{
				FrameworkWrapper.logDebug(log.toString());
			}
			return;
		}
		
		ArrayList<SocialGamingRequest> requests = new ArrayList<SocialGamingRequest>();
		
		// Two passes, gifts first and then wishes, so the reported list keeps that order.
		for (int i = 0; i < 2; i++)
		{
			GameRequestBuffer dataBuffer = null;
			if (i == 0)
			{
				dataBuffer = result.getRequests(GameRequest.TYPE_GIFT);
			}
			else
			{
				dataBuffer = result.getRequests(GameRequest.TYPE_WISH);
			}
			
			if (dataBuffer != null)
			{
				int count = dataBuffer.getCount();
				
				if (requestsHandler.debugLogging)
				{
					log.append("\n    RequestCount (").append((i == 0) ? "Gifts): " : "Wishes): ").append(count);
				}
				
				for(int j = 0; j < count; j++)
				{
					final GameRequest request = dataBuffer.get(j);
					
					if (requestsHandler.debugLogging)
					{
						log.append("\n    Request: ").append(request.getRequestId())
							.append("\n      Type: ").append((request.getType() == GameRequest.TYPE_GIFT) ? "Gift" : "Wish")
							.append("\n      Sender: ").append(request.getSender().getDisplayName()).append("(").append(request.getSender().getPlayerId()).append(")")
							.append("\n      Data Size: ").append((request.getData() == null) ? "0" : request.getData().length)
							.append("\n      Consumed: ").append(request.isConsumed(request.getRecipients().get(0).getPlayerId()));
					}
					
					requests.add(requestsHandler.toSocialRequest(request));
				}
				
				// Each buffer is released only after all its entries have been converted.
				dataBuffer.release();
			}
		}
		
		if (requestsHandler.debugLogging)
		{
			FrameworkWrapper.logDebug(log.toString());
		}
		
		// An OK result with no requests still fires, with an empty list.
		SocialGamingManager.fireOnReceivedRequests(requestsHandler.backend.getModuleIdentifier(), giftsOnly, requests);
		
	}
	
}
