/*
 * Exercises SearchActivity as Home opens it. MainActivity starts it with an intent extra telling
 * where the search came from, and open builds it from that intent, keeping the activity in search
 * and the controller in ctl for later lifecycle calls. Video rows come from MediaStoreProvider.
 * The folder-group list searchRecycle and the video grid rvVideos swap visibility as a group is
 * tapped, a keyword is searched or Back is pressed. groups reads each group row's name and count
 * into a map.
 */
package com.zenvoria.diyibo;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvoria.diyibo.activitys.MyPlayActivity;
import com.zenvoria.diyibo.activitys.SearchActivity;
import com.zenvoria.diyibo.bean.FileBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: video search from Home: groups, grid, keyword search, player, Home jump, Back. */
public class SearchTest extends AppTestBase {
    /**
     * Set by open and read by every helper, so open must run before any of them.
     */
    private SearchActivity search;
    private ActivityController<SearchActivity> ctl;

    @Test
    public void searchBoxGroupsGridPlayAndJumpHome() throws Exception {
        File a = file(new File(root, "Movies"), "a.mp4", "v");
        File b = file(new File(root, "DCIM"), "b.mp4", "v");
        MediaStoreProvider.register();
        // Rows are path, title, folder, size in bytes and duration in ms; 1536 bytes and 3725000
        // ms show later as "01:02:05-1.50KB", since 1536/1024 = 1.50 KB and 3725 s = 1 h 2 min 5
        // s.
        MediaStoreProvider.videos.add(new Object[]{a.getPath(), "a", "Movies", 1536L, 3725000L});
        MediaStoreProvider.videos.add(new Object[]{b.getPath(), "b", "DCIM", 10L, 5000L});
        MainActivity main = start(true);
        main.findViewById(R.id.etHome).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The search box passes 1, and the search screen then opens with focus on etSearch.
        assertEquals(1, intent.getIntExtra("key_to_search_activity", 0));
        open(intent);
        assertTrue(search.findViewById(R.id.etSearch).hasFocus());
        // One group per folder, plus the all-videos group counting 2.
        assertEquals(Map.of("Movies", "1", "DCIM", "1", " 全部视频", "2"), groups());
        longPress(row(list(R.id.searchRecycle), "DCIM"));
        // A long press on a group opens no grid.
        assertEquals(View.GONE, list(R.id.rvVideos).getVisibility());
        pressBack(search);
        ((EditText) search.findViewById(R.id.etSearch)).setText("b.mp4");
        // The bar button runs the typed search; tapping a result starts an intent carrying the
        // result list in a bundle.
        search.findViewById(R.id.llBarRight).performClick();
        row(list(R.id.rvVideos), "b").performClick();
        List<FileBean> videos = (List<FileBean>) shadowOf(search).getNextStartedActivity()
                .getBundleExtra("key_current_url_bundle").getSerializable("key_current_url_list");
        assertEquals("b.mp4", videos.get(0).getName());
        pressBack(search);
        tapGroup("Movies");
        assertEquals(Arrays.asList("a", "01:02:05-1.50KB"), Arrays.asList(grid("a", R.id.tvVideoName), grid("a", R.id.text_duration)));
        pressBack(search);
        // Back from the grid brings the group list back.
        assertEquals(View.VISIBLE, search.findViewById(R.id.searchRecycle).getVisibility());
        tapGroup("DCIM");
        row(list(R.id.rvVideos), "b").performClick();
        Intent play = shadowOf(search).getNextStartedActivity();
        assertEquals(MyPlayActivity.class.getName(), play.getComponent().getClassName());
        // The player gets the path and title of the tapped video.
        assertEquals(b.getPath(), play.getStringExtra("key_current_url"));
        assertEquals("b", play.getStringExtra("key_current_url_name"));
        // Back from the player: the row its transition hid shows again.
        ctl.pause().stop().restart().start().resume();
        // A long press on a video row starts nothing; its menu's "跳转地址路径" finishes search and
        // shows the file's folder in main.
        longPress(row(list(R.id.rvVideos), "b"));
        assertNull(shadowOf(search).getNextStartedActivity());
        click(search, "跳转地址路径");
        assertTrue(search.isFinishing());
        assertTrue(shows(main, "b.mp4"));
    }

