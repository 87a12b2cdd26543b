/*
 * A shared Robolectric base for the app's tests. Each test gets a fresh temporary folder whose
 * storage/emulated/0 becomes external storage. Helpers start MainActivity, drain background work,
 * find views by their text, and send touches and Back. The helpers that act call settle
 * afterwards, so the UI a test inspects already reflects any listing started on AsyncTask's pool.
 * MediaStoreProvider answers media queries from a static list the test fills.
 */
package com.zenvoria.diyibo;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What every test shares: one Robolectric configuration, an emulated storage root and UI helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /** The emulated storage root, ending in storage/emulated/0 like a device's. */
    protected File root;

    @Before
    public void setUpStorage() throws IOException {
        // Nesting under the temporary root makes the paths the app sees end like a device's, while
        // each test's files are removed with the rule.
        root = new File(tmp.getRoot(), "storage/emulated/0");
        root.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
    }

    /** Starts the app from its launcher activity; agreed skips the first-start privacy popup. */
    protected MainActivity start(boolean agreed) {
        // With agreed false nothing is written, so any value already stored stays.
        if (agreed) MMKV.defaultMMKV().encode("key_private_dialog", false);
        // setup drives the activity through create, start and resume before settle drains the
        // looper.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until background listings and their results are done. */
    protected static void settle() {
        // The app's listings run on AsyncTask's shared pool, so idle means no task active, none
        // queued and an empty main looper.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // At least five rounds always run, so tasks posted during the first idles get time to
            // start before the pool counts as empty. After 300 rounds, about three seconds of 10
            // ms sleeps, it returns without failing.
            if (i > 3 && pool.getActiveCount() == 0 && pool.getQueue().isEmpty()
                    && shadowOf(Looper.getMainLooper()).isIdle()) return;
            sleep(10);
        }
    }

    protected static void waitFor(BooleanSupplier condition) {
        // Polls up to 500 times with 10 ms sleeps, roughly five seconds, then asserts once more so
        // that a condition never met fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Interruption is rethrown unchecked so that the helpers keep plain signatures.
            throw new RuntimeException(e);
        }
    }

    protected static File file(File dir, String name, String content) throws IOException {
        // Parent folders are created first, so a test can write into a nested path in one call.
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Content is written in the platform default charset, and tests compare sizes against
            // these bytes.
            out.write(content.getBytes());
        }
        return f;
    }

    /** The visible TextViews of the window (popups included), in drawing order. */
    protected static List<TextView> texts(Activity activity) {
        List<TextView> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out, false);
        return out;
    }

    /**
     * Walks the tree depth-first, adding parents before children. A view that is not VISIBLE cuts
     * off its whole subtree unless hidden is true, which keeps every descendant.
     */
    private static void collect(View v, List<TextView> out, boolean hidden) {
        if (v.getVisibility() != View.VISIBLE && !hidden) return;
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out, hidden);
        }
    }

    /** The last visible view showing exactly this text (the topmost, for a popup over a screen). */
    protected static TextView text(Activity activity, String text) {
        TextView found = null;
        for (TextView tv : texts(activity)) {
            // Later matches overwrite earlier ones, so the last in drawing order wins; for a popup
            // layered over the screen, that is the popup's view.
            if (text.contentEquals(tv.getText())) found = tv;
        }
        return found;
    }

    protected static boolean shows(Activity activity, String text) {
        return text(activity, text) != null;
    }

    protected static void click(Activity activity, String text) {
        TextView tv = text(activity, text);
        // Fails with the text in the message, rather than a null pointer, when nothing shows it.
        assertTrue("no view shows " + text, tv != null);
        tv.performClick();
        settle();
    }

    /** The row of a list that shows this text, after laying the list out. */
    protected static View row(RecyclerView list, String text) {
        // Measuring and laying out at a fixed 1080 by 4000 makes the RecyclerView bind rows for
        // its current data, even though no frame is drawn. Rows beyond that height are not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Returns the child row, not the TextView, so callers can click the whole row or read
        // other views in it.
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row that a scene transition hid (it never ends here) is still a row.
            List<TextView> found = new ArrayList<>();
            collect(list.getChildAt(i), found, true);
            for (TextView tv : found) {
                if (text.contentEquals(tv.getText())) return list.getChildAt(i);
            }
        }
        // Returns null when no bound row shows the text; callers use this to assert that a row is
        // absent.
        return null;
    }

    /** A finger held on the view past the long-press timeout, then lifted. */
    protected static void longPress(View v) {
        // Both events share one down time, so the view treats them as a single gesture.
        long down = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Ten steps of 100 ms advance the looper clock by one second, past the long-press timeout,
        // so the long-press callback fires before the up event.
        for (int i = 0; i < 10; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        settle();
    }

    protected static void pressBack(Activity activity) {
        // A full down-and-up pair is sent because default activity Back handling acts on the up
        // only after it has seen the down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    protected static String toast() {
        // Returns null when no toast has been shown in this test.
        return ShadowToast.getTextOfLatestToast();
    }

    /** A media store whose videos the test gives (path, title, folder, size, duration ms). */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Each entry holds path, title, folder, size and duration, and its row id is its index
         * plus one. The list is static, so every provider instance shares it.
         */
        public static final List<Object[]> videos = new ArrayList<>();

        public static void register() {
            // The list is cleared before registering so that videos from a previous test do not
            // leak in.
            videos.clear();
            Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor always has these six columns, whatever projection is asked for.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.TITLE, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION});
            for (int i = 0; i < videos.size(); i++) {
                // With selection args, only the row whose id equals the first arg is returned,
                // which serves single-item lookups; without args, all videos are listed. Selection
                // text and sort order are ignored.
                if (args == null || args[0].equals(String.valueOf(i + 1))) {
                    Object[] v = videos.get(i);
                    c.addRow(new Object[]{i + 1, v[0], v[1], v[2], v[3], v[4]});
                }
            }
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Type lookups and writes do nothing: nothing is inserted, deleted or updated.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
