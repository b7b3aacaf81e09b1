/*
 * Wraps one TransKeyCMVP engine behind a shared static instance. Encryption, decryption,
 * random-byte and seed-key requests are forwarded to that engine, using the class-wide mode and
 * block size. initilze_Module sets the initialized flag from the engine's init result, and callers
 * read it through isInitialized. The static helpers build hex-dump text of byte arrays only when
 * Global.debug is set.
 */
package com.quarira.transkey.cmvp;

import android.content.Context;

import com.quarira.transkey.Global;
import com.quarira.transkey.PopupWindows;
import com.quarira.transkey.TextDecoder;
import com.quarira.transkey.logging.Logger;

/**
 * This is a wrapper for the CMVP call.
 * for simplicity utilize a singleton for this 
 *
 */
public class CMVP_Wrapper {
	/**
	 * Created when the class loads; getInstance returns this same object.
	 */
	public static CMVP_Wrapper instance = new CMVP_Wrapper();
	public TransKeyCMVP cmvp  = null;	
	public Boolean initialized = false;
	/**
	 * Static, so mode and blockSize apply to every encryptData and decryptData call from every
	 * instance, and changing them affects all later calls.
	 */
	public static int mode  = 2;
	public static int blockSize = 16;
	
	public CMVP_Wrapper(){
		Logger.log(TextDecoder.decode(""), PopupWindows.decode(""));
		// Each constructor call builds its own engine; the shared instance holds the one made at
		// class load.
		cmvp = new TransKeyCMVP();
		
	}
	/**
	 * Maps 0 to radix-1 onto '0'-'9' then 'a'-'z'; for example v=11 with radix=16 gives 'a'+1 =
	 * 'b'. An out-of-range v or radix yields char 0.
	 */
	public static char toDigit(int v,int radix) {
    	char rc = 0;
        if (v < radix && (v >= 0) && (radix >= Character.MIN_RADIX) && (radix <= Character.MAX_RADIX)) {
            if (v < 10) {
                rc = (char)('0' + v);
            } else {
                rc = (char)('a' + v - 10);
            }
        } else {
        	rc = 0;
        }
        return(rc);
	}
	public static boolean isUnprintable(char ch) {
		
		
			// True for control codes 0-31 and for 127-159, which includes DEL.
			return ch < 32 || ch >= 127 && ch <= 159;

	}

	/**
	 * Formats the array in rows of 16 bytes: uppercase hex pairs each followed by ':', then
	 * padding, then a character column with '.' for unprintable values.
	 */
	public static void dumpBytes(byte [] bytes){
    	if(Global.debug){
	        int len = bytes.length;
	        int r = len / 16;
	        // header text is decoded but not written anywhere
	        PopupWindows.decode("");
	        TextDecoder.decode("");
	        PopupWindows.decode("");
	        TextDecoder.decode("");
	       // Runs r+1 passes, one more than the count of full rows. For len 20, r=1 covers a row
	       // of 16 bytes and a row of 4. For len 32, the third pass has zero bytes.
	       for (int rewloop = 0; rewloop <= r; rewloop++) {
	    	  
	    	  	StringBuffer sb = new StringBuffer(83);
		        // Bytes left for this row: with len 20, row 1 gives 32 > 20, so 16 - (32 - 20) =
		        // 4.
		        int rwlen = ((16*(rewloop+1)) > len) ? (16-((16*(rewloop+1)) - len)) : 16;
		        
		        for (int m = 0; m < rwlen; m++) {
		        	 int ch1 = 0;
		        	 // Masking after the shift drops sign extension, so byte -1 (0xFF) yields
		        	 // nibbles 15 and 15, printed as "FF:".
		        	 ch1 = (bytes[(rewloop*16)+m]>>4) & 0xF;
			         char nibble1 = toDigit(ch1,16);
			         int ch2 =   (bytes[(rewloop*16)+m]) & 0xF;
			         char nibble2 = toDigit(ch2,16);
		        	 sb.append(Character.toUpperCase(nibble1));
		        	 sb.append(Character.toUpperCase(nibble2));
					 sb.append(':');
		        }
		        // Appends 17 - rwlen pad pieces, so shorter rows get more padding and the
		        // character column lines up.
		        for (int m = 16; m >= rwlen; m--) {
		        	sb.append    (PopupWindows.decode(""));
		        }
	
			        for(int p = 0; p < rwlen; p++) {
			        	char data1 = (isUnprintable((char)bytes[(rewloop*16)+p])) ? '.' : (char)bytes[(rewloop*16)+p]; //string rep
			        	sb.append(data1);	
			        	
			        }
	
	        	// the row text is built but not written anywhere
	        	TextDecoder.decode("");
	        	new StringBuilder().insert(0, PopupWindows.decode("")).append((Object) sb).toString();
	        	
	       }
		}
    }
	
	public static CMVP_Wrapper getInstance(){
		return instance;
	}
	
