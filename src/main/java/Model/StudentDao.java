/*
 * Saves and loads the student record together with its subjects, keeping the two tables in step.
 * add inserts the student and then each of its subjects. delete and deleteAll clear the whole
 * subject table after removing students. getStudent rebuilds one Student by attaching every stored
 * subject, because subject rows carry no reference to a student.
 */
package Model;

import Helper.DatabaseHelper;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class StudentDao {

    private DatabaseHelper helper;
    private Dao<Student, Integer> DaoOpe;
    /**
     * Shared SubjectDao used by add and getStudent.
     */
    private SubjectDao subDao;
    private Context context;
    /**
     * 创建数据访问层实体
     * @param context
     */
    public StudentDao(Context context){
       
        try {
        	helper = DatabaseHelper.getHelper(context);
            DaoOpe = helper.getDao(Student.class);
            subDao = new SubjectDao(context);
            this.context = context;
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加创建
     * @param model
     */
    public void add(Student model){
    	
        try {
            DaoOpe.create(model);
            
            // listSubjects must be non-null. A Student from the no-arg constructor without
            // setListSubjects would throw NullPointerException here, after its row is already
            // inserted.
            List<Subject> subjects = model.getListSubjects();
            int count = subjects.size();
            if(count > 0){
            	for(int i = 0;i< count;i++){
            		subDao.add(subjects.get(i));
            	}
            }            
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新
     * @param model
     */
    public void update(Student model){
        try {
           // Matches the row by id, so model needs the id of a stored row. count is the number of
           // rows changed.
           int count = DaoOpe.update(model);
           System.out.print(count);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除
     * @param model
     */
    public void delete(Student model){
        try {
            int count = DaoOpe.delete(model);
            
            SubjectDao sub = new SubjectDao(context);
			// Removes every subject, not only those of the deleted student.
			sub.deleteAll();
            if(count > 0)            
            	System.out.print(count);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除所有
     */
    public void deleteAll(){
        try {
            // Deletes the rows returned by queryForAll, then empties the subject table.
            DaoOpe.delete(DaoOpe.queryForAll());
            SubjectDao sub = new SubjectDao(context);
			sub.deleteAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * 获取所有实体
     * @return
     */
    public List<Student> getAll(){
        List<Student> list = null;
        try {
            list = DaoOpe.queryForAll();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
    public Student getStudent(){
        Student stu = null;
        try {
        	List<Student> list = getAll();

        	// Returns null when the table is empty or the read failed. Otherwise it takes the last
        	// student in the order queryForAll returns.
        	if (list != null) {
				if (list.size() > 0) {
					//取最后一个Student
					stu = list.get(list.size()-1);
					// Attaches every stored subject, since none are tied to a particular student.
					stu.setListSubjects(subDao.getAll());
				}
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stu;
    }
}
