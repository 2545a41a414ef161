/*
 * Callback that receives a new pair of horizontal and vertical speeds.
 */
package com.dravivik.dravivik;

public interface SpeedListener
{
    void speedChanged(double speedX, double speedY); 
}
