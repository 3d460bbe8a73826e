package net.gallanix.commons.swing.message;

/**
 * A title, a text and a type to show to the user, optionally with the throwable that caused it.
 */
public class Message {

  private final String title;
  private final String text;
  private final MessageType type;
  private final Throwable throwable;

  public Message(String title, String text, MessageType type) {
    this(title, text, type, null);
  }

  public Message(String title, String text, MessageType type, Throwable throwable) {
    this.title = title;
    this.text = text;
    this.type = type;
    this.throwable = throwable;
  }

  public String getTitle() {
    return title;
  }

  public String getText() {
    return text;
  }

  public MessageType getType() {
    return type;
  }

  public Throwable getThrowable() {
    return throwable;
  }
}
