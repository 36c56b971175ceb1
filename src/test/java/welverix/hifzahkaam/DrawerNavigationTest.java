/*
 * Drives the drawer activity under Robolectric and checks its navigation rules. These cover which
 * fragment and title each drawer position shows, which start extras lead to which positions, the
 * back-press exit rule, the about and share menu items, and recreation. The helpers start an
 * activity and advance the main looper so posted fragment commits finish before any assertion.
 * settle also draws frames so the drawer's slide animation reaches its end. SECTIONS is the
 * expected fragment for every position and must be kept in step with the drawer titles array,
 * whose 24 entries it matches one for one.
 */
package welverix.hifzahkaam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.lesson.*;

@RunWith(RobolectricTestRunner.class)
public class DrawerNavigationTest {

    /** The fragment each drawer position shows. */
    private static final Class<?>[] SECTIONS = {
            HomeFragment.class, OverviewFragment.class, LessonTwoFragment.class,
            LessonThreeFragment.class, IntroFragment.class, SoundFragment.class,
            MaddMainListActivity.class, MaddAsliListActivity.class,
            ListeningLessonFragment.class, ReadingLessonFragment.class, LessonTenFragment.class,
            LessonElevenFragment.class, MaddListActivity.class, LessonThirteenFragment.class,
            LessonFourteenFragment.class, LessonFifteenFragment.class,
            LessonSixteenFragment.class, LessonSeventeenFragment.class, ExerciseFragment.class,
            MiscFragment.class, AboutFragment.class, DrillFragment.class,
            LessonTwentyTwoFragment.class, ReviewFragment.class};

    private static DrawerNavigation start(Intent intent) {
        DrawerNavigation activity =
                Robolectric.buildActivity(DrawerNavigation.class, intent).setup().get();
        // setup brings the activity to resumed and visible, but the first fragment commit is only
        // posted, so the idle lets it run.
        idle();
        return activity;
    }

    private static DrawerNavigation start(String extra, int value) {
        return start(new Intent().putExtra(extra, value));
    }

    private static void idle() {
        // Advances the paused main looper's clock by 500 ms and runs everything that comes due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Draws frames, as the screen would, until the drawer's slide has settled. */
    private static void settle(DrawerNavigation activity) {
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the size of the laid-out decor view. Drawing matters because
        // DrawerLayout moves its slide forward from computeScroll, which runs during draw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888));
        // Thirty frames of 20 ms give 600 ms of animation, after which a final idle runs any
        // posted callbacks.
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            screen.draw(canvas);
        }
        idle();
    }

    /** Checks that the activity shows the section at position, titled from the drawer. */
    private static void assertShows(DrawerNavigation activity, int position) {
        // Both checks use the same position: the class comes from SECTIONS and the bar title from
        // the same drawer row, so a title taken from the wrong row fails here.
        assertEquals(SECTIONS[position], shown(activity).getClass());
        assertEquals(drawerList(activity).getItemAtPosition(position),
                activity.getSupportActionBar().getTitle());
    }

    private static Fragment shown(DrawerNavigation activity) {
        return activity.getSupportFragmentManager().findFragmentById(ViewIds.contentFrame);
    }

    private static ListView drawerList(DrawerNavigation activity) {
        return activity.findViewById(ViewIds.drawerList);
    }

    private static boolean drawerOpen(DrawerNavigation activity) {
        return ((DrawerLayout) activity.findViewById(ViewIds.drawerLayout))
                .isDrawerOpen(drawerList(activity));
    }

    private static Menu barMenu(DrawerNavigation activity) {
        // Reads the action bar's Toolbar by its appcompat id, so the visibility of the activity's
        // menu items can be checked directly.
        return ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
    }

