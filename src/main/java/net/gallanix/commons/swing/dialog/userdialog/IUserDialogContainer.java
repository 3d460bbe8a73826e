/*
 * Marker type for containers of user dialogs; adds nothing to IDialogContainer.
 */
package net.gallanix.commons.swing.dialog.userdialog;

import net.gallanix.commons.swing.dialog.core.IDialogContainer;

public interface IUserDialogContainer extends IDialogContainer {

}
