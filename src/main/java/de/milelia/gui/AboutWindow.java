/*
 * A borderless window owned by a frame that wraps a given component in a raised GBorderedPanel,
 * centres itself on screen and disposes itself when the mouse is released over its content. The
 * constructor builds and packs the content, then passes the window to addMe as the listener, so
 * the release handler can close it. main opens a test frame whose button creates such a window.
 */
package de.milelia.gui;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class AboutWindow extends Window implements MouseListener {
    protected Component displayComponent;

    public AboutWindow(Frame  ownerFrame,
                       Component  displayComponent) {
      super(ownerFrame);
      Panel panel = new GBorderedPanel(GBorderedPanel.UP);
      panel.add(displayComponent);
      add(panel);
      pack();
      GuiTools.centerOnScreen(this);
      addMe(this, this);
    }

    /**
     * Registers listener on leaf components only, recursing into every Container; the containers
     * themselves, including comp, get no listener.
     */
    public static void addMe(MouseListener listener,  
                             Container         comp) {
      Component[] comps = comp.getComponents();
      
      for (int i = 0; i < comps.length; i++) {
        if (comps[i] instanceof Container) {
              // A Panel is also a Container, so a nested GBorderedPanel is searched further
              // instead of getting a listener itself.
              addMe(listener, (Container)comps[i]);
        } else {   
              comps[i].addMouseListener(listener);
        }
      }
    }

    public void mousePressed(MouseEvent evt) {
    }

    public void mouseReleased(MouseEvent evt) {
      // Closing on release rather than on click still works when the mouse moved between press and
      // release, which would suppress mouseClicked.
      dispose();
    }

    public void mouseClicked(MouseEvent evt) {
    }

    public void mouseEntered(MouseEvent evt) {
    }

    public void mouseExited(MouseEvent evt) {
    }
    
    public static void main(String[] args) {
      final Frame frame = new Frame();
      Button button = new Button("Show Aboutwindow");
      
      button.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          AboutWindow ab = new AboutWindow(frame, new Label("About this program"));
          ab.show();        
        }
      });
      frame.add(button);
      frame.pack();
      frame.show();
    }
}
