/*
 * Opens a named snapshot on a background thread, optionally creating it, and routes the outcome on
 * the main thread. An OK result is stored in the backend's snapshotsByName for later saves, and
 * its data and metadata are sent to the native side before success is reported. On a conflict, the
 * task resolves it at once when creating, or records it in the backend's pending maps for
 * SnapshotConflictResolveTask. Every other outcome, including a failed read, is reported as an
 * open failure.
 */
package com.hg.framework;

import android.os.AsyncTask;

import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.Snapshots;
import com.hg.framework.manager.CloudStorageManager;

import java.io.IOException;

/**
 * Background thread task that loads a snapshot.
 */
class SnapshotLoadTask extends AsyncTask<Void, Void, Snapshots.OpenSnapshotResult>
{
    final CloudStorageBackendGooglePlay backend;
    final String snapshotName;
    /**
     * Passed to openSnapshot, and also used to choose the conflict path and to set the created
     * flag in the success event.
     */
    final boolean createIfMissing;
    
    /**
     * Constructor.
     * 
     * @param snapshotBackend Backend for opening the snapshot.
     * @param name Snapshot name.
     * @param create <code>true</code> if the snapshot should be created if it does not exist, 
     *            <code>false</code> otherwise.
     */
    SnapshotLoadTask(CloudStorageBackendGooglePlay snapshotBackend, String name, boolean create)
    {
        backend = snapshotBackend;
        snapshotName = name;
        createIfMissing = create;
    }
    
    @Override
    protected Snapshots.OpenSnapshotResult doInBackground(Void... params)
    {
        return GooglePlaySnapshots.openSnapshot(backend.gameHelper, snapshotName, createIfMissing);
    }

    @Override
    protected void onPostExecute(Snapshots.OpenSnapshotResult result)
    {
        // A null result from openSnapshot is handled as an open failure.
        if(result == null)
        {
            CloudStorageManager.fireOnOpenSnapshotFailure(backend.moduleIdentifier, snapshotName);
        }
        else
        {
            int code = result.getStatus().getStatusCode();
            if(backend.debugLogging)
            {
                FrameworkWrapper.logDebug("CloudStorageBackendGooglePlay(" + backend.moduleIdentifier + "): loadSnapshot()\n" +
                        "    onPostExecute: " + code);
            }
            
            if(code == GamesStatusCodes.STATUS_OK)
            {
                try
                {
                    Snapshot snapshot = result.getSnapshot();
                    SnapshotMetadata meta = snapshot.getMetadata();
                    // readFully runs before the snapshot is stored, so an IOException leaves
                    // snapshotsByName unchanged and leads to the failure notification at the end.
                    byte[] data = snapshot.getSnapshotContents().readFully();
                    if(backend.debugLogging)
                    {
                        FrameworkWrapper.logDebug("    ID: " + meta.getSnapshotId() + "\n" +
                            "    Name: " + meta.getUniqueName() + "\n" +
                            "    Title: " + meta.getTitle() + "\n" +
                            "    Description: " + meta.getDescription() + "\n" +
                            "    Playtime: " + meta.getPlayedTime() + "\n" +
                            "    Last Modified: " + meta.getLastModifiedTimestamp() + "\n" +
                            "    Cover Image URL: " + meta.getCoverImageUri() + "\n" +
                            "    Data Size: " + (data != null ? data.length : "<null>"));
                    }
                    
                    backend.snapshotsByName.put(snapshotName, snapshot);
                    // Played time is converted from milliseconds to whole seconds, so 125000
                    // becomes 125; the timestamp is passed unchanged.
                    CloudStorageManager.fireCreateNativeSnapshot(backend.moduleIdentifier,
                            snapshot.getMetadata().getUniqueName(), snapshot.getMetadata().getDescription(),
                            snapshot.getMetadata().getPlayedTime() / 1000L,
                            snapshot.getMetadata().getLastModifiedTimestamp(),
                            data);
                    // The created flag is true only when creating and the data is null or empty.
                    // Creating with 0 bytes gives true, creating with 40 bytes gives false, and a
                    // plain load always gives false.
                    CloudStorageManager.fireOnOpenSnapshotSuccess(backend.moduleIdentifier, snapshotName,
                            createIfMissing && (data == null || data.length == 0));
                    // Returning here skips the failure notification below.
                    return;
                }
                catch(IOException e)
                {
                    // fall through to failure handler
                }
            }
            else if(code == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT)
            {
                // When creating, resolve the conflict immediately.
                if(createIfMissing)
                {
                    backend.handleConflict(result);
                    return;
                }
                
                // Otherwise, store the data needed to resolve the conflict later.
                backend.pendingSnapshotIds.put(snapshotName, result.getSnapshot().getMetadata().getSnapshotId());
                backend.pendingResolutionContents.put(snapshotName, result.getResolutionSnapshotContents());
                backend.handleConflict(result, snapshotName);
                return;
            }
            
            // Notify caller of failure.
            CloudStorageManager.fireOnOpenSnapshotFailure(backend.moduleIdentifier, snapshotName);
        }
    }
}
