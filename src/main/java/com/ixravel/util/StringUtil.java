/*
 * Static string helpers: emptiness tests that count null, "" and any case of "null" as empty,
 * whitespace removal, colouring a range of text, and a DES/CBC round trip whose ciphertext travels
 * as Base64 text. encryptDES and decryptDES share the key and IV constants, so both must keep the
 * same values for a round trip to succeed.
 */
package com.ixravel.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StringUtil {

	/**
	 * 字符串是否为空(含null,"NULL","")
	 */
	public static boolean isEmpty(String str) {
		if (str == null) {
			return true;
		} else if (str.length() == 0) {
			return true;
		} else if (str.equalsIgnoreCase("null")) {
			return true;
		} else if (str.isEmpty()) {
			return true;
		} else if (str.equals("")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 字符串是否不为空(含null,"NULL","")
	 */
	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static String replaceBlank(String str) {
		String dest = "";
		if (str != null) {
			// Because \s* also matches empty runs, replaceAll removes every whitespace character.
			// For example, "a b\tc\n" becomes "abc", and null gives "".
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}

	public static String replaceBlankToSpace(String str) {
		String dest = "";
		if (str != null) {
			// Each \r and \n is replaced on its own, so a "\r\n" pair becomes two spaces.
			Pattern p = Pattern.compile("\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll(" ");
		}
		return dest;
	}

	public static SpannableStringBuilder SetSpannableTextColor(String text,
			int color, int start, int end) {
		SpannableStringBuilder str = new SpannableStringBuilder(text);
		// SPAN_EXCLUSIVE_INCLUSIVE gives the colour to text later inserted at end but not to text
		// inserted at start; start and end must lie within text or setSpan throws.
		str.setSpan(new ForegroundColorSpan(color), start, end,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return str;
	}

	// 密钥
	final static String key = "changeme";
	final static String iv = "c44be79c";

	// 加密
	public static String encryptDES(String encryptString) {
		String base64_sign = "";
		try {
			// CBC needs an 8-byte IV, the DES block size. getBytes here and for the key on the
			// next line uses the platform default charset.
			IvParameterSpec zeroIv = new IvParameterSpec(iv.getBytes());
			SecretKeySpec key2 = new SecretKeySpec(key.getBytes(), "DES");
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key2, zeroIv);
			// PKCS5 padding rounds up to whole 8-byte blocks, so a 5-byte input gives 8 bytes and
			// an 8-byte input gives 16, which is 24 Base64 characters. Any exception, including a
			// null argument, leaves the result as "".
			byte[] encryptedData = cipher.doFinal(encryptString.getBytes());
			base64_sign = Base64.encode(encryptedData);
		} catch (Exception e) {
		}
		return base64_sign;
	}

	public static String decryptDES(String decryptString) {
		String result = "";
		try {
			// Reverses encryptDES with the same key and IV. Bad Base64, a wrong key or broken
			// padding throw inside the try, and the method then returns "".
			byte[] byteMi = Base64.decode(decryptString);
			IvParameterSpec zeroIv = new IvParameterSpec(iv.getBytes());
			SecretKeySpec key2 = new SecretKeySpec(key.getBytes(), "DES");
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key2, zeroIv);
			byte[] decryptedData = cipher.doFinal(byteMi);
			result = new String(decryptedData);
		} catch (Exception e) {
		}
		return result;
	}

	public static boolean isPhone(String phone) {
		// Only the length is tested: any 11-character string passes, and null throws
		// NullPointerException.
		if (phone.length() == 11) {
			return true;
		} else {
			return false;
		}
	}
}
