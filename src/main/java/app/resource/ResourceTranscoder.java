package app.resource;

import engine.Resource;

import load.Options;

/**
 * Turns a resource of type Z into a resource of type R.
 */
public interface ResourceTranscoder<Z, R> {
  Resource<R> transcode(Resource<Z> toTranscode, Options options);
}
