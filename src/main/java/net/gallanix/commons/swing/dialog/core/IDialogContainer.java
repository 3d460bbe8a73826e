/*
 * Container callbacks to refresh a dialog's message and its buttons.
 */
package net.gallanix.commons.swing.dialog.core;

public interface IDialogContainer {
  
  public void updateMessage();
  
  public void updateButtons();
}
