package de.milelia.lib.gui.font.gui;

/** Settings of a font dialog; none are needed yet, so every implementation may be empty. */
public interface IFontDialogProperties {
}
