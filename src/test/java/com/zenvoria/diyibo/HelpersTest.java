/*
 * Tests of the small helpers: 7z command strings and date formatting, then MMKV storage of
 * collection slots, string arrays, timeline and collection lists. They also cover the app-market
 * and player jumps and StepAdapter's timeline steps. Each test runs against the MMKV store and the
 * Robolectric activity that AppTestBase provides. FileBean values come from bean, and all share
 * the same click time T.
 */
package com.zenvoria.diyibo;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.zenvoria.diyibo.activitys.MyPlayActivity;
import com.zenvoria.diyibo.adapters.StepAdapter;
import com.zenvoria.diyibo.bean.FileBean;
import com.zenvoria.diyibo.interfaces.IOnClickTimeLine;
import com.zenvoria.diyibo.utils.Command;
import com.zenvoria.diyibo.utils.JumpUtils;
import com.zenvoria.diyibo.utils.MMKVUtils;
import com.zenvoria.diyibo.utils.MarketUtils;
import com.zenvoria.diyibo.utils.Util;

import org.junit.Test;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import moe.feng.common.stepperview.VerticalStepperItemView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: helpers for callers. */
public class HelpersTest extends AppTestBase {
    /**
     * GregorianCalendar months are zero-based, so 0 is January. Every expected date text below is
     * this instant formatted in the default time zone.
     */
    private static final long T = new GregorianCalendar(2024, 0, 5, 8, 30).getTimeInMillis();

    private static FileBean bean(String name) {
        FileBean b = new FileBean();
        b.setName(name);
        // Paths are /s/ plus the name, and the step views are checked against them.
        b.setPath("/s/" + name);
        b.setClickTime(String.valueOf(T));
        return b;
    }

    @Test
    public void commandLinesAndDateFormats() {
        // Paths are single-quoted, and an embedded quote is written as '\'' to close the quote,
        // escape it and reopen. -o is joined to the output folder.
        assertEquals("7z x '/s/it'\\''s.zip' '-o/s/o' -aoa", Command.getExtractCmd("/s/it's.zip", "/s/o"));
        assertEquals("7z a -tzip '/s/d.zip' '/s/d'", Command.getCompressCmd("/s/d", "/s/d.zip", "zip"));
        // Millis are accepted as a long or as a numeric string. getDateFormat puts two spaces
        // between date and time, while dateToString uses dots and one space.
        assertEquals("2024-01-05  08:30", Util.getDateFormat(T));
        assertEquals("2024-01-05  08:30", Util.getDateFormat(String.valueOf(T)));
        assertEquals("2024.01.05 08:30", Util.dateToString(T));
    }

    @Test
    public void mmkvSlotsArraysAndLists() {
        MMKV kv = MMKV.defaultMMKV();
        FileBean a = bean("a");
        a.setCollectionKey("key_collection3");
        kv.encode("key_collection3", new Gson().toJson(a));
        kv.encode("key_collection50", new Gson().toJson(bean("b")));
        // Two filled slots are found. Slot 1 then holds b, with its collectionKey rewritten to
        // key_collection1, and slots 3 and 50 are emptied.
        ArrayList<FileBean> slots = MMKVUtils.getAllCollection();
        assertEquals(2, slots.size());
        assertTrue(kv.decodeString("key_collection1").contains("\"collectionKey\":\"key_collection1\""));
        assertEquals("b", new Gson().fromJson(kv.decodeString("key_collection1"), FileBean.class).getName());
        // Concatenating both values checks that each decodes to an empty string.
        assertEquals("", kv.decodeString("key_collection3") + kv.decodeString("key_collection50"));

        List<String> names = new ArrayList<>();
        for (int i = 0; i < 21; i++) names.add("n" + i);
        // Twenty-one names stored under k read back as 20 starting at n1, so the first entry, n0,
        // is dropped once the cap is passed.
        MMKVUtils.setArray(null, names, "k");
        ArrayList<String> back = MMKVUtils.getArray2(null, "k", "");
        assertEquals(20, back.size());
        assertEquals("n1", back.get(0));
        assertEquals(back, MMKVUtils.getArray(null, "k", ""));
        // Storing an empty list leaves nothing to read back under k.
        MMKVUtils.setArray(null, new ArrayList<>(), "k");
        assertTrue(MMKVUtils.getArray2(null, "k", "").isEmpty());

        // Both lists read as empty before anything is stored.
        assertTrue(MMKVUtils.getTimeLineData().isEmpty() && MMKVUtils.getAllCollectionList().isEmpty());
        MMKVUtils.setTimeLineData(List.of(bean("x"), bean("y")));
        assertEquals("/s/y", MMKVUtils.getTimeLineData().get(1).getPath());
        assertTrue(MMKVUtils.setCollection(new ArrayList<>(List.of(bean("z")))));
        assertEquals("z", MMKVUtils.getAllCollectionList().get(0).getName());
    }

