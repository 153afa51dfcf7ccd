/*
 * Declares a scoped contract for checking nested attribute lists, observing category records and
 * removing one category by its identifier.
 */
package com.sysator.cor3sdk.objects.category;

import com.sysator.cor3sdk.format.Scoped;
import com.sysator.cor3sdk.objects.category.model.CategoryInfo;

import io.reactivex.Single;

import java.util.List;

public interface CategoryApi extends Scoped {
    boolean hasAttributes(List<? extends List<String>> attributes);

    Single<CategoryInfo> observeCategories();

    io.reactivex.Completable removeCategory(String categoryId);
}
