/*
 * Provides static, blocking wrappers around the games snapshot API for a GameHelper. Each call
 * except getSnapshotFromIntent first checks through isHelperReady that the helper exists, has an
 * API client and is signed in. When it is not, the call returns null without logging. The
 * result-returning calls use await, so they block the calling thread until the games service
 * answers.
 */
package com.hg.framework;

import android.content.Intent;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.google.games.GameHelper;

/**
 * Wraps the snapshot calls of the games API; every error is logged and reported as null.
 */

class GooglePlaySnapshots  {

	static Intent getSelectSnapshotIntent(final GameHelper helper, final String title,
			final boolean allowAddButton, final boolean allowDelete) {
		try {
			if (isHelperReady(helper)) {
				final int MAX_SNAPSHOTS_NUMBER = -1;
				return Games.Snapshots.getSelectSnapshotIntent(helper.getApiClient(), title, allowAddButton,
						allowDelete, MAX_SNAPSHOTS_NUMBER);
			}
		} catch (Exception e) {

			FrameworkWrapper.logError("Error getting snapshot intent: " + e.getMessage());
			return null;
		}
		return null;
	}

	/**
	 * Needs no signed-in helper; a null intent throws inside the try and leads to a null return.
	 */
	static SnapshotMetadata getSnapshotFromIntent(Intent intent) {
		try {
				return Games.Snapshots.getSnapshotFromBundle(intent.getExtras());
		} catch (Exception e) {
			FrameworkWrapper.logError("Error getting snapshot from bundle: " + e.getMessage());
			return null;
		}

	}

	static Snapshots.CommitSnapshotResult commitSnapshot(final GameHelper helper,
			final Snapshot snapshot, final SnapshotMetadataChange metadataChange) {
		try {
			if (isHelperReady(helper)) {
				// await blocks until the commit result arrives. Only exceptions turn into null, so
				// the caller must still check the result's status.
				return Games.Snapshots.commitAndClose(helper.getApiClient(), snapshot, metadataChange).await();

			}
		} catch (Exception e) {
			FrameworkWrapper.logError("Error getting saving snapshot: " + e.getMessage());
			return null;
		}
		return null;
	}

	static Snapshots.DeleteSnapshotResult deleteSnapshot(final GameHelper helper,
			final SnapshotMetadata metadata) {
		try {
			if (isHelperReady(helper)) {
				return Games.Snapshots.delete(helper.getApiClient(), metadata).await();

			}
		} catch (Exception e) {
			FrameworkWrapper.logError("Error getting deleting snapshot: " + e.getMessage());
			return null;

		}
		return null;
	}

	static Snapshots.LoadSnapshotsResult loadSnapshots(final GameHelper helper,
			final boolean forceReload) {
		try {
			if (isHelperReady(helper)) {
				// forceReload is passed straight through to the load request.
				return Games.Snapshots.load(helper.getApiClient(), forceReload).await();
			}
		} catch (Exception e) {

			FrameworkWrapper.logError("Error loading snapshots for current player: " + e.getMessage());
			return null;
		}
		return null;
	}

	static Snapshots.OpenSnapshotResult resolveConflict(final GameHelper helper,
			final String conflictId, final String snapshotId, final SnapshotMetadataChange change,
			final SnapshotContents contents) {
		try {
			if (isHelperReady(helper)) {
				// The caller passes the conflict and snapshot ids together with the chosen
				// metadata and contents. The reply is the same open result type that openSnapshot
				// returns.
				return Games.Snapshots.resolveConflict(helper.getApiClient(), conflictId, snapshotId, change,
						contents).await();
			}
		} catch (Exception e) {
			FrameworkWrapper.logError("Error resolving conflict: " + e.getMessage());
			return null;
		}
		return null;
	}

	/**
	 * Opens the snapshot and blocks until the open result arrives.
	 * createIfNotFound creates a missing snapshot.
	 */
	static Snapshots.OpenSnapshotResult openSnapshot(final GameHelper helper,
			final String snapshotName, final boolean createIfNotFound) {
		try {
			if (isHelperReady(helper)) {
				return Games.Snapshots.open(helper.getApiClient(), snapshotName, createIfNotFound).await();
			}
		} catch (Exception e) {
			// Unlike the other wrappers, this catch does not return and instead falls through to
			// the shared null return.
			FrameworkWrapper.logError("Error opening snapshot: " + e.getMessage());
		}
		return null;
	}

	private static boolean isHelperReady(final GameHelper helper) {
		// The null check on helper comes first, so getApiClient is never called on null.
		return (helper != null && helper.getApiClient() != null && helper.isSignedIn());
	}
}
