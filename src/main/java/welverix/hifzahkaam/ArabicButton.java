package welverix.hifzahkaam;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import app.lesson.FontLoader;
import app.lesson.StyleableAttrs;

/**
 * Button drawn in the Arabic font, 30 dip unless the layout sets a size, that plays a raw sound on
 * each tap.
 */
public class ArabicButton extends AppCompatButton {
    
    /**
     * Shared by every instance, so the font is loaded once, on the first button constructed.
     */
    private static Typeface typeface;
    private int soundResource = -1;
    private MediaPlayer mediaPlayer;

    public ArabicButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArabicButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // In the layout editor, font loading, sizing, the sound lookup and the click listener are
        // all skipped.
        if (isInEditMode()) return;
        
        // Load typeface if not already loaded
        if (typeface == null) {
            typeface = FontLoader.getTypeface(context, "arabic");
        }
        setTypeface(typeface);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.arabicButton);
            try {
                // Get text size from XML, in pixels; the default is 30 dip
                float textSize = a.getDimension(StyleableAttrs.arabicButtonTextSize,
                        30f * getResources().getDisplayMetrics().density);
                
                // Get sound resource from XML if specified
                soundResource = a.getResourceId(StyleableAttrs.arabicButtonSound, -1);
                
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            } finally {
                a.recycle();
            }
        } else {
            // Default text size if no XML attributes
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        }

        // If no sound resource is specified in XML, look for a raw resource named like the view's id
        if (soundResource == -1 && getId() != NO_ID) {
            String resourceName = getResources().getResourceEntryName(getId());
            soundResource = getResources().getIdentifier(resourceName, "raw", context.getPackageName());
            // getIdentifier returns 0 when no raw has that name, which means no sound
            if (soundResource == 0) soundResource = -1;
        }

        setOnClickListener(v -> handleClick(v));
    }

    private void handleClick(View v) {
        playSound();
    }

    private void onSoundCompleted(MediaPlayer mp) {
        releasePlayer();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void playSound() {
        if (soundResource != -1) {
            // Clean up any existing player
            releasePlayer();
            
            // Create and start new player
            mediaPlayer = MediaPlayer.create(getContext(), soundResource);
            // MediaPlayer.create returns null when the resource cannot be prepared, and in that
            // case nothing plays.
            if (mediaPlayer != null) {
                mediaPlayer.setOnCompletionListener(this::onSoundCompleted);
                mediaPlayer.start();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees a player that is still playing when the view leaves the window.
        releasePlayer();
    }

    /**
     * Takes effect on the next tap; -1 turns the sound off.
     */
    public void setSoundResource(int resourceId) {
        this.soundResource = resourceId;
    }
}
