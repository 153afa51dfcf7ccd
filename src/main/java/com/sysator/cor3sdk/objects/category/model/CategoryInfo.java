/*
 * Immutable, serializable record that pairs a category identifier with a Pair2 of two strings;
 * both fields are set once in the constructor and never change.
 */
package com.sysator.cor3sdk.objects.category.model;

import com.sysator.util.Pair2;

import java.io.Serializable;

public final class CategoryInfo implements Serializable {
    public final String identifier;
    public final Pair2<String, String> attributes;

    public CategoryInfo(String identifier, Pair2<String, String> attributes) {
        this.identifier = identifier;
        this.attributes = attributes;
    }
}
