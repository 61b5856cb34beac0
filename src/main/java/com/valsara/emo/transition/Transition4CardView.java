/*
 * A transition that animates a CardView's size and corner radius about its fixed centre, growing
 * it on enter and shrinking it on return. createAnimator hands the view to MyCreateAnimator, which
 * builds a ValueAnimator. In it, MyEvaluator interpolates a width-height pair plus a radius, and
 * MyUpdataListener applies them to the view's bounds on each frame. captureStartValues must run
 * before createAnimator, because a return transition first restores the bounds it stored. After a
 * return, MyListener hides the view and collapses its layout params.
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
import android.util.Log;
import android.view.ViewGroup;

import com.valsara.emo.tool.Tools;

public class Transition4CardView extends Transition {


    /**
     * True animates entering, from the custom size to the view's size with radius 0 to r; false
     * animates returning, the reverse, and hides the view when the animation ends.
     */
    private boolean eor;//enter or return
    /**
     * Corner radius at the full-size end of the animation, converted through Tools.dp2px in
     * MyEvaluator.
     */
    private int r;
    /**
     * Custom width and height at the small end of the animation; at least two values are required
     * because MyCreateAnimator reads ints[0] and ints[1].
     */
    private int[] ints;

    /**
     * Hit rect from the latest captureStartValues call, overwritten on each call and shared by
     * every view this transition targets.
     */
    private Rect rect;

    public Transition4CardView( boolean eor, int r, int... is) {
        this.eor = eor;
        this.r = r;
        this.ints = is;
        rect = new Rect();
    }

    public Transition4CardView( boolean eor, CardView cv, int r) {
        this(eor, r, 0, 0);
    }

    private void captureValues(TransitionValues transitionValues) {
        Rect tempRect = new Rect();
        transitionValues.view.getHitRect(tempRect);
        transitionValues.values.put("NO_USE", tempRect);
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        // Keeps the starting bounds so that a return transition can put the view back there before
        // animating.
        transitionValues.view.getHitRect(rect);
        captureValues(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // A view missing from either scene gets no animator.
        if (startValues == null || endValues == null) {
            return null;
        }

        CardView view = (CardView) endValues.view;
        if (!eor) {
            // A return transition puts the view back at its start bounds first, so the size
            // MyCreateAnimator reads is the start size rather than the end-scene layout.
            setRect(view, rect);
        }
        return new MyCreateAnimator(view, r, ints).get(eor);
    }

    /**
     * Sets the position fields directly without requesting layout, so a later layout pass can
     * replace them.
     */
    private static void setRect(CardView view, Rect rect) {
        view.setLeft(rect.left);
        view.setRight(rect.right);
        view.setTop(rect.top);
        view.setBottom(rect.bottom);
    }


    class MyCreateAnimator {

        private Point customPoint;
        private Point viewPoint;
        private Point centerPoint;

        private CardView view;
        private int r;

        /**
         * Reads the hit rect once: its size becomes the full-size point, and its centre stays
         * fixed for every frame.
         */
        public MyCreateAnimator(CardView view, int r, int... ints) {
            this.view = view;
            this.r = r;

            customPoint = new Point(ints[0], ints[1]);

            Rect tempRect = new Rect();
            view.getHitRect(tempRect);

            // These Points hold a width and a height, not coordinates.
            viewPoint = new Point(tempRect.width(), tempRect.height());
            centerPoint = new Point(tempRect.centerX(), tempRect.centerY());

        }

        public MyCreateAnimator(CardView view, int r) {
            this(view, r, 0, 0);
        }

        public Animator get(boolean eor) {
            ValueAnimator animator = null;

            if (eor) {
                animator = ValueAnimator.ofObject(new MyEvaluator(0, r), customPoint, viewPoint);
            } else {
                animator = ValueAnimator.ofObject(new MyEvaluator(r, 0), viewPoint, customPoint);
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
                    // Centres a rect of the interpolated size on the fixed centre; e.g. centre
                    // (300, 500) with w 200 and h 151 gives cutWidth 100 and cutHeight 76 (75.5
                    // rounds up), so the bounds are 200..400 by 424..576.
                    int cutWidth = Math.round(data.w / 2.f);
                    int cutHeight = Math.round(data.h / 2f);
                    setRect(view, new Rect(centerPoint.x - cutWidth, centerPoint.y - cutHeight, centerPoint.x + cutWidth, centerPoint.y + cutHeight));
                    view.setRadius(data.r);
                }
            }
        }

        private class MyEvaluator implements TypeEvaluator {

            private int radius_start, radius_end;

            public MyEvaluator(int s, int e) {
                radius_start = Tools.dp2px(s);
                radius_end = Tools.dp2px(e);
            }

            @Override
            public Object evaluate(float fraction, Object startValue, Object endValue) {
                Point startPoint = (Point) startValue;
                Point endPoint = (Point) endValue;

                int startX = startPoint.x, startY = startPoint.y;
                int endX = endPoint.x, endY = endPoint.y;

                // Linear interpolation of both sizes and the radius; e.g. start (0, 0), end (400,
                // 300), radii 0 and 24 px at fraction 0.25 gives Data(100, 75, 6).
                return new Data(startX + (endX - startX) * fraction, startY + (endY - startY) * fraction, radius_start + fraction * (radius_end - radius_start));
            }

            /**
             * Value for each frame: width, height and corner radius in pixels, as floats.
             */
            public class Data {
                public float w, h, r;

                public Data(float w, float h, float r) {
                    this.w = w;
                    this.h = h;
                    this.r = r;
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
                // eor here is the outer transition's field. After a return, the view is made
                // transparent and its layout params set to 0 by 0, so it stays hidden after the
                // next layout.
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
                Log.d("ContentValues", "onAnimationRepeat: 0");
            }
        }

    }
}
