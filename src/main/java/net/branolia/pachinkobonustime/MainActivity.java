/*
 * Hosts the game screen. onCreate requests an ad-consent update, sets up ads and analytics,
 * detects TV devices and records the screen density. onResume then rebuilds and wires the menu
 * through initViews on the title screen, or when there is no game state yet. The game runs on a
 * thread over GameView, which onResume and resetGame start and onPause stops by clearing running
 * and joining. gameView.state ("title" or "playing") decides which views show, what Back does and
 * whether layouts are rebuilt. Menu and dialog buttons pass control to listener objects built with
 * this activity, and onDestroy releases audio before ending the process.
 */
package net.branolia.pachinkobonustime;

import adconsent.ConsentManager;

import dialog.DialogBuilder;

import B0.RequestBuilder;

import consentflow.ConsentGathering;

import app.bonustime.callbacks.AppOpenManager;
import app.bonustime.callbacks.DialogFocusListener;
import app.bonustime.callbacks.DelegatingCallback;
import app.bonustime.callbacks.FinishAppOnClickListener;
import app.bonustime.callbacks.InterstitialLoader;
import app.bonustime.callbacks.MainMenuClickListener;
import app.bonustime.callbacks.QuitClickListener;
import app.bonustime.callbacks.ScaleToFitLayoutListener;

import alert.DialogParams;

import g2.ConsentRequestParams;
import g2.DebugSettings;

