/*
 * Gathers static helpers for hex encoding, hex decoding and byte escaping, an identity Glide
 * transcoder, and a reflective setter for a view's visibility bits. Instances carry no state of
 * their own. The only shared state is the cached view-flags field, which is looked up once on the
 * first visibility call and reused after that.
 */
package app.resource;

import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import com.google.protobuf.ByteString;

public class ViewHelper implements ResourceTranscoder {
    /**
     * Filled at most once. It stays null when the lookup fails, and the setter then does nothing.
     */
    public static Field viewFlagsField;
    public static boolean viewFlagsFieldFetched;
    public static final ViewHelper instance = new ViewHelper();
    public final static char[] hexDigitsUpper = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };
    public final static char[] hexDigitsLower = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };
    public static final ViewHelper otherInstance = new ViewHelper();

    /**
     * Each byte becomes two lowercase digits, high nibble first, so {0x0a, -1} gives "0aff" and an
     * empty array gives "".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] digits = hexDigitsLower;
        char[] buf = new char[2 * bytes.length];
        int index = 0;
        for (byte b : bytes) {
            // Masking drops the sign extension, so -1 indexes as 255 rather than as a negative
            // value.
            int bi = b & 0xff;
            buf[index++] = digits[bi >>> 4];
            buf[index++] = digits[bi & 0x0f];
        }
        return new String(buf);
    }

    /** Parses hex string formatted by {@link #bytesToHex(byte[])}. */
    public static byte[] hexToBytes(String hexString) {
        // Accepts either digit case, because parseInt with radix 16 ignores case. Characters that
        // are not hex digits throw NumberFormatException.
        int length = hexString.length();
        if (length % 2 != 0) {
            throw new IllegalArgumentException("Hex string has odd number of characters");
        }
        byte[] result = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            // Each pair of characters fills one byte, and values above 127 wrap when cast: "ff"
            // becomes -1.
            result[i / 2] = (byte) Integer.parseInt(hexString.substring(i, i + 2), 16);
        }
        return result;
    }

    /** Escape special characters in the given string to a visible representation. */
    public static String escapeBytes(ByteString str) {
        StringBuilder builder = new StringBuilder(str.size());
        for (int i = 0; i < str.size(); i++) {
            // byteAt returns a signed byte, so bytes 0x80 and above arrive negative and fall into
            // the octal branch below.
            int b = str.byteAt(i);
            String escaped = null;
            switch (b) {
                case '\"':
                    escaped = "\\\"";
                    break;
                case '\'':
                    escaped = "\\'";
                    break;
                case '\\':
                    escaped = "\\\\";
                    break;
                case '\n':
                    escaped = "\\n";
                    break;
                case '\r':
                    escaped = "\\r";
                    break;
                case '\t':
                    escaped = "\\t";
                    break;
                case '\b':
                    escaped = "\\b";
                    break;
                case '\f':
                    escaped = "\\f";
                    break;
                case 7:
                    escaped = "\\a";
                    break;
                case 11:
                    escaped = "\\v";
                    break;
                default:
                    // We only want visible ASCII characters
                    if (b < 32 || b > 126) {
                        builder.append('\\')
                                .append((char) (48 + ((b >>> 6) & 3)))
                                .append((char) (48 + ((b >>> 3) & 7)))
                                .append((char) (48 + (b & 7)));
                    } else {
                        builder.append((char) b);
                    }
                    break;
            }
            if (escaped != null) {
                builder.append(escaped);
            }
        }
        return builder.toString();
    }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        // Returns the same resource unchanged, so the options are ignored.
        return toTranscode;
    }

    public void setTransitionVisibility(View view, int visibility) {
        // The reflective lookup runs only on the first call. The flag is set even when the lookup
        // fails, so a missing field is never searched for again.
        if (!viewFlagsFieldFetched) {
            try {
                viewFlagsField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            viewFlagsFieldFetched = true;
        }

        if (viewFlagsField != null) {
            try {
                // The mask 0xC clears the two visibility bits, which hold the platform values 0, 4
                // and 8, and the new value is then ORed in. An access failure leaves the view
                // unchanged.
                int flags = viewFlagsField.getInt(view);
                // Clear the visibility bits before setting the new ones
                viewFlagsField.setInt(view, (flags & ~0xC) | visibility);
            } catch (IllegalAccessException e) {
                // Ignore
            }
        }
    }
}
