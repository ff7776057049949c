/*
 * Single-choice variant of the project's AlertDialog. builder swaps the message text for a
 * scrolling radio group, setData adds one radio button per entity, and each button's checked
 * listener records its entity as the selection. builder must run before setData, because the group
 * is looked up there. The overrides only narrow the return type so calls can be chained.
 */
package com.zendenor.xuehu.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zendenor.xuehu.R;

import java.util.List;

/**
 * 单选对话框（如选择回答问题的嘉宾）。选中项在对话框关闭后仍可读取；未选时 getSelectedId() 为 -1。
 */
public class RadioDialog extends AlertDialog {
    private RadioGroup radioGroup;
    /**
     * Updated only when a button becomes checked, never when one is unchecked; because the group
     * keeps one button checked, the latest check is the current choice.
     */
    private RadioDialogEntity selected;

    public RadioDialog(Context context) {
        super(context);
    }

    @Override
    public RadioDialog builder() {
        super.builder();
        dialog.findViewById(R.id.txt_msg).setVisibility(View.GONE);
        dialog.findViewById(R.id.sv_radio).setVisibility(View.VISIBLE);
        radioGroup = (RadioGroup) dialog.findViewById(R.id.rg_radio);
        return this;
    }

    @Override
    public RadioDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public RadioDialog setCancelable(boolean cancel) {
        super.setCancelable(cancel);
        return this;
    }

    public RadioDialog setData(List<RadioDialogEntity> data) {
        for (final RadioDialogEntity entity : data) {
            RadioButton radioButton = new RadioButton(context);
            radioButton.setText(entity.text);
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selected = entity;
                    }
                }
            });
            // Calling setData again appends more buttons rather than replacing them.
            radioGroup.addView(radioButton);
        }
        return this;
    }

    public int getSelectedId() {
        return selected == null ? -1 : selected.id;
    }

    public String getSelectedText() {
        return selected == null ? null : selected.text;
    }

    /**
     * Pairs the label shown on a button with the id that getSelectedId returns.
     */
    public static class RadioDialogEntity {
        private String text;
        private int id;

        public RadioDialogEntity(String text, int id) {
            this.text = text;
            this.id = id;
        }
    }
}
