/*
 * A WarningCollector whose methods do nothing, for callers that ignore warnings.
 */
package de.milelia.lib.job;

import de.milelia.util.WarningCollector;

/**
 * Drops all warnings.
 */
public class NullWarningCollector implements WarningCollector {

   public void addWarning(String warning) {
   }

   public void clear() {
   }
}
