/*
 * Captures ArrayList<Object> as a runtime Type so Gson can parse mode arrays.
 */
package app.party;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ModeTypeToken extends TypeToken<ArrayList<Object>> {}
