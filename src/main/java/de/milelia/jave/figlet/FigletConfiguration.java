/*
 * Lazily creates one shared FIGlet driver on first request; getInstance is synchronized, so
 * concurrent first calls still build only one instance.
 */
package de.milelia.jave.figlet;

import de.milelia.figlet.FIGDriver;
import de.milelia.figlet.engine.IFigDriver;

/**
 * Holds the program's one FIGlet driver.
 */
public class FigletConfiguration {

   private static FigletConfiguration instance;

   private final IFigDriver figDriver = new FIGDriver();

   public static synchronized FigletConfiguration getInstance() {
      if (instance == null) {
         instance = new FigletConfiguration();
      }
      return instance;
   }

   public IFigDriver getFigDriver() {
      return this.figDriver;
   }
}
