/*
 * Exposes the app's custom push-message permission name as a string constant.
 */
package app.renterio.p2p;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "app.renterio.p2p.permission.JPUSH_MESSAGE";
  }
}
