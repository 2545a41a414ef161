/*
 * Converts element types to and from an XML resource node. Writing replaces the node's children
 * with three elements: elementType holds id and group, elementBounds holds width and height, and
 * elementImage ends up with the image resource id. writeResource delegates to writeElementType and
 * then stamps the image resource id onto the last appended child. readResource only hands the id,
 * node and registry to a new DefaultElementTypeResource, while readElementType scans the children
 * to rebuild a DefaultElementType. That rebuild resolves the image through the ResourceRegistry
 * and derives a renderer, any missing size and collision bounds from it.
 */
package com.dravivik.game2d.resource;

import com.dravivik.game2d.AbstractElementType;
import com.dravivik.game2d.CollisionBounds;
import com.dravivik.game2d.CollisionGroup;
import com.dravivik.game2d.DefaultElementType;
import com.dravivik.game2d.ElementType;
import com.dravivik.game2d.ImageRenderer;
import com.dravivik.game2d.Renderer;
import com.dravivik.game2d.Resource;
import com.dravivik.game2d.ResourceProvider;
import com.dravivik.game2d.ResourceRegistry;
import com.dravivik.game2d.util.ImageToolkit;

import java.awt.Image;
import java.beans.Customizer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * @see DefaultElementTypeResource
 */

public class DefaultElementTypeResourceType extends AbstractResourceType {

    /**
     * Type identifier handed to the superclass constructor when the shared instance is built.
     */
    public static final String TYPE_ID = "DefaultElementTypeResourceType";

    /**
     * Tag and attribute names of the XML layout; each attribute constant is indented under the
     * element tag that carries it.
     */
    public static final String  NODE_ELEMENT_TYPE = "elementType";
    public static final String   ATTR_ELEMENT_TYPE_ID = "id";
    public static final String   ATTR_ELEMENT_TYPE_GROUP = "group";
    public static final String  NODE_ELEMENT_BOUNDS = "elementBounds";
    public static final String   ATTR_ELEMENT_WIDTH = "width";
    public static final String   ATTR_ELEMENT_HEIGHT = "height";
    public static final String  NODE_ELEMENT_IMAGE = "elementImage";
    public static final String   ATTR_IMAGE_RESOURCE_ID = "imageResourceId";

    /**
     * Protected so subclasses can pass their own type id.
     */
    protected DefaultElementTypeResourceType(String typeId) {
        super(typeId);
    }

    /**
     * Created on the first call to the accessor below and reused afterwards.
     */
    private static DefaultElementTypeResourceType INSTANCE;

    /**
     * Returns the shared instance, creating it on first call; readResource also uses it as the
     * type of every resource it builds.
     */
    public static DefaultElementTypeResourceType getDefaultElementTypeResourceType() {
        if (INSTANCE == null) {
            INSTANCE = new DefaultElementTypeResourceType(TYPE_ID);
        }
        return INSTANCE;
    }

    @Override
    public Customizer createCustomizer(ResourceProvider provider) throws Exception {
        return null;
    }

    @Override
    public void writeResource(Resource resource, Node node, ResourceRegistry registry) throws Exception {
        // Only ElementTypeResource instances are written; one whose element type is null writes
        // nothing and leaves the node unchanged.
        if (resource != null && resource instanceof ElementTypeResource) {
            ElementTypeResource elementTypeResource = (ElementTypeResource)resource;
            ElementType elementType = elementTypeResource.getElementType();
            if (elementType != null) {
                writeElementType(elementType, node, registry);
                // Only DefaultElementTypeResource carries an image resource id; other element type
                // resources write no image reference.
                String imageResourceId = (resource instanceof DefaultElementTypeResource ? ((DefaultElementTypeResource)resource).getImageResourceId() : null);
                // writeElementType appends elementImage last, so the node's last child is that
                // element and it receives the imageResourceId attribute.
                if (imageResourceId != null) {
                    ((Element)node.getLastChild()).setAttribute(ATTR_IMAGE_RESOURCE_ID, imageResourceId);
                }
            }
        } else {
            throw new IllegalArgumentException("Unsupported resource: " + resource.getClass());
        }
    }

    @Override
    public Resource readResource(String id, Node node, ResourceRegistry registry) throws Exception {
        // The image resource id is not read here; readElementType later takes it from the
        // elementImage child.
        String imageResourceId = null;
        return new DefaultElementTypeResource(id, getDefaultElementTypeResourceType(), registry, node, imageResourceId);
    }

