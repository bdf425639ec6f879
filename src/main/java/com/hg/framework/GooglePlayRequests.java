/*
 * Handles Google Play Games gift and wish requests for the backend: sending through the system
 * send UI, opening the inbox, loading, accepting and dismissing. toSocialRequest turns each
 * GameRequest into a SocialGamingRequest and announces the sender and each recipient as players
 * through the backend; RequestsLoadedCallback uses it too. UI flows started for result come back
 * through handleSendRequestResult and handleRequestInboxResult, and asynchronous calls report to
 * callback objects holding this instance.
 */
package com.hg.framework;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.request.GameRequest;
import com.hg.framework.manager.SocialGamingManager;
import com.hg.framework.manager.SocialGamingRequest;

import java.util.ArrayList;
import java.util.List;

class GooglePlayRequests
{
	SocialGamingBackendGooglePlay backend = null;
	boolean debugLogging = false;
	
	GooglePlayRequests(SocialGamingBackendGooglePlay backend, boolean debugLogging)
	{
		this.backend = backend;
		this.debugLogging = debugLogging;
	}
	
	/**
	 * Only accepted and pending map; any other status throws IllegalArgumentException, which
	 * aborts conversion of the whole request.
	 */
	private SocialGamingRequest.RecipientStatus toRecipientStatus(int status)
	{
		switch (status)
		{
			case GameRequest.RECIPIENT_STATUS_ACCEPTED:
			{
				return SocialGamingRequest.RecipientStatus.RECIPIENT_STATUS_ACCEPTED;
			}
			case GameRequest.RECIPIENT_STATUS_PENDING:
			{
				return SocialGamingRequest.RecipientStatus.RECIPIENT_STATUS_PENDING;
			}
			default:
			{
				throw new IllegalArgumentException("Invalid recipient status specified: " + status);
			}
		}
	}
	
	/**
	 * The sender is announced before the recipients; each recipient gets its own status and
	 * consumed flag, looked up by player id.
	 */
	SocialGamingRequest toSocialRequest(GameRequest request)
	{
		SocialGamingRequest socialReq = new SocialGamingRequest(backend.getModuleIdentifier(),
																request.getRequestId(),
																request.getSender().getPlayerId(),
																toRequestType(request.getType()),
																request.getData());
		
		backend.firePlayerCreated(request.getSender());
		
		List<Player> recipients = request.getRecipients();
		for(Player player : recipients)
		{
			String playerId = player.getPlayerId();
			backend.firePlayerCreated(player);
			socialReq.addRecipient(playerId,
								   toRecipientStatus(request.getRecipientStatus(playerId)),
								   request.isConsumed(playerId));
		}
		
		return socialReq;
	}
	
	/**
	 * Only gift and wish types map; any other type throws IllegalArgumentException.
	 */
	private SocialGamingRequest.RequestType toRequestType(int type)
	{
		switch (type)
		{
			case GameRequest.TYPE_GIFT:
			{
				return SocialGamingRequest.RequestType.GIFT;
			}
			case GameRequest.TYPE_WISH:
			{
				return SocialGamingRequest.RequestType.WISH;
			}
			default:
			{
				throw new IllegalArgumentException("Invalid request type specified: " + type);
			}
		}
	}
	
	/**
	 * The inbox result comes back under the backend's requests data code, not the send code.
	 */
	void openRequestInbox()
	{
		Intent intent = Games.Requests.getInboxIntent(backend.getApiClient());
		FrameworkWrapper.getActivity().startActivityForResult(intent, backend.getRequestsDataCode());
	}
	
	void handleSendRequestResult(int resultCode)
	{
		if (debugLogging)
		{
			StringBuilder log = new StringBuilder();
			log.append("SocialGamingBackendGooglePlay(): onSendRequestUIClosed()\n");
			log.append("    StatusCode: ").append(resultCode).append("\n");
			log.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(log.toString());
		}
		
		SocialGamingManager.fireOnSocialGamingUIClosed(backend.getModuleIdentifier());
		// A cancel or result code 10007 counts as failure, with the flag true only for a user
		// cancel; any other code, including unknown ones, is reported as sent.
		if ((resultCode == Activity.RESULT_CANCELED) || (resultCode == 10007) )
		{
			SocialGamingManager.fireOnFailedToSendRequest(backend.getModuleIdentifier(), (resultCode == Activity.RESULT_CANCELED));
		}
		else
		{
			SocialGamingManager.fireOnRequestSent(backend.getModuleIdentifier());
		}
	}
	
	void handleRequestInboxResult(int resultCode, Intent data)
	{
		if (debugLogging)
		{
			StringBuilder log = new StringBuilder();
			log.append("SocialGamingBackendGooglePlay(): onRequestInboxClosed()\n");
			log.append("    StatusCode: ").append(resultCode).append("\n");
			log.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(log.toString());
		}
		
		SocialGamingManager.fireOnSocialGamingUIClosed(backend.getModuleIdentifier());
		// Only RESULT_OK with data is read; selections are passed on with giftRequest false.
		if ((resultCode == Activity.RESULT_OK) && (data != null))
		{
			ArrayList<GameRequest> requests = Games.Requests.getGameRequestsFromInboxResponse(data);		
			handleSelectedRequests(requests, false);
		}
	}
	