    @Test
    public void menuGroupsByFolderAndKeywordRules() throws Exception {
        MediaStoreProvider.register();
        MediaStoreProvider.videos.add(new Object[]{root + "/Camera/c.mp4", "c", "Camera", 1L, 1000L});
        // This row has a null folder; the expected map below has no group for it, counts Camera as
        // 2 and counts 3 in all.
        MediaStoreProvider.videos.add(new Object[]{root + "/x/n.mp4", "n", null, 1L, 1000L});
        MediaStoreProvider.videos.add(new Object[]{root + "/Movies/m.mp4", "Big", "Movies", 1L, 1000L});
        MainActivity main = start(true);
        main.findViewById(R.id.llBarRight).performClick();
        // The bar menu's "查看全部" only toasts; "仅查看视频" opens search with extra 2, which leaves
        // etSearch unfocused.
        click(main, "查看全部");
        assertEquals("显示全部", toast());
        main.findViewById(R.id.llBarRight).performClick();
        click(main, "仅查看视频");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("key_to_search_activity", 0));
        open(intent);
        assertFalse(search.findViewById(R.id.etSearch).hasFocus());
        assertEquals(Map.of("Camera", "2", "Movies", "1", " 全部视频", "3"), groups());
        EditText et = search.findViewById(R.id.etSearch);
        // Spaces only are refused with a toast.
        et.setText("  ");
        search.findViewById(R.id.llBarRight).performClick();
        assertEquals("请输入视频文件名称关键字", toast());
        et.setText("Movies");
        // "Movies" finds the video titled Big, whose folder and path carry the word; the IME
        // search action works like the bar button.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals("Big", grid("Big", R.id.tvVideoName));
        assertEquals(1, list(R.id.rvVideos).getAdapter().getItemCount());
        assertEquals(View.GONE, search.findViewById(R.id.searchRecycle).getVisibility());
        View empty = search.findViewById(R.id.llEmpty);
        assertEquals(View.GONE, empty.getVisibility());
        et.setText("zzz");
        search.findViewById(R.id.llBarRight).performClick();
        settle();
        // No match shows llEmpty and leaves the grid empty.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, list(R.id.rvVideos).getAdapter().getItemCount());
        // The first Back resets to the group list without finishing the activity; the second one
        // finishes it.
        pressBack(search);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.searchRecycle).getVisibility());
        assertFalse(search.isFinishing());
        pressBack(search);
        assertTrue(search.isFinishing());
        // With no rows the load reports "搜索失败", and a later search then toasts "暂无视频".
        MediaStoreProvider.videos.clear();
        open(intent);
        waitFor(() -> "搜索失败".equals(toast()));
        et = search.findViewById(R.id.etSearch);
        et.setText("c");
        search.findViewById(R.id.llBarRight).performClick();
        assertEquals("暂无视频", toast());
    }

    private void open(Intent intent) {
        search = (ctl = Robolectric.buildActivity(SearchActivity.class, intent).setup()).get();
        // Waits for groups only when rows exist, since an empty provider never fills the list.
        if (!MediaStoreProvider.videos.isEmpty()) waitFor(() -> list(R.id.searchRecycle).getAdapter().getItemCount() > 0);
        settle();
    }

    private RecyclerView list(int id) {
        return search.findViewById(id);
    }

    private Map<String, String> groups() {
        RecyclerView rv = list(R.id.searchRecycle);
        row(rv, "\n");
        Map<String, String> out = new HashMap<>();
        // Reads only the rows currently attached to the list.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View r = rv.getChildAt(i);
            out.put(((TextView) r.findViewById(R.id.text1)).getText().toString(),
                    ((TextView) r.findViewById(R.id.text2)).getText().toString());
        }
        return out;
    }

    private void tapGroup(String name) {
        row(list(R.id.searchRecycle), name).performClick();
        settle();
        // A tapped group must show the grid.
        assertEquals(View.VISIBLE, list(R.id.rvVideos).getVisibility());
    }

    private String grid(String title, int id) {
        // Text of one view inside the grid cell whose row matches title.
        return ((TextView) row(list(R.id.rvVideos), title).findViewById(id)).getText().toString();
    }
}
