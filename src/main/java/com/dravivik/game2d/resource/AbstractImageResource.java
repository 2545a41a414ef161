package com.dravivik.game2d.resource;

import com.dravivik.game2d.AbstractResource;
import com.dravivik.game2d.ResourceType;

import java.awt.Image;

/**Abstract ImageResource that lazily creates and flushes (disposes) media elements. 
 * Class childs that "own" a real media object, like a sequence that holds a list of images, 
 * must implement their own getObject() method and flush() methods because flush() might be called for
 * a resource without an image having been loaded before.
 * 
 */
public abstract class AbstractImageResource extends AbstractResource implements ImageResource {
	
	/**The reference to the image is volatile to ensure that the 'getImage()' method doesn't create leaky objects.
	 * The method might get called once more in case it was called at the same because
	 * the if(image==null) statement might be evaluated in a separate thread before image get written to.
	 */
	private transient volatile Image image;
	
	public AbstractImageResource(String id, ResourceType type) {
		super(id, type);
	}

	@Override
    public Object getObject() throws Exception {
		return getImage();
	}
	
	@Override
    public Image getImage() throws Exception {
		// If createImage() returns null, nothing is cached and every call tries to create the
		// image again.
		if(image==null) setImage(createImage());
		return image;
	}

	/**
	 * Subclasses can store a prebuilt image here; getImage() then skips createImage().
	 */
	protected void setImage(Image image) {
		this.image = image;
	}

	/**
	 * Creates a new image instance.
	 */
	protected abstract Image createImage() throws Exception;
	
	/**Disposes the media element. This call will not dispose underlying resources.
	 * Child classes that hold image sequences should override this method but call super.flush() to ensure that  
	 * no image is left. 
	 */
	@Override
    public void flush() throws Exception {
		// Only drops the reference, so this is harmless when no image was ever loaded.
		setImage(null);
	}
	
}
