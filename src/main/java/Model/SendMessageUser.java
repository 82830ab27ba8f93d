/*
 * Maps rows of tb_sendmessageuser through ORMLite annotations, with each annotated field as one
 * column. Apart from those fields the class holds only getters and setters, and every value except
 * the key is held as a String.
 */
package Model;

import java.io.Serializable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 会话列表中的一位发送者（GetAppDetail 列表项），studentuserid 为接收消息的学生ID。
 */
@DatabaseTable(tableName = "tb_sendmessageuser")
public class SendMessageUser implements Serializable {

    /**
     * Serialized instances are checked against this number when they are read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ORMLite assigns this key on insert, so new objects leave it null; the class offers no
     * accessor for it.
     */
    @DatabaseField(generatedId = true)
    private Integer id;

    @DatabaseField(columnName = "userid")
    private String userid;

    @DatabaseField(columnName = "username")
    private String username;

    @DatabaseField(columnName = "usermobilephone")
    private String usermobilephone;

    @DatabaseField(columnName = "title")
    private String title;

    @DatabaseField(columnName = "createtime")
    private String createtime;

    /**
     * Held as text rather than a number, and the column keeps its camel-case name; with only a
     * getter here, its value arrives from the database row.
     */
    @DatabaseField(columnName = "noReadMsgCount")
    private String noReadMsgCount;

    @DatabaseField(columnName = "studentuserid")
    private String studentuserid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsermobilephone() {
        return usermobilephone;
    }

    public void setUsermobilephone(String usermobilephone) {
        this.usermobilephone = usermobilephone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getNoReadMsgCount() {
        return noReadMsgCount;
    }

    public String getStudentuserid() {
        return studentuserid;
    }

    public void setStudentuserid(String studentuserid) {
        this.studentuserid = studentuserid;
    }
}
