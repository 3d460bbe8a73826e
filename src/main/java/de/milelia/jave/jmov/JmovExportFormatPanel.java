/*
 * Builds a titled panel with one radio button per export format, in getALL order with the first
 * preselected, and maps the chosen button back to its format.
 */
package de.milelia.jave.jmov;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import net.gallanix.commons.swing.layout.grid.GridDialogLayout;

/**
 * Widget to choose an export format
 */
public class JmovExportFormatPanel {

  private JRadioButton[] radioButtons;
  private final JComponent content;

  public JmovExportFormatPanel(String title) {
    // The group makes the buttons mutually exclusive.
    final ButtonGroup group = new ButtonGroup();

    JComponent panel = new JPanel();
    panel.setBorder(new TitledBorder(title));
    panel.setLayout(new GridDialogLayout(1, false));
    JmovExportFormat all[] = JmovExportFormat.getALL();
    this.radioButtons = new JRadioButton[ all.length ];
    for (int i = 0; i < all.length; i++) {
      radioButtons[i] = new JRadioButton(all[i].getName(), i == 0);
      group.add(radioButtons[i]);
      panel.add(radioButtons[i]);
    }
    this.content = panel;  
  }
  
  public JComponent getContent(){
    return this.content;
  }

  /**
   * Relies on button i matching getALL()[i]; throws IllegalStateException when nothing is
   * selected, which includes the case of no formats at all.
   */
  public JmovExportFormat getFormat() {
    for (int i = 0; i < this.radioButtons.length; i++)
      if (this.radioButtons[i].isSelected())
        return JmovExportFormat.getALL()[i];

    throw new IllegalStateException();
  }
}
