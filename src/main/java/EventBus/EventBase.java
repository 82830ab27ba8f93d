/*
 * Carries a message string and an optional object, which the one-argument constructor leaves null;
 * neither has a setter.
 */
package EventBus;

public class EventBase {

	private String mMsg;
	private Object obj;
	
	public EventBase(String msg){
		super();
		mMsg = msg;
	}
	
	public EventBase(String msg,Object object){
		super();
		mMsg = msg;
		this.obj = object;
	}
	
	public String getMsg() {
		return mMsg;
	}
	
	public Object getObj() {
		return obj;
	}
	
}
