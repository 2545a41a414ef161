package com.dravivik.game2d.resource;

import com.dravivik.game2d.BehaviorType;
import com.dravivik.game2d.Resource;

/**Resource that allows the retrieval of a BehaviorType.
 * 
 */
public interface BehaviorTypeResource extends Resource {

	/**Returns a behavior type.
	 */
	BehaviorType getBehaviorType() throws Exception;
	
}
