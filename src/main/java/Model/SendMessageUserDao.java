/*
 * Keeps the local list of message recipients, identified by the pair of sender userid and
 * studentuserid. add inserts a new row. update overwrites the display fields of every row for that
 * pair, which is the same pair IsExist checks. Other queries filter by mobile phone or by
 * studentuserid alone. Every SQLException is printed and turned into a default result instead of
 * being thrown.
 */
package Model;

import Helper.DatabaseHelper;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 发送消息接收人数据持久层
 *
 */
public class SendMessageUserDao {

	private DatabaseHelper helper;
    private Dao<SendMessageUser, Integer> DaoOpe;
    private Context context;
    /**
     * 创建数据访问层实例
     * @param context
     */
    public SendMessageUserDao(Context context){
    	this.context = context;
        try {            
    		helper = DatabaseHelper.getHelper(context);
            DaoOpe = helper.getDao(SendMessageUser.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加创建
     * @param model
     */
    public void add(SendMessageUser model){
        try {
            DaoOpe.create(model);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 按发送者ID和学生ID更新最后一条消息
     * @param model
     */
    public void update(SendMessageUser model){
        try {
            UpdateBuilder<SendMessageUser, Integer> builder = DaoOpe.updateBuilder();
            // Only createtime, title, username and usermobilephone are rewritten. Each value is
            // wrapped in a SelectArg so it is bound as a statement parameter rather than written
            // into the SQL text.
            builder.updateColumnValue("createtime", new SelectArg(model.getCreatetime()));
            builder.updateColumnValue("title", new SelectArg(model.getTitle()));
            builder.updateColumnValue("username", new SelectArg(model.getUsername()));
            builder.updateColumnValue("usermobilephone", new SelectArg(model.getUsermobilephone()));
            // Every row with this userid and studentuserid is updated. If none matches, nothing
            // changes and no row is created.
            builder.where().eq("userid", new SelectArg(model.getUserid())).and().eq("studentuserid", new SelectArg(model.getStudentuserid()));
            builder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 判断实体是否存在
     *
     * @param userid
     * @return
     */
    public boolean IsExist(String userid,String reciveuserid) {
        // Stays false when the query throws, so an error reads as not existing.
        boolean flag = false;
        try {
            List<SendMessageUser> list = DaoOpe.queryBuilder().where().eq("userid", userid).and().eq("studentuserid", reciveuserid).query();
            // True when at least one row has both ids.
            if (list.size() != 0) {
                flag = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return flag;
    }
    
    /**
     * 判断手机号是否存在
     *
     * @param usermobilephone
     * @return
     */
    public boolean IsExistByPhone(String usermobilephone) {
        boolean flag = false;
        try {
            // Matches the phone number alone, across all senders and students.
            List<SendMessageUser> list = DaoOpe.queryBuilder().where().eq("usermobilephone", usermobilephone).query();
            if (list.size() != 0) {
                flag = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return flag;
    }
    
    /**
     * 获取所有实体
     * @return
     */
    public List<SendMessageUser> getAll(){
        List<SendMessageUser> list = new ArrayList<SendMessageUser>();
        try {
            // Unfiltered query; an error leaves the initial empty list.
            list = DaoOpe.queryBuilder().query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
    
    /**
     * 获取指定学生用户的所有实体
     * @return
     */
    public List<SendMessageUser> getAll(String loginuserid){
        // Starts as null, so unlike getAll() this overload returns null rather than an empty list
        // when the query fails.
        List<SendMessageUser> list = null;
        try {
            // loginuserid is compared with the studentuserid column, not with userid.
            list = DaoOpe.queryBuilder().where().eq("studentuserid", loginuserid).query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * 删除所有实体
     * @return
     */
    public boolean delete(){
    	boolean isflag = true;
    	// Nothing to delete counts as success; false is returned only when the delete throws.
    	if(getAll()!=null&&getAll().size()!=0){
	    	try {
	            DaoOpe.delete(getAll());
	        } catch (SQLException e) {
	        	isflag = false;
	            e.printStackTrace();
	        }
    	}
        return  isflag;
    }

}
