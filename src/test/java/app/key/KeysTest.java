/*
 * Checks which bytes a signature feeds into a digest.
 */
package app.key;

import static org.junit.Assert.assertArrayEquals;

import com.bumptech.glide.signature.EmptySignature;
import com.bumptech.glide.signature.ObjectKey;
import java.security.MessageDigest;
import org.junit.Test;

public class KeysTest {
    @Test
    public void digestTakesObjectTextThenIntAndNothingForEmpty() throws Exception {
        MessageDigest keys = MessageDigest.getInstance("SHA-256");
        new AndroidResourceSignature(1, new ObjectKey("k")).updateDiskCacheKey(keys);
        EmptySignature.obtain().updateDiskCacheKey(keys);
        // The expected input is 'k', the ObjectKey's text, then the int 1 as four big-endian
        // bytes. EmptySignature adds nothing, so a digest of those five bytes must match.
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(new byte[]{'k', 0, 0, 0, 1}), keys.digest());
    }
}
