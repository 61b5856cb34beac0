/*
 * Edit screen for one emo: a preview card holds an image and a text field, with a tool bar
 * underneath. All state lives in a _4EditSimple object; each handler calls into it and then
 * reloads the preview bitmap from it. A horizontal drag across the screen steps through items.
 * Flip and mode buttons change the preview, save and send act on the text field, and a long press
 * on send changes the format. After save, send and format changes, a message is posted to the
 * Handler held by MyApplication so another screen can refresh. That Handler must have been set
 * before these buttons are used.
 */
package com.valsara.emo.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.Slide;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valsara.emo.MyApplication;
import com.valsara.emo.R;
import com.valsara.emo.emo.logic._4EditSimple;
import com.valsara.emo.tool.Tools;
import com.valsara.emo.transition.EmoTransition;

public class EditSimpleActivity extends AppCompatActivity {
    RelativeLayout main_layout;//主布局
    FloatingActionButton main_fab;
    ImageView main_backgroud;
    CardView main_cardview;//预览
    CardView main_bar;//工具栏
    RelativeLayout main_cardview_relativelayout;
    ImageView main_cardview_img;
    AppCompatEditText main_cardview_edt;
    ImageView main_bar_change;
    ImageView main_bar_flip;
    ImageView main_bar_save;
    ImageView main_bar_send;
    /*简易发射器*/
    _4EditSimple _4es;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content transitions must be requested before setContentView, or the window throws.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        Slide slide = new Slide();
        slide.setSlideEdge(Gravity.BOTTOM);
        getWindow().setReturnTransition(slide);
        // The layout must be inflated before the findViewById calls below. The shared element
        // transitions are then built from the views found there.
        setContentView(R.layout.activity_edit_simple);
        /*初始化emo*/
        _4es = new _4EditSimple(0, 0);
        /*加载xml*/
        main_layout = findViewById(R.id.edit_simple_main);
        //背景
        main_backgroud = findViewById(R.id.edit_simple_bg);
        main_fab = findViewById(R.id.edit_simple_fab);
        //预览布局
        main_cardview = findViewById(R.id.edit_simple_cardview0);
        main_cardview_relativelayout = findViewById(R.id.edit_simple_cardview_relativelayout);
        //显示emo
        main_cardview_img = findViewById(R.id.edit_simple_img);
        main_cardview_edt = findViewById(R.id.edit_simple_edt);
        //工具栏
        main_bar = findViewById(R.id.edit_simple_cardview1);
        //改变发射器模式
        main_bar_change = findViewById(R.id.edit_simple_button0);
        //预览翻转/emo左右翻转
        main_bar_flip = findViewById(R.id.edit_simple_button1);
        //保存
        main_bar_save = findViewById(R.id.edit_simple_button2);
        //发送
        main_bar_send = findViewById(R.id.edit_simple_button3);
        /*初始化过度动画*/
        getWindow().setSharedElementEnterTransition(EmoTransition.MainActivity2EditSimple.
                _enter(this, main_fab, main_backgroud, main_cardview, main_bar,
                        main_bar_change, main_bar_flip, main_bar_save, main_bar_send,
                        main_cardview_img,main_cardview_edt));
        // The return transition gets the same views as the enter transition, so the shared
        // elements animate back in the reverse direction.
        getWindow().setSharedElementReturnTransition(EmoTransition.MainActivity2EditSimple.
                _return(this, main_fab, main_backgroud, main_cardview, main_bar,
                        main_bar_change, main_bar_flip, main_bar_save, main_bar_send,
                        main_cardview_img,main_cardview_edt));
        /*注册监听器*/
        main_layout.setOnTouchListener(new Slide_Listener());
        /*设置图标*/
        main_cardview_img.setImageBitmap(_4es.getPreviewBmp());
        /*设置监听器*/
        main_cardview_edt.addTextChangedListener(new Edt_Listenner());
        main_bar_change.setOnClickListener(new Bar_Change_OnClick());
        main_bar_flip.setOnClickListener(new Bar_Flip_OnClick());
        main_bar_save.setOnClickListener(new Bar_Save_OnClick());
        main_bar_send.setOnClickListener(new Bar_Send_OnClick());
        main_bar_send.setOnLongClickListener(new Bar_Send_OnLongClick());
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    /**
     * Turns a horizontal drag anywhere on the main layout into whole-number steps. Dragging the
     * full screen width equals max (7) steps, and each change of the step count is passed to
     * _4es.change.
     */
    private class Slide_Listener implements View.OnTouchListener {
        //屏幕左右测量单位像素信息
        private int w = getResources().getDisplayMetrics().widthPixels;
        /**
         * Raw screen x of the touch-down point. Every move is measured from it, not from the
         * previous move.
         */
        private float startX;
        private float endX;
        private float distance;
        private int distance_int;
        /**
         * Step count already applied during the current drag. Only the difference from it is sent
         * on, so each step is applied once.
         */
        private int static_distance = 0;
        private int max = 7;//滑过整个屏幕宽度对应的最大切换次数

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    slideDown(v, event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    slideMove(v, event);
                    break;
                case MotionEvent.ACTION_UP:
                    slideUp(v, event);
                    break;
                default:
                    break;
            }
            // Consumes every touch event, so ACTION_MOVE and ACTION_UP keep arriving after
            // ACTION_DOWN.
            return true;
        }

        public void slideDown(View v, MotionEvent event) {
            startX = event.getRawX();
            distance = 0;
        }

