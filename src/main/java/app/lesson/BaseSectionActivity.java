/*
 * Base fragment for screens that list sections. A subclass supplies the layout, the ListView
 * inside it, the section ids and what a tap does, and onCreateView builds the rows from these.
 * Each title is found by reading a raw resource's entry name and looking up a string resource of
 * that same name in the app's package. A tap passes only the row position to openDrawerAt, so the
 * subclass alone decides where that position leads.
 */
package app.lesson;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

/**
 * Lists further sections, one row each, and opens the drawer position a tapped row maps to. A
 * section id is a raw sound; its row shows the string of the same name.
 */
public abstract class BaseSectionActivity extends Fragment {
    protected Context context;

    protected abstract Integer[] getSectionIds();

    protected abstract int getListViewId();

    protected abstract int getLayoutId();

    protected abstract void openDrawerAt(int position);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before the lookups below, which need the package name; it stays null until the view
        // is first created.
        context = getActivity();
        View view = inflater.inflate(getLayoutId(), container, false);

        Resources res = getResources();
        Integer[] sectionIds = getSectionIds();
        String[] titles = new String[sectionIds.length];
        for (int i = 0; i < sectionIds.length; i++) {
            String name = res.getResourceEntryName(sectionIds[i]);
            // If no string has the raw's name, getIdentifier returns 0 and getString throws, so
            // every section id needs a matching string resource.
            titles[i] = getString(res.getIdentifier(name, "string", context.getPackageName()));
        }

        ListView listView = view.findViewById(getListViewId());
        listView.setAdapter(new ArrayAdapter<>(context, LayoutIds.drawerListItem,
                ViewIds.drawerItemText, titles));
        // Row order equals the order of getSectionIds, so the position handed on is an index into
        // that array.
        listView.setOnItemClickListener((parent, row, position, id) -> openDrawerAt(position));
        return view;
    }
}
