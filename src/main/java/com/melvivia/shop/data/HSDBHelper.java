package com.melvivia.shop.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.melvivia.shop.RecommentGuestApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Wraps melvivia.db. Query helpers open the database on each call and return the cursor still open,
 * so the caller must close it. They return null if the query throws. whereSql arguments are raw
 * SQL, so values inside must be quoted, e.g. pid='01'.
 */
public class HSDBHelper extends SQLiteOpenHelper{
	static SimpleDateFormat sDateFormat=new SimpleDateFormat("yyyy-MM-ddhh:mm:ss");     
	private static final String LOG_TAG = "HSDBHelper";
	/**
	 * Computed once when the class loads, so it keeps that moment and not the time of use.
	 */
	static String date2=sDateFormat.format(new java.util.Date());  
	public final static String DB_NAME = "melvivia.db";

	/**
	 * Raising this makes existing installs run onUpgrade on the next open. ChkAndUpgradeMyDB also
	 * compares against it.
	 */
	private static final int version = 3;// 数据库版本

	/**
	 * Every column except _id and indbdate is text, so price and prodnum compare and sort as
	 * strings: "10" sorts before "9".
	 */
	private static final String CREATE_TBL1 = "create table shopcar(_id integer primary key autoincrement," +//购物车数据库本地表
			"pid text," +//产品ID
			"prodname text," +//产品名称
			"prodname_en text," +//产品英文名
			"price text," +//产品价格
			"prodnum text," +//产品数量
			"beizhu text," +//备注
			"prodimg text," +//产品图片
			"issel text," +//是否选中
			"tz text," +//套装ID
			"tzname text," + //套装名称
			"indbdate datetime)"; //商品添加日期

	private static final String CREATE_TBL2 = "create table sort(_id integer primary key autoincrement," + //大分类数据库本地表
			"sid text," + 
			"sortname text," +
			"sortpic text," +
			"sorten text,"+
			"indbdate datetime)"; 

	private static final String CREATE_TBL3 = "create table coll(_id integer primary key autoincrement," + //coll数据库本地表
	"id text," + 
	"name1 text," +
	"name2 text," +
	"typeen text," +
	"price text,"+
	"notice text, "+
	"pic text,"+
	"issel text)"; //是否选中


	public HSDBHelper(Context c) {
		// The file is not opened here. onCreate or onUpgrade runs at the first getWritableDatabase
		// call.
		super(c, DB_NAME, null, version);// 3－使用数据库版本定义
		Log.i(LOG_TAG, "构造构造");
	}


	private SQLiteDatabase db;


	public HSDBHelper(Context context, String name, CursorFactory factory,int version ){

		super(context, name, factory, version);

	}

	public HSDBHelper(Context context, String name, int version){

		this(context, name, null, version);

	}

	public HSDBHelper(Context context, String name)

	{

		this(context, name, version);//使用数据库版本定义为3

	}

	/**
	 * 程序首次启动时创建数据库表
	 * 1-建表。 
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		this.db = db;
		db.execSQL(CREATE_TBL1);//创建 购物车空白数据表,PLEASE DON’T CHANGE 不能被修改
		db.execSQL(CREATE_TBL2);//创建 大分类空白数据表,PLEASE DON’T CHANGE 不能被修改
		db.execSQL(CREATE_TBL3);//创建 coll空白数据表,PLEASE DON’T CHANGE 不能被修改

		// Local format with spaces, used only for this log line.
		SimpleDateFormat sDateFormat    =   new    SimpleDateFormat("yyyy-MM-dd   hh:mm:ss");    
		String    date    =    sDateFormat.format(new    java.util.Date());      
		Log.i(LOG_TAG, "创建表" + date);  
	}

	/**
	 * 数据库升级时创建 coll 表
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// It only creates coll, which version 3 brought, so shopcar and sort and their rows are
		// left as they are, and an install that already has coll keeps it.
		if (oldVersion < 3)
			db.execSQL(CREATE_TBL3);//创建 coll空白数据表,PLEASE DON’T CHANGE 不能被修改
		Log.i(LOG_TAG, "onUpgrade onUpgrade onUpgrade===============");
		Log.i(LOG_TAG, "oldVersion====" + oldVersion);
		Log.i(LOG_TAG, "newVersion====" + newVersion);
	}


	/**
	 * insert into 表名(字段1,字段2...) values(字段1的值,字段2的值,字段3的值,...字段n的值) 
	 * ContentValues是什么
	 * ContentValues 使用了类似map 的机制,put 函数的两个参数一个是 key,另一个为该key 的值,
	 * 执行了类似map 的 put value 的操作,ContentValues 类和 java 常规的 hash map 类的区别在于,
	 * ContentValues 对于 put 的对象键值对有数据类型的限制,
	 * 即key 只能为String 型,value 为基本的java 数据类型。      
	 *   添加数据 
	 *   tablename :表名 
	 *values :填充键值对 
	 */
	public boolean insert(String MyTable_Name, ContentValues values) {

		//使用insert方法便可添加数据到表中
		SQLiteDatabase db = getWritableDatabase();  //这里会创建 melvivia.db；

		// insert gives -1 on failure and the new row id otherwise.
		long roeID = db.insert(MyTable_Name, null, values);//RowID返回-1，说明中间插入失败
		// Closes the connection after each insert. The next getWritableDatabase call reopens it.
		db.close();
		return roeID >= 0;

	}

