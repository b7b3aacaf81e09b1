// Stand-in for SQLite Simple (garin.artemiy.sqlitesimple.library.SQLiteSimple, A. Garin, not on
// Maven Central): create makes one table per model class, named after the class, with an
// autoincrement _id and one TEXT column per @Column (String) field, in one database opened through
// SQLiteOpenHelper. A new database version drops and remakes the tables.
package garin.artemiy.sqlitesimple.library;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import garin.artemiy.sqlitesimple.library.annotations.Column;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SQLiteSimple {

	static final String DATABASE_NAME = "sqlite_simple.db";

	private final Context context;
	private final int dbVersion;

	public SQLiteSimple(Context context, int dbVersion) {
		this.context = context;
		this.dbVersion = dbVersion;
	}

	public void create(final Class<?>... classes) {
		SQLiteOpenHelper helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, dbVersion) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				for (Class<?> type : classes) {
					db.execSQL("DROP TABLE IF EXISTS " + tableName(type));
				}
			}
		};
		SQLiteDatabase db = helper.getWritableDatabase();
		for (Class<?> type : classes) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
					.append(tableName(type)).append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field field : columns(type)) {
				sql.append(", ").append(field.getAnnotation(Column.class).name())
						.append(" TEXT");
			}
			db.execSQL(sql.append(')').toString());
		}
		helper.close();
	}

	static String tableName(Class<?> type) {
		return type.getSimpleName();
	}

	static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<>();
		for (Field field : type.getDeclaredFields()) {
			if (field.isAnnotationPresent(Column.class)) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}
}
