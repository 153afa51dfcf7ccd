/*
 * Serializes fragment navigation into one queue of transition objects and applies them, one at a
 * time, to the child fragment manager of whichever host is registered. Callers build show, dismiss
 * and grouped transitions. executeTransition runs a transition at once through the visit methods
 * only when the manager is ready; otherwise it appends the transition to transitionQueue. Each
 * visit sets transitioning, targetLevel and sometimes pendingLevel before changing the back stack.
 * onBackStackChanged clears transitioning once the entry count reaches targetLevel, then runs the
 * next queued transition. Fragments are tagged by depth, with T1 at the bottom, so a tag maps
 * straight to a stack level and back.
 */
package com.sysator.ui.common.fragments;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melvolor.karta.gps.es.R;
import com.sysator.app.Application;
import com.sysator.ui.startup.SplashFragment;
import com.sysator.util.logging.Logger;
import com.sysator.util.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import rx.subjects.BehaviorSubject;

public final class FragmentStackManager implements FragmentManager.OnBackStackChangedListener, FragmentNavigator, FragmentNavigator.TransitionVisitor {

    private static final Logger LOG;

    static {
        final LoggerFactory.Builder builder = LoggerFactory.create(FragmentNavigator.class);
        builder.enabled = false;
        LOG = builder.build();
    }

    /**
     * Transitions waiting to run, in arrival order. runNextQueued drains one per completion, and a
     * non-empty queue makes isStateSaved false, so new transitions line up behind it.
     */
    private final Queue<FragmentTransition.Transition> transitionQueue = new LinkedList<>(); //NOSONAR
    private final Set<LevelListener> listeners = new HashSet<>(); //NOSONAR

    /**
     * True from the moment a visit changes the back stack until onBackStackChanged sees the entry
     * count equal targetLevel. While it is set, new transitions are queued.
     */
    private boolean transitioning = false;
    /**
     * Back stack count expected after a pop that comes before an add, or -1 for none. It is reset
     * when reached, and isEmpty2 reports whether such a pop is still outstanding.
     */
    private int pendingLevel = -1;
    /**
     * Whether the fragment being removed is an OverlayFragment. If so, onOverlayDismissed is
     * called on the fragment that ends up on top.
     */
    private boolean pendingOverlay = false;
    /**
     * Entry count at which the running transition is complete. It is also the level passed to
     * listeners and the level used in the new fragment's tag.
     */
    private int targetLevel = 0;
    private FragmentHost container;
    /**
     * Publishes the latest isStateSaved result. It starts FALSE and updateIdleState refreshes it
     * after every host change, level change or completion.
     */
    private final BehaviorSubject<Boolean> idleState = BehaviorSubject.create(Boolean.FALSE);

