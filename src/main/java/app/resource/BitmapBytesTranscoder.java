package app.resource;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public final class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
  public final Bitmap.CompressFormat format;
  public final int quality;

  public BitmapBytesTranscoder() {
    // JPEG keeps no alpha channel.
    this.format = Bitmap.CompressFormat.JPEG;
    this.quality = 100;
  }
  @Override
  public Resource<byte[]> transcode(Resource<Bitmap> toTranscode, Options options) {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    toTranscode.get().compress(format, quality, os);
    // The caller must not use toTranscode after this call, because it is recycled once its pixels
    // are compressed.
    toTranscode.recycle();
    return new BytesResource(os.toByteArray());
  }
}
