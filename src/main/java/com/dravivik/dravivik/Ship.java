/*
 * Game ship element holding power and shield clamped between 0 and its ShipType's maxima, weapon
 * slots and sets, gadgets, extensions, an owner, commander and orientation. Limits and kill score
 * are read from the element type, so each ship must be created with a ShipType. Installing a
 * weapon is delegated to the weapon's type, which decides where it goes; uninstalling removes it
 * from every weapon set.
 */
package com.dravivik.dravivik;

import com.dravivik.game2d.CollisionGroup;
import com.dravivik.game2d.Element;
import com.dravivik.game2d.ElementType;
import com.dravivik.game2d.MoveActor;
import com.dravivik.game2d.Renderer;
import com.dravivik.game2d.behavior.SpeedBehavior;

import java.util.ArrayList;
import java.util.List;

public class Ship extends Element  {

	private Commander commander;
	/**
	 * Set on an extension to point back at the ship it is attached to.
	 */
	private Ship owner;
	private double power;
	private double shield;
	private MoveActor moveActor;
	private SpeedBehavior speedBehavior;
	private List weaponSlots;
	private List weaponSets;
	private CollisionGroup weaponCollisionGroup;
	private boolean exploding;
	/**
	 * The gadgets and extensions lists stay null until their first add, so count getters report 0,
	 * and the index getters throw until something has been added.
	 */
	private List gadgets;
	private int orientation = Level.RIGHT;
	private List extensions;
	
	public Ship(Object id, double x, double y, double w, double h, 
			ElementType t, Renderer r) {
		super(id, x, y, w, h, t, r);
		weaponSlots = new ArrayList();
		weaponSets = new ArrayList();
	}

	public double getPower() {
		return power;
	}

	public double getShield() {
		return shield;
	}
	
	public void setPower(double i) {
		power = i;
	}

	public void setShield(double i) {
		shield = i;
	}
	
	/**
	 * Null and duplicate slots are ignored, so each slot appears at most once.
	 */
	public void addWeaponSlot(WeaponSlot w) {
		if ((w != null) && (!weaponSlots.contains(w))) {
			weaponSlots.add(w);
		}
	}
	
	public WeaponSlot getWeaponSlotAt(int i) {
		return (WeaponSlot) weaponSlots.get(i);
	}
	
	public int getWeaponSlotCount() {
		return weaponSlots.size();
	}
	
	public void removeWeaponSlot(WeaponSlot w) {
		weaponSlots.remove(w);
	}

	/**
	 * Clamps to [0, maxPower]: with power 8, max 10 and an increment of 5 the result is 10; with
	 * an increment of -12 it is 0.
	 */
	public void incrementPower(double i) {
		double newPower = power + i;
		if (newPower < 0) {
			newPower = 0;
		}
		else if (newPower > getMaxPower()) {
			newPower = getMaxPower();
		}
		setPower(newPower);
	}

	/**
	 * Same clamping as power, against the type's maximum shield.
	 */
	public void incrementShield(double i) {		
		double newShield = shield + i;	
		if (newShield < 0) {
			newShield = 0;
		}
		else if (newShield > getMaxShield()) {
			newShield = getMaxShield();
		}
		setShield(newShield);
	}

	public Commander getCommander() {
		return commander;
	}

	public void setCommander(Commander commander) {
		this.commander = commander;
	}

	public SpeedBehavior getSpeedBehavior() {
		return speedBehavior;
	}

	public void setSpeedBehavior(SpeedBehavior speedBehavior) {
		this.speedBehavior = speedBehavior;
	}

	public String toString() {
		return "Ship[" + getId() + "]";
	}

	public ShipType getShipType() {
		// These casts assume the element type is a ShipType and throw ClassCastException
		// otherwise.
		return (ShipType) type;
	}
	
	public double getMaxPower() {
		return ((ShipType) type).getMaxPower();
	}
	
	public double getMaxShield() {
		return ((ShipType) type).getMaxShield();
	}
	
	public int getKillScore() {
		return ((ShipType) type).getKillScore();
	}
	
	public MoveActor getMoveActor() {
		return moveActor;
	}

	public void setMoveActor(MoveActor movementActor) {
		moveActor = movementActor;
	}
	
	public boolean isExploding() {
		return exploding;
	}
	
	public void setExploding(boolean exploding) {
		this.exploding = exploding;
	}

	/**
	 * Returns false for a null weapon or one without a type; otherwise the weapon type performs
	 * the install and reports success.
	 */
	public boolean installWeapon(Weapon w) {
		if (w == null) {
			return false;
		}
		WeaponType wtype = w.getWeaponType();
		if (wtype != null) {
			return wtype.installWeapon(this, w);
		}
		return false;
	}
	
	public void addWeaponSet(WeaponSet w) {
		if ((w != null) && (!weaponSets.contains(w))) {
			weaponSets.add(w);
		}
	}

	public void removeWeaponSet(WeaponSet w) {
		weaponSets.remove(w);
	}

	public int getWeaponSetCount() {
		return weaponSets.size();
	}

	public WeaponSet getWeaponSetAt(int i) {
		return (WeaponSet) weaponSets.get(i);
	}

	public CollisionGroup getWeaponCollisionGroup() {
		return weaponCollisionGroup;
	}

	public void setWeaponCollisionGroup(CollisionGroup weaponCollisionGroup) {
		this.weaponCollisionGroup = weaponCollisionGroup;
	}

	public int getGadgetCount() {
		return (gadgets == null) ? 0 : gadgets.size();
	}
	
	public Gadget getGadgetAt(int i) {
		return (Gadget) gadgets.get(i);
	}
	
	/**
	 * Null gadgets are ignored, but duplicates are not checked, unlike weapon slots and sets.
	 */
	public void addGadget(Gadget g) {
		if (g == null) {
			return;
		}
		if (gadgets == null) {
			gadgets  = new ArrayList();
		}
		gadgets.add(g);
	}
	
	public void removeGadget(Gadget g) {
		if (g == null) {
			return;
		}
		if (gadgets == null) {
			return;
		}
		gadgets.remove(g);
	}

	/**
	 * Removes the weapon from every weapon set; weapon slots are left unchanged.
	 */
	public void uninstallWeapon(Weapon w) {
		int num = weaponSets.size();
		for (int c = 0; c < num; c++) {
			WeaponSet wset = (WeaponSet) weaponSets.get(c);
			wset.removeWeapon(w);
		}
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	/**
	 * Get additional elements (e.g. "stuck" ship extensions) to this ship
	 */
	public int getExtensionCount() {
		return (extensions == null) ? 0 : extensions.size();
	}
	
	public Element getExtensionAt(int i) {
		return (Element) extensions.get(i);
	}
	
	/**
	 * Null is ignored and duplicates are allowed; extensions added by gadgets come from
	 * GadgetManagers.ShipExtensionGadgetManager.
	 */
	public void addExtension(Element e) {
		if (e == null) {
			return;
		}
		if (extensions == null) {
			extensions  = new ArrayList();
		}
		extensions.add(e);
	}
	
	public void removeExtension(Element e) {
		if (extensions == null) {
			return;
		}
		extensions.remove(e);
	}

	/**
	 * Only empties this ship's list; the extensions' owner links and their presence in the element
	 * model are untouched.
	 */
	public void removeAllExtensions() {
		if (extensions == null) {
			return;
		}
		extensions.clear();
	}

	public Ship getOwner() {
		return owner;
	}

	public void setOwner(Ship owner) {
		this.owner = owner;
	}

}

// EOF //
