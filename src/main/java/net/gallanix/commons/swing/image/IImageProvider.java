/*
 * Looks up images and icons by string key for Swing code.
 */
package net.gallanix.commons.swing.image;

import java.awt.Image;

import javax.swing.Icon;

/**
 * Central provider for
 * images.
 */
public interface IImageProvider {
  
  public Image getImage(String key);
  
  public Icon getImageIcon(String key);
}
