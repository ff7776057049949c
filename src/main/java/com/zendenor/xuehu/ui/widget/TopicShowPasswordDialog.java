/*
 * Builds a modal four-digit keypad dialog and reports the finished entry to a listener. The
 * constructor only keeps the context and the default display. builder() must run next: it inflates
 * the layout, binds views, creates the Dialog and stretches the panel to screen width, and
 * setCancelable, show and setShowName all use what it sets. Each digit tap appends to input and
 * swaps the mask image to match the new length. At four digits the dialog closes and the listener
 * receives the string; delete removes the last digit.
 */
package com.zendenor.xuehu.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendenor.xuehu.R;

public class TopicShowPasswordDialog {

    private Dialog dialog;
    private Display display;
    /**
     * Digits entered so far: starts empty, grows by one on each digit tap and shrinks by one on
     * each delete.
     */
    private String input = "";
    private Context context;
    private InputCompleteListener inputCompleteListener;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvShowName)
    TextView tvShowName;
    @BindView(R.id.ivPassword)
    ImageView ivPassword;
    @BindView(R.id.layoutTopicShowPassword)
    LinearLayout layoutTopicShowPassword;
    @BindView(R.id.id_lay_keyboard_number_1)
    LinearLayout idLayKeyboardNumber1;
    @BindView(R.id.id_lay_keyboard_number_2)
    LinearLayout idLayKeyboardNumber2;
    @BindView(R.id.id_lay_keyboard_number_3)
    LinearLayout idLayKeyboardNumber3;
    @BindView(R.id.id_lay_keyboard_number_4)
    LinearLayout idLayKeyboardNumber4;
    @BindView(R.id.id_lay_keyboard_number_5)
    LinearLayout idLayKeyboardNumber5;
    @BindView(R.id.id_lay_keyboard_number_6)
    LinearLayout idLayKeyboardNumber6;
    @BindView(R.id.id_lay_keyboard_number_7)
    LinearLayout idLayKeyboardNumber7;
    @BindView(R.id.id_lay_keyboard_number_8)
    LinearLayout idLayKeyboardNumber8;
    @BindView(R.id.id_lay_keyboard_number_9)
    LinearLayout idLayKeyboardNumber9;
    @BindView(R.id.id_lay_keyboard_number_0)
    LinearLayout idLayKeyboardNumber0;
    @BindView(R.id.id_lay_keyboard_delete)
    LinearLayout idLayKeyboardDelete;

    public TopicShowPasswordDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Inflates with no parent, binds views, wraps the view in a styled Dialog and sets the panel's
     * width; for example, on a 1080-pixel-wide display the panel becomes 1080 pixels wide and as
     * tall as its content.
     */
    public TopicShowPasswordDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_topic_show_password, null);
        // This must come before the width is set below, because binding is what assigns
        // layoutTopicShowPassword.
        ButterKnife.bind(this, view);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        // 设置布局宽度为屏幕宽度
        layoutTopicShowPassword.setLayoutParams(new FrameLayout.LayoutParams(
                display.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Passes the flag to the Dialog, which decides whether the back key can dismiss it; returns
     * this so calls can be chained after builder().
     */
    public TopicShowPasswordDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Dismisses without calling the listener; the digits entered so far stay in input.
     */
    @OnClick(R.id.ivBack)
    public void onClick() {
        dialog.dismiss();
    }

    /**
     * Maps the tapped key's id to its digit and hands the digit to updateInput; the delete key is
     * handled on the spot.
     */
    @OnClick({R.id.id_lay_keyboard_number_1, R.id.id_lay_keyboard_number_2, R.id.id_lay_keyboard_number_3, R.id.id_lay_keyboard_number_4, R.id.id_lay_keyboard_number_5, R.id.id_lay_keyboard_number_6, R.id.id_lay_keyboard_number_7, R.id.id_lay_keyboard_number_8, R.id.id_lay_keyboard_number_9, R.id.id_lay_keyboard_number_0, R.id.id_lay_keyboard_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_lay_keyboard_number_0:
                updateInput("0");
                break;
            case R.id.id_lay_keyboard_number_1:
                updateInput("1");
                break;
            case R.id.id_lay_keyboard_number_2:
                updateInput("2");
                break;
            case R.id.id_lay_keyboard_number_3:
                updateInput("3");
                break;
            case R.id.id_lay_keyboard_number_4:
                updateInput("4");
                break;
            case R.id.id_lay_keyboard_number_5:
                updateInput("5");
                break;
            case R.id.id_lay_keyboard_number_6:
                updateInput("6");
                break;
            case R.id.id_lay_keyboard_number_7:
                updateInput("7");
                break;
            case R.id.id_lay_keyboard_number_8:
                updateInput("8");
                break;
            case R.id.id_lay_keyboard_number_9:
                updateInput("9");
                break;
            case R.id.id_lay_keyboard_delete:
                // Delete on an empty entry does nothing; otherwise it drops the last digit, so
                // "123" becomes "12", and redraws the mask for two digits.
                if (!"".equals(input)) {
                    input = input.substring(0, input.length() - 1);
                    updateInputBG(input);
                }
                break;
        }
    }

    /**
     * Implemented by the caller to receive the four entered digits once the dialog has closed.
     */
    public interface InputCompleteListener {
        void onComplete(String showPassword);
    }

    public void setShowName(String showName) {
        tvShowName.setText(showName);
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * Appends the digit and redraws the mask; at exactly four digits it dismisses and then
     * notifies. For example, input "123" plus "7" gives "1237", which closes the dialog and calls
     * onComplete("1237").
     */
    private void updateInput(String value) {
        if (value!=null) {
            input = input + value;
            updateInputBG(input);
            if(input.length()==4){
                // The dialog is dismissed before the listener runs, so the listener sees it
                // already closed.
                dialog.dismiss();
                if(inputCompleteListener != null){
                    inputCompleteListener.onComplete(input);
                }
            }
        }
    }

    /**
     * Picks the mask image from the digit count: one to four each have their own drawable, and
     * zero uses the plain one. A count above four fails the guard, so the image stays as it is.
     */
    private void updateInputBG(String input){
        if (input != null && input.length() >= 0 && input.length() <= 4) {
            switch (input.length()) {
                case 1:
                    ivPassword.setImageResource(R.drawable.icon_mimakuang1);
                    break;
                case 2:
                    ivPassword.setImageResource(R.drawable.icon_mimakuang2);
                    break;
                case 3:
                    ivPassword.setImageResource(R.drawable.icon_mimakuang3);
                    break;
                case 4:
                    ivPassword.setImageResource(R.drawable.icon_mimakuang4);
                    break;
                default:
                    ivPassword.setImageResource(R.drawable.icon_mimakuang);
                    break;
            }
        }
    }
}
