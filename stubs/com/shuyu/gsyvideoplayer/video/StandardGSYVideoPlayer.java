// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: a plain replacement (shows what it is given, decodes nothing), since no registry here serves it.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final TextView titleView;
    private final TextView infoView;
    private String url;
    private float speed = 1f;
    private String state = "未播放";

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(24, 24, 24, 24);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(16);
        infoView = new TextView(context);
        infoView.setTextColor(Color.LTGRAY);
        box.addView(titleView);
        box.addView(infoView);
        addView(box);
        update();
    }

    /**
     * Always returns true and ignores cacheWithPlay; the URL is only kept for the text display.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleView.setText(title);
        state = "未播放";
        update();
        return true;
    }

    /**
     * Only changes the status text; unlike GSYVideoPlayer's player, nothing is opened or decoded,
     * so no playback starts.
     */
    public void startPlayLogic() {
        state = "播放中";
        update();
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        update();
    }

    public void release() {
        state = "已释放";
        update();
    }

    private void update() {
        infoView.setText("地址: " + url
                + "\n速度: " + speed
                + "\n内核: " + PlayerFactory.getPlayManager().getClass().getSimpleName()
                + "\n画面: " + GSYVideoType.getShowType()
                + "\n硬解: " + (GSYVideoType.isMediaCodec() ? "开" : "关")
                + "\n状态: " + state);
    }
}
