package com.evrotia.goscreenlock.theme.pululuflip.util.crypto;

import java.util.Base64;

/**
 * Base64 text for the bytes XorCipher makes, and back.
 */
public final class Base64Codec {
	public static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String text) {
		return Base64.getDecoder().decode(text);
	}
}
