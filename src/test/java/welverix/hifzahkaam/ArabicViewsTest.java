/*
 * Checks the Arabic-font views through the running app. Each test starts the drawer activity,
 * opens a section by clicking a drawer row, and inspects the view the content frame holds. Every
 * media player Robolectric creates is recorded, so a test can tell whether a tap started a player,
 * which sound it was given and whether it was released. A sound must be registered with playable
 * before the tap, because a shadow player only knows the data sources added to it.
 */
package welverix.hifzahkaam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowTypeface;
import org.robolectric.shadows.util.DataSource;

import app.lesson.AudioResourceIds;
import app.lesson.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class ArabicViewsTest {
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private ListView drawerList;

    @Before
    public void startApp() {
        // Registered before the activity starts, so players created at any point in the test are
        // caught. The list is an instance field, and JUnit makes a new instance per test, so each
        // count starts at zero.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        drawerList = Robolectric.buildActivity(DrawerNavigation.class, new Intent()).setup().get()
                .findViewById(ViewIds.drawerList);
    }

    /** Opens the drawer position and returns the section's view in the content frame. */
    private View open(int position) {
        // A null view is allowed; performItemClick still calls the list's item click listener with
        // this position and id.
        drawerList.performItemClick(null, position, position);
        // Fragment commits are posted, not run at once, so the looper must advance before the
        // frame holds the new section.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup frame = drawerList.getRootView().findViewById(ViewIds.contentFrame);
        // Child 0 is the root of the section's inflated layout.
        return frame.getChildAt(0);
    }

    private static MediaInfo playable(int sound) {
        // 60 000 ms long with a preparation delay of 0, so a player given this source can start at
        // once.
        MediaInfo info = new MediaInfo(60_000, 0);
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://welverix.hifzahkaam/" + sound), info);
        return info;
    }

    private static void assertArabicFont(TextView view, float size) {
        Typeface typeface = view.getTypeface();
        assertEquals("arabic.ttf",
                ((ShadowTypeface) Shadow.extract(typeface)).getFontDescription().getFamilyName());
        // The tolerance absorbs float rounding in the dip-to-pixel conversion.
        assertEquals(size, view.getTextSize(), 0.01f);
    }

    /** At xhdpi a dip is two pixels, so the layout's 40dp is 80 px. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void soundAttributeButtonPlaysItsSoundAndReleasesItOnCompletion() {
        MediaInfo listening = playable(AudioResourceIds.listeningLesson);
        // Drawer position 8 is the listening section; its root's child 1 is the button whose sound
        // attribute names the listening raw.
        ArabicButton button = (ArabicButton) ((ViewGroup) open(8)).getChildAt(1);
        assertArabicFont(button, 80);

        button.performClick();
        assertEquals(1, players.size());
        assertSame(listening, players.get(0).getMediaInfo());
        assertEquals(State.STARTED, players.get(0).getState());
        // Completion must release the player, which the shadow reports as END.
        players.get(0).invokeCompletionListener();
        assertEquals(State.END, players.get(0).getState());

        // With the sound set to -1, a tap creates no new player, so the count stays at one.
        button.setSoundResource(-1);
        button.performClick();
        assertEquals(1, players.size());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void buttonWithoutSoundPlaysTheRawNamedLikeItsIdAndIsReleasedOnDetach() {
        MediaInfo lessonTen = playable(AudioResourceIds.lessonTen);
        // Position 10's button has no sound attribute, so it plays the raw named like its view id;
        // 60 px at xhdpi is 30 dp.
        ArabicButton button = (ArabicButton) ((ViewGroup) open(10)).getChildAt(1);
        assertArabicFont(button, 60);

        button.performClick();
        assertSame(lessonTen, players.get(0).getMediaInfo());
        assertEquals(State.STARTED, players.get(0).getState());
        // Opening home replaces the section, detaching the button, and detaching must end its
        // still-playing player.
        open(0);
        assertEquals(State.END, players.get(0).getState());

        // No raw is named like this id, so a tap plays nothing.
        new ArabicButton(drawerList.getContext(), Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.id, "@id/sectionList").build()).performClick();
        assertEquals(1, players.size());
    }

    @Test
    public void textViewDrawsInTheArabicFontAt30Dip() {
        // With no qualifier the density is mdpi, where one dip is one pixel, so 30 dip is checked
        // as 30 px.
        TextView title = (TextView) open(1);
        assertEquals(ArabicTextView.class, title.getClass());
        assertEquals("Overview", title.getText().toString());
        assertArabicFont(title, 30);
    }
}
