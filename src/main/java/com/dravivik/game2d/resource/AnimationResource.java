/*
 * Resource whose object is an animation, fetched through getAnimation, which may throw while
 * loading.
 */
package com.dravivik.game2d.resource;

import com.dravivik.game2d.Animation;
import com.dravivik.game2d.Resource;

public interface AnimationResource extends Resource {

	/**Returns an animation.
	 */
	Animation getAnimation() throws Exception;
	
}
