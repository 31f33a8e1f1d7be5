/*
 * Serializable record of one forum post with author, content, counters and flags as Strings, plus
 * nested Reply and AttutudeUser lists; Toptic, TopicList and HotTopicEntity hold it both as a
 * topic and as a reply.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;
import java.util.List;

public class BBS implements Serializable{
	
	public String topic_id;
	public String uid;
	public String follow;
	public String attutude;
	public String user_flag;
	public String header_img;
	public String user_name;
	public String content;
	public String images;
	public String announce_time;
	public String support_num;
	public String reply_num;
	public String oppose_num;
	public String reply_id;
	public String reply_user_name;
	public String is_essence;
	public String hot_topic_title;
	
	public List<Reply> replyList;
	public List<AttutudeUser> attutude_user;
}
