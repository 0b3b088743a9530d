package app.key;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

/**
 * Key that adds no bytes to a digest. EMPTY is the shared instance.
 */
public final class EmptySignature implements Key {
    public static final EmptySignature EMPTY = new EmptySignature();

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
