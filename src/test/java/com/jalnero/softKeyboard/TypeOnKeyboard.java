/*
 * Starts the input method service and an editor under Robolectric, then types by sending touch
 * events to the centres of the keys. Tests call start before tap or type, because start sets both
 * fields. Run as a test, it types the "keys" property, prints the resulting text and saves a
 * picture of the keyboard.
 */
package com.jalnero.softKeyboard;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import com.jalnero.softKeyboard.view.SundaraKeyboardView;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The keyboard as users run it, with Robolectric standing in for Android:
 * mvn -q test -Dtest=TypeOnKeyboard -Dkeys="namaskaara kannaDa"
 * taps each character's key, prints the editor's text and draws the keyboard to target/keyboard.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TypeOnKeyboard {
    SundaraKeyboardView view;
    EditText edit;

    /** Starts the service, shows its input view in an activity's window and connects an editor. */
    void start() {
        // The view goes into an activity's window so it is laid out; drawing later uses its width
        // and height.
        SoftKeyboard service = Robolectric.setupService(SoftKeyboard.class);
        Activity activity = Robolectric.setupActivity(Activity.class);
        view = (SundaraKeyboardView) service.onCreateInputView();
        activity.setContentView(view);
        edit = new EditText(activity);
        EditorInfo info = new EditorInfo();
        ((InputMethod) service.onCreateInputMethodInterface()).startInput(edit.onCreateInputConnection(info), info);
    }

    /** Touches the key with this code and lifts after holdMillis. */
    void tap(int code, long holdMillis) {
        // Uses the first key whose primary code matches the requested code.
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                int x = key.x + key.width / 2, y = key.y + key.height / 2;
                long t = SystemClock.uptimeMillis();
                view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                // Advancing the main looper by the hold time lets any timed events, such as a long
                // press, fire before the touch is lifted.
                ShadowLooper.idleMainLooper(holdMillis, TimeUnit.MILLISECONDS);
                view.onTouchEvent(MotionEvent.obtain(t, t + holdMillis, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        // Reached only when no key carries the code, for example a digit if the layout has no
        // digit keys.
        throw new IllegalArgumentException("no key for " + (char) code);
    }

    void type(String keys) {
        for (char c : keys.toCharArray()) {
            // Keys carry lowercase codes, so 'D' is typed as shift followed by 'd'.
            if (Character.isUpperCase(c))
                tap(Keyboard.KEYCODE_SHIFT, 50);
            tap(Character.toLowerCase(c), 50);
        }
    }

    @Test
    public void run() throws Exception {
        start();
        type(System.getProperty("keys", "namaskaara kannaDa"));
        System.out.println("text: " + edit.getText());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/keyboard.png")) {
            // The quality argument has no effect on lossless PNG output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
