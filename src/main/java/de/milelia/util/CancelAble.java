package de.milelia.util;

/**
 * A job that can be asked to stop.
 */
public interface CancelAble {

  public void doCancel();
}
