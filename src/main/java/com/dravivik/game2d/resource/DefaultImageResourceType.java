/*
 * Converts DefaultImageResource objects to and from an XML node, with one child element per
 * setting. Writing clears the node and emits only the settings that differ from their neutral
 * values. Reading uses those same neutral values for children that are absent. The type offers a
 * DefaultImageResourceCustomizer for editing, and getDefaultImageResourceType hands out one shared
 * instance.
 */
package com.dravivik.game2d.resource;

import com.dravivik.game2d.Resource;
import com.dravivik.game2d.ResourceProvider;
import com.dravivik.game2d.ResourceRegistry;

import java.awt.Color;
import java.beans.Customizer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * @see DefaultImageResource
 */

public class DefaultImageResourceType extends AbstractResourceType {

    public static final String TYPE_ID = "DefaultImageResourceType";
    /**
     * Child element names, one for each DefaultImageResource setting.
     */
    public static final String NODE_RESOURCE_PATH = "resourcePath";
    public static final String NODE_BACKGROUND = "background";
    public static final String NODE_SCALE_FACTOR_X = "scaleFactorX";
    public static final String NODE_SCALE_FACTOR_Y = "scaleFactorY";
    public static final String NODE_ROTATE_THETA = "rotateTheta";

    protected DefaultImageResourceType(String typeId) {
        super(typeId);
    }

    /**
     * Created lazily on the first call to getDefaultImageResourceType and reused after that.
     */
    private static DefaultImageResourceType INSTANCE;
    
    public static DefaultImageResourceType getDefaultImageResourceType() {
        if (INSTANCE == null) {
            INSTANCE = new DefaultImageResourceType(TYPE_ID);
        }
        return INSTANCE;
    }

    @Override
    public Customizer createCustomizer(ResourceProvider provider) throws Exception {
        return new DefaultImageResourceCustomizer();
    }

    @Override
    public void writeResource(Resource resource, Node node, ResourceRegistry registry) throws Exception {
        // Only DefaultImageResource is accepted. The node is cleared only after this type check,
        // so a rejected resource leaves the node as it was.
        if (resource instanceof DefaultImageResource) {
            DefaultImageResource imageResource = (DefaultImageResource)resource;
            clearChildNodes(node);
            String resourcePath = imageResource.getResourcePath();
            // A null path writes no resourcePath child.
            if (resourcePath != null) {
                Element element = createChildElement(node, NODE_RESOURCE_PATH, resourcePath);
                node.appendChild(element);
            }
            Color background = imageResource.getBackground();
            if (background != null) {
                String backgroundString = formatColor(background);
                // If formatColor returns null, the background is left out of the node.
                if (backgroundString != null) {
                    Element element = createChildElement(node, NODE_BACKGROUND, backgroundString);
                    node.appendChild(element);
                }
            }
            double scaleFactorX = imageResource.getScaleFactorX();
            // Exact comparison with the default. For example, a scaleFactorX of 0.5 produces a
            // scaleFactorX child, while 1.0 produces none.
            if (scaleFactorX != 1.0) {
                String valueString = formatDouble(scaleFactorX);
                Element element = createChildElement(node, NODE_SCALE_FACTOR_X, valueString);
                node.appendChild(element);
            }
            double scaleFactorY = imageResource.getScaleFactorY();
            if (scaleFactorY != 1.0) {
                String valueString = formatDouble(scaleFactorY);
                Element element = createChildElement(node, NODE_SCALE_FACTOR_Y, valueString);
                node.appendChild(element);
            }
            double rotateTheta = imageResource.getRotateTheta();
            // A rotation of 0.0 is the default and is not written.
            if (rotateTheta != 0.0) {
                String valueString = formatDouble(rotateTheta);
                Element element = createChildElement(node, NODE_ROTATE_THETA, valueString);
                node.appendChild(element);
            }
        } else {
            throw new IllegalArgumentException("Unsupported resource: " + resource.getClass());
        }
    }

    @Override
    public Resource readResource(String id, Node node, ResourceRegistry registry) throws Exception {
        // The defaults below match the neutral values that DefaultImageResource checks. A node
        // holding only resourcePath therefore yields an image loaded without any transform.
        String resourcePath = getChildNodeValue(node, NODE_RESOURCE_PATH);

        Color background = null;
        String backgroundString = getChildNodeValue(node, NODE_BACKGROUND);
        if (backgroundString != null) {
            background = parseColor(backgroundString);
        }

        double scaleFactorX = 1.0;
        String scaleFactorXString = getChildNodeValue(node, NODE_SCALE_FACTOR_X);
        if (scaleFactorXString != null) {
            scaleFactorX = parseDouble(scaleFactorXString);
        }

        double scaleFactorY = 1.0;
        String scaleFactorYString = getChildNodeValue(node, NODE_SCALE_FACTOR_Y);
        if (scaleFactorYString != null) {
            scaleFactorY = parseDouble(scaleFactorYString);
        }

        double rotateTheta = 0.0;
        String rotateThetaString = getChildNodeValue(node, NODE_ROTATE_THETA);
        if (rotateThetaString != null) {
            rotateTheta = parseDouble(rotateThetaString);
        }

        return new DefaultImageResource(id, resourcePath, background, scaleFactorX, scaleFactorY, rotateTheta);
    }
}
