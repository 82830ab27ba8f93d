/*
 * Opens jxt.db at version 1 through one shared helper and creates tables for the four model
 * classes. A version change drops all four tables and recreates them, so stored rows are lost.
 */
package Helper;

import Model.ReceiveMessage;
import Model.SendMessageUser;
import Model.Student;
import Model.Subject;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 数据库帮助类，创建学生、科目和消息表
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DB_NAME = "jxt.db";

	private static final Class<?>[] TABLES = { Student.class, Subject.class,
			ReceiveMessage.class, SendMessageUser.class };

	private static DatabaseHelper instance;

	private DatabaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
	}

	public static synchronized DatabaseHelper getHelper(Context context) {
		if (instance == null)
			instance = new DatabaseHelper(context.getApplicationContext());
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			// An SQLException is only printed, so creation stops at the first failing class and
			// the tables after it are not created.
			for (Class<?> table : TABLES)
				TableUtils.createTable(connectionSource, table);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
		try {
			for (Class<?> table : TABLES)
				TableUtils.dropTable(connectionSource, table, true);
			onCreate(database, connectionSource);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
