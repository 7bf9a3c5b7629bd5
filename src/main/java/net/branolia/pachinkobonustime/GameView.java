/*
 * Runs a pachinko-style shooting game on a SurfaceView. A game thread loops about every 17 ms: it
 * moves the cannon, spawns and expires drops, advances bullets, scores hit targets, toggles a
 * timed bonus and draws the scene. Key and touch handlers set flags (moveLeft, moveRight, firing,
 * touchHeld) and post GameLoopRunner tasks to handler, and the loop reads those flags. The object
 * lists are guarded by synchronizing on each list itself. Input counts only while state is
 * "playing". Game over sets state to "gameover", vibrates, posts the score and schedules an
 * interstitial.
 */
package net.branolia.pachinkobonustime;

import dialog.DialogBuilder;

import app.bonustime.callbacks.GameLoopRunner;
import app.bonustime.callbacks.DialogFocusListener;
import app.bonustime.callbacks.Bullet;
import app.bonustime.callbacks.Drop;
import app.bonustime.callbacks.Bubble;
import app.bonustime.callbacks.Target;
import app.bonustime.callbacks.HighScoreUpdater;
import app.bonustime.callbacks.InterstitialShower;
import app.bonustime.callbacks.QuitClickListener;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import alert.DialogParams;

import java.util.ArrayList;
import java.util.Iterator;

