// Stand-in for the IM UI kit (not to be had here): the voice message player. The stand-in chat
// carries text only, so nothing ever plays and stopping has nothing to stop.
package com.tencent.qcloud.tim.uikit.component;

public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public void stopPlay() {
    }
}