        public void slideMove(View v, MotionEvent event) {
            endX = event.getRawX();
            distance = endX - startX;
            // Example with w=1080: a 400 px drag gives 400/1080*7 = 2.59, which rounds to 3.
            // Moving on to 560 px gives 3.63, which rounds to 4, so only one more step is taken.
            // Dragging left gives negative counts.
            distance_int = Math.round((endX - startX) / w * max);
            // Steps are sent only when the rounded count changes, so small moves within one step
            // do nothing.
            if (static_distance != distance_int) {
                int change = distance_int - static_distance;
                // The preview is only reloaded when change reports true. The applied count is
                // still updated either way, so a refused step is not retried until the count
                // changes again.
                if (_4es.change(change)) {
                    refreshPreview(change);
                }
                static_distance = distance_int;
            }
        }

        public void slideUp(View v, MotionEvent event) {
            // Resetting to zero makes the next drag count from its own touch-down point.
            static_distance = 0;
        }

        /*改变图标*/
        private void refreshPreview(int n) {
            main_cardview_img.setImageBitmap(_4es.getPreviewBmp());
            Tools.startAnimation(EditSimpleActivity.this, main_cardview_img, R.anim.fade_up_right_image);
        }
    }

    /**
     * Rejects typed or pasted text once the preview card has grown to its height limit. It
     * remembers where each edit was inserted, then deletes exactly that inserted span afterwards.
     */
    private class Edt_Listenner implements TextWatcher {
        CharSequence text;
        CharSequence subText;
        CharSequence prefix;
        private int screen_height = getResources().getDisplayMetrics().heightPixels;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // subText is the count characters just inserted at start, and prefix is everything
            // before them. Their lengths give the range to remove later.
            text = s;
            subText = text.subSequence(start, count + start);
            prefix = text.subSequence(0, start);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Deleting the range prefix.length() to prefix.length()+subText.length() undoes only
            // the latest insertion. Example: typing "ab" at position 5 removes characters 5 to 7
            // and leaves the earlier text alone. The delete fires this watcher again with count 0,
            // which removes nothing further.
            if (isTooBig())//输入的太多
                s.delete(prefix.length(), prefix.length() + subText.length());
        }

        /**
         * Counts the '\n' characters in s, so text without line breaks gives 0.
         */
        private int getNextLineCount(CharSequence s) {
            int count = 0;
            for (int i = 0; i < s.length(); i++) {
                if (s.toString().charAt(i) == '\n') count++;
            }
            return count;
        }

        /*预览卡片高度占屏幕高度的比例达到上限*/
        private boolean isTooBig() {
            // Uses the card's current bounds, meaning its size from the last layout pass, not a
            // size that includes the text just entered.
            Rect rect = new Rect();
            main_cardview.getHitRect(rect);
            // The result is true once the card's height divided by the screen height reaches the
            // fixed ratio.
            if (0.7359234F - (float) (rect.bottom - rect.top) / screen_height <= 0.0f) {
                return true;
            }
            return false;
        }
    }

    private class Bar_Send_OnLongClick implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            Tools.startAnimation(EditSimpleActivity.this, v, R.anim.scale_up_button);
            // The snackbar text comes from the value changeFormat returns, so it shows the format
            // now in effect.
            Tools.show(main_layout, "格式改变: " + _4es.changeFormat());
            //通知刷新格式显示
            MyApplication.getMyApplication().getHandler().sendEmptyMessage(MyApplication.MESSAGE_FORMAT_REFRESH);
            // Returning true consumes the long press, so the normal click (send) does not also
            // run.
            return true;
        }
    }

    private class Bar_Send_OnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The cursor is hidden only for the duration of the send call and is then shown again.
            main_cardview_edt.setCursorVisible(false);
            _4es.send(EditSimpleActivity.this, main_cardview_edt);
            main_cardview_edt.setCursorVisible(true);
            // Sent after send returns, so the receiving screen refreshes after whatever send
            // stored.
            MyApplication.getMyApplication().getHandler().sendEmptyMessage(MyApplication.MESSAGE_TEMP_REFRESH);
        }
    }

    private class Bar_Save_OnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            main_cardview_edt.setCursorVisible(false);
            boolean saved = _4es.save(main_cardview_edt);
            main_cardview_edt.setCursorVisible(true);
            // On failure the method returns before posting, so the favorites message is only sent
            // after a successful save.
            if (!saved) {
                Tools.show(main_layout, "保存失败");
                return;
            }
            MyApplication.getMyApplication().getHandler().sendEmptyMessage(MyApplication.MESSAGE_FAVORITE_ADP_ADD_DATA);
            Tools.show(main_layout, "已保存");
        }
    }

    private class Bar_Flip_OnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            _4es.flip();
            //改变外观
            main_cardview_img.setImageBitmap(_4es.getPreviewBmp());
            Tools.startAnimation(EditSimpleActivity.this, main_cardview_img, R.anim.fade_up_right_image);
        }
    }

    private class Bar_Change_OnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The icon follows the new mode: true shows the body drawable and false shows the face
            // drawable. The preview bitmap is not reloaded here; it is only animated.
            _4es.changeMode();
            ImageView img = (ImageView) v;
            img.setImageDrawable(
                    getDrawable(_4es.getMode() ?
                            R.drawable.edit_simple_button_body :
                            R.drawable.edit_simple_button_face));
            Tools.startAnimation(EditSimpleActivity.this, v, R.anim.scale_up_button);
            //改变外观
            Tools.startAnimation(EditSimpleActivity.this, main_cardview_img, R.anim.fade_up_right_image);
        }
    }
}
