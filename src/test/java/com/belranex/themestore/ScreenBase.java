/*
 * Common base for Robolectric screen tests. Each test starts a Watch for user 1001 before it runs
 * and stops it afterwards. The helpers open activities, write system settings, wait on conditions,
 * read started intents, and drive list rows, swipes, pulls and store lookups. Every wait goes
 * through Watch.waitFor.
 */
package com.belranex.themestore;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belranex.themestore.activity.MarketDetailActivity;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.http.ApiRequestListener;
import com.belranex.themestore.http.ThemeApi;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import watch.Watch;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app on a watch with user 1001 (30 diamonds), the store stand-in and the launcher stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenBase {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected Watch watch;

    @Before
    public void startWatch() throws Exception {
        watch = Watch.start(1001, "");
    }

    @After
    public void stopWatch() {
        watch.stop();
    }

    /**
     * Writes a Settings.System string; the tests use it to change watch_userid or
     * launcher_grid_size before opening a screen.
     */
    protected void setting(String name, String value) {
        Settings.System.putString(app.getContentResolver(), name, value);
    }

    /**
     * setup() takes the activity through create, start and resume to visible before returning it;
     * a null intent is accepted, as the QR code tests pass.
     */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void waitFor(BooleanSupplier done) {
        Watch.waitFor(done);
    }

    /**
     * Pops the next started-activity intent from the application shadow, or null when nothing has
     * started since the last pop.
     */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The row at position, scrolled into view.
     */
    protected static View row(final RecyclerView list, final int position) {
        // Scrolling alone does not create the holder; it appears only after a layout pass, so the
        // wait is needed before reading itemView.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Sends only a down at (100, 100) and an up dx pixels along x, with no move events; a positive
     * dx, as in swipe(main, 200), is a rightward swipe ending at x 300.
     */
    protected static void swipe(Activity activity, float dx) {
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100 + dx, 100, 0));
    }

    /**
     * What the user's pull-down gesture does: the layout shows its spinner and calls its listener.
     */
    protected static void pull(SwipeRefreshLayout layout) throws Exception {
        // setRefreshing(true) does not call the refresh listener, so the private mListener field
        // is read by reflection and its onRefresh is invoked directly.
        layout.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * The detail screen's intent for plugin id, as the store describes it.
     */
    protected Intent detail(int id) {
        // A one-element array lets the anonymous listener hand back the result; a store error
        // fails the test by throwing from the callback.
        final OsPluginData[] plugin = new OsPluginData[1];
        ThemeApi.getThemeInfo(app, 1001, id, new ApiRequestListener() {
            @Override
            public void onSuccess(int requestCode, Object object) {
                plugin[0] = (OsPluginData) object;
            }

            @Override
            public void onError(int requestCode, String msg) {
                throw new AssertionError(msg);
            }
        });
        waitFor(() -> plugin[0] != null);
        // The intent carries the plugin's own type under "type" and the plugin itself under
        // "data".
        return new Intent(app, MarketDetailActivity.class).putExtra("type", plugin[0].getType()).putExtra("data", plugin[0]);
    }
}
