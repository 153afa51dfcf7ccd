/*
 * Stand-in for Nucleus 5 (not served by any registry): a presenter that outlives its view. The
 * lifecycle entry points (create, takeView, dropView, save, destroy) call the overridable hooks.
 */
package nucleus5.presenter;

import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArrayList;

public class Presenter<View> {
    private View view;
    private final CopyOnWriteArrayList<OnDestroyListener> onDestroyListeners = new CopyOnWriteArrayList<>();

    public interface OnDestroyListener {
        void onDestroy();
    }

    protected void onCreate(Bundle savedState) {
    }

    protected void onDestroy() {
    }

    protected void onSave(Bundle state) {
    }

    protected void onTakeView(View view) {
    }

    protected void onDropView() {
    }

    public View getView() {
        return view;
    }

    public void addOnDestroyListener(OnDestroyListener listener) {
        onDestroyListeners.add(listener);
    }

    public void create(Bundle bundle) {
        onCreate(bundle);
    }

    public void destroy() {
        for (OnDestroyListener listener : onDestroyListeners) {
            listener.onDestroy();
        }
        onDestroy();
    }

    public void save(Bundle state) {
        onSave(state);
    }

    public void takeView(View view) {
        this.view = view;
        onTakeView(view);
    }

    public void dropView() {
        onDropView();
        this.view = null;
    }
}
