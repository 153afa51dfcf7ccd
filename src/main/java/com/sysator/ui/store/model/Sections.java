/*
 * Groups three lists of ListItem and ItemSource pairs, one list per scope, and keeps the lists it
 * is given as they are. With no equals of its own, two instances count as equal only when they are
 * the same object.
 */
package com.sysator.ui.store.model;

import java.util.List;

import com.sysator.ui.common.lists.model.ListItem;

public final class Sections {
  public final List<androidx.core.f.d_2<ListItem, ItemSource>> generalSections;
  public final List<androidx.core.f.d_2<ListItem, ItemSource>> voiceSections;
  public final List<androidx.core.f.d_2<ListItem, ItemSource>> locatorSections;

  public Sections(
      List<androidx.core.f.d_2<ListItem, ItemSource>> generalSections,
      List<androidx.core.f.d_2<ListItem, ItemSource>> voiceSections,
      List<androidx.core.f.d_2<ListItem, ItemSource>> locatorSections) {
    this.generalSections = generalSections;
    this.voiceSections = voiceSections;
    this.locatorSections = locatorSections;
  }
}
