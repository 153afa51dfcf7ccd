/*
 * Contract for a stack-based fragment navigator: showing fragments by class, dismissing by
 * fragment, tag or stack level, running FragmentTransition objects, and looking up fragments, tags
 * and levels. A FragmentHost supplies the activity and FragmentManager to work on, and a
 * LevelListener hears of level changes and stack clears. Transitions reach the executor through
 * TransitionVisitor, which has one method for each FragmentTransition subclass.
 */
package com.sysator.ui.common.fragments;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.melvolor.karta.gps.es.R;

import java.util.List;

public interface FragmentNavigator {

    void executeTransition(FragmentTransition.Transition transition);

    /**
     * Takes the same pair of values that a DismissAndMoreTransition holds.
     */
    void executeTransitions(List<FragmentTransition.Transition> transitions, int dismissToLevel);

    boolean canPop();

    boolean isEmpty2();

    void show(Class<? extends BaseFragment> fragmentClass, Bundle args);

    void show(Class<? extends BaseFragment> fragmentClass, Bundle args, ShowMode showMode);

    /**
     * Returns a Transition instead of acting on it, so the result can be stored, combined or
     * parceled like the other FragmentTransition types.
     */
    FragmentTransition.Transition createTransition(Class<? extends BaseFragment> fragmentClass, Bundle args, ShowMode showMode, TransitionAnimation customAnimation);

    void dismissFragment(BaseFragment baseFragment);

    void dismissByTag(String tag);

    void dismissByTag(String tag, boolean withReactivate);

    void dismissToLevel(int level);

    void dismissToLevel(int level, boolean withReactivate);

    void dismissTop();

    void clearBackStack();

    void clearAll();

    boolean containsFragment(BaseFragment fragment);

    FragmentTransition.Transition createDismissTransition(Class<? extends BaseFragment> fragmentClass);

    FragmentTransition.Transition createTransition(Class<? extends BaseFragment> fragmentClass, ShowMode showMode);

    FragmentTransition.Transition combineTransitions(FragmentTransition.Transition... transitions);

    BaseFragment findFragmentByTag(String tag);

    <T extends BaseFragment> T findFragmentByTag(Class<T> fragmentClass);

    <T extends BaseFragment> T getFragment(Class<T> fragmentClass);

    String getTagOf(BaseFragment fragment);

    /**
     * The boxed Integer return type permits null, unlike the int taken by getTagForLevel.
     */
    Integer getLevelForTag(String fragTag);

    String getTagForLevel(int level);

    void registerHost(FragmentHost fragmentHost);

    void unregisterHost(FragmentHost fragmentHost);

    void commitPending();

    BaseFragment getCurrentFragment();

    BaseFragment getVisibleFragment();

    void removeFragmentsOf(Class<? extends BaseFragment> fragmentClass);

    void addLevelListener(LevelListener levelListener);

    boolean isStateSaved();

    interface FragmentHost {

        Activity getHostActivity();

        FragmentManager getFragmentManager2();

        boolean isActive();

        boolean isResumed();

        void notifyChanged();
    }

    interface LevelListener {

        void onLevelChanged(int level);

        void onStackCleared();
    }

    FragmentTransition.Transition popTransition();

    /**
     * Chosen for each ShowTransition and parceled along with it through writeValue.
     */
    enum ShowMode {
        ON_TOP, REPLACE,
        DISMISS_ALL_BUT_BOTTOM,
        DISMISS_EVERY_FRAGMENT,
    }

    /**
     * The accept method of each FragmentTransition subclass calls exactly one of these, the one
     * matching its type.
     */
    interface TransitionVisitor {

        void visitShow(FragmentTransition.ShowTransition showTransition);

        void visitDismissTop(FragmentTransition.DismissTopTransition dismissTopTransition);

        void visitDismissToLevel(FragmentTransition.DismissToLevelTransition dismissToLevelTransition);

        void visitDismissAndMore(FragmentTransition.DismissAndMoreTransition dismissAndMoreTransition);
    }

    /**
     * Serializable so that a ShowTransition carrying one can be parceled. The fields are
     * package-private and mutable. Enter and exit default to slide resources and
     * both pop animations default to 0, and ShowTransition.toString prints only popExitAnim and
     * exitAnim.
     */
    class TransitionAnimation implements java.io.Serializable {
        int enterAnim = R.anim.slide_in;
        int popEnterAnim = 0;
        int popExitAnim = 0;
        int exitAnim = R.anim.slide_out;

    }

}
