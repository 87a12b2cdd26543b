/*
 * Robolectric tests for reaching Android/data through a document-tree grant, and for the all-files
 * access button. Docs serves a three-document tree under the external storage documents authority.
 * The first test walks into Android/data and checks several steps: the tree picker is asked for,
 * refused once and then granted, and the grant URI is stored in MMKV. It also checks that a video
 * inside opens in MyPlayActivity and that a fresh start reuses the stored grant without asking.
 * The second test checks that the button only toasts when access is held and otherwise opens the
 * system setting.
 */
package com.zenvoria.diyibo;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Process;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.zenvoria.diyibo.activitys.MyPlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: Android/data through the document tree the user grants, and the all-files access button. */
public class AndroidDataTest extends AppTestBase {
    /**
     * This is the tree URI the picker returns. Its last segment is the encoded id
     * primary:Android/data, so document URIs under it append /document/ and an encoded child id.
     */
    static final String TREE = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata";

    /** The granted folder: primary:Android/data holding app/ with v.mp4 inside. */
    public static class Docs extends MediaStoreProvider {
        /**
         * The ids form one chain: each later id is the one before plus one path segment.
         */
        static final String[] IDS = {"primary:Android/data", "primary:Android/data/app", "primary:Android/data/app/v.mp4"};

        @Override
        public Cursor query(Uri uri, String[] cols, String sel, String[] args, String sort) {
            String id = DocumentsContract.getDocumentId(uri);
            // Children queries end in the children segment; any other query asks for the single
            // document whose id matches.
            boolean children = uri.getLastPathSegment().equals("children");
            MatrixCursor c = new MatrixCursor(cols);
            for (String d : IDS) {
                // A direct child starts with the parent id and a slash and has no further slash.
                // For the id primary:Android/data this keeps .../app but not .../app/v.mp4.
                if (children ? d.startsWith(id + "/") && d.indexOf('/', id.length() + 1) < 0 : d.equals(id)) {
                    Object[] row = new Object[cols.length];
                    for (int i = 0; i < cols.length; i++) {
                        // Each requested column is answered by its name. The id is returned as is,
                        // and the display name is the part after the last slash. The MIME type is
                        // video/mp4 for the .mp4 id and the directory type for the rest. Any other
                        // column, such as size or flags, gets 0.
                        row[i] = cols[i].equals(Document.COLUMN_DOCUMENT_ID) ? d
                                : cols[i].equals(Document.COLUMN_DISPLAY_NAME) ? d.substring(d.lastIndexOf('/') + 1)
                                : cols[i].equals(Document.COLUMN_MIME_TYPE) ? (d.endsWith(".mp4") ? "video/mp4" : Document.MIME_TYPE_DIR)
                                : 0;
                    }
                    c.addRow(row);
                }
            }
            return c;
        }
    }

    /**
     * Checks that the next started activity is the tree picker opened at Android/data, and returns
     * that intent so a result can be fed back. Each call consumes one started activity.
     */
    private static Intent asked(Activity a) {
        Intent ask = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, ask.getAction());
        assertEquals(TREE + "/document/primary%3AAndroid%2Fdata", ask.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI).toString());
        return ask;
    }

    @Test
    public void androidDataIsAskedOnceThenListedAndPlayed() throws Exception {
        Robolectric.setupContentProvider(Docs.class, "com.android.externalstorage.documents");
        new File(root, "Android/data").mkdirs();
        file(new File(root, "Movies"), "m.txt", "x");
        MainActivity a = start(true);
        RecyclerView list = a.findViewById(R.id.recycleView);
        // Movies is added through its long-press menu so that it appears in rvCollections, which
        // the end of the test clicks to leave Android/data.
        row(list, "Movies").performLongClick();
        settle();
        click(a, " 置 顶");
        // While no grant is stored, the Android/data shortcut goes straight to the tree picker.
        click(a, "data目录");
        asked(a);
        // Browsing by hand to Android and then data also asks for the grant.
        row(list, "Android").performClick();
        settle();
        row(list, "data").performClick();
        settle();
        // A cancelled picker must not leave the lottieView wait animation showing.
        shadowOf(a).receiveResult(asked(a), Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, a.findViewById(R.id.lottieView).getVisibility());
        row(list, "data").performClick();
        settle();
        Intent ask = asked(a);
        // The granted tree comes back with read permission. Its string is expected under
        // key_android_data.
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, new Intent().setData(Uri.parse(TREE))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        settle();
        assertEquals(TREE, MMKV.defaultMMKV().decodeString("key_android_data"));
        row(list, "app").performClick();
        settle();
        // Document files are played by content URI rather than file path, so key_current_url
        // carries the encoded child id.
        row(list, "v.mp4").performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(MyPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(TREE + "/document/primary%3AAndroid%2Fdata%2Fapp%2Fv.mp4", play.getStringExtra("key_current_url"));
        pressBack(a);
        // After Back, data is listed from the stored grant without another picker.
        row(list, "data").performClick();
        settle();
        assertTrue(row(list, "app") != null);
        row(a.findViewById(R.id.rvCollections), "Movies").performClick();
        settle();
        assertTrue(row(list, "m.txt") != null);
        // A new activity reads the stored grant, so its data shortcut lists app directly and
        // starts no picker.
        MainActivity again = start(true);
        click(again, "打开data");
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue(row(again.findViewById(R.id.recycleView), "app") != null);
    }

    @Test
    public void fileAccessButtonOpensSettingOrToasts() {
        ShadowEnvironment.addExternalDir("0");
        click(start(true), "文件权限");
        assertEquals("已经有了权限", toast());
        AppOpsManager ops = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        // With the manage-external-storage op errored, a new start shows the access notice.
        // Confirming it launches one activity, which is discarded before the button is tested.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), "com.zenvoria.diyibo", AppOpsManager.MODE_ERRORED);
        MainActivity a = start(true);
        click(a, "确定");
        shadowOf(a).getNextStartedActivity();
        click(a, "文件权限");
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, shadowOf(a).getNextStartedActivity().getAction());
    }
}
