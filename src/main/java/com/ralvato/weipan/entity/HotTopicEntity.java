/*
 * Serializable pairing of one HotTopic header with its BBS posts.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;
import java.util.List;

public class HotTopicEntity implements Serializable {
	
	public HotTopic topic_hot;
	public List<BBS> topicList;
}
