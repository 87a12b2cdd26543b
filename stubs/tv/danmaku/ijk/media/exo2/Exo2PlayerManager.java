// Stand-in for GSYVideoPlayer's Exo2PlayerManager: a plain replacement, since no registry here serves it.
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

public class Exo2PlayerManager implements IPlayerManager {
}
