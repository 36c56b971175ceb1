/*
 * Holds the id of the drawer's titles array; the tests expect its 24 entries to equal the drawer
 * rows in order.
 */
package app.lesson;

import welverix.hifzahkaam.R;

/** String array ids of the app's resources. */
public class StringArrayIds {
    public static final int drawerSections = R.array.drawer_sections;
}
