/*
 * Text view that draws in the typeface FontLoader returns for "arabic" at a fixed 30dp size,
 * skipping this setup in the layout editor.
 */
package welverix.hifzahkaam;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import app.lesson.FontLoader;

public class ArabicTextView extends AppCompatTextView {
    
    /**
     * Static, so the font is loaded once and then shared by every instance.
     */
    private static Typeface typeface;

    public ArabicTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArabicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        if (isInEditMode()) return;
        
        if (typeface == null) {
            typeface = FontLoader.getTypeface(context, "arabic");
        }
        
        setTypeface(typeface);
        // A fixed size, set after super; any text size given in XML is overwritten.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
    }
}
