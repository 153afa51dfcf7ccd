/*
 * Checks how DefaultItemSource.find queries the Resolvers added through addListener: it asks them
 * in registration order, stops at the first one whose Flowable emits, and answers with that
 * Flowable's first item; with no resolver at all the result fails with NoSuchElementException.
 */
package com.sysator.common.services.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.sysator.common.services.location.LocationProvider;
import com.sysator.common.services.location.SearchResult;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

public class DefaultItemSourceTest {
    private static SearchResult result(String id) {
        // The id fills both string arguments, so results differ only by id.
        return new SearchResult(LocationProvider.ADS_POIS, id, id) {
        };
    }

    @Test
    public void findAsksResolversInRegistrationOrderAndTakesTheFirstAnswer() {
        DefaultItemSource source = new DefaultItemSource(null);
        List<String> asked = new ArrayList<>();
        SearchResult second = result("b");
        Resolver empty = name -> {
            asked.add("empty:" + name);
            return Flowable.empty();
        };
        source.addListener(empty);
        source.addListener(name -> {
            asked.add("second:" + name);
            return Flowable.just(second, result("c"));
        });
        // The same empty resolver again, now after the answering one, so it must not be asked.
        source.addListener(empty);
        assertSame(second, source.find("x").blockingGet());
        assertEquals(List.of("empty:x", "second:x"), asked);
    }

    @Test(expected = NoSuchElementException.class)
    public void findWithoutAnyResolverFails() {
        new DefaultItemSource(null).find("x").blockingGet();
    }
}
