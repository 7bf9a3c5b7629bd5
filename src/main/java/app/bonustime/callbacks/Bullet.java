/*
 * Simulates one ball moving through the playfield. Each update applies drag and gravity, bounces
 * off the side and top walls, deflects off bubbles, hits targets and is pulled toward drops. It
 * reads the GameView's bubble, target and drop lists under each list's own lock. It signals its
 * end by clearing alive rather than removing itself.
 */
package app.bonustime.callbacks;

import android.graphics.Color;

import net.branolia.pachinkobonustime.GameView;

public final class Bullet {
    public final int color;
    public final GameView game;
    public float posX;
    public float posY;
    public float velX;
    public float velY;
    public boolean alive = true;

    public Bullet(GameView gameView, float x, float y, float velX, float velY) {
        this.game = gameView;
        this.posX = x;
        this.posY = y;
        this.velX = velX;
        this.velY = velY;
        this.color = Color.parseColor("#ff5722");
    }

    public void update() {
        // Each step keeps 99% of the velocity and adds 0.3 downward; from rest velY goes 0.3, then
        // 0.597, then about 0.891.
        this.velX *= 0.99f;
        this.velY = (0.99f * this.velY) + 0.3f;
        this.posX += this.velX;
        this.posY += this.velY;
        // The walls clamp x to 10..490 and y to at least 10, reversing the crossed velocity
        // component; there is no floor bounce.
        if (this.posX < 10.0f) {
            this.posX = 10.0f;
            this.velX = -this.velX;
        }
        if (this.posX > 490.0f) {
            this.posX = 490.0f;
            this.velX = -this.velX;
        }
        if (this.posY < 10.0f) {
            this.posY = 10.0f;
            this.velY = -this.velY;
        }
        synchronized (this.game.bubbles) {
            for (Bubble bubble : this.game.bubbles) {
                float dx = this.posX - bubble.x;
                float dy = this.posY - bubble.y;
                // Within 16 units of a bubble's centre, the ball leaves along the line from that
                // centre at 80% of its speed; a speed of 5 becomes 4.
                if (((float) Math.sqrt((dy * dy) + (dx * dx))) < 16.0f) {
                    float angle = (float) Math.atan2(dy, dx);
                    float speed = (float) Math.sqrt((this.velY * this.velY) + (this.velX * this.velX));
                    this.velX = (float) ((Math.cos(angle) * speed) * 0.8d);
                    this.velY = (float) ((Math.sin(angle) * speed) * 0.8d);
                }
            }
        }
        synchronized (this.game.targets) {
            for (Target target : this.game.targets) {
                // A target's hit box runs 30 wide and 15 tall from its x,y; the first hit lights
                // and spins the target and ends the ball.
                if (this.posY >= target.y && this.posY <= target.y + 15.0f) {
                    if (this.posX >= target.x && this.posX <= target.x + 30.0f) {
                        target.spinning = true;
                        target.angle = 0.0f;
                        target.lit = true;
                        target.hit = true;
                        this.alive = false;
                        break;
                    }
                }
            }
        }
        synchronized (this.game.drops) {
            for (Drop drop : this.game.drops) {
                float dx = drop.x - this.posX;
                float dy = drop.y - this.posY;
                float distance = (float) Math.sqrt((dy * dy) + (dx * dx));
                if (distance < 300.0f && distance > 0.0f) {
                    // The pull shrinks with distance; at distance 100 it adds 0.0005 along the
                    // unit direction, and beyond 300 there is no pull.
                    float pull = 0.05f / distance;
                    this.velX += (dx / distance) * pull;
                    this.velY += pull * (dy / distance);
                }
                // Coming closer than half the drop's radius ends the ball.
                if (distance < drop.radius * 0.5f) {
                    this.alive = false;
                }
            }
        }
        // Falling below 710 ends the ball.
        if (this.posY > 710.0f) {
            this.alive = false;
        }
    }
}
