/*
 * Stand-in for Nucleus 5 (not served by any registry): creates a presenter for a view.
 */
package nucleus5.factory;

import nucleus5.presenter.Presenter;

public interface PresenterFactory<P extends Presenter> {
    P createPresenter();
}
