/*
 * Defers requestImage with an id, a type and a URL to the thread running the task.
 */
package com.hg.framework.manager;

final class RequestImageTask implements Runnable {

    final SocialGamingBackend backend;
    final String imageId;
    final int imageType;
    final String imageUrl;

    RequestImageTask(SocialGamingBackend backend,
                       String imageId, int imageType, String imageUrl) {
        this.backend = backend;
        this.imageId = imageId;
        this.imageType = imageType;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        // imageType is an ImageRequestType ordinal, so a value outside 0 to values().length - 1
        // throws ArrayIndexOutOfBoundsException when run, not when built.
        backend.requestImage(imageId,
                SocialGamingManager.ImageRequestType.values()[imageType],
                imageUrl);
    }

}
