/*
 * Plain JUnit test of parsing a settings JSON document with Gson extended by
 * OptimizedTypeAdapterFactory. The first test fills every section and checks the typed getters,
 * including unit conversions for durations, then checks that writing out and re-reading gives the
 * same JSON. The second covers a null section, null fields, a missing field, and a fractional
 * number where an integer is expected.
 */
package com.zendesk.sdk.model.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.json.adapters.OptimizedTypeAdapterFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.zendesk.sdk.model.access.AuthenticationType;

import org.junit.Test;

import java.util.Arrays;

public class MobileSettingsTest {
    /**
     * One Gson per test instance, with the factory registered so these models are read and written
     * through its adapters.
     */
    private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new OptimizedTypeAdapterFactory()).create();

    @Test
    public void settingsJsonParsesIntoItsModels() {
        // The unknown key inside sdk is ignored, and "jwt" maps to the JWT authentication type.
        MobileSettings settings = gson.fromJson("{\"sdk\":{"
                + "\"rma\":{\"enabled\":true,\"visits\":15,\"duration\":7,\"delay\":30,\"tags\":[\"rate\"],\"androidStoreUrl\":\"market://app\"},"
                + "\"conversations\":{\"enabled\":true},\"helpCenter\":{\"enabled\":true,\"locale\":\"es\"},"
                + "\"contactUs\":{\"tags\":[\"app\",\"android\"]},\"ticketForms\":{\"available\":true},"
                + "\"authentication\":\"jwt\",\"unknown\":{\"a\":[1]}},"
                + "\"account\":{\"attachments\":{\"enabled\":true,\"maxAttachmentSize\":20971520}}}", MobileSettings.class);

        SdkSettings sdk = settings.getSdkSettings();
        RateMyAppSettings rma = sdk.getRateMyAppSettings();
        assertTrue(rma.isEnabled());
        assertEquals(15, rma.getVisits());
        // The duration is read as 7 days, 7 × 86,400,000 = 604,800,000 ms, and the delay as 30
        // seconds, 30,000 ms.
        assertEquals(7 * 86_400_000L, rma.getDuration());
        assertEquals(30_000L, rma.getDelay());
        assertEquals(Arrays.asList("rate"), rma.getTags());
        assertEquals("market://app", rma.getAndroidStoreUrl());
        assertTrue(sdk.getConversationsSettings().isEnabled());
        assertEquals("es", sdk.getHelpCenterSettings().getLocale());
        assertEquals(Arrays.asList("app", "android"), sdk.getContactUsSettings().getTags());
        assertTrue(sdk.getTicketFormSettings().isAvailable());
        assertSame(AuthenticationType.JWT, sdk.getAuthentication());
        AttachmentSettings attachments = settings.getAccountSettings().getAttachmentSettings();
        assertTrue(attachments.isEnabled());
        // 20 × 1024 × 1024 bytes, kept as a long.
        assertEquals(20971520L, attachments.getMaxAttachmentSize());
        // Written back through the same ids, it parses to the same JSON
        String json = gson.toJson(settings);
        // Serializing the parsed object, re-parsing and serializing again must give an identical
        // string. This needs both a lossless round trip and a stable field order.
        assertEquals(json, gson.toJson(gson.fromJson(json, MobileSettings.class)));
    }

    @Test
    public void missingAndNullSectionsAndBadNumbers() {
        MobileSettings empty = gson.fromJson("{\"sdk\":null}", MobileSettings.class);
        // A null sdk section still gives a non-null SdkSettings from the getter, whose sections
        // and authentication are null.
        assertNull(empty.getSdkSettings().getRateMyAppSettings());
        assertNull(empty.getSdkSettings().getAuthentication());
        RateMyAppSettings rma = gson.fromJson("{\"visits\":null,\"tags\":null,\"enabled\":true}", RateMyAppSettings.class);
        // A null int becomes 0, and a null list becomes an empty list rather than null.
        assertEquals(0, rma.getVisits());
        assertTrue(rma.getTags().isEmpty());
        // A missing enabled field reads as false.
        assertFalse(gson.fromJson("{}", HelpCenterSettings.class).isEnabled());
        try {
            // 2.5 cannot fill the integer visits field, so parsing throws JsonSyntaxException;
            // fail() runs only if the parse succeeds.
            gson.fromJson("{\"visits\":2.5}", RateMyAppSettings.class);
            fail();
        } catch (JsonSyntaxException expected) {
        }
    }
}
