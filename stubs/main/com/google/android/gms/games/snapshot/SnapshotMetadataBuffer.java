/*
 * Stand-in for Google Play games services (not served): loaded saved games.
 */
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.Collection;

public class SnapshotMetadataBuffer extends AbstractDataBuffer<SnapshotMetadata> {
    public SnapshotMetadataBuffer(Collection<SnapshotMetadata> snapshots) {
        super(snapshots);
    }
}
