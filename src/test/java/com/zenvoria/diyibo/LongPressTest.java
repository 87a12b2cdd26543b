/*
 * Drives the long-press menu of file rows through MainActivity in Robolectric. menu long-presses a
 * row found by its text, in either the folder list or the pinned list, waits for the UI to settle
 * and taps a menu entry. popup and input then reach into the newest window on the decor view to
 * read or fill the dialog that entry opens. Each test checks the result both on disk under root
 * and in the relisted rows, and the pin test restarts the activity to show that pins outlive it.
 */
package com.zenvoria.diyibo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the long-press menu on a row of the list or the pinned row. */
public class LongPressTest extends AppTestBase {

    /**
     * Long-presses first and settles so the menu window is attached before the entry is tapped;
     * the entry text is passed exactly as each test writes it, spaces included.
     */
    private static void menu(Activity a, int list, String name, String item) {
        row(a.findViewById(list), name).performLongClick();
        settle();
        click(a, item);
    }

    /**
     * Rows of the list of the folder currently shown.
     */
    private static View listRow(Activity a, String name) {
        return row(a.findViewById(R.id.recycleView), name);
    }

    /**
     * Rows of the pinned list; the tests treat a null result as the name not being pinned.
     */
    private static View pinned(Activity a, String name) {
        return row(a.findViewById(R.id.rvCollections), name);
    }

