/*
 * Plays a single video passed by intent and shows its name as the screen title.
 */
package com.zenvoria.diyibo.activitys;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zenvoria.diyibo.R;
import com.zenvoria.diyibo.utils.Const;

import java.io.File;

public class ScrollingActivity extends AppCompatActivity {
    private StandardGSYVideoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrolling);
        player = findViewById(R.id.video_player);
        String url = getIntent().getStringExtra(Const.KEY_CURRENT_URL);
        String name;
        // A file path extra wins, and its name is the last path element: /sdcard/a/clip.mp4 gives
        // clip.mp4.
        if (url != null) {
            name = new File(url).getName();
        } else {
            // Without a path, the URI extra is used and its last path segment serves as the name.
            url = getIntent().getStringExtra(Const.KEY_CURRENT_URL_URI);
            name = Uri.parse(url).getLastPathSegment();
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(name);
        // The same name also becomes the player's title; the player is released in onDestroy.
        player.setUp(url, true, name);
        player.startPlayLogic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }
}
