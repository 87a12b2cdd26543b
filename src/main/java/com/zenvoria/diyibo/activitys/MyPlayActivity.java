/*
 * Plays a video with a GSY StandardGSYVideoPlayer. The start path and title come from the intent,
 * and an optional FileBean playlist comes from a nested bundle. The decoder mode and the saved
 * speed index are read from MMKV. The list and speed buttons open MyPopDialog pickers, whose
 * callbacks lead back into play and setSpeed. The url field keeps the current path so the list can
 * mark it.
 */
package com.zenvoria.diyibo.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tencent.mmkv.MMKV;
import com.zenvoria.diyibo.R;
import com.zenvoria.diyibo.bean.FileBean;
import com.zenvoria.diyibo.ui.pop.MyPopDialog;
import com.zenvoria.diyibo.utils.Const;

import java.util.ArrayList;

public class MyPlayActivity extends AppCompatActivity {
    private StandardGSYVideoPlayer player;
    private Button btnSpeed;
    private ArrayList<FileBean> list;
    private String url;
    /**
     * Index into the Const speed arrays; MMKV returns 0 for a missing key, so the first entry is
     * the default.
     */
    private int speedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_play);
        player = findViewById(R.id.video_player);
        btnSpeed = findViewById(R.id.btnSpeed);
        // The player gets the shared-element name only when the caller asked for a transition.
        if (getIntent().getBooleanExtra("TRANSITION", false)) {
            ViewCompat.setTransitionName(player, "IMG_TRANSITION");
        }
        Bundle bundle = getIntent().getBundleExtra(Const.KEY_CURRENT_URL_BUNDLE);
        if (bundle != null) {
            list = (ArrayList<FileBean>) bundle.getSerializable(Const.KEY_CURRENT_URL_LIST);
        }
        // GSYVideoType is static, so the decoder choice set here also holds for any later player
        // until it is changed.
        if (MMKV.defaultMMKV().decodeBool(Const.KEY_HARDWARE)) {
            GSYVideoType.enableMediaCodec();
        } else {
            GSYVideoType.disableMediaCodec();
        }
        play(getIntent().getStringExtra(Const.KEY_CURRENT_URL), getIntent().getStringExtra(Const.KEY_CURRENT_URL_NAME));
        setSpeed(MMKV.defaultMMKV().decodeInt(Const.KEY_PLAY_SPEED));
        findViewById(R.id.btnList).setOnClickListener(this::showList);
        btnSpeed.setOnClickListener(v -> MyPopDialog.showVideosSpeed(this, v, (position, text) -> setSpeed(position), speedIndex));
    }

    private void showList(View v) {
        if (list == null || list.isEmpty()) {
            Toast.makeText(this, "暂无视频列表", Toast.LENGTH_SHORT).show();
            return;
        }
        String[] names = new String[list.size()];
        // Stays 0 when no entry's path matches url, so the first item is marked.
        int checked = 0;
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getName();
            if (TextUtils.equals(list.get(i).getPath(), url)) {
                checked = i;
            }
        }
        MyPopDialog.showListVideos(this, v, (position, text) -> play(list.get(position).getPath(), list.get(position).getName()), names, checked);
    }

    private void play(String path, String name) {
        url = path;
        // A null path is still stored in url, but nothing plays.
        if (path != null) {
            // true asks GSY to cache while playing; name becomes the player's title.
            player.setUp(path, true, name);
            player.startPlayLogic();
        }
    }

    private void setSpeed(int position) {
        speedIndex = position;
        // position must be valid in both Const arrays, whose entries line up by index; the float
        // text is parsed for the player and the label goes on the button.
        player.setSpeed(Float.parseFloat(Const.showSpeedTextsFloat[position]));
        btnSpeed.setText(Const.showSpeedTexts[position]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }
}
