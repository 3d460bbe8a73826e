package de.milelia.gui;

import java.awt.Choice;

/** A choice list. */
public class GChoice extends Choice {
}
