/*
 * Stand-in for the outside library's flyme.support.v7.app.AppCompatActivity: hands on to androidx
 * appcompat. Only the members the project calls, under the names it calls them.
 */
package flyme.support.v7.app;

import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {

    private AppCompatActionBar actionBar;

    /** getSupportActionBar, as the project's own ActionBar; null without a bar. */
    public ActionBar C() {
        androidx.appcompat.app.ActionBar bar = getSupportActionBar();
        if (bar == null) {
            return null;
        }
        if (actionBar == null || actionBar.bar != bar) {
            actionBar = new AppCompatActionBar(bar);
        }
        return actionBar;
    }

    /** onSupportNavigateUp. */
    public boolean G() {
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onSupportNavigateUp() {
        return G();
    }

    /** getSupportFragmentManager. */
    public FragmentManager q() {
        return getSupportFragmentManager();
    }
}
