/*
 * Grows a CardView's layout size and corner radius together during a scene change. Both capture
 * hooks record the view's hit rectangle. createAnimator feeds the start and end rectangles to
 * myEvaluator, which reads only the end size. An update listener writes each interpolated width,
 * height and radius back to the view. The end view must be a CardView, or the cast in
 * createAnimator throws ClassCastException.
 */
package com.valsara.emo.transition;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.support.v7.widget.CardView;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;

import com.valsara.emo.tool.Tools;

public class ChangeScale extends Transition{
    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // A view absent from either scene gets no animator.
        if (startValues == null || endValues == null) {
            return null;
        }
        final CardView view = (CardView) endValues.view;
        Rect start =(Rect) startValues.values.get(Key.DATA00);
        Rect end = (Rect) endValues.values.get(Key.DATA00);

        // On each frame myEvaluator turns the fraction into a Data4Scale, and the listener below
        // applies it.
        ValueAnimator animator = ValueAnimator.ofObject(new myEvaluator(), start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object animatedValue = animation.getAnimatedValue();
                // The cast is guarded so that a frame with no value changes nothing.
                if (animatedValue != null) {
                    Data4Scale data = (Data4Scale) animatedValue;
                    int w = Math.round(data.w);
                    int h = Math.round(data.h);
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.width = w;
                    layoutParams.height = h;
                    // Assigning the params back asks the view to lay out again at the new size.
                    view.setLayoutParams(layoutParams);
                    view.setRadius(data.r);
                }
            }
        });
        return animator;
    }
    /**
     * The view's hit rectangle is stored under the same key that createAnimator reads.
     */
    private void captureValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        Rect rect = new Rect();
        view.getHitRect(rect);
        transitionValues.values.put(Key.DATA00, rect);
    }

    /**
     * Holds one frame's width, height and radius as floats, so rounding happens only when the
     * values are applied.
     */
    private class Data4Scale{
        public float w,h, r;

        public Data4Scale(float w, float h, float r) {
            this.w = w;
            this.h = h;
            this.r = r;
        }
    }

    private class myEvaluator implements TypeEvaluator {
        @Override
        public Object evaluate(float v, Object o, Object o1) {
            Rect finalRect = (Rect) o1;

            int fw = finalRect.width();
            int fh = finalRect.height();

            // grows from a fixed 32x26 size towards the final size
            return new Data4Scale(32 + (fw - 32) * v,
                    26 + (fh - 26) * v,
                    Tools.dp2px(16.0F) * v
                    );
        }
    }
    private static class Key {
        public static final String DATA00 = "DATA00";
    }

}
