package com.solrazo.appjkkc.app;

/**
 * @ClassName Constant
 * @Description 服务器地址。地址来自设置（系统属性），默认指向本机的替身服务器。
 */
public class Constant {
	/** 默认服务器：本机 */
	private static final String DEFAULT_SERVER = "http://127.0.0.1:8080/";
	/** 各环境的设置名：0 开发，1 yy，2 正式 */
	private static final String[] SERVER_SETTINGS = { "jkk.server.dev", "jkk.server.yy", "jkk.server" };

	/** 接口地址，以 / 结尾 */
	public static String HOST;
	/** 网页地址，以 / 结尾 */
	public static String HOST_HTML;

	static {
		setServer(2);
	}

	/**
	 * 选择服务器：0 开发，1 yy，2 正式
	 */
	public static void setServer(int server) {
		String base = System.getProperty(SERVER_SETTINGS[server],
				System.getProperty("jkk.server", DEFAULT_SERVER));
		HOST = base + "jkkpInter/";
		HOST_HTML = base + "jkkpHtml/";
	}
}
