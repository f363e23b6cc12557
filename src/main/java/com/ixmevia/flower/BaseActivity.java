/*
 * Gives activities one helper that adds a fragment to a container view in a single committed
 * transaction.
 */
package com.ixmevia.flower;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    protected void addFragment(Fragment fragment, int containerId, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment);
        // Only with the flag can Back remove the fragment again; the null name leaves that back
        // stack entry unnamed.
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