	/**
	 * Builds a null-buffer message whenever buf is null. It dumps the bytes only when Global.debug
	 * is on and both name and buf are non-null.
	 */
	public static void printHex(String name, byte [] buf){
		// the messages are built but not written anywhere
		if(buf == null){
			TextDecoder.decode("");
			new StringBuilder().insert(0, PopupWindows.decode("")).append(name).append(TextDecoder.decode("")).toString();
		}		
		if( Global.debug && name != null && buf != null){
			PopupWindows.decode("");
			new StringBuilder().insert(0, TextDecoder.decode("")).append(name).append(PopupWindows.decode("")).append(buf.length)
					.append(TextDecoder.decode("")).toString();
			dumpBytes(buf); 
		}
	}
	
	public byte[] GenerateSecureKey(){
		Logger.log(PopupWindows.decode(""),	TextDecoder.decode(""));
		
		// Returns the engine's seed key as is.
		return cmvp.GenerateSeedKey();
	}
	
	/**
	 * Big-endian: {0x01, 0x02} gives 258 and {0x00, 0x00, 0x01, 0x00} gives 256. Any length other
	 * than 2 or 4 returns 0. A 4-byte value with the top bit set comes out negative.
	 */
	public int byteArrayToInt(byte [] b) {
	    int i = 0;
	    if(b.length == 4){
	        i |= ((b[0] & 0xFF)<<24);
	        i |= ((b[1] & 0xFF)<<16);
	        i |= ((b[2] & 0xFF)<<8 );
	        i |= ((b[3] & 0xFF)<<0 );	    	
	    }else if(b.length == 2){
	        i |= ((b[0] & 0xFF)<<8);
	        i |= ((b[1] & 0xFF));    	
	    }
	    return i;
	}
	/*************************************************
	This function will call the CMVP cipher function in the CMVP and read the data input buffer and decrypt.
	************************************************/
	public byte [] decryptData(byte[] data, int s, byte[] sk){
		Logger.log(PopupWindows.decode(""), TextDecoder.decode(""));
		// Passes the static mode and blockSize along with the caller's s and key sk.
		return cmvp.decryptData(data, s,  mode, sk, blockSize);	   
	}
	   
	/*************************************************
	This function will call the CMVP cipher function in the CMVP and read the data input buffer and encrypt.
	************************************************/
	public byte [] encryptData(byte[] data, int s, byte[] sk){
		byte[] retval = null;
		Logger.log(PopupWindows.decode(""), TextDecoder.decode(""));
		Logger.log(PopupWindows.decode(""), TextDecoder.decode(""));		
		Logger.log(PopupWindows.decode(""), TextDecoder.decode("") + data);
		printHex(PopupWindows.decode("") , data);
		printHex(TextDecoder.decode("") , sk);
		Logger.log(PopupWindows.decode(""), TextDecoder.decode("") + s);				
		Logger.log(PopupWindows.decode(""), TextDecoder.decode("") + sk);
		Logger.log(PopupWindows.decode(""), TextDecoder.decode("") + blockSize);
		
		// Same engine call shape as decryptData: caller's s and sk plus the static mode and
		// blockSize.
		retval = cmvp.encryptData(data,  s, mode, sk, blockSize);
		Logger.log(PopupWindows.decode(""), TextDecoder.decode(""));
	
		return retval;
	}
	
	
	public byte[] getRandomData(int size){
		return cmvp.getRandom(size);
	}
	 
	/**
	 * Draws 4 random bytes, reads them as a big-endian int, makes it non-negative and reduces it
	 * modulo max. For example, bytes 00 00 01 05 give 261, and with max 10 the result is 1. A max
	 * of 0 throws ArithmeticException.
	 */
	public int getRandomIntData(int max){
		int retval = 0;
		byte[] bArray = null;
		Logger.log(TextDecoder.decode(""), PopupWindows.decode(""));	  
		
		bArray = cmvp.getRandom(4);
	  
		retval = byteArrayToInt(bArray);
		if(retval < 0){
			retval = Math.abs(retval);  
		}
		retval = retval % max;
				
		return retval;
	}
	
	/*
	 * Initializes the CMVP module with the binary obtained from the
	 * application context; returns true only when InitModule returns 1.
	 * */
	public Boolean initilze_Module(Context application_context){
		int retval = -1;
		String firmwareBinary = null;
		
		// The engine produces the binary string from the given context, and it goes to InitModule
		// unchanged.
		firmwareBinary = cmvp.getModuleBinary(application_context);
		Logger.log(PopupWindows.decode(""), TextDecoder.decode("") + firmwareBinary);
		
		retval = cmvp.InitModule(firmwareBinary);		
		// Any return other than 1 leaves initialized false, and a later call can flip the flag
		// either way.
		initialized = (retval == 1);
		
		return initialized;
		
	}
	/*
	 * The initialized value is set once we call initilze_Module
	 * 
	 * */
	public Boolean isInitialized(){
		// False until initilze_Module has seen InitModule return 1.
		return initialized;
	}

}