	public Cursor query(String MyTable_Name) {// 每次调用都一次打开数据库，数据库在onCreate (SQLiteDatabaseSQLiteDatabase db)只创建一次
		Cursor cursor = null;
		Log.e(LOG_TAG, "MyTable_Name ===" + MyTable_Name);
		try {
			//SELECT * FROM 表名称 ORDER BY 列名称 DESC
			SQLiteDatabase db = getWritableDatabase();  //这里会创建 melvivia.db；
			// The autoincrement _id only grows, so "_id desc" puts the newest rows first.
			cursor = db.query(MyTable_Name, null, null, null, null, null, "_id desc");
		} catch (Exception e) {
			Log.e(LOG_TAG, e.getMessage().toString());
		}

		return cursor;
	}

	public Cursor query(String MyTable_Name,String whereSql,String orderby,String limit) {

		Cursor cursor = null;
		try {
			SQLiteDatabase db = getWritableDatabase();  //这里会创建 melvivia.db；
			// limit is appended straight onto the ORDER BY text, so it must carry its own keyword:
			// "_id desc" + " limit 10" gives "_id desc limit 10".
			cursor = db.query(MyTable_Name, null, whereSql, null, null, null, orderby+limit);
		} catch (Exception e) {
			Log.e(LOG_TAG, e.getMessage().toString());
		}

		return cursor;
	}

	public Cursor query(String MyTable_Name,String whereSql) {// 每次调用都一次打开数据库，数据库在onCreate (SQLiteDatabaseSQLiteDatabase db)只创建一次
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getWritableDatabase();  //这里会创建 melvivia.db；
			cursor = db.query(MyTable_Name, null, whereSql, null, null, null, "_id desc");
		} catch (Exception e) {
			Log.e(LOG_TAG, e.getMessage().toString());
		}

