// Stand-in for GSYVideoPlayer's IjkPlayerManager: a plain replacement, since no registry here serves it.
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager implements IPlayerManager {
}
