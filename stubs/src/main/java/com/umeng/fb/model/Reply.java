/*
 * Stand-in for Umeng feedback's Reply (com.umeng.fb.model.Reply): one message of a feedback conversation.
 */
package com.umeng.fb.model;

public class Reply {
	public final String content;
	/** "user_reply" or "dev_reply". */
	public final String type;
	/** "not_sent" while the reply has not reached a feedback server. */
	public final String status;
	public final long created_at;

	public Reply(String content, String type, String status, long created_at) {
		this.content = content;
		this.type = type;
		this.status = status;
		this.created_at = created_at;
	}
}
