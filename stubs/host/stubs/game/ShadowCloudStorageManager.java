/*
 * Native game stand-in: receives CloudStorageManager's callbacks into the game.
 */
package stubs.game;

import com.hg.framework.manager.CloudStorageManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CloudStorageManager.class)
public class ShadowCloudStorageManager {
    @Implementation
    protected static void fireCreateNativeSnapshot(String moduleIdentifier, String snapshotId, String description, long playedTime, long lastModified, byte[] data) {
        NativeGame.record("fireCreateNativeSnapshot", moduleIdentifier, snapshotId, description, playedTime, lastModified, data);
    }

    @Implementation
    protected static void fireOnLoadSnapshotsSuccess(String moduleIdentifier, String[] snapshotIds) {
        NativeGame.record("fireOnLoadSnapshotsSuccess", moduleIdentifier, snapshotIds);
    }

    @Implementation
    protected static void fireOnLoadSnapshotsFailure(String moduleIdentifier) {
        NativeGame.record("fireOnLoadSnapshotsFailure", moduleIdentifier);
    }

    @Implementation
    protected static void fireOnOpenSnapshotSuccess(String moduleIdentifier, String snapshotId, boolean created) {
        NativeGame.record("fireOnOpenSnapshotSuccess", moduleIdentifier, snapshotId, created);
    }

    @Implementation
    protected static void fireOnOpenSnapshotFailure(String moduleIdentifier, String snapshotId) {
        NativeGame.record("fireOnOpenSnapshotFailure", moduleIdentifier, snapshotId);
    }

    @Implementation
    protected static void fireOnSaveSnapshotSuccess(String moduleIdentifier, String snapshotId) {
        NativeGame.record("fireOnSaveSnapshotSuccess", moduleIdentifier, snapshotId);
    }

    @Implementation
    protected static void fireOnSaveSnapshotFailure(String moduleIdentifier, String snapshotId) {
        NativeGame.record("fireOnSaveSnapshotFailure", moduleIdentifier, snapshotId);
    }

    @Implementation
    protected static void fireOnDeleteSnapshotSuccess(String moduleIdentifier, String snapshotId) {
        NativeGame.record("fireOnDeleteSnapshotSuccess", moduleIdentifier, snapshotId);
    }

    @Implementation
    protected static void fireOnDeleteSnapshotFailure(String moduleIdentifier, String snapshotId) {
        NativeGame.record("fireOnDeleteSnapshotFailure", moduleIdentifier, snapshotId);
    }

    @Implementation
    protected static void fireOnSnapshotConflict(String moduleIdentifier, String snapshotId, String conflictId) {
        NativeGame.record("fireOnSnapshotConflict", moduleIdentifier, snapshotId, conflictId);
    }

    @Implementation
    protected static void fireOnCoverImageLoaded(String moduleIdentifier, String coverId, int width, int height, byte[] pngData) {
        NativeGame.record("fireOnCoverImageLoaded", moduleIdentifier, coverId, width, height, pngData);
    }
}
