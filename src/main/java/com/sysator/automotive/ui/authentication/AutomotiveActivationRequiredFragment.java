/*
 * Shows the screen telling the user that activation is required. It loads its layout, fills the
 * image from the injected icon provider once the view exists, opens the code-entry screen when the
 * button is clicked, and closes the whole activity on back.
 */
package com.sysator.automotive.ui.authentication;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvolor.karta.gps.es.R;
import com.sysator.app.Application;
import com.sysator.automotive.ui.illustrations.AutomotiveIcons;
import com.sysator.ui.common.fragments.BaseFragment;

import javax.inject.Inject;

public final class AutomotiveActivationRequiredFragment extends BaseFragment {

    @BindView
    public ImageView image;

    @Inject
    public AutomotiveIcons imageProvider;

    @Override
    public int getLayoutId() {
        return R.layout.automotive_activation_required_layout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs here because onAttach comes before onViewCreated, which reads
        // imageProvider.
        Application.getComponent().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        image.setImageResource(imageProvider.activationIllustration());
    }

    @OnClick
    public final void onEnterCodeClicked() {
        showFragment(AutomotiveEnterCodeFragment.class, null);
    }

    @Override
    public boolean onBackPressed() {
        // Finishes the host activity rather than stepping back to a previous screen.
        requireActivity().finish();
        return false;
    }
}
