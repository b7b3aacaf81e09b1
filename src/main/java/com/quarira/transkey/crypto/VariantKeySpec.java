/*
 * A DerivedKeySpec variant that changes only the reported algorithm name and the MAC algorithm,
 * which also names the derived MAC key.
 */
package com.quarira.transkey.crypto;

import com.me.zhanghai.android.patternlock.h_2;
import com.quarira.transkey.text.SecondaryDecoder;

public class VariantKeySpec extends DerivedKeySpec {
   @Override
   public CipherKeySpec copy() {
      return new VariantKeySpec();
   }

   @Override
   public String getAlgorithmName() {
      return h_2.I("");
   }

   @Override
   public String getMacAlgorithm() {
      return SecondaryDecoder.decode("");
   }
}
