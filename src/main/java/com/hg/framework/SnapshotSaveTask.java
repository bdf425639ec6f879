/*
 * Writes caller data to an already opened snapshot and commits it on a background thread. The
 * snapshot comes from the backend's snapshotsByName, where the load and conflict tasks store it.
 * Its contents are overwritten, and the description, played time and an optional cover image are
 * set as a metadata change. The commit result is reported to CloudStorageManager on the main
 * thread. A successful commit removes the snapshot from snapshotsByName, so the same name must be
 * opened again before another save.
 */
package com.hg.framework;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.hg.framework.manager.CloudStorageManager;

import java.io.File;

/**
 * Background thread task that writes data to a snapshot.
 */
class SnapshotSaveTask extends AsyncTask<Void, Void, Snapshots.CommitSnapshotResult>
{
    final CloudStorageBackendGooglePlay backend;
    final String snapshotName;
    final byte[] data;
    final String description;
    /**
     * In seconds; multiplied by 1000 for the metadata, so 45 becomes 45000.
     */
    final long playedTimeSeconds;
    
    SnapshotSaveTask(CloudStorageBackendGooglePlay snapshotBackend, String name, byte[] snapshotData,
            String snapshotDescription, long playedTimeSecs)
    {
        backend = snapshotBackend;
        snapshotName = name;
        data = snapshotData;
        description = snapshotDescription;
        playedTimeSeconds = playedTimeSecs;
    }
    
    @Override
    protected Snapshots.CommitSnapshotResult doInBackground(Void... params)
    {
        Snapshots.CommitSnapshotResult result = null;
        Snapshot snapshot = backend.snapshotsByName.get(snapshotName);
        // Without cloud storage, a stored snapshot or its contents, nothing is committed and null
        // is returned, which onPostExecute reports as a save failure.
        if(backend.isCloudStorageAvailable() && snapshot != null && snapshot.getSnapshotContents() != null)
        {
            // writeBytes replaces the snapshot's contents with these bytes, and the commit below
            // sends them.
            snapshot.getSnapshotContents().writeBytes(data);
            SnapshotMetadataChange.Builder builder = new SnapshotMetadataChange.Builder();
            builder.setDescription(description);
            builder.setPlayedTimeMillis(playedTimeSeconds * 1000L);
                
            try
            {
                String name = "_snapshot_" + snapshotName + ".png";
                File docDir = FrameworkWrapper.getActivity().getFilesDir();
                if(docDir != null)
                {
                    // As in SnapshotConflictResolveTask, separators in the name become
                    // underscores, so "slot/1" reads "_snapshot_slot_1.png"; a missing or
                    // undecodable file leaves the cover unset.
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
                // Cover image errors are only logged, and the commit still proceeds.
                FrameworkWrapper.logDebug("    Failed to update cover image: " + t.getMessage());
            }
                
            SnapshotMetadataChange metadataChange = builder.build();
            result = GooglePlaySnapshots.commitSnapshot(backend.gameHelper, snapshot, metadataChange);
        }
        return result;
    }
    
    @Override
    protected void onPostExecute(Snapshots.CommitSnapshotResult result)
    {
        if(result != null)
        {
            if(backend.debugLogging)
            {
                FrameworkWrapper.logDebug("CloudStorageBackendGooglePlay(" + backend.moduleIdentifier + "): saveAndCloseSnapshot()\n" +
                        "    onPostExecute Status: " + result.getStatus().getStatusCode() + "\n" + 
                        "    Thread: " + FrameworkWrapper.getThreadInfo());
            }
            
            if(result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK)
            {
                SnapshotMetadata meta = result.getSnapshotMetadata();
                if(backend.debugLogging)
                {
                    FrameworkWrapper.logDebug("    ID: " + meta.getSnapshotId() + "\n" +
                            "    Name: " + meta.getUniqueName() + "\n" +
                            "    Title: " + meta.getTitle() + "\n" +
                            "    Description: " + meta.getDescription() + "\n" +
                            "    Playtime: " + meta.getPlayedTime() + "\n" +
                            "    Last Modified: " + meta.getLastModifiedTimestamp() + "\n" +
                            "    Cover Image URL: " + meta.getCoverImageUri() + "\n");
                }
                 
                // Only a successful commit drops the stored snapshot; after a failed commit it
                // stays in snapshotsByName.
                backend.snapshotsByName.remove(snapshotName);
                CloudStorageManager.fireOnSaveSnapshotSuccess(backend.moduleIdentifier, snapshotName);
            }
            else
            {
                CloudStorageManager.fireOnSaveSnapshotFailure(backend.moduleIdentifier, snapshotName);
            }
        }
        else
        {
            // A null result, from a missing snapshot or unavailable storage, is reported the same
            // way as a failed commit.
            CloudStorageManager.fireOnSaveSnapshotFailure(backend.moduleIdentifier, snapshotName);
        }
    }
}
