/*
 * Holds a single static Object, named lock, that other classes can read.
 */
package compat;

public abstract class CompatLock {

  public static final Object lock = new Object();
}
