/*
 * Stand-in for Google Play games services (not served): what is known of a saved game.
 */
package com.google.android.gms.games.snapshot;

import android.net.Uri;

public class SnapshotMetadata {
    private final String snapshotId;
    private final String uniqueName;
    String description = "";
    long playedTime;
    long lastModifiedTimestamp = System.currentTimeMillis();
    Uri coverImageUri;

    SnapshotMetadata(String snapshotId, String uniqueName) {
        this.snapshotId = snapshotId;
        this.uniqueName = uniqueName;
    }

    public String getSnapshotId() {
        return snapshotId;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public String getTitle() {
        return uniqueName;
    }

    public String getDescription() {
        return description;
    }

    public long getPlayedTime() {
        return playedTime;
    }

    public long getLastModifiedTimestamp() {
        return lastModifiedTimestamp;
    }

    public Uri getCoverImageUri() {
        return coverImageUri;
    }

    /** A copy that later changes to the saved game leave as it is. */
    public SnapshotMetadata freeze() {
        SnapshotMetadata copy = new SnapshotMetadata(snapshotId, uniqueName);
        copy.description = description;
        copy.playedTime = playedTime;
        copy.lastModifiedTimestamp = lastModifiedTimestamp;
        copy.coverImageUri = coverImageUri;
        return copy;
    }
}