// ゲームのメイン画面を扱うビュークラス
public class GameView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    
    // ゲームの進行状態を記録する変数
    public int roundCount = 0; // ラウンド数
    /**
     * Passed together with score to HighScoreUpdater at game over.
     */
    public int roundMode = 0; // 難易度 (0/1/2)
    /**
     * Set by the loop once ammo is 0 or less and no bullets remain, which then ends the loop.
     */
    public boolean gameOver = false; // ゲームオーバーか
    
    // ゲーム全体を制御するスレッド
    public Thread gameThread;
    // ゲームの稼働状態フラグ
    public boolean running;
    
    // オブジェクトリスト
    public final ArrayList<Bullet> bullets; // 弾丸リスト
    public final ArrayList<Bubble> bubbles; // バブルリスト
    public final ArrayList<Target> targets; // ターゲットリスト
    public final ArrayList<Drop> drops; // ドロップリスト

    // 各種ペイント（描画スタイル）
    public final Paint strokePaint;
    // HUD文字用ペイント
    public final Paint textPaint;
    /**
     * Raised for each scored target. It also drives the level threshold (level * 5000) and the
     * bubble count in spawnBubbles.
     */
    public int score;
    /**
     * While level is 0, any positive score passes score > level * 5000, so the first scoring hit
     * levels up.
     */
    public int level;
    
    // サウンド管理
    public SoundPool soundPool;
    /**
     * These IDs come from SoundPool.load, which loads asynchronously, so a play call made before
     * loading finishes may be silent.
     */
    public final int shotSoundId; 
    public final int hitSoundId; // ヒット
    public final int winSoundId; // クリア（勝利）
    /**
     * Started when a bonus begins, then paused and rewound to 0 when it ends.
     */
    public MediaPlayer music; 
    
    /**
     * Fixed at 10 in the 500 x 700 field; both the barrel and new bullets start from this height.
     */
    public float cannonY; 
    
    // 描画の拡縮率とオフセット（画面サイズに合わせて調整）
    public float scale = 1.0f;
    /**
     * Set by surfaceChanged to centre the scaled field on the surface.
     */
    public float offsetX = 0.0f;
    public float offsetY = 0.0f;
    
    public final Handler handler;
    // キーが押され続けている間連射するためのRunnable
    public boolean firing = false;
    /**
     * Posted once per press while firing is false, and removed from handler on key release.
     */
    public final GameLoopRunner fireTask = new GameLoopRunner(this, 0);

    // メインアクティビティへの参照（振動・結果通知に使用）
    public MainActivity activity;
    
    // 砲台（発射機）の位置と角度
    public float cannonX;
    /**
     * In radians. Each frame adds 0.005 and wraps past 2.9670596 back to 0.17453294, so one sweep
     * takes about 559 frames, roughly 9.5 s at 17 ms per frame.
     */
    public float aimAngle; 
    
    // 残弾数
    public int ammo;
    
    // ボーナスタイムが発動中かどうかのフラグ
    public boolean bonusActive = false;
    // ボーナスタイムの終了時刻（秒）
    public double bonusDeadline;

    /**
     * Builds the lists, paints, sounds and handler. Scale, offsets and the game thread come later
     * through the SurfaceHolder callbacks.
     */
    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // MainActivityインスタンスの取得（呼び出し元がMainActivityであることを期待）
        if (context instanceof MainActivity) {
            // If the context is not a MainActivity, activity stays null and the game-over branch
            // skips vibration, the score update and the ad.
            activity = (MainActivity) context;
        }
        
        // SurfaceHolderのコールバックを登録（サーフェス作成・破棄時に通知を受け取る）
        getHolder().addCallback(this);
        // キーボードイベントを受け取るためにフォーカスを当てる
        setFocusable(true);
        setFocusableInTouchMode(true);
        
        // 各種リストの初期化
        bullets = new ArrayList<>();
        bubbles = new ArrayList<>();
        targets = new ArrayList<>();
        drops = new ArrayList<>();
        
        textPaint = new Paint();
        textPaint.setColor(0xFFFFFFFF);
        // Size 30 is in field units, because the text is drawn on the scaled canvas.
        textPaint.setTextSize(30); 
        
        // 汎用的なペイント（枠や砲身などに使用）
        strokePaint = new Paint(); 
        strokePaint.setColor(0xFFFFFFFF);
        
        // SoundPool（短い効果音用）の生成
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
                
        soundPool = new SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .setMaxStreams(10)
                .build();
        // 効果音のロード
        shotSoundId = soundPool.load(context, R.raw.pachinko, 1);
        hitSoundId = soundPool.load(context, R.raw.item, 1); 
        winSoundId = soundPool.load(context, R.raw.win, 2); 
        // BGM（長い音声用）の生成
        music = MediaPlayer.create(context, R.raw.bonustime);
        
        // This Handler is bound to the constructing thread's looper, so fireTask and touchFireTask
        // run there, not on the game thread.
        handler = new Handler();
        
        // 発射機の初期位置設定（画面上部中央）
        cannonY = 10.0f;
        // The aim starts at the low end of the sweep that run applies.
        aimAngle = 0.17453294f;
        cannonX = 250.0f;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // A loop that onResume or resetGame already started goes on, so one thread drives the view.
        if (running) return;
        // running is set before start so that the new thread's loop condition sees true.
        running = true;
        gameThread = new Thread(this);
        gameThread.start();
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // 画面アスペクト比を維持してスケーリング
        float scaleX = width * 0.9f / 500.0f;
        float scaleY = height * 0.9f / 700.0f;
        scale = Math.min(scaleX, scaleY);
        
        // 中央寄せのためのオフセット計算
        float scaledW = 500.0f * scale;
        float scaledH = 700.0f * scale;
        // Continuing the example: 1080 - 972 gives offsetX 54, and 1920 - 1360.8 gives offsetY
        // 279.6, which centres the field.
        offsetX = (width - scaledW) / 2.0f;
        offsetY = (height - scaledH) / 2.0f;
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing running ends the loop after its current frame, and join waits so the thread
        // stops drawing before the surface is released.
        running = false;
        try {
            if (gameThread != null) gameThread.join();
        } catch (InterruptedException e) {}
    }

    // ゲームの状態（初期値はタイトル）
    public String state = "title";

    /**
     * One pass per frame: update the cannon, drops, bullets and bonus, draw, then wait until 17 ms
     * after the frame began.
     */
    @Override
    public final void run() {
        // メインゲームループ
        while (running) {
             // 描画サーフェスが無効な場合はスキップ
             if (!getHolder().getSurface().isValid()) continue;
             
            // Kept in milliseconds for the frame wait at the end of the loop.
            long currentTime = System.currentTimeMillis();
            
            // This is long division, so time holds whole seconds: 12345 ms gives 12.0, and the
            // drop and bonus timers move in 1 s steps.
            double time = currentTime / 1000;
            
            // --- 更新処理ここから ---
            
            // 左右移動ボタン押下時の移動処理
            if (moveLeft) {
                // Moves 4 units per frame while held, clamped to the range 0 to 500.
                cannonX -= 4.0f;
                if (cannonX < 0) cannonX = 0;
            }
            if (moveRight) {
                cannonX += 4.0f;
                if (cannonX > 500) cannonX = 500;
            }

            // ドロップの更新処理
            synchronized(drops) {
                // The iterator is used so that dead drops can be removed during the walk.
                Iterator<Drop> dIt = drops.iterator();
                while(dIt.hasNext()) {
                    Drop d = dIt.next();
                    // 消滅時間チェック
                    if (time > d.spawnTime + d.lifetime) {
                        // With whole-second time, a drop spawned at 12.0 with lifetime 5 dies
                        // first at 18.0, because 17.0 is not greater than 17.0.
                        d.alive = false;
                    }
                    // Drops marked dead elsewhere are also removed here.
                    if (!d.alive) {
                        dIt.remove();
                    }
                }
                
                // 一定間隔ごとに新しいドロップを出現させる処理
                if (time >= nextSpawnTime) {
                    // nextSpawnTime starts at 0, so drops appear on the first frame and then every
                    // 15 s. Each drop lives dropLifetime seconds, at x 10–490 and y 100–600.
                    for(int i=0; i<spawnCount; i++) {
                        Drop d = new Drop();
                        d.x = (float)(Math.random() * 480) + 10;
                        d.y = (float)(Math.random() * 500) + 100;
                        // Every drop gets radius 100 in field units.
                        d.radius = 100.0f;
                        d.lifetime = dropLifetime;
                        d.spawnTime = time;
                        d.alive = true;
                        drops.add(d);
                    }
                    
                    // 次のスポーン時間を設定
                    nextSpawnTime = time + 15.0;
                }
            }
            
            // 弾の更新処理
            synchronized (bullets) {
                Iterator<Bullet> it = bullets.iterator();
                while (it.hasNext()) {
                    Bullet b = it.next();
                    // A live bullet advances. A bullet whose alive flag is false triggers scoring
                    // of all hit targets and is then removed.
                    if (b.alive) {
                        b.update();
                    } else {
                        // 弾が止まったらターゲットの当たり判定
                        synchronized(targets) {
                            for (Target t : targets) {
                                // Each hit flag is cleared after scoring, so a hit counts once.
                                // Several hit targets can score on the same stopped bullet.
                                if (t.hit) {
                                    // ターゲットに当たった場合
                                    int multiplier = bonusActive ? 2 : 1;
                                    
                                    // Example: a target with points 100 and ammoBonus 4 adds 200
                                    // score and 8 ammo during a bonus, and 100 and 4 otherwise.
                                    score += t.points * multiplier; // スコア加算
                                    ammo += t.ammoBonus * multiplier;  // 残弾加算
                                    
                                    // レベルアップ判定
                                    if (score > level * 5000) {
                                        // At most one level per scoring target: at level 1, a
                                        // score of 5100 moves to level 2, and bubbles are rebuilt.
                                        level += 1;
                                        spawnBubbles(); // バブル生成
                                    }
                                    t.hit = false;
                                    // Plays once per scored target.
                                    soundPool.play(hitSoundId, 1, 1, 1, 0, 1);
                                }
                            }
                        }
                        // 止まった弾を消す
                        it.remove();
                    }
                }
            }
            
            // ボーナス発動判定
            synchronized(targets) {
                 // allBonus becomes true only when every target is lit, and it is also true when
                 // the list is empty.
                 boolean allBonus = true;
                 for (Target t : targets) {
                     if (!t.lit) {
                         allBonus = false;
                         break;
                     }
                 }
                 // The !bonusActive check allows one trigger per bonus. Targets stay lit during
                 // it, so without the check the deadline would move forward every frame.
                 if (!bonusActive && allBonus) {
                     bonusActive = true;
                     bonusDeadline = time + 10.0; // 10秒間ボーナスモード
                     
                     // Played at priority 2, above the shot and hit sounds at 1.
                     soundPool.play(winSoundId, 1, 1, 2, 0, 1);
                     if (!music.isPlaying()) {
                          music.start();
                     }
                 }
                 
                 // ボーナス終了処理
                 if (bonusActive && time >= bonusDeadline) {
                     // Unlighting all targets makes allBonus false on the next frame, so a new
                     // bonus needs every target lit again.
                     bonusActive = false;
                     for (Target t : targets) {
                         t.lit = false; // ターゲットの点灯状態をリセット
                     }
                     
                     if (music.isPlaying()) {
                          music.pause();
                          // Rewinding makes the next bonus play the music from the start.
                          music.seekTo(0);
                     }
                 }
            }
            
            // 発射機の照準角度更新（左右に動く）
            aimAngle += 0.005f;
            // The angle wraps to the low end instead of reversing, so the aim always sweeps in one
            // direction.
            if (aimAngle > 2.9670596f) aimAngle = 0.17453294f;
            
            // ゲームオーバー判定（残弾が尽きて弾もなくなった場合）
            synchronized (bullets) {
                // Game over waits for bullets in flight, because a landing bullet can still award
                // ammo.
                if (ammo <= 0 && bullets.isEmpty()) {
                    gameOver = true;
                }
            }
            
            // --- 描画処理 ---
            Canvas canvas = null;
            try {
                // lockCanvas can return null while the surface is unavailable, and that frame is
                // then skipped.
                canvas = getHolder().lockCanvas();
                if (canvas != null) {
                    drawScene(canvas);
                    getHolder().unlockCanvasAndPost(canvas);
                }
            } catch (Exception e) {
                // 描画エラー時は無視して次フレームへ
            }
            
            // ゲームオーバー時の画面遷移処理
            if (gameOver) {
                // Clearing running and firing stops the loop. The state check makes vibration, the
                // score update and the ad run only once per game over.
                running = false;
                firing = false;
                if (!state.equals("gameover")) {
                    state = "gameover";
                    if (activity != null) {
                        // バイブレーション
                        Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                        if (v != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                v.vibrate(VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE));
                            } else {
                                v.vibrate(1000);
                            }
                        }
                        // 結果をUIスレッドに渡す
                        activity.runOnUiThread(new HighScoreUpdater(activity, roundMode, score));
                        // 5秒後に遅延実行
                        Handler adHandler = new Handler(Looper.getMainLooper());
                        // Uses the main looper, so the interstitial runnable runs on the UI
                        // thread.
                        adHandler.postDelayed(new InterstitialShower(activity, 0), 5000);
                    }
                }
                // Leaves run directly, skipping the frame wait, and the thread ends.
                return;
            }

            // フレームレート維持のためのスリープ
            long targetMs = currentTime + 17;
            // Sleeps in 1 ms steps until 17 ms after the frame began, about 58 frames per second.
            // A frame that took longer gets no wait.
            while (targetMs > System.currentTimeMillis()) {
                 try {
                    Thread.sleep(1);
                 } catch(InterruptedException e) {}
            }
        }
    }
    
    // ドロップが出るタイミング制御
    public double nextSpawnTime; 
    /**
     * Static, so a change applies to every GameView and to drops spawned after it.
     */
    public static double dropLifetime = 5.0; 
    /**
     * The number of drops added at each spawn time.
     */
    public static int spawnCount = 1; 
    
    /**
     * ゲーム画面の描画
     * 背景、ドロップ、ターゲット、砲台、バブル、弾、スコア表示を行う。
     */
    public final void drawScene(Canvas canvas) {
        // --- 背景描画 ---
        canvas.drawColor(0xFF000000); // 全体を黒でクリア
        // Paired with restore at the end, so the translate and scale hold only for this frame's
        // drawing.
        canvas.save();
        
        // ゲームフィールドのスケーリングと移動
        canvas.translate(offsetX, offsetY);
        // Translate then scale maps field point (x, y) to screen (offsetX + x*scale, offsetY +
        // y*scale). With offsetX 54 and scale 1.944, x 250 lands at 540.
        canvas.scale(scale, scale);
        
        // ゲーム領域の枠線
        canvas.drawRect(0, 0, 500, 700, strokePaint);
        
        // 内部の背景色（少しグレー）
        Paint bgPaint = new Paint();
        bgPaint.setColor(0xFF444444);
        // The default fill style paints the white rect solid, and this grey inset leaves a 5-unit
        // white border.
        canvas.drawRect(5, 5, 495, 695, bgPaint);
        
        // --- ドロップの描画 ---
        synchronized(drops) {
            for (Drop d : drops) d.draw(canvas);
        }
        
        // --- ターゲットの描画 ---
        synchronized(targets) {
             // bonusActive is passed so that each target can draw its bonus look.
             for (Target t : targets) t.draw(canvas, bonusActive);
        }
                
        // --- 砲台（発射口）の描画 ---
        strokePaint.setStrokeWidth(20);
        // These settings persist on strokePaint. The field rect uses fill style, so the stroke
        // width does not change it.
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        // A barrel 60 units long along aimAngle. At 0.17453294 the tip is about (cannonX + 59.1,
        // cannonY + 10.4).
        canvas.drawLine(cannonX, cannonY, cannonX + (float)Math.cos(aimAngle)*60, cannonY + (float)Math.sin(aimAngle)*60, strokePaint);
        
        // --- バブルの描画 ---
        synchronized(bubbles) {
            for(Bubble b : bubbles) {
                Paint bubblePaint = new Paint();
                bubblePaint.setColor(b.color);
                bubblePaint.setAntiAlias(true);
                // Bubbles are drawn with radius 6 in field units.
                canvas.drawCircle(b.x, b.y, 6.0f, bubblePaint);
            }
        }
                   
        // --- 弾（発射された玉）の描画 ---
        synchronized(bullets) {
            for(Bullet b : bullets) {
                Paint bulletPaint = new Paint();
                bulletPaint.setColor(b.color);
                bulletPaint.setAntiAlias(true);
                // Bullets are drawn with radius 10 at their current position.
                canvas.drawCircle(b.posX, b.posY, 10.0f, bulletPaint);
            }
        }
                    
        // --- HUD（ヘッドアップディスプレイ）の描画 ---
        // スコアと残弾数表示
        canvas.drawText(String.format(getContext().getString(R.string.hud_ammo_format), score, ammo), 10, 30, textPaint);
        
        // Undoes the translate and scale applied above.
        canvas.restore();
    }
    
    // 弾を発射する処理
    public final void fire() {
        // Locks bullets so that the ammo check, the decrement and the add happen together against
        // the game loop's walk over bullets.
        synchronized(bullets) {
            // Does nothing outside play or with no ammo left.
            if (!state.equals("playing") || ammo <= 0) return;
            ammo--; // 弾を1発消費
            // The velocity is 7 units along aimAngle: at 0.17453294 it is about (6.89, 1.22).
            Bullet b = new Bullet(this, this.cannonX, this.cannonY, (float)Math.cos(aimAngle)*7f, (float)Math.sin(aimAngle)*7f);
            bullets.add(b);
            soundPool.play(shotSoundId, 1, 1, 1, 0, 1);
        }
    }
    
    // バブルを並べ直す（スコアに応じて数が増える）
    public final void spawnBubbles() {
        synchronized(bubbles) {
            // Replaces the old bubbles instead of adding to them.
            bubbles.clear();
            // Example: score 9000 gives 70 + 9000 / 2000 = 74 bubbles, because integer division
            // drops the remainder.
            int count = 70 + (score / 2000);
            for(int i=0; i<count; i++) {
                Bubble b = new Bubble();
                b.x = (float)(Math.random() * 480) + 10;
                // Bubbles fall at x 10 to 490 and y 100 to 550.
                b.y = 100 + (float)(Math.random() * 450);
                b.color = Color.parseColor("#00bcd4");
                bubbles.add(b);
            }
        }
    }
    
    // ターゲットを初期配置する
    public final void initTargets() {
        synchronized(targets) {
            // Clearing first keeps repeated calls from adding duplicate targets.
            targets.clear();
            // Left
            targets.add(new Target(50, 680, 1, 30, "L", "#ff4081"));
            // Center
            targets.add(new Target(235, 680, 4, 100, "C", "#2196F3"));
            // Right
            targets.add(new Target(420, 680, 1, 30, "R", "#FF4081"));
            // Side L
            targets.add(new Target(142.5f, 620, 2, 50, "LC", "#ffeb3b"));
            // Side R
            targets.add(new Target(327.5f, 620, 2, 50, "CR", "#ffeb3b"));
        }
    }

    /**
     * Escape opens a quit dialog only during play, but it is consumed in every state. Outside
     * play, other keys go to the default handling.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // --- Escape: 終了ダイアログ ---
        if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (state.equals("playing")) {
                DialogBuilder builder = new DialogBuilder(getContext());
                DialogParams params = builder.params;
                params.message = params.context.getText(R.string.quit_confirm_message);
                params.title = params.context.getText(R.string.quit_confirm_title);
                QuitClickListener quitListener = new QuitClickListener(this, 0);
                params.positiveText = params.context.getText(R.string.quit_button_positive);
                params.positiveListener = quitListener;
                params.negativeText = params.context.getText(R.string.quit_button_negative);
                Dialog d = builder.create();
                d.setOnShowListener(new DialogFocusListener(0));
                d.show();
            }
            return true;
        }

        if (!state.equals("playing")) {
            return super.onKeyDown(keyCode, event);
        }

        // --- D / Space / Enter / A / 5 / 決定: 発砲 (連射) ---
        if (keyCode == KeyEvent.KEYCODE_D || keyCode == KeyEvent.KEYCODE_SPACE || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BUTTON_A || keyCode == KeyEvent.KEYCODE_5 || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // The firing flag makes auto-repeated key-down events post fireTask only once per
            // press.
            if (!firing) {
                firing = true;
                handler.post(fireTask);
            }
            return true;
        }

        // --- Cursor Left / S / 4: 左移動 ---
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_S || keyCode == KeyEvent.KEYCODE_4) {
            // The game loop reads this flag every frame to move the cannon.
            moveLeft = true;
            return true;
        }

        // --- Cursor Right / F / 6: 右移動 ---
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_F || keyCode == KeyEvent.KEYCODE_6) {
             moveRight = true;
             return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
         if (!state.equals("playing")) {
             return super.onKeyUp(keyCode, event);
         }

         // --- 発砲停止 ---
         if (keyCode == KeyEvent.KEYCODE_D || keyCode == KeyEvent.KEYCODE_SPACE || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BUTTON_A || keyCode == KeyEvent.KEYCODE_5 || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
             firing = false;
             // removeCallbacks drops any pending post of fireTask, so firing stops on release.
             handler.removeCallbacks(fireTask);
             return true;
        }

        // --- 移動停止 ---
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_S || keyCode == KeyEvent.KEYCODE_4) {
            moveLeft = false;
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_F || keyCode == KeyEvent.KEYCODE_6) {
            moveRight = false;
            return true;
        }

         return super.onKeyUp(keyCode, event);
    }

    // 移動フラグ
    public boolean moveLeft = false;
    public boolean moveRight = false;

    // タッチ中フラグ
    public boolean touchHeld = false;
    /**
     * A new instance is made for each touch and kept so that ACTION_UP can remove that same task.
     */
    public GameLoopRunner touchFireTask;

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        
        if (!state.equals("playing")) {
             return super.onTouchEvent(event);
        }

        // --- 移動 ---
        int action = event.getAction();
        float sx = event.getX();
        // Converts screen x to field x by undoing the offset and scale: with offsetX 54 and scale
        // 1.944, a touch at 540 maps to 250. Every action moves the cannon, and no clamp is
        // applied here.
        cannonX = (sx - offsetX) / scale;
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // touchHeld makes the stream of ACTION_MOVE events post only one task per touch.
            if (!touchHeld) {
                touchHeld = true;
                touchFireTask = new GameLoopRunner(this, 1);
                handler.post(touchFireTask);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchHeld = false;
            // Removes the pending task posted for this touch.
            handler.removeCallbacks(touchFireTask);
        }

        // Returning true keeps delivering the MOVE and UP events of the same gesture to this view.
        return true;
    }
    
}
