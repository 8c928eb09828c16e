// Stand-in for NeoForge (not its code): JUnit session hook: tests are loaded through the transforming loader, mixins applied.
package net.neoforged.fml.loading;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

public class TestSession implements LauncherSessionListener {
    private ClassLoader previous;

    @Override public void launcherSessionOpened(LauncherSession session) {
        previous = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(TransformingClassLoader.get());
    }

    @Override public void launcherSessionClosed(LauncherSession session) {
        Thread.currentThread().setContextClassLoader(previous);
    }
}