		return cursor;

	}

	public Cursor query(String MyTable_Name,String whereSql,String orderby) {// 每次调用都一次打开数据库，数据库在onCreate (SQLiteDatabaseSQLiteDatabase db)只创建一次
		Cursor cursor = null;
		Log.i(LOG_TAG, "123123 MyTable_Name====" + MyTable_Name);
		Log.i(LOG_TAG, "123123 whereSql====" + whereSql);
		Log.i(LOG_TAG, "123123 orderby====" + orderby);
		try {
			SQLiteDatabase db = getWritableDatabase();  //这里会创建 melvivia.db；
			cursor = db.query(MyTable_Name, null, whereSql, null, null, null, orderby);
		} catch (Exception e) {
			Log.e(LOG_TAG, e.getMessage().toString());
		}
		return cursor;
	}

	public Cursor queryLimit(String MyTable_Name, String[] columns,
			String selection,String[] selectionArgs,String groupby,String having,String orderBy, String limit) {
		//limit count:指定返回的记录数、
		//limit offset,count:偏移,比如 limit 5,10 表示跳过前5行，读取后面的10行记录。
		Log.i(LOG_TAG, "123123 MyTable_Name====" + MyTable_Name);
		Log.i(LOG_TAG, "123123 whereSql====" + selection);
		Log.i(LOG_TAG, "123123 orderby====" + orderBy);
		Log.i(LOG_TAG, "123123 limit====" + limit);
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();

			// Unlike query(), limit is passed separately here, e.g. "5,10" or "10", without the
			// keyword.
			Cursor cursor = db.query(MyTable_Name, columns, selection,  

					selectionArgs,groupby,having, orderBy,limit );

			return cursor;//即使没有数据，也会有一个返回值
		} catch (Exception e) {
			Log.e(LOG_TAG, e.getMessage().toString());
		}

		return null;
	}



	/** 
	 * 这里是一个条件查询  select * from tablename where ......  order by .... asc|desc
	 * selection: where 子句
	 * selectionArgs:替换where子句中的"?"
	 * orderBy:排序  最终生成的语法 ,order by 
	 */
	public Cursor query(String MyTable_Name, String[] columns,
			String selection, String[] selectionArgs, String orderBy) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getWritableDatabase();  //这里会创建 melvivia.db；
			cursor = db.query(MyTable_Name, columns, selection, selectionArgs,   
					null, null, orderBy);
		} catch (Exception e) {
			Log.e(LOG_TAG, e.getMessage().toString());
		}
		return cursor;
	}  	

	/** 
	 * 这里是一个条件查询  select * from tablename where ......  group by .... having .... order by .... asc|desc
	 * selection: where 子句
	 * selectionArgs:替换where子句中的"?"
	 * orderBy:排序  最终生成的语法 ,order by 
	 */
	public Cursor query(String MyTable_Name, String[] columns,
			String whereClause, String[] selectionArgs, String groupBy,
			String having, String orderBy) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getWritableDatabase();  //这里会创建 melvivia.db；
			cursor = db.query(MyTable_Name, columns, whereClause, selectionArgs,   
					groupBy, having, orderBy);
		} catch (Exception e) {
			Log.e(LOG_TAG, e.getMessage().toString());
		}
		return cursor;
	}  	  	


	/**
	 * 单组查询
	 * @param MyTable_Name 表名
	 * @param columns    	查询列名数组
	 * @param whereClause	未使用
	 * @param groupSql		group by 子句
	 * @return
	 */
	public Cursor queryGroupBy(String MyTable_Name, String[] columns,String whereClause,String groupSql) {			
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getWritableDatabase();  //这里会创建 melvivia.db；
			// Only groupSql is applied; the whole table is grouped whatever whereClause holds.
			cursor = db.query(MyTable_Name, columns, null, null, groupSql, null, null);  
		} catch (Exception e) {
			Log.e(LOG_TAG, e.getMessage().toString());
		}
		return cursor;

	}
	//这里采用一个计数的操作，如果个数大于0代表存在，等于0代表不存在:select count (*) as MsgCount from shopcar where pid='01'
	public	int queryCount(String MyTable_Name,String whereSql) { 
		// The alias lets getColumnIndex find the count by name below.
		String columns[] = new String[]{"count ( *) as MsgCount "};
		SQLiteDatabase db = getWritableDatabase(); 
		Cursor c = null;
		Log.i(LOG_TAG, "MyTable_Name====" + MyTable_Name);

		Log.i(LOG_TAG, "whereSql====" + whereSql);

		// This call is outside the try, so a bad table name or where clause throws to the caller
		// instead of returning 0.
		c = db.query(MyTable_Name,  columns, whereSql, null, 
				null, null, null); 
		int mMsgCount = 0;
		if (c != null) { 
			try { 
				// An aggregate COUNT always yields exactly one row, even when no rows match.
				c.moveToFirst(); 
				mMsgCount = c.getInt(c.getColumnIndex("MsgCount")); 
			} catch (Exception ex) { 
				Log.e(LOG_TAG, ex.getMessage().toString());
			} finally { 
				c.close(); 
			} 
		} 
		// 0 means either no match or a failed read of the row.
		return mMsgCount;
	} 

	/**
	 * 查询记录的正序排列
	 * @return
	 */               
	public Cursor queryAsc(String MyTable_Name) {
		Cursor cursor = null;//这里_id是默认的列名，是表里自带的一列，asc升序; 
		try {
			SQLiteDatabase db = getWritableDatabase();  //这里会创建 melvivia.db；
			cursor = db.query(MyTable_Name, null, null, null, null, null, "_id asc");
		} catch (Exception e) {
			Log.e(LOG_TAG, e.getMessage().toString());
		}

		return cursor;
	}

	public Cursor queryAsc(String MyTable_Name,String whereSql) {
		Cursor cursor = null;//asc升序,排在最前面的_id数最小; 
		try {
			SQLiteDatabase db = getWritableDatabase();  //这里会创建 melvivia.db；
			cursor = db.query(MyTable_Name, null, whereSql, null, null, null, "_id asc");
		} catch (Exception e) {
			Log.e(LOG_TAG, e.getMessage().toString());
		}
		return cursor;
	}

	public Cursor queryDate(String MyTable_Name,String whereSql,String orderby) {

		Cursor cursor = null;
		try {
			SQLiteDatabase db = getWritableDatabase();  //这里会创建 melvivia.db；
			cursor = db.query(MyTable_Name, null, whereSql, null, null, null, orderby);
		} catch (Exception e) {
			Log.e(LOG_TAG, e.getMessage().toString());
		}

		return cursor;
	}

	/**
	 * 规定要返回的列组:select userid,logo from fav_user
	 * 查询
	 * @param MyTable_Name 表名
	 * @param SearchColum 查询列名数组
	 * @param Condition 条件
	 * @param orderby 排序规则
	 * @return Cursor 
	 */
	public Cursor querycolum(String MyTable_Name, String[] SearchColum,
			String Condition, String orderby) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getWritableDatabase();  //这里会创建 melvivia.db；
			cursor = db.query(MyTable_Name, SearchColum, Condition, null, null, null, orderby);
		} catch (Exception e) {
			Log.e(LOG_TAG, e.getMessage().toString());
		}
		return cursor;
	}

	/**
	 * 删除数据 
	 * id :通过id删除数据
	 */
	public void delete(String MyTable_Name, int id) {
		SQLiteDatabase db = getWritableDatabase();  //这里会创建 melvivia.db；
		// The id is bound as an argument, so no quoting is needed.
		db.delete(MyTable_Name, "_id=?", new String[] { String.valueOf(id) });
	}


	/**
	 * 按条件删除数据
	 */
	public void delete(String MyTable_Name, String whereSql) { 
		SQLiteDatabase db = getWritableDatabase();  //这里会创建 melvivia.db；
		// A null whereSql deletes every row in the table.
		db.delete(MyTable_Name, whereSql, null);
	}

	/**
	 * 更新表中所有行
	 * values :要更新的数据
	 */
	public void update(String MyTable_Name, ContentValues values) { //此方法可能不会用到

		SQLiteDatabase db = getWritableDatabase();  //这里会创建 melvivia.db；
		db.update(MyTable_Name, values, null, null);
	}

	/**
	 * 按条件更新 
	 * values :要更新的数据 
	 * whereSql :更新条件
	 */
	public int update(String MyTable_Name, ContentValues values, String whereSql) {
		// Returns the number of rows changed. A null whereSql changes them all.
		return getWritableDatabase().update(MyTable_Name, values, whereSql, null);
	}

	public int update(String MyTable_Name, ContentValues values, String whereClause,String[] whereArgs){
		return getWritableDatabase().update(MyTable_Name, values, whereClause, whereArgs);
	}

	// 四－关闭数据库 
	@Override
	public void close() {
		SQLiteDatabase db = getWritableDatabase();  //这里会创建 melvivia.db；
		if (db != null)
			db.close();
	}


	public static void ChkAndUpgradeMyDB(Context context)//在进入主程序前先执行数据库更新代码 
	{

		if (RecommentGuestApplication.DBVersion >= version)//检查数据库版本，如果和Application里版本号不同则进行更新
		{
			Log.i(LOG_TAG, "当前数据库版本是最新的！ver===" + version);
			return;
		}
		else
		{

			HSDBHelper mydb = new HSDBHelper(context);

			HSDBHelper  myDB = new HSDBHelper(context, DB_NAME, version);

			Log.i(LOG_TAG, "数据库升级完成！！！！ver===" + version);
			// The constructors above do not open the file. close() calls getWritableDatabase, and
			// that is where onCreate or onUpgrade actually runs before the connection is closed.
			myDB.close();

		} 
	}

	//允许直接执行sql语句
	public void mExecSQL(String sql){
		SQLiteDatabase db = getWritableDatabase();  //这里会创建 melvivia.db；
		SQLiteDatabase mmydb=db;
		if (mmydb==null)
		{
			mmydb = getWritableDatabase();
		}
		// Runs the statement as given, with no binding; SQL errors propagate to the caller.
		mmydb.execSQL(sql);
	}


	//判断表是否存在：select count(1) as c from sqlite_master where type ='table' and name ='表名' 
	public boolean isTableExist(String TABLE_NAME)  
	{  

		 SQLiteDatabase db = getWritableDatabase();  //这里会创建 melvivia.db；
		boolean t_bool = false;
		// The database has already been opened before this null check.
		if (TABLE_NAME==null)return false; 

		String sql = "select count(1) as c from sqlite_master where type ='table' and name =? ";
		try{
		
			// The name is trimmed and bound, so surrounding spaces do not cause a miss.
			Cursor cursor = db.rawQuery(sql, new String[] { TABLE_NAME.trim() });  
			if(cursor.moveToNext()){  
				int count = cursor.getInt(0);  
				if(count>0){  
					t_bool = true;  
				}  
			}  
			cursor.close();  
			return t_bool; 
		}catch (Exception e) {
			// Any error is reported as the table not existing.
			return t_bool; 
		}

	}  

}
