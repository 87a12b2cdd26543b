/*
 * Opens the system folder picker with ACTION_OPEN_DOCUMENT_TREE, pointed at a fixed starting
 * folder; the fragment's onActivityResult receives the choice under requestCode.
 */
package com.zenvoria.diyibo.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.fragment.app.Fragment;

public class FileUriUtils {

    public static void startForRootF(Fragment fragment, int requestCode) {
        Uri treeUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
        // EXTRA_INITIAL_URI expects a document URI, so the tree URI is turned into the document
        // for its own root.
        Uri uri = DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
        // Read, write, persistable and prefix grants are requested so the chosen tree and
        // everything below it can be reached and its permission kept.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        fragment.startActivityForResult(intent, requestCode);
    }
}
