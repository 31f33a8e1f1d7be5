/*
 * Serializable registration result: uid, is_new flag and a nested UrlsEntity.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;

public class RegistEntity implements Serializable{

	public String uid;
	public UrlsEntity urls;
	public String is_new;
}
