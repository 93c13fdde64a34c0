/*
 * Turns a Uri into a file-system path. A file Uri gives its own path. A documents Uri is split
 * into a type and an id, and is either joined to the external storage root or looked up in
 * MediaStore. Any other content Uri is queried directly. getPath picks the branch, and
 * getDataColumn runs the one-column query that the last two cases share. A Uri that no branch
 * resolves yields null.
 */
package com.ixnemex.shihua.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * File path of a picked content Uri.
 */
public class UriUtils {

    /**
     * The file path behind a file:// Uri, a MediaStore Uri or a documents Uri (external storage or
     * media); null when it has none.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // A document id has the form type:rest, so for an id such as primary:DCIM/a.jpg,
            // split[1] is DCIM/a.jpg and is appended to the storage root. An id with no colon
            // gives an empty tail, which yields the storage root itself.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                return Environment.getExternalStorageDirectory() + "/" + (split.length > 1 ? split[1] : "");
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                // Any type other than image or audio falls to the video table, and split[1] is the
                // row id matched by the _id selection.
                Uri contentUri = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            // Only the first row is read. A null cursor, an empty result or a thrown query all end
            // in null, and the finally block closes the cursor in each case.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
