package watch;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belranex.themestore.R;
import com.belranex.themestore.activity.v2.V2CategoryThemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): the store stand-in server on 127.0.0.1:9220 and the launcher stand-in,
 * then the launcher activity under Robolectric; prints what its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Watch watch = Watch.start(1001, "fwatch");
        try {
            V2CategoryThemeActivity activity = Robolectric.buildActivity(V2CategoryThemeActivity.class).setup().get();
            final TextView title = activity.findViewById(R.id.main_category_name);
            final RecyclerView list = activity.findViewById(R.id.main_recycler_view);
            // At least a second, for the menu, the ads and the first page to arrive.
            final long shown = System.currentTimeMillis() + 1000;
            Watch.waitFor(() -> System.currentTimeMillis() > shown && title.length() > 0 && list.getChildCount() > 1);
            System.out.println("title: " + title.getText());
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                TextView name = row.findViewById(R.id.plugin_name);
                if (name == null) {
                    System.out.println("row " + i + ": ads banner");
                } else {
                    System.out.println("row " + i + ": " + name.getText() + " | "
                            + ((TextView) row.findViewById(R.id.plugin_price)).getText() + " | "
                            + ((TextView) row.findViewById(R.id.plugin_type)).getText());
                }
            }
        } finally {
            watch.stop();
        }
    }
}
