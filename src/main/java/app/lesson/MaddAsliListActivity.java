/*
 * Lists a single section; tapping it relaunches DrawerNavigation with madd_asli_index, which
 * handleMaddAsliIndex accepts only as 0 and turns into drawer position 8.
 */
package app.lesson;

import android.content.Intent;

import welverix.hifzahkaam.DrawerNavigation;

public class MaddAsliListActivity extends BaseSectionActivity {
    
    @Override
    protected Integer[] getSectionIds() {
        return new Integer[] {AudioResourceIds.listeningLesson};
    }

    @Override
    protected int getListViewId() {
        return ViewIds.sectionList;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragmentSectionList;
    }

    @Override
    protected void openDrawerAt(int position) {
        Intent intent = new Intent(context, DrawerNavigation.class);
        // The key must match the one DrawerNavigation.handleIntentExtras reads.
        intent.putExtra("madd_asli_index", position);
        startActivity(intent);
    }
}
