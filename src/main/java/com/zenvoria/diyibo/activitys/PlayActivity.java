/*
 * Adds nothing; runs MyPlayActivity's playback as a separately declared activity.
 */
package com.zenvoria.diyibo.activitys;

public class PlayActivity extends MyPlayActivity {
}
