/*
 * Passes lifecycle events on to an AppOpenManager observer. Only ON_START reaches onStart, and
 * only when done is false. When a logger is given, it records a bit so that onStart runs at most
 * once per logger.
 */
package app.bonustime.callbacks;

import androidx.lifecycle.Lifecycle;

import java.util.HashMap;

import tracking.MethodCallLogger;

public class AppOpenManager_LifecycleAdapter {
  public final AppOpenManager observer;

  public AppOpenManager_LifecycleAdapter(AppOpenManager observer) {
    this.observer = observer;
  }

  public final void callMethods(Lifecycle.Event event,
                          final boolean done,
                          MethodCallLogger logger) {
    boolean hasLogger = logger != null;
    if (!done) {
      if (event == Lifecycle.Event.ON_START) {
        if (hasLogger) {
          // 同じ onStart を二度呼ばないよう呼び出し済みビットを記録する
          HashMap<String, Integer> calledMethods = logger.calledMethods;
          Integer previous = calledMethods.get("onStart");
          // A missing entry counts as mask 0, so the first call goes through.
          int mask = previous != null ? previous : 0;
          boolean alreadyCalled = (mask & 1) != 0;
          // Only bit 1 is set, and any other bits already in the mask are kept.
          calledMethods.put("onStart", mask | 1);
          if (alreadyCalled) {
            return;
          }
        }
        observer.onStart();
      }
    }
  }
}
