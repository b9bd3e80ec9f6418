/*
 * Hosts three pages in a ViewPager: a home host fragment, a dashboard and an account page, kept in
 * step with a bottom navigation bar and a floating action button whose action depends on fabMode.
 * On create it resets the stored profile to guest values on first run, reports the device until an
 * upload succeeds, seeds default categories when the table is empty, and marks every category and
 * usage with server status 1 once. Results from started activities and permission prompts are
 * passed to the account page. While the activity is started it listens on the EventBus for the
 * phone-data event that records a successful upload.
 */
package com.obtelio.athonesayin.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.obtelio.athonesayin.App;
import com.obtelio.athonesayin.R;
import com.obtelio.athonesayin.db.AppDataBase;
import com.obtelio.athonesayin.db.dao.CategoryDao;
import com.obtelio.athonesayin.db.model.Category;
import com.obtelio.athonesayin.db.model.ItemModel;
import com.obtelio.athonesayin.db.model.ServerStatusModel;
import com.obtelio.athonesayin.fragment.AccountFragment;
import com.obtelio.athonesayin.fragment.DashboardFragment;
import com.obtelio.athonesayin.fragment.HomeAddUsageFragment;
import com.obtelio.athonesayin.fragment.HomeFragment;
import com.obtelio.athonesayin.fragment.HomeMainFragment;
import com.obtelio.athonesayin.util.adapter.FragmentListAdapter;
import com.obtelio.athonesayin.util.network.ApiClient;
import com.obtelio.athonesayin.util.network.model.event.Events;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeActivity extends AppCompatActivity {

    /**
     * Static flag read by updateFabForPage to decide whether the FAB shows on the add-usage
     * screen.
     */
    public static boolean addUsageMode;
    @BindView(R.id.fab)
    FloatingActionButton mFab;
    @BindView(R.id.navigation)
    public BottomNavigationView mNavigation;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Page 0 of the adapter, assigned in onCreate; every method that uses it assumes onCreate has
     * run.
     */
    HomeFragment pagerHost;
    HomeMainFragment mainFragment;
    /**
     * A value of 1 means the FAB saves the add-usage form and shows a check icon; any other value
     * means it opens that form. Every FAB click resets it to 0.
     */
    private int fabMode = 0;
    private FragmentListAdapter pagerAdapter;
    private AppDataBase database;
    private CategoryDao categoryDao;
    /**
     * Assigned in onCreateOptionsMenu; page 2 selection calls setVisible on it, so the menu must
     * exist before that page is reached.
     */
    public MenuItem deleteMenuItem;
    /**
     * Returning true marks the tapped item as selected; an unknown id returns false and leaves the
     * selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    mViewPager.setCurrentItem(0);
                    updateFabForPage();
                    return true;
                case R.id.navigation_dashboard:
                    mViewPager.setCurrentItem(1);
                    mFab.hide();
                    return true;
                case R.id.navigation_setting:
                    mViewPager.setCurrentItem(2);
                    mFab.hide();
                    return true;
            }
            return false;
        }
    };

    /**
     * Signs out only when the newly built client already reports a connection, and the sign-out
     * callback does nothing. Auto-management is then released and the client disconnected, so the
     * client does not outlive this call.
     */
    private void setupGoogleSignIn() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestId()
                .build();
        GoogleApiClient client = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, connectionResult -> Log.i(HomeActivity.class.getSimpleName(), "Connection Error"))
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        if (client.isConnected()) {
            Auth.GoogleSignInApi.signOut(client).setResultCallback(status -> {

            });
        }
        client.stopAutoManage(this);
        client.disconnect();
    }

    private void reportDevice() {
        // The UPLOAD_PHONE_DATA flag is set only by onUploadUser on a "success" event, so this
        // upload is sent again on every create until one succeeds.
        if (!App.isUploadPhoneData()) {
            // The device's ANDROID_ID is sent twice, as the second and the last argument.
            ApiClient.getInstance()
                    .uploadPhoneData(Build.MODEL, Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID),
                            "MTQwNzE5OTc2NTQx", "7", "2.2.1",
                            0, Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        }
    }

    /**
     * On the main list the action bar is hidden and the FAB shows only when at least one usage
     * exists. Any other child page gets a titled action bar with an up arrow, and the FAB follows
     * addUsageMode.
     */
    private void updateFabForPage() {

        if (pagerHost.getCurrentFragmentName().equals("MainFragment")) {

            // The cast assumes the child named "MainFragment" is a HomeMainFragment.
            mainFragment = (HomeMainFragment) pagerHost.getCurrentFragment();
            getSupportActionBar().hide();

            if (mainFragment.getUsageCount() != 0) {
                mFab.show();
            } else {
                mFab.hide();
            }

        } else {
            getSupportActionBar().setTitle(getResources().getString(R.string.add_new_usage));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().show();
            if (addUsageMode) {
                mFab.show();
            } else {
                mFab.hide();
            }
        }

    }

    public void showMessage(String message, SpannableString spannableMessage, int icon, int color) {

        // The icon and background arguments are resource ids. String.valueOf turns the
        // SpannableString into plain text, so its spans are not shown.
        com.tapadoo.alerter.Alerter.create(this).setTitle(message)
                .setText(String.valueOf(spannableMessage))
                .setIcon(icon)
                .setIconColorFilter(0)
                .setBackgroundColorRes(color)
                .enableSwipeToDismiss()
                .show();

    }

    public void showBottomSheet(String message, SpannableString spannableMessage, int icon, int color) {
        // Shows the same banner as showMessage.
        showMessage(message, spannableMessage, icon, color);
    }

    /**
     * Only mode 1 shows the FAB. The check icon is set in every case, even when the FAB is hidden.
     */
    public void setFabMode(int setFabMode) {
        fabMode = setFabMode;
        if (fabMode == 1) {
            mFab.show();
        } else {
            mFab.hide();
        }
        mFab.setImageResource(R.drawable.ic_check_black_24dp);
    }

    public void hideFab() {
        mFab.hide();
    }

    public void goToFirstPage() {
        // Moves to the home tab and opens the add-usage screen there.
        mViewPager.setCurrentItem(0);
        pagerHost.showAddUsage(0);
    }

    public void showAddFab() {
        // Puts the FAB back into open-form mode with the plus icon.
        fabMode = 0;
        mFab.show();
        mFab.setImageResource(R.drawable.ic_add_white_24dp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 1000 and 1001 restore or clear data through the page currently
        // shown. The cast assumes that page is AccountFragment, so these requests must start from
        // the account page.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            data.getData().toString().split("/");
            pagerHost.showMainFragment();
            ((AccountFragment) pagerAdapter.getItem(mViewPager.getCurrentItem())).restoreDatabase();
        } else if (resultCode == RESULT_OK && requestCode == 1001) {
            pagerHost.showMainFragment();
            ((AccountFragment) pagerAdapter.getItem(mViewPager.getCurrentItem())).clearLocalDatabase();
        } else if (requestCode == 10002 && resultCode == RESULT_OK) {
            // Only a RESULT_OK sign-in result reaches the account page, which first has its
            // loading indicator dismissed and then gets the result.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            ((AccountFragment) pagerAdapter.getItem(mViewPager.getCurrentItem())).loadingIndicator.dismiss();
            ((AccountFragment) pagerAdapter.getItem(mViewPager.getCurrentItem())).handleSignInResult(result);
        }
    }

    @Override
    public void onBackPressed() {
        // On page 0 the main list uses the default back action, and the add screen returns to the
        // main list with the FAB in add mode. Pages 1 and 2 go back to page 0 instead of leaving.
        int currentItem = mViewPager.getCurrentItem();
        if (currentItem == 0) {
            if (pagerHost.getCurrentFragmentName().equals("MainFragment")) {
                super.onBackPressed();
            } else {
                pagerHost.showMainFragment();
                fabMode = 0;
                mFab.show();
            }
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        // FIRST_TIME is cleared first, then the stored profile is replaced with guest values and
        // any Google sign-in is ended before later code reads them.
        if (App.isFirstTime()) {
            App.setFirstTime(false);
            App.setUserName("Guest");
            App.setUserId("");
            App.setUserLink("");
            App.setEmail("guest@mail.example");
            setupGoogleSignIn();
        }

        reportDevice();
        setSupportActionBar(mToolbar);
        // The up arrow is enabled but the action bar stays hidden until a child page or the
        // settings page shows it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().hide();

        database = AppDataBase.getInstance(this);
        categoryDao = database.getCategoryDao();

        // Seed the default categories when the table is empty.
        categoryDao.getCountLive().observe(this, integer -> {
            if (integer == 0) {
                List<Category> categories = new ArrayList<>();
                String[] categoryNames = getResources().getStringArray(R.array.category_name_uni);
                // Zawgyi names are used when the font test reports no Unicode rendering.
                if (!App.isUnicodeSupported()) {
                    categoryNames = getResources().getStringArray(R.array.category_name_zaw);
                }
                for (int i = 0; i < categoryNames.length; i++) {
                    ServerStatusModel model = new ServerStatusModel();
                    model.setServerStatus(0);
                    model.setCategoryId(i + 1);
                    // Status rows are inserted one at a time inside the loop, and the categories
                    // are inserted together afterwards.
                    AppDataBase.getInstance(this).getServerStatusDao().insert(model);
                    categories.add(new Category(i + 1, categoryNames[i], getResources().getStringArray(R.array.category_icon)[i]));
                }
                categoryDao.insertAll(categories);
            }
        });

        // One-time pass that marks every category and usage with server status 1.
        if (!App.isBackupData()) {
            AppDataBase.getInstance(this).getServerStatusDao().deleteAll();
            for (Category category : database.getCategoryDao().getAll()) {
                int id = database.getServerStatusDao().findIdByCategoryId(category.id);
                ServerStatusModel model = new ServerStatusModel();
                model.setId(id);
                model.setCategoryId(category.id);
                model.setServerStatus(1);
                if (id == 0) {
                    database.getServerStatusDao().insert(model);
                } else {
                    database.getServerStatusDao().update(model);
                }
            }
            for (ItemModel usage : database.getUsageDao().findAll()) {
                int id = database.getServerStatusDao().findIdByUsageId(usage.id);
                ServerStatusModel model = new ServerStatusModel();
                model.setId(id);
                model.setUsageId(usage.id);
                model.setServerStatus(1);
                if (id == 0) {
                    database.getServerStatusDao().insert(model);
                } else {
                    database.getServerStatusDao().update(model);
                }
            }
            // Set only after both loops finish, so the pass runs again on a later launch if they
            // throw.
            App.setBackupData(true);
        }

        mNavigation.setOnNavigationItemSelectedListener(navigationListener);

        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new HomeFragment());
        pagerAdapter.addFragment(new DashboardFragment());
        pagerAdapter.addFragment(new AccountFragment());

        mViewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so all three pages stay attached instead of being
        // destroyed off screen.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        // The cast relies on HomeFragment being added first.
        pagerHost = (HomeFragment) pagerAdapter.getItem(0);

        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When not in save mode it hides the FAB and opens the add-usage screen. In save
                // mode the current child must be a HomeAddUsageFragment, and its form is saved.
                if (fabMode != 1) {

                    mFab.hide();
                    pagerHost.showAddUsage(0);

                } else {
                    ((HomeAddUsageFragment) pagerHost.getCurrentFragment()).saveUsage();
                }

                fabMode = 0;

            }
        });

        // Pager swipes and the bottom bar stay in step: setSelectedItemId also fires
        // navigationListener, which sets the same page again.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {

                if (i == 0) {
                    mNavigation.setSelectedItemId(R.id.navigation_home);
                    updateFabForPage();
                } else if (i == 1) {
                    mNavigation.setSelectedItemId(R.id.navigation_dashboard);
                    mFab.hide();
                    getSupportActionBar().hide();
                } else if (i == 2) {
                    mNavigation.setSelectedItemId(R.id.navigation_setting);
                    mFab.hide();
                    // Throws if the options menu has not been created yet, because deleteMenuItem
                    // is still null.
                    deleteMenuItem.setVisible(false);
                    getSupportActionBar().setTitle("Setting");
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    getSupportActionBar().show();
                }

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Kept so page changes can hide the delete action.
        deleteMenuItem = menu.findItem(R.id.action_delete_usage);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow returns the home page to its main list and shows the FAB.
        if (item.getItemId() == android.R.id.home) {
            mFab.show();
            pagerHost.showMainFragment();
        } else if (item.getItemId() == R.id.action_delete_usage) {
            ((HomeAddUsageFragment) pagerHost.getCurrentFragment()).deleteUsage();
        }

        return true;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first grant result is checked. A denial, or an empty result, shows a failure
        // banner whose text language is chosen by the font test.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.i("Permission : ", "Access");
            if (requestCode == 101) {
                ((AccountFragment) pagerAdapter.getItem(2)).backupDatabase();
            } else if (requestCode == 102) {
                ((AccountFragment) pagerAdapter.getItem(2)).restoreDatabase();
            } else if (requestCode == 103) {
                Toast.makeText(HomeActivity.this, "Please save again", Toast.LENGTH_LONG).show();
            }
        } else {
            String title = App.isUnicodeSupported() ? getResources().getString(R.string.fail_uni) :
                    getResources().getString(R.string.fail_zaw);
            String message = App.isUnicodeSupported() ? getResources().getString(R.string.please_open_permission_uni) :
                    getResources().getString(R.string.please_open_permission_zaw);
            showMessage(title, new SpannableString(message), R.drawable.ic_error, R.color.RED);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because registration lasts only from onStart to onStop, an event posted while the
        // activity is stopped is not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onUploadUser(Events.PhoneDataEvent server) {
        // Any other status leaves the flag false, so reportDevice sends the upload again on the
        // next create.
        if (server.getStatus().equals("success")) {
            App.setUploadPhoneData(true);
        }
    }
}
