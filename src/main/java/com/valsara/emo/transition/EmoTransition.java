/*
 * Builds the entry and return transition sets for moving from MainActivity to EditSimpleActivity.
 * Each child transition is bound to one view from the caller's varargs array through the set
 * helpers, which fix its target, duration, interpolator and optional start delay. All children run
 * in one TransitionSet, ordered only by their delays. When the bottom bar transition starts, the
 * entry set also launches staggered view animations on the buttons, the preview image and the
 * caption field.
 */
package com.valsara.emo.transition;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.valsara.emo.R;
import com.valsara.emo.tool.Tools;

public class EmoTransition {

    /**
     * Adds a start delay to the target, duration and interpolator applied by the four-argument
     * overload.
     */
    private static void set(Transition transition, View view, int duration, TimeInterpolator interpolator, int delay){
        set(transition, view, duration, interpolator);
        transition.setStartDelay(delay);
    }
    /**
     * addTarget limits the transition to this one view, so each child in a set affects only the
     * view it is bound to.
     */
    private static void set(Transition transition, View view, int duration, TimeInterpolator interpolator){
        transition.addTarget(view);
        transition.setDuration(duration);
        transition.setInterpolator(interpolator);
    }


    public static class MainActivity2EditSimple{
        /**
         * MainActivity->EditSimpleActivity
         * @param views 0 fab (FloatingActionButton), 1 background, 2 preview card, 3 tool bar card,
         *              4 to 7 the change, flip, save and send buttons, 8 preview image, 9 caption field
         * @return 这类转场动画
         */
        public static TransitionSet _enter(final Context context, final View... views){
            // A TransitionSet runs its children together by default, so the start delays alone set
            // the order. The fab moves at 0–200 ms, the background reveal runs 200–400 ms, the bottom
            // bar 100–600 ms and the card 200–600 ms. views needs at least 10 entries, and
            // views[0] must be a FloatingActionButton.
            TransitionSet set = new TransitionSet();
            //外部元素动画
            {
                //背景位移动画 上到下
                ChangePosition position = new ChangePosition(true);
                set(
                        position,
                        views[0],
                        200,
                        new DecelerateInterpolator()
                );
                // ChangePosition(true) keeps the fab's size and only moves it along the curve.
                set.addTransition(position);
                //背景渐显效果->使用菜单展开模式
                Reveal reveal = new Reveal(
                        ((FloatingActionButton) views[0]).getCustomSize(),//注意不能是size变量，这个变量指向边框大小，而不是点击块的大小
                        true
                );
                set(
                        reveal,
                        views[1],
                        200,
                        new AccelerateInterpolator(),
                        200
                );
                // The reveal starts at 200 ms, just as the fab's 200 ms move ends.
                set.addTransition(reveal);
            }
            //中间卡片变换动画
            {
                //卡片改变大小(radius也会跟着改变)
                Transition4CardView card = new Transition4CardView(
                        true,
                        16,
                        Tools.dp2px(11.0F),Tools.dp2px(9.0F)
                );
                set(
                        card,
                        views[2],
                        400,
                        new OvershootInterpolator(),
                        200
                );
                // The card and the bottom bar use Transition4CardView with true here and false in
                // _return, with the same radius and custom sizes in both.
                set.addTransition(card);
            }

            //底部按钮动画
            Transition bottom = new Transition4CardView(
                    true,
                    16,
                    0, Tools.dp2px(83.0F)
            );
            // The listener is attached to the bottom bar transition, so the button, image and
            // caption animations start from its start callback and are not children of the set.
            bottom.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                    // Button m gets duration[m], so views[4] finishes first at 200 ms and views[7]
                    // last at 350 ms.
                    final int[] duration ={200,250,300,350};
                    //from view[4] ->view[7]
                    for (int m = 0;m < 4;m++){
                        final int v = 4 + m;
                        // Alpha is set to 1 before each animation so the view shows while it runs.
                        views[v].setAlpha(1F);
                        Tools.startAnimation(
                                context,
                                views[v],
                                R.anim.scale_up_button,
                                duration[m]);
                    }
                    // The image and the caption field use the same 600 ms animation and run
                    // together, outlasting every button.
                    views[8].setAlpha(1F);
                    Tools.startAnimation(
                            context,
                            views[8],
                            R.anim.scale_up_image,
                            600
                    );
                    views[9].setAlpha(1F);
                    Tools.startAnimation(
                            context,
                            views[9],
                            R.anim.scale_up_image,
                            600
                    );
                }


                // Nothing is restored on end, cancel, pause or resume, so the alpha values set at
                // start remain.
                @Override
                public void onTransitionEnd(Transition transition) {

                }

                @Override
                public void onTransitionCancel(Transition transition) {

                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }
            });
            set(
                    bottom,
                    views[3],
                    500,
                    new AccelerateInterpolator(),
                    100
            );
            // Added last, once its listener and timing are in place.
            set.addTransition(bottom);

            return set;
        }

        /**
         * @param views fab, background, preview card, tool bar card
         */
        public static TransitionSet _return(final Context context, final View...views){
            // Runs _enter roughly in reverse. The bottom bar and card run from 100 to 500 ms, then
            // views[1] runs through Transition4Image from 500 to 600 ms, and the fab moves last,
            // from 600 to 800 ms. views needs at least 4 entries.
            TransitionSet set = new TransitionSet();
            /*
             * 子元素逆序动画
             */
            {
                //底部按钮动画
                Transition4CardView bottom = new Transition4CardView(
                        false,
                        16,
                        0, Tools.dp2px(83.0F)
                );
                set(
                        bottom,
                        views[3],
                        400,
                        new AnticipateInterpolator(),
                        100
                )
                ;
                set.addTransition(bottom);
                //中间卡片变换动画
                {
                    //卡片改变大小(radius也会跟着改变)
                    Transition4CardView card = new Transition4CardView(
                            false,
                            16,
                            Tools.dp2px(11.0F), Tools.dp2px(9.0F)
                    );
                    set(card,
                            views[2],
                            400,
                            new AnticipateInterpolator(),
                            100
                    );
                    set.addTransition(card);
                }
                //头像渐出
                Transition4Image image = new Transition4Image(
                        false, 0, 0
                );
                set(
                        image,
                        views[1],
                        100,
                        new AccelerateInterpolator(),
                        500
                );
                // On return, views[1] takes Transition4Image in place of the Reveal used on entry.
                set.addTransition(image);


                //position transition
                ChangePosition position = new ChangePosition(false);
                set(
                        position,
                        views[0],
                        200,
                        new AccelerateInterpolator(),
                        600
                );
                // ChangePosition(false) sets the fab's layout size to its start size as the move
                // begins, and hides the fab when it ends.
                set.addTransition(position);
            }

            return set;
        }
    }
}