    @Override
    public void addLevelListener(final LevelListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    private void notifyLevelChanged(final int level) {
        // Callers set transitioning before calling this, so the idle value published here is
        // already false when listeners run.
        updateIdleState();
        for (final LevelListener listener : listeners) {
            listener.onLevelChanged(level);
        }
    }

    @Override
    public void registerHost(final FragmentHost host) {
        // The newest host replaces any earlier one. The manager listens to the host manager's back
        // stack changes.
        container = host;

        final FragmentManager fm = host.getFragmentManager2();
        fm.addOnBackStackChangedListener(this);
        updateIdleState();
    }

    @Override
    public void unregisterHost(final FragmentHost host) {
        final FragmentManager fm = host.getFragmentManager2();
        fm.removeOnBackStackChangedListener(this);
        // The reference is cleared only if this host is still current, so a replacement host that
        // has already registered stays in place when the old one is torn down.
        if (host == container) {
            container = null;
        }
        updateIdleState();
    }

    @Override
    public void dismissTop() {
        LOG.debug("onContainerResumed");
        // Called when the host resumes. Transitions queued while the host was paused or busy start
        // draining here, and the rest follow from onBackStackChanged as each one completes.
        if (!transitioning && container != null && container.isResumed() && !transitionQueue.isEmpty()) {
            runNextQueued();
        }
        updateIdleState();
    }

    private FragmentManager getStackManager() {
        return container.getFragmentManager2();
    }

    @Override
    public boolean canPop() {
        // Returns true without looking at any fragment when the manager is not ready to run a
        // transition or the stack is empty.
        if (!isStateSaved() || getStackManager().getBackStackEntryCount() == 0) {
            return true;
        }

        final BaseFragment top = getCurrentFragment();
        if (top == null) {
            return false;
        }

        // With one entry left, the result is true only when the bottom fragment is not
        // dismissible. Deeper stacks always return true, after asking a dismissible top fragment
        // to dismiss itself through requestDismiss.
        if (getStackManager().getBackStackEntryCount() == 1) {
            return !top.isDismissible();
        } else {
            if (top.isDismissible()) {
                top.requestDismiss();
            }
            return true;
        }
    }

    @Override
    public void executeTransition(final FragmentTransition.Transition transition) {
        if (transition == null) {
            return;
        }

        // Runs at once only when isStateSaved holds, which includes an empty queue, so a new
        // transition never overtakes ones already waiting.
        if (isStateSaved()) {
            LOG.debug("running %s", transition);
            transition.accept(this);
        } else {
            enqueue(transition);
        }
    }

    @Override
    public void dismissByTag(final String tag) {
        dismissByTag(tag, true);
    }

    @Override
    public void dismissByTag(final String tag, final boolean checkpoint) {
        executeTransition(new FragmentTransition.DismissTopTransition(tag, checkpoint));
    }

    @Override
    public void visitDismissTop(final FragmentTransition.DismissTopTransition transition) {
        final BaseFragment top = getCurrentFragment();
        // Acts only when the top fragment's tag matches. Otherwise the transition is dropped and
        // the queue keeps draining, because no stack change will trigger runNextQueued for it.
        if (top == null || !TextUtils.equals(top.getTag(), transition.tag)) {
            runNextQueued();
        } else if (!transition.checkpoint || top.allowsTransition(transition)) {
            final int stackCount = getStackManager().getBackStackEntryCount();
            // The bottom entry is never dismissed here. With stackCount 3 the target becomes 2,
            // and the transition ends when onBackStackChanged sees two entries.
            if (stackCount > 1) {
                transitioning = true;
                targetLevel = stackCount - 1;
                notifyLevelChanged(targetLevel);
                // Recorded before the stack changes, so that onBackStackChanged can call
                // onOverlayDismissed on the fragment revealed underneath.
                pendingOverlay = BaseFragment.OverlayFragment.class.isAssignableFrom(top.getClass());
                getStackManager().popBackStack();
                top.onDismissed();
            } else {
                runNextQueued();
            }
        } else {
            LOG.debug("dismissFragment not allowed");
            runNextQueued();
        }
    }

    @Override
    public void clearAll() {
        // Pops to the bottom fragment without asking any fragment, since checkpoint is false.
        dismissToLevel(1, false);
    }

    @Override
    public void dismissFragment(final BaseFragment top) {
        dismissToLevel(getLevelForTag(getTagOf(top)), true);
    }

    @Override
    public void dismissToLevel(final int level) {
        dismissToLevel(level, true);
    }

    @Override
    public void dismissToLevel(final int level, final boolean checkpoint) {
        executeTransition(new FragmentTransition.DismissToLevelTransition(level, checkpoint));
    }

    @Override
    public void visitDismissToLevel(final FragmentTransition.DismissToLevelTransition transition) {
        final int count = getStackManager().getBackStackEntryCount();
        // There is nothing to do for a stack of at most one entry, a level of zero or less, or a
        // level at or above the current count. For example, count 3 with level 3 just moves on to
        // the next queued transition.
        if (count <= 1 || transition.level <= 0 || count <= transition.level) {
            runNextQueued();
        } else {
            final BaseFragment top = getCurrentFragment();

            if (transition.checkpoint) {
                // Every fragment above the target level is asked, from the top down, and a single
                // refusal cancels the whole dismissal. With count 4 and level 2, T4 and T3 are
                // asked.
                for (int i = count; i > transition.level; i--) {
                    if (!findFragmentByTag(getTagForLevel(i)).allowsTransition(transition)) {
                        runNextQueued();
                        return;
                    }
                }
            }

            // Only the current top decides the overlay callback, whatever lies between it and the
            // target level.
            pendingOverlay = BaseFragment.OverlayFragment.class.isAssignableFrom(top.getClass());

            transitioning = true;
            targetLevel = transition.level;
            notifyLevelChanged(targetLevel);
            // fm.a receives the tag of the level that stays. The transition finishes when
            // onBackStackChanged counts targetLevel entries.
            getStackManager().popBackStack(getTagForLevel(transition.level), 0);
            top.onDismissed();
            // The top was already notified above, so this loop starts one level below it. With
            // count 4 and level 2, only T3 is handled here.
            for (int i = count - 1; i > transition.level; i--) {
                findFragmentByTag(getTagForLevel(i)).onDismissed();
            }
        }
    }

    @Override
    public <T extends BaseFragment> T findFragmentByTag(final Class<T> fragment) {
        final FragmentManager fm = getStackManager();
        // Searches upward from T1 and returns the lowest matching fragment. getFragment below
        // searches downward from the top and returns the one nearest the top.
        for (int i = 1; i <= fm.getBackStackEntryCount(); i++) {
            final String tag = getTagForLevel(i);
            final BaseFragment f = castFragment((BaseFragment) fm.findFragmentByTag(tag), fragment);
            if (f != null) {
                return (T) f;
            }
        }
        return null;
    }

    @Override
    public <T extends BaseFragment> T getFragment(final Class<T> fragment) {
        final FragmentManager fm = getStackManager();
        for (int i = fm.getBackStackEntryCount(); i > 0; i--) {
            final String tag = getTagForLevel(i);
            final BaseFragment f = castFragment((BaseFragment) fm.findFragmentByTag(tag), fragment);
            if (f != null) {
                return (T) f;
            }
        }
        return null;
    }

    private static <T extends BaseFragment> T castFragment(final BaseFragment f, final Class<T> fragment) {
        // isAssignableFrom lets subclasses of the requested class match as well.
        if (fragment.isAssignableFrom(f.getClass())) {
            return fragment.cast(f);
        }
        return null;
    }

    @Override
    public void removeFragmentsOf(final Class<? extends BaseFragment> fragment) {
        // Shows a new instance of the class on top with no arguments, exactly as show(fragment,
        // null) does.
        show(fragment, (Bundle) null);
    }

    @Override
    public void show(final Class<? extends BaseFragment> fragment, final Bundle args) {
        showWithMode(fragment, args, ShowMode.ON_TOP);
    }

    @Override
    public void show(final Class<? extends BaseFragment> fragment, final Bundle args, final ShowMode mode) {
        showWithMode(fragment, args, mode);
    }

    private void showWithMode(final Class<? extends BaseFragment> fragment, final Bundle args, final ShowMode mode) {
        executeTransition(new FragmentTransition.ShowTransition(fragment, args, mode));
    }

    @Override
    public void visitShow(final FragmentTransition.ShowTransition transition) {
        BaseFragment instance = null;
        try {
            // Creates the instance through the no-argument constructor. Any failure is rethrown
            // unchecked, and the transition is not put back in the queue.
            instance = transition.fragmentClass.newInstance();
        } catch (final Throwable e) {
            throw new RuntimeException(e);
        }

        if (transition.args != null) {
            instance.setArguments(transition.args);
        }
        final FragmentManager fm = getStackManager();
        final int stackCount = getStackManager().getBackStackEntryCount();
        // Each mode first clears part of the stack where needed, then sets targetLevel to the
        // count at which the new fragment's add completes.
        if (transition.showMode == ShowMode.DISMISS_ALL_BUT_BOTTOM) {
            // With stackCount 3, levels 3 and 2 are checked and dismissed, pendingLevel 1 marks
            // the intermediate pop, and the new fragment is added as T2. An empty stack gives T1
            // instead.
            if (stackCount > 1) {
                if (transition.checkpoint) {
                    for (int i = stackCount; i > 1; i--) {
                        if (!findFragmentByTag(getTagForLevel(i)).allowsTransition(transition)) {
                            runNextQueued();
                            return;
                        }
                    }
                }

                transitioning = true;
                pendingLevel = 1;
                fm.popBackStack(getTagForLevel(1), 0);
                getCurrentFragment().onDismissed();
                for (int i = stackCount - 1; i > 1; i--) {
                    findFragmentByTag(getTagForLevel(i)).onDismissed();
                }
            }
            targetLevel = 2;
            if (stackCount == 0) {
                targetLevel = 1;
            }
        } else if (transition.showMode == ShowMode.DISMISS_EVERY_FRAGMENT) {
            if (stackCount > 0) {
                if (transition.checkpoint) {
                    for (int i = stackCount - 1; i > 0; i--) {
                        if (!findFragmentByTag(getTagForLevel(i)).allowsTransition(transition)) {
                            runNextQueued();
                            return;
                        }
                    }
                }

                // Dismissal callbacks run before the stack changes. pendingLevel 0 and targetLevel
                // 1 make the new fragment the only entry, tagged T1.
                final BaseFragment top = getCurrentFragment();
                if (top != null) {
                    top.onDismissed();
                }
                for (int i = stackCount - 1; i > 0; i--) {
                    findFragmentByTag(getTagForLevel(i)).onDismissed();
                }
                transitioning = true;
                pendingLevel = 0;
                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            targetLevel = 1;
        } else if (transition.showMode == ShowMode.ON_TOP) {
            // Nothing is removed: with three entries, the new fragment is tagged T4.
            targetLevel = stackCount + 1;
        } else if (transition.showMode == ShowMode.REPLACE) {
            final BaseFragment top = getCurrentFragment();
            // Swaps out only the top fragment, and a missing top skips the veto check. With
            // stackCount 3, the pop brings the count to 2, which clears pendingLevel, and the add
            // brings it back to 3 as T3.
            if (!transition.checkpoint || top == null || top.allowsTransition(transition)) {
                if (top != null) {
                    top.onDismissed();
                }
                pendingLevel = stackCount - 1;
                targetLevel = stackCount;
                fm.popBackStack();
            } else {
                runNextQueued();
                return;
            }
        }

        // All modes share one transaction from here. transitioning is set again because ON_TOP and
        // REPLACE do not set it above.
        final FragmentTransaction ft = fm.beginTransaction();

        transitioning = true;
        notifyLevelChanged(targetLevel);
        final String tag = getTagForLevel(targetLevel);

        if (transition.customAnimation != null) {
            ft.setCustomAnimations(
                    transition.customAnimation.enterAnim,
                    transition.customAnimation.popEnterAnim,
                    transition.customAnimation.popExitAnim,
                    transition.customAnimation.exitAnim);
        }

        final boolean overlay = BaseFragment.OverlayFragment.class.isAssignableFrom(transition.fragmentClass);

        if (instance instanceof SplashFragment) {
            // Replaces any custom animations set just above, leaving zeros except in the last
            // argument.
            ft.setCustomAnimations(0, 0, 0, R.anim.splash_out);
        }

        // Overlays are added on top of the current fragment, everything else replaces it
        if (overlay) {
            ft.add(R.id.fragments_layer, instance, tag);
        } else {
            ft.replace(R.id.fragments_layer, instance, tag);
        }
        // The back stack entry is named with the same T<level> tag, which is the name the
        // dismissals later pass to fm.a.
        ft.addToBackStack(tag);

        ft.commit();
    }

    @Override
    public BaseFragment getCurrentFragment() {
        final FragmentManager fm = getStackManager();
        // The top fragment is the one tagged with the current entry count, for example T3 when
        // there are three entries.
        return (BaseFragment) fm.findFragmentByTag(getTagForLevel(fm.getBackStackEntryCount()));
    }

    @Override
    public BaseFragment getVisibleFragment() {
        // Returns the bottom fragment at level 1, not the top one.
        return (BaseFragment) getStackManager().findFragmentByTag(getTagForLevel(1));
    }

    @Override
    public String getTagForLevel(final int level) {
        return "T" + level;
    }

    // Tags look like "T<level>", nested fragments append "/<child tag>"
    @Override
    public Integer getLevelForTag(final String tag) {
        // Returns null for a null tag, a tag not starting with T, or a non-numeric level. For
        // example, "T12/T3" gives 12, while "T" and "Tx" give null.
        if (tag == null) {
            return null;
        }
        if (!"T".equals(tag.substring(0, 1))) {
            return null;
        }
        try {
            if (tag.contains("/")) {
                return Integer.valueOf(tag.substring(1, tag.indexOf("/")));
            } else {
                return Integer.valueOf(tag.substring(1));
            }
        } catch (final NumberFormatException e) {
            return null;
        }
    }

    @Override
    public BaseFragment findFragmentByTag(final String tag) {
        if (tag == null) {
            return null;
        }
        // Resolves a path such as T2/child by finding T2 in the host's manager, then each further
        // segment in the previous fragment's child manager.
        final String[] tags = tag.split("/");
        Fragment f = null;
        for (final String t : tags) {
            if (f == null) {
                f = getStackManager().findFragmentByTag(t);
            } else {
                f = f.getChildFragmentManager().findFragmentByTag(t);
            }
        }
        return (BaseFragment) f;
    }

    @Override
    public String getTagOf(final BaseFragment f) {
        // Builds the path that findFragmentByTag understands. A nested fragment tagged child under
        // top-level T2 yields T2/child, and a parent that is not a BaseFragment gives null.
        if (f.isTopLevel()) {
            return f.getTag();
        } else if (f.getParentFragment() instanceof BaseFragment) {
            return getTagOf((BaseFragment) f.getParentFragment()) + "/" + f.getTag();
        } else {
            return null;
        }
    }

    @Override
    public void onBackStackChanged() {
        LOG.info("onBackStackChanged");
        // Back stack changes are ignored while no transition is running.
        if (transitioning) {
            final FragmentManager fm = getStackManager();
            int count = 0;
            // count stays 0 when the manager holds no fragment, whatever getBackStackEntryCount reports.
            if (!fm.getFragments().isEmpty()) {
                count = getStackManager().getBackStackEntryCount();
            }

            // Marks the intermediate pop of a show as done. For example, REPLACE on three entries
            // drops to 2 here before the add brings the count back to 3.
            if (pendingLevel == count) {
                pendingLevel = -1;
            }

            // Completion happens only when the count reaches targetLevel. Only then are the flags
            // cleared, the orientation synced and the listeners told.
            if (count == targetLevel) {
                transitioning = false;
                pendingLevel = -1;
                Application.getInstance();

                final BaseFragment fragment = getCurrentFragment();
                if (fragment != null) {
                    // Applies the new top fragment's screen orientation to the host activity,
                    // setting it only when it differs from the current request.
                    final int orientation = fragment.getScreenOrientation();
                    if (orientation != container.getHostActivity().getRequestedOrientation()) {
                        container.getHostActivity().setRequestedOrientation(orientation);
                    }
                }

                // The overlay flag is consumed here, so it cannot carry over into the next
                // transition.
                final boolean overlay = pendingOverlay;
                pendingOverlay = false;

                for (final LevelListener listener : listeners) {
                    listener.onStackCleared();
                }

                updateIdleState();
                // While the host is not resumed, queued transitions stay queued until dismissTop
                // runs on the next resume.
                if (container.isResumed()) {
                    if (overlay) {
                        getCurrentFragment().onOverlayDismissed();
                    }
                    if (!transitionQueue.isEmpty()) {
                        runNextQueued();
                    }
                }
            }
        }
    }

    private void runNextQueued() {
        // Takes one transition. The visitor either changes the stack, leaving the rest for
        // onBackStackChanged, or declines and calls this method again, so a run of declined
        // transitions drains in one call chain.
        final FragmentTransition.Transition next = transitionQueue.poll();
        if (next != null) {
            LOG.verbose("running from queue %s", next);
            next.accept(this);
        }
    }

    private void enqueue(final FragmentTransition.Transition transition) {
        if (transition == null) {
            return;
        }

        transitionQueue.add(transition);
        LOG.verbose("enqueue %s", transition);
    }

    @Override
    public boolean isStateSaved() {
        // Ready means no transition is running, a registered host is resumed and not active, and
        // nothing is queued. isActive turns true once the host has started replacing itself, so
        // transitions wait for the new host.
        return !transitioning && container != null && container.isResumed() && !container.isActive() && transitionQueue.isEmpty();
    }

    private void updateIdleState() {
        idleState.onNext(isStateSaved());
    }

    @Override
    public void visitDismissAndMore(final FragmentTransition.DismissAndMoreTransition transition) {
        final int count = getStackManager().getBackStackEntryCount();
        // The veto check covers the levels above dismissToLevel, from the top down, and a refusal
        // drops the whole group. No check is made without a checkpoint or when the stack is not
        // above that level.
        if (count > 0 && transition.dismissToLevel >= 0 && count > transition.dismissToLevel && transition.checkpoint) {
            for (int i = count; i > transition.dismissToLevel; i--) {
                if (!findFragmentByTag(getTagForLevel(i)).allowsTransition(transition)) {
                    runNextQueued();
                    return;
                }
            }
        }

        // Children inherit the group's checkpoint and are appended behind anything already queued.
        // Then the first queued transition runs.
        for (final FragmentTransition.Transition next : transition.transitions) {
            next.setCheckpoint(transition.checkpoint);
            enqueue(next);
        }
        runNextQueued();
    }

    @Override
    public boolean isEmpty2() {
        // True while a show's preparatory pop has not yet reached pendingLevel.
        return pendingLevel >= 0;
    }

    @Override
    public boolean containsFragment(final BaseFragment fragment) {
        final Integer level = getLevelForTag(getTagOf(fragment));
        // Compares the fragment's level with targetLevel, the level the stack is at or heading to.
        // For a nested fragment, the level of its top-level ancestor is used.
        return level != null && level == targetLevel;
    }

    @Override
    public FragmentTransition.Transition popTransition() {
        // Pops to the bottom fragment, provided every fragment above it allows the transition.
        return new FragmentTransition.DismissToLevelTransition(1, true);
    }

    @Override
    public FragmentTransition.Transition createDismissTransition(final Class<? extends BaseFragment> clazz) {
        // Builds a transition that shows the class on top with no arguments.
        return createTransition(clazz, ShowMode.ON_TOP);
    }

    @Override
    public FragmentTransition.Transition createTransition(final Class<? extends BaseFragment> clazz, final ShowMode showMode) {
        return new FragmentTransition.ShowTransition(clazz, null, showMode);
    }

    @Override
    public FragmentTransition.Transition createTransition(final Class<? extends BaseFragment> clazz, final Bundle args, final ShowMode showMode,
                                                          final TransitionAnimation transitionAnimation) {
        return new FragmentTransition.ShowTransition(clazz, args, showMode, transitionAnimation);
    }

    @Override
    public FragmentTransition.Transition combineTransitions(final FragmentTransition.Transition... transitions) {
        // Groups the transitions with a veto check down to level 1. When checkpointed, any
        // fragment above the bottom can cancel the whole group.
        return new FragmentTransition.DismissAndMoreTransition(Arrays.asList(transitions), 1);
    }

    @Override
    public void clearBackStack() {
        // Same target as clearAll, but with a checkpoint, so fragments above level 1 may refuse.
        dismissToLevel(1, true);
    }

    @Override
    public void commitPending() {
        LOG.verbose("execOnConfigurationChanged");
        // After the host swaps itself for a copy, its isActive turns true. The refreshed idle
        // state is then false, and transitions queue until the copy registers.
        container.notifyChanged();
        updateIdleState();
    }

    @Override
    public void executeTransitions(final List<FragmentTransition.Transition> transitions, final int depth) {
        // depth is the level down to which the fragments are checked before any of the grouped
        // transitions runs.
        executeTransition(new FragmentTransition.DismissAndMoreTransition(transitions, depth));
    }
}
