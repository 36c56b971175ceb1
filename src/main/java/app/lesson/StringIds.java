/*
 * Gathers the string ids under plain names for the lesson classes and the tests.
 */
package app.lesson;

import welverix.hifzahkaam.R;

/** String ids of the app's resources. */
public class StringIds {
    public static final int appName = R.string.app_name;
    public static final int appLink = R.string.app_link;
    /**
     * Toast shown on a first back press. The tests show that a second press 1900 ms later finishes
     * the activity, while one at 2000 ms toasts again.
     */
    public static final int pressBackAgain = R.string.press_back_again;
    public static final int drawerOpen = R.string.drawer_open;
    public static final int drawerClose = R.string.drawer_close;
    public static final int aboutTitle = R.string.about_title;
    public static final int aboutIntro = R.string.about_intro;
    public static final int aboutDetails = R.string.about_details;
    public static final int aboutNoteLabel = R.string.about_note_label;
    public static final int aboutNote = R.string.about_note;
    public static final int linkButton = R.string.link_button;
    public static final int feedbackButton = R.string.feedback_button;
    public static final int feedbackEmail = R.string.feedback_email;
    public static final int shareSubject = R.string.share_subject;
    public static final int shareMessage = R.string.share_message;
    /**
     * Toast shown when a restored position has no fragment, as happens for position 24 in the
     * tests.
     */
    public static final int fragmentError = R.string.fragment_error;
}
