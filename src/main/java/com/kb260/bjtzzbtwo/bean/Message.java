/*
 * Realm-persisted message record holding a time, content, string id, type code and read flag. The
 * public getters and setters never touch the fields directly. Each one goes through the matching
 * realmGet$ or realmSet$ method of MessageRealmProxyInterface, so a Realm proxy subclass that
 * overrides those methods can send reads and writes to the database. A plain unmanaged instance
 * just uses the fields below.
 */
package com.kb260.bjtzzbtwo.bean;

import io.realm.MessageRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;

/**
 * 消息
 * */

public class Message extends RealmObject implements MessageRealmProxyInterface {
    @Required
    private String addtime; //消息时间
    @Required       //必填
    private String content;//消息内容
    /**
     * As the primary key, it cannot be shared by two stored messages.
     */
    @PrimaryKey     //主键
    private String  id;//消息id
	@Required       //必填
    private String usetype;//类型 0-警报 1-系统
    /**
     * This field is not marked required and is a primitive, so it defaults to 0, which the comment
     * lists as unread.
     */
    private  int status;//是否已读0-未读1-已读

	/**
	 * Only a Realm proxy instance binds its object context here; a plain instance skips the call.
	 */
	public Message() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	public String getUsetype() {
		return realmGet$usetype();
	}

	public void setUsetype(String usetype) {
		realmSet$usetype(usetype);
	}

	public int getStatus() {
		return realmGet$status();
	}
	public void setStatus(int status) {
		realmSet$status(status);
	}
    
    
    public String getAddtime() {
		return realmGet$addtime();
	}
	public void setAddtime(String addtime) {
		realmSet$addtime(addtime);
	}
	public String getId() {
		return realmGet$id();
	}
	public void setId(String id) {
		realmSet$id(id);
	}
	public String getContent() {
		return realmGet$content();
	}
	public void setContent(String content) {
		realmSet$content(content);
	}

	@Override
	public String realmGet$addtime() {
		return addtime;
	}

	@Override
	public String realmGet$content() {
		return content;
	}

	@Override
	public String realmGet$id() {
		return id;
	}

	@Override
	public int realmGet$status() {
		return status;
	}

	@Override
	public String realmGet$usetype() {
		return usetype;
	}

	@Override
	public void realmSet$addtime(String addtime) {
		this.addtime = addtime;
	}

	@Override
	public void realmSet$content(String content) {
		this.content = content;
	}

	@Override
	public void realmSet$id(String id) {
		this.id = id;
	}

	@Override
	public void realmSet$status(int status) {
		this.status = status;
	}

	@Override
	public void realmSet$usetype(String usetype) {
		this.usetype = usetype;
	}

}
