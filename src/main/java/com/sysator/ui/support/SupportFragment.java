/*
 * Shows the support screen: a toolbar and a list built from a banner and up to three buttons, for
 * the knowledge base, contact us and rating. onViewCreated sets up the RecyclerView with one
 * adapter delegate per item type and a divider decoration. showItems, the view contract method,
 * then fills the adapter according to connectivity and to what the presenter's interactor offers.
 * Each button leads to another screen, a web page, an email with an attached file built by the
 * interactor, or the rate dialog.
 */
package com.sysator.ui.support;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvolor.karta.gps.es.R;
import com.sysator.app.Application;
import com.sysator.common.services.tagging.TaggingValues;
import com.sysator.ui.common.fragments.PresenterFragment;
import com.sysator.ui.common.lists.adapter_delegate.ImageAdapterDelegate;
import com.sysator.ui.common.lists.adapter_delegate.SupportAdapterDelegate;
import com.sysator.ui.common.lists.decoration.DividerDecoration;
import com.sysator.ui.common.lists.decoration.ListItemDecoration;
import com.sysator.ui.common.lists.delegates.DelegateAdapter;
import com.sysator.ui.settings.WebViewFragment;
import com.sysator.util.DisplayUtils;
import com.sysator.util.ViewUtils;
import com.sysator.f.flow.RxSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@e.a.d_2(a = SupportPresenter.class)
public class SupportFragment extends PresenterFragment<SupportPresenter> implements SupportPresenter.ViewContract {

    @BindView
    Toolbar toolbar;
    @BindView
    RecyclerView recyclerView;
    private DelegateAdapter adapter;

    @Override
    public final int getLayoutResId() {
        return R.layout.support_fragment;
    }

    @Override
    public final TaggingValues.ElementKey getTrackingScreen() {
        return TaggingValues.ElementKey.SUPPORT;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final androidx.appcompat.app.c_2 activity = (androidx.appcompat.app.c_2) getActivity();
        activity.a(toolbar);
        final androidx.appcompat.app.a_2 actionbar = activity.b().a();
        if (actionbar != null) {
            actionbar.a(R.string.support_header);
        }

        // One delegate for each item type that showItems adds: the banner's ImageItem and the
        // button items built by addButton.
        adapter = new DelegateAdapter.Builder()
                .addDelegate(new SupportAdapterDelegate(getContext()))
                .addDelegate(new ImageAdapterDelegate())
                .build();

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Dividers use the theme's divider colour and are 1dp thick, rounded to whole pixels.
        final DividerDecoration decoration = new DividerDecoration(
                ViewUtils.getThemeColor(getContext(), R.attr.detail_list_cells_divider_color),
                DisplayUtils.dpToPxRounded(1.0F, getContext())
        );
        final ListItemDecoration.Builder itemDecorationBuilder = new ListItemDecoration.Builder<>(adapter, decoration);
        // Also draws a divider after the final row.
        itemDecorationBuilder.showLastDivider = true;
        final ListItemDecoration itemDecoration = itemDecorationBuilder.build();
        recyclerView.addItemDecoration(itemDecoration);

    }

    @Override
    public final void applyToolbarIcons() {
        ViewUtils.tintToolbar(toolbar, R.attr.app_bar_icon_color);
    }

    /**
     * Rebuilds the whole list on each call; setItems replaces the previous items, and the order of
     * addButton calls is the on-screen order. Online, the knowledge base button opens
     * HelpCenterFragment. Offline, it opens a web page and appears only if the interactor has a
     * support URL. Example: offline, with an empty URL, a contact string present and rating not
     * allowed, the list is just the banner and the contact-us button.
     */
    @Override
    public void showItems(final boolean isOnline) {

        final List<Object> items = new ArrayList<>();
        items.add(new ImageAdapterDelegate.ImageItem(R.drawable.banner_support, null));
        if (isOnline) {
            addButton(R.string.support_knowledge_base_btn, R.drawable.ic_support_knowledge_base, this::openHelpCenter, items);
        } else {
            final String knowledgeBaseUrl = (getPresenter().interactor.getSupportUrl());
            if (!TextUtils.isEmpty(knowledgeBaseUrl)) {
                addButton(R.string.support_knowledge_base_btn, R.drawable.ic_support_knowledge_base, v -> openKnowledgeBase(knowledgeBaseUrl, v), items);
            }
        }


        // Contact-us is shown only when the contact string is non-empty.
        final String email = MocaStrings.getString(R.string.moca_support_contact_us);
        if (!TextUtils.isEmpty(email)) {
            addButton(R.string.support_contact_us_btn, R.drawable.ic_support_contact_us, v -> sendSupportEmail(email, v), items);
        }

        if (getPresenter().interactor.canRateApp()) {
            addButton(R.string.support_rate_app_btn, R.drawable.ic_support_star, this::openRateApp, items);
        }
        adapter.setItems(items);
    }

    private void openHelpCenter(View v) {
        showFragment(HelpCenterFragment.class);
    }

    private void openKnowledgeBase(final String knowledgeBaseUrl, View v) {
        showFragment(WebViewFragment.class, WebViewFragment.createArguments(
                getString(R.string.support_knowledge_base_header),
                knowledgeBaseUrl,
                TaggingValues.ElementKey.SUPPORT_KNOWLEDGE_BASE
        ));
    }

    /**
     * Records the choice right away, then waits for the interactor's email file. The chain is
     * bound with bindToLifecycle and observed on the main thread, where the email is started.
     */
    private void sendSupportEmail(final String email, View v) {
        DrunkModePreferences.onContactUsSelected();
        getPresenter()
                .interactor
                .createEmailFile()
                .c()
                .a(bindToLifecycle())
                .a(RxSchedulers.mainThread())
                .c(file -> sendEmailWithAttachment(email, file));
    }

    /**
     * The FileProvider authority must be the package name plus ".fileprovider", or getUriForFile
     * throws IllegalArgumentException. Unlike the feedback email from the rate dialog, no body is
     * passed.
     */
    private void sendEmailWithAttachment(final String address, final File attachmentFile) {
        final Context context = Application.getAppContext();
        final Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", attachmentFile);
        final String subject = context.getString(R.string.support_email_subject);

        Intents.sendEmail(address, null, subject, null, fileUri);
    }

    /**
     * Passing false hides the maybe-later button and makes the dialog track as SUPPORT_RATE_APP;
     * dismissing it then records a plain dismissal.
     */
    private void openRateApp(View v) {
        FragmentNavigator.show(RateMyAppDialogFragment.class, RateMyAppDialogFragment.createArguments(false));
    }

    /**
     * Builds one button row with no subtitle and appends it to list, so the order of calls sets
     * the row order.
     */
    private void addButton(int titleId, int iconId, View.OnClickListener clickListener, List<Object> list) {
        final SupportAdapterDelegate.ItemBuilder itemBuilder = new SupportAdapterDelegate.ItemBuilder();
        itemBuilder.title = getString(titleId);
        itemBuilder.iconRes = iconId;
        itemBuilder.subtitle = null;
        itemBuilder.clickListener = clickListener;
        list.add(itemBuilder.build());
    }
}
