/*
 * Holds the shared base address for app requests and redirects fixed service addresses by prefix.
 */
package com.ralvato.weipan.web;

public class ApiConfig {
    public static String baseUrl;

    /**
     * 代码中写定的地址在运行和测试时指向本机：系统属性 weipan.hosts 列出 "原地址=新地址"，逗号分隔，
     * 以原地址开头的地址换成新地址；未设置时地址不变。
     */
    public static String local(String address) {
        String hosts = System.getProperty("weipan.hosts", "");
        for (String pair : hosts.split(",")) {
            int split = pair.indexOf('=');
            // Entries with no '=' or nothing before it are skipped, and the first match wins, so
            // "A=B" turns "Ax" into "Bx".
            String given = split > 0 ? pair.substring(0, split).trim() : "";
            if (!given.isEmpty() && address.startsWith(given)) {
                return pair.substring(split + 1).trim() + address.substring(given.length());
            }
        }
        return address;
    }
}
