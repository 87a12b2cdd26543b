// Stand-in for GSYVideoPlayer's SystemPlayerManager: a plain replacement, since no registry here serves it.
package com.shuyu.gsyvideoplayer.player;

public class SystemPlayerManager implements IPlayerManager {
}
