/*
 * Draws a labelled target that Bullet lights when hit. A hit sets spinning, and each draw call
 * then advances angle by 0.1 and scales the shape by 1 plus half its sine until angle passes pi.
 * The blink flag makes the fill flash, and the label is centred under the shape.
 */
package app.bonustime.callbacks;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class Target {
    public float angle;
    public final int ammoBonus;
    public final int points;
    public final String label;
    public final int fillColor;
    public boolean spinning;
    public final float x;
    public final float y;
    public boolean lit = false;
    public boolean hit = false;

    public Target(float x, float y, int ammoBonus, int points, String label, String color) {
        this.x = x;
        this.y = y;
        this.ammoBonus = ammoBonus;
        this.points = points;
        this.label = label;
        this.fillColor = Color.parseColor(color);
        this.angle = 0.0f;
        this.spinning = false;
    }

    public void draw(Canvas canvas, boolean blink) {
        if (this.spinning) {
            // The spin lasts 32 draws: after 31 steps angle is 3.1, still below pi, and the 32nd
            // step reaches 3.2 and resets it.
            float next = this.angle + 0.1f;
            this.angle = next;
            if (next > Math.PI) {
                this.spinning = false;
                this.angle = 0.0f;
            }
        }
        // While blinking, alternate between white and the fill color every 250 ms.
        int color = Color.WHITE;
        // For example, at 1000 ms the count is 4, which is even, so the color stays white; at 1250
        // ms the count is 5 and the fill color is used.
        if (!blink || System.currentTimeMillis() / 250L % 2L != 0L) {
            color = this.fillColor;
        }
        canvas.save();
        // Drawing is centred on the middle of the 30 by 15 box, so the scale grows the shape about
        // that point, up to 1.5 at angle pi/2.
        canvas.translate(this.x + 15.0f, this.y + 7.5f);
        if (this.spinning) {
            float scale = 1.0f + (((float) Math.sin(this.angle)) * 0.5f);
            canvas.scale(scale, scale);
        }
        // The shape spans -15 to 15 across, with a rounded top reaching -15 and a shallow bottom
        // curve; it is filled, then outlined with a 2-wide stroke.
        Path path = new Path();
        path.moveTo(-15.0f, 0.0f);
        path.quadTo(-15.0f, -15.0f, 0.0f, -15.0f);
        path.quadTo(15.0f, -15.0f, 15.0f, 0.0f);
        path.quadTo(0.0f, 15.0f / 2.0f, -15.0f, 0.0f);
        path.close();
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        canvas.drawPath(path, paint);
        Paint paint2 = new Paint();
        paint2.setColor(Color.WHITE);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(2.0f);
        paint2.setAntiAlias(true);
        canvas.drawPath(path, paint2);
        // restore undoes the translate and scale, so the label is drawn at normal size and
        // position.
        canvas.restore();
        Paint paint3 = new Paint();
        paint3.setColor(Color.WHITE);
        paint3.setTextSize(20.0f);
        paint3.setAntiAlias(true);
        // The label is centred on x + 15, with its baseline 20 below the box bottom at y + 15.
        canvas.drawText(this.label, (this.x + 15.0f) - (paint3.measureText(this.label) / 2.0f), this.y + 15.0f + 20.0f, paint3);
    }
}
