// Stand-in for SQLite Simple's SQLiteSimpleDAO (garin.artemiy.sqlitesimple.library): reads and
// deletes rows of the model's table (made by SQLiteSimple.create) by one column's value, passed as
// a bound argument. Rows become model objects through the model's no-argument constructor and its
// @Column fields.
package garin.artemiy.sqlitesimple.library;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import garin.artemiy.sqlitesimple.library.annotations.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class SQLiteSimpleDAO<T> {

	private final Class<T> type;
	private final Context context;

	public SQLiteSimpleDAO(Class<T> type, Context context) {
		this.type = type;
		this.context = context;
	}

	public List<T> readAllWhere(String column, String value) {
		List<T> rows = new ArrayList<>();
		List<Field> fields = SQLiteSimple.columns(type);
		SQLiteDatabase db = open();
		try (Cursor cursor = db.query(SQLiteSimple.tableName(type), null, checked(column, fields) + " = ?",
				new String[]{value}, null, null, "_id")) {
			Constructor<T> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				T row = constructor.newInstance();
				for (Field field : fields) {
					int index = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
					field.set(row, cursor.getString(index));
				}
				rows.add(row);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot build " + type.getName() + " from a row", e);
		} finally {
			db.close();
		}
		return rows;
	}

	public int deleteWhere(String column, String value) {
		SQLiteDatabase db = open();
		try {
			return db.delete(SQLiteSimple.tableName(type),
					checked(column, SQLiteSimple.columns(type)) + " = ?", new String[]{value});
		} finally {
			db.close();
		}
	}

	private SQLiteDatabase open() {
		return context.openOrCreateDatabase(SQLiteSimple.DATABASE_NAME, Context.MODE_PRIVATE, null);
	}

	/** Column names go into the SQL text, so only the model's own columns are accepted. */
	private static String checked(String column, List<Field> fields) {
		for (Field field : fields) {
			if (field.getAnnotation(Column.class).name().equals(column)) {
				return column;
			}
		}
		throw new IllegalArgumentException("No column " + column);
	}
}
