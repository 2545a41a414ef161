package com.dravivik.game2d.resource;

import com.dravivik.game2d.Resource;

import javax.sound.sampled.Clip;

/**Resource that allows the retrieval of a JavaSound audio clip.
 * 
 */
public interface AudioClipResource extends Resource {

	/**Returns an audio clip.
	 */
	Clip getAudioClip() throws Exception;
	
}
