package unnamed;

/**
 * The tool's own words, by index: 0 chat prefix, 11 far pickup, 12 on, 13 off, 16 menu caption,
 * 17 banner text, 18 auto attack. Unused indices are empty.
 */
public final class ToolText {
    private static String[] table = new String[19];

    public ToolText() {
        for (int i = 0; i < table.length; i++) {
            table[i] = "";
        }
        table[0] = "[" + ServerInfo.siteName + "] ";
        table[11] = "nhặt xa";
        table[12] = " bật";
        table[13] = " tắt";
        table[16] = "Chức năng tool";
        table[17] = "Tool hỗ trợ của " + ServerInfo.siteName + ": mở menu game, chọn Chức năng tool";
        table[18] = "tự đánh";
    }

    public static String get(int index) {
        return table[index];
    }
}
