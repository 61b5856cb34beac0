/*
 * Resizes a CardView between a fixed custom size and its own measured size while its corner radius
 * grows from zero. The constructor stores the direction flag, the radius and the custom width and
 * height. createAnimator hands these and the end view to MyCreateAnimator, which measures the
 * view, chooses the start and end sizes from the flag, and builds a ValueAnimator. On each frame
 * MyEvaluator interpolates the size and radius, and MyListener writes them to the view's layout
 * params and radius.
 */
package com.valsara.emo.transition;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v7.widget.CardView;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.ViewGroup;

import com.valsara.emo.tool.Tools;

public class ChangeScaleCardview extends Transition{
    /**
     * True grows the card from the custom size to the view's size; false shrinks it from the
     * view's size to the custom size.
     */
    private boolean eor;
    private int r;
    /**
     * Custom width, then height. MyCreateAnimator reads the first two entries, so fewer than two
     * values throw ArrayIndexOutOfBoundsException.
     */
    private int[] ints;
    public ChangeScaleCardview(boolean eor, int r,int ...ints) {
        this.eor = eor;
        this.r = r;
        this.ints = ints;
    }
    public ChangeScaleCardview(boolean eor, CardView view, int r) {
        // Uses a custom size of 0 by 0.
        this(eor,r,0,0);
    }

    private void captureValues(TransitionValues transitionValues) {
        Rect rect = new Rect();
        transitionValues.view.getHitRect(rect);
        // The size the animation uses is measured separately, in MyCreateAnimator.
        transitionValues.values.put("NO_USE", rect);
    }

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
        if (startValues == null || endValues == null) {
            return null;
        }
        CardView view = (CardView) endValues.view;
        // A new helper is built on every call, so the view is measured when the animator is
        // created, after both scenes have been captured.
        return new MyCreateAnimator(view,r,ints).get(eor);
    }

    private class MyCreateAnimator{
        private CardView view;
        private int r;
        /**
         * These Points hold sizes rather than positions: x is the width and y is the height.
         */
        private Point customPoint, viewPoint;

        public MyCreateAnimator(CardView view, int r,int ...ints) {
            this.view = view;
            this.r = r;
            this.customPoint = new Point(ints[0],ints[1]);
            Rect rect = new Rect();
            // The hit rectangle's width and height give the view's current size as it is laid out.
            view.getHitRect(rect);
            this.viewPoint = new Point(rect.width(),rect.height());
        }
        public MyCreateAnimator(CardView view, int r) {
            this(view, r, 0, 0);
        }
        public Animator get(boolean eor){
            Point start,end;
            // Example: with a custom size of (0, 0) and a view of 400x300, true animates from 0x0
            // to 400x300, so v = 0.25 gives 100x75.
            if (eor){
                start = customPoint;
                end = viewPoint;
            }else {
                start = viewPoint;
                end = customPoint;
            }
            ValueAnimator animator = ValueAnimator.ofObject(new MyEvaluator(r), start,end);
            animator.addUpdateListener(new MyListener());
            return animator;
        }
        private  class MyListener implements ValueAnimator.AnimatorUpdateListener{
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object animatedValue = animation.getAnimatedValue();
                // The cast is guarded so that a frame with no value leaves the view unchanged.
                if (animatedValue != null) {
                    MyEvaluator.Data data = (MyEvaluator.Data) animatedValue;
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
        }

        private class MyEvaluator implements TypeEvaluator{
            /**
             * 传入的半径
             */
            private int radius;
            public MyEvaluator(int r) {
                this.radius = r;
            }
            /**
             * The radius scales with the fraction in both directions, so even a shrinking card's
             * corners go from 0 up to Tools.dp2px(radius).
             */
            @Override
            public Object evaluate(float v, Object o, Object o1) {
                //获取数据
                Point startPoint = (Point) o;
                Point endPoint = (Point) o1;
                int sw = startPoint.x;
                int sh = startPoint.y;
                int ew = endPoint.x;
                int eh = endPoint.y;
                //返回数据
                return new Data(sw + (ew-sw)*v,   sh + (eh-sh)*v,  Tools.dp2px(radius)*v);
            }

            /**
             * One frame's width, height and radius, kept as floats until MyListener rounds the
             * size.
             */
            public class Data{
                public float w,h, r;
                public Data(float w, float h, float r) {
                    this.w = w;
                    this.h = h;
                    this.r = r;
                }
            }
        }


    }
}
