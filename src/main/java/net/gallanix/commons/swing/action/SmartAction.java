package net.gallanix.commons.swing.action;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action whose name may mark its mnemonic with '&' ("&OK": O is the mnemonic). Performing it
 * calls execute with the source component.
 */
public abstract class SmartAction extends AbstractAction {

  public SmartAction(String name) {
    int index = name.indexOf('&');
    if (index >= 0 && index < name.length() - 1) {
      putValue(MNEMONIC_KEY, Integer.valueOf(Character.toUpperCase(name.charAt(index + 1))));
      name = name.substring(0, index) + name.substring(index + 1);
    }
    putValue(NAME, name);
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    execute(source instanceof Component ? (Component) source : null);
  }

  protected abstract void execute(Component parentComponent);
}
