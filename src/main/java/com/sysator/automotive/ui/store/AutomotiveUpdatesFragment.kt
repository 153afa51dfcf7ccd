/*
 * Lists the available product updates under section headers and lets the user download one offer
 * or every pending one. Each presenter view state is paired with a freshly built item list and
 * handed to updateList. updateList sets the update-all button, the offers it will download and
 * which of list, spinner and empty views is shown. Presenter error callbacks slide an error banner
 * in and out, and its progress is kept in errorViewPercentage. The adapter must be built in
 * onViewCreated before the state subscription starts, because updateList and updateEmptyState read
 * it.
 */
package com.sysator.automotive.ui.store

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.BindView
import butterknife.OnClick
import com.melvolor.karta.gps.es.R
import com.sysator.app.Application
import com.sysator.automotive.ui.common.fragments.AutomotiveDialogMessage
import com.sysator.automotive.ui.common.views.AutomotiveEmptyStateView
import com.sysator.automotive.ui.common.views.AutomotiveRecyclerView
import com.sysator.automotive.ui.common.views.AutomotiveToolbar
import com.sysator.automotive.ui.main_menu.MainMenuEntry
import com.sysator.automotive.ui.main_menu.MainMenuFragment
import com.sysator.automotive.ui.illustrations.AutomotiveIcons
import com.sysator.common.services.store.model.LicensedOffer
import com.sysator.libmi9.liblicensing.objects.ProductOffer
import com.sysator.ui.common.fragments.FragmentTransition
import com.sysator.ui.common.fragments.PresenterFragment
import com.sysator.ui.common.lists.adapter_delegate.store.StoreProductAD
import com.sysator.ui.common.lists.decorations.DividerDecoration
import com.sysator.ui.common.lists.delegates.DelegateAdapter
import com.sysator.ui.common.lists.delegates.ItemSource
import com.sysator.ui.common.views.NSpinner
import com.sysator.ui.store.StoreProductsPresenter
import com.sysator.ui.store.StoreProductsView
import com.sysator.util.AnimUtils
import com.sysator.util.DisplayUtils
import com.sysator.util.FragmentAnimator
import com.sysator.util.ViewUtils
import com.sysator.f.flow.RxConversions
import e.a.d_2
import javax.inject.Inject
import kotlin.math.max
import rx.internal.a.`as`

