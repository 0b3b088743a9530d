/*
 * Exercises Glide transcoding paths: a bitmap resource to a drawable around the same Bitmap and to
 * JPEG bytes, TranscoderRegistry lookup before and after an entry is added, and a GIF drawable
 * back to its source bytes. It also checks the hex, byte-escaping and flag helpers.
 */
package app.resource;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.UnitTransformation;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.BitmapBytesTranscoder;
import com.bumptech.glide.load.resource.transcode.BitmapDrawableTranscoder;
import com.bumptech.glide.util.ResourceUtils;
import com.google.protobuf.ByteString;
import java.nio.ByteBuffer;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourceTest {
    @Test
    public void transcodesBitmapToDrawableAndJpeg() {
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        BitmapResource resource = BitmapResource.obtain(bitmap, new BitmapPoolAdapter());
        BitmapDrawableTranscoder toDrawable = new BitmapDrawableTranscoder(RuntimeEnvironment.getApplication().getResources());
        // assertSame: the drawable must wrap the original bitmap, not a copy.
        assertSame(bitmap, toDrawable.transcode(resource, new Options()).get().getBitmap());
        byte[] jpeg = new BitmapBytesTranscoder().transcode(resource, new Options()).get();
        // -1 and -40 are 0xFF and 0xD8, the JPEG start-of-image marker, so only the header of the
        // encoded output is checked.
        assertArrayEquals(new byte[]{-1, -40}, new byte[]{jpeg[0], jpeg[1]});
        TranscoderRegistry registry = new TranscoderRegistry();
        // With no entries there is no route, and the result is an empty list rather than null.
        assertTrue(registry.getTranscodeClasses(Bitmap.class, Drawable.class).isEmpty());
        registry.transcoders.add(new TranscoderRegistry.Entry<>(Bitmap.class, BitmapDrawable.class, toDrawable));
        // The entry produces BitmapDrawable, a subclass of Drawable, so a request for Drawable
        // matches and the list holds the requested class.
        assertEquals(List.of(Drawable.class), registry.getTranscodeClasses(Bitmap.class, Drawable.class));
        // The GIF decoder is built over the bytes 1, 2, 3, and these bytes are what the transcode
        // below must return.
        GifDrawable gif = new GifDrawable(RuntimeEnvironment.getApplication(), new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()), new GifHeader(), ByteBuffer.wrap(new byte[]{1, 2, 3})), UnitTransformation.get(), 1, 1, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        assertArrayEquals(new byte[]{1, 2, 3}, (byte[]) new ResourceUtils().transcode(new SimpleResource<>(gif), new Options()).get());
    }

    @Test
    public void hexRoundTripAndFlags() {
        // hexToBytes accepts upper-case "FF" and bytesToHex writes lower case, so "0aFF" comes
        // back as "0aff".
        assertEquals("0aff", ViewHelper.bytesToHex(ViewHelper.hexToBytes("0aFF")));
        // Traced: the quote becomes backslash-quote, byte 27 becomes octal \033, byte -1 (0xFF)
        // becomes \377, and printable 'a' stays as it is.
        assertEquals("\\\"\\033\\377a", ViewHelper.escapeBytes(ByteString.copyFrom(new byte[]{'"', 27, -1, 'a'})));
        // hasFlag needs every bit of the flag: 6 & 4 is 4, so true; 6 & 5 is 4, not 5, so false.
        assertTrue(ResourceUtils.hasFlag(6, 4));
        assertFalse(ResourceUtils.hasFlag(6, 5));
    }
}
