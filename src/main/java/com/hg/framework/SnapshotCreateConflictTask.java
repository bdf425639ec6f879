/*
 * Resolves a snapshot conflict on a background thread. The resolution it submits has empty
 * contents, an empty description and zero played time, and targets the snapshot ID from the
 * conflicting open result. On the main thread, an OK result is stored in the backend, its data is
 * sent to the native side and the open is reported as a success with a newly created snapshot. A
 * further conflict goes back to the backend, and anything else is an open failure.
 */
package com.hg.framework;

import android.os.AsyncTask;

import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.hg.framework.manager.CloudStorageManager;

import java.io.IOException;

/**
 * Background thread task that resolves a snapshot conflict.
 */
class SnapshotCreateConflictTask extends AsyncTask<Void, Void, Snapshots.OpenSnapshotResult>
{
    final CloudStorageBackendGooglePlay backend;
    final Snapshots.OpenSnapshotResult conflictResult;
    final String snapshotName;
    
    SnapshotCreateConflictTask(CloudStorageBackendGooglePlay snapshotBackend,
            Snapshots.OpenSnapshotResult result, String name)
    {
        backend = snapshotBackend;
        conflictResult = result;
        snapshotName = name;
    }
    
    @Override
    protected Snapshots.OpenSnapshotResult doInBackground(Void... params)
    {
        // Unlike SnapshotConflictResolveTask, this reads nothing from the backend's pending maps
        // and does not check availability; everything comes from the conflict result.
        String conflictId = conflictResult.getConflictId();
        SnapshotContents contents = conflictResult.getResolutionSnapshotContents();
        // An empty array, so the resolved snapshot carries no data.
        contents.writeBytes(new byte[0]);
        
        SnapshotMetadataChange.Builder builder = new SnapshotMetadataChange.Builder();
        builder.setDescription("");
        builder.setPlayedTimeMillis(0L);
        SnapshotMetadataChange metadata = builder.build();
        
        return GooglePlaySnapshots.resolveConflict(backend.gameHelper, conflictId,
                conflictResult.getSnapshot().getMetadata().getSnapshotId(), metadata, contents);
    }
    
    @Override
    protected void onPostExecute(Snapshots.OpenSnapshotResult result)
    {
        // A null result from resolveConflict is reported as an open failure.
        if(result == null)
        {
            CloudStorageManager.fireOnOpenSnapshotFailure(backend.moduleIdentifier, snapshotName);
        }
        else
        {
            int code = result.getStatus().getStatusCode();
            if(backend.debugLogging)
            {
                FrameworkWrapper.logDebug("CloudStorageBackendGooglePlay(" + backend.moduleIdentifier + "): resolveSnapshotCreateConflict()\n" +
                        "    onPostExecute Status: " + code + "\n" + 
                        "    Thread: " + FrameworkWrapper.getThreadInfo());
            }
            
            try
            {
                Snapshot snapshot = result.getSnapshot();
                if(code == GamesStatusCodes.STATUS_OK)
                {
                    // The snapshot is stored before readFully, so it stays in snapshotsByName even
                    // if reading throws and a failure is reported.
                    backend.snapshotsByName.put(snapshotName, snapshot);
                    byte[] data = snapshot.getSnapshotContents().readFully();
                    // Played time comes back in milliseconds and is sent as whole seconds; with
                    // the zero set above it is 0.
                    CloudStorageManager.fireCreateNativeSnapshot(backend.moduleIdentifier,
                            snapshot.getMetadata().getUniqueName(), snapshot.getMetadata().getDescription(),
                            snapshot.getMetadata().getPlayedTime() / 1000L,
                            snapshot.getMetadata().getLastModifiedTimestamp(),
                            data);
                    // True marks the snapshot as newly created.
                    CloudStorageManager.fireOnOpenSnapshotSuccess(backend.moduleIdentifier, snapshotName, true);
                }
                else if(code == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT)
                {
                    // A repeated conflict goes to the one-argument handleConflict, the same call
                    // SnapshotLoadTask makes on its create path.
                    backend.handleConflict(result);
                }
                else
                {
                    CloudStorageManager.fireOnOpenSnapshotFailure(backend.moduleIdentifier, snapshotName);
                }
            }
            catch(IOException e)
            {
                CloudStorageManager.fireOnOpenSnapshotFailure(backend.moduleIdentifier, snapshotName);
            }
        }
    }
}
