/*
 * Holds one immutable snapshot of the store screen: the offer, a loading flag, the section lists,
 * the header, a voice flag and a Mode in scope. equals and hashCode cover every field, so two
 * snapshots built from the same parts match.
 */
package com.sysator.ui.store.model;

import com.sysator.common.services.header.HeaderData;
import com.sysator.common.services.store.model.LicensedOffer;

public final class ViewState {
  public final Mode scope;
  public final LicensedOffer product;
  public final boolean loading;
  public final Sections sections;
  public final HeaderData header;
  public final boolean hasVoice;

  public ViewState(LicensedOffer product, boolean loading, Sections sections, HeaderData header,
                   boolean hasVoice, Mode scope) {
    this.product = product;
    this.loading = loading;
    this.sections = sections;
    this.header = header;
    this.hasVoice = hasVoice;
    this.scope = scope;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    ViewState viewState = (ViewState) o;

    if (loading != viewState.loading) return false;
    if (hasVoice != viewState.hasVoice) return false;
    if (product != null ? !product.equals(viewState.product) : viewState.product != null)
      return false;
    // Only product may be null; sections, header and scope are used directly by equals and
    // hashCode, so a null in any of them throws.
    if (!sections.equals(viewState.sections)) return false;
    if (!header.equals(viewState.header)) return false;
    return scope == viewState.scope;
  }

  @Override
  public int hashCode() {
    int result = product != null ? product.hashCode() : 0;
    result = 31 * result + sections.hashCode();
    result = 31 * result + (loading ? 1 : 0);
    result = 31 * result + header.hashCode();
    result = 31 * result + (hasVoice ? 1 : 0);
    result = 31 * result + scope.hashCode();
    return result;
  }

  public enum Mode {
    NONE,
    GENERAL,
    VOICE,
    LOCATOR
  }
}
