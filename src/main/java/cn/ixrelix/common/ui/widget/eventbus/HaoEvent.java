/*
 * Immutable pair of an event-type string and an optional payload of any type; the one-argument
 * constructor leaves the payload null.
 */
package cn.ixrelix.common.ui.widget.eventbus;

public class HaoEvent<T> {
	
	private T data;

	/** 事件类型 **/
	private String eventType = "";

	public HaoEvent(String eventType, T data) {
		this.eventType = eventType;
		this.data = data;
	}

	public HaoEvent(String eventType) {
		this(eventType, null);
	}

	public String getEventType() {
		return eventType;
	}

	public T getData() {
		return data;
	}
}
