/*
 * Converts element models to and from DOM nodes. The stored form is a bounds child holding the
 * model's x, y, width and height, plus one element child per model element with its id, type id
 * and rectangle. readResource only wraps the node and registry in a DefaultElementModelResource,
 * whose createElementModel later calls readElementModel. writeResource gets the model from the
 * resource and hands it to writeElementModel, which replaces the node's children. Reading resolves
 * type ids through the registry, creates the elements, widens the bounds to cover them, and sizes
 * a grid of 500x500 cells before adding the elements.
 */
package com.dravivik.game2d.resource;

import com.dravivik.game2d.ElementModel;
import com.dravivik.game2d.ElementType;
import com.dravivik.game2d.Model;
import com.dravivik.game2d.Rect;
import com.dravivik.game2d.Resource;
import com.dravivik.game2d.ResourceProvider;
import com.dravivik.game2d.ResourceRegistry;
import com.dravivik.game2d.config.DefaultPersistenceManager;

import java.awt.geom.Rectangle2D;
import java.beans.Customizer;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DefaultElementModelResourceType extends AbstractResourceType
{
	public static final String TYPE_ID = "DefaultElementModelResourceType";

	/**
	 * Tag names shared by writeElementModel and readElementModel; both must use the same values
	 * for a written node to read back.
	 */
	public static final String NODE_BOUNDS = "bounds";
	public static final String NODE_ELEMENT = "element";

	public static final String ATTR_BOUNDS_X = "x";
	public static final String ATTR_BOUNDS_Y = "y";
	public static final String ATTR_BOUNDS_WIDTH = "width";
	public static final String ATTR_BOUNDS_HEIGHT = "height";

	/**
	 * Attribute names on each element child; the type attribute holds the ElementType id that the
	 * reader looks up in the registry.
	 */
	public static final String ATTR_ELEMENT_ID = "id";
	public static final String ATTR_ELEMENT_TYPE = "type";
	public static final String ATTR_ELEMENT_X = "x";
	public static final String ATTR_ELEMENT_Y = "y";
	public static final String ATTR_ELEMENT_WIDTH = "width";
	public static final String ATTR_ELEMENT_HEIGHT = "height";

	/**
	 * Stays null until the first getDefaultElementModelResourceType call, then holds the instance
	 * returned from then on.
	 */
	private static DefaultElementModelResourceType INSTANCE;

	protected DefaultElementModelResourceType(String typeId)
	{
		super(typeId);
	}

	/**
	 * @return ResourceType (singleton)
	 */
	public static DefaultElementModelResourceType getDefaultElementModelResourceType()
	{
		if (INSTANCE == null)
		{
			INSTANCE = new DefaultElementModelResourceType(TYPE_ID);
		}
		return INSTANCE;
	}

	public Customizer createCustomizer(ResourceProvider provider)
		throws Exception
	{
		return null;
	}

	public void writeResource(Resource resource, Node node,
		ResourceRegistry registry) throws Exception
	{
		if ((resource != null) && (resource instanceof ElementModelResource))
		{
			ElementModelResource res = (ElementModelResource) resource;
			
			ElementModel model = res.getElementModel();
			
			// If model is null, this is a no-op:
			if (model != null)
			{
				writeElementModel(model, node, registry);
			}
		}
		else
		{
			throw new IllegalArgumentException("Unsupported resource: "
				+ resource.getClass());
		}
	}

	public Resource readResource(String id, Node node,
		ResourceRegistry registry) throws Exception
	{
		// Nothing is parsed here. The node and registry are stored for a later readElementModel
		// call, so malformed content or unknown type ids are not detected at this point.
		ElementModelResource elementModelResource = new DefaultElementModelResource(id, getDefaultElementModelResourceType(), registry, node);

		return elementModelResource;
	}

	// Utility Methods

	public void writeElementModel(ElementModel elementModel, Node resourceNode, ResourceRegistry resourceRegistry)
		throws Exception
	{
		// Clear out the original node
		clearChildNodes(resourceNode);

		// bounds
		Rectangle2D modelBounds = elementModel.getBounds();
		// The four bounds values go as attributes on one bounds element, each formatted with the
		// inherited formatDouble.
		double modelX = modelBounds.getX();
		double modelY = modelBounds.getY();
		double modelWidth = modelBounds.getWidth();
		double modelHeight = modelBounds.getHeight();
		
		Element modelBoundsNode = createChildElement(resourceNode,
			NODE_BOUNDS);
		modelBoundsNode.setAttribute(ATTR_BOUNDS_X, formatDouble(modelX));
		modelBoundsNode.setAttribute(ATTR_BOUNDS_Y, formatDouble(modelY));
		modelBoundsNode.setAttribute(ATTR_BOUNDS_WIDTH, formatDouble(modelWidth));
		modelBoundsNode.setAttribute(ATTR_BOUNDS_HEIGHT, formatDouble(modelHeight));
		resourceNode.appendChild(modelBoundsNode);

		// loop through elements and add them:
		List modelElements = new LinkedList();
		// getElements fills the supplied list, which is then walked in its own order to emit
		// element children.
		elementModel.getElements(modelElements);
		Iterator iter = modelElements.iterator();
		while (iter.hasNext())
		{
			com.dravivik.game2d.Element element = (com.dravivik.game2d.Element) iter.next();
			
			// Null elements and elements without a type are left out, since the reader needs a
			// type id to recreate an element.
			if (element == null)
			{
				continue;
			}

			ElementType elementType = element.getType();
			
			if (elementType == null)
			{
				continue;
			}

			Element elementNode = createChildElement(resourceNode, NODE_ELEMENT);
			
			String elementId = String.valueOf(element.getId());
			elementNode.setAttribute(ATTR_ELEMENT_ID, elementId);

			// Type
			elementNode.setAttribute(ATTR_ELEMENT_TYPE, elementType.getId());

			// Bounds
			Rect rect = element;
			// The element is read through its Rect view for the four coordinates written as
			// attributes.
			elementNode.setAttribute(ATTR_ELEMENT_X, formatDouble(rect.getX()));
			elementNode.setAttribute(ATTR_ELEMENT_Y, formatDouble(rect.getY()));
			elementNode.setAttribute(ATTR_ELEMENT_WIDTH, formatDouble(rect.getWidth()));
			elementNode.setAttribute(ATTR_ELEMENT_HEIGHT, formatDouble(rect.getHeight()));

			resourceNode.appendChild(elementNode);
		}
	}

	/**
	 * Rebuilds a model in three steps. First it scans the node's children for bounds and element
	 * entries. Then it grows the bounds so they cover every element and resizes the grid to fit.
	 * Finally it adds the elements. A null node yields an empty model with zero bounds.
	 */
	public ElementModel readElementModel(Node resourceNode, ResourceRegistry resourceRegistry)
		throws Exception
	{
		ElementModel elementModel = null;
		// NaN marks a value absent from the node, so later steps can tell a missing value from an
		// explicit 0.
		double modelX = Double.NaN;
		double modelY = Double.NaN;
		double modelWidth = Double.NaN;
		double modelHeight = Double.NaN;
		List modelElements = new LinkedList();
		String legacyResourcePath = null;
		
		if (resourceNode != null)
		{
			NodeList childNodes = resourceNode.getChildNodes();
			int num = childNodes.getLength();
			// Only Element children are examined, so text and comment nodes between tags are
			// ignored. If there are several bounds children, each attribute takes the value from
			// the last child that has it.
			for(int i=0;i<num;i++)
			{
				Node childNode = childNodes.item(i);
				if ((childNode != null) && (childNode instanceof Element))
				{
					Element childElement = (Element)childNode;
					String tagName = childElement.getTagName();
					if (NODE_BOUNDS.equals(tagName))
					{
						String s = getAttrValue(childElement, ATTR_BOUNDS_X);
						if (s != null)
							modelX = parseDouble(s);
						s = getAttrValue(childElement, ATTR_BOUNDS_Y);
						if (s != null)
							modelY = parseDouble(s);
						s = getAttrValue(childElement, ATTR_BOUNDS_WIDTH);
						if (s != null)
							modelWidth = parseDouble(s);
						s = getAttrValue(childElement, ATTR_BOUNDS_HEIGHT);
						if (s != null)
							modelHeight = parseDouble(s);
					}
					else if (NODE_ELEMENT.equals(tagName))
					{
						String elementId = getAttrValue(childElement, ATTR_ELEMENT_ID);
						String elementTypeKey = getAttrValue(childElement, ATTR_ELEMENT_TYPE);
						
						// A type id with no registered ElementType aborts the whole read with an
						// exception, so no partial model is returned.
						ElementType elementType = resourceRegistry.getElementType(elementTypeKey);
						if (elementType == null)
						{
							throw new Exception("ElementType not found: " + elementTypeKey);
						}
						
						// Any coordinate missing from the node is passed to createElement as NaN.
						double elementX = Double.NaN;
						double elementY = Double.NaN;
						double elementW = Double.NaN;
						double elementH = Double.NaN;
						String s = getAttrValue(childElement, ATTR_ELEMENT_X);
						if (s != null)
							elementX = parseDouble(s);
						s = getAttrValue(childElement, ATTR_ELEMENT_Y);
						if (s != null)
							elementY = parseDouble(s);
						s = getAttrValue(childElement, ATTR_ELEMENT_WIDTH);
						if (s != null)
							elementW = parseDouble(s);
						s = getAttrValue(childElement, ATTR_ELEMENT_HEIGHT);
						if (s != null)
							elementH = parseDouble(s);
						
						com.dravivik.game2d.Element element = elementType.createElement(elementId, elementX, elementY, elementW, elementH);
						
						// A null result from createElement drops that entry without error.
						if (element != null)
						{
							modelElements.add(element);
						}
					}
				}
			}
		}
		
		if ((legacyResourcePath != null) && (legacyResourcePath.length() > 0))
		{
			URL resourceURL = getClass().getResource(legacyResourcePath);
			if (resourceURL == null)
			{
				throw new IOException("Element model resource not found: " + legacyResourcePath);
			}
			
			InputStream in = resourceURL.openStream();
			try
			{
				DefaultPersistenceManager persMan = new DefaultPersistenceManager(resourceRegistry);
				
				Model model = persMan.readModel(in);
				
				elementModel = (ElementModel)model;
				
				if ((elementModel != null) && (Double.isNaN(modelX)))
				{
					// If model bounds were not read, grab them from the read model
					Rectangle2D modelBounds = elementModel.getBounds();
					if (modelBounds != null)
					{
						modelX = modelBounds.getX();
						modelY = modelBounds.getY();
						modelWidth = modelBounds.getWidth();
						modelHeight = modelBounds.getHeight();
					}
				}
			}
			finally
			{
				in.close();
			}
		}
		
		// Default cell width/height at 500 & grid at 5 x 5
		double cellWidth = 500;
		double cellHeight = 500;
		int gridColumns = 5;
		int gridRows = 5;
		
		// The 5x5 grid is only the starting size; resizeMap below sets the real column and row
		// counts from the content.
		if (elementModel == null)
		{
			elementModel = new ElementModel(cellWidth, cellHeight, gridColumns, gridRows);
		}
		
		// Default model bounds to 0 for values not defined:
		if (Double.isNaN(modelX)) modelX = 0;
		if (Double.isNaN(modelY)) modelY = 0;
		if (Double.isNaN(modelWidth)) modelWidth = 0;
		if (Double.isNaN(modelHeight)) modelHeight = 0;
		
        // 1. Determine required part map size:
		Iterator iter = modelElements.iterator();
		while (iter.hasNext())
		{
			com.dravivik.game2d.Element element = (com.dravivik.game2d.Element) iter.next();
			
            // Width and height only grow. Each element's right and bottom edges (x+width,
            // y+height) replace them when larger. For example, a bounds width of 300 and an
            // element at x=900 with width 200 give a modelWidth of 1100.
            double elementX = element.getX();
            double elementY = element.getY();
            double elementWidth = element.getWidth();
            double elementHeight = element.getHeight();
            double elementX2 = elementX + elementWidth;
            double elementY2 = elementY + elementHeight;
            if (elementX2 > modelWidth)
            {
                modelWidth = elementX2;
            }
            if (elementY2 > modelHeight)
            {
                modelHeight = elementY2;
            }
		}

        // 2. Resize map:
        gridColumns = (int)(Math.ceil(modelWidth / cellWidth));
        gridRows = (int)(Math.ceil(modelHeight / cellHeight));
        
        if (gridColumns < 0) gridColumns = 1;
        if (gridRows < 0) gridRows = 1;
        
        // The grid is resized before any element is added, so it already spans the widened bounds
        // when the elements are inserted.
        elementModel.resizeMap(gridColumns, gridRows, cellWidth, cellHeight);
        
        // 3. Add Elements:
		iter = modelElements.iterator();
		while (iter.hasNext())
		{
			com.dravivik.game2d.Element element = (com.dravivik.game2d.Element) iter.next();
			// Elements are added in the order their element children appeared in the node.
			elementModel.add(element);
		}
		
		return elementModel;
	}
}
