/*
 * Calls MyPopDialog's static popups directly on a started MainActivity and checks what each one
 * shows. topPopup takes the newest window on the decor view, and edit finds its first EditText.
 * Every callback appends to the one list got, so later assertions read fixed indexes and the picks
 * must land in the order the test makes them.
 */
package com.zenvoria.diyibo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvoria.diyibo.bean.FileBean;
import com.zenvoria.diyibo.interfaces.IRightCallBack;
import com.zenvoria.diyibo.ui.pop.MyPopDialog;
import com.zenvoria.diyibo.utils.Util;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 12: MyPopDialog's popups show their content and report the pick to their listener. */
public class PopupsTest extends AppTestBase {

    @Test
    public void txtPopShowsTheFileLoadedInBackground() throws Exception {
        File txt = file(root, "note.txt", "第一行\nsecond");
        MainActivity activity = start(true);
        MyPopDialog.showTXT(activity, txt.getPath());
        assertTrue(shows(activity, "note.txt"));
        // The body is loaded in the background, so only the title is checked at once and the body
        // text is awaited.
        waitFor(() -> shows(activity, "第一行\nsecond"));
    }

    @Test
    public void toastAboutMenuPictureAndDetails() throws Exception {
        MainActivity activity = start(true);
        MyPopDialog.showCustomToast(activity, "已复制到剪贴板");
        assertTrue(shows(activity, "已复制到剪贴板"));
        MyPopDialog.showAboutUs(activity);
        assertEquals("版本 1.0", ((TextView) activity.findViewById(R.id.tvVersion)).getText().toString());
        MyPopDialog.dialog1(activity, activity.findViewById(R.id.nav_view));
        assertTrue(shows(activity, "分享") && shows(activity, "编辑"));
        // Picking "不带icon" toasts "2" and closes the menu.
        click(activity, "不带icon");
        assertEquals("2", toast());
        assertFalse(shows(activity, "分享"));

        File pic = file(root, "a.png", "x");
        MyPopDialog.showPic(activity, new ImageView(activity), pic.getPath());
        // The first child of the picture popup's content must be an ImageView.
        assertTrue(((ViewGroup) topPopup(activity).getChildAt(0)).getChildAt(0) instanceof ImageView);

        File dir = new File(root, "docs");
        file(dir, "a.txt", "abc");
        file(dir, "b.txt", "de");
        FileBean bean = new FileBean();
        bean.setName("docs");
        bean.setPath(dir.getPath());
        // No size is set on the bean, yet "5B" is expected: the 3 and 2 bytes of the files in
        // docs.
        bean.setChildCount(2);
        bean.setLastModified("1700000000000");
        MyPopDialog.showDetail(activity, bean);
        // The date is expected in Util.getDateFormat's form of the same millisecond value.
        for (String s : new String[]{"docs", dir.getPath(), "包含2个文件", "5B", Util.getDateFormat(1700000000000L)}) {
            assertTrue(s, shows(activity, s));
        }
    }

    @Test
    public void confirmInputAndListsReportThePick() throws Exception {
        MainActivity activity = start(true);
        List<String> got = new ArrayList<>();
        MyPopDialog.showZipPop(activity, "a.zip", got::add);
        assertTrue(shows(activity, "确定解压 a.zip?\n文件越大,解压时间越长哦"));
        click(activity, "确定");
        // Confirming the zip popup reports an empty string and closes it.
        assertEquals(List.of(""), got);
        assertFalse(shows(activity, "温馨提示:"));

        File old = file(root, "old.txt", "x");
        FileBean bean = new FileBean();
        bean.setName("old.txt");
        bean.setPath(old.getPath());
        // showReName renames the file on disk as well as passing the new name to the listener.
        MyPopDialog.showReName(activity, bean, got::add);
        assertTrue(shows(activity, "重命名:old.txt"));
        edit(topPopup(activity)).setText("new.txt");
        click(activity, "确定");
        assertEquals("new.txt", got.get(1));
        assertTrue(new File(root, "new.txt").exists() && !old.exists());

        // Each list popup reports a position and a label, concatenated here: 2.0x at position 5
        // gives "52.0x", and the core and picture picks at position 2 give "2系统 内核" and "216:9".
        MyPopDialog.showPlaySpeed(activity, (p, t) -> got.add(p + t), 2);
        assertTrue(shows(activity, "设置播放速度"));
        // With current index 2, the 1.4x entry is drawn in 0xFF2196F3.
        assertEquals(0xFF2196F3, text(activity, "1.4x").getCurrentTextColor());
        click(activity, "2.0x");
        MyPopDialog.showCoreSelect(activity, (p, t) -> got.add(p + t), 0);
        click(activity, "系统 内核");
        MyPopDialog.showPlayFull(activity, (p, t) -> got.add(p + t), 0);
        click(activity, "16:9");
        assertEquals(List.of("52.0x", "2系统 内核", "216:9"), got.subList(2, 5));
        assertFalse(shows(activity, "设置播放速度"));

        // attachRightView is called before showRightDialog; "查看全部" triggers onClick2, which
        // appends "2" at index 5.
        MyPopDialog.attachRightView(activity, new LinearLayout(activity));
        MyPopDialog.showRightDialog(new IRightCallBack() {
            public void onClick1() {
                got.add("1");
            }

            public void onClick2() {
                got.add("2");
            }
        });
        click(activity, "查看全部");
        assertEquals("2", got.get(5));
    }

    private static ViewGroup topPopup(MainActivity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The last decor child is treated as the newest popup.
        return (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
    }

    /**
     * Depth-first search that returns the first EditText found, or null if there is none.
     */
    private static EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = edit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
