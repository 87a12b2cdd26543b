/*
 * Follows the app's own routes into the video player and the media screen. Settings are stored in
 * MMKV or picked on the Settings tab, and a file row or a document pick starts an activity. open
 * takes that started intent, checks its target class and builds the activity from it in
 * Robolectric. info joins every text on a screen so that the player's status block can be checked
 * as one string.
 */
package com.zenvoria.diyibo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tencent.mmkv.MMKV;
import com.zenvoria.diyibo.activitys.MyPlayActivity;
import com.zenvoria.diyibo.activitys.PlayActivity;
import com.zenvoria.diyibo.activitys.ScrollingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8 and 9: the video player and the media screen, opened the way Home and Settings open them. */
public class PlayerTest extends AppTestBase {

    private static String info(Activity a) {
        StringBuilder s = new StringBuilder();
        // Each text is followed by '|', so a title and the next text read as "a.mp4|地址: ..." in
        // the checks below.
        for (TextView t : texts(a)) s.append(t.getText()).append('|');
        return s.toString();
    }

    private static Activity open(Activity from, Class<? extends Activity> type) {
        // Consumes the next started intent, so intents must be opened in the order they were
        // started or the class check fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void homeVideoPlaysWithListSpeedAndSavedSettings() throws Exception {
        File dir = new File(root, "Movies");
        File a = file(dir, "a.mp4", "x");
        File b = file(dir, "b.mp4", "y");
        file(dir, "n.txt", "z");
        // Stored speed index 2 shows as 1.4, core choice 2 as SystemPlayerManager, and hardware
        // decoding as on.
        MMKV.defaultMMKV().encode("key_play_speed", 2);
        MMKV.defaultMMKV().encode("key_hardware", true);
        MMKV.defaultMMKV().encode("key_show_core_select", 2);
        MainActivity home = start(true);
        BottomNavigationView nav = home.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_setting);
        home.findViewById(R.id.itemPlayFull).performClick();
        // Picking 16:9 here is what the player later reports as "画面: 1".
        click(home, "16:9");
        home.findViewById(R.id.itemTest).performClick();
        // Consumes the test screen's intent so that the next open sees the player's.
        open(home, PlayActivity.class);
        nav.setSelectedItemId(R.id.navigation_home);
        RecyclerView list = home.findViewById(R.id.recycleView);
        row(list, "Movies").performClick();
        settle();
        row(list, "a.mp4").performClick();
        Activity player = open(home, MyPlayActivity.class);
        String info = info(player);
        // The status block is one text with newline-separated lines, matched as a whole.
        assertTrue(info, info.contains("a.mp4|地址: " + a) && info.contains("速度: 1.4\n内核: SystemPlayerManager\n画面: 1\n硬解: 开\n状态: 播放中"));
        assertTrue(shows(player, "1.4x"));
        click(player, "选集");
        // The episode list holds only the folder's videos, not n.txt.
        assertFalse(shows(player, "n.txt"));
        click(player, "b.mp4");
        assertTrue(info(player).contains("b.mp4|地址: " + b));
        player.findViewById(R.id.btnSpeed).performClick();
        click(player, "2.0x");
        assertTrue(info(player).contains("速度: 2.0\n"));
        // After the change the speed label shows only the new choice.
        assertTrue(shows(player, "2.0x") && !shows(player, "1.4x"));
    }

    @Test
    public void mediaScreenPlaysMusicAndPickedVideo() throws Exception {
        File song = file(root, "s.mp3", "x");
        MediaStoreProvider.register();
        // Rows are path, title, folder, size in bytes and duration in ms.
        MediaStoreProvider.videos.add(new Object[]{root + "/v.mp4", "v", "0", 1L, 1000L});
        MainActivity home = start(true);
        // Tapping an mp3 row opens ScrollingActivity with the file's path.
        row(home.findViewById(R.id.recycleView), "s.mp3").performClick();
        Activity music = open(home, ScrollingActivity.class);
        assertTrue(shows(music, "s.mp3") && info(music).contains("地址: " + song + "\n"));
        click(home, "选择视频");
        Intent pick = shadowOf(home).getNextStartedActivity();
        // The pick button starts an ACTION_OPEN_DOCUMENT request, whose result is fed back with
        // receiveResult.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        Uri doc = Uri.parse("content://com.android.providers.media.documents/document/video%3A1");
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(doc));
        settle();
        Activity video = open(home, ScrollingActivity.class);
        // For a media document the screen titles the video by its document id, "video:1", and
        // shows the uri as its address.
        assertTrue(shows(video, "video:1") && info(video).contains("地址: " + doc + "\n"));
        click(home, "选择视频");
        doc = Uri.parse("content://com.android.providers.downloads.documents/document/1");
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(doc));
        settle();
        // A downloads document is also shown with its uri as the address.
        assertTrue(info(open(home, ScrollingActivity.class)).contains("地址: " + doc + "\n"));
    }
}
