/*
 * Empty class with no fields or methods.
 */
package de.milelia.jave;

public class DocumentProperties {
}
