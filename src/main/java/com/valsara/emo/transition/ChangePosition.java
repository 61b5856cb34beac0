/*
 * Moves a view from where it sat at the start of a scene change to where it sits at the end, along
 * a curve instead of a straight line. Both capture hooks store the view's hit rectangle under one
 * key. createAnimator builds a path between the two centres with mPathMotion, and an
 * ObjectAnimator drives mProperty, which turns each path point into a translation relative to the
 * end centre. The view is shown when the animation starts and hidden when it ends, and the eor
 * flag decides whether its layout size is first reset to the start size.
 */
package com.valsara.emo.transition;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.transition.PathMotion;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

public class ChangePosition extends Transition {
    /**
     * When false, the view's layout width and height are set to the start rectangle's size as the
     * animation begins; when true, its size is left as laid out.
     */
    private boolean eor;

    public ChangePosition(boolean eor) {
        // getPathMotion in createAnimator returns this curve unless setPathMotion is called again
        // later.
        this.setPathMotion(new mPathMotion());
        this.eor = eor;
    }

    @Override
    public void captureStartValues( TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // A view missing from either scene has no second position to move to, so no animator is
        // made for it.
        if (startValues == null || endValues == null) {
            return null;
        }
        final Rect startRect =(Rect) startValues.values.get(Key.DATA00);
        final Rect endRect = (Rect) endValues.values.get(Key.DATA00);
        final View view = endValues.view;
        // The path runs between the two rectangle centres, for example from (100, 500) to (300,
        // 200).
        Path path = getPathMotion().getPath(startRect.centerX(), startRect.centerY(), endRect.centerX(), endRect.centerY());
        // The property is given the end centre, so every path point becomes an offset from where
        // the view is laid out in the end scene; at the last point the translation is zero.
        ObjectAnimator animator = ObjectAnimator.ofObject(view, new mProperty(PointF.class, "position",new PointF(endRect.centerX(),endRect.centerY())), null, path);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Alpha is raised first so the view is visible for the whole move.
                view.setAlpha(1);
                if (!eor){
                    //如果不需要变大的话
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.height = startRect.height();
                    params.width = startRect.width();
                    view.setLayoutParams(params);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view stays at alpha 0 after arriving.
                view.setAlpha(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return animator;
    }

    /**
     * Start and end are recorded the same way, so their centres can be compared directly.
     */
    private void captureValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        Rect rect = new Rect();
        view.getHitRect(rect);
        transitionValues.values.put(Key.DATA00, rect);
    }

    static class Key {
        public static final String DATA00 = "DATA00";
    }

    private static class mProperty extends Property<View, PointF> {
        PointF startPos;
        public mProperty(Class<PointF> type, String name) {
            super(type, name);
        }
        public mProperty(Class<PointF> type, String name,PointF startPos) {
            super(type, name);
            this.startPos = startPos;
        }

        @Override
        public void set(View view, PointF pointF) {
            // Example: end centre (300, 200) and path point (100, 500) give translation (-200,
            // 300), which draws the view back at the start centre.
            int finalX = Math.round(pointF.x);
            int finalY = Math.round(pointF.y);

            int startX = Math.round(startPos.x);
            int startY = Math.round(startPos.y);

            view.setTranslationX(finalX-startX);
            view.setTranslationY(finalY-startY);
        }

        @Override
        public PointF get(View view) {
            return null;
        }
    }

    private class mPathMotion extends PathMotion {
        @Override
        public Path getPath(float startX, float startY, float endX, float endY) {
            Path path = new Path();
            path.moveTo(startX, startY);
            // The control point (endX, startY) makes the curve leave horizontally and arrive
            // vertically; from (100, 500) to (300, 200) the control point is (300, 500).
            path.quadTo(endX, startY, endX, endY);
            return path;
        }
    }
}
