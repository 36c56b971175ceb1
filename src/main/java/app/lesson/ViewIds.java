/*
 * Names the view and menu-item ids used to find the drawer, its list and row text, the frame that
 * holds fragments, the section list, and the about and share items.
 */
package app.lesson;

import welverix.hifzahkaam.R;

/** View and menu item ids of the app's resources. */
public class ViewIds {
    public static final int drawerLayout = R.id.drawerLayout;
    public static final int contentFrame = R.id.contentFrame;
    public static final int drawerList = R.id.drawerList;
    public static final int drawerItemText = R.id.drawerItemText;
    public static final int sectionList = R.id.sectionList;
    public static final int aboutItem = R.id.aboutItem;
    public static final int shareItem = R.id.shareItem;
}
