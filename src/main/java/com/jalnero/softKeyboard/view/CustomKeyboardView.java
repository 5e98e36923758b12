package com.jalnero.softKeyboard.view;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * Base of the keyboard views: the framework's KeyboardView, built from layout xml.
 */
public class CustomKeyboardView extends KeyboardView {

    /**
     * Layout inflation uses this two-argument constructor, so the view can be built from xml.
     */
    public CustomKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
