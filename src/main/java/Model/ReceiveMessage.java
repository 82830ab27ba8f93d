/*
 * Maps one message to a row of tb_receivemessage through ORMLite; every column is text except the
 * generated integer key, and only some fields have getters.
 */
package Model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 老师与学生之间的一条消息（GetAppDetailS 列表项，亦为推送消息的本地记录）。flag 为"1"表示我发送的，readState 为"0"表示未读。
 */
@DatabaseTable(tableName = "tb_receivemessage")
public class ReceiveMessage {

    /**
     * generatedId lets the database assign id on insert, so it stays null on a new object until
     * the row is created.
     */
    @DatabaseField(generatedId = true)
    private Integer id;

    /**
     * msgid is a plain column with no unique constraint, separate from id, so saving the same
     * msgid twice gives two rows.
     */
    @DatabaseField(columnName = "msgid")
    private String msgid;

    @DatabaseField(columnName = "title")
    private String title;

    @DatabaseField(columnName = "pageurl")
    private String pageurl;

    @DatabaseField(columnName = "isurl")
    private String isurl;

    @DatabaseField(columnName = "productcode")
    private String productcode;

    @DatabaseField(columnName = "productname")
    private String productname;

    @DatabaseField(columnName = "userid")
    private String userid;

    @DatabaseField(columnName = "studentid")
    private String studentid;

    @DatabaseField(columnName = "username")
    private String username;

    @DatabaseField(columnName = "usermobilephone")
    private String usermobilephone;

    @DatabaseField(columnName = "createtime")
    private String createtime;

    /**
     * Kept as text, so flag and readState are compared as strings such as "1" or "0".
     */
    @DatabaseField(columnName = "flag")
    private String flag;

    @DatabaseField(columnName = "readState")
    private String readState;

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPageurl() {
        return pageurl;
    }

    public void setPageurl(String pageurl) {
        this.pageurl = pageurl;
    }

    public String getIsurl() {
        return isurl;
    }

    public void setIsurl(String isurl) {
        this.isurl = isurl;
    }

    public void setProductcode(String productcode) {
        this.productcode = productcode;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getStudentid() {
        return studentid;
    }

    public void setStudentid(String studentid) {
        this.studentid = studentid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsermobilephone(String usermobilephone) {
        this.usermobilephone = usermobilephone;
    }

    /**
     * This getter and both setters below use the createtime column; setCreateTime and
     * setCreatetime do the same thing under two spellings.
     */
    public String getCreateTime() {
        return createtime;
    }

    public void setCreateTime(String createtime) {
        this.createtime = createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setReadState(String readState) {
        this.readState = readState;
    }
}
