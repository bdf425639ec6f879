/*
 * Defers requestCoverImage for the cover id captured at construction to whichever thread runs this
 * task.
 */
package com.hg.framework.manager;

final class RequestCoverImageTask implements Runnable {

    final CloudStorageBackend backend;
    final String coverId;

    RequestCoverImageTask(CloudStorageBackend backend,
                            String coverId) {
        this.backend = backend;
        this.coverId = coverId;
    }

    @Override
    public void run() {
        backend.requestCoverImage(coverId);
    }

}
