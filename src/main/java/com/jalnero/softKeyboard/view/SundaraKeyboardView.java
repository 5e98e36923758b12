package com.jalnero.softKeyboard.view;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Adds an options shortcut on long press of the cancel key; other behaviour is inherited.
 */
public class SundaraKeyboardView extends CustomKeyboardView{
    public static final int KEYCODE_OPTIONS = -100;

    /**
     * Constructor used if SundaraKeyboardView is instantiated by layout xml file.
     * @param context the application environment
     * @param attrs the attributes of SundaraKeyboardView tag in the layout xml file
     */
    public SundaraKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor used if SundaraKeyboardView is instantiated by layout xml file and
     * a style is defined in an Android theme.
     * @param context the application environment
     * @param attrs the attributes of SundaraKeyboardView tag in the layout xml file
     * @param defStyle the default style value.
     */
    public SundaraKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Long-pressing the cancel key sends the custom KEYCODE_OPTIONS to the listener with no key
     * codes and reports the press as handled; every other key keeps the default popup handling.
     */
    @Override
    protected boolean onLongPress(Keyboard.Key popupKey) {
        // Only the first code of the key is checked, so keys with several codes match on their
        // primary one.
        int primaryCode = popupKey.codes[0];
        // Long press on the cancel key opens the options
        if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            getOnKeyboardActionListener().onKey(KEYCODE_OPTIONS, null);
            return true;
        }
        else return super.onLongPress(popupKey);
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        return super.onTouchEvent(me);
    }


}
