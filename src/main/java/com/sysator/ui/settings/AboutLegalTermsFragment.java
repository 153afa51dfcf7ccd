/*
 * Shows the legal-terms settings screen. onAttach injects the consent fields, onViewCreated sets
 * up the adapter, and refreshSettings lists rows under a terms header and a privacy header. Three
 * rows open LegalDocumentFragment, each with a different LegalDocumentType argument. Two more rows
 * appear only when AdsConsentManager or ConsentStore report that they apply. refreshSettings
 * dereferences both injected fields, so it must run only after onAttach has injected them.
 */
package com.sysator.ui.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.melvolor.karta.gps.es.R;
import com.sysator.app.Application;
import com.sysator.common.services.drunkmode.ConsentStore;
import com.sysator.common.services.signin.AdsConsentManager;
import com.sysator.common.services.tagging.TaggingValues;
import com.sysator.ui.common.lists.delegates.DelegateAdapter;
import com.sysator.ui.common.lists.decoration.ListItemDecorator;
import com.sysator.ui.drunkmode.DrunkModeConsentDialogFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public final class AboutLegalTermsFragment extends SettingsFragment
{
    /**
     * The field stays null until the component injection in onAttach fills it.
     */
    @Inject
    public AdsConsentManager adsConsentManager;

    /**
     * The same ConsentStore decides both whether the consent row appears and what its on/off
     * description says.
     */
    @Inject
    public ConsentStore outlogicManager;

    @Override
    public final TaggingValues.ElementKey getTaggingScreen() {
        return TaggingValues.ElementKey.SETTINGS_ABOUT_LEGAL_TERMS;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Injection runs after super.onAttach, so both @Inject fields are set before onViewCreated
        // or any refresh can read them.
        Application.getInstance().component.inject(this);
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        setScreenTitle(R.string.settings_about_legal_terms_header);
        // Header and setting-row delegates are both registered, so the headers added in
        // refreshSettings render in the same list.
        this.adapter = new DelegateAdapter.Builder()
          .addDelegate(new SettingsHeaderAdapterDelegate())
          .addDelegate(new SettingsAdapterDelegate())
          .build();

        this.settingsList.setAdapter(this.adapter);
        this.settingsList.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public final void refreshSettings() {
        List<Object> values = new ArrayList<>();
        // LinkedHashMap keeps decorations in the order the headers were added.
        Map<Object, ListItemDecorator> decoration = new LinkedHashMap<>();

        addHeader(getString(R.string.settings_about_terms_privacy_terms_service_lbl), values, decoration);

        SettingsAdapterDelegate.SettingsItemBuilder eulaItem = new SettingsAdapterDelegate.SettingsItemBuilder();
        eulaItem.title = getString(R.string.settings_about_eula_btn);
        // Each of the three document rows uses the same target fragment. Only the
        // LegalDocumentType that createArguments packs into the arguments differs.
        eulaItem.onClickListener = new View.OnClickListener() {
			  @Override
			  public final void onClick(View view) {
				  AboutLegalTermsFragment.this.showFragment(LegalDocumentFragment.class, LegalDocumentFragment.createArguments(LegalDocumentFragment.LegalDocumentType.TERMS_AND_CONDITIONS));
			  }
		  };
        values.add(eulaItem.build());

        SettingsAdapterDelegate.SettingsItemBuilder legalNoticesItem = new SettingsAdapterDelegate.SettingsItemBuilder();
        legalNoticesItem.title = getString(R.string.settings_about_legal_notices_btn);
        legalNoticesItem.onClickListener = new View.OnClickListener() {
			  @Override
			  public final void onClick(View view) {
				  AboutLegalTermsFragment.this.showFragment(LegalDocumentFragment.class, LegalDocumentFragment.createArguments(LegalDocumentFragment.LegalDocumentType.LEGAL_NOTICES));
			  }
		  };
        values.add(legalNoticesItem.build());

        addHeader(getString(R.string.settings_about_terms_privacy_privacy_lbl), values, decoration);
        SettingsAdapterDelegate.SettingsItemBuilder privacyPolicyItem = new SettingsAdapterDelegate.SettingsItemBuilder();
        privacyPolicyItem.title = getString(R.string.settings_about_privacy_policy_btn);
        privacyPolicyItem.onClickListener = new View.OnClickListener() {
			  @Override
			  public final void onClick(View view) {
				  AboutLegalTermsFragment.this.showFragment(LegalDocumentFragment.class, LegalDocumentFragment.createArguments(LegalDocumentFragment.LegalDocumentType.PRIVACY_POLICY));
			  }
		  };
        values.add(privacyPolicyItem.build());

        // Ads data option only when the consent manager offers privacy options
        if (adsConsentManager.isPrivacyOptionsRequired((Activity) requireActivity())) {
            // This row exists only while isPrivacyOptionsRequired returns true for the hosting
            // activity. requireActivity throws IllegalStateException if the fragment is not
            // attached.
            SettingsAdapterDelegate.SettingsItemBuilder dataAdsItem = new SettingsAdapterDelegate.SettingsItemBuilder();
            dataAdsItem.title = getString(R.string.settings_about_terms_privacy_data_ads_btn);
            dataAdsItem.onClickListener = new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // The consent manager shows its own form. This handler does not
                            // rebuild the list afterwards.
                            AboutLegalTermsFragment.this.adsConsentManager.showPrivacyOptionsForm((Activity) AboutLegalTermsFragment.this.requireActivity());
                        }
                    };
            values.add(dataAdsItem.build());
        }

        // The row is added only when isAvailable() returns true.
        if (outlogicManager.isAvailable()) {
			SettingsAdapterDelegate.SettingsItemBuilder outlogicItem = new SettingsAdapterDelegate.SettingsItemBuilder();
			outlogicItem.title = getString(R.string.settings_about_terms_outlogic_btn);
			// The on/off text reflects isConsentGiven at the time of the refresh. A change made in
			// the dialog shows up only after refreshSettings runs again.
			outlogicItem.description = getString(outlogicManager.isConsentGiven() ? R.string.settings_on_btn : R.string.settings_off_btn);
			outlogicItem.onClickListener = new View.OnClickListener()
			  {
				  @Override
				  public final void onClick(View view)
				  {
					  // This row opens DrunkModeConsentDialogFragment as a dialog instead of
					  // pushing a screen.
					  AboutLegalTermsFragment.this.showDialog(DrunkModeConsentDialogFragment.class);
				  }
			  };
			values.add(outlogicItem.build());
		}

        // The two header decorations collected above are passed on before the items are replaced.
        itemDecoration.setDecorations(decoration);
        // setItems replaces the whole list, so an optional row left out on this refresh disappears
        // from the screen.
        this.adapter.setItems(values);
    }
}
