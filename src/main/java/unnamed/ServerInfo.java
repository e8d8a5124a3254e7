package unnamed;

/**
 * Thông tin máy chủ (tên site)
 */
public final class ServerInfo {
	public static String siteName = "Toolsite.example";
	
	public static String code = Integer.toString(4+4) + new String(new char[]{'B','q', 's'});
}
