package com.fendetro.zs119.guizhou.util;

/** The server's URLs. Its address is the system property "server", by default this machine. */
public class UrlUtil {
	private static String server() {
		return System.getProperty("server", "http://127.0.0.1:8119/");
	}

	public static String getHomePostion() {
		return server() + "home/position";
	}

	public static String getLogin() {
		return server() + "login";
	}
}
