/*
 * A presenter whose own state is one injected WdwService2. WdwFeatureMembersInjector fills it
 * together with inherited fields.
 */
package com.sysator.ui.wdw;

import com.sysator.common.services.wdw.WdwService2;
import com.sysator.ui.common.fragments.RxPresenter;

import javax.inject.Inject;

public final class WdwServiceFragment extends RxPresenter<Object> {

  @Inject
  public WdwService2 wdwService;

}
