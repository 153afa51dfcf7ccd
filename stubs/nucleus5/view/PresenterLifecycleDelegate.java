/*
 * Stand-in for Nucleus 5 (not served by any registry): holds a view's presenter factory, its
 * presenter, the saved state it is restored from, and whether the view is attached. getPresenter
 * finds the stored presenter of the saved state or creates one through the factory.
 */
package nucleus5.view;

import android.os.Bundle;

import nucleus5.factory.PresenterFactory;
import nucleus5.factory.PresenterStorage;
import nucleus5.presenter.Presenter;

public final class PresenterLifecycleDelegate<P extends Presenter> {
    public PresenterFactory<P> presenterFactory;
    public P presenter;
    public Bundle bundle;
    public boolean presenterHasView;

    public PresenterLifecycleDelegate(PresenterFactory<P> presenterFactory) {
        this.presenterFactory = presenterFactory;
    }

    public P getPresenter() {
        if (presenterFactory != null && presenter == null) {
            if (bundle != null) {
                presenter = PresenterStorage.INSTANCE.getPresenter(bundle.getString("presenter_id"));
            }
            if (presenter == null) {
                presenter = presenterFactory.createPresenter();
                if (presenter == null) {
                    return null;
                }
                PresenterStorage.INSTANCE.add(presenter);
                presenter.create(bundle == null ? null : bundle.getBundle("presenter"));
            }
            bundle = null;
        }
        return presenter;
    }
}
