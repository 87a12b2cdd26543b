/*
 * Works the Settings tab of MainActivity. settings starts the activity and selects the tab, and
 * tap clicks an item and then picks an entry from the popup it opens. Results are read back from
 * PlayerFactory, GSYVideoType, MMKV, item titles and started intents. The first test restarts the
 * activity to show that choices are stored and reapplied; the second walks the core labels, the
 * hardware switch and the share and feedback links.
 */
package com.zenvoria.diyibo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.tencent.mmkv.MMKV;
import com.zenvoria.diyibo.activitys.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: the Settings tab; its choices apply and are kept across a restart. */
public class SettingsTest extends AppTestBase {

    private MainActivity settings() {
        MainActivity a = start(true);
        ((BottomNavigationView) a.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_setting);
        return a;
    }

    private static void tap(Activity a, int id, String pick) {
        a.findViewById(id).performClick();
        // Settling between the click and the pick lets the popup appear; a null pick only opens
        // it.
        settle();
        if (pick != null) click(a, pick);
    }

    private static String title(Activity a, int id) {
        return ((TextView) a.findViewById(id).findViewById(R.id.tvItemTitle)).getText().toString();
    }

    private static CompoundButton hw(Activity a) {
        return a.findViewById(R.id.itemHardware).findViewById(R.id.switchItem);
    }

    private static Class<?> core() {
        // Class of the play manager currently set in the player library's global factory.
        return PlayerFactory.getPlayManager().getClass();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void choicesApplyAndAreKept() {
        MainActivity a = settings();
        // Exo2 is the core before any choice is made.
        assertEquals(Exo2PlayerManager.class, core());
        // Native graphics decode the library's switch track as a device does: a nine-patch only when
        // aapt built it as one, else a bitmap showing its guide pixels.
        assertTrue(((SwitchCompat) hw(a)).getTrackDrawable() instanceof NinePatchDrawable);
        tap(a, R.id.itemChanceCore, "系统 内核");
        hw(a).performClick();
        tap(a, R.id.itemSpeed, "1.4x");
        tap(a, R.id.itemPlayFull, "16:9");
        // 16:9 sets show type 1 at once and toasts its label.
        assertEquals(1, GSYVideoType.getShowType());
        assertEquals("16:9", toast());
        // Resetting the library's global state before the restart means the checks below pass only
        // if starting reapplies the stored choices.
        PlayerFactory.setPlayManager(IjkPlayerManager.class);
        GSYVideoType.setShowType(0);
        a = settings();
        assertEquals(SystemPlayerManager.class, core());
        assertEquals(1, GSYVideoType.getShowType());
        assertEquals("系统 内核", title(a, R.id.itemChanceCore));
        assertEquals("播放速度 当前 1.4x", title(a, R.id.itemSpeed));
        assertTrue(hw(a).isChecked());
        tap(a, R.id.itemPlayFull, null);
        // The reopened picture popup marks the stored 16:9 entry in 0xFF2196F3.
        assertEquals(0xFF2196F3, text(a, "16:9").getCurrentTextColor());
        pressBack(a);
        tap(a, R.id.itemAboutUs, null);
        assertTrue(shows(a, "版本 1.0"));
        pressBack(a);
        tap(a, R.id.itemPrivate, null);
        // The privacy item opens WebViewActivity.
        assertEquals(WebViewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void coreMappingSwitchFlipsAndOutsideLinks() {
        MainActivity a = settings();
        tap(a, R.id.itemChanceCore, "系统 内核");
        // Each core entry maps to a manager class and a shorter title.
        tap(a, R.id.itemChanceCore, "IJK 内核(适合大部分手机和平板)");
        assertEquals(IjkPlayerManager.class, core());
        assertEquals("IJK 内核", title(a, R.id.itemChanceCore));
        tap(a, R.id.itemChanceCore, "EXO内核(适合小米平板5)");
        assertEquals(Exo2PlayerManager.class, core());
        assertEquals("EXO 内核", title(a, R.id.itemChanceCore));
        CompoundButton sw = hw(a);
        // Each flip writes key_hardware and the switch state together.
        sw.performClick();
        assertTrue(MMKV.defaultMMKV().decodeBool("key_hardware") && sw.isChecked());
        sw.performClick();
        assertFalse(MMKV.defaultMMKV().decodeBool("key_hardware") || sw.isChecked());

        tap(a, R.id.itemShare, null);
        // While nothing resolves the store intent, share falls back to a web page link.
        assertEquals("https://a.app.qq.com/o/simple.jsp?pkgname=com.dk.collage", shadowOf(a).getNextStartedActivity().getDataString());
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "com.tencent.android.qqdownloader";
        market.activityInfo.name = "Market";
        // Registering a ResolveInfo for the store intent makes share start it aimed at that store
        // package.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zenvoria.diyibo")), market);
        tap(a, R.id.itemShare, null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("market://details?id=com.zenvoria.diyibo", next.getDataString());
        assertEquals("com.tencent.android.qqdownloader", next.getComponent().getPackageName());

        tap(a, R.id.itemSuggest, null);
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        // Feedback first starts an intent with a custom scheme; once checkActivities(true) makes
        // Robolectric throw ActivityNotFoundException for unresolved intents, the app shows a
        // toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(a, R.id.itemSuggest, null);
        assertEquals("未安装手机QQ或安装的版本不支持", toast());
    }
}
