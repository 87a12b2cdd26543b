/*
 * Hosts three bottom-navigation tabs in one container. The home and setting fragments are added
 * once and then hidden or shown, while a timeline fragment is built each time its tab is selected
 * and removed when another tab is chosen. Fragments call back through setShowEmptyView,
 * showCommonLottie and jumpHomePath. jumpHomePath swaps in a fresh HomeFragment that carries a
 * path argument and then reselects the home item.
 */
package com.zenvoria.diyibo;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenvoria.diyibo.ui.dashboard.TimeLineFragment;
import com.zenvoria.diyibo.ui.home.HomeFragment;
import com.zenvoria.diyibo.ui.notifications.SettingFragment;
import com.zenvoria.diyibo.utils.Const;

public class MainActivity extends AppCompatActivity {
    /**
     * home is replaced by jumpHomePath; timeLine is null whenever the timeline tab is not showing.
     */
    private Fragment home, setting, timeLine;
    private View emptyView;
    private LottieAnimationView lottieView;
    private BottomNavigationView navView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();
        emptyView = findViewById(R.id.tvEmpty);
        lottieView = findViewById(R.id.lottieView);
        home = new HomeFragment();
        setting = new SettingFragment();
        // commitNow attaches both fragments at once, so showTab can hide them from the first click
        // on.
        getSupportFragmentManager().beginTransaction().add(R.id.container, home)
                .add(R.id.container, setting).hide(setting).commitNow();
        navView = findViewById(R.id.nav_view);
        navView.setOnItemSelectedListener(item -> {
            showTab(item.getItemId());
            return true;
        });
    }

    private void showTab(int id) {
        // Each switch first hides both kept fragments and drops any timeline, then shows or adds
        // only the target.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction().hide(home).hide(setting);
        if (timeLine != null) {
            ft.remove(timeLine);
            timeLine = null;
        }
        if (id == R.id.navigation_home) {
            ft.show(home);
        } else if (id == R.id.navigation_setting) {
            ft.show(setting);
            setShowEmptyView(false);
        } else {
            // Any id other than home or setting builds a new TimeLineFragment, so its state does
            // not outlive leaving the tab.
            ft.add(R.id.container, timeLine = new TimeLineFragment());
        }
        // The commit runs at once, so the home view is current before its RecyclerView is read
        // below.
        ft.commitNow();
        if (id == R.id.navigation_home) {
            RecyclerView rv = home.getView().findViewById(R.id.recycleView);
            // The home RecyclerView must already have an adapter; zero items turns the empty view
            // on, and any items turn it off.
            setShowEmptyView(rv.getAdapter().getItemCount() == 0);
            // Hiding the tab took the focus its Back handling needs.
            home.getView().requestFocus();
        }
    }

    public void setShowEmptyView(boolean show) {
        emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * jsonName names a Lottie animation, which loops until a later call with show false cancels it
     * and hides the view.
     */
    public void showCommonLottie(boolean show, String jsonName) {
        if (show) {
            lottieView.setVisibility(View.VISIBLE);
            lottieView.setAnimation(jsonName);
            lottieView.setRepeatCount(ValueAnimator.INFINITE);
            lottieView.playAnimation();
        } else {
            lottieView.cancelAnimation();
            lottieView.setVisibility(View.GONE);
        }
    }

    public void jumpHomePath(String path) {
        Bundle args = new Bundle();
        args.putString(Const.KEY_TIME_LINE_TO_HOME, path);
        Fragment newHome = new HomeFragment();
        newHome.setArguments(args);
        // The old home is removed rather than hidden, so only the new fragment with the path
        // argument stays in the container; selecting the home item then runs the listener into
        // showTab.
        getSupportFragmentManager().beginTransaction().remove(home).add(R.id.container, newHome).commitNow();
        home = newHome;
        navView.setSelectedItemId(R.id.navigation_home);
    }
}
