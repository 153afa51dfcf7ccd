/*
 * Drives a side-menu DrawerLayout. It builds the rows for the selected screen, fills a
 * RecyclerView with them, and places the current store offer either in the list or in a bottom
 * slot depending on orientation. Stream emissions from the constructor and calls to selectFragment
 * all end in refreshMenu, which reads the shared fields offer, cartCount, supportEnabled and
 * selectedFragment. Clicking another screen's row queues pendingAction and calls openDrawer; the
 * drawer listener runs it in b() and clears it on dragging or in a(). bindView must run first,
 * since drawer is only assigned there.
 */
package com.sysator.ui.common.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvolor.karta.gps.es.R;
import com.sysator.app.Application;
import com.sysator.common.services.licensing.RxLicenseService;
import com.sysator.common.services.location.LocationMonitor;
import com.sysator.common.services.network.NetworkMonitor;
import com.sysator.common.services.offers.OfferStore;
import com.sysator.common.services.offers.model.LicensedOffer;
import com.sysator.common.services.tagging.TaggingTarget;
import com.sysator.common.services.tagging.TaggingValues;
import com.sysator.common.share.Navigator;
import com.sysator.config.ResourceReader;
import com.sysator.ui.common.lists.adapter_delegate.SpacerDelegate;
import com.sysator.ui.common.lists.adapter_delegate.store.StoreProductAD;
import com.sysator.ui.common.lists.adapter_delegate.store.StoreProductDelegate;
import com.sysator.ui.common.lists.delegates.BaseListAdapter;
import com.sysator.ui.common.lists.delegates.DelegateAdapter;
import com.sysator.ui.image_loader.ImageLoader;
import com.sysator.ui.main.MapViewerFragment;
import com.sysator.ui.meo_login.MeoLoginFragment;
import com.sysator.ui.navigation_drawer.LogotypeAdapter;
import com.sysator.ui.navigation_drawer.NavigationDrawerItem;
import com.sysator.ui.navigation_drawer.NavigationDrawerItemAdapter;
import com.sysator.ui.settings.SettingsFragment;
import com.sysator.ui.store.StoreFragment;
import com.sysator.ui.support.SupportFragment;
import com.sysator.util.DisplayUtils;
import com.sysator.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerPresenter implements NavigationDrawer {

    private final static String TAG = "u";

    private final FragmentNavigator fragmentManagerHolder;
    private final TaggingTarget taggingService;
    private final Navigator accountManager;
    private final LocationMonitor locationState;
    private final ResourceReader featureFlags;
    private final NetworkMonitor networkState;

    // Drawer interaction flow
    private rx.c.a_2 pendingAction = null;
    /**
     * Given to the row of the currently selected screen; its click only calls openDrawer and
     * queues no navigation.
     */
    private final DrawerItemClickListener drawerClickListener = new DrawerItemClickListener();

    // Whole drawer content
    private DrawerLayout drawer;
    private ViewGroup contentContainer;
    private RecyclerView recyclerView;

    // Whole drawer menu items
    private List<NavigationDrawerItem> menuItems = new ArrayList<>();

    // Bottom offer space
    private ViewGroup offerSpace;
    private ViewGroup offerContainer;
    private StoreProductAD storeAdapter;
    /**
     * Null until the offer stream emits; while null, no offer is shown and the list holds a spacer
     * in that place.
     */
    private LicensedOffer offer = null;

    // Menu state
    private Class<? extends BaseFragment> selectedFragment = null;
    /**
     * Sum of item counts over all offers from countItems; the store row shows it as a badge only
     * when it is above zero.
     */
    private Integer cartCount = 0;
    /**
     * Fed by locationMonitor.observeSupportAvailable and read back in buildMenuItems; its h()
     * result may be null, which counts as support off.
     */
    private rx.h.a_2<Boolean> supportEnabled = rx.h.a_2.f();

    public NavigationDrawerPresenter(FragmentNavigator fragmentNavigator,
                                     TaggingTarget taggingService,
                                     Navigator navigator,
                                     ImageLoader imageLoader,
                                     RxLicenseService rxLicenseService,
                                     OfferStore offerStore,
                                     LocationMonitor locationMonitor,
                                     ResourceReader resourceReader,
                                     NetworkMonitor networkMonitor) {
        fragmentManagerHolder = fragmentNavigator;
        this.taggingService = taggingService;
        this.accountManager = navigator;
        this.networkState = networkMonitor;

        // Subscribed in the constructor, before bindView, so refreshMenu can run before any
        // content is inflated and has to allow for that.
        offerStore.observeOffer()
                .b(rx.g.a_2.c())
                .a(rx.a.b.a_2.a())
                .c(this::onOfferChanged);

        networkMonitor.observeChanges()
                .b(rx.g.a_2.c())
                .a(rx.a.b.a_2.a())
                .c(this::onRefresh);

        offerStore.observeOffers()
                .f(NavigationDrawerPresenter::countItems)
                .b(rx.g.a_2.c())
                .a(rx.a.b.a_2.a())
                .c(this::onCartCountChanged);

        // Availability goes into the supportEnabled subject rather than straight to
        // onSupportChanged, so buildMenuItems can read the latest value on any refresh.
        locationMonitor.observeSupportAvailable()
                .c((rx.c.b_2<Boolean>) supportEnabled::a);

        supportEnabled
                .b(rx.g.a_2.c())
                .a(rx.a.b.a_2.a())
                .c(this::onSupportChanged);

        this.locationState = locationMonitor;
        this.featureFlags = resourceReader;

        // The override is used both for in-list offers and for the bottom slot in refreshMenu, so
        // both pass through the extra selector_menu_offer step after the base binding.
        this.storeAdapter = new StoreProductDelegate(imageLoader, rxLicenseService, (offer, zip) -> purchaseOffer(navigator, offer, zip)) {
            @Override
            public final void bindViewHolder(StoreProductAD.VH holder, StoreProductAD.StoreProductItem item) {
                super.bindViewHolder(holder, item);
                androidx.core.g.u.a(
                        holder.r,
                        ViewUtils.getThemeDrawable(holder.r.getContext(), R.attr.selector_menu_offer)
                );
            }
        };
    }

    private void onOfferChanged(LicensedOffer offer) {
        this.offer = offer;
        refreshMenu();
    }

    private void onRefresh(Void aVoid) {
        refreshMenu();
    }

    /**
     * An empty list gives 0; offers with 2 and 3 items give 5, shown as badge "5".
     */
    private static Integer countItems(List<LicensedOffer> licensedOffers) {
        int count = 0;
        for (LicensedOffer offer : licensedOffers) {
            count += offer.getItemCount();
        }
        return count;
    }

    private void onCartCountChanged(Integer cartCount) {
        this.cartCount = cartCount;
        refreshMenu();
    }

    /**
     * The flag is ignored here because buildMenuItems reads the current value from supportEnabled.
     */
    private void onSupportChanged(Boolean supportVisible) {
        refreshMenu();

    }

    private static void purchaseOffer(Navigator accountManager, LicensedOffer offer, boolean zip) {
        accountManager.openStoreOffer(offer);
    }

    /**
     * The action is not run here. It waits in pendingAction, where a later click replaces it,
     * until the listener's b() callback runs it once and clears it.
     */
    private void onMenuItemClicked(rx.c.a_2 action, View v) {
        pendingAction = action;
        openDrawer();
    }

    @Override
    public final void bindView(DrawerHost drawerHost) {
        this.drawer = (DrawerLayout) drawerHost.findViewById(R.id.drawer_layout);
        // The drawer starts in LOCK_MODE_LOCKED_CLOSED; only setLocked(false) changes that.
        setLocked(true);
        this.drawer.setDrawerListener(new DrawerLayout.c_2() {
            @Override
            public void a(int newState) {
                // A drag by the user drops any queued navigation, so moving the drawer by hand
                // does not trigger it.
                if (newState == DrawerLayout.STATE_DRAGGING) {
                    pendingAction = null;
                }
            }

            @Override
            public void a() {
                taggingService.trackElement(TaggingValues.ElementKey.MAIN_MENU);
                pendingAction = null;
                BaseFragment baseFragment = fragmentManagerHolder.getCurrentFragment();
                if (baseFragment != null) {
                    baseFragment.onDrawerOpened();
                }
            }

            @Override
            public void b() {
                // A queued action takes the place of screen tracking; without one, the current
                // fragment's screen is tracked again.
                if (pendingAction != null) {
                    pendingAction.call();
                    pendingAction = null;
                } else {
                    BaseFragment baseFragment = fragmentManagerHolder.getCurrentFragment();
                    if (baseFragment != null) {
                        taggingService.trackScreen(baseFragment.getTaggingScreen());
                    }
                }
                recyclerView.a(0);
            }
        });
        // The new adapter stays empty until the next refreshMenu, triggered by selectFragment or a
        // stream emission.
        inflateDrawer(drawerHost);
    }

    @Override
    public void inflateDrawer(DrawerHost drawerHost) {
        Context context = drawerHost.getContext();
        drawer.setScrimColor(ViewUtils.getThemeColor(context, R.attr.menu_overlay_color));
        drawerHost.findViewById(R.id.drag_margin)
                .getLayoutParams()
                .width = DisplayUtils.dpToPxRounded(6.0F, context);

        // On re-inflation, drawer.a() is recorded before the old content is removed, and
        // drawer.b(false) follows if it was true, so the state carries over. On the first call
        // contentContainer is null and this is skipped.
        boolean wasOpen = false;
        if (contentContainer != null) {
            wasOpen = drawer.a();
            drawer.removeView(contentContainer);
        }
        LayoutInflater.from(context)
                .inflate(R.layout.navigation_drawer, drawer);
        contentContainer = drawer.findViewById(R.id.drawer_content);
        recyclerView = contentContainer.findViewById(R.id.sidemenu_recycler_view);

        offerSpace = contentContainer.findViewById(R.id.bottom_offer_space);
        offerContainer = offerSpace.findViewById(R.id.bottom_offer_container);

        DelegateAdapter adapter = new DelegateAdapter.Builder()
                .addDelegate(new LogotypeAdapter())
                .addDelegate(new NavigationDrawerItemAdapter())
                .addDelegate(storeAdapter)
                .addDelegate(new SpacerDelegate())
                .build();

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager());
        recyclerView.setAdapter(adapter);

        if (wasOpen) {
            drawer.b(false);
        }
    }

    @Override
    public final void selectFragment(Class<? extends BaseFragment> fragmentClass) {
        selectedFragment = fragmentClass;
        refreshMenu();
    }

    private void refreshMenu() {
        // Without a selected screen nothing can be marked, so emissions before selectFragment
        // change nothing.
        if (selectedFragment == null) {
            return;
        }

        // menuItems is rebuilt even before inflation but reaches the view only once
        // contentContainer exists.
        this.menuItems = buildMenuItems(selectedFragment);

        if (contentContainer == null) {
            return;
        }


        boolean isLandscape = contentContainer.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        BaseListAdapter adapter = (BaseListAdapter) recyclerView.getAdapter();
        final List items = new ArrayList<>(menuItems.size() + 3);

        items.add(new LogotypeAdapter.LogotypeItem());

        // In landscape with an offer, the offer is the second list item; otherwise a 24 dp spacer
        // is. For example, portrait with an offer and three rows gives five items (logotype,
        // spacer, three rows), and the offer goes to the bottom slot.
        if (isLandscape && offer != null) {
            items.add(new StoreProductAD.StoreProductItem(offer));
        } else {
            items.add(new SpacerDelegate.SpacerItem(DisplayUtils.dpToPxRounded(24.0F,
                    contentContainer.getContext())));
        }

        items.addAll(menuItems);
        adapter.setItems(items);

        boolean showOffer = !isLandscape && offer != null;

        offerSpace.setVisibility(showOffer ? View.VISIBLE : View.GONE);
        // Emptied on every refresh, so the slot never holds more than one offer view.
        offerContainer.removeAllViews();
        if (showOffer) {
            StoreProductAD.VH viewHolder = storeAdapter.createViewHolder(offerContainer);
            viewHolder.title.setMaxLines(2);
            storeAdapter.bindViewHolder(viewHolder, new StoreProductAD.StoreProductItem(offer));
            offerContainer.addView(viewHolder.r);
        }

    }

    @Override
    public final boolean isOpen() {
        return drawer.a();
    }

    @Override
    public final void openDrawer() {
        Application.beforeDrawerToggle();
        drawer.a(false);
    }

    @Override
    public final void setLocked(boolean locked) {
        // setDrawerLockMode is called only when the requested state differs from what isLocked
        // reports for the START drawer.
        if (isLocked() != locked) {
            drawer.setDrawerLockMode(!locked ?
                    DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    // true if the start drawer is locked closed
    private boolean isLocked() {
        return drawer.a(Gravity.START) == DrawerLayout.LOCK_MODE_LOCKED_CLOSED;
    }

    private List<NavigationDrawerItem> buildMenuItems(Class aClass) {
        final List<NavigationDrawerItem> items = new ArrayList<>();

        // A row is marked, and gets drawerClickListener instead of a queued action, when aClass is
        // that screen's class or a subclass of it. Rows follow the order map, store, settings,
        // support, sign-in.
        final NavigationDrawerItem map = new NavigationDrawerItem(
                R.string.map_menu_btn,
                R.drawable.ic_map_menu,
                MapViewerFragment.class.isAssignableFrom(aClass) ? drawerClickListener : drawerView -> onMenuItemClicked(this::onMapClicked, drawerView),
                MapViewerFragment.class.isAssignableFrom(aClass)
        );
        items.add(map);
        final NavigationDrawerItem store = new NavigationDrawerItem(
                R.string.downloads_menu_btn,
                R.drawable.ic_store_menu,
                StoreFragment.class.isAssignableFrom(aClass) ? drawerClickListener : drawerView -> onMenuItemClicked(this::onStoreClicked, drawerView),
                StoreFragment.class.isAssignableFrom(aClass),
                cartCount > 0 ? cartCount.toString() : null
        );
        items.add(store);

        final NavigationDrawerItem settings = new NavigationDrawerItem(
                R.string.settings_menu_btn,
                R.drawable.ic_settings_menu,
                SettingsFragment.class.isAssignableFrom(aClass) ? drawerClickListener : drawerView -> onMenuItemClicked(this::onSettingsClicked, drawerView),
                SettingsFragment.class.isAssignableFrom(aClass)
        );
        items.add(settings);

        final Boolean supportEnabled = this.supportEnabled.h();
        if (supportEnabled != null && supportEnabled) {
            final NavigationDrawerItem support = new NavigationDrawerItem(
                    R.string.support_menu_btn,
                    R.drawable.ic_support_menu,
                    SupportFragment.class.isAssignableFrom(aClass) ? drawerClickListener : drawerView -> onMenuItemClicked(this::onSupportClicked, drawerView),
                    SupportFragment.class.isAssignableFrom(aClass)
            );
            items.add(support);
        }

        if (featureFlags.getBoolean2(R.bool.moca_meo_drive_enabled)) {
            // Never marked as selected; it always queues MeoLoginFragment in LOGIN mode.
            final NavigationDrawerItem signIn = new NavigationDrawerItem(
                    R.string.sign_in_menu_btn,
                    R.drawable.ic_login_menu,
                    drawerView -> onMenuItemClicked(() -> openMeoLogin(false), drawerView), false
            );
            items.add(signIn);
        }
        return items;
    }

    private void onMapClicked() {
        taggingService.trackMapMenuClick();
        fragmentManagerHolder.clearBackStack();
    }

    private void onStoreClicked() {
        accountManager.openStore();
    }

    private void onSettingsClicked() {
        accountManager.openSettings();
    }

    private void onSupportClicked() {
        accountManager.openSupport();
    }

    private void openMeoLogin(boolean logout) {
        MeoLoginFragment.Mode mode = logout ? MeoLoginFragment.Mode.LOGOUT : MeoLoginFragment.Mode.LOGIN;
        fragmentManagerHolder.show(MeoLoginFragment.class, MeoLoginFragment.createArguments(mode), FragmentNavigator.ShowMode.ON_TOP);
    }

    @Override
    public final void onBackPressed() {
        // A locked drawer ignores back. Otherwise drawer.a() chooses between openDrawer and
        // drawer.b(true), and each path calls Application.beforeDrawerToggle first.
        if (!isLocked()) {
            if (drawer.a()) {
                openDrawer();
            } else if (!isLocked()) {
                Application.beforeDrawerToggle();
                drawer.b(true);
            }
        }
    }

    final class DrawerItemClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View v) {
            openDrawer();
        }
    }

}
