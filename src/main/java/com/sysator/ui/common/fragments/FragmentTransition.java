/*
 * Describes fragment-stack operations as Parcelable value objects, so they can be stored in a
 * Bundle and replayed later; StopNavigationWarningDialog, for example, stores one in its arguments
 * and runs it on confirm. Each subclass hands itself to a FragmentNavigator.TransitionVisitor
 * through accept, which calls exactly one visit method matching its own type, so the executor
 * needs no type checks. Parceling is layered: Transition writes the checkpoint byte first, each
 * subclass appends its own fields after calling super, and each Parcel constructor reads them back
 * in that same order. DismissAndMoreTransition nests other transitions, parceled as a list.
 */
package com.sysator.ui.common.fragments;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class FragmentTransition {

    /**
     * Base of every transition and holder of the checkpoint flag. ShowTransition and
     * DismissAndMoreTransition always start with it true, while the two dismiss transitions take
     * it from the caller.
     */
    public abstract static class Transition implements Parcelable {
        protected boolean checkpoint;

        public Transition(boolean checkpoint) {
            this.checkpoint = checkpoint;
        }

        /**
         * Checkpoint is the one field of the base that can change after construction.
         * StopNavigationWarningDialog clears it on a transition restored from its arguments before
         * executing it.
         */
        public final void setCheckpoint(boolean checkpoint) {
            this.checkpoint = checkpoint;
        }

        /**
         * Reads the single byte that writeToParcel wrote, and any nonzero value means true. Every
         * subclass Parcel constructor calls this first, so the read position lines up with the
         * fields it reads next.
         */
        public Transition(Parcel in) {
            checkpoint = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The boolean is stored as one byte, 1 or 0, and is always the first thing in a
            // transition's parcel.
            dest.writeByte((byte) (checkpoint ? 1 : 0));
        }

        /**
         * Double dispatch: each concrete subclass implements this by calling the single visitor
         * method for its own type.
         */
        public abstract void accept(FragmentNavigator.TransitionVisitor visitor);
    }

    /**
     * Asks for a new instance of fragmentClass to be shown with args in the given showMode.
     * customAnimation is the only field that can be set after construction, and it defaults to
     * null.
     */
    public static class ShowTransition extends Transition {
        public final Class<? extends BaseFragment> fragmentClass;
        public final Bundle args;
        public final FragmentNavigator.ShowMode showMode;
        public FragmentNavigator.TransitionAnimation customAnimation = null;

        /**
         * Reads the fields in exactly the order writeToParcel writes them: checkpoint (through
         * super), class, bundle, show mode, then animation. Changing the order on either side
         * would shift every later read.
         */
        protected ShowTransition(Parcel in) {
            super(in);
            fragmentClass = (Class<? extends BaseFragment>) in.readValue(Class.class.getClassLoader());
            args = in.readBundle();
            showMode = (FragmentNavigator.ShowMode) in.readValue(FragmentNavigator.ShowMode.class.getClassLoader());
            customAnimation = (FragmentNavigator.TransitionAnimation) in.readValue(FragmentNavigator.TransitionAnimation.class.getClassLoader());
        }

        public static final Creator<ShowTransition> CREATOR = new Creator<ShowTransition>() {
            @Override
            public ShowTransition createFromParcel(Parcel in) {
                return new ShowTransition(in);
            }

            @Override
            public ShowTransition[] newArray(int size) {
                return new ShowTransition[size];
            }
        };

        /**
         * Both public constructors mark a new show transition as a checkpoint. This shorter one
         * leaves customAnimation null.
         */
        public ShowTransition(Class<? extends BaseFragment> fragmentClass, Bundle args, FragmentNavigator.ShowMode showMode) {
            super(true);
            this.fragmentClass = fragmentClass;
            this.args = args;
            this.showMode = showMode;
        }

        public ShowTransition(Class<? extends BaseFragment> fragmentClass, Bundle args, FragmentNavigator.ShowMode showMode, FragmentNavigator.TransitionAnimation customAnimation) {
            super(true);
            this.fragmentClass = fragmentClass;
            this.args = args;
            this.showMode = showMode;
            this.customAnimation = customAnimation;
        }

        @Override
        public final void accept(FragmentNavigator.TransitionVisitor visitor) {
            visitor.visitShow(this);
        }

        @Override
        public String toString() {
            // fragmentClass and showMode are dereferenced here with no null check, so both must be
            // set. A custom animation prints only as its popExitAnim and exitAnim values joined by
            // a semicolon.
            return "ShowTransition: " +
                    "frag:" + fragmentClass.getName() +
                    ", args:" + (args != null ? args : "null") +
                    " showMode:" + showMode.name() +
                    " ck:" + checkpoint +
                    ", customAnimation:" + (customAnimation != null ? customAnimation.popExitAnim + ";" + customAnimation.exitAnim : "null");
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The parent's checkpoint byte goes first, and the order of the lines below must match
            // the Parcel constructor.
            super.writeToParcel(dest, flags);
            dest.writeValue(fragmentClass);
            dest.writeBundle(args);
            dest.writeValue(showMode);
            dest.writeValue(customAnimation);
        }
    }

    /**
     * Carries a fragment tag, with the checkpoint flag chosen by the caller, and is handed to
     * visitDismissTop.
     */
    public static class DismissTopTransition extends Transition {
        public final String tag;

        public DismissTopTransition(String tag, boolean checkpoint) {
            super(checkpoint);
            this.tag = tag;
        }

        @Override
        public final void accept(FragmentNavigator.TransitionVisitor visitor) {
            visitor.visitDismissTop(this);
        }

        @Override
        public String toString() {
            return "DismissTopTransition: " +
                    "tag:" + tag +
                    " ck:" + checkpoint;
        }

        protected DismissTopTransition(Parcel in) {
            super(in);
            // The tag may be null, because Parcel.readString returns null when writeString was
            // given null.
            tag = in.readString();
        }

        public static final Creator<DismissTopTransition> CREATOR = new Creator<DismissTopTransition>() {
            @Override
            public DismissTopTransition createFromParcel(Parcel in) {
                return new DismissTopTransition(in);
            }

            @Override
            public DismissTopTransition[] newArray(int size) {
                return new DismissTopTransition[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(tag);
        }
    }

    /**
     * Carries a target stack level as a plain int, stored as given with no range check.
     */
    public static class DismissToLevelTransition extends Transition {
        public final int level;

        public DismissToLevelTransition(int level, boolean checkpoint) {
            super(checkpoint);
            this.level = level;
        }

        @Override
        public final void accept(FragmentNavigator.TransitionVisitor visitor) {
            visitor.visitDismissToLevel(this);
        }

        @Override
        public String toString() {
            return "DismissToLevelTransition: " +
                    "level:" + level +
                    " ck:" + checkpoint;
        }

        protected DismissToLevelTransition(Parcel in) {
            super(in);
            // The level follows the checkpoint byte as a four-byte int.
            level = in.readInt();
        }

        public static final Creator<DismissToLevelTransition> CREATOR = new Creator<DismissToLevelTransition>() {
            @Override
            public DismissToLevelTransition createFromParcel(Parcel in) {
                return new DismissToLevelTransition(in);
            }

            @Override
            public DismissToLevelTransition[] newArray(int size) {
                return new DismissToLevelTransition[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(level);
        }
    }

    /**
     * Pairs a dismiss-to-level with a list of further transitions, run as one step, and is always
     * a checkpoint. The list is held by reference rather than copied, so later changes the caller
     * makes to it show through.
     */
    public static class DismissAndMoreTransition extends Transition {
        public final int dismissToLevel;
        public final List<Transition> transitions;

        public DismissAndMoreTransition(List<Transition> transitions, int dismissToLevel) {
            super(true);
            this.dismissToLevel = dismissToLevel;
            this.transitions = transitions;
        }

        @Override
        public final void accept(FragmentNavigator.TransitionVisitor visitor) {
            visitor.visitDismissAndMore(this);
        }

        @Override
        public String toString() {
            // Prints a header line, then each nested transition indented by two spaces on its own
            // line, using that transition's own toString.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("DismissAndMoreTransition: ");
            stringBuilder.append("dismissToLevel:").append(dismissToLevel);
            stringBuilder.append(" ck:").append(checkpoint).append("\n");
            for (Transition action : transitions) {
                stringBuilder.append("  ").append(action).append("\n");
            }
            return stringBuilder.toString();
        }

        protected DismissAndMoreTransition(Parcel in) {
            super(in);
            dismissToLevel = in.readInt();
            // A presence byte of 0x01 comes before the list, and 0x00 means the list was null, so
            // a null list and an empty list stay distinct after the round trip. Elements are read
            // with the Transition class loader and rebuilt through each subclass's CREATOR.
            if (in.readByte() == 0x01) {
                transitions = new ArrayList<>();
                in.readList(transitions, Transition.class.getClassLoader());
            } else {
                transitions = null;
            }
        }

        public static final Creator<DismissAndMoreTransition> CREATOR = new Creator<DismissAndMoreTransition>() {
            @Override
            public DismissAndMoreTransition createFromParcel(Parcel in) {
                return new DismissAndMoreTransition(in);
            }

            @Override
            public DismissAndMoreTransition[] newArray(int size) {
                return new DismissAndMoreTransition[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(dismissToLevel);
            // Writes the presence byte, then the list. writeList records each element's class, so
            // a list that mixes subclasses can be restored.
            if (transitions == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(transitions);
            }
        }
    }

}
