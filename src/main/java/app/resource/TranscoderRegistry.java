/*
 * Holds a list of transcoder entries, each pairing a source class, a target class and a Glide
 * transcoder, and reports which target classes can be reached from a given resource class.
 */
package app.resource;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.util.ArrayList;

public final class TranscoderRegistry {

  public final ArrayList<Entry<?, ?>> transcoders = new ArrayList<>();

  public synchronized ArrayList<Class<?>> getTranscodeClasses(Class<?> resourceClass, Class<?> transcodeClass) {
    ArrayList<Class<?>> transcodeClasses = new ArrayList<>();
    // A resource already assignable to the target needs no transcoder, so the target comes back
    // alone.
    if(transcodeClass.isAssignableFrom(resourceClass)) {
      transcodeClasses.add(transcodeClass);
      return transcodeClasses;
    }
    for (Entry<?, ?> entry : transcoders) {
      // The target is added once per matching entry: two matches give a two-element list, none
      // gives an empty list.
      if(entry.fromClass.isAssignableFrom(resourceClass) && transcodeClass.isAssignableFrom(entry.toClass)) {
        transcodeClasses.add(transcodeClass);
      }
    }
    return transcodeClasses;
  }

  public static final class Entry<Z, R> {
    public final Class<Z> fromClass;
    public final Class<R> toClass;
    public final ResourceTranscoder<Z, R> transcoder;

    public Entry(Class<Z> fromClass, Class<R> toClass, ResourceTranscoder<Z, R> transcoder) {
      this.fromClass = fromClass;
      this.toClass = toClass;
      this.transcoder = transcoder;
    }
  }
}
