/*
 * Three fixed instances map message kinds to JOptionPane message type constants. The private
 * constructor prevents other instances, so types compare by identity.
 */
package net.gallanix.commons.swing.message;

import javax.swing.JOptionPane;

/**
 * The kind of a message, with its option pane message type.
 */
public class MessageType {

  public static final MessageType ERROR = new MessageType(JOptionPane.ERROR_MESSAGE);
  public static final MessageType WARNING = new MessageType(JOptionPane.WARNING_MESSAGE);
  public static final MessageType INFORMATION = new MessageType(JOptionPane.INFORMATION_MESSAGE);

  private final int optionPaneType;

  private MessageType(int optionPaneType) {
    this.optionPaneType = optionPaneType;
  }

  public int getOptionPaneType() {
    return optionPaneType;
  }
}
