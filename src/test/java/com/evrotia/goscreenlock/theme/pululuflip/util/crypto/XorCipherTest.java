/*
 * Encrypting a text that includes a non-ASCII character with a key yields a different string that
 * decrypts back exactly, and decrypting the one-character string "A" gives null.
 */
package com.evrotia.goscreenlock.theme.pululuflip.util.crypto;

import static org.junit.Assert.*;

import org.junit.Test;

public class XorCipherTest {
	@Test
	public void encryptThenDecryptGivesTextBackAndBadTextGivesNull() {
		String secret = XorCipher.encrypt("-1 ü", "key");
		assertNotEquals("-1 ü", secret);
		assertEquals("-1 ü", XorCipher.decrypt(secret, "key"));
		assertNull(XorCipher.decrypt("A", "key"));
	}
}
