/*
 * Element type that holds a renderer, a default size, collision bounds, a collision group and an
 * optional behavior type, and hands them to each element it creates. A size set here takes
 * precedence over the caller's size unless it is negative.
 */
package com.dravivik.game2d;

public class DefaultElementType extends AbstractElementType implements Cloneable
{
	protected Renderer renderer;
	
	protected double elementWidth;
	protected double elementHeight;

	protected CollisionBounds collisionBounds;
	protected CollisionGroup collisionGroup;
	protected BehaviorType behaviorType;

	public DefaultElementType(String id)
	{
		super(id);
	}

	public DefaultElementType(String id, Renderer renderer, double elementWidth, double elementHeight, CollisionBounds cb, CollisionGroup cg)
	{
	    this(id);
		setRenderer(renderer);
		setElementWidth(elementWidth);
		setElementHeight(elementHeight);
		setCollisionBounds(cb);
		setCollisionGroup(cg);
	}

	public Element createElement(Object id, double x, double y, double w, double h) throws Exception
	{
		// A negative stored size lets the caller decide: with elementWidth -1 and w 32 the element
		// is 32 wide; with elementWidth 16 it is 16 whatever w is.
		Element el = new Element(id, x, y, (elementWidth < 0.0)?w:elementWidth, (elementHeight < 0.0)?h:elementHeight,
				this, renderer);
		el.setCollisionBounds(collisionBounds);//TODO: Clones!
		el.setCollisionGroup(collisionGroup);
		return el;
	}

	public Renderer getRenderer()
	{
		return renderer;
	}

	public void setRenderer(Renderer renderer)
	{
		this.renderer = renderer;
	}

	public double getElementHeight()
	{
		return elementHeight;
	}

	public double getElementWidth()
	{
		return elementWidth;
	}

	public void setElementHeight(double d)
	{
		elementHeight = d;
	}

	public void setElementWidth(double d)
	{
		elementWidth = d;
	}

	public CollisionBounds getCollisionBounds()
	{
		return collisionBounds;
	}
	
	public void setCollisionBounds(CollisionBounds bounds)
	{
		collisionBounds = bounds;
	}
	
	public CollisionGroup getCollisionGroup()
	{
		return collisionGroup;
	}
	
	public void setCollisionGroup(CollisionGroup group)
	{
		collisionGroup = group;
	}

	public BehaviorType getBehaviorType()
    {
        return behaviorType;
    }

    public void setBehaviorType(BehaviorType behaviorType)
    {
        this.behaviorType = behaviorType;
    }

    public void setupBehavior(Scene scene, ElementModel model, Element element, MoveActor moveActor)
	{
	    // Without a behavior type set, setup does nothing for the element.
	    BehaviorType bt = behaviorType;
		if(bt == null)
			return;

		bt.setupBehavior(scene, model, element, moveActor);
	}
	
	/**
	 * Relies on the class being Cloneable; a failing clone reaches the caller as an exception.
	 */
	protected DefaultElementType cloneElementType() throws Exception
	{
		return (DefaultElementType)clone();
	}
}
