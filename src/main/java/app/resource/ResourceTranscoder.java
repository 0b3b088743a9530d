package app.resource;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

/**
 * Turns a resource of type Z into a resource of type R.
 */
public interface ResourceTranscoder<Z, R> {
  Resource<R> transcode(Resource<Z> toTranscode, Options options);
}
