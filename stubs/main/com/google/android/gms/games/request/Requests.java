/*
 * Stand-in for Google Play games services (not served): the requests between the signed-in player and
 * others, in memory. Tests have another player send one with receive(); the request screens are plain
 * intents, and the inbox's answer names the chosen requests' ids under "requests" (a String[]).
 */
package com.google.android.gms.games.request;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Requests {

    public static class LoadRequestsResult extends Result {
        private final ArrayList<GameRequest> requests;

        LoadRequestsResult(ArrayList<GameRequest> requests) {
            super(GamesStatusCodes.STATUS_OK);
            this.requests = requests;
        }

        public GameRequestBuffer getRequests(int type) {
            ArrayList<GameRequest> ofType = new ArrayList<GameRequest>();
            for (GameRequest request : requests) {
                if (request.getType() == type) {
                    ofType.add(request);
                }
            }
            return new GameRequestBuffer(ofType);
        }
    }

    public static class UpdateRequestsResult extends Result {
        UpdateRequestsResult(int statusCode) {
            super(statusCode);
        }
    }

    static final int REQUEST_DIRECTION_INBOUND = 0;

    private final LinkedHashMap<String, GameRequest> requests = new LinkedHashMap<String, GameRequest>();
    private OnRequestReceivedListener listener;
    private int lastId;

    /** Test hook: another player sends the signed-in player a request; a registered listener hears of it. */
    public GameRequest receive(Player sender, int type, byte[] data) {
        final GameRequest request = new GameRequest("request-" + ++lastId, sender, Games.Players.current, type, data);
        requests.put(request.getRequestId(), request);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRequestReceived(request);
            }
        });
        return request;
    }

    public void registerRequestListener(GoogleApiClient client, OnRequestReceivedListener listener) {
        client.check(false);
        this.listener = listener;
    }

    public void unregisterRequestListener(GoogleApiClient client) {
        client.check(false);
        listener = null;
    }

    /** Inbound: those still pending for the signed-in player; outbound: those the player sent. */
    public PendingResult<LoadRequestsResult> loadRequests(GoogleApiClient client, int requestDirection, int types,
            int sortOrder) {
        // In this stub, sortOrder is ignored, so requests come back in the order receive() added
        // them, whereas the library sorts them by sortOrder.
        client.check(false);
        String playerId = Games.Players.current.getPlayerId();
        ArrayList<GameRequest> found = new ArrayList<GameRequest>();
        for (GameRequest request : requests.values()) {
            boolean listed = requestDirection == REQUEST_DIRECTION_INBOUND
                    ? request.getRecipientStatus(playerId) == GameRequest.RECIPIENT_STATUS_PENDING
                    : request.getSender().getPlayerId().equals(playerId);
            if (listed && (request.getType() & types) != 0) {
                found.add(request);
            }
        }
        return new PendingResult<LoadRequestsResult>(new LoadRequestsResult(found));
    }

    public PendingResult<UpdateRequestsResult> acceptRequest(GoogleApiClient client, String requestId) {
        client.check(false);
        GameRequest request = pending(requestId);
        if (request != null) {
            request.recipientStatus.put(Games.Players.current.getPlayerId(), GameRequest.RECIPIENT_STATUS_ACCEPTED);
        }
        return update(request);
    }

    public PendingResult<UpdateRequestsResult> dismissRequest(GoogleApiClient client, String requestId) {
        client.check(false);
        GameRequest request = pending(requestId);
        if (request != null) {
            requests.remove(requestId);
        }
        return update(request);
    }

    private GameRequest pending(String requestId) {
        GameRequest request = requests.get(requestId);
        boolean isPending = request != null
                && request.getRecipientStatus(Games.Players.current.getPlayerId()) == GameRequest.RECIPIENT_STATUS_PENDING;
        return isPending ? request : null;
    }

    private static PendingResult<UpdateRequestsResult> update(GameRequest updated) {
        return new PendingResult<UpdateRequestsResult>(new UpdateRequestsResult(
                updated != null ? GamesStatusCodes.STATUS_OK : GamesStatusCodes.STATUS_INTERNAL_ERROR));
    }

    public int getMaxPayloadSize(GoogleApiClient client) {
        client.check(false);
        // This stub always returns 2048, whereas the library asks the games service for the limit.
        return 2048;
    }

    public Intent getInboxIntent(GoogleApiClient client) {
        client.check(false);
        return new Intent("com.google.android.gms.games.SHOW_REQUEST_INBOX");
    }

    public Intent getSendIntent(GoogleApiClient client, int type, byte[] payload, int requestLifetimeDays, Bitmap icon,
            String description) {
        client.check(false);
        return new Intent("com.google.android.gms.games.SEND_REQUEST").putExtra("type", type).putExtra("data", payload)
                .putExtra("lifetime", requestLifetimeDays).putExtra("icon", icon).putExtra("description", description);
    }

    public ArrayList<GameRequest> getGameRequestsFromInboxResponse(Intent response) {
        return getGameRequestsFromBundle(response.getExtras());
    }

    /** The requests named under "requests"; the same key carries them in a sign-in's hint. */
    public ArrayList<GameRequest> getGameRequestsFromBundle(Bundle bundle) {
        ArrayList<GameRequest> found = new ArrayList<GameRequest>();
        String[] ids = bundle != null ? bundle.getStringArray("requests") : null;
        for (int i = 0; ids != null && i < ids.length; i++) {
            if (requests.containsKey(ids[i])) {
                found.add(requests.get(ids[i]));
            }
        }
        return found;
    }
}
