package com.valsara.emo.transition;

import android.animation.Animator;
import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

/**
 * Shows a view as a circle from its center: it grows from the given diameter until it covers the
 * view (eor true), or shrinks back to that diameter (eor false).
 */
public class Reveal extends Transition {
    private int size;
    private boolean eor;//enter or return

    public Reveal(int size, boolean eor) {
        this.size = size;
        this.eor = eor;
    }

    private void captureValues(TransitionValues transitionValues) {
        Rect rect = new Rect();
        transitionValues.view.getHitRect(rect);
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
        View view = endValues.view;
        int w = view.getWidth(), h = view.getHeight();
        float small = size / 2f;
        float cover = (float) Math.hypot(w, h) / 2f;
        return ViewAnimationUtils.createCircularReveal(view, w / 2, h / 2,
                eor ? small : cover, eor ? cover : small);
    }
}
