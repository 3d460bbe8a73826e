/*
 * Throws IllegalArgumentException for a null argument and otherwise does nothing.
 */
package de.milelia.lib;

public class Ensure {
  public static void ensureArgumentNotNull(Object argument) {
    if (argument == null) {
      throw new IllegalArgumentException("argument must not be null");
    }
  }
}
