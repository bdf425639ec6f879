/*
 * Runnable that keeps the request type as an int ordinal alongside payloads and recipient ids, and
 * turns the ordinal back into a SocialGamingRequest.RequestType only when run.
 */
package com.hg.framework.manager;

/**
 * Task that sends a request on the social gaming service.
 */
final class SocialSendRequestTask implements Runnable
{
    final SocialGamingBackend backend;
    final int requestTypeOrdinal;
    final byte[] data;
    final byte[] extraData;
    final String recipientIds;

    SocialSendRequestTask(SocialGamingBackend backend, int requestTypeOrdinal,
            byte[] data, byte[] extraData, String recipientIds)
    {
        this.backend = backend;
        this.requestTypeOrdinal = requestTypeOrdinal;
        this.data = data;
        this.extraData = extraData;
        this.recipientIds = recipientIds;
    }
    @Override
    public void run()
    {
        // values() is indexed by the ordinal, so 0 yields the first declared type, and an ordinal
        // outside the enum's range throws ArrayIndexOutOfBoundsException at run time rather than
        // at construction.
        backend.sendRequest(
                SocialGamingRequest.RequestType.values()[requestTypeOrdinal],
                data, extraData, recipientIds);
    }
}
