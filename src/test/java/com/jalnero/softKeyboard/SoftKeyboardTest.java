/*
 * Drives the real service through touches on its keyboard view, using TypeOnKeyboard, and checks
 * the editor's text. Two shadows replace requestHideSelf and showInputMethodPicker with counters,
 * so hiding the keyboard and opening the picker can be counted without the system doing either.
 */
package com.jalnero.softKeyboard;

import static org.junit.Assert.assertEquals;

import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.InputMethodManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SoftKeyboardTest.ShadowHide.class, SoftKeyboardTest.ShadowPicker.class})
public class SoftKeyboardTest {
    // Static because Robolectric creates the shadow instances, not the test.
    static int hides, pickers;
    private final TypeOnKeyboard keyboard = new TypeOnKeyboard();

    @Implements(InputMethodService.class)
    public static class ShadowHide extends ShadowService {
        @Implementation
        protected void requestHideSelf(int flags) {
            hides++;
        }
    }

    @Implements(InputMethodManager.class)
    public static class ShadowPicker extends ShadowInputMethodManager {
        @Implementation
        protected void showInputMethodPicker() {
            pickers++;
        }
    }

    @Before
    public void start() {
        // Statics survive between tests, so the counters are reset before each one.
        hides = pickers = 0;
        keyboard.start();
    }

    private String text() {
        return keyboard.edit.getText().toString();
    }

    @Test
    public void typingShowsTheWordInKannada() {
        keyboard.type("kannaDa ");
        assertEquals("\u0C95\u0CA8\u0CCD\u0CA8\u0CA1 ", text());
    }

    @Test
    public void deleteDropsALetterOfTheWordElseTheCharacterBeforeTheCursor() {
        keyboard.type("kan");
        keyboard.tap(Keyboard.KEYCODE_DELETE, 50);
        // "kan" minus a letter is "ka", which is shown as a single Kannada character.
        assertEquals("\u0C95", text());
        keyboard.type(" ");
        // The space committed the word, so this delete removes the space itself.
        keyboard.tap(Keyboard.KEYCODE_DELETE, 50);
        assertEquals("\u0C95", text());
    }

    @Test
    public void cancelHidesTheKeyboardAndItsLongPressShowsThePicker() {
        keyboard.type("ka");
        keyboard.tap(Keyboard.KEYCODE_CANCEL, 50);
        assertEquals("\u0C95", text());
        assertEquals(1, hides);
        // A 700 ms hold on the cancel key is expected to open the picker without hiding again or
        // changing the text.
        keyboard.tap(Keyboard.KEYCODE_CANCEL, 700);
        assertEquals(1, pickers);
        assertEquals(1, hides);
        assertEquals("\u0C95", text());
        // A long hold on a letter key must not open the picker.
        keyboard.tap('k', 700);
        assertEquals(1, pickers);
    }
}
