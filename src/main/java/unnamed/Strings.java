package unnamed;

public final class Strings {
    public static String ok = "OK";
    public static String next = "Tiếp";
    public static String invalidInput = "Giá trị nhập không hợp lệ!";
    public static String defaultMessage = "Đang tải...";
    public static String[] titles = new String[]{"Thông tin", "Hành trang", "Thoát", "Dùng", "Menu"};
}
