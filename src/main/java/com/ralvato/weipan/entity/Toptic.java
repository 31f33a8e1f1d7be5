/*
 * Serializable pairing of one BBS topic with its BBS replies.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;
import java.util.List;

public class Toptic implements Serializable {
	
	public BBS topic;
	public List<BBS> topic_reply;
	
}
