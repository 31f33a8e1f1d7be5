package com.ralvato.weipan.web;

public class ApiConfig {
    public static String baseUrl;
}
