/*
 * Turns stored resource settings (image id, power, optional behavior) into an AsteroidType, built
 * on first request and cached until flush. Building finds the image resource in the registry and
 * derives a renderer and collision bounds from the image. Two overloads then turn the image into
 * width and height and construct the type. Both the base-class hook createElementType and
 * getAsteroidType return the same cached instance.
 */
package com.dravivik.dravivik.resource;

import com.dravivik.game2d.BehaviorType;
import com.dravivik.game2d.CollisionBounds;
import com.dravivik.game2d.CollisionGroup;
import com.dravivik.game2d.ElementType;
import com.dravivik.game2d.ImageRenderer;
import com.dravivik.game2d.Renderer;
import com.dravivik.game2d.Resource;
import com.dravivik.game2d.ResourceRegistry;
import com.dravivik.game2d.ResourceType;
import com.dravivik.game2d.resource.BehaviorTypeResource;
import com.dravivik.game2d.resource.DefaultElementTypeResource;
import com.dravivik.game2d.resource.ImageResource;
import com.dravivik.game2d.util.ImageToolkit;
import com.dravivik.dravivik.AsteroidType;

import java.awt.Image;

import org.w3c.dom.Node;

/**
 * This is the abstract resource representation of the AsteroidType element type.
 * 
 */
public class AsteroidElementTypeResource extends DefaultElementTypeResource {
	
	/**
	 * Copied onto every AsteroidType this resource builds.
	 */
	private double power;
	
	/**
	 * May be null, in which case the built type gets no behavior type.
	 */
	private BehaviorTypeResource behaviorTypeResource;
	
	// Cached type
	private transient volatile AsteroidType asteroidType;
	
	/**
	 * Only stores the arguments. The image and behavior resources are resolved later, when the
	 * type is first built.
	 */
	public AsteroidElementTypeResource(String id, ResourceType type, ResourceRegistry resourceRegistry, Node resourceNode,
			String imageResourceId, double power, BehaviorTypeResource behaviorTypeResource) {
		
		super(id, type, resourceRegistry, resourceNode, imageResourceId);
		this.power = power;
		this.behaviorTypeResource = behaviorTypeResource;
	}
	
	/**
	 * Base-class hook that shares the asteroid cache instead of building a separate instance.
	 */
	protected ElementType createElementType() throws Exception {
		return getAsteroidType();
	}
	
	/**
	 * Builds the type on the first call, then returns the cached one until flush sets it back to
	 * null.
	 */
	public AsteroidType getAsteroidType() throws Exception {
		if (asteroidType == null) {
			setAsteroidType(createAsteroidType());
		}
		return asteroidType;
	}
	
	protected void setAsteroidType(AsteroidType asteroidType) {
		this.asteroidType = asteroidType;
	}
	
	/**
	 * A null id, a missing registry entry, or an entry that is not an ImageResource all end in a
	 * RuntimeException naming the id.
	 */
	protected AsteroidType createAsteroidType() throws Exception {
		
		// Obtain image resource
		ImageResource imageResource = null;
		String imageResourceId = getImageResourceId();
		if (imageResourceId != null) {
			Resource imgRes = getResourceRegistry().getResource(imageResourceId);
			if (imgRes != null && imgRes instanceof ImageResource) {
				imageResource = (ImageResource) imgRes;
			}
		}
		
		if (imageResource == null) {
			throw new RuntimeException("Image resource not found: " + imageResourceId);
		}
		
		Image image = imageResource.getImage();
		Renderer renderer = new ImageRenderer(image);
		// A null behavior resource gives a null behavior type instead of an error.
		BehaviorType behaviorType = (behaviorTypeResource == null ? null : behaviorTypeResource.getBehaviorType());
		
		// Collision bounds come from the image itself, so they follow its drawn shape.
		CollisionBounds collisionBounds = ImageToolkit.getInstance().createCollisionBounds(image);

		// Passes through the image overload, which works out width and height before the final
		// construction.
		return createAsteroidType(getId(), image, collisionBounds, renderer, power, behaviorType);
	}
	
	@Override
	public void flush() throws Exception {
		super.flush();
		// Clearing the cache makes the next getAsteroidType call look up the image resource again
		// and build a new type.
		setAsteroidType(null);
	}

	/**
	 * Creates a the AsteroidType element type using given resources.
	 */	
	protected AsteroidType createAsteroidType(String typeId, Image image, CollisionBounds collisionBounds, Renderer renderer, 
			double power, BehaviorType behaviorType) throws Exception {
		// determine the image dimensions
		int width = image.getWidth(null);
		// With a null observer, AWT returns -1 for a dimension not yet known, and that value would
		// pass straight into the type.
		int height = image.getHeight(null);

		// Create a new AsteroidType
		return createAsteroidType(typeId, width, height, collisionBounds, renderer, power, behaviorType);
	}
	
	/**
	 * Creates a the AsteroidType element type using given resources.
	 */
	protected AsteroidType createAsteroidType(String typeId, int width, int height, CollisionBounds collisionBounds, Renderer renderer,
		double power, BehaviorType behaviorType) throws Exception {
		
		// The constructor gets no CollisionGroup. The type is instead tagged with the group name
		// Asteroid on the next line.
		CollisionGroup group = null;
		AsteroidType asteroidType = new AsteroidType(typeId, renderer, width, height, collisionBounds, group);
		asteroidType.setGroup("Asteroid");
		asteroidType.setBehaviorType(behaviorType);
		asteroidType.setPower(power);
		
		return asteroidType;
	}

}
