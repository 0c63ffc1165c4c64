/*
 * Turns text into UTF-8 bytes, XORs every byte with each key byte in turn, and Base64-encodes the
 * result through Base64Codec; decrypt runs the same steps in reverse order. Because XOR undoes
 * itself, one routine serves both directions.
 */
package com.evrotia.goscreenlock.theme.pululuflip.util.crypto;

/**
 * XORs text with every byte of a key in turn and encodes the result as text.
 */
public final class XorCipher {
	/**
	 * Applying each key byte in turn equals one XOR with all key bytes combined, so key bytes 0x0F
	 * then 0x03 act as a single 0x0C; an empty key leaves the data unchanged.
	 */
	private static byte[] applyXor(byte[] data, byte[] keyBytes) {
		byte[] result = data;
		for (int i=0; i<keyBytes.length; i++) {
			byte xor = keyBytes[i];
			// A fresh array per round leaves the caller's input untouched.
			byte[] next = new byte[result.length];
			for (int j=0; j<result.length; j++) {
				next[j] = (byte) (result[j] ^ xor);
			}
			result = next;
		}
		return result;
	}

	public static String encrypt(String sourceText, String keyString) {
		String result;
		try {
			byte[] sourceBytes = sourceText.getBytes("utf-8");
			byte[] keyBytes = keyString.getBytes("utf-8");
			byte[] encoded = applyXor(sourceBytes, keyBytes);
			result = Base64Codec.encode(encoded);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return  result;
	}

	public static String decrypt(String cipherText, String keyString) {
		String result;
		try {
			byte[] decrypted = Base64Codec.decode(cipherText);
			byte[] keyBytes = keyString.getBytes("utf-8");
			decrypted = applyXor(decrypted, keyBytes);
			result = new String(decrypted, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return  result;
	}
}
