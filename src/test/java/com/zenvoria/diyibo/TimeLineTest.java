/*
 * Robolectric tests of the Timeline tab: folders and files opened on Home become MMKV history,
 * which the tab lists newest first, expands into a details panel, deletes through the long-press
 * menu and uses to send Home back to a recorded folder. The helpers all read the activity field,
 * so each test sets it from start(true) before calling any of them, and every tap or tab switch is
 * followed by settle() before the next check.
 */
package com.zenvoria.diyibo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenvoria.diyibo.bean.FileBean;
import com.zenvoria.diyibo.utils.MMKVUtils;

import org.junit.Test;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Job 6: the Timeline tab shows, expands, deletes and jumps from the history Home writes. */
public class TimeLineTest extends AppTestBase {
    private MainActivity activity;

    @Test
    public void historyShowsDetailsAndTapJumpsToFolder() throws Exception {
        File song = file(new File(root, "A"), "s.mp3", "abc");
        activity = start(true);
        open("A", "s.mp3");
        // Index 1 is s.mp3 because getTimeLineData keeps records oldest first: opening A then
        // s.mp3 stores A at 0 and s.mp3 at 1.
        long opened = Long.parseLong(MMKVUtils.getTimeLineData().get(1).getClickTime());
        pressBack(activity);
        tab(R.id.navigation_time_line);
        // The tab shows the reverse of the stored order, so the newest record, s.mp3, comes first.
        assertEquals(Arrays.asList("s.mp3", "A"), col(R.id.id_recyclerview, R.id.item_user_concern_title));
        View r = row(list(R.id.id_recyclerview), "s.mp3");
        // The pattern has two spaces between date and time and stops at minutes, so the expected
        // text matches even though seconds pass between opening and checking.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
        String when = f.format(new Date(opened));
        assertEquals(when, ((TextView) r.findViewById(R.id.item_user_concern_desc)).getText().toString());
        View more = r.findViewById(R.id.item_user_concern_link_layout);
        assertEquals(View.GONE, more.getVisibility());
        r.findViewById(R.id.item_user_concern_follow_btn).performClick();
        assertEquals(View.VISIBLE, more.getVisibility());
        // 3B is the byte size of the file's content "abc".
        assertEquals("上次观看时间: " + when + "\n文件所在路径: " + song.getPath() + "\n文件创建时间: "
                        + f.format(new Date(song.lastModified())) + "\n文件空间大小: 3B",
                ((TextView) r.findViewById(R.id.item_user_concern_link_text)).getText().toString());
        // The open row's arrow points the other way than a closed row's, also once rows are re-bound.
        list(R.id.id_recyclerview).getAdapter().notifyDataSetChanged();
        // The row is fetched again because rebinding can attach a different view to s.mp3.
        r = row(list(R.id.id_recyclerview), "s.mp3");
        assertEquals(0f, r.findViewById(R.id.item_user_concern_follow_btn).getRotation(), 0f);
        assertEquals(180f, row(list(R.id.id_recyclerview), "A").findViewById(R.id.item_user_concern_follow_btn).getRotation(), 0f);
        // A tap on the row body, not on the arrow, switches to Home opened in the file's folder.
        r.performClick();
        settle();
        assertHomeAt("A", "s.mp3");
    }

    @Test
    public void emptyThenNewestFirstToggleDeleteKeptAndMenuJump() throws Exception {
        file(new File(root, "A/B"), "x.txt", "x");
        file(new File(root, "A"), "s.mp3", "abc");
        activity = start(true);
        tab(R.id.navigation_time_line);
        // With no history yet the empty view shows; the same view is checked again once records
        // exist.
        View empty = activity.findViewById(R.id.tvEmpty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        tab(R.id.navigation_home);
        open("A", "s.mp3", "B");
        tab(R.id.navigation_time_line);
        assertEquals(View.GONE, empty.getVisibility());
        // B, opened last, heads the list.
        assertEquals(Arrays.asList("B", "s.mp3", "A"), col(R.id.id_recyclerview, R.id.item_user_concern_title));
        View more = row(list(R.id.id_recyclerview), "s.mp3").findViewById(R.id.item_user_concern_link_layout);
        // The 查看详情 menu item toggles the same panel as the arrow: the first use opens it, the
        // second closes it.
        menu("s.mp3", "查看详情");
        assertEquals(View.VISIBLE, more.getVisibility());
        menu("s.mp3", "查看详情");
        assertEquals(View.GONE, more.getVisibility());
        menu("B", "删除记录");
        assertEquals(Arrays.asList("s.mp3", "A"), col(R.id.id_recyclerview, R.id.item_user_concern_title));
        tab(R.id.navigation_setting);
        // Leaving the tab and coming back rebuilds the list, so the deletion must also have
        // reached storage.
        tab(R.id.navigation_time_line);
        assertEquals(Arrays.asList("s.mp3", "A"), col(R.id.id_recyclerview, R.id.item_user_concern_title));
        List<String> kept = new ArrayList<>();
        for (FileBean b : MMKVUtils.getTimeLineData()) kept.add(b.getName());
        // Storage still holds oldest first, A before s.mp3, with only B removed.
        assertEquals(Arrays.asList("A", "s.mp3"), kept);
        menu("A", "跳转地址路径");
        assertHomeAt("A", "B");
    }

    /**
     * Only the first row of Home's file list is compared, so other entries in the folder do not
     * affect the result.
     */
    private void assertHomeAt(String folder, String child) {
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        assertEquals(R.id.navigation_home, nav.getSelectedItemId());
        assertEquals(Arrays.asList("手机内存", folder), col(R.id.title_recycler_view, R.id.title_Name));
        assertEquals(child, col(R.id.recycleView, R.id.fileName).get(0));
    }

    /**
     * Taps each named Home row in turn, settling after each so the next lookup sees the list the
     * previous tap left behind.
     */
    private void open(String... names) {
        for (String n : names) {
            row(list(R.id.recycleView), n).performClick();
            settle();
        }
    }

    /**
     * Long-presses a Timeline row, settles so the popup is up, then taps the menu entry with the
     * given text.
     */
    private void menu(String name, String item) {
        row(list(R.id.id_recyclerview), name).performLongClick();
        settle();
        click(activity, item);
    }

    private void tab(int id) {
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(id);
        settle();
    }

    private RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    /**
     * Only the children the RecyclerView has attached are read, in child order, so rows outside
     * the laid-out area are left out.
     */
    private List<String> col(int listId, int textId) {
        RecyclerView rv = list(listId);
        row(rv, "\n");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return out;
    }
}
