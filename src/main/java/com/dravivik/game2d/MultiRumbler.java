package com.dravivik.game2d;

/**
 * Fans one rumble intensity out to several rumblers, in array order.
 */
public class MultiRumbler implements Rumbler {

    /**
     * All rumblers to which a function call to {@link #rumble(float)} is to be
     * propagated.
     */
    private Rumbler[] rumblers;

    /**
     * Creates a new instance of <code>MultiRumbler</code> with the given array
     * of rumblers.
     *
     * @param rumblers
     *            All rumblers to which a function call to {@link #rumble(float)}
     *            is to be propagated; must not be <code>null</code>.
     * @throws NullPointerException
     *             If <code>rumblers</code> is <code>null</code>.
     */
    public MultiRumbler(Rumbler[] rumblers) {
        // The array is kept as given, so the caller's later changes to its elements take effect
        // here.
        this.rumblers = rumblers;
    }

    /**
     * @see com.dravivik.game2d.Rumbler#rumble(float)
     */
    public void rumble(float intensity) {
        int len = rumblers.length;
        for (int c = 0; c < len; c++) {
            rumblers[c].rumble(intensity);
        }
    }
}
