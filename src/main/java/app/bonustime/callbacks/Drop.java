/*
 * Holds a drop's position and size and draws it as a filled circle, shaded by a radial gradient
 * from its centre to its edge. Bullet reads x, y and radius to attract balls and to end those that
 * come within half the radius.
 */
package app.bonustime.callbacks;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

public final class Drop {
    public float x;
    public float y;
    public float radius;
    public double spawnTime;
    public double lifetime;
    public boolean alive;

    public void draw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new RadialGradient(this.x, this.y, this.radius, new int[]{Color.BLACK, Color.parseColor("#222222")}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP));
        canvas.drawCircle(this.x, this.y, this.radius, paint);
    }
}
