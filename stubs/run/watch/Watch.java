package watch;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.jx.launcher.LauncherStandIn;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import store.StoreServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The watch around the app under Robolectric, for the start command and the tests: the store
 * stand-in server, the launcher stand-in bound, and the user and project in the system settings
 * (watch_userid, watch_project), as the watch writes them.
 */
public class Watch {
    public final StoreServer server;
    public final LauncherStandIn launcher;

    private Watch(StoreServer server, LauncherStandIn launcher) {
        this.server = server;
        this.launcher = launcher;
    }

    public static Watch start(int uid, String project) throws IOException {
        Application application = RuntimeEnvironment.getApplication();
        Settings.System.putInt(application.getContentResolver(), "watch_userid", uid);
        Settings.System.putString(application.getContentResolver(), "watch_project", project);
        return new Watch(StoreServer.start(), LauncherStandIn.register(application));
    }

    public void stop() {
        server.stop();
    }

    /**
     * Runs what is due on the main looper until done holds; fails after 10 s.
     */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
