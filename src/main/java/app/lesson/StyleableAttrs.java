/*
 * Pairs the ArabicButton attribute array with the indexes at which a TypedArray obtained from it
 * is read for textSize and sound.
 */
package app.lesson;

import welverix.hifzahkaam.R;

/** The ArabicButton styleable and the indexes of its attributes. */
public class StyleableAttrs {
    public static final int[] arabicButton = R.styleable.ArabicButton;
    public static final int arabicButtonTextSize = R.styleable.ArabicButton_textSize;
    public static final int arabicButtonSound = R.styleable.ArabicButton_sound;
}
