package org.litepal.crud;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.litepal.LitePalApplication;

/**
 * Stand-in for LitePal (not on Maven Central): the model base class with save(), findFirst()
 * and deleteAll().
 * Rows are kept in the app's SharedPreferences file "litepal_data", one JSON array per model
 * class (key = class name), each row {"id":n,"data":{fields of the object}} in insertion order.
 */
public class DataSupport {

	private static final String FILE_NAME = "litepal_data";

	/** id of this object's row, 0 while it has not been saved */
	transient long baseObjId;

	/**
	 * Inserts this object as a new row, or updates its row if it was saved or found before.
	 * Returns false when there is no application context to store it in.
	 */
	public boolean save() {
		synchronized (DataSupport.class) {
			Context context = LitePalApplication.getContext();
			if (context == null) {
				return false;
			}
			JsonArray rows = readRows(context, getClass());
			JsonElement data = new Gson().toJsonTree(this);
			JsonObject saved = null;
			long maxId = 0;
			for (JsonElement element : rows) {
				JsonObject row = element.getAsJsonObject();
				long id = row.get("id").getAsLong();
				if (id == baseObjId) {
					saved = row;
				}
				maxId = Math.max(maxId, id);
			}
			if (baseObjId > 0 && saved != null) {
				saved.add("data", data);
			} else {
				baseObjId = maxId + 1;
				JsonObject row = new JsonObject();
				row.addProperty("id", baseObjId);
				row.add("data", data);
				rows.add(row);
			}
			writeRows(context, getClass(), rows);
			return true;
		}
	}

	/**
	 * The first saved row of the class, or null if there is none.
	 */
	public static <T> T findFirst(Class<T> modelClass) {
		synchronized (DataSupport.class) {
			Context context = LitePalApplication.getContext();
			if (context == null) {
				return null;
			}
			JsonArray rows = readRows(context, modelClass);
			if (rows.size() == 0) {
				return null;
			}
			JsonObject row = rows.get(0).getAsJsonObject();
			T model = new Gson().fromJson(row.get("data"), modelClass);
			if (model instanceof DataSupport) {
				((DataSupport) model).baseObjId = row.get("id").getAsLong();
			}
			return model;
		}
	}

	/**
	 * Deletes every row of the class and returns how many there were.
	 */
	public static int deleteAll(Class<?> modelClass) {
		synchronized (DataSupport.class) {
			Context context = LitePalApplication.getContext();
			if (context == null) {
				return 0;
			}
			int count = readRows(context, modelClass).size();
			getSp(context).edit().remove(modelClass.getName()).commit();
			return count;
		}
	}

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	private static JsonArray readRows(Context context, Class<?> modelClass) {
		String json = getSp(context).getString(modelClass.getName(), null);
		if (json == null) {
			return new JsonArray();
		}
		return new JsonParser().parse(json).getAsJsonArray();
	}

	private static void writeRows(Context context, Class<?> modelClass, JsonArray rows) {
		getSp(context).edit().putString(modelClass.getName(), rows.toString()).commit();
	}
}
