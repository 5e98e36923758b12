/*
 * Runs an Android input method that keeps the Latin letters of the word being typed in a buffer
 * and shows their Kannada conversion as the editor's composing text. Each key from the keyboard
 * view reaches onKey. A letter or '~' grows the buffer and the whole word is converted again.
 * Delete shrinks the buffer, or removes a character from the editor once the buffer is empty. Any
 * other key commits the converted word before it acts, so the buffer and the editor's composing
 * region stay in step.
 */
package com.jalnero.softKeyboard;

import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.jalnero.softKeyboard.engine.JalneroKannadaEngine;
import com.jalnero.softKeyboard.view.SundaraKeyboardView;

/**
 * The input method that Android starts: keeps the Latin letters of the word being typed and shows
 * their Kannada transliteration as the editor's composing text.
 */
public class SoftKeyboard extends InputMethodService implements KeyboardView.OnKeyboardActionListener {
    /**
     * Works on the whole word each time, so the engine always sees the complete Latin spelling,
     * never a single new key.
     */
    private final JalneroKannadaEngine engine = new JalneroKannadaEngine();
    /**
     * Latin letters not yet committed; the composing text is always this buffer converted, and it
     * is cleared whenever the text is committed.
     */
    private final StringBuilder word = new StringBuilder();
    private SundaraKeyboardView inputView;

    @Override
    public View onCreateInputView() {
        // The cast needs the root of the input layout to be a SundaraKeyboardView.
        inputView = (SundaraKeyboardView) getLayoutInflater().inflate(R.layout.input, null);
        inputView.setKeyboard(new Keyboard(this, R.xml.qwerty));
        inputView.setOnKeyboardActionListener(this);
        return inputView;
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        // Clears any word left from an earlier field so its letters do not reappear in the new
        // editor's composing text.
        word.setLength(0);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        InputConnection ic = getCurrentInputConnection();
        switch (primaryCode) {
        case Keyboard.KEYCODE_DELETE:
            // Example: the buffer "kan" becomes "ka", and the composing text is redrawn from "ka"
            // rather than one Kannada character being cut.
            if (word.length() > 0) {
                word.setLength(word.length() - 1);
                ic.setComposingText(engine.convertToKannada(word.toString()), 1);
            } else
                ic.deleteSurroundingText(1, 0);
            break;
        case Keyboard.KEYCODE_SHIFT:
            // Shift lasts for one letter, because the letter branch turns it off again.
            inputView.setShifted(!inputView.isShifted());
            break;
        case Keyboard.KEYCODE_CANCEL:
            // Commits before hiding so the word being composed stays in the editor.
            commitWord(ic);
            requestHideSelf(0);
            break;
        case SundaraKeyboardView.KEYCODE_OPTIONS:
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showInputMethodPicker();
            break;
        default:
            char c = (char) primaryCode;
            // '~' stays in the word so the engine gets to handle it.
            if (Character.isLetter(c) || c == '~') {
                if (inputView.isShifted()) {
                    // Case matters to the engine: "kannaDa" uses 'D'.
                    c = Character.toUpperCase(c);
                    inputView.setShifted(false);
                }
                word.append(c);
                ic.setComposingText(engine.convertToKannada(word.toString()), 1);
            } else {
                commitWord(ic);
                // For example, a space after "kannaDa" first commits the Kannada word and then
                // inserts the space.
                sendKeyChar(c);
            }
        }
    }

    private void commitWord(InputConnection ic) {
        ic.commitText(engine.convertToKannada(word.toString()), 1);
        word.setLength(0);
    }

    @Override public void onPress(int primaryCode) {}
    @Override public void onRelease(int primaryCode) {}
    @Override public void onText(CharSequence text) {}
    @Override public void swipeLeft() {}
    @Override public void swipeRight() {}
    @Override public void swipeDown() {}
    @Override public void swipeUp() {}
}
