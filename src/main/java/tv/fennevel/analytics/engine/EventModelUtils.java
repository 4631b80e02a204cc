/*
 * Finds the first object in a JSON array of flat objects whose id or name matches a key, and fills
 * a LogEventModel from it by setting fields reflectively. Other helpers dump a model to a string
 * map, copy non-null fields, merge alias fields, list every id and name, compare ids numerically
 * and describe a View. Each reading method opens and closes its own JsonReader over the given
 * stream.
 */
package tv.fennevel.analytics.engine;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.JsonReader;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.fennevel.analytics.LogEventModel;

public class EventModelUtils {

  /**
   * Returns null for an empty key, for a read failure or when no object matches.
   */
  public static LogEventModel parseEventModel(InputStream src, String key) {
    if (TextUtils.isEmpty(key)) return null;
    try {
      return readEventModel(src, key);
    } catch (IOException e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    }
    return null;
  }

  private static LogEventModel readEventModel(InputStream src, String key) throws IOException {
    // Closing the reader in finally also closes the given stream.
    JsonReader reader = new JsonReader(new InputStreamReader(src, "UTF-8"));
    try {
      return findEventModel(reader, key);
    } finally {
      reader.close();
    }
  }

  /**
   * Objects are scanned in order, and the first match is returned without reading the rest. A
   * field reaches the model only after a match earlier in the same object, so order matters: for
   * key "42", {"c":"x","id":"42"} yields mdid 42 but no c.
   */
  private static LogEventModel findEventModel(JsonReader reader, String key) throws IOException {
    reader.beginArray();
    while (reader.hasNext()) {
      LogEventModel model = null;
      reader.beginObject();
      String id = null;
      while (reader.hasNext()) {
        String name = reader.nextName();
        String val = reader.nextString();
        if ("id".equals(name)) {
          if (key.equals(val)) model = new LogEventModel();
          if (model != null) model.mdid = val;
          id = val;
        } else if ("name".equals(name)) {
          // A name matches when it equals the key or is contained in it, so name "banner" matches
          // key "home_banner_click". An id read earlier in the object becomes mdid.
          if (model == null && (key.equals(val) || key.contains(val))) {
            model = new LogEventModel();
            if (!TextUtils.isEmpty(id)) {
              model.mdid = id;
            }
          }
        } else if (model != null){
          setModelField(name, val, model);
        }
      }
      reader.endObject();
      if (model != null) return model;
    }
    reader.endArray();
    return null;
  }

  /**
   * Looks up the field on the model's own class by its JSON key; unknown keys print a stack trace
   * and are skipped. Field.set with a String suits only String-typed fields; for other types it
   * throws IllegalArgumentException, which propagates out of parseEventModel.
   */
  private static void setModelField(String name, String value, LogEventModel model) {
    if (model == null || TextUtils.isEmpty(name)) return;//忽略空的字段
    try {
      Field field = model.getClass().getDeclaredField(name);
      if (field != null && value != null) {
        field.setAccessible(true);
        field.set(model, value);
      }
    } catch (NoSuchFieldException e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    } catch (IllegalAccessException e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    }
  }

  /**
   * Maps each declared field, static ones included, to its value's toString and skips nulls. An
   * access failure stops the loop and returns what was already gathered.
   */
  public static Map<String, String> toFieldMap(LogEventModel model) {
    Map<String, String> result = new ArrayMap<>();
    if (model == null) return result;
    Field[] fields = model.getClass().getDeclaredFields();
    try {
      for (Field field : fields) {
        field.setAccessible(true);
        Object o = field.get(model);
        if (o != null) {
          result.put(field.getName(), o.toString());
        }
      }
    } catch (IllegalAccessException e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    }
    return result;
  }
  
