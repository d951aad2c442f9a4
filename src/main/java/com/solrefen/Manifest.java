/*
 * Holds one permission-name string constant, nested under a permission class.
 */
package com.solrefen;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.solrefen.permission.JPUSH_MESSAGE";
  }
}
