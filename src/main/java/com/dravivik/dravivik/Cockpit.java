/*
 * Per-tick actor that turns player input into the ship's speed and weapon use. setup reads the
 * axes, buttons and rumblers from the input map, and setShip then binds the ship's weapon sets to
 * the collected buttons. invoke polls controllers, smooths the move input into a speed, clamps it
 * and keeps the ship inside the view rectangle. It then handles weapon switching and polls every
 * weapon set. The level, model, view rectangle and speed behavior must be set before ticks arrive,
 * since invoke reads them directly.
 */
package com.dravivik.dravivik;

import com.dravivik.game2d.Actor;
import com.dravivik.game2d.ElementModel;
import com.dravivik.game2d.InputAxis;
import com.dravivik.game2d.InputButton;
import com.dravivik.game2d.InputController;
import com.dravivik.game2d.InputMap;
import com.dravivik.game2d.MultiRumbler;
import com.dravivik.game2d.Rect;
import com.dravivik.game2d.Rumbler;
import com.dravivik.game2d.behavior.SpeedBehavior;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * <code>Cockpit</code> contains the logic to steer the player's <code>Ship</code>.
 * Some input-keys are defined by the following constants:
 * <ul>
 *   <li><code>INPUT_PLAYER1_MOVE_X</code></li>
 *   <li><code>INPUT_PLAYER1_MOVE_Y</code></li>
 *   <li><code>INPUT_PLAYER1_WEAPON1</code></li>
 *   <li><code>INPUT_PLAYER1_WEAPON2</code></li>
 *   <li><code>INPUT_PLAYER1_WEAPON3</code></li>
 * </ul>
 * @see com.dravivik.dravivik.Ship
 */
public class Cockpit extends Actor {

    /**
     * Keys looked up in the input map by setup; the two move keys are required, the weapon keys
     * are optional.
     */
    public static final String INPUT_PLAYER1_MOVE_X = "input.player1.moveX";
    public static final String INPUT_PLAYER1_MOVE_Y = "input.player1.moveY";
    public static final String INPUT_PLAYER1_WEAPON1 = "input.player1.weapon1";
    public static final String INPUT_PLAYER1_WEAPON2 = "input.player1.weapon2";
    public static final String INPUT_PLAYER1_WEAPON3 = "input.player1.weapon3";

    /**
     * Optional axis used to cycle the first weapon set's default weapon.
     */
    public static final String INPUT_PLAYER1_SWITCH_WEAPON = "input.player1.switchWeapon";

    /**
     * Key for rumblers; several found under it are combined into one MultiRumbler.
     */
    public static final String INPUT_PLAYER1_RUMBLER = "input.player1.rumbler";

    private Level level;

    private ElementModel model;
    private Rect viewRect;
    private Commander commander;
    private Ship ship;
    private SpeedBehavior speedBehavior;
    /**
     * Timestamp of the previous tick; 0 means no tick has been seen yet.
     */
    private long ms = 0;
    private boolean active = true;
    /**
     * Snapshot of the ship's weapon sets taken by initializeWeapons.
     */
    private WeaponSet[] weaponSets;

    private InputMap inputMap;
    /**
     * Distinct controllers whose axes need polling, filled by setup.
     */
    private InputController[] pollers;
    private InputAxis axisX;
    private InputAxis axisY;
    /**
     * Mode flags copied from the X axis by setAxisX; the Y axis is read in the same mode.
     */
    private boolean relativeXY;
    private boolean normalizedXY;
    private InputAxis axisSwitchWeapon;
    private InputButton[] weaponButtons = new InputButton[0];
    /**
     * Last absolute value of the switch axis, used to turn an absolute axis into a delta.
     */
    private float lastSwitchWeapon = 0;
    private boolean relativeWheel;

    /**
     * Speed limits in both directions, applied after smoothing.
     */
    private double maxSpeedX = 2.0;
    private double maxSpeedY = 2.0;

    private Rumbler rumbler;

    private ShipStatusView shipStatusView;

    public Ship getShip() {
        return ship;
    }

    /**
     * Weapon sets are bound to buttons at this moment, so setup should run first; buttons added
     * later are not assigned to existing sets.
     */
    public void setShip(Ship ship) {
        this.ship = ship;
        if (ship != null) {
            initializeWeapons();
        }
    }