  /**
   * Copies only non-null source values, so dst keeps its own value where the source is null. Each
   * field must be public on dst; a missing one prints a stack trace and leaves the later fields
   * uncopied.
   */
  public static void copyFields(@NonNull LogEventModel dst, @NonNull LogEventModel model) {
    Field[] fields = model.getClass().getDeclaredFields();
    try {
      for (Field field : fields) {
        field.setAccessible(true);
        String fieldName = field.getName();
        Object o = field.get(model);
        if (o != null) {
          Field dstField = dst.getClass().getField(fieldName);
          if (dstField != null) {
            dstField.setAccessible(true);
            dstField.set(dst, o);
          }
        }
      }
    } catch (IllegalAccessException e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    }catch (NoSuchFieldException e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    }
  }

  /**
   * Callers name the category c, category or block, and the event id a, eventId, action, event_id
   * or evttype. The first one set becomes c (and category), and a (and eventId).
   */
  public static void unifyNames(@NonNull LogEventModel model) {
    // For example, c null, category empty and block "home" set both c and category to "home"; if
    // all three are empty, both become null.
    model.c = firstSet(model.c, model.category, model.block);
    model.category = model.c;
    model.a = firstSet(model.a, model.eventId, model.action, model.event_id, model.evttype);
    model.eventId = model.a;
  }

  private static String firstSet(String... values) {
    for (String value : values) {
      if (!TextUtils.isEmpty(value)) {
        return value;
      }
    }
    return null;
  }

  /**
   * On any read error, returns an empty list and drops the ids already read; the reader is closed
   * in every case.
   */
  public static List<String> readIds(InputStream src) {
    JsonReader reader = null;
    try {
      reader = new JsonReader(new InputStreamReader(src, "UTF-8"));
      return readIdList(reader);
    } catch (UnsupportedEncodingException e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    } catch (IOException e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
      }
    }
    return new ArrayList<>();
  }

  private static List<String> readIdList(JsonReader reader) throws IOException {
    List<String> out = new ArrayList<>(100);
    reader.beginArray();
    while (reader.hasNext()) {
      reader.beginObject();
      while (reader.hasNext()) {
        String name = reader.nextName();
        String val = reader.nextString();
        // Keeps every non-empty id and name in document order, so an object holding both adds two
        // entries, and duplicates are kept.
        if (("id".equals(name) || "name".equals(name))
            && !TextUtils.isEmpty(val)) {
          out.add(val);
        }
      }
      reader.endObject();
    }
    reader.endArray();
    return out;
  }

  /**
   * Returns id1 minus id2 as numbers, counting an unparseable id as 0: "12" and "5" give 7, and
   * "abc" and "5" give -5.
   */
  public static long compareIds(String id1, String id2) {
    long n1 = 0, n2 = 0;
    try {
      n1 = Long.parseLong(id1);
    } catch (NumberFormatException ignored) {
    }

    try {
      n2 = Long.parseLong(id2);
    } catch (NumberFormatException ignored) {
    }

    return n1 - n2;
  }

  public static String describeView(View view, String pageName) {
    int viewId = view.getId();
    StringBuilder builder = new StringBuilder().append(pageName);
    builder = builder.append('#').append(view.getClass().getName());
    if (viewId != View.NO_ID) {
      try {
        String resName = view.getResources().getResourceEntryName(viewId);
        builder = builder.append('#').append(resName);
      } catch (Resources.NotFoundException e) {
        builder = builder.append('#').append(appendViewIndex(view, new StringBuilder()).toString());
      }
    } else {
      builder = builder.append('#').append(appendViewIndex(view, new StringBuilder()).toString());
    }
    return builder.toString();
  }

  /**
   * Prepends the view's index in its parent, then walks up. It stops at a non-ViewGroup parent, at
   * a parent whose id is android.R.id.content, or when the view isn't found in its parent. Indexes
   * join with no separator: a view at index 2 of P, with P at index 0 of Q and Q under content,
   * gives "02".
   */
  private static StringBuilder appendViewIndex(View view, StringBuilder builder) {
    if (view.getParent() instanceof ViewGroup) {
      ViewGroup parent = (ViewGroup) view.getParent();
      if (parent.getId() != android.R.id.content) {
        int index = parent.indexOfChild(view);
        if (index != -1) {
          builder.insert(0, index);
          appendViewIndex(parent, builder);
        }
      }
    }
    return builder;
  }
}
