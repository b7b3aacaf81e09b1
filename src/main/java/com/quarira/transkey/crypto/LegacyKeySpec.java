/*
 * A DefaultKeySpec variant that changes only the reported algorithm name and the MAC algorithm;
 * derivation, key sizes and cipher are inherited.
 */
package com.quarira.transkey.crypto;

import com.me.zhanghai.android.patternlock.h_2;
import com.quarira.transkey.TextDecoder;

public class LegacyKeySpec extends DefaultKeySpec {
   @Override
   public CipherKeySpec copy() {
      return new LegacyKeySpec();
   }

   @Override
   public String getAlgorithmName() {
      return h_2.I("");
   }

   @Override
   public String getMacAlgorithm() {
      return TextDecoder.decode("");
   }
}
