/*
 * Hosts a drawer list of section titles and shows the fragment for the chosen position in the
 * content frame. The position comes from saved state, from an intent extra sent by the section
 * list screens (each key mapped to fixed drawer positions), or falls back to 0. selectPosition
 * builds the fragment with createFragment, commits it with showFragment, then checks the drawer
 * row and sets the title; any failure ends in an error toast. Back with an empty back stack needs
 * a second press within two seconds to leave. The About and Share menu items are hidden while the
 * drawer is open.
 */
package welverix.hifzahkaam;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.lesson.AboutFragment;
import app.lesson.DrillFragment;
import app.lesson.ExerciseFragment;
import app.lesson.HomeFragment;
import app.lesson.IntroFragment;
import app.lesson.LayoutIds;
import app.lesson.LessonElevenFragment;
import app.lesson.LessonFifteenFragment;
import app.lesson.LessonFourteenFragment;
import app.lesson.LessonSeventeenFragment;
import app.lesson.LessonSixteenFragment;
import app.lesson.LessonTenFragment;
import app.lesson.LessonThirteenFragment;
import app.lesson.LessonThreeFragment;
import app.lesson.LessonTwentyTwoFragment;
import app.lesson.LessonTwoFragment;
import app.lesson.ListeningLessonFragment;
import app.lesson.MaddAsliListActivity;
import app.lesson.MaddListActivity;
import app.lesson.MaddMainListActivity;
import app.lesson.MenuIds;
import app.lesson.MiscFragment;
import app.lesson.OverviewFragment;
import app.lesson.ReadingLessonFragment;
import app.lesson.ReviewFragment;
import app.lesson.SoundFragment;
import app.lesson.StringArrayIds;
import app.lesson.StringIds;
import app.lesson.ViewIds;

/**
 * Creates a Drawer listing the section names, providing the sidebar navigation
 * to the different fragments. The user can select a section by clicking a
 * section in the drawer, which opens the section (a fragment) in the main view.
 */
public class DrawerNavigation extends AppCompatActivity {
    /**
     * Set by the first back press; cleared two seconds later by resetBackPressed.
     */
    private boolean backPressed = false;
    private final Runnable backPressedReset = new Runnable() {
        @Override
        public void run() {
            backPressed = false;
        }
    };

    /**
     * Click listener selecting a drawer item.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            selectPosition(position);
        }
    }

    /**
     * Stays -1 until the first showFragment succeeds; onSaveInstanceState stores it and onCreate
     * restores it.
     */
    private int selectedPosition = -1;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Indexed by drawer position in selectDrawerItem, so it needs an entry for each position
     * createFragment handles.
     */
    private String[] titles;
    private DrawerLayout drawerLayout;
    private ListView listView;
    /**
     * Title shown in the action bar: the activity title until a section is selected, then that
     * section's title.
     */
    private CharSequence title;

    // MARK Life Cycle Overrides

