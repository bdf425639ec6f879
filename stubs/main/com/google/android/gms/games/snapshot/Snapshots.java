/*
 * Stand-in for Google Play games services (not served): the player's saved games, in memory. Tests
 * have another device commit other data with addConflict(): until resolved, opening that saved game
 * reports the conflict. The selection screen is a plain intent; its answer names the chosen saved
 * game under "snapshot".
 */
package com.google.android.gms.games.snapshot;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class Snapshots {

    public static class OpenSnapshotResult extends Result {
        private final Snapshot snapshot;
        private final String conflictId;
        private final SnapshotContents resolutionSnapshotContents;

        OpenSnapshotResult(int statusCode, Snapshot snapshot, String conflictId, SnapshotContents resolutionContents) {
            super(statusCode);
            this.snapshot = snapshot;
            this.conflictId = conflictId;
            this.resolutionSnapshotContents = resolutionContents;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }

        public String getConflictId() {
            return conflictId;
        }

        public SnapshotContents getResolutionSnapshotContents() {
            return resolutionSnapshotContents;
        }
    }

    public static class CommitSnapshotResult extends Result {
        private final SnapshotMetadata snapshotMetadata;

        CommitSnapshotResult(int statusCode, SnapshotMetadata snapshotMetadata) {
            super(statusCode);
            this.snapshotMetadata = snapshotMetadata;
        }

        public SnapshotMetadata getSnapshotMetadata() {
            return snapshotMetadata;
        }
    }

    public static class DeleteSnapshotResult extends Result {
        DeleteSnapshotResult(int statusCode) {
            super(statusCode);
        }
    }

    public static class LoadSnapshotsResult extends Result {
        private final SnapshotMetadataBuffer snapshots;

        LoadSnapshotsResult(SnapshotMetadataBuffer snapshots) {
            super(GamesStatusCodes.STATUS_OK);
            this.snapshots = snapshots;
        }

        public SnapshotMetadataBuffer getSnapshots() {
            return snapshots;
        }
    }

    /** The saved games by unique name, as last committed. */
    private final LinkedHashMap<String, Snapshot> saved = new LinkedHashMap<String, Snapshot>();
    /** Open conflicts by id: the other device's version of the saved game. */
    private final HashMap<String, Snapshot> conflicts = new HashMap<String, Snapshot>();
    private int lastId;

    /** Test hook: another device commits other data to the named saved game; returns the conflict's id. */
    public String addConflict(String uniqueName, byte[] otherData) {
        if (!saved.containsKey(uniqueName)) {
            saved.put(uniqueName, new Snapshot(new SnapshotMetadata("snapshot-" + ++lastId, uniqueName), new byte[0]));
        }
        String conflictId = "conflict-" + ++lastId;
        conflicts.put(conflictId, new Snapshot(saved.get(uniqueName).metadata.freeze(), otherData));
        return conflictId;
    }

    private static Snapshot opened(Snapshot kept) {
        return new Snapshot(kept.metadata.freeze(), kept.contents.bytes);
    }

    public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String uniqueName, boolean createIfNotFound) {
        client.check(true);
        Snapshot kept = saved.get(uniqueName);
        if (kept == null && createIfNotFound) {
            kept = new Snapshot(new SnapshotMetadata("snapshot-" + ++lastId, uniqueName), new byte[0]);
            saved.put(uniqueName, kept);
        }
        OpenSnapshotResult result;
        if (kept == null) {
            result = new OpenSnapshotResult(GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND, null, null, null);
        } else {
            result = new OpenSnapshotResult(GamesStatusCodes.STATUS_OK, opened(kept), null, null);
            for (String conflictId : conflicts.keySet()) {
                Snapshot other = conflicts.get(conflictId);
                if (other.metadata.getUniqueName().equals(uniqueName)) {
                    result = new OpenSnapshotResult(GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT, opened(kept), conflictId,
                            new SnapshotContents(other.contents.bytes));
                }
            }
        }
        return new PendingResult<OpenSnapshotResult>(result);
    }

    /** Keeps the opened saved game's data and the changes, and closes its contents. */
    public PendingResult<CommitSnapshotResult> commitAndClose(GoogleApiClient client, Snapshot snapshot,
            SnapshotMetadataChange change) {
        client.check(true);
        Snapshot kept = saved.get(snapshot.metadata.getUniqueName());
        if (kept == null || snapshot.contents.closed) {
            return new PendingResult<CommitSnapshotResult>(new CommitSnapshotResult(GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND, null));
        }
        commit(kept, snapshot.contents, change);
        return new PendingResult<CommitSnapshotResult>(new CommitSnapshotResult(GamesStatusCodes.STATUS_OK, kept.metadata.freeze()));
    }

    private static void commit(Snapshot kept, SnapshotContents contents, SnapshotMetadataChange change) {
        kept.contents.bytes = contents.bytes;
        contents.closed = true;
        SnapshotMetadata metadata = kept.metadata;
        if (change.description != null) {
            metadata.description = change.description;
        }
        if (change.playedTimeMillis != null) {
            metadata.playedTime = change.playedTimeMillis;
        }
        if (change.coverImage != null) {
            metadata.coverImageUri = Uri.parse("content://games.standin/snapshots/" + metadata.getSnapshotId() + "/cover");
            ImageManager.serve(metadata.coverImageUri, change.coverImage);
        }
        metadata.lastModifiedTimestamp = System.currentTimeMillis();
    }

    /** Settles the conflict with the contents and changes given, and opens the saved game anew. */
    public PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient client, String conflictId, String snapshotId,
            SnapshotMetadataChange change, SnapshotContents contents) {
        // In this stub, snapshotId is ignored and the saved game is found through the conflict's
        // unique name, whereas the library uses snapshotId to pick the snapshot it resolves.
        client.check(true);
        Snapshot other = conflicts.get(conflictId);
        Snapshot kept = other != null ? saved.get(other.metadata.getUniqueName()) : null;
        if (kept == null || contents.closed) {
            return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult(GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND, null, null, null));
        }
        conflicts.remove(conflictId);
        commit(kept, contents, change);
        return open(client, kept.metadata.getUniqueName(), false);
    }

    public PendingResult<DeleteSnapshotResult> delete(GoogleApiClient client, SnapshotMetadata metadata) {
        client.check(true);
        boolean deleted = saved.remove(metadata.getUniqueName()) != null;
        conflicts.values().removeIf(other -> other.metadata.getUniqueName().equals(metadata.getUniqueName()));
        return new PendingResult<DeleteSnapshotResult>(new DeleteSnapshotResult(
                deleted ? GamesStatusCodes.STATUS_OK : GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND));
    }

    public PendingResult<LoadSnapshotsResult> load(GoogleApiClient client, boolean forceReload) {
        // In this stub, forceReload is ignored, so the list is always built from what is in
        // memory, whereas the library can answer from its cache when forceReload is false.
        client.check(true);
        ArrayList<SnapshotMetadata> snapshots = new ArrayList<SnapshotMetadata>();
        for (Snapshot kept : saved.values()) {
            snapshots.add(kept.metadata.freeze());
        }
        return new PendingResult<LoadSnapshotsResult>(new LoadSnapshotsResult(new SnapshotMetadataBuffer(snapshots)));
    }

    public Intent getSelectSnapshotIntent(GoogleApiClient client, String title, boolean allowAddButton, boolean allowDelete,
            int maxSnapshots) {
        client.check(true);
        return new Intent("com.google.android.gms.games.SHOW_SELECT_SNAPSHOT").putExtra("title", title)
                .putExtra("allowAdd", allowAddButton).putExtra("allowDelete", allowDelete).putExtra("max", maxSnapshots);
    }

    public SnapshotMetadata getSnapshotFromBundle(Bundle extras) {
        Snapshot kept = saved.get(extras.getString("snapshot"));
        return kept != null ? kept.metadata.freeze() : null;
    }
}
