package com.dravivik.dravivik.weapons;

import com.dravivik.game2d.CollisionGroup;
import com.dravivik.game2d.DefaultElementType;
import com.dravivik.game2d.Element;
import com.dravivik.game2d.MoveActor;
import com.dravivik.game2d.behavior.SpeedBehavior;
import com.dravivik.dravivik.Level;
import com.dravivik.dravivik.Ship;
import com.dravivik.dravivik.Weapon;
import com.dravivik.dravivik.WeaponType;

/**
 * CascadeGun implements a Gun that creates extra Bullets when fired. The Bullet must be
 * hit to trigger cascading Bullets.
 */
public class CascadeGun extends DefaultGun {

    private Weapon childWeapon;
    private int childCount;
    private double angle;
    private double childSpeedX;
    private double childSpeedY;

    private double[] sin;
    private double[] cos;

    /**
     * Is used to ignore collisions with a specific Element
     */
    protected class CascadeCollisionGroup implements CollisionGroup {

        private CollisionGroup group;
        private Element excluded;

        /**
         * Create a new CollisionGroup that wraps a CollisionGroup and excludes
         * the specified Element to (not) check for collisions.
         *
         * @param group    the CollisionGroup to wrapp (using its methods for out-of-cascade fire)
         * @param excluded the Element to ignore
         */
        public CascadeCollisionGroup(final CollisionGroup group,
                                     final Element excluded) {
            this.group = group;
            this.excluded = excluded;
        }

        /**
         * Is Element colliding?
         *
         * @param e    the Element that might collide
         * @param o    the (other) Element, that might collide
         * @return boolean whether Elements are colliding.
         */
        @Override
        public boolean isCollision(final Element e, final Element o) {
            if (o == excluded) {
                return false;
            }
            return group.isCollision(e, o);
        }

        /**
         * Handle possible Collision between Elements.
         *
         * @param e    the Element
         * @param o    the (other) Element
         */
        @Override
        public void handleCollision(final Element e, final Element o) {
            if (o != excluded) {
                group.handleCollision(e, o);
            }
        }
    }

    /**
     * Create a cascading gun. This gun produces childCount Bullets of type childWeapon,
     * when fired. The Bullets are created after the parent was destroyed
     * (colliding with an Element).
     *
     * @param childWeapon the Weapon to spawn on death
     * @param childCount  the number of children
     * @param angle       start angle for cascaded Bullets
     */
    public CascadeGun(final WeaponType type, final Level level,
                      final Ship ship, final Weapon childWeapon, final int childCount,
                      final double angle, final double speed) {
        super(type, level, ship);
        this.childWeapon = childWeapon;
        this.childCount = childCount;
        this.angle = angle;
        // Using the same speed on both axes makes the children spread in a circle.
        childSpeedX = speed;
        childSpeedY = speed;
        computeSinCos();
    }

    /**
     * Compute sin() and cos() values for angle optimization.
     */
    protected void computeSinCos() {
        // Spreads childCount directions evenly, starting at angle. With 4 children and angle 0
        // they are 0, PI/2, PI and 3*PI/2. A childCount of 0 gives empty arrays and no children. A
        // negative childCount throws.
        sin = new double[childCount];
        cos = new double[childCount];
        double unit = Math.PI * 2.0 / childCount;
        double v = angle;
        for (int c = 0; c < childCount; c++) {
            sin[c] = Math.sin(v);
            cos[c] = Math.cos(v);
            v += unit;
        }
    }

    @Override
    protected void fire(final Bullet bullet) {
        super.fire(bullet);
    }

    protected void cascade(final Bullet bullet, final Element e) {
        // The position is read before dispose so the children start where the parent was.
        double x = bullet.getX();
        double y = bullet.getY();
        bullet.dispose();
        try {
            // Children use this gun's bullet type, which must be a DefaultElementType.
            DefaultElementType bt = (DefaultElementType) getBulletElementType();
            CollisionGroup cg = bt.getCollisionGroup();
            CascadeCollisionGroup ccg = new CascadeCollisionGroup(cg, e);
            for (int c = 0; c < childCount; c++) {
                Bullet b = createBullet("" + bullet.getId() + ">" + c, x
                        + sin[c] * 10.0, y + cos[c] * 10.0, 1.0, 1.0);
                // This replaces the reference to this gun that createBullet set.
                b.setWeapon(childWeapon);
                // All children share one group that excludes the Element the parent hit.
                b.setCollisionGroup(ccg);
                MoveActor moveActor = new MoveActor(b);
                SpeedBehavior speedBehavior = new SpeedBehavior(moveActor);
                speedBehavior.setSpeedX(sin[c] * childSpeedX);
                speedBehavior.setSpeedY(cos[c] * childSpeedY);
                moveActor.addAction(speedBehavior);
                level.addBullet(b);
                level.addActor(moveActor);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void handleBulletCollision(final Bullet b, final Element e) {
        // The parent's hit is handled before its children are spawned.
        super.handleBulletCollision(b, e);
        cascade(b, e);
    }

}
