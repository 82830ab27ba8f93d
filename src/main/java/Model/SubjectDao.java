/*
 * Reads and writes tb_subject rows through an ORMLite Dao from the shared DatabaseHelper. Each
 * operation prints a SQLException instead of throwing it, and the lookups then return null rather
 * than an empty list.
 */
package Model;

import Helper.DatabaseHelper;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class SubjectDao {

    private DatabaseHelper helper;
    private Dao<Subject, Integer> DaoOpe;

    /**
     * 创建数据访问层实体
     * @param context
     */
    public SubjectDao(Context context){
        try {
            helper = DatabaseHelper.getHelper(context);
            DaoOpe = helper.getDao(Subject.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加创建
     * @param model
     */
    public void add(Subject model){
        try {
            // create stores the row and fills the model's generated id.
            DaoOpe.create(model);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新
     * @param model
     */
    public void update(Subject model){
        try {
            DaoOpe.update(model);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除
     * @param model
     */
    public void delete(Subject model){
        try {
            DaoOpe.delete(model);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除所有
     */
    public void deleteAll(){
        try {
            // A delete builder with no where clause removes every row, and count is how many were
            // removed.
            int count = DaoOpe.deleteBuilder().delete();
            System.out.print(count);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * 获取所有实体
     * @return
     */
    public List<Subject> getAll(){
        List<Subject> list = null;
        try {
            list = DaoOpe.queryForAll();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Returns every subject whose TeacherID column equals teacherId. No match gives an empty list,
     * and a failed query gives null.
     */
    public List<Subject> getSubjectById(String teacherId){
        List<Subject> list = null;
        try {
            list = DaoOpe.queryForEq("TeacherID", teacherId);

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
