/*
 * Copies a ConfigNode tree when constructed. Name, type, class name, value, extension and bean are
 * copied as references, each child is recursively wrapped in a new RuntimeConfigNode, and
 * parameters are added as the same objects. After construction the structure no longer depends on
 * the source's child list, and there are no setters.
 */
package com.dravivik.util.platform;

import com.dravivik.util.ConfigNode;
import com.dravivik.util.Parameter;

import java.util.ArrayList;
import java.util.List;

public class RuntimeConfigNode implements ConfigNode
{
	private String name;
	private String type;
	private String className;
	private Object value;
	private String extension;
	private String bean;

	private List children;
	private List parameters;

	public RuntimeConfigNode(ConfigNode node)
	{
		name = node.getName();
		type = node.getType();
		className = node.getClassName();
		value = node.getValue();
		extension = node.getExtension();
		bean = node.getBean();

		int num = node.getChildCount();
		// The lists are created only when the count is positive; otherwise they stay null, and the
		// count getters report 0.
		if (num > 0)
		{
			children = new ArrayList();
			for (int c = 0; c < num; c++)
			{
				ConfigNode child = node.getChildAt(c);
				// Null children are skipped, so the child count can be lower than the source's and
				// later indexes shift down.
				if (child != null)
				{
					RuntimeConfigNode rn = new RuntimeConfigNode(child);
					children.add(rn);
				}
			}
		}
		
		num = node.getParameterCount();
		if (num > 0)
		{
			parameters = new ArrayList();
			for (int c = 0; c < num; c++)
			{
				// Parameters are added as-is, nulls included.
				parameters.add(node.getParameterAt(c));
			}
		}
	}
	
	public String getClassName()
	{
		return className;
	}
	
	public String getName()
	{
		return name;
	}

	public String getType()
	{
		return type;
	}

	public Object getValue()
	{
		return value;
	}

	public ConfigNode getChildAt(int index)
	{
		// With no children the list is null, so any index throws NullPointerException.
		return (ConfigNode)children.get(index);
	}

	public int getChildCount()
	{
		return children == null? 0 : children.size();
	}

	public Parameter getParameterAt(int i)
	{
		return (Parameter)parameters.get(i);
	}

	public int getParameterCount()
	{
		return parameters == null? 0 : parameters.size();
	}
	
    /**
     * Lists each parameter value followed by ", ", then the children recursively; name "a", value
     * 1 and one parameter "x" gives "ConfigNode[a=1 > x, ]".
     */
    public String toString()
    {
        String info = "";
        int params = getParameterCount();
        for (int c = 0; c < params; c++)
        {
            Parameter p = getParameterAt(c);
            info = info + p.getValue() + ", ";
        }

        int n = getChildCount();
        if (n > 0)
        {
            info = info + "children{";
            for (int c = 0; c < n; c++)
            {
                ConfigNode ch = getChildAt(c);
                info = info + ch.toString() + ", ";
            }
            info = info + "}";
        }

        return "ConfigNode[" + name + "=" + value + " > " + info + "]";
    }

    public String getExtension()
    {
    	return extension;
    }

    public String getBean()
    {
    	return bean;
    }
}
