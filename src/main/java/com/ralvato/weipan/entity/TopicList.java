/*
 * Serializable forum page: BBS topics, Recommend users and HotTopic items; any list may be null.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;
import java.util.List;

public class TopicList implements Serializable {
	
	public List<BBS> topicList;
	public List<Recommend> recommend;
	public List<HotTopic> hotTopic;
	
}
