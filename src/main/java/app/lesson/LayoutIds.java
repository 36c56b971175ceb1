/*
 * Mirrors the layout resource ids under plain names so the lesson classes and the tests can use
 * them without importing R. Each constant is only its R value. Changing one silently points every
 * user at another layout, and any view ids they then look up must exist in it.
 */
package app.lesson;

import welverix.hifzahkaam.R;

/** Layout ids of the app's resources. */
public class LayoutIds {
    public static final int activityDrawerNavigation = R.layout.activity_drawer_navigation;
    /**
     * Row layout for both the drawer and the section lists. BaseSectionActivity hands it to
     * ArrayAdapter with drawerItemText, so it must contain a TextView with that id.
     */
    public static final int drawerListItem = R.layout.drawer_list_item;
    public static final int fragmentSectionList = R.layout.fragment_section_list;
    public static final int fragmentHome = R.layout.fragment_home;
    /**
     * The tests expect its root to be a single ArabicTextView reading Overview.
     */
    public static final int fragmentOverview = R.layout.fragment_overview;
    public static final int fragmentLessonTwo = R.layout.fragment_lesson_two;
    public static final int fragmentLessonThree = R.layout.fragment_lesson_three;
    public static final int fragmentIntro = R.layout.fragment_intro;
    public static final int fragmentSound = R.layout.fragment_sound;
    /**
     * The tests expect its root's second child to be the ArabicButton that plays the listening
     * sound.
     */
    public static final int fragmentListeningLesson = R.layout.fragment_listening_lesson;
    public static final int fragmentReadingLesson = R.layout.fragment_reading_lesson;
    public static final int fragmentLessonTen = R.layout.fragment_lesson_ten;
    public static final int fragmentLessonEleven = R.layout.fragment_lesson_eleven;
    public static final int fragmentLessonThirteen = R.layout.fragment_lesson_thirteen;
    public static final int fragmentLessonFourteen = R.layout.fragment_lesson_fourteen;
    public static final int fragmentLessonFifteen = R.layout.fragment_lesson_fifteen;
    public static final int fragmentLessonSixteen = R.layout.fragment_lesson_sixteen;
    public static final int fragmentLessonSeventeen = R.layout.fragment_lesson_seventeen;
    public static final int fragmentExercise = R.layout.fragment_exercise;
    public static final int fragmentMisc = R.layout.fragment_misc;
    public static final int fragmentAbout = R.layout.fragment_about;
    public static final int fragmentDrill = R.layout.fragment_drill;
    public static final int fragmentLessonTwentyTwo = R.layout.fragment_lesson_twenty_two;
    public static final int fragmentReview = R.layout.fragment_review;
}
