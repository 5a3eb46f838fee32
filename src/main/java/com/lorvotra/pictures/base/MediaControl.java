/*
 * Playback control: query whether media is playing, stop it, seek to a position, and turn looping
 * or mute on or off.
 */
package com.lorvotra.pictures.base;

public interface MediaControl {

	public boolean isPlaying();

	public void stop();
	
	public void setPosition(int pos);
	
	//如果为true,表示播放completed之后，从头开始重新播放
	public void setLooping(boolean loop);
	
	//如果为静音状态则为true
	public void setMuted(boolean muted);

}
