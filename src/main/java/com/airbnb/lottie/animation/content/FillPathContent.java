package com.airbnb.lottie.animation.content;

import android.graphics.Path;

import java.util.List;
import java.util.Objects;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.model.content.ShapePath;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

/**
 * Supplies a fill's shape as a path and caches it until the shape or one of its trim paths
 * changes.
 */
public final class FillPathContent implements PathContent, BaseKeyframeAnimation.AnimationListener {
    public final String name;
    public final boolean hidden;
    public final LottieDrawable lottieDrawable;
    public final ShapeKeyframeAnimation shapeAnimation;
    public CompoundTrimPathContent trimPaths;
    public final Path path = new Path();
    public boolean isPathValid;

    public FillPathContent(LottieDrawable lottieDrawable, BaseLayer baseLayer, ShapePath shapeFill) {
        this.trimPaths = new CompoundTrimPathContent();
        Objects.requireNonNull(shapeFill);
        this.name = shapeFill.getName();
        this.hidden = shapeFill.isHidden();
        this.lottieDrawable = lottieDrawable;
        BaseKeyframeAnimation<ShapeData, Path> createAnimation = shapeFill.getShapePath().createAnimation();
        this.shapeAnimation = (ShapeKeyframeAnimation) createAnimation;
        baseLayer.addAnimation(createAnimation);
        createAnimation.addUpdateListener(this);
    }

    @Override
    public void setContents(List<Content> list, List<Content> list2) {
        for (int i = 0; i < list.size(); i++) {
            Content content = list.get(i);
            // Only trim paths of type 1 are kept. Each one also notifies this content, so the
            // cached path is rebuilt when the trim animates.
            if ((content instanceof TrimPathContent) && ((TrimPathContent) content).getType() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                this.trimPaths.addTrimPath((TrimPathContent) content);
                ((TrimPathContent) content).addListener(this);
            }
        }
    }

    @Override
    public void onValueChanged() {
        // Clearing the flag makes the next getPath rebuild the path.
        this.isPathValid = false;
        this.lottieDrawable.invalidateSelf();
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Path getPath() {
        if (this.isPathValid) {
            return this.path;
        }
        this.path.reset();
        // A hidden fill yields an empty path, which is cached like any other.
        if (this.hidden) {
            this.isPathValid = true;
            return this.path;
        }
        this.path.set((Path) this.shapeAnimation.getValue());
        this.path.setFillType(Path.FillType.EVEN_ODD);
        // Trimming works on this content's own copy of the shape, after the fill type is set.
        this.trimPaths.apply(this.path);
        this.isPathValid = true;
        return this.path;
    }
}
