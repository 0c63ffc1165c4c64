/*
 * A checked exception carrying an optional message and no other state.
 */
package com.evrotia.goscreenlock.theme.pululuflip.util.crypto;

public final class CryptoException extends Exception {

	public CryptoException() {
		super();
	}

	public CryptoException(String message) {
		super(message);
	}
}