    @Test
    public void marketAndPlayerJumps() {
        MainActivity activity = start(true);
        MarketUtils.goToAppMarket(activity);
        // With no market app resolvable, the jump opens a web page instead.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://a.app.qq.com/"));
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zenvoria.diyibo"));
        // Two stores answer the market intent; the jump picks the second package and keeps the
        // market URI as its data.
        for (String pkg : new String[]{"com.other.store", "com.tencent.android.qqdownloader"}) {
            ResolveInfo ri = new ResolveInfo();
            ri.activityInfo = new ActivityInfo();
            ri.activityInfo.packageName = pkg;
            ri.activityInfo.name = pkg + ".Main";
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, ri);
        }
        MarketUtils.goToAppMarket(activity);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.android.qqdownloader.Main", next.getComponent().getClassName());
        assertEquals(market.getData(), next.getData());

        Bundle bundle = new Bundle();
        bundle.putString("key_current_url", "/s/v.mp4");
        bundle.putString("key_current_url_name", "v.mp4");
        bundle.putSerializable("key_current_url_list", new ArrayList<>(List.of(bean("v.mp4"))));
        // The bundle's url and name become top-level extras, the whole bundle is passed as
        // key_current_url_bundle, and TRANSITION is set true.
        JumpUtils.goToMyVideoPlayer(activity, activity.findViewById(R.id.nav_view), bundle);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/s/v.mp4", next.getStringExtra("key_current_url"));
        assertEquals("v.mp4", next.getStringExtra("key_current_url_name"));
        assertTrue(next.getBooleanExtra("TRANSITION", false));
        assertEquals(1, ((ArrayList<?>) next.getBundleExtra("key_current_url_bundle")
                .getSerializable("key_current_url_list")).size());
    }

    @Test
    public void stepAdapterFeedsStepsAndReportsClicks() {
        MainActivity activity = start(true);
        // Each bean is one step: its title is the bean's name and its summary is the bean's click
        // time, formatted.
        StepAdapter adapter = new StepAdapter(List.of(bean("a"), bean("b")));
        assertEquals(2, adapter.size());
        assertEquals("b", adapter.getTitle(1));
        assertEquals("2024-01-05  08:30", adapter.getSummary(1));
        StringBuilder calls = new StringBuilder();
        adapter.setOnClickTimeLineListen(new IOnClickTimeLine() {
            public void onItemClick(int index) {
                calls.append("item").append(index);
            }

            public void nextStep() {
                calls.append(" next");
            }

            public void prevStep() {
                calls.append(" prev");
            }
        });
        // Each step view shows the bean's path and time, and its three click targets report to the
        // listener.
        for (int i = 0; i < 2; i++) {
            View v = adapter.onCreateCustomView(i, activity, new VerticalStepperItemView(activity));
            assertEquals("/s/" + adapter.getTitle(i), ((TextView) v.findViewById(R.id.tvPath)).getText().toString());
            assertEquals("2024-01-05  08:30", ((TextView) v.findViewById(R.id.tvTime)).getText().toString());
            v.findViewById(R.id.llStepItem).performClick();
            v.findViewById(R.id.button_next).performClick();
            v.findViewById(R.id.button_prev).performClick();
        }
        // Step 0 reports its item and next clicks but not prev, while step 1 reports all three.
        assertEquals("item0 nextitem1 next prev", calls.toString());
    }
}
