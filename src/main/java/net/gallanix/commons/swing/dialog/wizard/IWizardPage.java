package net.gallanix.commons.swing.dialog.wizard;

/**
 * A page of a wizard, as its container reports it.
 */
public interface IWizardPage {
}
