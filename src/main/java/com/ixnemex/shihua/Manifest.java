/*
 * Exposes the app's custom push-message permission name as a string constant.
 */
package com.ixnemex.shihua;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.ixnemex.shihua.permission.JPUSH_MESSAGE";
  }
}
