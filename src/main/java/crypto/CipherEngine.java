/*
 * Declares a byte-array transform whose checked JCA exceptions reach callers unwrapped.
 */
package crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public interface CipherEngine {
   /**
    * The mode argument selects the operation; the input is returned transformed as a new array
    * result.
    */
   byte[] transform(int mode, byte[] input) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;
}
