/*
 * Checked exception whose four constructors each pass any message and cause straight to Exception.
 */
package ixderen.utils;

public class OOVException extends Exception {
	public OOVException() {
	}

	public OOVException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public OOVException(String msg) {
		super(msg);
	}

	public OOVException(Throwable cause) {
		super(cause);
	}

}
