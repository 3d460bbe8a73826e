package de.milelia.formula2;

/**
 * Thrown by <code>Formula2</code> on a character it does not know.
 */
public class TokenMgrError extends Error {
	public TokenMgrError(String message) {
		super(message);
	}
}
