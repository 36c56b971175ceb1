/*
 * Loads a typeface from the assets folder, such as arabic.ttf, which the tests expect.
 * createFromAsset throws when no asset has the given name.
 */
package app.lesson;

import android.content.Context;
import android.graphics.Typeface;

public class FontLoader {

    /**
     * Returns the typeface of the font shipped in the app's assets as name.ttf.
     */
    public static Typeface getTypeface(Context context, String name) {
        return Typeface.createFromAsset(context.getAssets(), name + ".ttf");
    }
}
