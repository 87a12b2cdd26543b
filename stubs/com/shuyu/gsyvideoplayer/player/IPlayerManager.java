// Stand-in for GSYVideoPlayer's IPlayerManager: a plain replacement, since no registry here serves it.
package com.shuyu.gsyvideoplayer.player;

public interface IPlayerManager {
}
