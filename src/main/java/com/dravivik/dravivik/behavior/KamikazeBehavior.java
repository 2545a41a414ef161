/*
 * Steers an element at one target at a time. With no target, or with a target whose model is null,
 * chooseTarget picks the nearest element in the view that the collision group reports as
 * colliding. Later ticks set the speed to maxSpeed, aimed from center to center.
 */
package com.dravivik.dravivik.behavior;

import com.dravivik.game2d.Behavior;
import com.dravivik.game2d.CollisionGroup;
import com.dravivik.game2d.Element;
import com.dravivik.game2d.ElementView;
import com.dravivik.game2d.behavior.SpeedBehavior;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/** Beschleunigt das Element immer in Richtung des nächstgelegenen Ziels. */
public class KamikazeBehavior extends Behavior {

	private ElementView view;
	private Element element;
	private SpeedBehavior speedBehavior;
	private double maxSpeed;
	private Element target = null;
	/**
	 * Buffer that chooseTarget fills from the view and empties after each search.
	 */
	private List elements = new LinkedList();


	public KamikazeBehavior(ElementView view, Element element, SpeedBehavior speedBehavior, double maxSpeed) {
		super();
		setView(view);
		setElement(element);
		setSpeedBehavior(speedBehavior);
		setMaxSpeed(maxSpeed);
	}


	/** Führt diese Verhaltensweise aus. */
	@Override
	public void invoke(long ms) {
		// A target with a null model counts as lost; this tick only picks a new target, and
		// steering resumes on the next tick.
		if (target != null && target.getModel() != null) {
			double ex = element.getX() + element.getWidth() / 2d;
			double ey = element.getY() + element.getHeight() / 2d;
			double tx = target.getX() + target.getWidth() / 2d;
			double ty = target.getY() + target.getHeight() / 2d;
			// Equal x centers would divide by zero, so a tiny denominator gives an angle near plus
			// or minus pi/2.
			double atan = tx == ex ? Math.atan( (ty-ey) / 0.000001d) : 
							Math.atan( (ty-ey) / (tx-ex) );
			// Turns the slope angle so that sin gives the x part and cos the y part: a target 10
			// to the right gives atan 0, then pi/2, so sin 1 and cos 0.
			if (ex <= tx) {
				atan = Math.PI / 2d - atan;
			} else {
				atan = Math.PI / 2d * 3d - atan;
			}
			// Incrementing by the difference to the current speed sets it to exactly maxSpeed in
			// that direction, e.g. (maxSpeed, 0).
			double spx = Math.sin(atan) * maxSpeed - speedBehavior.getSpeedX();
			double spy = Math.cos(atan) * maxSpeed - speedBehavior.getSpeedY();
			speedBehavior.incrementSpeedX(spx);
			speedBehavior.incrementSpeedY(spy);
		} else {
			setTarget( chooseTarget() );
		}
	}


	public SpeedBehavior getSpeedBehavior() {
		return speedBehavior;
	}
	public void setSpeedBehavior(SpeedBehavior speedBehavior) {
		this.speedBehavior = speedBehavior;
	}
	public Element getTarget() {
		return target;
	}
	public void setTarget(Element target) {
		this.target = target;
	}
	/** Berechnet das nächste zu verfolgende Ziel im View entsprechend der Kollisionsgruppe
	 *  des Elements. */
	protected Element chooseTarget() {
		view.getElements(elements);
		CollisionGroup cg = element.getCollisionGroup();
		if (cg == null) return null;
		double ex = element.getX() + element.getWidth() / 2d;
		double ey = element.getY() + element.getHeight() / 2d;
		Element rc = null;
		double bestDist = 0;
		for (Iterator i=elements.iterator(); i.hasNext(); ) {
			Element el = (Element)i.next();
			double dist = Math.abs( (el.getX() + el.getWidth() / 2d) - ex)
				 + Math.abs( (el.getY() + el.getHeight() / 2d) - ey);
			// Manhattan distance is compared first; only a closer candidate is tested against the
			// collision group.
			if (rc == null || (dist < bestDist) ) {
				if (cg.isCollision(element, el)) {
					rc = el;
					bestDist = dist;
					// A hit closer than 40 is taken without scanning the rest.
					if (bestDist < 40) break;
				}
			}
		}
		elements.clear();
		return rc;
	}
	public Element getElement() {
		return element;
	}
	public void setElement(Element element) {
		this.element = element;
	}
	public double getMaxSpeed() {
		return maxSpeed;
	}
	public void setMaxSpeed(double maxSpeed) {
		this.maxSpeed = maxSpeed;
	}
	public ElementView getView() {
		return view;
	}
	public void setView(ElementView view) {
		this.view = view;
	}
}
