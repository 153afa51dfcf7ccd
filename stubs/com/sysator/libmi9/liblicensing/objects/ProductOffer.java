/*
 * STAND-IN for the native licensing library's product offer (outside code): one map, voice,
 * locator or resource offer with its children, parent, install state and purchase state. Nothing
 * here grants a licence: isPurchased() is what the library reported, and the refusing
 * LicenseManager stand-in reports no offers at all.
 */
package com.sysator.libmi9.liblicensing.objects;

import java.util.Collections;
import java.util.List;

public class ProductOffer extends PackageOffer {
    public enum OfferType { MAP, VOICE, LOCATOR, RESOURCE }
    public enum GroupType { NONE, TRAFFIC }
    public enum Category { MAP, VOICE, LOCATOR, RESOURCE, TRAFFIC }
    public enum StatusFlag { PURCHASED, INSTALLED, UPDATE_AVAILABLE, DOWNLOADING }
    public enum InstallState { NOT_INSTALLED, INSTALLING, INSTALLED, UPDATE_AVAILABLE }
    public enum State { AVAILABLE, DOWNLOADING, INSTALLED, UPDATE_AVAILABLE }

    public static final class InstallInfo {
        public final boolean complete;

        public InstallInfo(boolean complete) {
            this.complete = complete;
        }
    }

    public final String name;
    public final Category category;
    public final List<ProductOffer> children;
    public final ProductOffer parent;
    public final boolean isBundled;
    public final long size;
    public final List<File> items;
    public final InstallState installState;
    private final State state;
    private final boolean purchased;
    private final List<ProductOffer> dependencies;

    public ProductOffer(long id, String name, OfferType offerType, GroupType groupType, Category category,
                        List<ProductOffer> children, ProductOffer parent, boolean isBundled, long size, List<File> items,
                        InstallState installState, State state, boolean purchased, List<ProductOffer> dependencies) {
        super(id, offerType, groupType, Collections.<ProductOffer>emptyList());
        this.name = name;
        this.category = category;
        this.children = children;
        this.parent = parent;
        this.isBundled = isBundled;
        this.size = size;
        this.items = items;
        this.installState = installState;
        this.state = state;
        this.purchased = purchased;
        this.dependencies = dependencies;
    }

    public long productId() {
        return id;
    }

    public State state() {
        return state;
    }

    public State status() {
        return state;
    }

    public ProductOffer product() {
        return this;
    }

    public List<ProductOffer> dependencies() {
        return dependencies;
    }

    public InstallInfo installInfo() {
        return new InstallInfo(installState == InstallState.INSTALLED);
    }

    public boolean isPurchased() {
        return purchased;
    }
}
