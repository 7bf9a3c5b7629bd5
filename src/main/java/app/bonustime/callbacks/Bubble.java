/*
 * Position and color of a bubble; Bullet deflects balls that come within 16 units of its x,y.
 */
package app.bonustime.callbacks;

public final class Bubble {
    public int color;
    public float x;
    public float y;
}