    protected void initializeWeapons() {
        int count = ship.getWeaponSetCount();
        System.out.println("Number of weapon-sets: " + count);

        WeaponSet[] ws = new WeaponSet[count];

        // Buttons are dealt out in turn: with 3 buttons and 5 sets, sets 0 to 4 get buttons 0, 1,
        // 2, 0, 1; with no buttons the sets keep whatever button they had.
        int buttonIndex = 0;
        for (int c = 0; c < count; c++) {
            ws[c] = ship.getWeaponSetAt(c);
            if (weaponButtons.length > 0) {
                ws[c].setButton(weaponButtons[buttonIndex]);
            }
            buttonIndex++;
            if (buttonIndex >= weaponButtons.length) {
                buttonIndex = 0;
            }
        }

        weaponSets = ws;
    }

    public void invoke(long newMs) {

        // The first tick only records its timestamp.
        if (ms > 0) {

            try {

                // Returning here also skips the timestamp update below, so ms keeps the last
                // active tick's value.
                if (!active) {
                    return;
                }

                for (int c = 0; c < pollers.length; c++) {
                    pollers[c].poll();
                }

                // Steering and weapon polling only run while the ship is in a model; the weapon
                // text is still refreshed.
                if (ship.getModel() != null) {

                    double sx = speedBehavior.getSpeedX();
                    double sy = speedBehavior.getSpeedY();

                    if (normalizedXY) {
                        double factor = 1;

                        // Target speed is the axis value plus the level scroll, so a centered
                        // stick lets the ship drift with the scroll.
                        double mx = axisX.getValue() * factor + level.getScrollSpeedX();
                        double my = axisY.getValue() * factor + level.getScrollSpeedY();
                        // Exponential smoothing: three parts old speed to one part target, e.g.
                        // old 2 and target 0 give 1.5, then 1.125.
                        sx = ((sx * 3) + mx) / 4;
                        sy = ((sy * 3) + my) / 4;

                    } else if (relativeXY) { // mouse moves relative

                        // Relative axis values are divided by ms, the previous tick's timestamp,
                        // before the scroll speed is added.
                        double mx = axisX.getValue() / ms + level.getScrollSpeedX();
                        double my = axisY.getValue() / ms + level.getScrollSpeedY();
                        sx = ((sx * 3) + mx) / 4;
                        sy = ((sy * 3) + my) / 4;

                    } else { // mouse moves absolute

                        // Distance from the ship's top-left corner to the pointer, with the
                        // pointer turned into level coordinates by the view rectangle's origin.
                        double mx = viewRect.getX() + axisX.getValue() - ship.getX();
                        double my = viewRect.getY() + axisY.getValue() - ship.getY();

                        // Averages the old speed with 1% of that distance: old 0 and distance 100
                        // give 0.5.
                        sx = (sx + mx * .01) / 2;
                        sy = (sy + my * .01) / 2;
                    }

                    // Clamps to plus or minus the limit, e.g. 3.1 with maxSpeedX 2.0 becomes 2.0.
                    if (sx > maxSpeedX) {
                        sx = maxSpeedX;
                    }
                    if (sx < -maxSpeedX) {
                        sx = -maxSpeedX;
                    }

                    if (sy > maxSpeedY) {
                        sy = maxSpeedY;
                    }
                    if (sy < -maxSpeedY) {
                        sy = -maxSpeedY;
                    }

                    // keep the ship inside the viewRect
                    // ---
                    if (!viewRect.contains(ship)) {

                        // Positions are read once before any move, so each check below compares
                        // against the ship's position at the start of this step.
                        double shipX = ship.getX();
                        double shipY = ship.getY();
                        double shipW = ship.getWidth();
                        double shipH = ship.getHeight();

                        double viewX = viewRect.getX();
                        double viewY = viewRect.getY();
                        double viewW = viewRect.getWidth();
                        double viewH = viewRect.getHeight();

                        if (shipX < viewX) {
                            // After pushing the ship back in, speed still pointing outward is
                            // replaced by the scroll speed so the ship moves along with the view
                            // instead of pressing against the edge.
                            model.moveTo(ship, viewX, shipY);
                            if (sx < 0) {
                                sx = level.getScrollSpeedX();
                            }
                        }
                        if (shipX + shipW > viewX + viewW) {
                            model.moveTo(ship, viewX + viewW - shipW, shipY);
                            if (sx > 0) {
                                sx = level.getScrollSpeedX();
                            }
                        }

                        if (shipY < viewY) {
                            model.moveTo(ship, shipX, viewY);
                            if (sy < 0) {
                                sy = level.getScrollSpeedY();
                            }
                        }
                        if (shipY + shipH > viewY + viewH) {
                            model.moveTo(ship, shipX, viewY + viewH - shipH);
                            if (sy > 0) {
                                sy = level.getScrollSpeedY();
                            }
                        }

                    }

                    speedBehavior.setSpeedX(sx);
                    speedBehavior.setSpeedY(sy);

                    if (axisSwitchWeapon != null) {
                        // A relative wheel reports movement per tick, so any nonzero value
                        // switches one step by its sign.
                        if (relativeWheel) {
                            float f = axisSwitchWeapon.getValue();
                            if (f != 0) {
                                switchWeapon(f);
                            }

                        } else {

                            float f = axisSwitchWeapon.getValue();
                            // An absolute axis switches only when its value changes, by the sign
                            // of the change, and the new value becomes the reference.
                            if (f != lastSwitchWeapon) {
                                switchWeapon(f - lastSwitchWeapon);
                                lastSwitchWeapon = f;
                            }
                        }
                    }

                    for (int i = 0; i < weaponSets.length; i++) {
                        weaponSets[i].poll();
                    }
                }

                refreshWeaponInfo();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        ms = newMs;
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

    public void setSpeedBehavior(SpeedBehavior behavior) {
        this.speedBehavior = behavior;
    }

    public Rect getViewRect() {
        return viewRect;
    }

    public void setViewRect(Rect rect) {
        this.viewRect = rect;
    }

    public int getWeaponButtonCount() {
        return weaponButtons.length;
    }

    public InputButton getWeaponButtonAt(int index) {
        return weaponButtons[index];
    }

    public InputAxis getAxisX() {
        return axisX;
    }

    public InputAxis getAxisY() {
        return axisY;
    }

    /**
     * Mode flags are left as they were when axis is null.
     */
    public void setAxisX(InputAxis axis) {

        axisX = axis;

        if (axis != null) {
            relativeXY = axis.isRelative();
            normalizedXY = axis.isNormalized();
        }
    }

    public void setAxisY(InputAxis axis) {
        axisY = axis;
    }

    public InputMap getInputMap() {
        return inputMap;
    }

    public void setInputMap(InputMap map) {
        inputMap = map;
    }

    /**
     * Throws if the input map is missing or lacks a move axis; optional entries are skipped when
     * absent. Weapon entries are cast to InputButton, and their order WEAPON1 to WEAPON3 sets the
     * button indexes.
     */
    public void setup() throws Exception {

        if (inputMap == null) {
            throw new NullPointerException("inputMap==null");
        }

        Set allAxes = new HashSet();
        InputAxis[] axes = null;

        axes = inputMap.getAxes(INPUT_PLAYER1_MOVE_X);
        if (axes == null || axes.length < 1) {
            throw new Exception("Missing InputAxis for key: " + INPUT_PLAYER1_MOVE_X);
        }
        // Only the first axis mapped to a key is used.
        setAxisX(axes[0]);
        allAxes.add(axes[0]);

        axes = inputMap.getAxes(INPUT_PLAYER1_MOVE_Y);
        if (axes == null || axes.length < 1) {
            throw new Exception("Missing InputAxis for key: " + INPUT_PLAYER1_MOVE_Y);
        }
        setAxisY(axes[0]);
        allAxes.add(axes[0]);

        axes = inputMap.getAxes(INPUT_PLAYER1_SWITCH_WEAPON);
        if (axes != null && axes.length > 0) {
            setAxisSwitchWeapon(axes[0]);
            allAxes.add(axes[0]);
        }

        axes = inputMap.getAxes(INPUT_PLAYER1_WEAPON1);
        if (axes != null && axes.length > 0 && axes[0] != null) {
            addWeaponButton((InputButton) axes[0]);
            allAxes.add(axes[0]);
        }

        axes = inputMap.getAxes(INPUT_PLAYER1_WEAPON2);
        if (axes != null && axes.length > 0 && axes[0] != null) {
            addWeaponButton((InputButton) axes[0]);
            allAxes.add(axes[0]);
        }

        axes = inputMap.getAxes(INPUT_PLAYER1_WEAPON3);
        if (axes != null && axes.length > 0 && axes[0] != null) {
            addWeaponButton((InputButton) axes[0]);
            allAxes.add(axes[0]);
        }

        // find poll-controllers
        // ---
        Set poll = new HashSet();

        // Collecting controllers in a set means a controller shared by several axes is polled once
        // per tick.
        Iterator it = allAxes.iterator();
        while (it.hasNext()) {
            InputAxis axis = (InputAxis) it.next();
            if (axis.isPolling()) {
                poll.add(axis.getController());
            }
        }

        int pollCount = poll.size();
        InputController[] pollers = new InputController[pollCount];
        setPollers((InputController[]) poll.toArray(pollers));

        // ===
        // rumbler
        // ===

        Rumbler[] rumblers = inputMap.getRumblers(INPUT_PLAYER1_RUMBLER);
        if (rumblers != null && rumblers.length > 0) {

            // One rumbler is used directly; several are wrapped in one MultiRumbler.
            if (rumblers.length == 1) {
                setRumbler(rumblers[0]);
            } else {
                setRumbler(new MultiRumbler(rumblers));
            }
        }
    }

    public InputAxis getAxisSwitchWeapon() {
        return axisSwitchWeapon;
    }

    public void setAxisSwitchWeapon(InputAxis axis) {
        axisSwitchWeapon = axis;
        // Starting from the axis's current value keeps the first tick from treating it as a
        // switch.
        lastSwitchWeapon = axis == null ? 0 : axis.getValue();
        relativeWheel = axis == null ? false : axis.isRelative();
    }

    protected InputController[] getPollers() {
        return pollers;
    }

    protected void setPollers(InputController[] controllers) {
        pollers = controllers;
    }

    /**
     * Always acts on the first weapon set and steps one weapon forward for positive deltas,
     * backward otherwise, whatever the delta's size.
     */
    protected void switchWeapon(float delta) {
        WeaponSet wset = weaponSets[0];

        if (delta > 0) {
            wset.switchDefaultWeapon(1);
        } else {
            wset.switchDefaultWeapon(-1);
        }
    }

    /**
     * Without a status view nothing is computed; otherwise shows the first set's default weapon as
     * its title and bullet count, e.g. "Title [12]", or an empty text when there is none.
     */
    protected void refreshWeaponInfo() {
        if (shipStatusView == null) {
            return;
        }

        WeaponSet wset = weaponSets[0];
        Weapon w = wset.getDefaultWeapon();

        String wInfo = null;
        if (w == null) {
            wInfo = "";

        } else {

            wInfo = String.valueOf(w.getWeaponType().getTitle());

            int num = w.getBulletCount();

            wInfo += " [" + num + "]";
        }

        shipStatusView.setWeaponInfo(wInfo);
    }

    public void addWeaponButton(InputButton wb) {

        if (wb == null) {
            return;
        }

        System.out.println("add Weapon-Button: " + wb);

        // Grows the array by one copy per call, keeping earlier buttons at their indexes.
        int oldCount = weaponButtons.length;
        int newCount = oldCount + 1;
        InputButton[] newButtons = new InputButton[newCount];
        System.arraycopy(weaponButtons, 0, newButtons, 0, oldCount);
        newButtons[oldCount] = wb;
        weaponButtons = newButtons;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public double getMaxSpeedX() {
        return maxSpeedX;
    }

    public void setMaxSpeedX(double maxSpeedX) {
        this.maxSpeedX = maxSpeedX;
    }

    public double getMaxSpeedY() {
        return maxSpeedY;
    }

    public void setMaxSpeedY(double maxSpeedY) {
        this.maxSpeedY = maxSpeedY;
    }

    public Rumbler getRumbler() {
        return rumbler;
    }

    public void setRumbler(Rumbler rumbler) {
        this.rumbler = rumbler;
    }

    public ElementModel getModel() {
        return model;
    }

    public void setModel(ElementModel model) {
        this.model = model;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public ShipStatusView getShipStatusView() {
        return shipStatusView;
    }

    public void setShipStatusView(ShipStatusView shipStatusView) {
        this.shipStatusView = shipStatusView;
    }

}
