/*
 * Lists seven sections and, on a tap, relaunches DrawerNavigation with madd_index set to the
 * tapped row.
 */
package app.lesson;

import android.content.Intent;

import welverix.hifzahkaam.DrawerNavigation;

public class MaddListActivity extends BaseSectionActivity {
    
    @Override
    protected Integer[] getSectionIds() {
        // The order here must match handleFareeIndex in DrawerNavigation, which maps row 0 to
        // position 15 (LessonFifteenFragment) and so on, up to row 6, position 11.
        return new Integer[] {
            AudioResourceIds.lessonFifteen,
            AudioResourceIds.lessonFourteen,
            AudioResourceIds.lessonThirteen,
            AudioResourceIds.lessonSixteen,
            AudioResourceIds.readingLesson,
            AudioResourceIds.lessonTen,
            AudioResourceIds.lessonEleven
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
        intent.putExtra("madd_index", position);
        startActivity(intent);
    }
}
