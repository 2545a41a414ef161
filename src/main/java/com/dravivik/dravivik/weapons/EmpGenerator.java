/*
 * Expanding pulse weapon. initialize builds one Emp covering the surface; activation registers the
 * generator as a level actor. Each invoke that is active and not mid-pulse spends one charge, adds
 * the Emp over the current view and centres its renderer on the ship. Each tick the pulse grows
 * and its colour darkens. At 2000 pixels the pulse ends: if the weapon is switched off, the Emp is
 * removed and the generator disposed; otherwise the next tick fires again.
 */
package com.dravivik.dravivik.weapons;

import com.dravivik.game2d.CollisionBounds;
import com.dravivik.game2d.CollisionGroup;
import com.dravivik.game2d.ElementModel;
import com.dravivik.game2d.ElementView;
import com.dravivik.game2d.Rect;
import com.dravivik.dravivik.Level;
import com.dravivik.dravivik.Ship;
import com.dravivik.dravivik.Weapon;
import com.dravivik.dravivik.WeaponType;

import java.awt.Color;
import java.awt.Rectangle;

import javax.sound.sampled.Clip;

/**
 * EmpGenerator is the generator for a pulse
 * that expands from a Ship.
 */
public class EmpGenerator extends Weapon {

    private Emp emp;
    private BulletType empType;
    private EmpRenderer empRenderer;

    private CollisionGroup collisionGroup;
    private boolean empActive = false;
    private boolean empFire = false;
    /**
     * Fade palette filled by setColor. Index 0 holds the full colour, and later entries are
     * darker.
     */
    private Color[] col = new Color[32];
    private int colIndex = 0;
    private int colDelay = 15;
    private int colMs = 0;
    private int speed = 2;
    private Clip empAudioClip;

    public EmpGenerator(WeaponType type, Level level, Ship ship) throws Exception {
        super(type, level, ship);
    }

    /**
     * The collision group must be set before this call, because the type and the Emp copy it here.
     * The renderer's first centre is the middle of the surface.
     */
    public void initialize() throws Exception {
        int surfaceW = level.getSurface().getWidth();
        int surfaceH = level.getSurface().getHeight();

        this.empRenderer = new EmpRenderer();
        this.empRenderer.setX(surfaceW / 2);
        this.empRenderer.setY(surfaceH / 2);

        Rectangle empBounds = new Rectangle(0, 0, surfaceW, surfaceH);
        CollisionBounds empCollisionBounds = new CollisionBounds(empBounds, new Rectangle[]{empBounds});

        this.empType = new BulletType("", empRenderer, surfaceW, surfaceH, empCollisionBounds, this.collisionGroup);

        emp = new Emp("emp@" + this, 0, 0,
                surfaceW, surfaceH,
                this.empType, empRenderer);

        emp.setWeapon(this);
        emp.setCollisionBounds(empCollisionBounds);
        emp.setCollisionGroup(getCollisionGroup());


        this.setColor(new Color(210, 210, 255));
    }

    @Override
    protected void weaponActivated() {
        if (!empActive) {
            empActive = true;
            getLevel().addActor(this);
        }
    }

    @Override
    protected void weaponDeactivated() {
    }

    @Override
    public void invoke(final long ms) {
        if (!empFire) {
            if (!empActive) {
                return;
            }
            if (active) {
                // When no charges are left, the weapon is removed instead of fired.
                if (bulletCount < 1) {
                    uninstall();
                    return;
                }
                bulletCount--;

                if (empAudioClip != null) {
                    level.playAudioClip(empAudioClip, emp);
                }

                empFire = true;

                colIndex = 0;
                speed = 2;

                emp.setSize(5);
                emp.setColor(col[0]);

                level.addBullet(emp);
                ElementModel model = level.getElementModel();
                ElementView view = level.getElementView();
                Rect viewRect = view.getViewRect();
                // Fits the Emp to the visible view rectangle. Subtracting the view origin turns
                // the ship's middle into screen coordinates for the renderer.
                model.update(emp, viewRect.getX(), viewRect.getY(), viewRect.getWidth(), viewRect.getHeight());
                this.empRenderer.setX((int) (ship.getX() + ship.getWidth() / 2.0 - viewRect.getX()));
                this.empRenderer.setY((int) (ship.getY() + ship.getHeight() / 2.0 - viewRect.getY()));
            }
        }
        // Each tick the size grows by 1 plus speed times the elapsed ms. From size 5, with speed 2
        // and a 16 ms tick, it becomes 38.
        double size = emp.getSize() + 1 + (speed * ms);
        colMs = (int) (colMs + ms);
        // The colour moves one palette step once 15 ms have built up; leftover time is dropped,
        // and the index stops at the darkest entry.
        if (colMs >= colDelay) {
            colMs = 0;
            colIndex++;
            if (colIndex >= col.length) {
                colIndex = col.length - 1;
            }
            emp.setColor(col[colIndex]);
        }
        if (size < 2000) {
            emp.setSize((int) size);
        } else {
            empFire = false;
            if (!isActive()) {
                colIndex = 0;
                level.removeBullet(emp);
                empActive = false;
                dispose();
            }
        }
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(final int speed) {
        this.speed = speed;
    }

    public void setColor(final Color color) {
        // Entry c scales each channel by (32 - c)/32 with integer division. For red 210, entry 0
        // is 210, entry 16 is 105 and entry 31 is 6.
        for (int c = 0; c < col.length; c++) {
            col[c] = new Color(color.getRed() * (col.length - c) / col.length,
                    color.getGreen() * (col.length - c) / col.length,
                    color.getBlue() * (col.length - c) / col.length);
        }
    }

    public Clip getEmpAudioClip() {
        return empAudioClip;
    }

    public void setEmpAudioClip(final Clip clip) {
        empAudioClip = clip;
    }

    public CollisionGroup getCollisionGroup() {
        return collisionGroup;
    }

    public void setCollisionGroup(CollisionGroup collisionGroup) {
        this.collisionGroup = collisionGroup;
    }

}
