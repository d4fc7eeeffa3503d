/*
 * A callback that toggles playback; the int argument carries the play state.
 */
package com.mivaro.pregn.interfaces;

public interface MusicPlayPauseListener{
	/*播放器的暂停或者播放接口*/
	public void pauseOrPlay(int isPlay);
}
