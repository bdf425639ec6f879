/*
 * Holds one request as it is passed to the game, with its recipients. The request fields are fixed
 * at construction. Recipients are added afterwards through addRecipient and collect in a list that
 * starts empty.
 */
package com.hg.framework.manager;

import java.util.ArrayList;

/**
 * A gift or wish request between players, with each recipient's status, as the game receives it.
 */
public class SocialGamingRequest {

    /** The game passes the ordinal when it sends a request. */
    public enum RequestType {
        /**
         * Ordinal 0, the value the game passes as requestType for a gift.
         */
        GIFT,
        /**
         * Ordinal 1. Reordering these constants would change what the game's ints mean.
         */
        WISH
    }

    public enum RecipientStatus {
        RECIPIENT_STATUS_ACCEPTED,
        RECIPIENT_STATUS_PENDING
    }

    public static class Recipient {
        public final String playerId;
        public final RecipientStatus status;
        public final boolean consumed;

        /**
         * Package-private, so code outside this package creates recipients only through
         * addRecipient.
         */
        Recipient(String playerId, RecipientStatus status, boolean consumed) {
            this.playerId = playerId;
            this.status = status;
            this.consumed = consumed;
        }
    }

    public final String moduleIdentifier;
    public final String requestId;
    public final String senderId;
    public final RequestType type;
    public final byte[] data;
    /**
     * The reference is final but the list is not. It starts empty and grows in the order of
     * addRecipient calls.
     */
    public final ArrayList<Recipient> recipients = new ArrayList<Recipient>();

    public SocialGamingRequest(String moduleIdentifier, String requestId, String senderId, RequestType type, byte[] data) {
        this.moduleIdentifier = moduleIdentifier;
        this.requestId = requestId;
        this.senderId = senderId;
        this.type = type;
        this.data = data;
    }

    /**
     * Appends without any check, so the same playerId added twice gives two entries.
     */
    public void addRecipient(String playerId, RecipientStatus status, boolean consumed) {
        recipients.add(new Recipient(playerId, status, consumed));
    }
}
