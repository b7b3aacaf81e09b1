/*
 * Implements PBKDF2. derive keys an HMAC with the password, and fillBlocks builds each output
 * block by chaining MAC outputs over the salt plus a block counter and XORing them together.
 * decodeXor is a separate string helper used by the key specs.
 */
package com.quarira.transkey.crypto;

import com.quarira.transkey.text.StringDecoder;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Pbkdf2 {

	// 숨긴 문자열 해독기 자리: 인자를 그대로 돌려준다.
	public static String decode(String in) {
		return in;
	}

	/**
	 * Walks backward from the end, XORing characters alternately with 0x15 and 0x4d, starting with
	 * 0x15 at the last index.
	 */
	public static String decodeXor(String in) {
		int l=in.length();
		char[] out=new char[l];
		for(--l; l>=0; --l) {
			out[l]=(char)(in.charAt(l)^0x15);
			if(--l>=0)
				out[l]=(char)(in.charAt(l)^0x4d);
		}
		return new String(out);
	}
	public static void fillBlocks(Mac prf, byte[] salt, int iterations, byte[] output, int keyLength) throws GeneralSecurityException {
		int macLen=prf.getMacLength();
		// The limit is (2^32 - 1) MAC lengths, computed in double so the product cannot overflow
		// int.
		if(keyLength>((Math.pow(2,32)-1)*macLen))
			throw new GeneralSecurityException(StringDecoder.decode(""));
		byte[] temp=new byte[macLen];
		byte[] current=new byte[macLen];
		byte[] counter=new byte[salt.length+4];
		// A keyLength of 64 with 32-byte MACs gives 2 blocks and remainder 32; a keyLength of 40
		// gives 2 blocks, the last copying 8 bytes.
		int blocks=(int)Math.ceil(keyLength/(double)macLen);
		int remainder=keyLength-(blocks-1)*macLen;
		System.arraycopy(salt, 0, counter, 0, salt.length);
		for(int i=1; i<=blocks; i++) {
			// Block index i is written big-endian right after the salt.
			counter[salt.length+0]=(byte)((i>>24)&0xff);
			counter[salt.length+1]=(byte)((i>>16)&0xff);
			counter[salt.length+2]=(byte)((i>> 8)&0xff);
			counter[salt.length+3]=(byte)((i>> 0)&0xff);
			prf.update(counter);
			// doFinal resets the Mac but keeps its key, so each call starts a fresh HMAC.
			prf.doFinal(temp, 0);
			System.arraycopy(temp, 0, current, 0, macLen);
			// With iterations of 1, the block is just the first MAC.
			for(int j=1; j<iterations; j++) {
				prf.update(temp);
				prf.doFinal(temp, 0);
				for(int k=0; k<macLen; k++)
					current[k]^=temp[k];
			}
			System.arraycopy(current, 0, output, (i-1)*macLen, (i==blocks?remainder:macLen));
		}
	}
	public static byte[] derive(String macAlgorithm, byte[] password, byte[] salt, int iterationCount, int keyLen) throws GeneralSecurityException {
		Mac mac = Mac.getInstance(macAlgorithm);
		mac.init(new SecretKeySpec(password,macAlgorithm));
		byte[] dest = new byte[(int)keyLen];
		fillBlocks(mac, salt, iterationCount, dest, keyLen);
		return dest;
	}
	
	
	
}
