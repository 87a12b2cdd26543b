/*
 * Reads every video on external storage from MediaStore into a list of Video records. Each cursor
 * row becomes one record, built from five columns.
 */
package com.zenvoria.diyibo.search.provider;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.zenvoria.diyibo.search.bean.Video;

import java.util.ArrayList;
import java.util.List;

public class VideoProvider implements AbstructProvider {
    private final Context context;

    public VideoProvider(Context context) {
        this.context = context;
    }

    @Override
    public List<Video> getList() {
        List<Video> list = new ArrayList<>();
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DURATION};
        // With no selection and no sort order, all rows come back in the provider's default order.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, null);
        // A null cursor gives an empty list rather than an error.
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            Video video = new Video();
            // getColumnIndexOrThrow throws IllegalArgumentException if a requested column is
            // missing from the result.
            video.setPath(cursor.getString(cursor.getColumnIndexOrThrow(columns[0])));
            video.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(columns[1])));
            video.setAlbum(cursor.getString(cursor.getColumnIndexOrThrow(columns[2])));
            video.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(columns[3])));
            video.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow(columns[4])));
            list.add(video);
        }
        cursor.close();
        return list;
    }
}
