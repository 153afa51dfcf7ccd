/*
 * Streams ContentItem objects to and from JSON, naming each field by a numeric id through
 * FieldNameWriter on output and FieldIdReader on input. write emits every field in one fixed
 * order, passing the long fields and the children List to adapters from TypeAdapterResolver and
 * writing strings, ints and booleans straight to the JsonWriter. read accepts keys in any order,
 * dispatches on the id and skips ids it does not know. Each id written must equal a case label in
 * read, otherwise that field is lost on a round trip.
 */
package com.sysator.mi9.auth.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import app.json.adapters.AdapterFactory;
import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;
import app.json.adapters.TypeAdapterResolver;

public final class UserProfileTypeAdapter extends TypeAdapter<Object> implements AdapterFactory {
  private Gson gson;

  private FieldIdReader fieldIdReader;

  private FieldNameWriter fieldNameWriter;

  public UserProfileTypeAdapter(final Gson gson, final FieldIdReader fieldIdReader,
      final FieldNameWriter fieldNameWriter) {
    this.gson = gson;
    this.fieldIdReader = fieldIdReader;
    this.fieldNameWriter = fieldNameWriter;
  }

  @Override public final void write(final JsonWriter writer, final Object value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }

    // Only null is screened out above, so a value of any other type throws ClassCastException
    // here.
    final ContentItem model = (ContentItem) value;
    final Gson gson = this.gson;
    final FieldNameWriter fieldNameWriter = this.fieldNameWriter;
    writer.beginObject();
    fieldNameWriter.writeFieldName(writer, 60);
    // itemId, createdAt and updatedAt are written through an adapter resolved for long from the
    // shared Gson, while read decodes them with gson's Long adapter.
    TypeAdapterResolver.resolveAdapter(gson, long.class, model.itemId).write(writer, model.itemId);

    // Identity check against the model itself, so these fields are always written (null included).
    if ((Object) model != model.children) {
      fieldNameWriter.writeFieldName(writer, 43);
      // A null children list is still passed to the resolved adapter, so that adapter decides what
      // a null list looks like in the output.
      TypeAdapterResolver.resolveAdapter(gson, List.class, model.children).write(writer, model.children);
    }

    fieldNameWriter.writeFieldName(writer, 52);
    // level and position are ints, boxed and written as plain JSON numbers with no null case.
    writer.value(Integer.valueOf(model.level));

    if ((Object) model != model.heading) {
      fieldNameWriter.writeFieldName(writer, 62);
      // JsonWriter.value(String) turns a null string into nullValue(), so an absent heading is
      // written as a null rather than an empty string.
      writer.value(model.heading);
    }

    if ((Object) model != model.subtitle) {
      fieldNameWriter.writeFieldName(writer, 45);
      writer.value(model.subtitle);
    }

    if ((Object) model != model.imageUrl) {
      fieldNameWriter.writeFieldName(writer, 54);
      writer.value(model.imageUrl);
    }

    if ((Object) model != model.link) {
      fieldNameWriter.writeFieldName(writer, 90);
      writer.value(model.link);
    }

    fieldNameWriter.writeFieldName(writer, 51);
    // position is written unconditionally, so a reader always gets this id even when the value is
    // 0.
    writer.value(Integer.valueOf(model.position));
    fieldNameWriter.writeFieldName(writer, 61);
    TypeAdapterResolver.resolveAdapter(gson, long.class, model.createdAt).write(writer, model.createdAt);
    fieldNameWriter.writeFieldName(writer, 82);
    TypeAdapterResolver.resolveAdapter(gson, long.class, model.updatedAt).write(writer, model.updatedAt);

    if ((Object) model != model.type) {
      fieldNameWriter.writeFieldName(writer, 77);
      writer.value(model.type);
    }

    fieldNameWriter.writeFieldName(writer, 75);
    // visible and enabled go to writer.value with no guard, so they are always emitted after type.
    writer.value(model.visible);
    fieldNameWriter.writeFieldName(writer, 66);
    writer.value(model.enabled);

    if ((Object) model != model.label) {
      fieldNameWriter.writeFieldName(writer, 80);
      writer.value(model.label);
    }

    if ((Object) model != model.description) {
      fieldNameWriter.writeFieldName(writer, 78);
      writer.value(model.description);
    }

    if ((Object) model != model.footer) {
      fieldNameWriter.writeFieldName(writer, 83);
      writer.value(model.footer);
    }

    if ((Object) model != model.header) {
      fieldNameWriter.writeFieldName(writer, 85);
      writer.value(model.header);
    }

    if ((Object) model != model.icon) {
      fieldNameWriter.writeFieldName(writer, 74);
      writer.value(model.icon);
    }

    if ((Object) model != model.color) {
      fieldNameWriter.writeFieldName(writer, 47);
      writer.value(model.color);
    }

    if ((Object) model != model.tag) {
      fieldNameWriter.writeFieldName(writer, 67);
      writer.value(model.tag);
    }

