package drawing.content;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

import keyframe.BaseKeyframeAnimation;
import keyframe.IntKeyframeAnimation;
import keyframe.ValueCallbackKeyframeAnimation;
import layer.BaseLayer;
import lottie.LottieDrawable;
import lottie.LottieProperty;
import shape.ShapeStroke;
import value.LottieValueCallback;

/**
 * A solid-colour stroke. Its colour and optional colour filter are put on the paint before the
 * base class draws.
 */
public final class StrokeContent extends BaseStrokeContent {

    public final IntKeyframeAnimation colorAnimation;
    public ValueCallbackKeyframeAnimation colorFilterAnimation;
    public final BaseLayer layer;
    public final boolean hidden;
    public final String name;

    public StrokeContent(LottieDrawable lottieDrawable, BaseLayer baseLayer, ShapeStroke shapeStroke) {
        super(lottieDrawable, baseLayer, toPaintCap(shapeStroke.capType), toPaintJoin(shapeStroke.joinType), shapeStroke.miterLimit, shapeStroke.opacity, shapeStroke.width, shapeStroke.lineDashPattern, shapeStroke.dashOffset);
        this.layer = baseLayer;
        this.name = shapeStroke.name;
        this.hidden = shapeStroke.hidden;
        BaseKeyframeAnimation<Integer, Integer> createAnimation = shapeStroke.color.createAnimation();
        this.colorAnimation = (IntKeyframeAnimation) createAnimation;
        createAnimation.addUpdateListener(this);
        baseLayer.addAnimation(createAnimation);
    }

    // Cap types are 1-based: 1 butt, 2 round, anything else square; 0 is invalid.
    private static Paint.Cap toPaintCap(int capType) {
        if (capType == 0) {
            // throw null raises a NullPointerException, so a cap or join type of 0 fails
            // construction.
            throw null;
        }
        int index = capType - 1;
        return index != 0 ? index != 1 ? Paint.Cap.SQUARE : Paint.Cap.ROUND : Paint.Cap.BUTT;
    }

    // Join types are 1-based: 1 miter, 2 round, 3 bevel, anything else none; 0 is invalid.
    private static Paint.Join toPaintJoin(int joinType) {
        if (joinType == 0) {
            throw null;
        }
        int index = joinType - 1;
        // A join type above 3 maps to a null join, which is handed to the base class as is.
        return index != 0 ? index != 1 ? index != 2 ? null : Paint.Join.BEVEL : Paint.Join.ROUND : Paint.Join.MITER;
    }

    @Override
    public void addValueCallback(LottieValueCallback lottieValueCallback, Object property) {
        // The base class gets every property first; stroke colour and colour filter are then
        // handled here as well.
        super.addValueCallback(lottieValueCallback, property);
        if (property == LottieProperty.STROKE_COLOR) {
            this.colorAnimation.setValueCallback(lottieValueCallback);
        } else if (property == LottieProperty.COLOR_FILTER) {
            ValueCallbackKeyframeAnimation baseKeyframeAnimation = this.colorFilterAnimation;
            if (baseKeyframeAnimation != null) {
                // Any earlier filter animation is detached from the layer before it is replaced or
                // cleared.
                this.layer.removeAnimation(baseKeyframeAnimation);
            }
            // A null callback removes the filter animation. draw then no longer sets a filter, and
            // the paint keeps whichever filter it last had.
            if (lottieValueCallback == null) {
                this.colorFilterAnimation = null;
                return;
            }
            ValueCallbackKeyframeAnimation valueCallbackKeyframeAnimation = new ValueCallbackKeyframeAnimation<>(lottieValueCallback, null);
            this.colorFilterAnimation = valueCallbackKeyframeAnimation;
            valueCallbackKeyframeAnimation.addUpdateListener(this);
            this.layer.addAnimation(this.colorAnimation);
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix, int i) {
        // Hidden strokes draw nothing at all.
        if (this.hidden) {
            return;
        }
        // The colour is re-evaluated from the animation's current keyframe on every draw.
        this.paint.setColor(this.colorAnimation.evaluate(this.colorAnimation.getStartValue(), this.colorAnimation.getEndValue()));
        ValueCallbackKeyframeAnimation baseKeyframeAnimation = this.colorFilterAnimation;
        if (baseKeyframeAnimation != null) {
            this.paint.setColorFilter((ColorFilter) baseKeyframeAnimation.getValue());
        }
        super.draw(canvas, matrix, i);
    }

    @Override
    public String getName() {
        return this.name;
    }
}
