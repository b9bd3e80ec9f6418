/*
 * Hosts a child frame that shows one of two screens at a time, swapping them with fade
 * transactions through the child fragment manager. onCreateView stores that manager and starts on
 * the main screen, so both show methods need it to have run first. Neither transaction is added to
 * the back stack, so each replace discards the screen it covers, and the fixed tags let callers
 * tell which screen is current.
 */
package com.obtelio.athonesayin.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtelio.athonesayin.R;
import com.obtelio.athonesayin.activity.HomeActivity;

public class HomeFragment extends Fragment {

    FragmentManager fragmentManager;
    FragmentTransaction transaction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Must be set before showMainFragment below, which begins its transaction on this manager.
        fragmentManager = getChildFragmentManager();
        showMainFragment();
        return view;
    }

    public Fragment getCurrentFragment() {
        // commit() only schedules the swap, so right after a show call this can still return the
        // previous screen.
        return getChildFragmentManager().findFragmentById(R.id.frame_layout);
    }

    public void showAddUsage(int position) {

        transaction = fragmentManager.beginTransaction();
        Fragment f = new HomeAddUsageFragment();
        Bundle b = new Bundle();
        // The caller's position reaches the add screen as its USAGE_ID argument.
        b.putInt("USAGE_ID", position);
        f.setArguments(b);
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        transaction
                .replace(R.id.frame_layout, f, "AddUsageFragment")
                .commit();
    }

    public void showMainFragment() {
        // Resets the static flag on HomeActivity each time the main screen is shown.
        HomeActivity.addUsageMode = false;
        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        transaction
                .replace(R.id.frame_layout, new HomeMainFragment(), "MainFragment")
                .commit();
    }

    public String getCurrentFragmentName() {

        // getTag() is called on the result, so a fragment must already be in frame_layout.
        Fragment f = getChildFragmentManager().findFragmentById(R.id.frame_layout);

        return f.getTag();
    }
}
