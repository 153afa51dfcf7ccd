/*
 * Base of the settings screens: a toolbar over one list of rows (settings_fragment). The subclass
 * installs its adapter in onViewCreated and fills it in refreshSettings, which runs on every
 * resume; rows are divided by lines, except the section headers that addHeader puts in.
 */
package com.sysator.ui.settings;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvolor.karta.gps.es.R;
import com.sysator.app.Application;
import com.sysator.config.Settings2;
import com.sysator.ui.common.fragments.BaseFragment;
import com.sysator.ui.common.fragments.PresenterFragment;
import com.sysator.ui.common.fragments.RxPresenter;
import com.sysator.ui.common.lists.decoration.DividerDecoration;
import com.sysator.ui.common.lists.decoration.ListItemDecoration;
import com.sysator.ui.common.lists.decoration.ListItemDecorator;
import com.sysator.ui.common.lists.delegates.DelegateAdapter;
import com.sysator.ui.common.lists.delegates.ItemSource;
import com.sysator.util.DisplayUtils;
import com.sysator.util.ViewUtils;

import java.util.List;
import java.util.Map;

public abstract class SettingsFragment<P extends RxPresenter> extends PresenterFragment<P> {
    private static final ListItemDecorator NO_DIVIDER = new DividerDecoration(0, 0);

    public DelegateAdapter adapter;
    public RecyclerView settingsList;
    public ListItemDecoration itemDecoration;
    public Toolbar toolbar;
    public Settings2 settings;

    @Override
    public int getLayoutId() {
        return R.layout.settings_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        settings = Application.getComponent().settings;
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> requestDismiss());
        settingsList = view.findViewById(R.id.settings_list);
        settingsList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Reads the adapter the subclass installs after this call, whenever a row is decorated.
        ItemSource<Object> rows = new ItemSource<Object>() {
            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public int getItemCount() {
                return adapter == null ? 0 : adapter.getItemCount();
            }
        };
        itemDecoration = new ListItemDecoration.Builder<>(rows, new DividerDecoration(
                ViewUtils.getThemeColor(getContext(), R.attr.list_cells_divider_color),
                DisplayUtils.dpToPxRounded(1.0F, getContext()))).build();
        settingsList.addItemDecoration(itemDecoration);
        tintToolbarIcon();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshSettings();
    }

    public void tintToolbarIcon() {
        ViewUtils.tintToolbar(toolbar, R.attr.app_bar_icon_color);
    }

    public final void setScreenTitle(int titleRes) {
        toolbar.setTitle(titleRes);
    }

    public abstract void refreshSettings();

    /** Adds a section header to the rows and marks it to be drawn without a divider. */
    public final void addHeader(String title, List<Object> rows, Map<Object, ListItemDecorator> decorations) {
        SettingsHeaderAdapterDelegate.HeaderItem header = new SettingsHeaderAdapterDelegate.HeaderItem(title);
        rows.add(header);
        decorations.put(header, NO_DIVIDER);
    }

    public final void pushFragment(Class<? extends BaseFragment> fragmentClass) {
        showFragment(fragmentClass);
    }

    public final void showDialog(Class<? extends BaseFragment> fragmentClass) {
        showFragment(fragmentClass);
    }
}
