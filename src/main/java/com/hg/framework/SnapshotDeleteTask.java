/*
 * Deletes a named snapshot on a background thread and reports the result to CloudStorageManager on
 * the main thread.
 */
package com.hg.framework;

import android.os.AsyncTask;

import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.Snapshots;
import com.hg.framework.manager.CloudStorageManager;

/**
 * Background thread task that deletes a snapshot.
 */
class SnapshotDeleteTask extends AsyncTask<Void, Void, Snapshots.DeleteSnapshotResult>
{
    final CloudStorageBackendGooglePlay backend;
    final String snapshotName;
    
    SnapshotDeleteTask(CloudStorageBackendGooglePlay snapshotBackend, String name)
    {
        backend = snapshotBackend;
        snapshotName = name;
    }
    
    @Override
    protected Snapshots.DeleteSnapshotResult doInBackground(Void... params)
    {
        // Both the cached metadata and the open snapshot are removed from the backend before the
        // delete is sent, so they are gone even if the delete then fails. If the name has no
        // metadata entry, meta is null and is passed on as is.
        SnapshotMetadata meta = backend.snapshotMetadataByName.remove(snapshotName);
        backend.snapshotsByName.remove(snapshotName);
        return GooglePlaySnapshots.deleteSnapshot(backend.gameHelper, meta);
    }
    
    @Override
    protected void onPostExecute(Snapshots.DeleteSnapshotResult result)
    {
        // A null result is reported as a delete failure, the same as any non-OK status.
        if(result == null)
        {
            CloudStorageManager.fireOnDeleteSnapshotFailure(backend.moduleIdentifier, snapshotName);
        }
        else
        {
            int code = result.getStatus().getStatusCode();
            if(backend.debugLogging)
            {
                FrameworkWrapper.logDebug("CloudStorageBackendGooglePlay(" + backend.moduleIdentifier + "): deleteSnapshot()\n" +
                        "    onPostExecute Status: " + code + "\n" + 
                        "    Thread: " + FrameworkWrapper.getThreadInfo());
            }
            
            if(code == GamesStatusCodes.STATUS_OK)
            {
                CloudStorageManager.fireOnDeleteSnapshotSuccess(backend.moduleIdentifier, snapshotName);
            }
            else
            {
                CloudStorageManager.fireOnDeleteSnapshotFailure(backend.moduleIdentifier, snapshotName);
            }
        }
    }
}