    /**
     * Removes all existing children of resourceNode first, so an element type that is not an
     * AbstractElementType leaves the node empty.
     */
    public void writeElementType(ElementType elementType, Node resourceNode, ResourceRegistry resourceRegistry) throws Exception {
        clearChildNodes(resourceNode);
        if (elementType instanceof AbstractElementType) {
            AbstractElementType aet = (AbstractElementType)elementType;

            String id = aet.getId();
            String group = aet.getGroup();

            Element nodeElementType = createChildElement(resourceNode, NODE_ELEMENT_TYPE);
            if (id != null) {
                nodeElementType.setAttribute(ATTR_ELEMENT_TYPE_ID, id);
            }
            if (group != null) {
                nodeElementType.setAttribute(ATTR_ELEMENT_TYPE_GROUP, group);
            }
            Element nodeElementBounds = null;
            Element nodeElementImage = null;

            // Both elements are created for every AbstractElementType, so elementImage exists even
            // when no image id gets written, and the null checks below always pass.
            if (true) { 
                nodeElementBounds = createChildElement(resourceNode, NODE_ELEMENT_BOUNDS);
                nodeElementImage = createChildElement(resourceNode, NODE_ELEMENT_IMAGE);
            }

            // Width and height are written only for DefaultElementType; other subclasses get an
            // empty elementBounds.
            if (elementType instanceof DefaultElementType) {
                DefaultElementType det = (DefaultElementType)aet;

                nodeElementBounds.setAttribute(ATTR_ELEMENT_WIDTH, formatDouble(det.getElementWidth()));
                nodeElementBounds.setAttribute(ATTR_ELEMENT_HEIGHT, formatDouble(det.getElementHeight()));
            }
            
            // These appends fix the child order as elementType, elementBounds, elementImage, which
            // writeResource relies on when it uses the last child.
            resourceNode.appendChild(nodeElementType);
            if (nodeElementBounds != null) {
                resourceNode.appendChild(nodeElementBounds);
            }
            if (nodeElementImage != null) {
                resourceNode.appendChild(nodeElementImage);
            }            
        }
    }

    /**
     * The imageResourceId argument is a fallback that an imageResourceId attribute on elementImage
     * replaces.
     */
    public ElementType readElementType(Node resourceNode, ResourceRegistry resourceRegistry, String imageResourceId) throws Exception {

        String           elementTypeId = null;
        String           elementTypeGroup = null;
        Renderer         renderer = null;
        // NaN marks a size the XML did not give, to be filled from the image later.
        double           elementWidth = Double.NaN;
        double           elementHeight = Double.NaN;
        CollisionBounds  collisionBounds = null;
        CollisionGroup   collisionGroup = null;

        NodeList childNodes = (resourceNode == null ? null : resourceNode.getChildNodes());
        int num = (childNodes == null ? 0 : childNodes.getLength());
        // Children are scanned in order, so a repeated tag overwrites earlier values, but only
        // with attributes that are present; unknown tags and non-element nodes such as text are
        // skipped.
        for (int i = 0; i < num; i++) {
            Node childNode = childNodes.item(i);
            if (childNode != null && childNode instanceof Element) {
                Element childElement = (Element)childNode;
                String tagName = childElement.getTagName();
                if (NODE_ELEMENT_TYPE.equals(tagName)) {
                    String s;
                    s = getAttrValue(childElement, ATTR_ELEMENT_TYPE_ID);
                    if (s != null) {
                        elementTypeId = s;
                    }
                    s = getAttrValue(childElement, ATTR_ELEMENT_TYPE_GROUP);
                    if (s != null) {
                        elementTypeGroup = s;
                    }
                } else if (NODE_ELEMENT_BOUNDS.equals(tagName)) {
                    String s;
                    s = getAttrValue(childElement, ATTR_ELEMENT_WIDTH);
                    if (s != null) {
                        elementWidth = parseDouble(s);
                    }
                    s = getAttrValue(childElement, ATTR_ELEMENT_HEIGHT);
                    if (s != null) {
                        elementHeight = parseDouble(s);
                    }
                } else if (NODE_ELEMENT_IMAGE.equals(tagName)) {
                    String s;
                    s = getAttrValue(childElement, ATTR_IMAGE_RESOURCE_ID);
                    if (s != null) {
                        imageResourceId = s;
                    }
                }
            }
        }

        Image image = null;
        if (imageResourceId != null) {
            // The registry entry must be an ImageResource or the cast throws ClassCastException; a
            // missing entry leaves image null.
            ImageResource imageResource = (ImageResource)resourceRegistry.getResource(imageResourceId);
            if (imageResource != null) {
                image = imageResource.getImage();
            }
        }

        // renderer is still null here, so any resolved image becomes an ImageRenderer. Example:
        // elementBounds width="32" with no height and a 16x24 image give width 32 and height 24,
        // plus collision bounds computed from the image.
        if (image != null && renderer == null) {
            renderer = new ImageRenderer(image);
            if (Double.isNaN(elementWidth)) {
                elementWidth = image.getWidth(null);
            }
            if (Double.isNaN(elementHeight)) {
                elementHeight = image.getHeight(null);
            }
            if (collisionBounds == null) {
                collisionBounds = ImageToolkit.getInstance().createCollisionBounds(image);
            }
        }

        // Without a resolvable image there is no renderer, so reading fails with the element type
        // id in the message.
        if (renderer == null) {
            throw new RuntimeException("No Renderer available for DefaultElementTypeResource: " + elementTypeId);
        }
        
        // collisionGroup is never assigned above, so the new type gets a null collision group.
        DefaultElementType elementType = createElementType(elementTypeId);
        elementType.setGroup(elementTypeGroup);
        elementType.setRenderer(renderer);
        elementType.setElementWidth(elementWidth);
        elementType.setElementHeight(elementHeight);
        elementType.setCollisionBounds(collisionBounds);
        elementType.setCollisionGroup(collisionGroup);

        return elementType;
    }

    /**
     * Hook for subclasses to return a DefaultElementType subclass; readElementType then sets
     * group, renderer, size and collision data on it.
     */
    protected DefaultElementType createElementType(String elementTypeId) throws Exception {
        return new DefaultElementType(elementTypeId);
    }
}
