/*
 * Stores and looks up received messages in the local database through an ORMLite Dao obtained from
 * the shared DatabaseHelper. Each query method builds an equality filter on string columns and
 * runs it. A SQLException is printed and turned into a fallback result: an empty list, false, or
 * -1 for the unread count. delete() reads the whole table through getAll() and then removes those
 * rows.
 */
package Model;

import Helper.DatabaseHelper;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 接收消息数据持久层
 *
 */
public class ReceiveMessageDao {

	private Dao<ReceiveMessage, Integer> DaoOpe;
    private DatabaseHelper helper;

    /**
     * 创建数据访问层实例
     * @param context
     */
    public ReceiveMessageDao(Context context){

        try {
            helper = DatabaseHelper.getHelper(context);
            DaoOpe = helper.getDao(ReceiveMessage.class);
        } catch (SQLException e) {
            // A failure here is only printed, and the object is still constructed.
            e.printStackTrace();
        }
    }

    /**
     * 添加创建
     * @param model
     */
    public void add(ReceiveMessage model){

        try {
            DaoOpe.create(model);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新
     * @param model
     */
    public void update(ReceiveMessage model){

        try {
            DaoOpe.update(model);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据用户ID和学生ID获取实体
     * @return
     */
    public List<ReceiveMessage> getListByFID(String struserID,String studentid){
        // Starts as an empty list, so a failed query still returns a non-null, empty result.
        List<ReceiveMessage> list = new ArrayList<ReceiveMessage>();
        try {
            // Both conditions must hold: rows for this user and for this student.
            list = DaoOpe.queryBuilder().where().eq("userid",struserID).and().eq("studentid",studentid).query();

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
    	// An empty table counts as success without touching the database, and the flag turns false
    	// only when the delete itself throws.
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
    
    /**
     * 根据消息ID判断是否存在
     * @param mgid
     * @return
     */
    public boolean isExist(String mgid){
    	boolean isflag = false;
    	List<ReceiveMessage> list = new ArrayList<ReceiveMessage>();
    	 try {
 			// Any row with this message id counts, whatever its student. The finally block returns
 			// the flag, so a query error yields false.
 			list = DaoOpe.queryBuilder().where().eq("Msgid", mgid).query();
 			if(list!=null&&list.size()>0){
 				isflag = true;
 			}else{
 				isflag = false;
 			}
 		} catch (SQLException e) {
 			isflag = false;
 			e.printStackTrace();
 		}finally{
 			if(isflag)
 				return true;
 			else
 				return false;
 		}
    }
    
    /**
     * 获取未读消息数目
     * @param fromUserID
     * @return
     */
	public int getNoReadMsgCount(String fromUserID ,String flag) {
		List<ReceiveMessage> list = new ArrayList<ReceiveMessage>();
		int count = 0;
		try {
			list = DaoOpe
					.queryBuilder()
					.where()
					.eq("userid",fromUserID)
					.and()
					.eq("readState",flag).query();
			// The count is the size of the matching list. For example, three rows with this userid
			// and readState equal to flag give 3, none give 0, and a SQLException gives -1.
			if(list != null && list.size() > 0)
				count = list.size();
		} catch (SQLException e) {
			count = -1;
			e.printStackTrace();
		} finally {
			return count;
		}
	}
	
	/**
     * 根据消息ID和学生ID判断是否存在
     * @param msgId
     * @return
     */
    public boolean isExistMsg(String msgId,String studentid){    	
    	List<ReceiveMessage> list = new ArrayList<ReceiveMessage>();
    	try {
			// Unlike isExist, the student id must match too, and a query error is reported as not
			// existing.
			list = DaoOpe.queryBuilder().where().eq("msgid", msgId).and().eq("studentid",studentid).query();
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
 		if(list!=null&&list.size()>0)
 			return true;
 		else
 			return false;
    }
    
    /**
     * 获取所有实体
     * @return
     */
    public List<ReceiveMessage> getAll(){
        List<ReceiveMessage> list = new ArrayList<ReceiveMessage>();
        try {
            // Runs an unfiltered query over the whole table; an error leaves the initial empty
            // list.
            list = DaoOpe.queryBuilder().query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
    
}
