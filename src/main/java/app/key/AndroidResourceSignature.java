/*
 * Glide cache key that combines a wrapped key with an int, so one resource can have separately
 * cached variants. Equality, hashing and the disk cache digest all depend on both parts.
 */
package app.key;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class AndroidResourceSignature implements Key {
    public final int value;

    public final Key key;

    public AndroidResourceSignature(int value, Key key) {
        this.value = value;
        this.key = key;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest digest) {
        key.updateDiskCacheKey(digest);
        // Appends the int as 4 big-endian bytes after the wrapped key's bytes. For example, 1 adds
        // 00 00 00 01, so equal keys with different values get different disk cache entries.
        digest.update(ByteBuffer.allocate(4).putInt(value).array());
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = false;
        if (other instanceof AndroidResourceSignature) {
            AndroidResourceSignature pair = (AndroidResourceSignature) other;
            if (value == pair.value && key.equals(pair.key)) {
                return true;
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        Key key = this.key;
        int value = this.value;
        // Hashes the same two fields that equals compares, keeping equal instances in the same
        // hash bucket.
        return Util.hashCode(key, value);
    }


}
