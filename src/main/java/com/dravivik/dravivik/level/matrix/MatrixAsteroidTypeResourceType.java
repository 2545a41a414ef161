/*
 * Resource type passed to the constructor of MatrixAsteroidElementTypeResource and identified by
 * TYPE_ID. Its constructor is protected, and getMatrixAsteroidTypeResourceType creates one
 * instance lazily and hands it back on every later call.
 */
package com.dravivik.dravivik.level.matrix;

import com.dravivik.game2d.Resource;
import com.dravivik.game2d.ResourceProvider;
import com.dravivik.game2d.ResourceRegistry;
import com.dravivik.game2d.resource.AbstractResourceType;

import java.beans.Customizer;

import org.w3c.dom.Node;

public class MatrixAsteroidTypeResourceType extends AbstractResourceType {
	
	public static final String TYPE_ID = "MatrixAsteroidTypeResourceType";

	private static MatrixAsteroidTypeResourceType INSTANCE;
	
	protected MatrixAsteroidTypeResourceType() {
		super(TYPE_ID);
	}

	public static MatrixAsteroidTypeResourceType getMatrixAsteroidTypeResourceType() {
		// Created on the first call only; after that the stored instance is returned, so callers
		// of this getter share one object.
		if (INSTANCE == null) {
			INSTANCE = new MatrixAsteroidTypeResourceType();
		}
		return INSTANCE;
	}
	
	@Override
	public Customizer createCustomizer(ResourceProvider provider) throws Exception {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public Resource readResource(String id, Node node, ResourceRegistry resourceRegistry) throws Exception {
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public void writeResource(Resource resource, Node node, ResourceRegistry resourceRegistry) throws Exception {
		throw new UnsupportedOperationException("TODO");
	}
}
