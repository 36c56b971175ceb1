/*
 * Lists two sections; tapping row 0 or 1 relaunches DrawerNavigation with madd_main_index, which
 * handleMaddMainIndex turns into drawer position 7 or 12.
 */
package app.lesson;

import android.content.Intent;

import welverix.hifzahkaam.DrawerNavigation;

public class MaddMainListActivity extends BaseSectionActivity {
    
    @Override
    protected Integer[] getSectionIds() {
        return new Integer[] {
            AudioResourceIds.maddAsli,
            AudioResourceIds.madd
        };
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
        // Row 0 leads to MaddAsliListActivity and row 1 to MaddListActivity through that mapping.
        intent.putExtra("madd_main_index", position);
        startActivity(intent);
    }
}