    // Every string field above is written in the same order read lists its cases, which keeps the
    // two methods easy to check against each other.
    writer.endObject();
  }

  @Override public final Object read(final JsonReader reader) throws IOException {
    // A JSON null yields a null result instead of an empty ContentItem.
    if (reader.peek() == JsonToken.NULL) {
      reader.skipValue();
      return null;
    }

    // Fields whose ids never appear in the input keep whatever the ContentItem constructor set.
    final ContentItem model = new ContentItem();
    final Gson gson = this.gson;
    final FieldIdReader fieldIdReader = this.fieldIdReader;
    reader.beginObject();

    while (reader.hasNext()) {
      final int fieldId = fieldIdReader.readFieldId(reader);
      // Peeked once per field so each case can consume a null token itself and choose whether to
      // clear the field.
      final boolean nonNull = reader.peek() != JsonToken.NULL;

      switch (fieldId) {
        case 60:
          if (nonNull) {
            // A null here is only consumed, so itemId keeps its prior value rather than being
            // cleared.
            model.itemId = gson.getAdapter(Long.class).read(reader);
            break;
          } else {
            reader.nextNull();
            break;
          }

        case 43:
          if (nonNull) {
            // The raw List type gives Gson no element type, so elements are decoded as Gson's
            // generic objects such as maps, lists, numbers and strings.
            model.children = gson.getAdapter(List.class).read(reader);
            break;
          } else {
            // Unlike itemId, a null children value is stored explicitly before the token is
            // consumed.
            model.children = null;
            reader.nextNull();
            break;
          }

        case 52:
          if (nonNull) {
            try {
              // nextInt accepts 3.0 as 3 but throws NumberFormatException for 3.5, which is
              // rethrown as JsonSyntaxException.
              model.level = reader.nextInt();
              break;
            } catch (NumberFormatException e) {
              throw new JsonSyntaxException(e);
            }
          } else {
            // A null level is consumed and leaves the field as constructed.
            reader.nextNull();
            break;
          }

        case 62:
          if (nonNull) {
            // A boolean token is converted to its text, for example true becomes "true";
            // nextString also returns a number's literal text, so 12 becomes "12", while an object
            // or array here makes nextString throw.
            model.heading = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
            break;
          } else {
            model.heading = null;
            reader.nextNull();
            break;
          }

        case 45:
          if (nonNull) {
            model.subtitle = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
            break;
          } else {
            model.subtitle = null;
            reader.nextNull();
            break;
          }

        case 54:
          if (nonNull) {
            model.imageUrl = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
            break;
          } else {
            model.imageUrl = null;
            reader.nextNull();
            break;
          }

        case 90:
          if (nonNull) {
            model.link = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
            break;
          } else {
            model.link = null;
            reader.nextNull();
            break;
          }

        case 51:
          if (nonNull) {
            try {
              // Same integer rule as level: a non-integral number such as 1.5 ends the whole read
              // with JsonSyntaxException.
              model.position = reader.nextInt();
              break;
            } catch (NumberFormatException e) {
              throw new JsonSyntaxException(e);
            }
          } else {
            reader.nextNull();
            break;
          }

        case 61:
          if (nonNull) {
            // Read with gson's Long adapter; a null token below leaves createdAt untouched.
            model.createdAt = gson.getAdapter(Long.class).read(reader);
            break;
          } else {
            reader.nextNull();
            break;
          }

        case 82:
          if (nonNull) {
            model.updatedAt = gson.getAdapter(Long.class).read(reader);
            break;
          } else {
            reader.nextNull();
            break;
          }

        case 77:
          if (nonNull) {
            // type follows the same string-or-boolean rule, so a JSON true is stored as "true".
            model.type = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
            break;
          } else {
            model.type = null;
            reader.nextNull();
            break;
          }

        case 75:
          if (nonNull) {
            // Gson's Boolean adapter also accepts a string token and parses it, so "true" gives
            // true and any other text gives false.
            model.visible = gson.getAdapter(Boolean.class).read(reader);
            break;
          } else {
            // A null visible or enabled value is consumed without touching the field.
            reader.nextNull();
            break;
          }

        case 66:
          if (nonNull) {
            model.enabled = gson.getAdapter(Boolean.class).read(reader);
            break;
          } else {
            reader.nextNull();
            break;
          }

        case 80:
          if (nonNull) {
            // The remaining string fields all share the rule used for heading: booleans become
            // their text and an explicit null clears the field.
            model.label = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
            break;
          } else {
            model.label = null;
            reader.nextNull();
            break;
          }

        case 78:
          if (nonNull) {
            model.description = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
            break;
          } else {
            model.description = null;
            reader.nextNull();
            break;
          }

        case 83:
          if (nonNull) {
            model.footer = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
            break;
          } else {
            model.footer = null;
            reader.nextNull();
            break;
          }

        case 85:
          if (nonNull) {
            model.header = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
            break;
          } else {
            model.header = null;
            reader.nextNull();
            break;
          }

        case 74:
          if (nonNull) {
            model.icon = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
            break;
          } else {
            model.icon = null;
            reader.nextNull();
            break;
          }

        case 47:
          if (nonNull) {
            model.color = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
            break;
          } else {
            model.color = null;
            reader.nextNull();
            break;
          }

        case 67:
          if (nonNull) {
            model.tag = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
            break;
          } else {
            model.tag = null;
            reader.nextNull();
            break;
          }

        default:
          // Unknown ids are skipped with their whole value, nested objects included, so newer keys
          // in the input do not break the read.
          reader.skipValue();
          break;
      }
    }

    // Closes the object only after every field has been consumed, so an incomplete value raises an
    // error from the reader.
    reader.endObject();
    return model;
  }
}
