/*
 * Builds the dialog text from the message and shows it with the message's title and the option
 * pane type of its MessageType.
 */
package net.gallanix.commons.swing.dialog.message;

import java.awt.Component;

import javax.swing.JOptionPane;

import net.gallanix.commons.swing.message.Message;

/**
 * Shows messages in modal option panes.
 */
public class MessageDialogFactory {

  public static void showMessageDialog(Component parentComponent, Message message) {
    String text = message.getText();
    Throwable throwable = message.getThrowable();
    // With a throwable, its message follows after a colon and a line break, or its toString when
    // that message is null.
    if (throwable != null) {
      text += ":\n" + (throwable.getMessage() != null ? throwable.getMessage() : throwable.toString());
    }
    JOptionPane.showMessageDialog(
      parentComponent,
      text,
      message.getTitle(),
      message.getType().getOptionPaneType());
  }
}