	void handleIncomingRequest(GameRequest request)
	{
		SocialGamingManager.fireOnRequestReceived(backend.getModuleIdentifier(), toSocialRequest(request));
	}
	
	/**
	 * Any type other than GIFT is sent as a wish, and null data becomes an empty payload.
	 */
	void sendRequest(SocialGamingRequest.RequestType type, byte[] requestData, byte[] iconData, String target)
	{
		int requestType = (type == SocialGamingRequest.RequestType.GIFT) ? GameRequest.TYPE_GIFT : GameRequest.TYPE_WISH;
		byte[] data = (requestData == null) ? new byte[0] : requestData;
		
		Bitmap icon = null;
		if (iconData != null)
		{
			icon = BitmapFactory.decodeByteArray(iconData, 0, iconData.length);
			if (icon == null)
			{
				FrameworkWrapper.logError("SocialGamingBackendGooglePlay: Failed to decode Icon Data: " + iconData.length);
			}
		}
		Activity activity = FrameworkWrapper.getActivity();
		// When no icon was given or decoding failed, the app's "icon" drawable is used instead.
		if (icon == null)
		{
			int resId = activity.getResources().getIdentifier("icon", "drawable", activity.getPackageName());
			icon = BitmapFactory.decodeResource(activity.getResources(), resId);
		}
		
		// An oversized payload fails before any UI opens, with the flag false because the user did
		// not cancel.
		if (data.length > Games.Requests.getMaxPayloadSize(backend.getApiClient()))
		{
			SocialGamingManager.fireOnFailedToSendRequest(backend.getModuleIdentifier(), false);
			return;
		}
		
		Intent intent = Games.Requests.getSendIntent(backend.getApiClient(),
													 requestType,
													 data,
													 -1,
													 icon,
													 target);
		// The outcome arrives under the backend's requests activity code.
		activity.startActivityForResult(intent, backend.getRequestsActivityCode());
	}
	
	/**
	 * Ids that are null or only whitespace fail at once without an API call.
	 */
	void acceptRequest(String requestId)
	{
		if ((requestId != null) && (requestId.trim().length() != 0))
		{
			Games.Requests.acceptRequest(backend.getApiClient(), requestId).setResultCallback(new AcceptRequestCallback(this, requestId));
		}
		else
		{
			SocialGamingManager.fireOnFailedToAcceptRequest(backend.getModuleIdentifier(), requestId);
		}
	}
	
	/**
	 * Nothing is fired for a null or empty list; the debug log is written in either case.
	 */
	void handleSelectedRequests(ArrayList<GameRequest> requests, boolean giftRequest)
	{
		StringBuilder log = null;
		if (debugLogging)
		{
			log = new StringBuilder();
			log.append("SocialGamingBackendGooglePlay(): onRequestsSelected()\n");
			log.append("    Request Count: ").append((requests == null) ? "0" : requests.size()).append("\n");
			log.append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
		}
		
		if ((requests != null) && (requests.size() > 0))
		{
			ArrayList<SocialGamingRequest> socialRequests = new ArrayList<SocialGamingRequest>();
			for (GameRequest req : requests)
			{
				if (debugLogging && (log != null))
				{
					// The consumed value is read for the first recipient only, so debug logging
					// needs at least one recipient.
					log.append("\n    Request: ").append(req.getRequestId())
					.append("\n      Type: ").append((req.getType() == GameRequest.TYPE_GIFT) ? "Gift" : "Wish")
					.append("\n      Sender: ").append(req.getSender().getDisplayName()).append("(").append(req.getSender().getPlayerId()).append(")")
					.append("\n      Data Size: ").append((req.getData() == null) ? 0 : req.getData().length)
					.append("\n      Consumed: ").append(req.isConsumed(req.getRecipients().get(0).getPlayerId()));
				}
				
				socialRequests.add(toSocialRequest(req));
			}
			
			SocialGamingManager.fireOnRequestsSelected(backend.getModuleIdentifier(), socialRequests, giftRequest);			
		}
		
		if (debugLogging && (log != null))
		{
			FrameworkWrapper.logDebug(log.toString());
		}
	}
	
	/**
	 * receivedRequests picks the direction argument and is passed to RequestsLoadedCallback as its
	 * giftsOnly flag.
	 */
	void loadRequests(boolean receivedRequests)
	{
		Games.Requests.loadRequests(backend.getApiClient(),
									!receivedRequests ? 1 : 0,
									65535,
									1).setResultCallback(new RequestsLoadedCallback(this, receivedRequests));
	}
	
	/**
	 * Ids that are null or only whitespace fail at once; otherwise DismissRequestCallback reports
	 * the result.
	 */
	void dismissRequest(String requestId)
	{
		if ((requestId == null) || (requestId.trim().length() == 0))
		{
			SocialGamingManager.fireOnFailedToDismissRequest(backend.getModuleIdentifier(), requestId);
			return;
		}
		
		Games.Requests.dismissRequest(backend.getApiClient(), requestId).setResultCallback(new DismissRequestCallback(this, requestId));
	}
	
	/**
	 * Only the removal event is fired; no games API call is made.
	 */
	void removeRequest(String requestId)
	{
		SocialGamingManager.fireOnRequestRemoved(backend.getModuleIdentifier(), requestId);
	}
}
