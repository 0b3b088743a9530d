package app.resource;

import android.net.Uri;

import adsinternal.ContainerExtractor;
import adsinternal.ExecutorPool;
import adsinternal.Extractor;
import adsinternal.ExtractorDefaults;
import adsinternal.ExtractorsFactory;
import adsinternal.FallbackExtractor;
import adsinternal.ListPool;
import adsinternal.MediaDefaults;
import adsinternal.ObjectConsumer;
import adsinternal.StreamExtractor;

import bytes.BytesResource;

import com.as.statusaverforwhatsapp.statusdownloader.R;

import config.FlagRegistry;
import config.FlagSupplier;

import gif.GifDrawable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

import layout.Anchor;
import layout.Widget;
import layout.WidgetContainer;

import load.Options;

import measurement.FlagSource;

import engine.Resource;

import scanner.ScanVideosRunnable;

import solver.EquationSystem;

import util.ByteBufferUtil;

/**
 * Stateless helper implementing several unrelated callback interfaces; no method reads instance
 * state.
 */
public final class ResourceUtils implements ExtractorsFactory, ObjectConsumer, com.google.android.gms.ads.OnUserEarnedRewardListener, ResourceTranscoder, ScanVideosRunnable, FlagSupplier {
    /**
     * Each attribute's position here is its index in a TypedArray obtained with this array, so
     * reordering shifts every index.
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
            R.attr.lottie_scale,
            R.attr.lottie_speed,
            R.attr.lottie_url
    };
    public static final ResourceUtils identityA = new ResourceUtils();
    public static final ResourceUtils identityB = new ResourceUtils();
    public static final ListPool listPool = new ListPool(3);
    public static final ResourceUtils identityC = new ResourceUtils();
    public static final ExecutorPool executorPool = new ExecutorPool(2);
    /**
     * Same rule as above: the order fixes each TypedArray index.
     */
    public static final int[] RippleView = {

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
     * True only when every bit of flag is set; a flag of 0 is always true. Example: flags 6 with
     * flag 4 is true, and with flag 5 it is false.
     */
    public static boolean hasFlag(int flags, int flag){
        return (flags & flag) == flag;
    }

    /**
     * Each axis is fixed separately, and only when the container's behaviour on it is not 2 and
     * the child's is 4. An axis that is left alone keeps resolution -1.
     */
    public static void solveConstraints(WidgetContainer table, EquationSystem system, Widget child){
        Anchor horizontalAnchor;
        Anchor verticalAnchor;
        child.horizontalResolution = -1;
        child.verticalResolution = -1;
        if (table.dimensionBehaviour[0] != 2 && child.dimensionBehaviour[0] == 4) {
            // Example: width 400 with margins 10 and 20 gives x 10 and width 370, raised to
            // minWidth when that is larger.
            int left = child.left.margin;
            int right = table.getWidth() - child.right.margin;
            horizontalAnchor = child.left;
            horizontalAnchor.variable = system.createVariable(horizontalAnchor);
            horizontalAnchor = child.right;
            horizontalAnchor.variable = system.createVariable(horizontalAnchor);
            system.addEquality(child.left.variable, left);
            system.addEquality(child.right.variable, right);
            child.horizontalResolution = 2;
            child.x = left;
            int sizeDimension = right - left;
            child.width = sizeDimension;
            int right_wrap = child.minWidth;
            if (sizeDimension < right_wrap){
                child.width = right_wrap;
            }
        }
        if (table.dimensionBehaviour[1] != 2 && child.dimensionBehaviour[1] == 4) {
            int left = child.top.margin;
            int right = table.getHeight() - child.bottom.margin;
            verticalAnchor = child.top;
            verticalAnchor.variable = system.createVariable(verticalAnchor);
            verticalAnchor = child.bottom;
            verticalAnchor.variable = system.createVariable(verticalAnchor);
            system.addEquality(child.top.variable, left);
            system.addEquality(child.bottom.variable, right);
            // When baselineDistance is positive or visibility is 8, the baseline is pinned that
            // far below the top: top margin 5 and distance 12 put it at 17.
            if (child.baselineDistance > 0 || child.visibility == 8) {
                verticalAnchor = child.baseline;
                verticalAnchor.variable = system.createVariable(verticalAnchor);
                system.addEquality(child.baseline.variable, left + child.baselineDistance);
            }
            child.verticalResolution = 2;
            child.y = left;
            int sizeDimension = right - left;
            child.height = sizeDimension;
            int bottom_wrap = child.minHeight;
            if (sizeDimension < bottom_wrap){
                child.height = bottom_wrap;
            }
        }

    }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        // Reading through a read-only view leaves the decoder buffer's own position and limit
        // untouched.
        ByteBuffer byteBuffer = ((GifDrawable) toTranscode.get()).state.frameLoader.decoder.getData().asReadOnlyBuffer();
        AtomicReference bufferRef = ByteBufferUtil.bufferRef;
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
        if (safeArray != null && safeArray.offset == 0 && safeArray.limit == safeArray.data.length) {
            bytes = byteBuffer.array();
        } else {
            // Copying from position 0 up to limit takes all the data, wherever the buffer's
            // position was left.
            ByteBuffer readOnlyBuffer = byteBuffer.asReadOnlyBuffer();
            bytes = new byte[readOnlyBuffer.limit()];
            ((Buffer) readOnlyBuffer).position(0);
            readOnlyBuffer.get(bytes);
        }
        return new BytesResource(bytes);
    }

    @Override
    public Object getValue() {
        List<?> list = FlagRegistry.values;
        return FlagSource.instance.get().getEnabled();
    }

    /**
     * A new empty set on each call; its elements must be mutually Comparable, or adding one throws
     * ClassCastException.
     */
    @Override
    public Object createSortedSet() {
        return new TreeSet();
    }

    @Override
    public void accept(Object overlay) {
        ((com.google.android.gms.ads.internal.overlay.zzo)overlay).zze();
    }

    @Override
    public void onUserEarnedReward(com.google.android.gms.ads.rewarded.RewardItem rewardItem) {
    }

    @Override
    public Extractor[] getExtractors(Uri uri, Map map) {
        int i = ExtractorDefaults.flags;
        return createExtractors();
    }

    public Extractor[] createExtractors(){
        int i = MediaDefaults.version;
        // New extractor instances on every call, so callers never share one.
        return new Extractor[]{new ContainerExtractor(), new StreamExtractor(), new FallbackExtractor()};
    }
}
