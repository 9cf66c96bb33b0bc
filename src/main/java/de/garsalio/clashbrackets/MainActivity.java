package de.garsalio.clashbrackets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import d.b.c.k_2;
import d.o.w;
import d.r.f_2;
import d.r.m;
import d.r.m$a;
import d.r.x.b_2;
import d.s.j_2;

import de.garsalio.clashbrackets.viewmodels.MainActivityViewModel;

import e.c.a.c.e.m.l.g_2;
import e.c.a.c.h.h.o1;
import e.c.a.c.h.h.q2;
import e.c.a.c.n.i0;
import e.c.a.c.n.i_2;
import e.c.c.e0.t;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Objects;

/**
 * Sets up toolbar navigation, applies the analytics preference and keeps it in sync, and makes the
 * mAuth.d() call on start.
 */
public class MainActivity extends k_2 {

    FirebaseAuth mAuth;

    private FirebaseAnalytics mFirebaseAnalytics;
    private SharedPreferences.OnSharedPreferenceChangeListener mPreferenceChangeListener;
    public static final String NOTIFICATION_PREF_KEY = "com.example.clashbrackets.KEY_NOTIFICATION_PREFERENCE";
    public static final String FIRST_RUN_KEY = "com.example.clashbrackets.KEY_FIRST_RUN";
    public static final String ANALYTICS_PREF_KEY = "com.example.clashbrackets.KEY_ANALYTICS_PREFERENCE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView, so the inflated layout uses
        // it.
        setTheme(R.style.Theme_ClashBrackets_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        NavHostFragment navHostFragment =
                (NavHostFragment) getSupportFragmentManager().H(R.id.nav_host_fragment);
        if (navHostFragment != null) {
            NavController navController = navHostFragment.c();
            d.r.k_2 parent = navController.d_4;
            // Fails here rather than letting the graph walk below dereference null.
            if (parent == null) {
                throw new IllegalStateException("You must call setGraph() before calling getGraph()");
            }
            HashSet<Integer> topLevelDestinations = new HashSet<>();

            // Walk the navigation graph to find our start destination
            while (parent instanceof m) {
                m graph = (m) parent;
                parent = graph.t(graph.x);
            }
            // Only this innermost start destination goes into the top-level set. Enclosing graph
            // ids are not added.
            topLevelDestinations.add(parent.q);

            d.r.x.c_2 appBarConfiguration =
                    new d.r.x.c_2(topLevelDestinations, null, null, null);
            d.r.x.a destinationListener = new b_2(this, appBarConfiguration);
            // The listener first gets the newest entry of h, if any, and then joins l. With an
            // empty h it hears nothing until a later change.
            if (!navController.h.isEmpty()) {
                f_2 lastEntry = navController.h.peekLast();
                destinationListener.a(navController, lastEntry.p, lastEntry.q);
            }
            navController.l.add(destinationListener);

        }

        mAuth = FirebaseAuth.getInstance();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        w activityViewModel = new w(this);
        MainActivityViewModel model = activityViewModel.a(MainActivityViewModel.class);

        model.getActionBarTitle().observe(this, title -> getSupportActionBar().setTitle(title));
        SharedPreferences preferences = j_2.a(this);
        // Defaults to true when the key was never written. onSharedPreferenceChanged uses the same
        // default, so both paths agree.
        boolean analyticsEnabled = preferences.getBoolean(ANALYTICS_PREF_KEY, true);
        q2 analyticsClient = mFirebaseAnalytics.a_4;
        Boolean enabledValue = analyticsEnabled;
        Objects.requireNonNull(analyticsClient);
        o1 collectionTask = new o1(analyticsClient, enabledValue);
        // The value is handed to the client's executor, so it takes effect asynchronously, and
        // this happens on every onCreate.
        analyticsClient.c.execute(collectionTask);

        // Kept in a field because SharedPreferences holds registered listeners only weakly. A bare
        // lambda could be collected and stop firing.
        mPreferenceChangeListener = this::onSharedPreferenceChanged;

        preferences.registerOnSharedPreferenceChangeListener(mPreferenceChangeListener);


        // Runs only while the flag is unset or true. apply() writes it asynchronously, so a
        // process death before the write lets this block run again.
        if (preferences.getBoolean(FIRST_RUN_KEY, true)) {
            FirebaseMessaging.c().h.r(new t("Everyone"));
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean(FIRST_RUN_KEY, false);
            edit.apply();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs only when mAuth.f is null; otherwise onStart does nothing beyond super.
        if (mAuth.f == null) {
            i_2<?> signInTask = mAuth.d();
            i0 taskImpl = (i0) signInTask;
            Objects.requireNonNull(taskImpl);
            // The completion listener does nothing with the task result.
            e.c.a.c.n.w completeListener = new e.c.a.c.n.w<>(e.c.a.c.n.k_2.a, task -> {
            });
            taskImpl.b.b(completeListener);
            // Remove the listener again once the activity is stopped
            g_2 lifecycleFragment = LifecycleCallback.b(new e.c.a.c.e.m.l.f_2(this));
            i0.a stopCallback = lifecycleFragment.b("TaskOnStopCallback", i0.a.class);
            if (stopCallback == null) {
                stopCallback = new i0.a(lifecycleFragment);
            }
            synchronized (stopCallback.b) {
                // Held weakly so the lifecycle callback does not keep the listener alive. The list
                // is guarded by its own lock.
                stopCallback.b.add(new WeakReference(completeListener));
            }
            taskImpl.x();
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        int compatValue = d.h.b.c_2.b;
        View hostView;
        // requireViewById exists only from API 28. Below that, a null from findViewById is turned
        // into the same kind of failure.
        if (Build.VERSION.SDK_INT >= 28) {
            hostView = requireViewById(R.id.nav_host_fragment);
        } else {
            hostView = findViewById(R.id.nav_host_fragment);
            if (hostView == null) {
                throw new IllegalArgumentException("ID does not reference a View inside this Activity");
            }
        }
        NavController navController = d.o.z.a.b(hostView);
        if (navController == null) {
            throw new IllegalStateException("Activity " + this + " does not have a NavController set on 2131296617");
        }
        boolean navigated;
        if (navController.d() == 1) {
            // Only one destination left: navigate up through a deep link to the parent
            d.r.k_2 current = navController.c();
            int currentId = current.q;
            m parent = current.p;
            // Climbs ancestors until one whose start id differs from the child just left. If every
            // ancestor starts with that child, navigated stays false and super handles Up.
            while (true) {
                if (parent == null) {
                    navigated = false;
                    break;
                }
                if (parent.x != currentId) {
                    Bundle args = new Bundle();
                    Activity hostActivity = navController.b;
                    // Deep-link state is copied only when the host activity's intent carries data,
                    // and arguments matched from that intent are merged in.
                    if (hostActivity != null && hostActivity.getIntent() != null && navController.b.getIntent().getData() != null) {
                        args.putParcelable("android-support-nav:controller:deepLinkIntent", navController.b.getIntent());
                        d.r.k_2.a match = navController.d_4.n(new d.r.j_2(navController.b.getIntent()));
                        if (match != null) {
                            args.putAll(match.o.e(match.p));
                        }
                    }
                    Context context = navController.a_4;
                    Intent intent;
                    if (context instanceof Activity) {
                        intent = new Intent(context, context.getClass());
                    } else {
                        intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                        if (intent == null) {
                            intent = new Intent();
                        }
                    }
                    intent.addFlags(268468224);
                    m graph = navController.d_4;
                    if (graph == null) {
                        throw new IllegalStateException("You must call setGraph() before calling getGraph()");
                    }
                    int destinationId = parent.q;
                    // Breadth-first search from the root graph. The first node with the parent's
                    // id wins, and a missing id throws.
                    ArrayDeque queue = new ArrayDeque<>();
                    queue.add(graph);
                    d.r.k_2 destination = null;
                    while (!queue.isEmpty() && destination == null) {
                        d.r.k_2 node = (d.r.k_2) queue.poll();
                        if (node.q == destinationId) {
                            destination = node;
                            continue;
                        }
                        if (node instanceof m) {
                            m childGraph = (m) node;
                            m$a children = new m$a(childGraph);
                            while (children.hasNext()) {
                                queue.add((d.r.k_2) children.next());
                            }
                        }
                    }
                    if (destination == null) {
                        String destinationName = d.r.k_2.m(context, destinationId);
                        throw new IllegalArgumentException("Navigation destination " + destinationName
                                + " cannot be found in the navigation graph " + graph);
                    }
                    intent.putExtra("android-support-nav:controller:deepLinkIds", destination.j());
                    intent.putExtra("android-support-nav:controller:deepLinkExtras", args);
                    if (intent.getIntArrayExtra("android-support-nav:controller:deepLinkIds") == null) {
                        throw new IllegalStateException("You must call setDestination() before constructing the deep link");
                    }
                    d.h.b.t taskStack = new d.h.b.t(context);
                    taskStack.e(new Intent(intent));
                    // Every intent on the stack gets the same deep-link intent attached.
                    for (int index = 0; index < taskStack.o.size(); index++) {
                        taskStack.o.get(index).putExtra("android-support-nav:controller:deepLinkIntent", intent);
                    }
                    taskStack.k();
                    Activity finishingActivity = navController.b;
                    if (finishingActivity != null) {
                        // The host activity is finished after k(), so it does not remain behind
                        // the stack started there.
                        finishingActivity.finish();
                    }
                    navigated = true;
                    break;
                }
                currentId = parent.q;
                parent = parent.p;
            }
        } else {
            navigated = navController.h();
        }
        // Falls back to super only when no navigation happened.
        return navigated
                || super.onSupportNavigateUp();
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Only the analytics key is acted on; other keys are ignored.
        if (s.equals(ANALYTICS_PREF_KEY)) {
            boolean analyticsEnabled = sharedPreferences.getBoolean(s, true);
            q2 analyticsClient = mFirebaseAnalytics.a_4;
            Boolean enabledValue = analyticsEnabled;
            Objects.requireNonNull(analyticsClient);
            o1 collectionTask = new o1(analyticsClient, enabledValue);
            analyticsClient.c.execute(collectionTask);
        }
    }

}
