/*
 * Native game stand-in: receives the framework's startup and its log lines.
 */
package stubs.game;

import com.hg.framework.FrameworkWrapperPlatform;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FrameworkWrapperPlatform.class)
public class ShadowFrameworkWrapperPlatform {
    @Implementation
    protected static void startup() {
        NativeGame.record("startup");
    }

    @Implementation
    protected static void nativeLog(int level, String message) {
        NativeGame.record("nativeLog", level, message);
    }
}
