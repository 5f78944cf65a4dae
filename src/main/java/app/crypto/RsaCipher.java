/*
 * Encrypts and decrypts byte arrays with RSA keys given as Base64 text, splitting data into
 * fixed-size blocks and running one doFinal per block. The transformation string is read once from
 * SecretStrings when the class loads. Encryption takes 245-byte plaintext blocks and a public key
 * in X.509 form; decryption takes 256-byte ciphertext blocks and a PKCS#8 private key. The String
 * wrappers add Base64 handling and return null when anything fails.
 */
package app.crypto;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import app.secrets.SecretStrings;

public class RsaCipher {
	public static final String transformation;

	static {
		SecretStrings secretStrings = SecretStrings.INSTANCE;
		secretStrings.getXNoKey();
		transformation = secretStrings.getXNoKey();
	}

	public static byte[] rsaDecrypt(byte[] data, String privateKey) throws Exception {

		// base64编码的私钥
		byte[] decoded = Base64Codec.decodeBase64(privateKey);

		PrivateKey priKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(decoded));
		Cipher cipher = Cipher.getInstance(transformation);
		cipher.init(Cipher.DECRYPT_MODE, priKey);
		int inputLen = data.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int offSet = 0;
		byte[] cache;
		int i = 0;
		// 对数据分段解密
		while (inputLen - offSet > 0) {
			if (inputLen - offSet > 256) {
				cache = cipher.doFinal(data, offSet, 256);
			} else {
				cache = cipher.doFinal(data, offSet, inputLen - offSet);
			}
			out.write(cache);
			i++;
			offSet = i * 256;
		}
		byte[] decryptedData = out.toByteArray();
		out.close();
		return (decryptedData);
	}

	public static byte[] rsaEncrypt(byte[] data, String publicKey) throws Exception {
		// 先Base64解码
		byte[] decoded = Base64Codec.decodeBase64(publicKey);
		PublicKey pubKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decoded));
		// RSA加密
		Cipher cipher = Cipher.getInstance(transformation,"BC");
		cipher.init(Cipher.ENCRYPT_MODE, pubKey);

		int inputLen = data.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int offSet = 0;
		byte[] cache;
		int i = 0;
		// 对数据分段加密
		while (inputLen - offSet > 0) {
			if (inputLen - offSet > 245) {
				cache = cipher.doFinal(data, offSet, 245);
			} else {
				cache = cipher.doFinal(data, offSet, inputLen - offSet);
			}
			out.write(cache, 0, cache.length);
			i++;
			offSet = i * 245;
		}
		byte[] encryptedData = out.toByteArray();
		out.close();
		return (encryptedData);
	}

	public static String rsaEncryptString(String data, String publicKey) {
		String result = null;
		try {
			byte[] in = data.getBytes();
			byte[] ebs = rsaEncrypt(in, publicKey);
			result = Base64Codec.encodeBase64(ebs);
		} catch (Exception e) {
		}
		// Null when key parsing, encryption or encoding threw, since the exception is swallowed.
		return (result);
	}
	
	public static String rsaDecryptString(String data, String privateKey) {
		String result = null;

		try {
			byte[] in = Base64Codec.decodeBase64(data);
			String str = Base64Codec.encodeBase64(in);
			byte[] bs = Base64Codec.decodeBase64(str);
			byte[] dbs = rsaDecrypt(bs, privateKey);
			result = new String(dbs);
		} catch (Exception e) {
		}
		return (result);
	}

}
