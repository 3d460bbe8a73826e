/*
 * Keeps actions in the order they were added. Each call to createPanel builds a new panel and new
 * buttons in that order.
 */
package net.gallanix.commons.swing.layout.util;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Collects actions and builds a right-aligned row of equally wide buttons for them.
 */
public class ButtonPanelBuilder {

  private final List<Action> actions = new ArrayList<Action>();

  public void add(Action action) {
    actions.add(action);
  }

  public JPanel createPanel() {
    JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    List<JButton> buttons = new ArrayList<JButton>();
    int width = 0;
    for (Action action : actions) {
      JButton button = new JButton(action);
      // The first pass finds the widest preferred width. The second gives every button that width
      // with its own preferred height, so the right-aligned FlowLayout shows equally wide buttons.
      width = Math.max(width, button.getPreferredSize().width);
      buttons.add(button);
    }
    for (JButton button : buttons) {
      button.setPreferredSize(new Dimension(width, button.getPreferredSize().height));
      panel.add(button);
    }
    return panel;
  }
}
