/*
 * Pairs a topic name with an MQTT quality-of-service level. It is Serializable so that lists of
 * entries can travel in an Intent bundle.
 */
package com.ralvato.weipan.mqtt;

import java.io.Serializable;

public class SubscribeEntry implements Serializable
{
	private String subject;
	private int qos;
	/**
	 * MQTT delivery levels are at most once, at least once and exactly once. setQos accepts any
	 * int.
	 */
	public static final int QOS_0 = 0;
	public static final int QOS_1 = 1;
	public static final int QOS_2 = 2;

	public SubscribeEntry()
	{

	}

	public SubscribeEntry(String subject, int qos)
	{
		this.subject = subject;
		this.qos = qos;
	}

	public String getSubject()
	{
		return subject;
	}

	public void setSubject(String subject)
	{
		this.subject = subject;
	}

	public int getQos()
	{
		return qos;
	}

	public void setQos(int qos)
	{
		this.qos = qos;
	}
}
