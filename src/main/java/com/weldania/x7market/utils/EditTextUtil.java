/*
 * Wires a clear icon to an edit box: a tap on the icon empties the box, and in the second form it
 * also shows a panel again. Both forms hand the icon to showWhileText. That method sets the icon's
 * visibility once at once, then adds a text watcher that keeps the icon shown only while the box
 * holds text.
 */
package com.weldania.x7market.utils;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 输入框的清除按钮: shown while the box holds text, hidden when it is empty.
 */
public class EditTextUtil {

    /**
     * A click on clearIcon empties editText.
     */
    public static void EditClear(final EditText editText, ImageView clearIcon, Activity activity) {
        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the box fires afterTextChanged, so the watcher hides the icon; the
                // click needs no hide of its own.
                editText.setText("");
            }
        });
        // Also sets the starting visibility, so a box that already holds text shows its icon at
        // once.
        showWhileText(editText, clearIcon);
    }

    /**
     * A click on clearIcon empties editText and shows clearLayout (the panel under the box) again.
     */
    public static void EditClear(final EditText editText, ImageView clearIcon, final LinearLayout clearLayout,
            Activity activity) {
        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
                // The text is cleared first, so the icon is already hidden when the panel comes
                // back.
                clearLayout.setVisibility(View.VISIBLE);
            }
        });
        showWhileText(editText, clearIcon);
    }

    private static void showWhileText(EditText editText, final View clearView) {
        // INVISIBLE rather than GONE keeps the icon's space in the layout, so the row does not
        // shift when the icon appears or hides.
        clearView.setVisibility(editText.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // s is the box's whole text after the change, so a length of 0 means the box is
                // now empty.
                clearView.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }
}
