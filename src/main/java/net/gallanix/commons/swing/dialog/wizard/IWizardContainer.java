/*
 * Dialog container for wizards that also exposes its current page.
 */
package net.gallanix.commons.swing.dialog.wizard;

import net.gallanix.commons.swing.dialog.core.IDialogContainer;

public interface IWizardContainer extends IDialogContainer {

  public IWizardPage getCurrentPage();
}
