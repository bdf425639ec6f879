/*
 * Native game stand-in: receives the audio player's completion callback.
 */
package stubs.game;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.hg.framework.MediaPlayerListener")
public class ShadowMediaPlayerListener {
    @Implementation
    protected static void fireOnCompletion(long callbackId) {
        NativeGame.record("fireOnCompletion", callbackId);
    }
}
