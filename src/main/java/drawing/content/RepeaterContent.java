package drawing.content;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

import animatable.ShapeTransform;
import keyframe.AnimatableTransform;
import keyframe.BaseKeyframeAnimation;
import keyframe.FloatKeyframeAnimation;
import keypath.KeyPath;
import layer.BaseLayer;
import lottie.LottieDrawable;
import lottie.LottieProperty;
import shape.ShapeRepeater;
import utils.MiscUtils;
import value.LottieValueCallback;

/**
 * Repeats every content that comes before it in the group, drawing each copy through the repeater
 * transform at its index plus the offset.
 */
public final class RepeaterContent implements DrawingContent, PathContent, GreedyContent, BaseKeyframeAnimation.AnimationListener, KeyPathElementContent {
    public final boolean hidden;
    public final FloatKeyframeAnimation copies;
    public final FloatKeyframeAnimation offset;
    public final AnimatableTransform transform;
    public ContentGroup contentGroup;
    public final LottieDrawable lottieDrawable;
    public final BaseLayer layer;
    public final String name;
    public final Matrix matrix = new Matrix();
    public final Path path = new Path();

    /**
     * Copies, offset and every transform property are registered on the layer and listened to, so
     * a change to any of them invalidates the drawable.
     */
    public RepeaterContent(LottieDrawable lottieDrawable, BaseLayer baseLayer, ShapeRepeater shapeRepeater) {
        this.lottieDrawable = lottieDrawable;
        this.layer = baseLayer;
        this.name = shapeRepeater.name;
        this.hidden = shapeRepeater.hidden;
        BaseKeyframeAnimation<Float, Float> createAnimation = shapeRepeater.copies.createAnimation();
        this.copies = (FloatKeyframeAnimation) createAnimation;
        baseLayer.addAnimation(createAnimation);
        createAnimation.addUpdateListener(this);
        BaseKeyframeAnimation<Float, Float> createAnimation2 = shapeRepeater.offset.createAnimation();
        this.offset = (FloatKeyframeAnimation) createAnimation2;
        baseLayer.addAnimation(createAnimation2);
        createAnimation2.addUpdateListener(this);
        ShapeTransform shapeTransform = shapeRepeater.transform;
        // A repeater without a transform fails construction here.
        Objects.requireNonNull(shapeTransform);
        AnimatableTransform animatableTransform = new AnimatableTransform(shapeTransform);
        this.transform = animatableTransform;
        animatableTransform.addAnimationsToLayer(baseLayer);
        animatableTransform.addListener(this);
    }

    @Override
    public void onValueChanged() {
        this.lottieDrawable.invalidateSelf();
    }

    @Override
    public void setContents(List<Content> list, List<Content> list2) {
        this.contentGroup.setContents(list, list2);
    }

    @Override
    public void getBounds(RectF rectF, Matrix matrix, boolean z) {
        this.contentGroup.getBounds(rectF, matrix, z);
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int i, ArrayList list, KeyPath keyPath2) {
        MiscUtils.resolveKeyPath(keyPath, i, list, keyPath2, this);
    }

    @Override
    public void wrapContents(ListIterator<Content> listIterator) {
        // Runs only once; once the group exists, later calls leave the iterator and list
        // untouched.
        if (this.contentGroup != null) {
            return;
        }
        // Skip back to this repeater; everything before it gets repeated.
        Content content = null;
        while (listIterator.hasPrevious()) {
            content = listIterator.previous();
            if (content == this) {
                break;
            }
        }
        // The contents before this repeater are moved out of the caller's list into the new group,
        // so they are drawn only through the repeater.
        ArrayList arrayList = new ArrayList();
        while (listIterator.hasPrevious()) {
            arrayList.add(listIterator.previous());
            listIterator.remove();
        }
        // The items were collected walking backwards, so reversing restores their original order.
        Collections.reverse(arrayList);
        this.contentGroup = new ContentGroup(this.lottieDrawable, this.layer, "Repeater", this.hidden, arrayList, null);
    }

    @Override
    public void addValueCallback(LottieValueCallback lottieValueCallback, Object property) {
        // Transform properties take precedence; copies and offset are checked only when the
        // transform does not accept the property.
        if (this.transform.applyValueCallback(lottieValueCallback, property)) {
            return;
        }
        if (property == LottieProperty.REPEATER_COPIES) {
            this.copies.setValueCallback(lottieValueCallback);
        } else if (property == LottieProperty.REPEATER_OFFSET) {
            this.offset.setValueCallback(lottieValueCallback);
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Path getPath() {
        // Relies on wrapContents having built contentGroup.
        Path path = this.contentGroup.getPath();
        this.path.reset();
        float floatValue = (Float) this.copies.getValue();
        float floatValue2 = (Float) this.offset.getValue();
        // Copies is truncated toward zero. With copies 3.7 and offset 0.5, the indices are 2, 1
        // and 0, drawn at 2.5, 1.5 and 0.5. Zero or fewer copies give an empty path.
        for (int i = ((int) floatValue) + -1; i >= 0; i--) {
            this.matrix.set(this.transform.getMatrixForRepeater(i + floatValue2));
            this.path.addPath(path, this.matrix);
        }
        return this.path;
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix, int i) {
        float floatValue = (Float) this.copies.getValue();
        float floatValue2 = (Float) this.offset.getValue();
        // Opacities are percentages scaled to 0..1. With copies 4, start 100, end 20 and parent
        // alpha 255, copy 2 gets (0.2 - 1) * 2/4 + 1 = 0.6, which is alpha 153.
        float floatValue3 = this.transform.startOpacity.getValue().floatValue() / 100.0f;
        float floatValue4 = this.transform.endOpacity.getValue().floatValue() / 100.0f;
        // The highest index is drawn first, so copy 0 is painted last and ends up on top.
        int i2 = (int) floatValue;
        while (true) {
            int i3 = i2 - 1;
            if (i3 < 0) {
                return;
            }
            // Each pass restarts from the caller's matrix, then pre-concatenates so the repeater
            // transform acts in the content's own space.
            this.matrix.set(matrix);
            Matrix matrix2 = this.matrix;
            AnimatableTransform animatableTransform = this.transform;
            float f = i3;
            matrix2.preConcat(animatableTransform.getMatrixForRepeater(floatValue2 + f));
            PointF pointF = MiscUtils.points;
            // Opacity is interpolated linearly from the start to the end opacity across the copies.
            this.contentGroup.draw(canvas, this.matrix, (int) (((floatValue4 - floatValue3) * (f / floatValue) + floatValue3) * i));
            i2 = i3;
        }
    }
}