    @Override
    public void onBackPressed() {
        // The back stack is popped before the double-press exit logic runs.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // there are entries on the back stack, pop that first
            getSupportFragmentManager().popBackStack();
        } else {
            // there's nothing on the back stack
            if (backPressed) { // pressed twice
                super.onBackPressed();
            } else {
                backPressed = true;
                Toast.makeText(this, StringIds.pressBackAgain,
                        Toast.LENGTH_SHORT).show();

                // Opens a two-second window; a second press inside it reaches super.onBackPressed
                // and leaves the activity.
                new Handler(Looper.getMainLooper()).postDelayed(this::resetBackPressed, 2000);
            }
        }
    }

    private void resetBackPressed() {
        backPressed = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the drawer indicator in step after rotation or another configuration change.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activityDrawerNavigation);

        // initViews must run first, because setupDrawerToggle needs drawerLayout and
        // selectPosition needs listView and titles.
        initViews();
        setupDrawerToggle();

        // Handle saved state first
        if (savedInstanceState != null) {
            // A restored -1, saved before any section was shown, hits the default case in
            // createFragment and shows the error toast.
            selectPosition(savedInstanceState.getInt("welverix.hifzahkaam.POSITION"));
        } else {
            // Then handle intent extras
            boolean handled = handleIntentExtras(getIntent());
            // If nothing was selected, show default view
            if (!handled) {
                // With no valid extra, position 0 (HomeFragment) is shown.
                selectPosition(0);
            }
        }
    }

    private void initViews() {
        title = getTitle();
        // Position N in this array is the drawer row for createFragment case N.
        titles = getResources().getStringArray(StringArrayIds.drawerSections);
        drawerLayout = findViewById(ViewIds.drawerLayout);
        listView = findViewById(ViewIds.drawerList);
        
        setupDrawerList();
        setupActionBar();
    }

    private void setupDrawerList() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                LayoutIds.drawerListItem, ViewIds.drawerItemText, titles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DrawerItemClickListener());
    }

    private void setupActionBar() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
        }
    }

    private void setupDrawerToggle() {
        // The two string ids give the accessibility descriptions for opening and closing the
        // drawer.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, StringIds.drawerOpen,
                StringIds.drawerClose) {
            @Override
            public void onDrawerClosed(View view) {
                updateTitle();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                updateTitle();
            }
        };

        // Without this registration neither the toggle animation nor the title callbacks would
        // fire.
        drawerLayout.addDrawerListener(drawerToggle);
    }

    /**
     * Returns true once a section has been shown. Each extra defaults to -1, meaning absent.
     */
    private boolean handleIntentExtras(Intent intent) {
        if (intent == null) {
            Log.d("DrawerNavigation", "Intent is null");
            return false;
        }
        
        // Get all possible extras
        int ahkaamIndex = intent.getIntExtra("ahkaam_index", -1);
        int tanweenIndex = intent.getIntExtra("tanween_index", -1);
        int fareeIndex = intent.getIntExtra("madd_index", -1);
        int maddMainIndex = intent.getIntExtra("madd_main_index", -1);
        int maddAsliIndex = intent.getIntExtra("madd_asli_index", -1);
        int meemIndex = intent.getIntExtra("meem_index", -1);

        // The || chain stops at the first handler that shows a section, so the keys are tried in
        // this order. An unknown value for one key falls through to the next; for example,
        // madd_main_index=1 with no earlier key shows position 12.
        if (handleMainIndex(ahkaamIndex) || handleTanweenIndex(tanweenIndex) ||
               handleFareeIndex(fareeIndex) || handleMaddMainIndex(maddMainIndex) ||
               handleMaddAsliIndex(maddAsliIndex) || handleMeemIndex(meemIndex)) {
            return true;
        }
        Log.d("DrawerNavigation", "No valid extras found in intent");
        return false;
    }

    /**
     * Maps ahkaam_index to drawer positions; for example, 4 gives position 6,
     * MaddMainListActivity, which can relaunch this activity with madd_main_index.
     */
    private boolean handleMainIndex(int index) {
        if (index == -1) return false;
        Log.d("DrawerNavigation", "Handling main index: " + index);
        switch (index) {
            case 0: selectPosition(20); return true;
            case 1: selectPosition(1); return true;
            case 2: selectPosition(17); return true;
            case 3: selectPosition(18); return true;
            case 4: selectPosition(6); return true;
            case 5: selectPosition(19); return true;
            default: 
                Log.w("DrawerNavigation", "Unknown main index: " + index);
                return false;
        }
    }

    /**
     * Maps tanween_index; for example, 0 gives position 5 (SoundFragment) and 3 gives position 2
     * (LessonTwoFragment).
     */
    private boolean handleTanweenIndex(int index) {
        if (index == -1) return false;
        Log.d("DrawerNavigation", "Handling tanween index: " + index);
        switch (index) {
            case 0: selectPosition(5); return true;
            case 1: selectPosition(3); return true;
            case 2: selectPosition(4); return true;
            case 3: selectPosition(2); return true;
            default: 
                Log.w("DrawerNavigation", "Unknown tanween index: " + index);
                return false;
        }
    }

    /**
     * Maps madd_index in the row order of MaddListActivity.getSectionIds; for example, row 4 gives
     * position 9, ReadingLessonFragment.
     */
    private boolean handleFareeIndex(int index) {
        if (index == -1) return false;
        Log.d("DrawerNavigation", "Handling madd faree index: " + index);
        switch (index) {
            case 0: selectPosition(15); return true;
            case 1: selectPosition(14); return true;
            case 2: selectPosition(13); return true;
            case 3: selectPosition(16); return true;
            case 4: selectPosition(9); return true;
            case 5: selectPosition(10); return true;
            case 6: selectPosition(11); return true;
            default: 
                Log.w("DrawerNavigation", "Unknown madd faree index: " + index);
                return false;
        }
    }

    /**
     * Row 0 of MaddMainListActivity gives position 7 and row 1 gives position 12.
     */
    private boolean handleMaddMainIndex(int index) {
        if (index == -1) return false;
        Log.d("DrawerNavigation", "Handling madd main index: " + index);
        switch (index) {
            case 0: selectPosition(7); return true;
            case 1: selectPosition(12); return true;
            default: 
                Log.w("DrawerNavigation", "Unknown madd main index: " + index);
                return false;
        }
    }

    private boolean handleMaddAsliIndex(int index) {
        if (index == -1) return false;
        Log.d("DrawerNavigation", "Handling madd asli index: " + index);
        // MaddAsliListActivity has one row, so only 0 is accepted; it gives position 8.
        if (index == 0) {
            selectPosition(8);
            return true;
        }
        Log.w("DrawerNavigation", "Unknown madd asli index: " + index);
        return false;
    }

    /**
     * Maps meem_index 0 to 2 onto positions 21 to 23.
     */
    private boolean handleMeemIndex(int index) {
        if (index == -1) return false;
        Log.d("DrawerNavigation", "Handling meem index: " + index);
        switch (index) {
            case 0: selectPosition(21); return true;
            case 1: selectPosition(22); return true;
            case 2: selectPosition(23); return true;
            default: 
                Log.w("DrawerNavigation", "Unknown meem index: " + index);
                return false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MenuIds.mainMenu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        int itemId = item.getItemId();
        if (itemId == ViewIds.aboutItem) {
            showAboutDialog();
            return true;
        }

        if (itemId == ViewIds.shareItem) {
            shareApp();
            // Returns super's result instead of true after launching the share chooser.
            return super.onOptionsItemSelected(item);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Override to show/hide menu items depending on the drawer state.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hide the About and Share menu buttons if drawer is open
        boolean drawerOpen = drawerLayout.isDrawerOpen(listView);
        // Both ids must exist in MenuIds.mainMenu, or findItem returns null here. This runs again
        // after updateTitle calls invalidateOptionsMenu.
        menu.findItem(ViewIds.aboutItem).setVisible(!drawerOpen);
        menu.findItem(ViewIds.shareItem).setVisible(!drawerOpen);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the indicator after state restore, so it matches whether the drawer is open.
        drawerToggle.syncState();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save the current selected position
        outState.putInt("welverix.hifzahkaam.POSITION", selectedPosition);
    }

    // MARK Private Helpers

    /**
     * Selects a specified drawer item
     * 
     * @param position The position of the item in the drawer list
     */
    private void selectPosition(int position) {
        // Create the fragment based on the position
        Fragment fragment = createFragment(position);
        
        // Null comes from an out-of-range position or a constructor that threw.
        if (fragment == null) {
            Log.e("DrawerNavigation", "Failed to create fragment for position: " + position);
            showErrorToast();
            return;
        }

        try {
            // selectedPosition changes only once the commit call succeeds. If selectDrawerItem
            // then throws, for example on a short titles array, the new fragment stays shown and
            // the error toast still appears.
            showFragment(fragment, position);
            selectDrawerItem(position);
        } catch (Exception e) {
            Log.e("DrawerNavigation", "Error displaying fragment for position: " + position, e);
            showErrorToast();
        }
    }

    /**
     * Maps a drawer position 0 to 23 to a new fragment instance. Any other value logs and returns
     * null, and so does a constructor exception.
     */
    private Fragment createFragment(int position) {
        try {
            switch (position) {
                case 0: return new HomeFragment();
                case 1: return new OverviewFragment();
                case 2: return new LessonTwoFragment();
                case 3: return new LessonThreeFragment();
                case 4: return new IntroFragment();
                case 5: return new SoundFragment();
                case 6: return new MaddMainListActivity();
                case 7: return new MaddAsliListActivity();
                case 8: return new ListeningLessonFragment();
                case 9: return new ReadingLessonFragment();
                case 10: return new LessonTenFragment();
                case 11: return new LessonElevenFragment();
                case 12: return new MaddListActivity();
                case 13: return new LessonThirteenFragment();
                case 14: return new LessonFourteenFragment();
                case 15: return new LessonFifteenFragment();
                case 16: return new LessonSixteenFragment();
                case 17: return new LessonSeventeenFragment();
                case 18: return new ExerciseFragment();
                case 19: return new MiscFragment();
                case 20: return new AboutFragment();
                case 21: return new DrillFragment();
                case 22: return new LessonTwentyTwoFragment();
                case 23: return new ReviewFragment();
                default: 
                    Log.w("DrawerNavigation", "Invalid position: " + position);
                    return null;
            }
        } catch (Exception e) {
            Log.e("DrawerNavigation", "Error creating fragment for position: " + position, e);
            return null;
        }
    }

    private void showFragment(Fragment fragment, int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The fade applies both to the removal and to the new fragment.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        // Fragment currently in the container, if any
        Fragment existingFragment = fm.findFragmentById(ViewIds.contentFrame);
        // The fragment currently in the frame is removed in the same transaction as the replace.
        if (existingFragment != null) {
            transaction.remove(existingFragment);
        }

        // commit is asynchronous, so the new fragment appears on a later main-thread pass.
        // Committing after state is saved throws, and selectPosition catches it.
        transaction.replace(ViewIds.contentFrame, fragment).commit();
        selectedPosition = position;
    }

    private void selectDrawerItem(int position) {
        // setItemChecked highlights the row and setSelection scrolls it into view.
        listView.setItemChecked(position, true);
        listView.setSelection(position);
        title = titles[position];
        setTitle(title);
        // Closing the drawer triggers onDrawerClosed, which calls updateTitle.
        drawerLayout.closeDrawer(listView);
    }

    /**
     * Called from both overridden toggle callbacks. Restores the title of the section on screen
     * (the one captured in initViews until the first selection) and refreshes the menu so that
     * About and Share follow the drawer state.
     */
    private void updateTitle() {
        // The action bar may be null with a theme that has none, so the title is only applied when
        // it exists.
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(title);
        }

        // Calls onPrepareOptionsMenu() to show action items
        invalidateOptionsMenu();
    }

    /**
     * Shows the about dialog describing the app, its version number, and info.
     */
    private void showAboutDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        PackageManager pm = getApplicationContext().getPackageManager();

        // If the package lookup fails, the version stays empty and the title ends in " v.".
        String version = "";
        try {
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // HTML, so Html.fromHtml renders three paragraphs with the note in bold.
        String bodyText = String.format("<p>%s</p><p>%s</p><p>%s<br/><b>%s</b></p>",
                getString(StringIds.aboutIntro),
                getString(StringIds.aboutDetails),
                getString(StringIds.aboutNoteLabel), getString(StringIds.aboutNote));

        dialogBuilder.setTitle(getString(StringIds.aboutTitle) + " v." + version);
        dialogBuilder.setMessage(Html.fromHtml(bodyText));
        dialogBuilder.setIcon(android.R.drawable.ic_menu_info_details);
        // A null listener means OK only dismisses the dialog.
        dialogBuilder.setPositiveButton(android.R.string.ok, null);
        dialogBuilder.setNegativeButton(getString(StringIds.linkButton),
                this::openWebsite);
        // version is reassigned in the try block, so the lambda needs this effectively final copy.
        String finalVersion = version; // Need final variable for lambda
        dialogBuilder.setNeutralButton(getString(StringIds.feedbackButton),
                (dialog, which) -> sendFeedbackEmail(finalVersion, dialog, which));

        // Show About dialog
        dialogBuilder.create().show();
    }

    /** Shares the app with other apps */
    public void shareApp() {
        // The link-button label doubles as the chooser title.
        String marketMessage = getString(StringIds.linkButton);
        String appName = getString(StringIds.appName);
        String marketLink = getString(StringIds.appLink);
        // shareMessage is a format string filled with the app name and the app link.
        String shareMessage = getString(StringIds.shareMessage, appName, marketLink);
        String subject = getString(StringIds.shareSubject);

        // Create the new Intent using the 'Send' action.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, subject);
        share.putExtra(Intent.EXTRA_TEXT, shareMessage);

        // Launch the Share UI
        startActivity(Intent.createChooser(share, marketMessage));
    }

    /**
     * EXTRA_EMAIL takes a String array. The subject carries the app name and the version shown in
     * the About title.
     */
    private void sendFeedbackEmail(String version, DialogInterface dialog, int which) {
        String[] tos = { getString(StringIds.feedbackEmail) };
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, tos);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                getString(StringIds.appName) + " v."
                        + version);
        emailIntent.setType("text/plain");
        startActivity(Intent.createChooser(emailIntent, getString(StringIds.feedbackButton)));
    }

    private void openWebsite(DialogInterface dialog, int which) {
        // Opens the same link that shareApp sends.
        Uri uriUrl = Uri.parse(getString(StringIds.appLink));
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        startActivity(launchBrowser);
    }

    private void showErrorToast() {
        // Posts the toast to the UI thread; when already on it, the toast runs immediately.
        runOnUiThread(this::showToast);
    }

    private void showToast() {
        Toast.makeText(this, StringIds.fragmentError, 
                Toast.LENGTH_SHORT).show();
    }
}
