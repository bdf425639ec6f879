/*
 * Defers showing the snapshot list with its title and the allowCreate and allowDelete flags to the
 * thread running this task; the final fields fix all three values.
 */
package com.hg.framework.manager;

final class ShowSnapshotsTask implements Runnable {

    final CloudStorageBackend backend;
    final String title;
    final boolean allowCreate;
    final boolean allowDelete;

    ShowSnapshotsTask(CloudStorageBackend backend, String title,
                        boolean allowCreate, boolean allowDelete) {
        this.backend = backend;
        this.title = title;
        this.allowCreate = allowCreate;
        this.allowDelete = allowDelete;
    }

    @Override
    public void run() {
        backend.showSnapshots(title, allowCreate, allowDelete);
    }

}
