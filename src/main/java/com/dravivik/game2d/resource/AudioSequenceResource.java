package com.dravivik.game2d.resource;

import com.dravivik.game2d.Resource;
import com.dravivik.game2d.sound.AudioSequence;

/**Resource that allows the retrieval of a collection of audio clips.
 * 
 */
public interface AudioSequenceResource extends Resource {

	/**Returns an audio sequence.
	 */
	AudioSequence getAudioSequence() throws Exception;
	
}
