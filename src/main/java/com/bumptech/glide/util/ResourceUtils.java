/*
 * Turns a Glide GIF resource into a raw byte resource holding the drawable's buffer, and also
 * serves as a holder for styleable attribute arrays, shared transcoder instances and a bit-flag
 * test. No method reads instance state, so the four instances behave the same.
 */
package com.bumptech.glide.util;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.as.statusaverforwhatsapp.statusdownloader.R;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * Stateless helper; no method reads instance state.
 */
public final class ResourceUtils implements ResourceTranscoder {
    /**
     * Styled-attribute lookups read values by position in this array, so reordering entries
     * changes which attribute each index returns.
     */
    public static final int[] LottieAnimationView = {
            R.attr.lottie_autoPlay,
            R.attr.lottie_cacheComposition,
            R.attr.lottie_colorFilter,
            R.attr.lottie_enableMergePathsForKitKatAndAbove,
            R.attr.lottie_fallbackRes,
            R.attr.lottie_fileName,
            R.attr.lottie_imageAssetsFolder,
            R.attr.lottie_loop,
            R.attr.lottie_progress,
            R.attr.lottie_rawRes,
            R.attr.lottie_renderMode,
            R.attr.lottie_repeatCount,
            R.attr.lottie_repeatMode,
            R.attr.lottie_speed,
            R.attr.lottie_url
    };
    /**
     * Four separate instances of an identical transcoder, which keep no state of their own.
     */
    public static final ResourceUtils identityA = new ResourceUtils();
    public static final ResourceUtils identityB = new ResourceUtils();
    public static final ResourceUtils identityC = new ResourceUtils();
    public static final int[] MaterialRippleLayout = {

            R.attr.mrl_rippleAlpha,
            R.attr.mrl_rippleBackground,
            R.attr.mrl_rippleColor,
            R.attr.mrl_rippleDelayClick,
            R.attr.mrl_rippleDimension,
            R.attr.mrl_rippleDuration,
            R.attr.mrl_rippleFadeDuration,
            R.attr.mrl_rippleHover,
            R.attr.mrl_rippleInAdapter,
            R.attr.mrl_rippleOverlay,
            R.attr.mrl_ripplePersistent,
            R.attr.mrl_rippleRoundedCorners
    };
    public static final ResourceUtils identityD = new ResourceUtils();
    public static boolean[] flags = new boolean[3];


    /**
     * True only when every bit of flag is set in flags: 0b0110 with flag 0b0010 is true, with flag
     * 0b1010 false. A flag of 0 is always true.
     */
    public static boolean hasFlag(int flags, int flag){
        return (flags & flag) == flag;
    }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        // The drawable's buffer is wrapped read-only before any of the steps below, so the source
        // buffer is never written through this path.
        ByteBuffer byteBuffer = ((GifDrawable) toTranscode.get()).getBuffer().asReadOnlyBuffer();
        ByteBufferUtil.SafeArray safeArray;
        if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
            byte[] array = byteBuffer.array();
            int arrayOffset = byteBuffer.arrayOffset();
            int limit = byteBuffer.limit();
            safeArray = new ByteBufferUtil.SafeArray(array, arrayOffset, limit);
        } else {
            safeArray = null;
        }
        byte[] bytes;
        // The backing array is reused directly only when it exactly spans the buffer, with offset
        // zero and a limit equal to its length.
        if (safeArray != null && safeArray.offset == 0 && safeArray.limit == safeArray.data.length) {
            bytes = byteBuffer.array();
        } else {
            // Otherwise, copies from position 0 up to the limit into a new array sized to the
            // limit. Working on a separate view keeps the position of the original buffer
            // unchanged.
            ByteBuffer readOnlyBuffer = byteBuffer.asReadOnlyBuffer();
            bytes = new byte[readOnlyBuffer.limit()];
            ((Buffer) readOnlyBuffer).position(0);
            readOnlyBuffer.get(bytes);
        }
        return new BytesResource(bytes);
    }
}
