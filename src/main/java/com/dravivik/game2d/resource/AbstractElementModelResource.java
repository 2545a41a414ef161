package com.dravivik.game2d.resource;

import com.dravivik.game2d.AbstractResource;
import com.dravivik.game2d.ElementModel;
import com.dravivik.game2d.ResourceType;

/**Abstract ElementModelResource that lazily creates element models. 
 * This class just holds an ElementModel instance, i.e. it doesn't create or destroy any media element.
 * 
 */
public abstract class AbstractElementModelResource extends AbstractResource implements ElementModelResource {
	
	/**The reference to the element model is volatile to ensure that the 
	 * 'getElementModel()' method doesn't create leaky objects. The method
	 * might get called once more in case it was called at the same because
	 * the 'if(elementModel==null)' statement might be evaluated in a
	 * separate thread before 'elementModel' get written to.
	 * We use lazy initialization for the 'elementModel' object because this object might
	 * not need to be created at all.
	 */
	private transient volatile ElementModel elementModel;
	
	public AbstractElementModelResource(String id, ResourceType type) {
		super(id, type);
	}

	@Override
    public Object getObject() throws Exception {
		return getElementModel();
	}

	@Override
    public ElementModel getElementModel() throws Exception {
		// If createElementModel() returns null, nothing is cached and every call tries to create
		// the model again.
		if(elementModel==null) setElementModel(createElementModel());
		return elementModel;
	}
	
	protected void setElementModel(ElementModel elementModel) {
		this.elementModel = elementModel;
	}
	
	/**
	 * Creates a new element model instance.
	 */
	protected abstract ElementModel createElementModel() throws Exception;
	
	/**Disposes the media element. This call will not dispose underlying resources.
	 */
	@Override
    public void flush() throws Exception {
		// Clearing the reference means the next getElementModel() call creates a fresh model.
		setElementModel(null);
	}
	
}
