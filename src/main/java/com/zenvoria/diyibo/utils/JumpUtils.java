/*
 * Starts the two player activities from a tapped view. On Lollipop and later it animates a
 * shared-element transition from that view, and on older systems it uses a fade. goToMyVideoPlayer
 * forwards the URL, the name and the whole incoming bundle, while goToVideoPlayer passes only the
 * transition flag.
 */
package com.zenvoria.diyibo.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.zenvoria.diyibo.R;
import com.zenvoria.diyibo.activitys.MyPlayActivity;
import com.zenvoria.diyibo.activitys.PlayActivity;
import com.zenvoria.diyibo.bean.FileBean;

import java.util.ArrayList;

public class JumpUtils {

    public static void goToMyVideoPlayer(Activity activity, View view, Bundle bundle) {
        String current_url = bundle.getString(Const.KEY_CURRENT_URL);
        String name = bundle.getString(Const.KEY_CURRENT_URL_NAME);
        ArrayList<FileBean> current_url_list = (ArrayList<FileBean>) bundle.getSerializable(Const.KEY_CURRENT_URL_LIST);
        Intent intent = new Intent(activity, MyPlayActivity.class);
        intent.putExtra(Const.KEY_CURRENT_URL, current_url);
        intent.putExtra(Const.KEY_CURRENT_URL_NAME, name);
        intent.putExtra("TRANSITION", true);
        // The full bundle travels as well, so the values read above are available both unpacked
        // and inside KEY_CURRENT_URL_BUNDLE.
        intent.putExtra(Const.KEY_CURRENT_URL_BUNDLE, bundle);
        // The view and the name IMG_TRANSITION form the shared element. The target layout must
        // carry the same transition name for the animation to link the two screens.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {//只有5.0之上才有动画
            // 这里执行动画
            ActivityCompat.startActivity(activity, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                    new Pair<View, String>(view, "IMG_TRANSITION")).toBundle());
        } else {
            activity.startActivity(intent);
            // overridePendingTransition only takes effect when called right after startActivity,
            // so this order is required.
            activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        }
    }

    public static void goToVideoPlayer(Activity activity, View view) {
        Intent intent = new Intent(activity, PlayActivity.class);
        intent.putExtra("TRANSITION", true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {//只有5.0之上才有动画
            // 这里执行动画
            ActivityCompat.startActivity(activity, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                    new Pair<View, String>(view, "IMG_TRANSITION")).toBundle());
        } else {
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        }
    }
}
