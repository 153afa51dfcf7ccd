/*
 * Stand-in for Nucleus 5 (not served by any registry): keeps presenters by id so that a view
 * recreated after a configuration change finds its presenter again.
 */
package nucleus5.factory;

import java.util.HashMap;
import java.util.Map;

import nucleus5.presenter.Presenter;

public enum PresenterStorage {
    INSTANCE;

    private final Map<String, Presenter> idToPresenter = new HashMap<>();
    private final Map<Presenter, String> presenterToId = new HashMap<>();

    public void add(final Presenter presenter) {
        String id = presenter.getClass().getSimpleName() + "/" + System.nanoTime() + "/" + (int) (Math.random() * Integer.MAX_VALUE);
        idToPresenter.put(id, presenter);
        presenterToId.put(presenter, id);
        presenter.addOnDestroyListener(() -> idToPresenter.remove(presenterToId.remove(presenter)));
    }

    @SuppressWarnings("unchecked")
    public <P> P getPresenter(String id) {
        return (P) idToPresenter.get(id);
    }

    public String getId(Presenter presenter) {
        return presenterToId.get(presenter);
    }
}
