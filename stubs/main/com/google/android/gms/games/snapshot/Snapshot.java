/*
 * Stand-in for Google Play games services (not served): a saved game, as kept or as opened.
 */
package com.google.android.gms.games.snapshot;

public class Snapshot {
    final SnapshotMetadata metadata;
    final SnapshotContents contents;

    Snapshot(SnapshotMetadata metadata, byte[] data) {
        this.metadata = metadata;
        this.contents = new SnapshotContents(data);
    }

    public SnapshotMetadata getMetadata() {
        return metadata;
    }

    public SnapshotContents getSnapshotContents() {
        return contents;
    }
}
