/*
 * Resource type base holding a fixed type id, an optional name and icon, and DOM helpers that
 * subclasses use to read and write resource descriptions as XML. The helpers read the id and type
 * attributes, find or clear child nodes, and create elements. They also convert floats, doubles
 * and colors to and from text, writing colors as four comma-separated RGBA floats.
 */
package com.dravivik.game2d.resource;

import com.dravivik.game2d.ResourceType;

import java.awt.Color;
import java.util.Arrays;
import java.util.StringTokenizer;

import javax.swing.Icon;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**Abstract ResourceType implementation that manages a type id.
 * 
 */
public abstract class AbstractResourceType implements ResourceType {

	public static final String ATTR_RESOURCE_ID = "id";
	public static final String ATTR_RESOURCE_TYPE = "type";
	
	private final String typeId;
	private String typeName;
	private Icon typeIcon;

	public AbstractResourceType(String typeId) {
		this.typeId = typeId;
	}

	@Override
	public final String getTypeId() {
		return typeId;
	}

	@Override
    public String getTypeName() {
		return typeName;
	}

	protected void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	
	public Icon getTypeIcon() {
		return typeIcon;
	}
	
	protected void setTypeIcon(Icon typeIcon) {
		this.typeIcon = typeIcon;
	}
	
	@Override
    public Icon getTypeIcon(int kind) {
		// The kind argument is ignored: every kind returns the one stored icon, or null if none
		// was set.
		return getTypeIcon();
	}

	///////////////////////////////////////////////////
	// XML HELPER METHODS
	///////////////////////////////////////////////////

	protected Element createChildElement(Node node, String tagName) {
		// The element is only created in the node's document, not attached; callers add it with
		// addChildNode. A Document node has no owner document, so passing one throws.
		Document document = node.getOwnerDocument();
		if(document==null) {
			throw new NullPointerException("Owner document is null: node="+node);
		}
		return document.createElement(tagName);
	}

	protected Element createChildElement(Node node, String tagName, String nodeValue) {
		Element element = createChildElement(node, tagName);
		element.setTextContent(nodeValue);
		return element;
	}

	protected String getChildNodeValue(Node node, String tagName) {
		NodeList childNodes = node.getChildNodes();
		int num = childNodes.getLength();
		// Only direct children are scanned and the first match wins. Returns null if nothing
		// matches or if tagName is null.
		for(int i=0;i<num;i++) {
			Node childNode = childNodes.item(i);
			String childName = childNode.getNodeName();
			if(tagName!=null && tagName.equals(childName)) {
				return childNode.getTextContent();
			}
		}
		return null;
	}

	protected void addChildNode(Node node, Node child) {
		node.appendChild(child);
	}

	protected void clearChildNodes(Node node) {
		NodeList childNodes = node.getChildNodes();
		int num = childNodes.getLength();
		// The node list is live, so remove from the end to keep indices valid
		for(int i=num-1;i>=0;i--) {
			Node childNode = childNodes.item(i);
			node.removeChild(childNode);
		}
	}

	/**
	 * Returns an attribute with the specified name, or null 
	 * if there is no such attribute.
	 */
	protected String getAttrValue(Node node, String attrName) {
		NamedNodeMap attrMap = node.getAttributes();
		if(attrMap!=null) {
			Node resourceIdNode = attrMap.getNamedItem(attrName);
			if(resourceIdNode!=null && resourceIdNode instanceof Attr) {
				return ((Attr)resourceIdNode).getValue();
			}
		}
		return null;
	}

	protected String getResourceId(Node node) {
		return getAttrValue(node, ATTR_RESOURCE_ID);
	}

	protected String getResourceTypeId(Node node) {
		return getAttrValue(node, ATTR_RESOURCE_TYPE);
	}
	
	protected String formatFloat(float value) {
		return Float.toString(value);
	}
	
	protected float parseFloat(String s) {
		// Surrounding whitespace is trimmed before parsing. A null string throws
		// NullPointerException, and malformed text throws NumberFormatException.
		return Float.parseFloat(s.trim());
	}

	protected String formatDouble(double value) {
		return Double.toString(value);
	}
	
	protected double parseDouble(String s) {
		return Double.parseDouble(s.trim());
	}
	
	protected String formatColor(Color color) {
		if(color==null) return null;
		// Components lie in 0..1, so opaque red is written as '1.0,0.0,0.0,1.0'.
		float colComps[] = color.getRGBComponents(new float[4]);
		int num = colComps.length;
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<num;i++) {
			if(i>0) sb.append(",");
			sb.append(formatFloat(colComps[i]));
		}
		return sb.toString();
	}
	
	protected Color parseColor(String colorString) {
		if(colorString==null) return null;
		colorString = colorString.trim();
		if(colorString.length()<1) return null;
		StringTokenizer tok = new StringTokenizer(colorString, ",", false);
		float colComps[] = new float[4];
		// Missing components default to 1, so '0.5,0.5' parses as (0.5, 0.5, 1, 1), fully opaque.
		Arrays.fill(colComps, 1f);
		int colIndex=0;
		while(tok.hasMoreTokens()) {
			String s = tok.nextToken();
			s = s.trim();
			// The tokenizer merges consecutive commas. A token of only spaces is skipped but still
			// takes a position, leaving that component at 1, and tokens past the fourth are
			// ignored.
			if(s.length()>0 && colIndex<colComps.length) {
				colComps[colIndex] = parseFloat(s);
			}
			colIndex++;
		}
		// Color's float constructor throws IllegalArgumentException if any component is outside
		// 0..1.
		return new Color(colComps[0], colComps[1], colComps[2], colComps[3]);
	}
	
}
