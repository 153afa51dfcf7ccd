/*
 * Top-level SDK settings read from and written to a JSON object keyed by numeric field ids.
 * fromJson loops over the keys, maps each one through the FieldIdReader and lets fromJsonField
 * decode the value. Nested sections (rate-my-app, ticket forms, help center, contact us,
 * conversations) are read by whatever adapters the supplied Gson returns for their classes. toJson
 * wraps toJsonBody, which writes each field under the same id that reading expects, so written
 * output reads back into the same fields.
 */
package com.zendesk.sdk.model.settings;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.zendesk.sdk.model.access.AuthenticationType;

import app.json.adapters.TypeAdapterResolver;
import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.Date;

public class SdkSettings implements Serializable {

    private RateMyAppSettings rma;
    private ConversationsSettings conversations;
    private HelpCenterSettings helpCenter;
    private ContactUsSettings contactUs;
    private Date updatedAt;
    /**
     * Kept as the raw JSON string. getAuthentication turns it into an AuthenticationType on every
     * call.
     */
    private String authentication;
    private TicketFormSettings ticketForms;

    public RateMyAppSettings getRateMyAppSettings() {
        return rma;
    }

    public ConversationsSettings getConversationsSettings() {
        return conversations;
    }

    public HelpCenterSettings getHelpCenterSettings() {
        return helpCenter;
    }

    public ContactUsSettings getContactUsSettings() {
        return contactUs;
    }

    /**
     * Returns a new Date with the same millisecond time, so a caller who changes it leaves the
     * stored value unchanged. A null stays null.
     */
    public Date getUpdatedAt() {
        if (updatedAt == null) {
            return null;
        }
        return new Date(updatedAt.getTime());
    }

    public AuthenticationType getAuthentication() {
        return AuthenticationType.getAuthType(authentication);
    }

    public TicketFormSettings getTicketFormSettings() {
        return ticketForms;
    }

    public void fromJson(Gson gson, JsonReader in, FieldIdReader optimizedJsonReader) throws IOException {
        in.beginObject();

        while(in.hasNext()) {
            fromJsonField(gson, in, optimizedJsonReader.readFieldId(in));
        }

        in.endObject();
    }

    protected void fromJsonField(Gson gson, JsonReader in, int fieldId) throws IOException {
        // Every field here is a reference, so a JSON null sets it to null. nextNull still has to
        // consume the token so the next key can be read.
        boolean fieldIsPresent = in.peek() != JsonToken.NULL;
        switch (fieldId) {
            case 152: {
                if (fieldIsPresent) {
                    // A boolean token is stored as "true" or "false". Strings and numbers are read
                    // as text.
                    if (in.peek() != JsonToken.BOOLEAN) {
                        this.authentication = in.nextString();
                    } else {
                        this.authentication = Boolean.toString(in.nextBoolean());
                    }
                } else {
                    this.authentication = null;
                    in.nextNull();
                }
                return;
            }
            case 50: {
                if (fieldIsPresent) {
                    // The nested adapter must consume exactly this one value, or the key loop in
                    // fromJson would lose its place in the object.
                    this.helpCenter = gson.getAdapter(HelpCenterSettings.class).read(in);
                } else {
                    this.helpCenter = null;
                    in.nextNull();
                }
                return;
            }
            case 106: {
                if (fieldIsPresent) {
                    this.contactUs = gson.getAdapter(ContactUsSettings.class).read(in);
                } else {
                    this.contactUs = null;
                    in.nextNull();
                }
                return;
            }
            case 133: {
                if (fieldIsPresent) {
                    this.conversations = gson.getAdapter(ConversationsSettings.class).read(in);
                } else {
                    this.conversations = null;
                    in.nextNull();
                }
                return;
            }
            case 94: {
                if (fieldIsPresent) {
                    this.rma = gson.getAdapter(RateMyAppSettings.class).read(in);
                } else {
                    this.rma = null;
                    in.nextNull();
                }
                return;
            }
            case 112: {
                if (fieldIsPresent) {
                    this.ticketForms = gson.getAdapter(TicketFormSettings.class).read(in);
                } else {
                    this.ticketForms = null;
                    in.nextNull();
                }
                return;
            }
            case 105: {
                if (fieldIsPresent) {
                    // updatedAt goes through the Date adapter of the supplied Gson, so which date
                    // formats are accepted depends on how that Gson was configured.
                    this.updatedAt = gson.getAdapter(Date.class).read(in);
                } else {
                    this.updatedAt = null;
                    in.nextNull();
                }
                return;
            }
            default:
                // Unrecognised ids are skipped, so extra keys in the payload do not break parsing.
                in.skipValue();
        }
    }

    public void toJson(Gson gson, JsonWriter out, FieldNameWriter optimizedJsonWriter) throws IOException {
        out.beginObject();
        toJsonBody(gson, out, optimizedJsonWriter);
        out.endObject();
    }

    protected void toJsonBody(Gson gson, JsonWriter out, FieldNameWriter optimizedJsonWriter) throws IOException {
        // Identity checks against this are always true, so every field is written even when null
        if ((Object) this != this.rma) {
            // Fields are written in the order rma, conversations, contactUs, helpCenter,
            // authentication, updatedAt, ticketForms. Reading accepts them in any order.
            optimizedJsonWriter.writeFieldName(out, 94);
            // TypeAdapterResolver gets the declared class and the current value, which may be
            // null, and returns the adapter that writes it.
            TypeAdapterResolver.resolveAdapter(gson, RateMyAppSettings.class, this.rma).write(out, this.rma);
        }

        if ((Object) this != this.conversations) {
            optimizedJsonWriter.writeFieldName(out, 133);
            TypeAdapterResolver.resolveAdapter(gson, ConversationsSettings.class, this.conversations).write(out, this.conversations);
        }

        if ((Object) this != this.contactUs) {
            optimizedJsonWriter.writeFieldName(out, 106);
            TypeAdapterResolver.resolveAdapter(gson, ContactUsSettings.class, this.contactUs).write(out, this.contactUs);
        }

        if ((Object) this != this.helpCenter) {
            optimizedJsonWriter.writeFieldName(out, 50);
            TypeAdapterResolver.resolveAdapter(gson, HelpCenterSettings.class, this.helpCenter).write(out, this.helpCenter);
        }

        if ((Object) this != this.authentication) {
            optimizedJsonWriter.writeFieldName(out, 152);
            // A null authentication string is written as a JSON null.
            out.value(this.authentication);
        }

        if ((Object) this != this.updatedAt) {
            optimizedJsonWriter.writeFieldName(out, 105);
            TypeAdapterResolver.resolveAdapter(gson, Date.class, this.updatedAt).write(out, this.updatedAt);
        }

        if ((Object) this != this.ticketForms) {
            optimizedJsonWriter.writeFieldName(out, 112);
            TypeAdapterResolver.resolveAdapter(gson, TicketFormSettings.class, this.ticketForms).write(out, this.ticketForms);
        }
    }
}
