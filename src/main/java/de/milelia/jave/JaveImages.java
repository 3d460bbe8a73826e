package de.milelia.jave;

import de.milelia.gui.GButton;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * The program's icons. The icon files are not shipped, so each icon is a blank placeholder of
 * icon size; buttons are told apart by their tooltips.
 */
public class JaveImages {

	protected static final int ICON_SIZE = 18;

	/** A white square, so that the buttons can be found. */
	public static Image getImage(String name) {
		BufferedImage image = new BufferedImage(ICON_SIZE, ICON_SIZE, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, ICON_SIZE, ICON_SIZE);
		g.dispose();
		return image;
	}

	public static GButton createButton(String name) {
		return new GButton(getImage(name));
	}

	/** A button showing the second image while pressed or selected. */
	public static GButton createButton(String name, String namePressed) {
		return new GButton(getImage(name), getImage(namePressed));
	}

	/** A component showing the icon. */
	public static Component getImageCanvas(String name) {
		Canvas c = new Canvas();
		c.setPreferredSize(new Dimension(ICON_SIZE * 2, ICON_SIZE));
		return c;
	}
}
