/*
 * Robolectric tests for the storage-access notice and for browsing the file list. The access tests
 * set the manage-external-storage app-op before and after start. They check that the listing
 * appears only once access is confirmed, or that refusal opens the app details settings. The
 * browsing tests check list order, hidden-file filtering, row details, the crumb row in
 * title_recycler_view, Back handling and the empty view, reading rows through column and in.
 */
package com.zenvoria.diyibo;

import android.app.AppOpsManager;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.zenvoria.diyibo.adapters.TitleAdapter;
import com.zenvoria.diyibo.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 and 3: storage access, then browsing folders with the path row and Back. */
public class BrowseTest extends AppTestBase {

    /**
     * Sets this app's all-files app-op: MODE_DEFAULT leaves it unasked and MODE_ALLOWED grants it.
     */
    private static void allFiles(int mode) {
        AppOpsManager ops = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), "com.zenvoria.diyibo", mode);
    }

    private static RecyclerView list(MainActivity a, int id) {
        return a.findViewById(id);
    }

    /** The texts of view id in each row, top to bottom. */
    private static List<String> column(RecyclerView rv, int id) {
        // Called only for the layout pass it performs, so the rows read below are bound; its
        // return value is ignored.
        row(rv, "");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Every bound row must contain view id, or this throws a null pointer.
            out.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    private static String in(View row, int id) {
        TextView tv = row.findViewById(id);
        // Returns null for a hidden view, so a test can assert that a field is not shown in that
        // row.
        return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : null;
    }

    @Test
    public void withoutAccessNoticeAsksThenListsRoot() throws Exception {
        file(root, "a.txt", "x");
        // Access starts at the default mode, so the app shows its notice instead of listing.
        allFiles(AppOpsManager.MODE_DEFAULT);
        MainActivity activity = start(true);
        assertTrue(shows(activity, "温馨提示:"));
        assertFalse(shows(activity, "a.txt"));
        // Granting before confirming makes the request succeed, and the root is then listed.
        allFiles(AppOpsManager.MODE_ALLOWED);
        click(activity, "确定");
        assertEquals("获取权限成功", toast());
        assertTrue(shows(activity, "a.txt"));
    }

    @Test
    public void refusedAccessToastsAndOpensAppSettings() throws Exception {
        file(root, "a.txt", "x");
        // Access is still at its default mode when the notice is confirmed. The app then toasts
        // and opens its details settings, and the listing stays empty.
        allFiles(AppOpsManager.MODE_DEFAULT);
        MainActivity activity = start(true);
        click(activity, "确定");
        assertEquals("被永久拒绝授权，请手动授予权限", toast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(shows(activity, "a.txt"));
    }

    @Test
    public void browseFoldersWithPathRowAndBack() throws Exception {
        File a = new File(root, "a");
        file(new File(a, "Sub"), "v.mp4", "vv");
        file(a, ".h", "");
        file(a, "c.txt", "");
        // A fixed modified time makes the expected date text deterministic; both sides format it
        // in the default time zone.
        file(root, "B.txt", "hello").setLastModified(1700000000000L);
        new File(root, "Z").mkdirs();
        // Dot files such as .hidden and a/.h are left out of the listing and of child counts.
        file(root, ".hidden", "");
        MainActivity activity = start(true);
        RecyclerView rv = list(activity, R.id.recycleView);
        RecyclerView crumbs = list(activity, R.id.title_recycler_view);
        // Folders come first, then files, each sorted by name ignoring case, so a comes before Z.
        assertEquals(Arrays.asList("a", "Z", "B.txt"), column(rv, R.id.fileName));
        View dir = row(rv, "a");
        // a holds Sub, .h and c.txt; the count skips .h, giving 2.
        assertEquals("2项", in(dir, R.id.fileChildCount));
        assertEquals(R.drawable.type_directory,
                shadowOf(((ImageView) dir.findViewById(R.id.fileIcon)).getDrawable()).getCreatedFromResId());
        View txt = row(rv, "B.txt");
        // hello is five bytes, so it shows as 5B; a file row shows no child count.
        assertEquals("5B", in(txt, R.id.fileSize));
        assertNull(in(txt, R.id.fileChildCount));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd  HH:mm").format(new Date(1700000000000L)), in(txt, R.id.tvTime));
        assertEquals(R.drawable.type_other,
                shadowOf(((ImageView) txt.findViewById(R.id.fileIcon)).getDrawable()).getCreatedFromResId());

        row(rv, "a").performClick();
        settle();
        row(rv, "Sub").performClick();
        settle();
        assertEquals(Arrays.asList("v.mp4"), column(rv, R.id.fileName));
        // The crumbs start with the storage root's label and add one crumb per folder entered.
        assertEquals(Arrays.asList("手机内存", "a", "Sub"), column(crumbs, R.id.title_Name));
        // Tapping the root crumb drops every later crumb and lists the root again.
        row(crumbs, "手机内存").performClick();
        settle();
        assertEquals(Arrays.asList("手机内存"), column(crumbs, R.id.title_Name));
        assertEquals(Arrays.asList("a", "Z", "B.txt"), column(rv, R.id.fileName));

        row(rv, "a").performClick();
        settle();
        // Back in a subfolder goes up one level instead of leaving.
        pressBack(activity);
        assertEquals(Arrays.asList("手机内存"), column(crumbs, R.id.title_Name));
        assertEquals(Arrays.asList("a", "Z", "B.txt"), column(rv, R.id.fileName));
        // At the root, the first Back only toasts and the second finishes the activity.
        pressBack(activity);
        assertEquals("再按一次返回键退出", toast());
        assertFalse(activity.isFinishing());
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pathRowBuildsCrumbsAndCutsAtTappedOne() throws Exception {
        File b = new File(root, "A/B");
        file(b, "x.txt", "x");
        file(new File(b, "C"), "v.mp4", "v");
        MainActivity activity = start(true);
        RecyclerView rv = list(activity, R.id.recycleView);
        RecyclerView crumbs = list(activity, R.id.title_recycler_view);
        // Posting a MessageEvent with a file's path opens that file's folder and builds one crumb
        // per level from the root.
        EventBus.getDefault().post(new MessageEvent(new File(b, "C/v.mp4").getPath()));
        settle();
        assertEquals(Arrays.asList("手机内存", "A", "B", "C"), column(crumbs, R.id.title_Name));
        TitleAdapter titles = (TitleAdapter) crumbs.getAdapter();
        // These are the crumb paths relative to root: the root itself, then one more segment each.
        String[] dirs = {"", "A", "A/B", "A/B/C"};
        for (int i = 0; i < dirs.length; i++) {
            // Comparing File objects makes separator differences, such as a trailing slash,
            // irrelevant.
            assertEquals(new File(root, dirs[i]), new File(titles.getItem(i).getPath()));
        }
        // Tapping B cuts the crumbs after it and lists B, with folder C before x.txt.
        row(crumbs, "B").performClick();
        settle();
        assertEquals(Arrays.asList("手机内存", "A", "B"), column(crumbs, R.id.title_Name));
        assertEquals(Arrays.asList("C", "x.txt"), column(rv, R.id.fileName));
        pressBack(activity);
        // Back from B lists A, which holds only B.
        assertEquals(Arrays.asList("B"), column(rv, R.id.fileName));
    }

    @Test
    public void emptyFolderShowsEmptyView() throws Exception {
        new File(root, "E").mkdirs();
        MainActivity activity = start(true);
        View empty = activity.findViewById(R.id.tvEmpty);
        // The empty view stays hidden while the root has entries.
        assertEquals(View.GONE, empty.getVisibility());
        row(list(activity, R.id.recycleView), "E").performClick();
        // The main thread is busy past the wait animation's 400 ms while the listing finishes.
        Thread.sleep(500);
        settle();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lottieView).getVisibility());
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        // Switching to the settings tab hides the empty view, and returning home shows it again.
        nav.setSelectedItemId(R.id.navigation_setting);
        assertEquals(View.GONE, empty.getVisibility());
        nav.setSelectedItemId(R.id.navigation_home);
        assertEquals(View.VISIBLE, empty.getVisibility());
        pressBack(activity);
        // Going Back to the non-empty root hides it.
        assertEquals(View.GONE, empty.getVisibility());
    }
}
