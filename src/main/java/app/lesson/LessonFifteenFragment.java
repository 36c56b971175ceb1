/*
 * Inflates the LayoutIds.fragmentLessonFifteen layout as this fragment's view; the container only
 * supplies layout params, and the fragment manager attaches the returned view.
 */
package app.lesson;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class LessonFifteenFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragmentLessonFifteen, container, false);
    }
}
