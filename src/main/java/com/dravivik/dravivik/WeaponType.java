package com.dravivik.dravivik;

/** Typ einer Waffe. Eine Waffe ist eine Waffeninstallation wie ein Bauteil
 *  für	ein Raumschiff. */
public interface WeaponType {

	/**
	 * Identifies this weapon type. Weapons are built by createWeapon and then attached through
	 * installWeapon, which may refuse.
	 */
	public int getId();

	public String getTitle();

	/** Erzeugt eine neue Waffen-Instanz. */
	public Weapon createWeapon(Level level, Ship ship) throws Exception;

	/** Installiert die angegebene Waffen-Instanz auf dem Schiff.
	 *  Liefert false, wenn die Installation nicht möglich ist. */
	public boolean installWeapon(Ship target, Weapon item);

	/** Liefert true, wenn die Waffe eine Waffe für Gegnerschiffe ist.
	 *  Liefert false, wenn die Waffe für Spielerschiffe ist. */
	public boolean isEnemyWeaponType();

}
