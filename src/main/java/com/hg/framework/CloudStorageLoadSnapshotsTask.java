/*
 * Loads the player's saved-game metadata through GooglePlaySnapshots on a background thread, then
 * on the UI thread merges it into the backend's snapshotMetadataByName cache. A snapshot is
 * reported to CloudStorageManager as a native snapshot whenever it is new or at least as recent as
 * the cached copy. The names of all loaded snapshots are then passed to
 * fireOnLoadSnapshotsSuccess. A null result or an unaccepted status code reports a load failure
 * instead.
 */
package com.hg.framework;

import android.os.AsyncTask;

import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.Snapshots;
import com.hg.framework.manager.CloudStorageManager;

import java.util.ArrayList;

class CloudStorageLoadSnapshotsTask extends AsyncTask<Void, Void, Snapshots.LoadSnapshotsResult> {

	final CloudStorageBackendGooglePlay backend;

	/**
	 * Passed to loadSnapshots as given.
	 */
	final boolean refresh;

	CloudStorageLoadSnapshotsTask(CloudStorageBackendGooglePlay backend, boolean refresh) {
		this.backend = backend;
		this.refresh = refresh;
	}

	@Override
	protected Snapshots.LoadSnapshotsResult doInBackground(Void... params) {
		return GooglePlaySnapshots.loadSnapshots(backend.gameHelper, refresh);
	}

	@Override
	protected void onPostExecute(Snapshots.LoadSnapshotsResult result) {
		if (result == null) {
			CloudStorageManager.fireOnLoadSnapshotsFailure(backend.moduleIdentifier);
		} else {
			int statusCode = result.getStatus().getStatusCode();
			if (backend.debugLogging) {
				FrameworkWrapper.logDebug("CloudStorageBackendGooglePlay(" + backend.moduleIdentifier + "): onSnapshotsLoaded()" + "\n    Status: " + statusCode + "\n    Thread: " + FrameworkWrapper.getThreadInfo());
			}
			// Accept success (0) and stale cached data (3).
			if (statusCode != GamesStatusCodes.STATUS_OK && statusCode != 3) {
				CloudStorageManager.fireOnLoadSnapshotsFailure(backend.moduleIdentifier);
			} else {
				final SnapshotMetadataBuffer buffer = result.getSnapshots();
				// Collects every loaded name, including snapshots whose cached copy was newer and
				// so was not reported again.
				final ArrayList<String> newIds = new ArrayList<String>();

				final int numSnapshots = buffer.getCount();
				for (int i = 0; i < numSnapshots; i++) {
					final SnapshotMetadata metadata = buffer.get(i);
					final String remoteIdentifier = metadata.getUniqueName();
					newIds.add(remoteIdentifier);
					if (backend.debugLogging) {
						FrameworkWrapper.logDebug("CloudStorageBackendGooglePlay(" + backend.moduleIdentifier + "): onSnapshotsLoaded()" + "\n    ID: " + metadata.getSnapshotId() + "\n    Name: " + remoteIdentifier + "\n    Title: " + metadata.getTitle() + "\n    Description: " + metadata.getDescription() + "\n    Playtime: " + metadata.getPlayedTime() + "\n    Last Modified: " + metadata.getLastModifiedTimestamp() + "\n    Cover Image URL: " + metadata.getCoverImageUri());
					}

					final SnapshotMetadata cachedMetadata = backend.snapshotMetadataByName.get(remoteIdentifier);
					// Equal timestamps also count as newer, so reloading an unchanged snapshot
					// reports it again.
					if (cachedMetadata == null || cachedMetadata.getLastModifiedTimestamp() <= metadata.getLastModifiedTimestamp()) {
						// Update the snapshot metadata map and inform the backend about the new snapshot.
						backend.snapshotMetadataByName.put(remoteIdentifier, metadata.freeze());
						// Played time is divided by 1000 with integer division, so 90500
						// milliseconds becomes 90 seconds.
						CloudStorageManager.fireCreateNativeSnapshot(backend.moduleIdentifier, remoteIdentifier, metadata.getDescription(), metadata.getPlayedTime() / 1000, metadata.getLastModifiedTimestamp(), null);
					}
				}

				// Release buffer.
				buffer.release();

				String[] newIdsArray = newIds.toArray(new String[newIds.size()]);
				CloudStorageManager.fireOnLoadSnapshotsSuccess(backend.moduleIdentifier, newIdsArray);
			}
		}
	}

}
