package app.key;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

/**
 * Key that wraps one object. equals and hashCode delegate to that object.
 */
public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(Object object) {
        // The object must not be null, since equals, hashCode and the digest all dereference it.
        Preconditions.checkNotNull(object);
        this.object = object;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest digest) {
        // The digest uses toString while equality uses equals. Objects that are equal should print
        // the same text, or their digests differ.
        digest.update(this.object.toString().getBytes(CHARSET));
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = false;
        if (other instanceof ObjectKey) {
            ObjectKey otherKey = (ObjectKey) other;
            if (this.object.equals(otherKey.object)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("ObjectKey{object=").append(this.object).append('}').toString();
    }
}
