package app.resource;

import android.animation.ArgbEvaluator;
import android.animation.StateListAnimator;
import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;
import java.util.List;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * Shared helper for several interfaces; transcode returns its input unchanged, and the instances
 * hold no instance state.
 */
public class ViewHelper implements ResourceTranscoder {
    public static Field viewFlagsField;
    public static boolean viewFlagsFieldLoaded;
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
     * Two lowercase digits per byte, high nibble first; example {0x0A, (byte)0xFF} gives "0aff".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] digits = hexDigitsLower;
        char[] buf = new char[2 * bytes.length];
        int index = 0;
        for (byte b : bytes) {
            // Masking drops the sign, so byte -1 reads as 255 and each nibble indexes the table
            // within 0..15.
            int bi = b & 0xff;
            buf[index++] = digits[bi >>> 4];
            buf[index++] = digits[bi & 0x0f];
        }
        return new String(buf);
    }

    /** Parses hex string formatted by {@link #bytesToHex(byte[])}. */
    public static byte[] hexToBytes(String hexString) {
        // Either case is accepted; example "0aFF" gives {0x0A, (byte)0xFF}. A pair that is not hex
        // throws NumberFormatException.
        int length = hexString.length();
        if (length % 2 != 0) {
            throw new IllegalArgumentException("Hex string has odd number of characters");
        }
        byte[] result = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            result[i / 2] = (byte) Integer.parseInt(hexString.substring(i, i + 2), 16);
        }
        return result;
    }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        return toTranscode;
    }

    public void setVisibility(View view, int visibility) {
        // The reflective lookup runs only once; if the field is missing, it stays null and later
        // calls change nothing.
        if (!viewFlagsFieldLoaded) {
            try {
                viewFlagsField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            viewFlagsFieldLoaded = true;
        }

        if (viewFlagsField != null) {
            try {
                // visibility must use only the bits of 0xC, as View.VISIBLE, INVISIBLE and GONE
                // (0, 4, 8) do; any other bit would be ORed into the flags.
                int flags = viewFlagsField.getInt(view);
                // Clear the visibility bits before setting the new ones
                viewFlagsField.setInt(view, (flags & ~0xC) | visibility);
            } catch (IllegalAccessException e) {
                // Ignore
            }
        }
    }
}
