/*
 * Serializable pair of login and registration URLs, nested inside RegistEntity.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;

public class UrlsEntity implements Serializable {

	public String login_url;
	public String reg_url;
}
