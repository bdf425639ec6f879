/*
 * Resolves a snapshot conflict on a background thread using caller data. It reads the resolution
 * contents and the conflicting snapshot ID that SnapshotLoadTask stored in the backend's pending
 * maps. It writes the new bytes, description, played time and an optional cover image into them
 * and submits the resolution. Back on the main thread, the outcome decides whether the pending
 * entries are cleared, the resolved snapshot is stored for later saves, or a further conflict is
 * handed back to the backend.
 */
package com.hg.framework;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.hg.framework.manager.CloudStorageManager;

import java.io.File;

/**
 * Background thread task that resolves a snapshot conflict.
 */
class SnapshotConflictResolveTask extends AsyncTask<Void, Void, Snapshots.OpenSnapshotResult>
{
    final CloudStorageBackendGooglePlay backend;
    final String snapshotName;
    final byte[] data;
    final String description;
    /**
     * In seconds; converted to milliseconds for the metadata.
     */
    final long playedTimeSeconds;
    final String conflictId;
    
    SnapshotConflictResolveTask(CloudStorageBackendGooglePlay snapshotBackend, String name, byte[] snapshotData,
            String snapshotDescription, long playedTimeSecs, String id)
    {
        backend = snapshotBackend;
        snapshotName = name;
        data = snapshotData;
        description = snapshotDescription;
        playedTimeSeconds = playedTimeSecs;
        conflictId = id;
    }
    
    @Override
    protected Snapshots.OpenSnapshotResult doInBackground(Void... params)
    {
        Snapshots.OpenSnapshotResult result = null;
        SnapshotContents resolutionContents = backend.pendingResolutionContents.get(snapshotName);
        String pendingSnapshotId = backend.pendingSnapshotIds.get(snapshotName);
        // Without cloud storage or either pending entry, nothing is sent and null is returned,
        // which onPostExecute reports as an open failure.
        if(backend.isCloudStorageAvailable() && resolutionContents != null && pendingSnapshotId != null)
        {
            resolutionContents.writeBytes(data);
            SnapshotMetadataChange.Builder builder = new SnapshotMetadataChange.Builder();
            builder.setDescription(description);
            // For example, 90 seconds becomes 90000 milliseconds.
            builder.setPlayedTimeMillis(playedTimeSeconds * 1000L);
            
            try
            {
                String name = "_snapshot_" + snapshotName + ".png";
                File docDir = FrameworkWrapper.getActivity().getFilesDir();
                if(docDir != null)
                {
                    // Slashes and backslashes in the file name become underscores, so a snapshot
                    // named "slot/1" reads "_snapshot_slot_1.png" from the app's files directory;
                    // if no decodable image is there, decodeFile returns null and no cover is set.
                    String path = docDir.getAbsolutePath() + "/" + name.replace("/", "_").replace("\\", "_");
                    Bitmap icon = BitmapFactory.decodeFile(path);
                    if(icon != null)
                    {
                        builder.setCoverImage(icon);
                    }
                }
            }
            catch(Throwable t)
            {
                // A failure while loading the cover is only logged, and the resolution still goes
                // ahead without a cover.
                FrameworkWrapper.logDebug("    Failed to update cover image: " + t.getMessage());
            }
            
            SnapshotMetadataChange metadataChange = builder.build();
            // conflictId comes from the caller. pendingSnapshotId is the snapshot ID stored when
            // the load hit the conflict.
            result = GooglePlaySnapshots.resolveConflict(backend.gameHelper, conflictId, pendingSnapshotId,
                    metadataChange, resolutionContents);
        }
        return result;
    }
    
    @Override
    protected void onPostExecute(Snapshots.OpenSnapshotResult result)
    {
        if(result == null)
        {
            CloudStorageManager.fireOnOpenSnapshotFailure(backend.moduleIdentifier, snapshotName);
        }
        else
        {
            int code = result.getStatus().getStatusCode();
            if(backend.debugLogging)
            {
                FrameworkWrapper.logDebug("CloudStorageBackendGooglePlay(" + backend.moduleIdentifier + "): resolveSnapshotConflict()\n" +
                        "    onPostExecute Status: " + code + "\n" + 
                        "    Thread: " + FrameworkWrapper.getThreadInfo());
            }
            
            if(code == GamesStatusCodes.STATUS_OK)
            {
                // Pending entries are cleared only on success or on a new conflict; any other
                // status keeps them in place. The snapshot stored here is the one SnapshotSaveTask
                // later writes to, and the false flag marks it as not newly created.
                backend.pendingResolutionContents.remove(snapshotName);
                backend.pendingSnapshotIds.remove(snapshotName);
                backend.snapshotsByName.put(snapshotName, result.getSnapshot());
                CloudStorageManager.fireOnOpenSnapshotSuccess(backend.moduleIdentifier, snapshotName, false);
            }
            else if(code == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT)
            {
                // The entries for the old conflict are removed before the new conflict is passed
                // to the backend under the same name.
                backend.pendingResolutionContents.remove(snapshotName);
                backend.pendingSnapshotIds.remove(snapshotName);
                backend.handleConflict(result, snapshotName);
            }
            else
            {
                CloudStorageManager.fireOnOpenSnapshotFailure(backend.moduleIdentifier, snapshotName);
            }
        }
    }
}
