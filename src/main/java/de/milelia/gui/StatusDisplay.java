package de.milelia.gui;

/** Receives short status messages, e.g. the current search string. */
public interface StatusDisplay {
  public void showStatus(String status);
}
