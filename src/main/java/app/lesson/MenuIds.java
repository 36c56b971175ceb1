/*
 * Exposes the app's single menu resource id under a plain name, keeping R out of callers.
 */
package app.lesson;

import welverix.hifzahkaam.R;

/** Menu ids of the app's resources. */
public class MenuIds {
    public static final int mainMenu = R.menu.main_menu;
}