    @Test
    public void startsOnHomeWithTheTwentyFourSectionsInTheDrawer() {
        DrawerNavigation activity = start(new Intent());
        ListView list = drawerList(activity);
        // The drawer's rows must be the titles array in order, with no rows added or dropped.
        String[] titles = activity.getResources().getStringArray(StringArrayIds.drawerSections);
        assertEquals(24, list.getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], list.getItemAtPosition(i));
        }
        assertEquals("Home", activity.getSupportActionBar().getTitle());
        assertShows(activity, 0);
    }

    @Test
    public void drawerRowShowsItsSectionChecksTheRowAndClosesTheDrawer() {
        DrawerNavigation activity = start(new Intent());
        DrawerLayout drawer = activity.findViewById(ViewIds.drawerLayout);
        ListView list = drawerList(activity);
        for (int position = 0; position < SECTIONS.length; position++) {
            // The drawer is opened before every click so that each round also checks that a click
            // closes it; the settle calls let the slide finish before drawerOpen is read.
            drawer.openDrawer(list);
            settle(activity);
            assertTrue(drawerOpen(activity));
            list.performItemClick(null, position, position);
            settle(activity);
            assertEquals(list.getItemAtPosition(position), activity.getSupportActionBar().getTitle());
            assertEquals(SECTIONS[position], shown(activity).getClass());
            // getCheckedItemPosition only reports a row when the list uses single-choice mode, so
            // this also guards that setting.
            assertEquals(position, list.getCheckedItemPosition());
            assertFalse(drawerOpen(activity));
        }
    }

    @Test
    public void sectionListRowsOpenTheDrawerPositionsTheyMapTo() {
        // {list position, row, extra, drawer position the row opens}
        Object[][] cases = {
                {6, 1, "madd_main_index", 12}, {7, 0, "madd_asli_index", 8},
                {12, 4, "madd_index", 9}};
        for (Object[] c : cases) {
            DrawerNavigation activity = start(new Intent());
            drawerList(activity).performItemClick(null, (int) c[0], 0);
            idle();
            ListView sections = activity.findViewById(ViewIds.sectionList);
            sections.performItemClick(null, (int) c[1], 0);
            // A section row starts a new DrawerNavigation instead of swapping the fragment in
            // place, so its effect is checked by starting that intent.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(DrawerNavigation.class.getName(), started.getComponent().getClassName());
            assertEquals(c[1], started.getIntExtra((String) c[2], -1));
            DrawerNavigation opened = start(started);
            assertShows(opened, (int) c[3]);
            assertEquals(sections.getItemAtPosition((int) c[1]), opened.getTitle());
        }
    }

    @Test
    public void eachExtraOpensItsMappedPosition() {
        // Each extra's value is a row in some list and maps to a fixed drawer position. For
        // example, ahkaam_index 4 opens 6, tanween_index 3 opens 2, and madd_main_index 1 opens
        // 12.
        assertShows(start("ahkaam_index", 4), 6);
        assertShows(start("tanween_index", 3), 2);
        assertShows(start("madd_index", 4), 9);
        assertShows(start("madd_main_index", 1), 12);
        assertShows(start("madd_asli_index", 0), 8);
        assertShows(start("meem_index", 2), 23);
    }

    @Test
    public void unknownExtraFallsThroughToTheNextAndNoMatchOpensHome() {
        // ahkaam_index 6 has no mapping, so meem_index is tried next, and its 0 gives position 21.
        // madd_asli_index 1 maps to nothing and no other extra is present, so home shows.
        assertShows(start(new Intent().putExtra("ahkaam_index", 6).putExtra("meem_index", 0)), 21);
        assertShows(start(new Intent().putExtra("madd_asli_index", 1)), 0);
    }

    @Test
    public void backPopsTheBackStackBeforeTheExitRule() {
        DrawerNavigation activity = start(new Intent());
        activity.getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.contentFrame, new LessonTwoFragment()).addToBackStack(null).commit();
        idle();
        activity.onBackPressed();
        idle();
        assertShows(activity, 0);
        assertNull(ShadowToast.getLatestToast());
        // Back only popped the stack: home returns, no toast appears and the activity keeps
        // running, so the exit rule is reached only with an empty stack.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishesAndTheRuleStartsOverAfter() {
        DrawerNavigation activity = start(new Intent());
        activity.onBackPressed();
        // The first press, at time 0, only toasts; the second press, 1900 ms later, falls inside
        // the two-second window.
        assertEquals(activity.getString(StringIds.pressBackAgain), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        activity = start(new Intent());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Exactly 2000 ms later the window has closed, so this press toasts again instead of
        // finishing.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Three toasts in all: one from the first activity and two from this one, because each
        // late press starts the rule over.
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void aboutShowsTheVersionAndItsButtonsOpenTheLinkAndTheFeedbackMail() {
        DrawerNavigation activity = start(new Intent());
        shadowOf(activity).clickMenuItem(ViewIds.aboutItem);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title is About followed by the version name.
        assertEquals("About v.1.0", shadowOf(dialog).getTitle().toString());
        String body = shadowOf(dialog).getMessage().toString();
        assertTrue(body, body.contains(activity.getString(StringIds.aboutIntro))
                && body.contains(activity.getString(StringIds.aboutNote)));

        // The negative button views the package's store page through a market: URI.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("market://details?id=welverix.hifzahkaam"), link.getData());

        // The neutral button wraps a plain-text send intent in a chooser, addressed to the
        // feedback address, with the app name and version as the subject.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("text/plain", mail.getType());
        assertEquals(Arrays.asList("feedback@example.com"),
                Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        assertEquals("Tajweed Lessons v.1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void shareOffersAChooserOverTheShareMessage() {
        DrawerNavigation activity = start(new Intent());
        shadowOf(activity).clickMenuItem(ViewIds.shareItem);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(activity.getString(StringIds.shareSubject),
                share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the share message followed by the package's store URI.
        assertEquals("Learn Tajweed with Tajweed Lessons: market://details?id=welverix.hifzahkaam",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void homeButtonTogglesTheDrawerAndHidesAboutAndShareWhileOpen() {
        DrawerNavigation activity = start(new Intent());
        assertTrue(barMenu(activity).findItem(ViewIds.aboutItem).isVisible());

        // android.R.id.home is the toolbar's navigation button; opening the drawer hides about and
        // share but leaves the title as Home.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle(activity);
        assertTrue(drawerOpen(activity));
        assertFalse(barMenu(activity).findItem(ViewIds.aboutItem).isVisible());
        assertFalse(barMenu(activity).findItem(ViewIds.shareItem).isVisible());
        assertEquals("Home", activity.getSupportActionBar().getTitle());

        // A second click closes the drawer and brings the items back, so their visibility follows
        // the drawer state.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle(activity);
        assertFalse(drawerOpen(activity));
        assertTrue(barMenu(activity).findItem(ViewIds.shareItem).isVisible());
    }

    @Test
    public void recreationShowsTheSameSectionAgain() {
        ActivityController<DrawerNavigation> controller =
                Robolectric.buildActivity(DrawerNavigation.class, new Intent()
                        .putExtra("madd_index", 2)).setup();
        // madd_index 2 first shows position 13, and the same section must show after recreate,
        // whether it comes from saved state or from the intent again.
        controller.recreate();
        idle();
        assertShows(controller.get(), 13);
    }

    @Test
    public void aSavedPositionWithNoFragmentShowsTheErrorToast() {
        Bundle saved = new Bundle();
        // 24 is one past the last drawer position, so this saved key names a position with no
        // fragment, and restoring it must toast rather than crash.
        saved.putInt("welverix.hifzahkaam.POSITION", 24);
        DrawerNavigation activity =
                Robolectric.buildActivity(DrawerNavigation.class).setup(saved).get();
        idle();
        assertEquals(activity.getString(StringIds.fragmentError),
                ShadowToast.getTextOfLatestToast());
    }
}
