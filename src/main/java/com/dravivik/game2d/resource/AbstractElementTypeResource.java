package com.dravivik.game2d.resource;

import com.dravivik.game2d.AbstractResource;
import com.dravivik.game2d.ElementType;
import com.dravivik.game2d.ResourceType;

/**Abstract ElementTypeResource that lazily creates element types. 
 * This class just holds an ElementType instance, i.e. it doesn't create or destroy any media element.
 * Class childs that "own" a real media object, like a sequence that holds a list of media sources, 
 * must implement their own flush() method which first calls super.flush(). 
 * 
 */
public abstract class AbstractElementTypeResource extends AbstractResource implements ElementTypeResource {
	
	/**The reference to the element type is volatile to ensure that the 
	 * 'getElementType()' method doesn't create leaky objects. The method
	 * might get called once more in case it was called at the same because
	 * the 'if(elementType==null)' statement might be evaluated in a
	 * separate thread before 'elementType' get written to.
	 * We use lazy initialization for the 'elementType' object 
	 * because the ElementType might not need to be loaded at all.
	 */
	private transient volatile ElementType elementType;
	
	public AbstractElementTypeResource(String id, ResourceType type) {
		super(id, type);
	}

	/**
	 * Final, so for every subclass the generic object is always the element type.
	 */
	@Override
	public final Object getObject() throws Exception {
		return getElementType();
	}
	
	@Override
    public ElementType getElementType() throws Exception {
		// A null result from createElementType() is not cached, so creation is retried on each
		// call.
		if(elementType==null) setElementType(createElementType());
		return elementType;
	}

	/**
	 * Subclasses can set a prebuilt type here; getElementType() then skips creation.
	 */
	protected void setElementType(ElementType elementType) {
		this.elementType = elementType;
	}

	/**
	 * Creates a new element type instance.
	 */
	protected abstract ElementType createElementType() throws Exception;
	
	/**Disposes the media element. This call will not dispose underlying resources.
	 * Extending classes must dispose all possibly allocated media resources.
	 */
	@Override
    public void flush() throws Exception {
		// Only forgets the reference. A later getElementType() call builds a new type.
		setElementType(null);
	}

}
