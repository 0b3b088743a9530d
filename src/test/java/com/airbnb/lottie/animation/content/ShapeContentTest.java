package com.airbnb.lottie.animation.content;

import static org.junit.Assert.assertEquals;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.CubicCurveData;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.animatable.AnimatableShapeValue;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.model.content.ShapePath;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.value.Keyframe;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShapeContentTest {
    @Test
    public void pathIsTheShapeWithEvenOddFill() {
        LottieDrawable drawable = new LottieDrawable();
        drawable.setComposition(LottieCompositionFactory.fromJsonStringSync("{\"v\":\"5.7.0\",\"fr\":30,\"ip\":0,\"op\":10,\"w\":10,\"h\":10,\"layers\":[{\"ty\":3,\"nm\":\"n\",\"ind\":1,\"ip\":0,\"op\":10,\"st\":0,\"ks\":{}}]}", null).getValue());
        BaseLayer layer = (BaseLayer) drawable.resolveKeyPath(new KeyPath("n")).get(0).getResolvedElement();
        ShapeData triangle = new ShapeData(new PointF(0, 0), true, List.of(new CubicCurveData(new PointF(0, 0), new PointF(8, 0), new PointF(8, 0)), new CubicCurveData(new PointF(8, 0), new PointF(8, 4), new PointF(8, 4))));
        ShapeContent content = new ShapeContent(drawable, layer, new ShapePath("s", 0, new AnimatableShapeValue(List.of(new Keyframe<>(triangle))), false));
        Path path = content.getPath();
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        assertEquals(new RectF(0, 0, 8, 4), bounds);
        assertEquals(Path.FillType.EVEN_ODD, path.getFillType());
    }
}