@d_2(a = StorePresenter::class)
class AutomotiveUpdatesFragment : PresenterFragment<StorePresenter>(),
        StoreProductAD.StoreProductListener,
        StoreProductsView {

    /**
     * Offers the update-all button downloads: either the single lone offer or the state's
     * updatableOffers. It stays null until the first view state arrives, so an earlier click does
     * nothing.
     */
    private var pendingUpdates: List<LicensedOffer>? = null

    @BindView
    lateinit var toolbar: AutomotiveToolbar
    @BindView
    lateinit var spinner: NSpinner;
    @BindView
    lateinit var noInternetView: AutomotiveEmptyStateView;
    @BindView
    lateinit var updatesNoResultView: AutomotiveEmptyStateView;
    @BindView
    lateinit var updatesList: AutomotiveRecyclerView;

    @BindView
    lateinit var updatesErrorView: View
    @BindView
    lateinit var errorText: TextView
    /**
     * Last progress of the error banner, where 0 or below means hidden. animateErrorView writes it
     * and setErrorViewVisible passes it back to FragmentAnimator.animate, so each toggle carries
     * on from the banner's current position.
     */
    var errorViewPercentage = 0f

    @BindView
    lateinit var updateAllBtn: Button

    /**
     * Supplies the images for the no-internet and no-results empty states. It is filled only once
     * onAttach has run the injection.
     */
    @Inject
    lateinit var viewModelFactory: AutomotiveIcons

    /**
     * Built in onViewCreated with a header delegate and a product delegate. updateList replaces
     * all its items on every view state.
     */
    lateinit var adapter: DelegateAdapter


    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Injection has to happen here, before onViewCreated reads viewModelFactory.
        Application.getAppComponent().inject(this)
    }

    override val contentLayoutId: Int
        get() = R.layout.automotive_updates_fragment;

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.setTitle(R.string.updates_header);
        toolbar.setMainMenuIcon(R.drawable.ai_action_menu)
        toolbar.setMainMenuClickListener(View.OnClickListener { onToolbarMenuClicked(this) })
        noInternetView.setImage(viewModelFactory.noInternetIllustration())
        updatesNoResultView.setImage(viewModelFactory.noResultsIllustration())
        // Header rows and product rows each have their own delegate, because the list from
        // buildItems mixes the two item types.
        adapter = DelegateAdapter.Builder()
                .add(AutomotiveHeaderAdapterDelegate())
                .add(AutomotiveUpdatesAdapterDelegate(imageLoader, this@AutomotiveUpdatesFragment))
                .build()


        updatesList.setHasFixedSize(true)
        updatesList.layoutManager = LinearLayoutManager(context)
        updatesList.adapter = adapter
        // With no item animator, repeated replaceItems calls such as progress changes redraw rows
        // without change animations.
        updatesList.itemAnimator = null

        // Divider one dp high, rounded to whole pixels, in the theme's list divider colour.
        val divider = ItemDividerDecoration(ViewUtils.getThemeColor(requireContext(), R.attr.automotive_list_cell_divider_color), DisplayUtils.dpToPxRounded(1f, requireContext()))
        val decorationBuilder = DividerDecoration.Builder(adapter as ItemSource, divider)
        decorationBuilder.showDividers = true
        updatesList.addItemDecoration(decorationBuilder.build())

        // Each presenter state is paired with the items built from it, and the pair is passed to
        // updateList, so the list is rebuilt from scratch for every state.
        RxConversions
                .fromObservable(presenter.viewStates.a(`as`.a()))
                .e { state ->
                    Pair(state, buildItems(this, state))
                }
                .a(bindToLifecycle())
                .d { pair ->
                    val state = pair.first as StoreProductsPresenter.ViewState
                    updateList(this, state, pair.second)
                }

        // Runs only once, because it removes itself on the first call, so the error banner starts
        // hidden after layout has measured the views. This gives the negative margin in
        // animateErrorView a real height.
        updatesList.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                updatesList.viewTreeObserver.removeOnGlobalLayoutListener(this)
                hideErrorView(this@AutomotiveUpdatesFragment)
            }
        })

    }

    override fun onFragmentShown() {
        super.onFragmentShown()
        // Every time the fragment is shown the presenter reloads, so the list is rebuilt from a
        // new state.
        presenter.reload()
    }

    /**
     * With an app update pending, asks through a dialog whose action button id is ok_pressed
     * whether to download it. Otherwise opens the main menu with MainMenuEntry.UPDATES as its
     * argument.
     */
    private fun showUpdateConfirmation() {
        if (apkUpdateManager.isUpdateAvailable()) {
            val builder = AutomotiveDialogMessage.builder()
            builder.titleRes = R.string.apk_update_download_confirmation_title
            builder.messageRes = R.string.apk_update_download_confirmation_msg
            openFragment(AutomotiveDialogMessage::class.java, AutomotiveDialogMessage.createArguments(builder.addButton(getString(R.string.cancel_btn_uppercase)).addResultButton(getString(R.string.yes_btn_uppercase), "ok_pressed").build()))
        } else {
            openFragment(MainMenuFragment::class.java, MainMenuFragment.createArguments(MainMenuEntry.UPDATES))
        }
    }

    override fun onBackPressed(transition: FragmentTransition.Transition): Boolean {
        // While an app update is available, back shows the confirmation and returns false.
        // Otherwise it returns true.
        if (apkUpdateManager.isUpdateAvailable()) {
            showUpdateConfirmation()
            return false
        } else {
            return true
        }
    }

    override fun onStateRestored(state: Bundle) {
        super.onStateRestored(state)
        // Same key as the action button id used in showUpdateConfirmation. When present, the list
        // reloads and the confirmation is shown again.
        if (state.containsKey("ok_pressed")) {
            presenter.reload()
            showUpdateConfirmation()
        }
    }

    override fun onOfferSelected(offer: LicensedOffer) {}

    override fun onOffersChanged(offers: List<LicensedOffer>) {}


    override fun updateEmptyState() {
        // Acts only when the adapter has no rows, showing just the no-results view. With rows, the
        // visibility is left as updateList set it.
        if (adapter!!.itemCount == 0) {
            spinner.setVisibility(View.GONE)
            noInternetView.setVisibility(View.GONE)
            updatesNoResultView.setVisibility(View.VISIBLE)
            updatesList.setVisibility(View.GONE)

            updateAllBtn.setVisibility(View.GONE)
        }
    }

    /**
     * Each error callback below sets the banner text and slides the banner in. Dismissal, a
     * product click and update-all slide it out again.
     */
    override fun onErrorDismissed() {
        setErrorViewVisible(false)
    }

    override fun showStorageFullError(sizeRequired: Long) {
        errorText.text = getString(R.string.product_update_download_failed_storage_full)
        setErrorViewVisible(true)
    }

    override fun showDownloadError() {
        errorText.text = getString(R.string.product_update_download_failed)
        setErrorViewVisible(true)

    }

    override fun showNetworkError() {
        errorText.text = getString(R.string.product_update_download_failed_network_unavailable)
        setErrorViewVisible(true)

    }

    /**
     * Shows only the no-internet view, hiding the spinner, the no-results view, the list and the
     * update-all button.
     */
    override fun showNoInternet() {
        spinner.setVisibility(View.GONE);
        noInternetView.setVisibility(View.VISIBLE)
        updatesNoResultView.setVisibility(View.GONE)
        updatesList.setVisibility(View.GONE);
        updateAllBtn.setVisibility(View.GONE)
    }

    override fun onProductClicked(offer: LicensedOffer, singleItem: Boolean) {
        // The error banner is hidden first either way. A singleItem click goes to
        // presenter.onOfferClicked, and any other click downloads just this offer.
        setErrorViewVisible(false)
        if (singleItem) {
            presenter.onOfferClicked(offer)
        } else {
            presenter.downloadOffers(listOf(offer))
        }
    }

    private fun setErrorViewVisible(visible: Boolean) {
        // Showing and hiding both go through FragmentAnimator, starting from errorViewPercentage,
        // and each step is reported to animateErrorView.
        FragmentAnimator.animate(visible, errorViewPercentage, this, FragmentAnimator.FloatAnimationAdapter { percent ->
            animateErrorView(percent)
        })
    }

    private fun animateErrorView(percent: Float) {
        errorViewPercentage = percent
        // At 0 or below the banner is hidden and its bottom margin is set to minus its height, so
        // it takes no space.
        if (percent <= 0f) {
            updatesErrorView.setVisibility(View.GONE)
            ViewUtils.setBottomMargin(updatesErrorView, -updatesErrorView.getHeight())
            return
        }

        updatesErrorView.setVisibility(View.VISIBLE)
        // The translation comes from AnimUtils.interpolate of minus the height and the percent.
        // The margin follows it but never drops below minus the height, so a 120 px banner never
        // gets a margin under -120.
        val translationY = AnimUtils.interpolate(-updatesErrorView.getHeight(), percent)

        updatesErrorView.setTranslationY(translationY)
        ViewUtils.setBottomMargin(updatesErrorView, max(-updatesErrorView.getHeight(), translationY.toInt()))
    }

    override fun getQueryObservable(): rx.f_2<String> {
        return rx.internal.a.e_2.a()
    }

    @OnClick
    fun updateAllClicked() {
        setErrorViewVisible(false)
        // Downloads whatever updateList last stored in pendingUpdates.
        pendingUpdates?.let {
            presenter.downloadOffers(it)
        }
    }

    /**
     * The helpers take the fragment as a parameter instead of using this.
     */
    companion object {
        private fun onToolbarMenuClicked(fragment: AutomotiveUpdatesFragment) {
            fragment.showUpdateConfirmation()
        }

        private fun hideErrorView(fragment: AutomotiveUpdatesFragment) {
            fragment.setErrorViewVisible(false)
        }

        private fun buildItems(fragment: AutomotiveUpdatesFragment, state: StoreProductsPresenter.ViewState): List<Any> {
            val categories = state.items
            val itemsToRender = ArrayList<Any>(categories.size + 1)
            // Sorts state.items in place by offer type name, then by offer name, so offers of one
            // type sit together and their header is added once. Header equality by title makes
            // contains catch the repeat. For example MAP b, VOICE c, MAP a become the maps header,
            // a, b, the voices header, c. Any offer type other than the four listed throws.
            categories.sortWith(compareBy({ it.offer.productOffer.getOfferType().name }, { it.offer.getName() }))
            for (categoryOffer in categories) {
                val offer = categoryOffer.offer
                val sectionRes = when (offer.productOffer.getOfferType()) {
                    ProductOffer.OfferType.MAP -> R.string.downloads_maps_section
                    ProductOffer.OfferType.VOICE -> R.string.downloads_voices_section
                    ProductOffer.OfferType.SERVICE -> R.string.downloads_services_section
                    ProductOffer.OfferType.MIXED -> R.string.downloads_customisation_section
                    else -> throw Exception("OfferType ${offer.productOffer.getOfferType().name} not expected!")
                }
                val header = AutomotiveHeaderAdapterDelegate.Model(fragment.getString(sectionRes))
                if (!itemsToRender.contains(header)) {
                    itemsToRender.add(header)
                }
                itemsToRender.add(StoreProductAD.StoreProductItem(offer, categoryOffer.details, categoryOffer.progress, categoryOffer.selected))
            }
            return itemsToRender
        }

        /**
         * Works out the update-all button and pendingUpdates from the state, then shows the list
         * and replaces its items.
         */
        private fun updateList(fragment: AutomotiveUpdatesFragment, state: StoreProductsPresenter.ViewState, items: List<Any>) {
            val categoryItems = items.filterIsInstance<StoreProductAD.StoreProductItem>()

            // A lone offer with an update available and no download progress is updated on its own
            val singleUpdate = categoryItems.size == 1 && (categoryItems[0].progress == null || categoryItems[0].progress!! <= 0) && categoryItems[0].offer.getStatus() == ProductOffer.Status.UPDATE_AVAILABLE
            // One row with null progress and status UPDATE_AVAILABLE gives pendingUpdates of just
            // that offer and an enabled button, even if updatableOffers is empty. Two rows use
            // updatableOffers and enable the button only when it is non-empty.
            fragment.pendingUpdates = if (singleUpdate) listOf(categoryItems[0].offer) else state.updatableOffers
            val enabled = singleUpdate || state.updatableOffers.isNotEmpty()
            // Text colour follows enabled, taking the disabled theme colour when nothing can be
            // updated.
            fragment.updateAllBtn.setTextColor(ViewUtils.getThemeColor(fragment.requireContext(), if (enabled) R.attr.automotive_app_bar_btn_text_color else R.attr.automotive_app_bar_btn_text_disabled_color))
            fragment.updateAllBtn.setEnabled(enabled)



            // Any delivered state shows the list and button and hides the spinner and both empty
            // views, undoing showNoInternet or updateEmptyState.
            fragment.spinner.setVisibility(View.GONE)
            fragment.noInternetView.setVisibility(View.GONE)
            fragment.updatesNoResultView.setVisibility(View.GONE)
            fragment.updatesList.setVisibility(View.VISIBLE)
            fragment.updateAllBtn.setVisibility(View.VISIBLE)

            fragment.adapter.replaceItems(items)
        }
    }
}
