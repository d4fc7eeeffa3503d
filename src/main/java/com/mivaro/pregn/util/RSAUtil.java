package com.mivaro.pregn.util;

import android.util.Base64;

import java.security.Key;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtil {

	/**
	 * 公钥文件名: a PEM file ("-----BEGIN PUBLIC KEY-----") in assets.
	 */
	public static String publicKeyPath = "rsa_public_key.pem";

	private static final String KEY_ALGORITHM = "RSA";
	private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";

	/**
	 * Reads a public key from PEM text: the BEGIN and END lines and all whitespace are dropped and
	 * the rest is Base64-decoded as an X.509 key.
	 */
	public static PublicKey getPublicKey(String pemText) throws Exception {
		String base64Key = pemText.replace("-----BEGIN PUBLIC KEY-----", "")
				.replace("-----END PUBLIC KEY-----", "").replaceAll("\\s", "");
		return decodePublicKey(base64Key);
	}

	/**
	 * 公钥加密: data is encrypted with the key given as Base64 text of its X.509 encoding. data must
	 * fit one RSA block (up to the key size in bytes minus 11).
	 */
	public static byte[] encryptByPublicKey(byte[] data, String base64Key) throws Exception {
		Key publicKey = decodePublicKey(base64Key);
		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		return cipher.doFinal(data);
	}

	private static PublicKey decodePublicKey(String base64Key) throws Exception {
		byte[] keyBytes = Base64.decode(base64Key, Base64.DEFAULT);
		return KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(keyBytes));
	}
}