    /** The views of the topmost popup. */
    private static List<View> popup(Activity a) {
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        List<View> out = new ArrayList<>(Arrays.asList(decor.getChildAt(decor.getChildCount() - 1)));
        // Breadth-first walk: children are appended to the same list that is being iterated, so
        // the index loop reaches every descendant, and the result starts with the popup root
        // itself.
        for (int i = 0; i < out.size(); i++) {
            if (out.get(i) instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) out.get(i);
                for (int j = 0; j < g.getChildCount(); j++) out.add(g.getChildAt(j));
            }
        }
        return out;
    }

    private static void input(Activity a, String text) {
        // Fills every EditText in the popup, then taps "确定" to submit; if the popup has no
        // EditText, only the tap happens.
        for (View v : popup(a)) if (v instanceof EditText) ((EditText) v).setText(text);
        click(a, "确定");
    }

    private static String read(File f) throws Exception {
        // Decodes with the platform default charset, which is enough for the short ASCII contents
        // compared here.
        return new String(Files.readAllBytes(f.toPath()));
    }

    @Test
    public void pinIsKeptAcrossRestartsAndUnpinRemovesIt() throws Exception {
        // a.txt sits inside subfolder d, so it is pinned from a non-root listing and later seen
        // again from the root.
        file(new File(root, "d"), "a.txt", "x");
        MainActivity activity = start(true);
        // Opens d; settle lets the new listing bind before its rows are looked up.
        listRow(activity, "d").performClick();
        settle();
        menu(activity, R.id.recycleView, "a.txt", " 置 顶");
        assertNotNull(pinned(activity, "a.txt"));
        // The list row of a pinned file shows the ivTop marker.
        assertEquals(View.VISIBLE, listRow(activity, "a.txt").findViewById(R.id.ivTop).getVisibility());
        // Back returns to the root listing, while the pinned list still holds a.txt.
        pressBack(activity);
        assertNotNull(listRow(activity, "d"));
        assertNotNull(pinned(activity, "a.txt"));

        // A fresh activity still lists the pin, so it is kept outside the first activity instance.
        MainActivity again = start(true);
        assertNotNull(pinned(again, "a.txt"));
        longPress(pinned(again, "a.txt"));
        // A long press on a pinned row must open the menu and start no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        click(again, "取消置顶");
        assertNull(pinned(again, "a.txt"));
        // Yet another start shows that the unpin was kept as well.
        assertNull(pinned(start(true), "a.txt"));
    }

    @Test
    public void renameFromPinnedRowRelistsTheShownFolder() throws Exception {
        File d = new File(root, "d");
        file(d, "a.txt", "x");
        file(d, "b.txt", "y");
        MainActivity activity = start(true);
        listRow(activity, "d").performClick();
        settle();
        // Both files are pinned, so the renamed file is not the only pinned entry.
        menu(activity, R.id.recycleView, "a.txt", " 置 顶");
        menu(activity, R.id.recycleView, "b.txt", " 置 顶");
        pressBack(activity);
        // a.txt is the pinned row's second entry; the root lists one row.
        menu(activity, R.id.rvCollections, "a.txt", "  重命名");
        // Renaming through the pinned row moves the file inside d and keeps its content.
        input(activity, "c.txt");
        assertEquals("x", read(new File(d, "c.txt")));
        assertNotNull(listRow(activity, "d"));
        // The root shown after Back is relisted rather than replaced by d: it still has exactly
        // one row, d.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.recycleView)).getChildCount());
    }

    @Test
    public void renameDeleteAndDetails() throws Exception {
        File a = file(root, "a.txt", "x");
        File d = new File(root, "d");
        // Files of 2 and 3 bytes give the details popup its "5B" total, and the two of them give
        // its file count.
        file(d, "1.txt", "12");
        file(d, "2.txt", "345");
        // A fixed modification time lets the expected date string be computed the same way below.
        d.setLastModified(1600000000000L);
        MainActivity activity = start(true);
        menu(activity, R.id.recycleView, "a.txt", "重命名");
        input(activity, "b.txt");
        assertFalse(a.exists());
        assertEquals("x", read(new File(root, "b.txt")));
        assertNull(listRow(activity, "a.txt"));
        assertNotNull(listRow(activity, "b.txt"));

        menu(activity, R.id.recycleView, "b.txt", " 删 除");
        // Delete asks for a second confirmation before it removes the file.
        click(activity, "确定");
        assertFalse(new File(root, "b.txt").exists());
        assertNull(listRow(activity, "b.txt"));
        assertTrue(shows(activity, "删除成功:b.txt"));

        menu(activity, R.id.recycleView, "d", " 详 情");
        List<String> shown = new ArrayList<>();
        // Collects every text in the details popup, so containsAll checks name, date, path, count
        // and size in any order.
        for (View v : popup(activity)) if (v instanceof TextView) shown.add(((TextView) v).getText().toString());
        // The expected pattern has two spaces between date and time and is formatted in the test's
        // default time zone.
        String date = new SimpleDateFormat("yyyy-MM-dd  HH:mm").format(new Date(1600000000000L));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("d", date, d.getPath(), "包含2个文件", "5B")));
    }

    @Test
    public void compressZipsBesideTheFileAndExtractRestoresIt() throws Exception {
        File a = file(root, "a.txt", "hello");
        MainActivity activity = start(true);
        menu(activity, R.id.recycleView, "a.txt", " 压 缩");
        // The archive is listed next to its source, and the source keeps its content.
        assertNotNull(listRow(activity, "a.txt.zip"));
        assertEquals("hello", read(a));
        // Overwriting a.txt means the final check passes only if extraction wrote the zipped
        // content back.
        file(root, "a.txt", "changed");
        menu(activity, R.id.recycleView, "a.txt.zip", " 解 压");
        click(activity, "确定");
        // Extraction completes later, so the test waits for its success toast instead of asserting
        // at once.
        waitFor(() -> "解压成功".equals(toast()));
        assertEquals("hello", read(a));
    }

    @Test
    public void blankRenameNonZipExtractAndZipCompressAreRefused() throws Exception {
        file(root, "a.txt", "x");
        file(root, "z.zip", "z");
        MainActivity activity = start(true);
        menu(activity, R.id.recycleView, "a.txt", "重命名");
        // Two spaces count as a blank name and are refused with a toast.
        input(activity, "  ");
        assertEquals("请输入新名字~", toast());
        menu(activity, R.id.recycleView, "a.txt", " 解 压");
        assertEquals("此文件无法解压", toast());
        // A non-zip file gets a toast and no confirm dialog.
        assertFalse(shows(activity, "确定"));
        menu(activity, R.id.recycleView, "z.zip", " 压 缩");
        assertEquals("此文件已经是压缩包,无法压缩", toast());
        // The sorted listing shows that nothing was renamed, extracted or zipped.
        assertEquals("[a.txt, z.zip]", new TreeSet<>(Arrays.asList(root.list())).toString());
    }
}
