/*
 * A transition that animates an ImageView's size about its fixed centre, growing it on enter and
 * shrinking it on return. createAnimator passes the view and the custom size to MyCreateAnimator,
 * whose ValueAnimator uses MyEvaluator to interpolate a width-height pair. MyUpdataListener then
 * sets the view's bounds from that pair on each frame. captureStartValues must run first, because
 * it stores the bounds that a return restores before animating.
 */
package com.valsara.emo.transition;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 不足之处，要给出初始尺寸，并且迫使图片宽度等比缩放
 */

public class Transition4Image extends Transition {

    /**
     * True grows the view from the custom size to its own size; false shrinks it back and
     * collapses the view at the end.
     */
    private boolean eor;//enter or return
    /**
     * Custom width and height at the small end of the animation; fewer than two values makes
     * MyCreateAnimator throw when it reads ints[1].
     */
    private int[] ints;

    /**
     * Start hit rect from the latest captureStartValues call, overwritten on each call.
     */
    private Rect rect;

    public Transition4Image(boolean eor, int... is) {
        this.eor = eor;
        this.ints = is;
        rect = new Rect();
    }

    public Transition4Image(boolean eor) {
        this(eor, 0, 0);
    }

    private void captureValues(TransitionValues transitionValues) {
        Rect tempRect = new Rect();
        transitionValues.view.getHitRect(tempRect);
        transitionValues.values.put("NO_USE", tempRect);
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        transitionValues.view.getHitRect(rect);
        captureValues(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // A view absent from either scene is left unanimated.
        if (startValues == null || endValues == null) {
            return null;
        }

        ImageView view = (ImageView) endValues.view;
        if (!eor) {
            // Restores the start bounds first, so MyCreateAnimator measures the start size and
            // centre rather than the end-scene layout.
            setRect(view, rect);
        }
        return new MyCreateAnimator(view, ints).get(eor);
    }

    /**
     * Sets the position fields directly without requesting layout; a later layout pass can replace
     * them.
     */
    private static void setRect(ImageView view, Rect rect) {
        view.setLeft(rect.left);
        view.setRight(rect.right);
        view.setTop(rect.top);
        view.setBottom(rect.bottom);
    }

    class MyCreateAnimator {

        private Point customPoint;
        private Point viewPoint;
        private Point centerPoint;

        private ImageView view;

        public MyCreateAnimator(ImageView view, int... ints) {
            this.view = view;

            customPoint = new Point(ints[0], ints[1]);

            Rect tempRect = new Rect();
            // Measured once: its size is the full-size point, and its centre anchors every frame.
            view.getHitRect(tempRect);

            // Both Points hold a width and a height, not coordinates.
            viewPoint = new Point(tempRect.width(), tempRect.height());
            centerPoint = new Point(tempRect.centerX(), tempRect.centerY());

        }

        public MyCreateAnimator(ImageView view) {
            this(view, 0, 0);
        }

        public Animator get(boolean eor) {
            ValueAnimator animator = null;

            if (eor) {
                animator = ValueAnimator.ofObject(new MyEvaluator(), customPoint, viewPoint);
            } else {
                // A return runs from the measured size down to the custom size, the reverse of
                // enter.
                animator = ValueAnimator.ofObject(new MyEvaluator(), viewPoint, customPoint);
            }

            animator.addUpdateListener(new MyUpdataListener());
            animator.addListener(new MyListener());

            return animator;
        }

        private class MyUpdataListener implements ValueAnimator.AnimatorUpdateListener {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object animatedValue = animation.getAnimatedValue();
                if (animatedValue != null) {
                    MyEvaluator.Data data = (MyEvaluator.Data) animatedValue;
                    // E.g. centre (240, 320) with w 200 and h 150 gives cutWidth 100 and cutHeight
                    // 75, so the bounds are 140..340 by 245..395.
                    int cutWidth = Math.round(data.w / 2.f);
                    int cutHeight = Math.round(data.h / 2f);
                    setRect(view, new Rect(centerPoint.x - cutWidth, centerPoint.y - cutHeight, centerPoint.x + cutWidth, centerPoint.y + cutHeight));
                }
            }
        }

        private class MyEvaluator implements TypeEvaluator {
            @Override
            public Object evaluate(float fraction, Object startValue, Object endValue) {
                Point startPoint = (Point) startValue;
                Point endPoint = (Point) endValue;

                int startX = startPoint.x, startY = startPoint.y;
                int endX = endPoint.x, endY = endPoint.y;

                // Interpolates each dimension linearly; e.g. start (400, 300) and end (0, 0) at
                // fraction 0.5 gives Data(200, 150).
                return new Data(startX + (endX - startX) * fraction, startY + (endY - startY) * fraction);
            }

            public class Data {
                /**
                 * Interpolated width and height in pixels, as floats.
                 */
                public float w, h;

                public Data(float w, float h) {
                    this.w = w;
                    this.h = h;
                }
            }
        }

        private class MyListener implements Animator.AnimatorListener {

            @Override
            public void onAnimationStart(Animator animation) {
                // Makes the view visible as the animation starts.
                view.setAlpha(1.f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Reads the outer transition's eor field. After a return, the view becomes
                // transparent and is sized 0 by 0, so the next layout keeps it hidden.
                if (!eor) {
                    view.setAlpha(0f);
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    lp.width = 0;
                    lp.height = 0;
                    view.setLayoutParams(lp);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }

    }
}
