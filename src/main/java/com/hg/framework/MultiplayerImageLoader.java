/*
 * Loads one player image for the Google Play multiplayer backend when run. It builds an
 * ImageLoadCallback on that backend and keeps it in the backend's pendingImageRequests. It then
 * has a Play Services ImageManager, bound to the given activity, fetch the URL and report to that
 * callback.
 */
package com.hg.framework;

import android.app.Activity;
import android.net.Uri;

import com.google.android.gms.common.images.ImageManager;

class MultiplayerImageLoader implements Runnable {
    
    final MultiplayerBackendGooglePlay multiplayerBackend;
    final String imageUrl, playerId;
    final Activity activity;
    final boolean requested;
    
    MultiplayerImageLoader(MultiplayerBackendGooglePlay multiplayerBackend, String playerId, boolean isRequestedImage, Activity activity, String url) {
        this.multiplayerBackend = multiplayerBackend;
        this.playerId = playerId;
        this.requested = isRequestedImage;
        this.activity = activity;
        this.imageUrl = url;
    }
    
    @Override
    public void run() {
        MultiplayerBackendGooglePlay.ImageLoadCallback callback = this.multiplayerBackend.new ImageLoadCallback(this.multiplayerBackend.moduleIdentifier, this.playerId, this.requested);
        // The list keeps a reference to the callback until the load finishes; run must execute
        // after the backend has created pendingImageRequests.
        this.multiplayerBackend.pendingImageRequests.add(callback);
        ImageManager imageManager = ImageManager.create(this.activity);
        imageManager.loadImage(callback, Uri.parse(this.imageUrl));
    }
}
