// Stand-in for the afinal library's FinalDb (not available from any registry).
package afinal;

import afinal.annotation.sqlite.Id;
import afinal.annotation.sqlite.Table;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 简单的 SQLite ORM：每个类一张表，每个字段一列 TEXT，@Id 的列为主键。
 */
public class FinalDb {

	/** 每个数据库文件只打开一次 */
	private static final Map<String, FinalDb> daoMap = new HashMap<String, FinalDb>();
	private final SQLiteDatabase db;

	private FinalDb(SQLiteDatabase db) {
		this.db = db;
	}

	public static synchronized FinalDb create(Context context, String dbName) {
		String path = context.getDatabasePath(dbName).getPath();
		FinalDb dao = daoMap.get(path);
		if (dao == null || !dao.db.isOpen()) {
			dao = new FinalDb(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
			daoMap.put(path, dao);
		}
		return dao;
	}

	public <T> List<T> findAll(Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		try (Cursor cursor = db.query(checkTable(clazz), null, null, null, null, null, null)) {
			while (cursor.moveToNext()) {
				T entity = clazz.getDeclaredConstructor().newInstance();
				for (Field field : columns(clazz)) {
					// Each field is filled from the column's text, so this stub only loads String
					// fields; afinal's FinalDb converts the text to the field's type.
					field.set(entity, cursor.getString(cursor.getColumnIndexOrThrow(column(field))));
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return list;
	}

	/**
	 * strWhere 为 null 时删除表中全部数据
	 */
	public void deleteByWhere(Class<?> clazz, String strWhere) {
		db.delete(checkTable(clazz), strWhere, null);
	}

	/** 表不存在时先建表，返回表名 */
	private String checkTable(Class<?> clazz) {
		Table table = clazz.getAnnotation(Table.class);
		String name = table != null ? table.name() : clazz.getSimpleName();
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + name + "\" (");
		String separator = "";
		for (Field field : columns(clazz)) {
			sql.append(separator).append('"').append(column(field)).append("\" TEXT");
			if (field.isAnnotationPresent(Id.class)) {
				sql.append(" PRIMARY KEY");
			}
			separator = ", ";
		}
		db.execSQL(sql.append(")").toString());
		return name;
	}

	private static List<Field> columns(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : clazz.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static String column(Field field) {
		Id id = field.getAnnotation(Id.class);
		return id != null ? id.column() : field.getName();
	}
}
