/*
 * Keeps the raw sound ids under plain names so callers need not import the generated R class.
 * BaseSectionActivity turns each id into its entry name and then finds a string of that name.
 * Renaming a raw file therefore also requires renaming its title string.
 */
package app.lesson;

import welverix.hifzahkaam.R;

/** Raw sound ids; each also names the string that titles its section. */
public class AudioResourceIds {
    public static final int listeningLesson = R.raw.listening_lesson;
    public static final int readingLesson = R.raw.reading_lesson;
    public static final int lessonTen = R.raw.lesson_ten;
    public static final int lessonEleven = R.raw.lesson_eleven;
    public static final int lessonThirteen = R.raw.lesson_thirteen;
    public static final int lessonFourteen = R.raw.lesson_fourteen;
    public static final int lessonFifteen = R.raw.lesson_fifteen;
    public static final int lessonSixteen = R.raw.lesson_sixteen;
    public static final int maddAsli = R.raw.madd_asli;
    public static final int madd = R.raw.madd;
}
