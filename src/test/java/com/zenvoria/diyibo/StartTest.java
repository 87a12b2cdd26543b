/*
 * Robolectric tests of the first start: the three tabs appear, the privacy popup asks for consent,
 * agreeing stores the choice in MMKV and loads Home, and a later start skips the popup, while
 * disagreeing finishes the activity and the policy link starts WebViewActivity.
 */
package com.zenvoria.diyibo;

import android.content.Intent;

import com.tencent.mmkv.MMKV;
import com.zenvoria.diyibo.activitys.WebViewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the start, the tabs and the first-start privacy popup. */
public class StartTest extends AppTestBase {

    @Test
    public void firstStartAsksPrivacyAndRemembersAgree() throws Exception {
        // A file under root lets the check for a.txt show that Home lists files once consent is
        // given.
        file(root, "a.txt", "x");
        MainActivity activity = start(false);
        assertTrue(shows(activity, "首页") && shows(activity, "时间轴") && shows(activity, "设置"));
        assertTrue(shows(activity, "同意"));
        click(activity, "同意");
        // The flag is read with a default of true, so false proves that agreeing wrote it.
        assertFalse(MMKV.defaultMMKV().decodeBool("key_private_dialog", true));
        assertFalse(shows(activity, "同意"));
        assertTrue(shows(activity, "a.txt"));
        MainActivity again = start(false);
        // The second activity must come up without the popup, and its 不同意 button is the sign
        // looked for.
        assertFalse(shows(again, "不同意"));
    }

    @Test
    public void disagreeClosesAndLinkOpensPolicy() {
        MainActivity activity = start(false);
        click(activity, "《隐私政策》");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        click(activity, "不同意");
        assertTrue(activity.isFinishing());
    }
}
