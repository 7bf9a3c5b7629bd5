/*
 * Keeps one shared default a_2 instance and a mutable static current one.
 */
package app.ads;

import com.fyber.a_2;

public abstract class AdHolder {
  public static final a_2 DEFAULT_CONFIG = new a_2(null, null, null, 21);

  public static a_2 currentAd;
}
