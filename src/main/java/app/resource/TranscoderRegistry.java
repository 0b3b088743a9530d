package app.resource;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.util.ArrayList;

public final class TranscoderRegistry {

  public final ArrayList<TranscoderEntry<?, ?>> entries = new ArrayList<>();

  /**
   * When resourceClass already fits transcodeClass, the registry is skipped and the list holds
   * only transcodeClass. An empty result means no entry takes resourceClass to transcodeClass.
   */
  public synchronized ArrayList<Class<?>> findTranscoders(Class<?> resourceClass, Class<?> transcodeClass) {
    ArrayList<Class<?>> transcoders = new ArrayList<>();
    if(transcodeClass.isAssignableFrom(resourceClass)) {
      transcoders.add(transcodeClass);
      return transcoders;
    }
    for (TranscoderEntry<?, ?> entry : entries) {
      if(entry.inputClass.isAssignableFrom(resourceClass) && transcodeClass.isAssignableFrom(entry.outputClass)) {
        transcoders.add(transcodeClass);
      }
    }
    return transcoders;
  }

  public static final class TranscoderEntry<Z, R> {
    public final Class<Z> inputClass;
    public final Class<R> outputClass;
    public final ResourceTranscoder<Z, R> transcoder;

    public TranscoderEntry(Class<Z> inputClass, Class<R> outputClass, ResourceTranscoder<Z, R> transcoder) {
      this.inputClass = inputClass;
      this.outputClass = outputClass;
      this.transcoder = transcoder;
    }
  }
}
