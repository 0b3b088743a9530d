package app.resource;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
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
        assertSame(bitmap, toDrawable.transcode(resource, new Options()).get().getBitmap());
        byte[] jpeg = new BitmapBytesTranscoder().transcode(resource, new Options()).get();
        assertArrayEquals(new byte[]{-1, -40}, new byte[]{jpeg[0], jpeg[1]});
        TranscoderRegistry registry = new TranscoderRegistry();
        assertTrue(registry.findTranscoders(Bitmap.class, Drawable.class).isEmpty());
        registry.entries.add(new TranscoderRegistry.TranscoderEntry<>(Bitmap.class, BitmapDrawable.class, toDrawable));
        assertEquals(List.of(Drawable.class), registry.findTranscoders(Bitmap.class, Drawable.class));
    }

    @Test
    public void hexRoundTripAndFlags() {
        assertEquals("0aff", ViewHelper.bytesToHex(ViewHelper.hexToBytes("0aFF")));
        assertTrue(ResourceUtils.hasFlag(6, 4));
        assertFalse(ResourceUtils.hasFlag(6, 5));
    }
}
