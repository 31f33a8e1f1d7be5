/*
 * Serializable page of Article items; totalPages is a primitive int that defaults to 0.
 */
package com.ralvato.weipan.entity;

import java.io.Serializable;
import java.util.List;

public class ArticleResult implements Serializable{
	
	public List<Article> data;
	public int totalPages;
}