import android.app.Activity;
import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fyber.fairbid.ads.Interstitial;
import com.fyber.fairbid.user.UserInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MainActivity extends Activity {
    public final String fairBidAppId = "YOUR_FAIRBID_APP_ID";
    public final String interstitialId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    /**
     * Set in onCreate to the newest activity, so it is null until the first onCreate runs.
     */
    public static MainActivity instance;

    public static InterstitialAd interstitialAd;

    /**
     * Display density copied from DisplayMetrics in onCreate. It stays 1.0 until then, and
     * adjustLayout multiplies its dp-style constants by it.
     */
    public static double density = 1.0;

    public PachinkoBonusTimeApp app;

    public GameView gameView;
    public RelativeLayout gameLayout, pauseLayout;
    public Button playButton, shopButton, settingsButton, removeAdsButton;
    public ImageView bonusImage;
    public TextView highScoreSuperEasyText, highScoreEasyText, highScoreHardText;
    public TextView infoText, hintText;

    public Button menuButton, backButton;

    /**
     * When true, initViews hides the remove-ads button with GONE. While it is true, that button
     * takes up no space and cannot be clicked.
     */
    public boolean hideRemoveAds = true;

    /**
     * Set only by adjustLayout, to 1.0, 0.8 or 0.6 according to the screen height band.
     */
    public float scale = 1.0f;

    public boolean isTelevision = false;

    /**
     * Consent code read from the consent manager. onCreate maps 1 to "no GDPR consent" and 3 to
     * "consent given", and leaves other values alone. It falls back to 1 when consent setup
     * throws.
     */
    public int gdprStatus = 1;
    public boolean noPlayServices = false;

    /**
     * Inflates the layout again and looks up every view, so it must run before any other method
     * touches these fields. It is synchronized on the activity, the same lock onCreate takes
     * around its own first inflation.
     */
    public final synchronized void initViews() {
        setContentView(R.layout.activity_main);

        gameView = findViewById(R.id.game_view);
        bonusImage = findViewById(R.id.bonus_image);

        playButton = findViewById(R.id.play_button);
        shopButton = findViewById(R.id.shop_button);
        settingsButton = findViewById(R.id.settings_button);
        removeAdsButton = findViewById(R.id.remove_ads_button);

        highScoreSuperEasyText = findViewById(R.id.highscore_supereasy);
        highScoreEasyText = findViewById(R.id.highscore_easy);
        highScoreHardText = findViewById(R.id.highscore_hard);

        infoText = findViewById(R.id.info_text);
        hintText = findViewById(R.id.hint_text);

        gameLayout = findViewById(R.id.gameLayout);
        pauseLayout = findViewById(R.id.pauseLayout);
        menuButton = findViewById(R.id.menuButton);
        backButton = findViewById(R.id.backButton);

        // Runs before the listeners are wired, so the bonus image already has its final size when
        // the tree is laid out.
        adjustLayout();

        updateHighScores();

        // Each button shares one listener class, and the integer (0 to 5) tells it which button
        // fired.
        menuButton.setOnClickListener(new MainMenuClickListener(this, 0));
        backButton.setOnClickListener(new MainMenuClickListener(this, 1));
        playButton.setOnClickListener(new MainMenuClickListener(this, 2));
        shopButton.setOnClickListener(new MainMenuClickListener(this, 3));
        settingsButton.setOnClickListener(new MainMenuClickListener(this, 4));
        removeAdsButton.setOnClickListener(new MainMenuClickListener(this, 5));

        if (hideRemoveAds) {
            removeAdsButton.setVisibility(View.GONE);
        }

        // Gives D-pad and TV remote users a starting focus on the menu. During play, focus is left
        // where the game keeps it.
        if (!gameView.state.equals("playing")) playButton.requestFocus();

        if (gameView.state.equals("title")) {
            gameView.setVisibility(View.GONE);
            pauseLayout.setVisibility(View.GONE);
        }

        // The pixel size is taken once, here. The layout listener keeps these numbers even if the
        // window size changes later, until initViews runs again.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        RelativeLayout relevantLayout = findViewById(R.id.gameLayout);
        LinearLayout controlsLayout = findViewById(R.id.controlsLayout);
        relevantLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ScaleToFitLayoutListener(this, relevantLayout, controlsLayout, screenWidth, screenHeight));
    }

    /**
     * Sorts the screen height in raw pixels into three bands, using thresholds scaled by density.
     * For example, with density 2.0 and a height of 700 px, 700 is above 600 but not above 800.
     * That gives scale 0.8 and a bonus image of 320x120 px.
     */
    public final void adjustLayout() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;

        // This is the smallest band: the image is sized 80x30 and its bottom margin is removed.
        if (height <= 300 * density) {
            scale = 1.0f;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bonusImage.getLayoutParams();
            layoutParams.width = (int) (80 * density);
            layoutParams.height = (int) (30 * density);

            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, 0);

            bonusImage.setLayoutParams(layoutParams);

        } else if (height <= 400 * density) {
            scale = 0.8f;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bonusImage.getLayoutParams();
            layoutParams.width = (int) (160 * density);
            layoutParams.height = (int) (60 * density);

            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, 0);


            bonusImage.setLayoutParams(layoutParams);

        } else {
            // This is the tallest band: the image is sized 240x90 with a 10-unit bottom margin.
            // All three branches keep the existing left, top and right margins.
            scale = 0.6f;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bonusImage.getLayoutParams();
            layoutParams.width = (int) (240 * density);
            layoutParams.height = (int) (90 * density);

            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, (int) (10 * density));


            bonusImage.setLayoutParams(layoutParams);

        }


    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before super.onCreate and setContentView, or the
        // framework rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView();

        super.onCreate(savedInstanceState);

        FirebaseAnalytics.getInstance(this);

        instance = this;

        // This manager is stored statically on the application class, and requestInterstitial
        // reads it later.
        PachinkoBonusTimeApp.consentManager = new ConsentManager(this);

        try {

            app = (PachinkoBonusTimeApp) getApplication();

            // Request a consent information update before ads may be loaded
            ConsentManager consentManager = PachinkoBonusTimeApp.consentManager;
            // The update request gets separate success and failure callbacks, and both wrap the
            // same ConsentGathering object.
            ConsentGathering consentCallback = new ConsentGathering(this, 3);
            MainActivity consentActivity = (MainActivity) consentManager.activity;
            DebugSettings debugSettings = new ConsentManager(consentActivity, 26).buildDebugSettings();
            RequestBuilder requestBuilder = new RequestBuilder(12);
            requestBuilder.debugSettings = debugSettings;
            ConsentRequestParams requestParams = new ConsentRequestParams(requestBuilder);
            DelegatingCallback successListener = new DelegatingCallback(0, consentManager, consentCallback);
            ConsentGathering failureListener = new ConsentGathering(consentCallback, 2);
            consentManager.consentInfo.requestConsentInfoUpdate(consentActivity, requestParams, successListener, failureListener);

            // Ads start here only if consent from an earlier session already permits ad requests.
            // Otherwise they wait for the callbacks above.
            if (PachinkoBonusTimeApp.consentManager.consentInfo.canRequestAds()) app.initAds();

            new AppOpenManager(app);

            gdprStatus = PachinkoBonusTimeApp.consentManager.getGdprStatus();

        } catch (Exception e) {
            gdprStatus = 1;
        }

        // Any result other than SUCCESS counts as missing Play Services, including an out-of-date
        // version.
        if (GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(this) != ConnectionResult.SUCCESS) {
            noPlayServices = true;
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The device counts as a TV if any of three signals says so: a television UI mode, the
        // leanback feature, or the television hardware type.
        UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);

        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            isTelevision = true;
        } else {
            isTelevision = false;
        }

        if (this.getPackageManager().hasSystemFeature("android.software.leanback")) {
            isTelevision = true;
        }

        if (this.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
            isTelevision = true;
        }

        com.fyber.a_2.i(fairBidAppId).J(this);

        // Status 1 passes "no consent" on to the ad network and status 3 passes "consent". Any
        // other status sends nothing.
        if (gdprStatus == 1) {
            UserInfo.setGdprConsent(false, this);
        } else if (gdprStatus == 3) {
            UserInfo.setGdprConsent(true, this);
        }
        requestInterstitial();


        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        display.getMetrics(displaymetrics);
        // Density is set only after requestInterstitial, but before any call to adjustLayout,
        // which first happens through initViews in onResume.
        density = displaymetrics.density;

        // A first, minimal inflation, so gameView is not null by the time onResume checks it. The
        // full view wiring is left to initViews.
        synchronized (this) {
            setContentView(R.layout.activity_main);
            gameView = findViewById(R.id.game_view);
            bonusImage = findViewById(R.id.bonus_image);
        }


    }

    /**
     * Reads the GDPR status again before every request, because consent may have changed since
     * onCreate. The actual loading is posted to the UI thread through InterstitialLoader.
     */
    public final void requestInterstitial() {

        if (PachinkoBonusTimeApp.consentManager != null) {
            gdprStatus = PachinkoBonusTimeApp.consentManager.getGdprStatus();
        }

        Interstitial.request(interstitialId);

        runOnUiThread(new InterstitialLoader(this));


    }

    /**
     * Reads three per-difficulty best scores from the private "game_prefs" file, where a missing
     * key shows as 0, and fills them into localized format strings.
     */
    public final void updateHighScores() {
        int highScore;

        SharedPreferences prefs = getSharedPreferences("game_prefs", MODE_PRIVATE);
        highScore = prefs.getInt("high_score_supereasy", 0);
        highScoreSuperEasyText.setText(String.format(getString(R.string.highest_score_supereasy), highScore));

        prefs = getSharedPreferences("game_prefs", MODE_PRIVATE);
        highScore = prefs.getInt("high_score_easy", 0);
        highScoreEasyText.setText(String.format(getString(R.string.highest_score_easy), highScore));

        prefs = getSharedPreferences("game_prefs", MODE_PRIVATE);
        highScore = prefs.getInt("high_score_hard", 0);
        highScoreHardText.setText(String.format(getString(R.string.highest_score_hard), highScore));
    }

    @Override
    public final void onBackPressed() {
        if (gameView != null) {
            if (gameView.state != null) {
                if (gameView.state.equals("title")) {
                    DialogBuilder menuAlert = new DialogBuilder(this);
                    DialogParams params = menuAlert.params;
                    params.title = params.context.getText(R.string.quitgame);
                    params.message = params.context.getText(R.string.yes_no_quitgame);
                    FinishAppOnClickListener finishListener = new FinishAppOnClickListener();
                    params.positiveText = params.context.getText(R.string.yes);
                    params.positiveListener = finishListener;
                    params.negativeText = params.context.getText(R.string.no);
                    Dialog dialog = menuAlert.create();
                    // The integer tells the focus listener which dialog it serves, and 2 is used
                    // for the in-game dialog.
                    dialog.setOnShowListener(new DialogFocusListener(1));
                    dialog.show();

                } else if (gameView.state.equals("playing")) {
                    DialogBuilder menuAlert = new DialogBuilder(this);
                    DialogParams params = menuAlert.params;
                    params.title = params.context.getText(R.string.quitgame);
                    params.message = params.context.getText(R.string.yes_no_quitgame_main_menu);
                    QuitClickListener quitListener = new QuitClickListener(this, 1);
                    params.positiveText = params.context.getText(R.string.yes);
                    params.positiveListener = quitListener;
                    params.negativeText = params.context.getText(R.string.no);
                    Dialog dialog = menuAlert.create();
                    dialog.setOnShowListener(new DialogFocusListener(2));
                    dialog.show();

                }
            }
        }
    }


    /**
     * Static so that listeners holding the activity can start a new round. It resets the game to
     * level 0, round 1 and 100 ammo, and hides the game and pause overlays.
     */
    public static void resetGame(MainActivity act) {
        act.gameLayout.setVisibility(View.GONE);
        act.pauseLayout.setVisibility(View.GONE);

        act.gameView.level = 0;
        act.gameView.roundCount = 1;
        act.gameView.ammo = 100;
        act.gameView.gameOver = false;
        act.gameView.bonusActive = false;
        // Each list is cleared while holding that list's own lock, so the game thread does not see
        // a half-cleared list.
        synchronized (act.gameView.bullets) {
            act.gameView.bullets.clear();
        }
        synchronized (act.gameView.bubbles) {
            act.gameView.bubbles.clear();
        }
        synchronized (act.gameView.targets) {
            act.gameView.targets.clear();
        }
        synchronized (act.gameView.drops) {
            act.gameView.drops.clear();
        }

        // The next spawn time is in whole epoch seconds, ten seconds from now. For example, 1000 s
        // now gives 1010.
        act.gameView.nextSpawnTime = System.currentTimeMillis() / 1000 + 10;
        act.gameView.spawnBubbles();
        act.gameView.initTargets();
        act.gameView.state = "playing";
        act.gameView.cannonX = 250.0F;
        act.gameView.cannonY = 10.0F;
        // This is about 10 degrees in radians (π/18).
        act.gameView.aimAngle = 0.17453294F;

        // A new thread starts only if none is marked running. This keeps resetGame from starting a
        // second loop over the same view.
        if (!act.gameView.running) {
            act.gameView.running = true;
            act.gameView.gameThread = new Thread(act.gameView);
            act.gameView.gameThread.start();
        }

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Escape is treated as Back and consumed, so the system never sees it.
        if (keyCode == KeyEvent.KEYCODE_ESCAPE) {

            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustLayout();
        // This assumes gameView and its state are set. Only the title screen is rebuilt, so a game
        // in progress keeps its views.
        if (gameView.state.equals("title")) {
            initViews();
        }
    }


    @Override
    public final void onResume() {
        super.onResume();

        // The menu is rebuilt when no game state exists yet or the title is showing. Otherwise the
        // game thread is restarted if onPause stopped it.
        if (gameView != null) {
            if (gameView.state != null) {
                if (gameView.state.equals("title")) {
                    initViews();
                }

                if (!gameView.running) {
                    gameView.running = true;
                    gameView.gameThread = new Thread(gameView);
                    gameView.gameThread.start();
                }
            } else {
                initViews();
            }
        } else {
            initViews();
        }
    }


    @Override
    public final void onPause() {
        super.onPause();
        // Clearing running first, then joining, blocks the UI thread until the thread's run method
        // returns. An interrupt during the wait is ignored.
        gameView.running = false;
        try {
            if (gameView.gameThread != null) gameView.gameThread.join();
        } catch (InterruptedException e) {
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Both audio players are released and their fields cleared. Any exception, for example
        // from a null gameView, is swallowed so shutdown goes on.
        GameView view = gameView;
        try {
            SoundPool soundPool = view.soundPool;
            if (soundPool != null) {
                soundPool.release();
                view.soundPool = null;
            }
            MediaPlayer mediaPlayer = view.music;
            if (mediaPlayer != null) {
                mediaPlayer.release();
                view.music = null;
            }
        } catch (Exception e) {
        }

        // Ends the whole app process right after cleanup, whatever any other activity or service
        // in it is doing.
        android.os.Process.killProcess(android.os.Process.myPid());

        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {

        }
    }


}
