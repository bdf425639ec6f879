/*
 * Stand-in for Google Play games services (not served): a gift or wish from one player to others,
 * with each recipient's status.
 */
package com.google.android.gms.games.request;

import com.google.android.gms.games.Player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameRequest {
    public static final int TYPE_GIFT = 1;
    public static final int TYPE_WISH = 2;
    public static final int RECIPIENT_STATUS_PENDING = 0;
    public static final int RECIPIENT_STATUS_ACCEPTED = 1;

    private final String requestId;
    private final Player sender;
    private final ArrayList<Player> recipients = new ArrayList<Player>();
    private final int type;
    private final byte[] data;
    final HashMap<String, Integer> recipientStatus = new HashMap<String, Integer>();

    GameRequest(String requestId, Player sender, Player recipient, int type, byte[] data) {
        this.requestId = requestId;
        this.sender = sender;
        this.type = type;
        this.data = data;
        recipients.add(recipient);
        recipientStatus.put(recipient.getPlayerId(), RECIPIENT_STATUS_PENDING);
    }

    public String getRequestId() {
        return requestId;
    }

    public Player getSender() {
        return sender;
    }

    public List<Player> getRecipients() {
        return recipients;
    }

    /** -1 for a player who is no recipient. */
    public int getRecipientStatus(String playerId) {
        Integer status = recipientStatus.get(playerId);
        return status != null ? status : -1;
    }

    /** A recipient consumes the request by accepting it. */
    public boolean isConsumed(String playerId) {
        return getRecipientStatus(playerId) == RECIPIENT_STATUS_ACCEPTED;
    }

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }
}
